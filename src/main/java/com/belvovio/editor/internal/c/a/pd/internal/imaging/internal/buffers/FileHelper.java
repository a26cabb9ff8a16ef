/*
 * Static helpers that share no state. They open a buffered file stream and turn Base64 text into
 * bytes, raising a format error on bad input. They also derive a class's classpath root and a path
 * from the URL of its .class resource. The last two take the first dot-separated segment of a
 * string and rebuild a string in lowercase, back half reversed first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileHelper {
    private FileHelper() {
    }

    public static InputStream open(File file) throws FileNotFoundException {
        return new BufferedInputStream(new FileInputStream(file));
    }

    static byte[] toBytes(String s) {
        byte[] bytes = Base64Decoder.decode(s);
        // Base64Decoder.decode reports bad input by returning null, which is turned into
        // ArgumentFormatException here.
        if (bytes == null) {
            throw new ArgumentFormatException("The string contains invalid characters");
        }
        return bytes;
    }

    static String getClassLocation(Class type) {
        // For class a.b.C this is "/a/b/C.class". Cutting that suffix off the resource URL leaves
        // the location the class was loaded from. If getResource returns null, toString throws
        // NullPointerException.
        String classnamePath = "/" + type.getName().replace('.', '/') + ".class";
        String fullPath = type.getResource(classnamePath).toString();
        String packagePath = fullPath.substring(0, fullPath.length() - classnamePath.length());
        return packagePath;
    }

    static String getPackagePath(Class type) {
        String packagePath = getClassLocation(type);
        // Keeps what lies between the first and last '/'. For example, "file:/opt/lib/app" gives
        // indices 6 to 13, which is "opt/lib". With no '/' at all, lastIndexOf returns -1 and
        // substring throws.
        packagePath = packagePath.substring(packagePath.indexOf('/') + 1, packagePath.lastIndexOf('/'));
        return packagePath;
    }

    static String getFirstSegment(String domain) {
        String[] segments = StringUtils.split(domain, '.');
        // An empty split result falls back to the whole input.
        return segments.length > 0 ? segments[0] : domain;
    }

    static String reverseHalves(String domain) {
        StringBuilder builder = new StringBuilder();
        int l = domain.length();
        // l1 is the length halved and rounded down. For "abcde", l1 = 2: the first loop appends
        // "edc" and the second appends "ab", giving "edcab". With odd length, the middle character
        // goes with the reversed back half.
        int l1 = l >> 1;
        for (int i = l - 1; i >= l1; i--) {
            builder.append(Char2.toLower(domain.charAt(i)));
        }

        for (int i = 0; i < l1; i++) {
            builder.append(Char2.toLower(domain.charAt(i)));
        }

        return builder.toString();
    }
}
