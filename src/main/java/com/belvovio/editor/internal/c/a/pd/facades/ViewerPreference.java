/*
 * Bit flags for viewer preferences. Each constant is a distinct power of two from 2^0 to 2^24, so
 * settings combine with bitwise OR and are tested with AND. For example, FIT_WINDOW |
 * CENTER_WINDOW = 2048 + 4096 = 6144.
 */
package com.belvovio.editor.internal.c.a.pd.facades;

/** 
 <p>Represents viewer preferences settings.</p>
*/
public final class ViewerPreference
{
	/**
	 * The constants are not declared in bit order: this one is bit 20, and the three flags above
	 * the direction pair sit at bits 18 to 20.
	 */
	public static final int PAGE_MODE_USE_OC = 1048576;
	public static final int DISPLAY_DOC_TITLE = 262144;
	public static final int NON_FULL_SCREEN_PAGE_MODE_USE_OC = 524288;
	public static final int PAGE_LAYOUT_SINGLE_PAGE = 1;
	public static final int PAGE_LAYOUT_ONE_COLUMN = 2;
	public static final int PAGE_LAYOUT_TWO_COLUMN_LEFT = 4;
	public static final int PAGE_LAYOUT_TWO_COLUMN_RIGHT = 8;
	public static final int PAGE_MODE_USE_NONE = 16;
	public static final int PAGE_MODE_USE_OUTLINES = 32;
	public static final int PAGE_MODE_USE_THUMBS = 64;
	public static final int PAGE_MODE_FULL_SCREEN = 128;
	public static final int PAGE_MODE_USE_ATTACHMENT = 2097152;
	public static final int HIDE_TOOLBAR = 256;
	public static final int HIDE_MENUBAR = 512;
	public static final int HIDE_WINDOW_UI = 1024;
	public static final int FIT_WINDOW = 2048;
	public static final int CENTER_WINDOW = 4096;
	public static final int NON_FULL_SCREEN_PAGE_MODE_USE_NONE = 8192;
	public static final int NON_FULL_SCREEN_PAGE_MODE_USE_OUTLINES = 16384;
	public static final int NON_FULL_SCREEN_PAGE_MODE_USE_THUMBS = 32768;
	/**
	 * Reading direction uses bits 16 and 17, and duplex handling uses bits 22 to 24.
	 */
	public static final int DIRECTION_L_2_R = 65536;
	public static final int DIRECTION_R_2_L = 131072;
	public static final int SIMPLEX = 4194304;
	public static final int DUPLEX_FLIP_SHORT_EDGE = 8388608;
	public static final int DUPLEX_FLIP_LONG_EDGE = 16777216;
}
