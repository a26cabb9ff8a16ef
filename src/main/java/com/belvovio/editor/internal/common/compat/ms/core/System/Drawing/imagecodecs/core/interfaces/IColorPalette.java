package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.c.a.c.Color;

/**
	Color palette interface.
*/
public interface IColorPalette
{
	/** Gets the palette entries count. */
	int getEntriesCount();

	/**
        Gets the palette entries.
        @return The palette entries.
    */
	int[] getArgb32Entries();

	/**
    	Gets Color[] palette entries. Some color information may be lost.
    */
	Color[] getEntries();

	/** Gets a value indicating whether this instance is compact palette. */
	boolean isCompactPalette();

	/**
	    Get the nearest color index from the palette.
    */
	int getNearestColorIndex(int argb);

	/**
        Get the nearest color index from the palette.
    */
    int getNearestColorIndex(Color color);

	/**
        Gets the argb32 color from the palette.
    */
	int getArgb32Color(int index);

	/**
        Gets the Color color from the palette.
    */
	Color getColor(int index);
}
