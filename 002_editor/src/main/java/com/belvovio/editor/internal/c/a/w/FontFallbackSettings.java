package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.FallbackTable;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.cmap.RandomAccessStream;

import java.io.InputStream;
import java.io.OutputStream;

/**
 Font fallback customization settings.
 */
public class FontFallbackSettings
{
	/**
	 * A new instance starts with the Microsoft Office table.
	 */
	private FallbackTable fallbackTable = FallbackTable.createMsOffice();
	private Object syncRoot;
	private FontSettings fontSettings;

	/**
	 Initializes a new instance of the FontFallbackSettings class.
	 */
	FontFallbackSettings(Object syncRoot, FontSettings fontSettings)
	{
		this.syncRoot = syncRoot;
		this.fontSettings = fontSettings;
	}

	final FallbackTable getFallbackTable()
	{
		// The lock object comes from the creator, so locking it coordinates with everything else
		// that shares that object.
		synchronized (syncRoot) {
			return fallbackTable;
		}
	}

	/**
	 Loads settings from the specified file.
	 */
	public void load(String filename) throws Exception
	{
		RandomAccessStream stream = ObjectHelper.openStream(filename);
		try
		{
			readSettings(stream);
		}
		finally
		{
			stream.close();
		}
	}

	private void readSettings(RandomAccessStream stream) throws Exception
	{
		// The table is built outside the lock. A failed read throws before the swap, leaving the
		// current table in place.
		FallbackTable table = FallbackTable.read(stream);
		synchronized (syncRoot) {
			fallbackTable = table;
		}
	}

	/**
	 Loads settings from the specified stream.

	 @param inputStream Input stream.
	 */
	public void load(InputStream inputStream) throws Exception
	{
		// The caller's stream is not closed here; the caller keeps ownership of it.
		readSettings(RandomAccessStream.wrapStream(inputStream));
	}

	/**
	 Loads default Microsoft Office fallback settings.
	 */
	public void loadMsOfficeFallbackSettings()
	{
		FallbackTable table = FallbackTable.createMsOffice();
		synchronized (syncRoot) {
			fallbackTable = table;
		}
	}

	/**
	 Loads Google Noto font family fallback settings.
	 */
	public void loadNotoFallbackSettings() throws Exception
	{
		FallbackTable table = FallbackTable.createNoto();
		synchronized (syncRoot) {
			fallbackTable = table;
		}
	}

	private void writeSettings(RandomAccessStream stream) throws Exception
	{
		// Writing holds the lock so the table cannot be replaced in the middle of a write.
		synchronized (syncRoot)
		{
			fallbackTable.write(stream);
		}
	}

	/**
	 Saves current fallback settings to the specified stream.

	 @param outputStream Output stream.
	 */
	public void save(OutputStream outputStream) throws Exception
	{
		// The caller's output stream is not closed here.
		writeSettings(RandomAccessStream.wrapOutputStream(outputStream));
	}

	/**
	 Saves current fallback settings to the specified file.

	 @param filename Path to the file to save.
	 */

	public void save(String filename) throws Exception
	{
		RandomAccessStream stream = ObjectHelper.createStream(filename);
		try
		{
			writeSettings(stream);
		}
		finally
		{
			stream.close();
		}
	}

	/**
	 Builds automatic fallback settings.
	 */
	public void buildAutomatic()
	{
		// The table is built from the system fonts at the time of the call; later font changes
		// need another call.
		FallbackTable table = FallbackTable.createAutomatic(fontSettings.getSystemFonts());
		synchronized (syncRoot) {
			fallbackTable = table;
		}
	}
}
