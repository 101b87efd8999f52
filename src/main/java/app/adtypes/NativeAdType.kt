/*
 * Sets the native ad's size. The builder maps anything but NATIVE_BANNER to large.
 */
package app.adtypes

enum class NativeAdType {
    NATIVE_LARGE,
    NATIVE_BANNER
}
