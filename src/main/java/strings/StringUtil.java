/*
 * Concatenates two strings; a null argument becomes the text null.
 */
package strings;

public abstract class StringUtil {

    public static String concat(String a, String b) {
        return a + b;
    }
}
