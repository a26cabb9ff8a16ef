package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pak;

import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;

/**
 * Load resources from current assembly.
 */
public final class ResourceLoader {
    /**
     * Loads the resource stream.
     *
     * @param classOfResource   Package name of the resource.
     * @param resourceFilePath  File name of the resource.
     * @return Loaded stream instance.
     */
    public static Stream2 load(String classOfResource, String resourceFilePath)
    {
        // Resolving first rejects a null package name, a null file name or an empty file name, so
        // these fail before any resource lookup.
        String path = resolvePath(classOfResource, resourceFilePath);
        InputStream stream = DoubleUtil.getResourceStream(path, resourceFilePath);
        if (stream == null)
            throw new IllegalStateException(String.format("Resource file %s not found in assembly", path + resourceFilePath));

        return Stream2.fromJava(stream);
    }

    /**
     * Resolves the resource folder from a package name.
     *
     * @param classOfResource   Package name of the resource.
     * @param resourceFilePath  File name with extension.
     *
     * @return  Folder path ending with '/', or the file name when the package name is empty.
     */
    private static String resolvePath(String classOfResource, String resourceFilePath)
    {
        if (classOfResource == null)
            throw new IllegalStateException("packageName is null");

        if (resourceFilePath == null)
            throw new IllegalStateException("fileName is null");

        if (resourceFilePath.length() == 0)
            throw new IllegalStateException("fileName is empty");

        // An empty package name skips the folder prefix and yields the bare file name.
        if (classOfResource.length() == 0)
            return resourceFilePath;

        char dirSeparator = '/';
        String path = classOfResource.replace('.', dirSeparator);
        // Example: "fonts.data" becomes "fonts/data/". A separator is added only when it is
        // missing, so the file name can follow directly.
        if (path.charAt(path.length() - 1) != dirSeparator)
            path += dirSeparator;

        // Every package-derived folder is rooted under this fixed absolute prefix.
        path = "/com/belvovio/editor/internal/c/a/pd/internal/imaging/internal/" + path;

        return path;
    }
}
