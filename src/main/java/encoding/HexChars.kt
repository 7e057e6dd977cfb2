/*
 * Lowercase hex digits, indexed by a value from 0 to 15.
 */
package encoding

object HexChars {
    /** The hex digit of each value 0..15. */
    @JvmField
    val digits = "0123456789abcdef".toCharArray()
}
