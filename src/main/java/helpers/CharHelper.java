package helpers;

/** Keypad helpers on characters. */
public final class CharHelper {

    /** The text with the character appended. */
    public static String concat(String text, char c) {
        return text + c;
    }
}
