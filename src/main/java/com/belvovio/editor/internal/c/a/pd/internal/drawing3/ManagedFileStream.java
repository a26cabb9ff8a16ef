package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PixelSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;

import java.io.File;

/**
 * Contains additional information about {@link FileStream2} such as original file path
 * and whether stream was created by user or not. Can we useful to determine
 * whether stream can be written back.
 */
public final class ManagedFileStream extends DxfEntityContext
{
	/**
	 * True only for streams built by createStream. A file is deleted on disposal only when this
	 * and temporal are both true.
	 */
	private final boolean created;
	private final String filePath;

	private boolean temporal;

	private ManagedFileStream(FileStream2 stream, boolean created, boolean temporal, boolean writable, boolean readable)
	{
		super(stream, writable, readable);

		this.created = created;
		this.temporal = temporal;
		// The path is captured here so that afterStreamDisposed and beforeSaveInternal can still
		// use it.
		this.filePath = stream.getPath();
	}


	/**
	 * Gets a value indicating whether [is temporal].
	 */
	public boolean isTemporal()
	{
		this.verifyNotDisposed();
		return this.temporal;
	}

	/**
	 * Set this stream as temporal. Only allowed for explicitly created streams.
	 */
	public void setTemporal(boolean value)
	{
		this.verifyNotDisposed();
		// Throws for opened streams, so a file this class did not create can never be marked
		// temporal.
		this.verifyCreated();
		this.temporal = value;
	}

	/**
	 * Determines whether stream was created internally and not user specified.
	 * Be aware that created and temporal properties are two different things. In case of stream was
	 * not created (return false), then the file will not be deleted (even if it is stated as temporal)
	 */
	public boolean isCreated()
	{
		this.verifyNotDisposed();
		return this.created;
	}

	/**
	 * Gets the file path.
	 */
	public String getFilePath()
	{
		this.verifyNotDisposed();
		return this.filePath;
	}

	/// <summary>
	/// Convert <see cref="ManagedFileStream"/> object to the <see cref="Stream"/> object and return it.
	/// If the managed stream was null, then null will be returned (no exception will be thrown).
	/// </summary>
	/// <param name="managedStream">The managed stream.</param>
	/// <returns>Stream object or null.</returns>
	public static Stream2 to_Stream(ManagedFileStream managedStream)
    {
		Stream2 stream = null;

		if (managedStream != null)
		{
			stream = managedStream.getBaseStream();
		}

		return stream;
    }

	/// <summary>
	/// Convert <see cref="ManagedFileStream"/> object to the <see cref="FileStream"/> object and return it.
	/// If the managed stream was null, then null will be returned (no exception will be thrown).
	/// </summary>
	/// <param name="managedStream">The managed stream.</param>
	/// <returns>Stream object or null.</returns>
	public static FileStream2 to_FileStream(ManagedFileStream managedStream)
	{
		FileStream2 fileStream = null;

		if (managedStream != null)
		{
			fileStream = (FileStream2)managedStream.getBaseStream();
		}

		return fileStream;
	}

	/// <summary>
	/// Creates the <see cref="ManagedFileStream"/> with underlying <see cref="FileStream"/> object.
	/// The stream is explicitly created with read/write access.
	/// </summary>
	/// <param name="fileLocation">The file location.</param>
	/// <param name="temporal">
	/// Determines whether the file should be deleted when the stream is disposed.
	/// </param>
	/// <returns>Instance of <see cref="ManagedFileStream"/>.</returns>
	public static ManagedFileStream createFileStream(String fileLocation, boolean temporal)
	{
		// Always creates a file and marks it created, so setTemporal is allowed on the result.
		return ManagedFileStream.createStream(fileLocation, temporal, false);
	}

	/// <summary>
	/// Creates the <see cref="ManagedFileStream"/> for the specified file path.
	/// </summary>
	/// <param name="fileLocation">The file path.</param>
	/// <param name="temporal">
	/// Determines whether the file should be deleted when the stream is disposed.
	/// </param>
	///<returns>Instance of <see cref="ManagedFileStream"/>.</returns>
	static ManagedFileStream createStream(String fileLocation, boolean temporal, boolean writable)
	{
		// A null or empty path is rejected before the file system is touched.
		if (StringUtils.isNullOrEmpty(fileLocation))
		{
			throw new ArgumentNullException("fileLocation");
		}

		// file mode Create, read/write access, read/write sharing
		FileStream2 fileStream = PixelSource.openFile(fileLocation, 2, 3, 3);
		// The second argument, true, is what later allows setTemporal and deletion on disposal.
		return new ManagedFileStream(fileStream, true, temporal, true, writable);
	}

	/// <summary>
	/// Opens the <see cref="ManagedFileStream" /> with the specified file path. 
	/// </summary>
	/// <param name="fileLocation">The file location.</param>
	public static ManagedFileStream openFileStream(String fileLocation)
	{
		return ManagedFileStream.openStream(fileLocation, false);
	}

	/// <summary>
	/// Open the <see cref="ManagedFileStream" /> with the specified file path.
	/// </summary>
	/// <param name="fileLocation">The file location.</param>
	static ManagedFileStream openStream(String fileLocation, boolean writable)
	{
		if (StringUtils.isNullOrEmpty(fileLocation))
		{
			throw new ArgumentNullException("fileLocation");
		}

		// file mode Open, read/write access, read/write sharing
		FileStream2 fileStream = PixelSource.openFile(fileLocation, 3, 3, 3);
		// created is false and temporal is false, so disposing never deletes an opened file.
		return new ManagedFileStream(fileStream, false, false, true, writable);
	}

	/// <summary>
	/// Opens the file with the specified file path.
	/// </summary>
	/// <param name="fileLocation">The file location.</param>
	/// <returns>ManagedFileStream.</returns>
	public static ManagedFileStream openFile(String fileLocation, boolean writable)
	{
		if (StringUtils.isNullOrEmpty(fileLocation))
		{
			throw new ArgumentNullException("fileLocation");
		}

		// Opens the file with the same mode, access and sharing as openStream, and sets the same
		// created and temporal flags.
		FileStream2 fileStream = PixelSource.openFile(fileLocation, 3, 3, 3);
		return new ManagedFileStream(fileStream, false, false, true, writable);
	}

	/** 
	 * Delete temporal file if necessary. 
	 */
	@Override
	protected void afterStreamDisposed()
	{
		// Deletes only files this class created and that are still marked temporal.
		if (this.created && this.temporal)
		{
			File file = new File(this.filePath);

			// Skips directories and paths that no longer exist.
			if (file.isFile() && file.exists())
			{
				// If the file cannot be deleted now, for example while another handle still holds
				// it, deletion is left until the JVM exits.
				if (!file.delete())
				{
					file.deleteOnExit();
				}
			}

			// Cleared so a later call does not try to delete the file again.
			this.temporal = false;
		}

		super.afterStreamDisposed();
	}

	@Override
	/* package */ void beforeSaveInternal(Stream2 stream)
	{
		// Only FileStream2 targets are compared; saving to any other stream type goes straight to
		// the base check.
		FileStream2 fileStream = TypeHelper.tryCast(stream, FileStream2.class);

		if (fileStream != null)
		{
			// Paths are compared ignoring case, so "C:\Out.png" and "c:\out.png" count as the same
			// file and the save is refused.
			if (StringUtils.equals(StringUtils.toLowerInvariant(fileStream.getPath()), StringUtils.toLowerInvariant(this.filePath)))
			{
				throw new ArgumentFormatException("Saving to the same stream is not allowed.");
			}
		}

		super.beforeSaveInternal(stream);
	}

	private void verifyCreated()
	{
		if (!this.created)
		{
			throw new ArgumentFormatException(
					"The stream was not created explicitly" +
							" and cannot be marked as temporal or persistent.");
		}
	}
}
