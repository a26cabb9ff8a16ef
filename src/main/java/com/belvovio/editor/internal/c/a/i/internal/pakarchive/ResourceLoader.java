/*
 * Opens a classpath resource named by a dotted package and a file name, turning the package into a
 * slash path. It throws IllegalStateException for null or empty arguments and for a missing
 * resource. The result is returned wrapped as this library's Stream type.
 */
package com.belvovio.editor.internal.c.a.i.internal.pakarchive;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

public final class ResourceLoader {

	public static Stream openResource(String packageName, String fileName) {
		String resourcePath = buildResourcePath(packageName, fileName);
		// The built path has no leading slash, so Class.getResourceAsStream resolves it relative
		// to ResourceLoader's own package.
		InputStream stream = ResourceLoader.class.getResourceAsStream(resourcePath);
		if (stream == null) {
			throw new IllegalStateException(String.format("Resource file %s not found in assembly", resourcePath));
		}
		return Stream.fromJava(stream);
	}

	/**
	 * For example, package com.x.res and file a.pak give com/x/res/a.pak. An empty package returns
	 * the bare file name.
	 */
	private static String buildResourcePath(String packageName, String fileName) {
		if (packageName == null) {
			throw new IllegalStateException("packageName is null");
		}
		if (fileName == null) {
			throw new IllegalStateException("fileName is null");
		}
		if (fileName.length() == 0) {
			throw new IllegalStateException("fileName is empty");
		}
		if (packageName.length() == 0) {
			return fileName;
		}
		char separator = '.';
		char resourceSeparator = '/';
		String prefix = packageName.replace(separator, resourceSeparator);
		// The package is non-empty here, so reading its last character is safe. A package ending
		// in '.' already ends in '/' after the replace and gets no second separator.
		if (prefix.charAt(prefix.length() - 1) != resourceSeparator) {
			prefix += String.valueOf(resourceSeparator);
		}
		return prefix + fileName;
	}
}
