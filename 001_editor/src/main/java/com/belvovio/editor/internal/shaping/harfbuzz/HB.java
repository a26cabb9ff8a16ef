/*
 * Declares the static native entry points into HarfBuzz, which pass fonts and buffers around as
 * long handles. A static initializer loads the native library before any of these methods is
 * bound. Each handle from a create call is later passed to the matching destroy call.
 */
package com.belvovio.editor.internal.shaping.harfbuzz;

/**
 * HarfBuzz native methods
 */
public class HB
{
	static {
		// Runs once when the class is first initialized, so the library is loaded before any
		// native method below is called.
		NativeFontLoader loader = new NativeFontLoader();
		loader.load();
	}

	public static native long hb_font_create_from_data(byte[] data, int id);

	public static native void hb_shape(long font, long buffer, FeatureInfo[] features, int nfeatures);

	/**
	 * Returns the new x at index 0 and the new y at index 1, because Java cannot pass ints by
	 * reference.
	 */
	public static native int[] hb_font_add_glyph_origin_for_direction(long font, int glyph, int direction, int x, int y);

	public static native void hb_font_destroy(long font);

	public static native long hb_buffer_create(int size);

	public static native void hb_buffer_set_direction(long buffer, int direction);

	public static native void hb_buffer_set_script(long buffer, int script);

	public static native int hb_buffer_get_script(long buffer);

	public static native void hb_buffer_add_utf16(long buffer, String text, int text_length, int item_offset, int item_length);

	public static native void hb_buffer_guess_segment_properties(long buffer);

	public static native void hb_buffer_destroy(long buffer);

	public static native GlyphInfo[] hb_buffer_get_glyph_infos(long buffer);

	public static native GlyphPosition[] hb_buffer_get_glyph_positions(long buffer);

	public static native void hb_buffer_set_flags(long buffer, int val);

}
