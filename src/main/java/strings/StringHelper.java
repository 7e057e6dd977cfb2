package strings;

/** String building for the keypad's grouping loops. */
public final class StringHelper {

    public static String concat(String text, String other) {
        return text.concat(other);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
