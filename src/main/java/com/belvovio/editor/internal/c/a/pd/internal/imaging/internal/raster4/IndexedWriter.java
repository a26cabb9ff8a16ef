package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PaletteCache;

/**
 * Indexed pixel writer.Writes to underlying sink.
 */
public class IndexedWriter extends RasterWriter {
	/**
	 * The palette
	 */
	private final PaletteSource palette;
	/**
	 * The colorLookup
	 */
	private final PaletteCache colorLookup;

	/**
	 * Initializes a new instance of the IndexedWriter class.
	 *
	 * @param sink    The sink.
	 * @param palette The palette.
	 */
	public IndexedWriter(ByteRasterSink sink, PaletteSource palette) {
        super(sink);
		this.palette = palette;
		// The lookup cache is built once from the palette given here and reused for every write
		// call.
		this.colorLookup = new PaletteCache(this.palette);
	}

	/**
	 * Converts to bytes.
	 *
	 * @param ints The ints.
	 * @return returns bytes.
	 */
	@Override
	protected byte[] toBytes(int[] ints)
	{
		byte[] data = new byte[ints.length];
        for(int i = 0; i < ints.length; i++) {
            int index = colorLookup.getEntryIndex(ints[i]);
            // The byte cast keeps only the low 8 bits of the index, so indexes must lie in 0..255
            // to survive.
            data[i] = (byte)index;
        }
		return data;
	}
}
