/*
 * Lists four ad formats: a plain banner and three native ones.
 */
package model

enum class AdType {
    BANNER,
    NATIVE_BANNER,
    NATIVE_LARGE,
    NATIVE_XL
}
