package uk.co.peldaria.colouring.art.scifi

import modules.NativeConfigure

/**
 * Passes null for all nine NativeConfigure arguments. The constructor is protected.
 */
class ScifiConfigure protected constructor() : NativeConfigure(null, null, null, null, null, null, null, null, null)
