package uk.co.peldaria.colouring.art.scifi

import ads.NativeConfigure

/**
 * Passes null for all five NativeConfigure arguments. The constructor is protected.
 */
class ScifiConfigure protected constructor() : NativeConfigure(null, null, null, null, null)
