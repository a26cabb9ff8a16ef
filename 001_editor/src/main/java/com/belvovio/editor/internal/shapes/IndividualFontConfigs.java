/*
 * Keeps one configuration of fonts: a list of font sources, a map from font names to substitute
 * names, and a FontSet built from the files those sources list. Every way of setting sources ends
 * in applyFontSources, which stores the array and then rebuilds the font set, so the set always
 * reflects the last sources given. The exclusive variant also turns off system fonts. Until a
 * source setter runs, fontSources and fontSet are null and system fonts are allowed.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class IndividualFontConfigs
{
	/**
	 * Must be set through one of the source setters before getFontSources or collectFontFiles is
	 * called, since both read its length.
	 */
	private FontSourceBase[] fontSources;
	private HashMap fontSubstitutes;
	private boolean allowSystemFonts;
	private com.belvovio.editor.internal.shapes.engine.fonts.FontSet fontSet;

	public IndividualFontConfigs()
	{
		fontSources = null;
		fontSubstitutes = com.belvovio.editor.internal.shapes.engine.collections.MapFactory.create();
		allowSystemFonts = true;
		fontSet = null;
	}

	/**
	 * A second call for the same font name replaces the earlier substitutes; the array is stored
	 * as passed.
	 */
	public void setFontSubstitutes(String fontName, String[] fontSubstites)
	{
		fontSubstitutes.put(fontName, fontSubstites);
	}

	/**
	 * Gives null for a font name that has no entry.
	 */
	public String[] getFontSubstitutes(String fontName)
	{
		return (String[])(String[])fontSubstitutes.get(fontName);
	}

	public void setFontFolder(String fontFolder, boolean recursive)
	{
		FolderFontSource source = new FolderFontSource(fontFolder, recursive);
		setFontSources(new FontSourceBase[] { source });
	}

	/**
	 * Builds one FolderFontSource per folder, all with the same recursive flag. An empty array
	 * leaves no sources, and the rebuilt font set then gets no font files.
	 */
	public void setFontFolders(String[] fontFolders, boolean recursive)
	{
		FontSourceBase[] fontSources = new FontSourceBase[fontFolders.length];
		for (int i = 0; i < fontSources.length; i++)
		{
			FolderFontSource source = new FolderFontSource(fontFolders[i], recursive);
			fontSources[i] = source;
		}

		setFontSources(fontSources);
	}

	public void setFontSources(FontSourceBase[] fontSources)
	{
		applyFontSources(fontSources, false);
	}

	public void setFontExclusiveSources(FontSourceBase[] fontSources)
	{
		applyFontSources(fontSources, true);
	}

	/**
	 * The array must be stored before the rebuild, because rebuildFontSet reads the sources back
	 * through collectFontFiles.
	 */
	void applyFontSources(FontSourceBase[] fontSources, boolean exclusive)
	{
		this.fontSources = fontSources;
		rebuildFontSet(exclusive);
	}

	/**
	 * Each element is a copy made by copy(), so changes to the returned sources do not touch the
	 * stored ones.
	 */
	public FontSourceBase[] getFontSources()
	{
		FontSourceBase[] result = new FontSourceBase[fontSources.length];
		for (int i = 0; i < result.length; i++)
			result[i] = fontSources[i].copy();
		return result;
	}

	/**
	 * Gathers the font lists of every source, in source order, into one array. It works on the
	 * copies from getFontSources.
	 */
	com.belvovio.editor.internal.pdf.content.DrawingRecord[] collectFontFiles()
	{
		ArrayList fontFileList = new ArrayList();
		FontSourceBase[] sources = getFontSources();
		int count = sources.length;

		for (int index = 0; index < count; ++index)
		{
			FontSourceBase fontSource = sources[index];
			Iterator iterator = fontSource.getFontList().iterator();

			while (iterator.hasNext())
			{
				com.belvovio.editor.internal.pdf.content.DrawingRecord fontFile = (com.belvovio.editor.internal.pdf.content.DrawingRecord)iterator.next();
				ListUtil.add(fontFileList, fontFile);
			}
		}

		com.belvovio.editor.internal.pdf.content.DrawingRecord[] fontFiles = new com.belvovio.editor.internal.pdf.content.DrawingRecord[fontFileList.size()];

		for (int i = 0; i < fontFileList.size(); ++i)
			fontFiles[i] = ((com.belvovio.editor.internal.pdf.content.DrawingRecord)fontFileList.get(i));

		return fontFiles;
	}

	/**
	 * allowSystemFonts is written first because the new FontSet is built with it. Exclusive
	 * sources (true) disable system fonts, and ordinary ones re-enable them.
	 */
	private void rebuildFontSet(boolean exclusive)
	{
		this.allowSystemFonts = !exclusive;
		fontSet = new com.belvovio.editor.internal.shapes.engine.fonts.FontSet(this.collectFontFiles(), this.allowSystemFonts);
	}

	com.belvovio.editor.internal.shapes.engine.fonts.FontSet getFontSet()
	{
		return fontSet;
	}

	boolean isSystemFontAllowed()
	{
		return this.allowSystemFonts;
	}
}
