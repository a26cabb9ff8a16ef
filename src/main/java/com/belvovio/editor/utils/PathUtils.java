/*
 * Joins path segments into one string, always with the platform File.separator between them.
 * Trailing slashes and backslashes are trimmed from the text built so far and from each segment
 * before it is appended. The overloads without a base Path start from Paths.get(""), so the result
 * begins with a separator: on Unix, combine("x", "y") gives "/x/y".
 */
package com.belvovio.editor.utils;

import com.belvovio.editor.utils.common.Public;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PathUtils {
    /**
     * Private so the class serves only as a holder of static helpers.
     */
    private PathUtils() {
        super();
    }

    @Public
    public static Path combineAsPath(String... relativePaths) {
        // Builds the joined string first and then parses it back into a Path.
        return Paths.get(combine(Paths.get(""), relativePaths));
    }

    @Public
    public static String combine(String... relativePaths) {
        return combine(Paths.get(""), relativePaths);
    }

    @Public
    public static String combine(Path path, String... relativePaths) {
        StringBuilder result = new StringBuilder(path.toString());
        for (String relativePath : relativePaths) {
            while (result.toString().endsWith("/")) {
                result = new StringBuilder(result.substring(0, result.length() - 1));
            }
            while (result.toString().endsWith("\\")) {
                result = new StringBuilder(result.substring(0, result.length() - 1));
            }

            while (relativePath.endsWith("/")) {
                relativePath = relativePath.substring(0, relativePath.length() - 1);
            }

            while (relativePath.endsWith("\\")) {
                relativePath = relativePath.substring(0, relativePath.length() - 1);
            }

            // if relativePath not include any mount point.
            if(!relativePath.contains(":")) {
                result.append(File.separator);
            }

            result.append(relativePath);
        }
        return result.toString();
    }
}
