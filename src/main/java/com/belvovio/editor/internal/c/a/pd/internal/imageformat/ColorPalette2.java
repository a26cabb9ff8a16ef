/*
 * Holds a palette of Color2 entries with an entry count and an indexed flag, alongside integer
 * flag constants and two fixed ARGB color tables. Instances come only from the static factories.
 * createGrayscale fills an evenly spaced gray ramp, createNonIndexed returns an empty palette
 * marked as not indexed, and createWithColors wraps a caller's array and count. setColor can later
 * replace single entries, storing a copy of each color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class ColorPalette2
{
	
	public static final int BIT_1 = (int)0x00000001;

	public static final int BIT_2 = (int)0x00000002;

	public static final int BIT_4 = (int)0x00000004;

	public static final int NONE = (int)0x00000000;

	/**
	 * Has the same value as BIT_1, so the two cannot be told apart when tested in a mask.
	 */
	public static final int BIT_1_ALT = (int)0x00000001;

	/**
	 * Combines BIT_1_ALT and BIT_2, giving 3.
	 */
	public static final int BITS_3 = (int)BIT_1_ALT | BIT_2;

	public static final int BIT_8 = (int)0x00000008;

	public static final int BIT_16 = (int)0x00000010;

	public static final int BIT_32 = (int)0x00000020;

	public static final int BIT_64 = (int)0x00000040;

	public static final int BIT_128 = (int)0x00000080;

	public static final int BIT_256 = (int)0x00000100;

	public static final int BIT_4096 = (int)0x00001000;

	public static final int BIT_8192 = (int)0x00002000;

	public static final int BIT_65536 = (int)0x00010000;

	public static final int BIT_131072 = (int)0x00020000;

	public static final int BIT_262144 = (int)0x00040000;

	/**
	 * True for every palette except one made by createNonIndexed.
	 */
	private boolean indexed = true;
	/**
	 * Starts as an empty array, which is what a createNonIndexed palette keeps.
	 */
	private Color2[] colors = ArrayFactory.newArray(Color2.class, 0);
	/**
	 * Entry count passed to createWithColors; createGrayscale and createNonIndexed leave it at 0
	 * whatever the array length is.
	 */
	private int size;

	/**
	 * Default palette 16 colors
	 */
	public static final int[] PALETTE_16 = {
		0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000,
		0xFF000080, 0xFF800080, 0xFF008080, 0xFF808080,
		0xFFC0C0C0, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00,
		0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF
	};

	/**
	 * Default palette 256 colors: the 16 base colors, 24 empty entries, then a 6x6x6 color cube
	 */
	public static final int[] PALETTE_256 = {
		0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000,
		0xFF000080, 0xFF800080, 0xFF008080, 0xFF808080,
		0xFFC0C0C0, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00,
		0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0xFF000000, 0xFF000033, 0xFF000066, 0xFF000099, 0xFF0000CC, 0xFF0000FF,
		0xFF003300, 0xFF003333, 0xFF003366, 0xFF003399, 0xFF0033CC, 0xFF0033FF,
		0xFF006600, 0xFF006633, 0xFF006666, 0xFF006699, 0xFF0066CC, 0xFF0066FF,
		0xFF009900, 0xFF009933, 0xFF009966, 0xFF009999, 0xFF0099CC, 0xFF0099FF,
		0xFF00CC00, 0xFF00CC33, 0xFF00CC66, 0xFF00CC99, 0xFF00CCCC, 0xFF00CCFF,
		0xFF00FF00, 0xFF00FF33, 0xFF00FF66, 0xFF00FF99, 0xFF00FFCC, 0xFF00FFFF,
		0xFF330000, 0xFF330033, 0xFF330066, 0xFF330099, 0xFF3300CC, 0xFF3300FF,
		0xFF333300, 0xFF333333, 0xFF333366, 0xFF333399, 0xFF3333CC, 0xFF3333FF,
		0xFF336600, 0xFF336633, 0xFF336666, 0xFF336699, 0xFF3366CC, 0xFF3366FF,
		0xFF339900, 0xFF339933, 0xFF339966, 0xFF339999, 0xFF3399CC, 0xFF3399FF,
		0xFF33CC00, 0xFF33CC33, 0xFF33CC66, 0xFF33CC99, 0xFF33CCCC, 0xFF33CCFF,
		0xFF33FF00, 0xFF33FF33, 0xFF33FF66, 0xFF33FF99, 0xFF33FFCC, 0xFF33FFFF,
		0xFF660000, 0xFF660033, 0xFF660066, 0xFF660099, 0xFF6600CC, 0xFF6600FF,
		0xFF663300, 0xFF663333, 0xFF663366, 0xFF663399, 0xFF6633CC, 0xFF6633FF,
		0xFF666600, 0xFF666633, 0xFF666666, 0xFF666699, 0xFF6666CC, 0xFF6666FF,
		0xFF669900, 0xFF669933, 0xFF669966, 0xFF669999, 0xFF6699CC, 0xFF6699FF,
		0xFF66CC00, 0xFF66CC33, 0xFF66CC66, 0xFF66CC99, 0xFF66CCCC, 0xFF66CCFF,
		0xFF66FF00, 0xFF66FF33, 0xFF66FF66, 0xFF66FF99, 0xFF66FFCC, 0xFF66FFFF,
		0xFF990000, 0xFF990033, 0xFF990066, 0xFF990099, 0xFF9900CC, 0xFF9900FF,
		0xFF993300, 0xFF993333, 0xFF993366, 0xFF993399, 0xFF9933CC, 0xFF9933FF,
		0xFF996600, 0xFF996633, 0xFF996666, 0xFF996699, 0xFF9966CC, 0xFF9966FF,
		0xFF999900, 0xFF999933, 0xFF999966, 0xFF999999, 0xFF9999CC, 0xFF9999FF,
		0xFF99CC00, 0xFF99CC33, 0xFF99CC66, 0xFF99CC99, 0xFF99CCCC, 0xFF99CCFF,
		0xFF99FF00, 0xFF99FF33, 0xFF99FF66, 0xFF99FF99, 0xFF99FFCC, 0xFF99FFFF,
		0xFFCC0000, 0xFFCC0033, 0xFFCC0066, 0xFFCC0099, 0xFFCC00CC, 0xFFCC00FF,
		0xFFCC3300, 0xFFCC3333, 0xFFCC3366, 0xFFCC3399, 0xFFCC33CC, 0xFFCC33FF,
		0xFFCC6600, 0xFFCC6633, 0xFFCC6666, 0xFFCC6699, 0xFFCC66CC, 0xFFCC66FF,
		0xFFCC9900, 0xFFCC9933, 0xFFCC9966, 0xFFCC9999, 0xFFCC99CC, 0xFFCC99FF,
		0xFFCCCC00, 0xFFCCCC33, 0xFFCCCC66, 0xFFCCCC99, 0xFFCCCCCC, 0xFFCCCCFF,
		0xFFCCFF00, 0xFFCCFF33, 0xFFCCFF66, 0xFFCCFF99, 0xFFCCFFCC, 0xFFCCFFFF,
		0xFFFF0000, 0xFFFF0033, 0xFFFF0066, 0xFFFF0099, 0xFFFF00CC, 0xFFFF00FF,
		0xFFFF3300, 0xFFFF3333, 0xFFFF3366, 0xFFFF3399, 0xFFFF33CC, 0xFFFF33FF,
		0xFFFF6600, 0xFFFF6633, 0xFFFF6666, 0xFFFF6699, 0xFFFF66CC, 0xFFFF66FF,
		0xFFFF9900, 0xFFFF9933, 0xFFFF9966, 0xFFFF9999, 0xFFFF99CC, 0xFFFF99FF,
		0xFFFFCC00, 0xFFFFCC33, 0xFFFFCC66, 0xFFFFCC99, 0xFFFFCCCC, 0xFFFFCCFF,
		0xFFFFFF00, 0xFFFFFF33, 0xFFFFFF66, 0xFFFFFF99, 0xFFFFFFCC, 0xFFFFFFFF
	};

	private ColorPalette2() {
	}

	public static ColorPalette2 createGrayscale(int numGrays) {
		int i, gray;
		ColorPalette2 palette = new ColorPalette2();
		
		// Counts outside 0..256 give null rather than an exception; a count of 0 gives a palette
		// with an empty array.
		if (numGrays < 0 || numGrays > 256)
			return null;
		palette.colors = new Color2[numGrays];
		if (palette.colors == null) {
			return null;
		}
		palette.size = 0;
		// With 256 grays, each entry's index is its own gray level, from 0 to 255.
		if (numGrays == 256) {
			for (i = 0; i < 256; i++)
				palette.colors[i] =
					Color2.fromArgb(255, i, i, i);
		} else {
			for (i = 0; i < numGrays; i++) {
				// Spreads the levels evenly from 0 to 255; for 4 grays, i*255/3 gives 0, 85, 170
				// and 255.
				gray = i * 255 / (numGrays - 1);
				palette.colors[i] = Color2.fromArgb(255, gray, gray, gray);
			}
		}

		return palette;
	}

	private ColorPalette2(int size, Color2[] entries) {
		this.size = size;
		this.colors = entries;
	}

	/**
	 * Returns the stored array itself, so writes through it change this palette.
	 */
	public Color2[] getColors(){
		return colors;
	}

	public int getSize(){
		return size;
	}

	boolean isIndexed(){
		return indexed;
	}

	public static ColorPalette2 createNonIndexed() {
		ColorPalette2 temp = new ColorPalette2();
		temp.indexed = false;
		return temp;
	}

	/**
	 * The array is kept as given, not copied, and firstUninitializedIndex becomes the value
	 * getSize returns.
	 */
	public static ColorPalette2 createWithColors(int firstUninitializedIndex, Color2[] entries)
	{
		return new ColorPalette2(firstUninitializedIndex, entries);
	}

	void setColor(int i, Color2 color)
	{
		// Bounds come from the array length, not from size. The slot receives color.copy() rather
		// than the caller's object, and a null color throws NullPointerException.
		if (i >= 0 && i < this.colors.length)
		{
			this.colors[i] = color.copy();
		}
		else
		{
			throw new ArrayIndexOutOfBoundsException();
		}
	}
}
