package com.belvovio.editor.internal.ms.core.resources;

import com.belvovio.editor.internal.io2.SeekableStream;

import java.io.InputStream;

/**
 * The public class for providing access to resources
 */
public final class ResourcesLoader
{
	/**
	 * Loads the resource file and return it as stream.
     *
     * @return resource stream
     * @throws IllegalStateException if the resource is not found or the arguments are invalid
	 */
	public static SeekableStream loadResource(final String packageName, final String fileName) {
		// Packages are dotted and files are appended, so "a.b" with "x.bin" gives "a/b/x.bin". The
		// path has no leading slash, so Class.getResourceAsStream resolves it relative to this
		// class's package.
		final String rp = resourcePath(packageName, fileName);
		final InputStream resourceStream = ResourcesLoader.class.getResourceAsStream(rp);
		// getResourceAsStream returns null rather than throwing when nothing matches, so a missing
		// resource surfaces here.
		if(resourceStream == null)
			throw new IllegalStateException(String.format("Resource file %s not found in assembly", rp));
		return SeekableStream.fromJava(resourceStream);		
	}
	
	private static String resourcePath(final String packageName, final String fileName) {
        if (packageName == null)
            throw new IllegalStateException("packageName is null");
        if (fileName == null)
            throw new IllegalStateException("fileName is null");
        if (fileName.length() == 0)
            throw new IllegalStateException("fileName is empty");
        // An empty package name means the file name is used as is.
        if (packageName.length() == 0)
            return fileName;

        String path = packageName.replace('.', '/');
        // A package ending in '.' already ends in '/' after replacement, so no second separator is
        // added.
        if (path.charAt(path.length() - 1) != '/')
            path += '/';
        return path + fileName;
    }

}
