/*
 * Scans text for the first brace-balanced object. From each '{' it counts depth, ignoring braces
 * inside double-quoted strings and the character after a backslash, and returns the span up to the
 * matching '}'. If a start never closes, the search retries from the next '{'.
 */
package com.prilatia.mgchake.util;

/**
 * 从网页文本中取出第一段完整的JSON对象
 */
public class JsonExtractor {

    /**
     * 没有完整的JSON对象时返回null
     */
    public static String extractJson(String html) {
        int start = html.indexOf('{');
        while (start != -1) {
            int depth = 0;
            boolean inString = false;
            for (int i = start; i < html.length(); i++) {
                char c = html.charAt(i);
                if (inString) {
                    if (c == '\\') {
                        // Skips the escaped character, so \" does not end the string.
                        i++;
                    } else if (c == '"') {
                        inString = false;
                    }
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{') {
                    depth++;
                } else if (c == '}' && --depth == 0) {
                    return html.substring(start, i + 1);
                }
            }
            // Example: in x{a{"b":1} the first '{' never closes, so the retry at the inner '{'
            // returns {"b":1}.
            start = html.indexOf('{', start + 1);
        }
        return null;
    }
}
