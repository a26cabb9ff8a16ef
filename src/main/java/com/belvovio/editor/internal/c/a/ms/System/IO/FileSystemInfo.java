package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Date;

/**
 * Provides the base class for file and directory information objects.
 */
@SerializableAttribute
public abstract class FileSystemInfo
{
	/**
	 * Returned when no real timestamp is available.
	 */
	private static DateTime minDateTime = new DateTime(1601, 1, 1); //01.01.1601 00:00:000

	protected String OriginalPath;
	protected String FullPath;

	boolean valid = false;

	/**
	 * Gets the full path of the directory or file.
	 *
	 * @return A {@link String} containing the full path.
	 */
	public String getFullName()
	{
		return FullPath;
	}



	/**
	 * Gets the string representing the extension part of the file.
	 *
	 * @return A {@link String} containing the {@link FileSystemInfo} extension
	 * (including the ".", i.e.: (".txt", ".exe", ".dll").
	 */
	public String getExtension()
	{
		return Path.getExtension(getName());
	}

	/**
	 * Gets a value indicating whether the file or directory exists.
	 *
	 * @return True if the file or directory exists; otherwise false.
	 */
	public abstract boolean exists();

	/**
	 * Gets the name of the {@link FileSystemInfo}.
	 *
	 * @return A {@link String} containing the name.
	 */
	public abstract String getName();

	/**
	 * Gets the date and time the current file was last modified.
	 *
	 * @return The date and time the current object was last written to.
	 */
	public DateTime getLastWriteTime()
	{
		// A null path, a directory or a missing file all yield 1601-01-01, never the current time.
		DateTime result = minDateTime.Clone();

		if (FullPath != null) {
			java.io.File file = new java.io.File(FullPath);
			// Directories fail isFile, so they also get the minimum date.
			if (file.isFile()) {
				long lastModified = file.lastModified();
				result = DateTime.fromJava(new Date(lastModified));
			}
		}

		return result;
	}

	public abstract void delete();

	/**
	 * Refreshes the state of the {@link FileSystemInfo}.
	 */
	public void refresh()
	{
		refresh(true);
	}

	/**
	 * Initializes a new instance of the {@link FileSystemInfo} class.
	 */
	protected FileSystemInfo()
	{
		FullPath = null;
	}

	/**
	 * Without force, an already valid object returns at once. refresh() always passes true.
	 */
	void refresh(boolean force)
	{
		if (valid && !force)
		{
			return;
		}

		valid = true;
	}

	protected void checkPath(String path)
	{
		if (path == null)
		{
			throw new ArgumentNullException("path");
		}
		// A path made only of whitespace counts as empty.
		if (StringExtensions.trim(path).length() == 0)
		{
			throw new ArgumentException("An empty file name is not valid.");
		}
	}
}
