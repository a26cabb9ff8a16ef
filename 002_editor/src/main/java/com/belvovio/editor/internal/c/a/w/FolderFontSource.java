package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.FolderFontLoader;
import com.belvovio.editor.internal.cmap.FontData;
import com.belvovio.editor.internal.cmap.IFontSource;

/**
 Represents folder font source.

 If <i>scanSubfolders</i> is true, subfolders are scanned as well.
 */
public  class FolderFontSource extends FontSourceBase
	implements IFontSource
{
	/**
	 * The path is stored as given and is not checked until fonts are loaded.
	 */
	private String folderPath;
	private boolean scanSubfolders;

	/**
	 Initializes a new instance of the FolderFontSource class.
	 folderPath Path to the folder containing font files.
	 scanSubfolders Whether to scan subfolders or not.
	 */
	public FolderFontSource(String folderPath, boolean scanSubfolders)
	{
		this.folderPath = folderPath;
		this.scanSubfolders = scanSubfolders;
	}

	/**
	 Initializes a new instance of the folder font source.

	 folderPath Path to the folder containing font files.
	 scanSubfolders Whether to scan subfolders or not.
	 priority Font source priority.
	 */
	public FolderFontSource(String folderPath, boolean scanSubfolders, int priority)
	{
		super(priority);
		this.folderPath = folderPath;
		this.scanSubfolders = scanSubfolders;
	}

	/**
	 Path to the folder containing font files.
	 */
	public String getFolderPath()
	{
		return folderPath;
	}

	/**
	 Whether to scan subfolders or not.
	 */
	public boolean getScanSubfolders()
	{
		return scanSubfolders;
	}

	/**
	 Gets the type of the source.
	 */
	@Override
	public int getType()
	{
		// This is the fixed type code reported by folder sources.
		return 1;
	}

	@ReservedForInternalUse
	@Deprecated
	@Override
	public Iterable<FontData> getFontDataInternal()
	{
		// Each call passes the stored path and flag to the loader. Warnings go to the callback
		// that is current at the time of the call.
		return FolderFontLoader.load(folderPath, scanSubfolders, new FontWarningAdapter(getWarningCallback()));
	}
}
