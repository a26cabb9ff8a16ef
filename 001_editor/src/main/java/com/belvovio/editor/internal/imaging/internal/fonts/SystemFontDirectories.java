/*
 * Supplies the font directories to scan on the current platform through one replaceable
 * process-wide FontDirectorySource. getInstance creates a SystemFontDirectories on first use
 * unless setInstance has already put another source in place. getDirectories then branches on the
 * detected operating-system code. On Windows it combines the WINDIR environment variable with
 * Fonts, and on macOS it returns fixed user and system folders. On Unix it collects the dir
 * entries of up to three fontconfig XML files and falls back to the built-in list of existing
 * directories when those files yield nothing. A read error is logged for its file or directory and
 * does not stop the scan.
 */
package com.belvovio.editor.internal.imaging.internal.fonts;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileListing;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.IIterable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/// <summary>
/// Contains font directories.
/// </summary>
public class SystemFontDirectories implements FontDirectorySource
{
    /**
     * Shared by getInstance and setInstance with no locking, so two threads calling getInstance
     * for the first time may each build an instance. Null means a default is created on next use.
     */
    private static FontDirectorySource instance;

    /// <summary>
    /// Default font directories.
    /// </summary>
	protected final String[] fontDirectories = {
			"/usr/share/fonts",
			PathUtils.combine(System.getProperty("user.home"), ".fonts"),
			"/usr/local/share/fonts",
			"/usr/X11R6/lib/X11/fonts",
			"/usr/openwin/lib/X11/fonts",
			"/opt/kde3/share/fonts",
			"/usr/share/X11/fonts",
			"/run/current-system/sw/share/X11-fonts"
	};

	/**
	 * Private, so instances come only through getInstance.
	 */
	private SystemFontDirectories()
	{
	}

	public static FontDirectorySource getInstance()
	{
		if (instance == null)
			instance = new SystemFontDirectories();
		return instance;
	}

	/**
	 * Replaces the shared source; passing null makes the next getInstance build a fresh default.
	 */
	public static void setInstance(FontDirectorySource value)
	{
		instance = value;
	}

    @Override
	public final String[] getDirectories()
	{
		// Any code other than 0, 1 and 2 throws rather than returning an empty list.
		switch (OperatingSystemDetector.detect())
		{
			case 0: // Windows
				return new String[] {getWindowsFontDirectory()};
			case 1: // Unix: read fontconfig files
				return readFontConfigDirectories();
			case 2: // macOS
				return new String[] {
						PathUtils.combine(System.getProperty("user.home"), "Library/Fonts/"),
						"/Library/Fonts/",
						"/Network/Library/Fonts/",
						"/System/Library/Fonts/",
						"/System Folder/Fonts/"
				};
			default:
				throw new InvalidOperationException("Unknown operating system.");
		}
	}

	private String[] readFontConfigDirectories()
	{
		// The system-wide file comes first, then the two per-user files. Results keep this order
		// and are not de-duplicated, so a directory listed in two files appears twice.
		String[] paths =
				{
						"/etc/fonts/fonts.conf",
						PathUtils.combine(System.getProperty("user.home"), ".fonts.conf"),
						PathUtils.combine(System.getProperty("user.home"), ".config/fontconfig/fonts.conf")
				};
		ObjectList<String> list = new ObjectList<>();
		for (String x : paths)
		{
			// Each file is tried on its own, so a missing or malformed file only logs and the
			// remaining files are still read.
			try
			{
				if (FileOperations.fileExists(x))
				{
					list.addRange(readConfigDirectories(x));
				}
			}
			catch (Exception ex)
			{
				Diagnostics.log(StringUtils.format("Error occurs on reading file: '{0}'.{1}", new Object[] {x, ex.getMessage()}));
			}
		}

		// The fallback runs only when every config file was absent, unreadable or had no dir
		// elements.
		if (list.isEmpty())
		{
			for (String s : fontDirectories)
			{
				try
				{
					if (FileListing.directoryExists(s))
					{
						list.addItem(s);
					}
				}
				catch (Exception ex)
				{
					Diagnostics.log(StringUtils.format("Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}", new Object[] {s, ex.getMessage()}));
				}
			}
		}

		return list.toArray(new String[0]);
	}

	/**
	 * Loads the XML file and collects the value of every dir element in document order. Exceptions
	 * from loading propagate to readConfigDirectories' caller, which logs them and moves on.
	 */
	private String[] readConfigDirectories(String fileName)
	{
		ObjectList<String> list = new ObjectList<>();
		XmlDocument xmlDoc = new XmlDocument();
		xmlDoc.load(fileName);
		Iterator enumerator = xmlDoc.getElementsByTagName("dir").iterator();
		try
		{
			while (enumerator.hasNext())
			{
				String value = ((XmlNode) enumerator.next()).getValue();
				// Entries beginning with ~ are rebuilt under the user's home directory before
				// being added.
				if (StringUtils.startsWith(value, "~"))
				{
					value = PathUtils.combine(System.getProperty("user.home"), StringUtils.substring(value, 0, 2));
				}
				list.addItem(value);
			}
		}
		finally
		{
			// The iterator is disposed only if it implements Disposable, and this runs even when
			// reading a node throws.
			Object disposableObj = enumerator;
			if (TypeHelper.isInstanceOf(disposableObj, Disposable.class))
				((Disposable) disposableObj).dispose();
		}

		return list.toArray(new String[0]);
	}

    /**
     * Progress notifications are ignored by this source.
     */
    @Override
	public final void onProgress(IIterable iterator)
	{
	}

	/**
	 * A SecurityException while reading WINDIR yields StringUtils.FALLBACK_PATH instead of
	 * failing.
	 */
	private String getWindowsFontDirectory()
	{
		try
		{
			return PathUtils.combine(SystemEnvironment.getEnvironmentVariable("WINDIR"), "Fonts");
		}
		catch (SecurityException ex)
		{
			return StringUtils.FALLBACK_PATH;
		}
	}
}
