/*
 * Static substring helpers that take their numeric arguments before the text.
 */
package textutil;

/** Text cuts of the keypads. */
public final class TextHelper {

    /** The text from {@code start} without its last {@code count} characters: (1, 0, s) drops the last one. */
    public static String dropLast(int count, int start, String text) {
        // Throws StringIndexOutOfBoundsException when count is larger than the length minus start,
        // as with (5, 0, "abc").
        return text.substring(start, text.length() - count);
    }

    /**
     * The text from {@code skip} characters after the first {@code delimiter}: ('.', 1, "1.25")
     * gives "25", and a text without '.' comes back whole.
     */
    public static String substringAfter(int delimiter, int skip, String text) {
        // The delimiter is an int char code, as indexOf(int) takes; with skip 0 the result keeps
        // the delimiter itself.
        return text.substring(text.indexOf(delimiter) + skip);
    }
}
