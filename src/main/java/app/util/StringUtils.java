package app.util;

/**
 * Small checks on strings.
 */
public class StringUtils {

    /** False for null, "" and text of blanks only. */
    public static boolean isNotEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
