package com.belvovio.editor.internal.c.a.b.i.ms.core.resources;

import com.belvovio.editor.internal.c.a.b.i.g.e;

import java.io.InputStream;

/**
 * Simplify access to embedded resource files.
 */
public final class ResourcesLoader
{

	/**
	 * Load embedded resource file.
	 * 
	 * @param packageName resource package name, dots are turned into path separators<br>
	 *        pass <code>""</code> to use the file name as it is.
	 * @param fileName resource file name<br>
	 *        i.e. <code>"file.xyz"</code> for the file located in <code>"dir/of/files/file.xyz"</code>
	 * @return embedded resource stream
	 */
	public static e loadResource(String packageName, String fileName)
	{
		// For example, "dir.of.files" with "file.xyz" gives "dir/of/files/file.xyz".
		String resourceName = resolvePath(packageName, fileName);
		// A name without a leading slash is looked up relative to this class's package. A missing
		// resource throws instead of returning null.
		InputStream resourceAsStream = ResourcesLoader.class.getResourceAsStream(resourceName);
		if (null == resourceAsStream)
		{
			throw new IllegalStateException(String.format("Resource file %s not found in assembly", resourceName));
		}
		return e.p(resourceAsStream);
	}

	private static String resolvePath(String packageName, String fileName)
	{
		if (null == packageName)
		{
			throw new IllegalStateException("packageName is null");
		}
		if (null == fileName)
		{
			throw new IllegalStateException("fileName is null");
		}
		if (0 == fileName.length())
		{
			throw new IllegalStateException("fileName is empty");
		}
		if (0 == packageName.length())
		{
			return fileName;
		}
		else
		{
			String path = packageName.replace('.', '/');
			// The separator is added only when absent, so a package name ending in a dot does not
			// produce a double slash.
			if (path.charAt(path.length() - 1) != '/')
			{
				// complete dir with separator if it needed
				path += '/';
			}
			return path + fileName;
		}
	}

}
