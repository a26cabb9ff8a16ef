package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;

/**
 * Indexed reader.Writes ints to underlying sink.
 */
public class IndexedReader extends RasterReader {

	/**
	 * The color palette.
	 */
	private final PaletteSource palette;

	/**
	 * Initializes a new instance of the IndexedReader class.
	 *
	 * @param sink    The PixelWriter sink
	 * @param palette The palette.
	 * @param header The chunk.
	 */
	public IndexedReader(PixelWriter sink, PaletteSource palette, ImageHeader header) {
		super(sink, header);
		this.palette = palette;
	}

	/**
	 * Converts to ints.
	 *
	 * @param bytes The bytes.
	 * @return returns ints.
	 */
	@Override
	protected int[] toInts(byte[] bytes)
	{
		int[] ints = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++)
		{
			// Masking maps the signed byte to an index in 0..255.
			int index = bytes[i] & 0xff;
			ints[i] = palette.getEntryValue(index);
		}

		return ints;
	}

	/**
	 * Converts to ints.
	 *
	 * @param bytes The bytes.
	 * @param loadOptions options
	 * @return returns ints.
	 */
	@Override
	protected int[] toIntsWithOptions(byte[] bytes, ImageLoadOptions loadOptions)
    {
        int[] ints = new int[bytes.length];
        // A nonzero background option is used as the pixel value as it stands. Zero falls back to
        // the value of palette entry 0.
        int bgIndex = (loadOptions.getDataBackgroundColor().toArgb() != 0)
                ? loadOptions.getDataBackgroundColor().toArgb()
                : palette.getEntryValue(0);

        int palsize = palette.getPaletteSize();
        // Modes other than 1 and 2 leave every entry at 0.
        switch (loadOptions.getDataRecoveryMode())
        {
            case 1:
            	// stop at the first index outside the palette
            	for(int i = 0; i < bytes.length; i++) {
            		// The first index at or beyond the palette size ends the loop. That pixel and
            		// all later ones stay 0.
            		if ((bytes[i] & 0xff) >= palsize)
                    {
                        break;
                    }
                    
                    ints[i] = palette.getEntryValue(bytes[i] & 0xff);
				}
                break;

            case 2:
            	// indexes outside the palette get the background color
            	for(int i = 0; i < bytes.length; i++) {
                
                    // Out-of-range indexes take the background value and the loop goes on, so the
                    // output length always equals the input length.
                    if ((bytes[i] & 0xff) >= palsize)
                    {
                        ints[i] = bgIndex;
                    }
                    else
                    {
                        ints[i] = palette.getEntryValue(bytes[i] & 0xff);
                    }
            	}
                break;
        }

        return ints;
    }
}
