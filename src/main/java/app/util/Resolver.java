/*
 * Declares two ways to turn a value into a string using a format string.
 */
package app.util;

public interface Resolver {
    String resolve(Object value, String formatString);

    String resolveName(Object value, String formatString);
}
