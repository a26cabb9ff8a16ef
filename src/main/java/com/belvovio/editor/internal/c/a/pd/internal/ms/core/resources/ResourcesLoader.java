/*
 * Opens a bundled resource as a Stream, building a slash-separated path from a dotted package name
 * and a file name, and throws IllegalStateException on bad arguments or a missing resource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ms.core.resources;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

public final class ResourcesLoader
{
    public static Stream loadResource(String packageName, String fileName)
    {
        String filePath = buildPath(packageName, fileName);
        // The path has no leading slash, so Class.getResourceAsStream resolves it relative to this
        // class's own package.
        InputStream resourceStream = ResourcesLoader.class.getResourceAsStream(filePath);
        if (resourceStream == null)
        {
            throw new IllegalStateException(String.format("Resource file %s not found in assembly", filePath));
        }
        return Stream.fromJava(resourceStream);
    }

    private static String buildPath(String packageName, String fileName)
    {
        if (packageName == null)
            throw new IllegalStateException("packageName is null");
        if (fileName == null)
            throw new IllegalStateException("fileName is null");

        if (fileName.length() == 0)
            throw new IllegalStateException("fileName is empty");

        if (packageName.length() == 0)
        {
            return fileName;
        }

        // For example, package a.b and file x.bin give a/b/x.bin; an empty package has already
        // returned, so charAt never sees an empty string.
        String basePath = packageName.replace('.', '/');

        if (basePath.charAt(basePath.length() - 1) != '/')
            basePath += '/';

        String path = basePath + fileName;
        return path;
    }
}
