package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.runtime.CharUtils;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

/**
 * A set of utils methods that provide additional operations with streams and paths
 */
public final class StreamAndPathUtils {
    /**
     * Prevents a default instance of the StreamAndPathUtils class from being created.
     */
    private StreamAndPathUtils() {
    }

    /**
     * Opens file as buffered stream for lowlevel access.
     *
     * @param filePath The file path.
     * @return The buffered stream.
     * @throws FileNotFoundException if the specified file does not exists
     */
    public static InputStream openBufferedStream(File filePath) throws FileNotFoundException {
        // The caller owns the returned stream and must close it; a missing file fails with
        // FileNotFoundException before any buffering happens.
        return new BufferedInputStream(new FileInputStream(filePath));
    }

    /**
     * Converts a given string to an array of bytes.
     *
     * @param value    The value.
     * @return The bytes array.
     */
    static byte[] toBytes(String value) {
        // A null result from the converter is the only failure signal; it becomes a
        // FrameworkException, so callers never receive null.
        byte[] data = StringBytesConverter.convert(value);
        if (data == null) {
            throw new FrameworkException(
                    "The string contains invalid characters");
        }

        return data;
    }

    /**
     * Gets the class location.
     *
     * @param cls The cls.
     * @return The location.
     */
    static String getClassLocation(Class<?> cls) {
        // The leading slash makes the lookup absolute. For class a.b.C the pattern is
        // "/a/b/C.class", so "file:/lib/classes/a/b/C.class" is cut back to "file:/lib/classes".
        String classFileName = cls.getName().replace('.', '/') + ".class";
        String protocolPattern = "/" + classFileName;

        URL url = cls.getResource(protocolPattern);
        // Returns an empty string, not null, when the class file is not found as a resource.
        if (url == null) {
            return StringFormatter.Empty;
        }

        String urlString = url.toString();
        urlString = urlString.substring(0, urlString.length() - protocolPattern.length());
        return urlString;
    }

    static String getPackagePath(Class<?> cls) {
        Class<?> cls2 = cls;
        String classFileName = cls2.getName().replace('.', '/') + ".class";
        String protocolPattern = "/" + classFileName;

        URL url = cls2.getResource(protocolPattern);
        String urlString = StringFormatter.Empty;
        if (url != null) {
            urlString = url.toString();
            urlString = urlString.substring(0, urlString.length() - protocolPattern.length());
        }

        int startIndex = urlString.indexOf('/') + 1;
        int endIndex = urlString.lastIndexOf('/');
        urlString = urlString.substring(startIndex, endIndex);
        return urlString;
    }

    static String getFirstSegment(String packageName) {
        // For "com.example.Tool" this returns "com"; an empty split leaves the input unchanged.
        String[] parts = StringFormatter.split(packageName, '.');
        String rootPackageName = packageName;
        if (parts.length > 0) {
            rootPackageName = parts[0];
        }
        return rootPackageName;
    }

    static String reverseHalves(String text) {
        // For length 5 the middle is 2, so the output takes indexes 4, 3, 2 and then 0, 1, each
        // passed through mapChar. With an odd length, the middle character goes to the first run.
        StringBuilder sb = new StringBuilder();
        int length = text.length();

        int middle = length / 2;
        int ridx = length - 1;

        for (int i = ridx; i >= middle; --i) {
            sb.append(CharUtils.mapChar(text.charAt(i)));
        }
        for (int i = 0; i < middle; ++i) {
            sb.append(CharUtils.mapChar(text.charAt(i)));
        }

        return sb.toString();
    }
}
