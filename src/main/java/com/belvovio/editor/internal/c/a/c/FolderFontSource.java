package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.font.tables.FontFileEntry;
import com.belvovio.editor.internal.util.FontFileScanner;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/**
 * Represents a folder in a directory which serves as a source of fonts.
 */
public class FolderFontSource extends FontSourceBase
{
	/**
	 * Both fields are set only in the constructor and never change afterwards.
	 */
	private String folderPath;
	private boolean scanSubFolders;

	/**
	 * Constructor for the FolderFontSource
	 *
	 * @param folderPath The folder with fonts
	 * @param scanSubFolders If True, The source folder will be recursively scanned for fonts
	 */
	public FolderFontSource(String folderPath, boolean scanSubFolders)
	{
		super();
		this.folderPath = folderPath;
		this.scanSubFolders = scanSubFolders;
	}

	/**
	 * The folder with fonts
	 */
	public String getFolderPath()
	{
		return this.folderPath;
	}

	/**
	 * Specifies whether the source folder will be recursively scanned for fonts
	 */
	public boolean getScanSubFolders()
	{
		return this.scanSubFolders;
	}

	@Override
	public int getType()
	{
		return 1;
	}

	@Override
	FontSourceBase createCopy()
	{
		// The copy has the same folder and recursion setting but shares no scan results.
		FontSourceBase result = new FolderFontSource(folderPath, this.getScanSubFolders());
		return result;
	}

	/**
	 * Each call scans the folder again and yields one entry per file path found, in the scanner's
	 * order. The cast assumes the scanner adds only strings; any other element throws
	 * ClassCastException in the loop.
	 */
	@Override
	ArrayList getFontList()
	{
		ArrayList result = new ArrayList();
		ArrayList fontPaths = new ArrayList();

		FontFileScanner.findFiles(this.folderPath, this.scanSubFolders, fontPaths);

		for (String fontPath : (ArrayList<String>) fontPaths)
		{
			FontFileEntry sourceItem = new FontFileEntry(fontPath);
			ListUtil.add(result, sourceItem);
		}
		return result;
	}
}
