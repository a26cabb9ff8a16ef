package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.LogCache;
import com.belvovio.editor.internal.support.internal.LogListener;
import com.belvovio.editor.internal.support.internal.StringTable;

/**
 * Forwards font notifications to an exporter and serves strings from its own string table; the log
 * cache is created on first request.
 */
final class RevisionLogForwarder implements LogListener
{
	RevisionLogForwarder(FontResourceExporter listener)
	{
		this.listener = listener;
		this.stringTable = new StringTable();
	}

	/**
	 * Called when font data is received.
	 * @param pathName The path name.
	 * @param data The font data.
	 * @param isPattern If the font is a pattern.
	 */
	@Override
	public final void notifyListener(String pathName, FontEntry3 data, boolean isPattern)
	{
		// The exporter may be null, in which case font notifications are dropped.
		if (listener != null)
		{
			listener.addFont(pathName, data, isPattern);
		}
	}

	/**
	 * Gets a string value from the string table.
	 * @param index The index to get the value of.
	 * @return A string value from the string table.
	 */
	@Override
	public final String getStringAt(int index)
	{
		return stringTable.getStringAt(index);
	}
	/** <summary>
	 	Gets the cache, creating it on first use.
	 </summary> */
	@Override
	public final LogCache getCache()
	{
		if (logCache == null)
		{
			logCache = new LogCache();
		}
		// Later calls return the same cache instance.
		return logCache;
	}
	private LogCache logCache = null;

	private FontResourceExporter listener;
	private StringTable stringTable;
}
