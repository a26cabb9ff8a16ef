/*
 * Resolves a file path to an existing file, and supplies DPI values and runtime flags. resolvePath
 * turns backslashes into slashes when the platform type is 1. It then walks the candidates from
 * getPathCandidates and returns the first one that exists. On platform type 1 it also asks
 * tryResolvePath for a matching file name in the candidate's directory. If nothing matches, it
 * returns the path, after any slash conversion, unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class PlatformPaths
{
	/**
	 * The flags are computed once, at class load, from PlatformType.getPlatformType(); at most one
	 * of the three is true.
	 */
	public static final boolean isPlatformTypeZero = PlatformType.getPlatformType() == 0;
	public static final boolean isPlatformTypeOne = PlatformType.getPlatformType() == 1;
	public static final boolean isPlatformTypeTwo = PlatformType.getPlatformType() == 2;
	public static final boolean isMono = RuntimeType.getType("Mono.Runtime") != null;

	public static float getHorizontalDpi(ImageBase image)
	{
		float res = image.getHorizontalResolution();
		// Resolutions below 0.01, including zero and negative values, count as unset and become
		// 96, so 0 gives 96f while 300 gives 300f.
		return res < 0.01 ? 96f : res;
	}

	public static float getVerticalDpi(ImageBase image)
	{
		float res = image.getVerticalResolution();
		return res < 0.01 ? 96f : res;
	}

	private static IGenericEnumerable<String> getPathCandidates(String path)
	{
		// With only the empty delimiter the while loop never runs, so the list holds just path
		// itself.
		String[] delimiters = new String[] { StringHelper.EMPTY };
		List<String> candidates = new List<String>();

		String filename = Path.getFileName(path);
		for (String delim : delimiters)
		{
			String candidate = delim;
			while (!StringHelper.isNullOrEmpty(candidate))
			{
				candidates.addItem(Path.combine(path, StringHelper.concat(new String[] { candidate, filename })));
				candidate = Path.getDirectoryName(candidate);
			}
		}
		candidates.addItem(path);

		return candidates;
	}

	public static String resolvePath(String path)
	{
		if (isPlatformTypeOne)
			path = StringHelper.replace(path, '\\', '/');

		Iterator<String> iterator = getPathCandidates(path).iterator();
		try
		{
			while (iterator.hasNext())
			{
				String pathCandidate = iterator.next();
				if (FileHelper.fileExists(pathCandidate))
					return pathCandidate;

				// One-element array used as an out parameter that tryResolvePath fills.
				String[] noCase = new String[] { null };
				if (isPlatformTypeOne && tryResolvePath(pathCandidate, noCase))
					return noCase[0];
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable, and this also runs
			// after an early return from the loop.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		return path;
	}

	private static boolean tryResolvePath(String path, String[] remap)
	{
		// The directory is searched only when path is non-empty and does not already exist;
		// otherwise remap gets path back and the method returns false.
		if (!StringHelper.isNullOrEmpty(path) && !FileHelper.fileExists(path))
		{
			String parent = Path.getDirectoryName(path);
			if (Directory.exists(parent))
			{
				for (String file : Directory.getFiles(parent))
				{
					// Each listed file is checked against path with
					// StringHelper.equalsWithComparison in mode 5, and the first match is
					// returned.
					if (StringHelper.equalsWithComparison(file, path, (short) 5))
					{
						remap[0] = file;
						return true;
					}
				}
			}
		}

		remap[0] = path;
		return false;
	}
}
