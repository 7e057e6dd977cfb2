/*
 * Thin static wrappers over String.concat and StringBuilder, so callers can build grouped text
 * from a starting string plus any number of pieces.
 */
package strings;

/** String building for the keypad's grouping loops. */
public final class StringHelper {

    public static String concat(String text, String other) {
        return text.concat(other);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** Appends each text to the builder and returns the whole. */
    public static String appendAll(StringBuilder builder, String... texts) {
        // With no texts, the builder is left as it was and its current content is returned.
        for (String text : texts) {
            builder.append(text);
        }
        return builder.toString();
    }
}
