/*
 * Tests for null or whitespace-only strings; the annotation tells the nullness checker the
 * argument is non-null whenever the result is false.
 */
package app.util;

import java.util.regex.Pattern;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class StringUtils {
    private static final Pattern VAR_PATTERN = Pattern.compile("\\$\\{(.*?)\\}");

    @EnsuresNonNullIf(expression = "#1", result = false)
    public static boolean isNullOrBlank(String string) {
        return string == null || string.trim().isEmpty();
    }
}
