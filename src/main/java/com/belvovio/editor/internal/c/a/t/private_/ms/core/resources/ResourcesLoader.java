package com.belvovio.editor.internal.c.a.t.private_.ms.core.resources;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * Opens resource files bundled with the classes.
 */
public final class ResourcesLoader
{
	/**
	 * Opens a bundled resource file as a stream. The path is built from the
	 * package name (dots replaced by slashes) followed by the file name.
	 *
	 * @param packageName Package the resource belongs to; may be empty.
	 * @param fileName    Name of the resource file.
	 * @return Stream over the resource contents.
	 * @throws IllegalStateException if an argument is null, the file name is empty
	 *                               or the resource is not found.
	 */
	public static Stream load(String packageName, String fileName)
	{
		String path = resolvePath(packageName, fileName);

		// No leading slash, so the path is resolved relative to this class's package.
		InputStream stream = ResourcesLoader.class.getResourceAsStream(path);
		if (stream == null)
		{
			throw new IllegalStateException(String.format("Resource file %s not found in assembly", path));
		}

		return Stream.fromJava(stream);
	}

	private static String resolvePath(String packageName, String fileName)
	{
		if (packageName == null)
		{
			throw new IllegalStateException("packageName is null");
		}
		if (fileName == null)
		{
			throw new IllegalStateException("fileName is null");
		}

		// Checked before the empty-package case, so an empty name is always rejected.
		if (fileName.length() == 0)
		{
			throw new IllegalStateException("fileName is empty");
		}
		// The file name is then used as is, relative to this class's package.
		if (packageName.length() == 0)
		{
			return fileName;
		}

		String path = packageName.replace('.', '/');
		// Keeps a trailing dot from doubling the slash: "a.b." and "a.b" both give "a/b/x.txt".
		if (path.charAt(path.length() - 1) != '/')
		{
			path += '/';
		}
		path += fileName;
		return path;
	}
}
