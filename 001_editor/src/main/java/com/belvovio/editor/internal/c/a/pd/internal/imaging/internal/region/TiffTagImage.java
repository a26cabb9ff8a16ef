/*
 * Reads image geometry and JPEG parameters from a TIFF tag array and renders the JPEG-compressed
 * data they describe. setTags stores the array and copies selected values into fields. These are
 * the width, height, rows per strip, JPEG offset and length, restart interval, and the offset
 * tables for quantization, DC and AC. Each render overload passes the JPEG offset and this entity
 * to a tiled or stream image source. It runs that source with Argb32Loader over a clone of the
 * bounds, then disposes of it in a finally block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5.PartialArgbImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5.ProcessedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5.RawStreamImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5.RawTiledImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5.TiledImageBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class TiffTagImage extends CadEntity
{
	private TiffDataType2[] tags;

	public final TiffDataType2[] getTags()
	{
		return tags;
	}

	public final void setTags(TiffDataType2[] value)
	{
		tags = value;

        // A null array throws a NullPointerException here. Only tags that are present overwrite a
        // field; the others keep their earlier values, 0 or null by default. When an id appears
        // more than once, the last tag wins.
        for (TiffDataType2 t : tags)
        {
            // Any id that is not listed below is ignored.
            switch (t.getId())
            {
                case 256: // ImageWidth
                    int[] tWidth = TypeHelper.cast(t.getValue(), int[].class);
                    // Only the first element is used, and an empty array throws
                    // ArrayIndexOutOfBoundsException. The 0xffff mask keeps the low 16 bits, so
                    // for example 70000 becomes 4464.
                    if (tWidth != null) width = (int) tWidth[0] & 0xffff;
                    break;

                case 257: // ImageLength
                    int[] tHeight = TypeHelper.cast(t.getValue(), int[].class);
                    if (tHeight != null) height = (int) tHeight[0] & 0xffff;
                    break;

                case 278: // RowsPerStrip
                    int[] tRowsPerStrip = TypeHelper.cast(t.getValue(), int[].class);
                    if (tRowsPerStrip != null) rowsPerStrip = (int) tRowsPerStrip[0] & 0xffff;
                    break;

                case 513: // JPEG Interchange Format (JpegIFOffset)
                    long[] offset = TypeHelper.cast(t.getValue(), long[].class);
                    // The mask keeps the low 32 bits, so a value read as -1 becomes 4294967295.
                    if (offset != null) jpegOffset = (long) offset[0] & 0xffffffffL;
                    break;

                case 514: // JPEG Interchange Format Length (JpegIFByteCount)
                    long[] jpegLen = TypeHelper.cast(t.getValue(), long[].class);
                    // Unlike the offset, the length is cast to int without a mask.
                    if (jpegLen != null) jpegLength = (int) jpegLen[0];
                    break;

                case 515: // RestartInterval (TIFF-JPEG DRI)
                    long[] jpegRestartInt = TypeHelper.cast(t.getValue(), long[].class);
                    if (jpegRestartInt != null) jpegRestartInterval = (int) jpegRestartInt[0];
                    break;

                case 519: // TIFF-JPEG QT offsets
                    long[] jQTables =TypeHelper.cast(t.getValue(), long[].class);
                    if (jQTables != null)
                    {
                        jpegQTables = new long[jQTables.length];
                        // The tag's array is copied into a new one, so later changes to the tag
                        // value do not reach this field.
                        System.arraycopy(jQTables, 0, jpegQTables, 0, jpegQTables.length);
                    }
                    break;

                case 520: // TIFF-JPEG DC table offsets
                    long[] jDcTables = TypeHelper.cast(t.getValue(), long[].class);
                    if (jDcTables != null)
                    {
                        jpegDcTables = new long[jDcTables.length];
                        System.arraycopy(jDcTables, 0, jpegDcTables, 0, jpegDcTables.length);
                    }
                    break;

                case 521: // TIFF-JPEG AC table offsets
                    long[] jAcTables = TypeHelper.cast(t.getValue(), long[].class);
                    if (jAcTables != null)
                    {
                        jpegAcTables = new long[jAcTables.length];
                        System.arraycopy(jAcTables, 0, jpegAcTables, 0, jpegAcTables.length);
                    }
                    break;
            }
        }
    }

    private int width;

    public final int getWidth()
    {
        return width;
    }

    private int height;

    public final int getHeight()
    {
        return height;
    }

    private int rowsPerStrip;

    public final int getRowsPerStrip()
    {
        return rowsPerStrip;
    }

    private int jpegLength;

    public final int getJpegLength()
    {
        return jpegLength;
    }

    private long jpegOffset;

    /**
     * The cast keeps only the low 32 bits; an offset of 0x80000000, for example, comes back as
     * -2147483648. The render methods pass the long field directly.
     */
    public final int getJpegOffset()
    {
        return (int)jpegOffset;
    }

    private int jpegRestartInterval;

    public final int getJpegRestartInterval()
    {
        return jpegRestartInterval;
    }

    private long[] jpegAcTables;

    public final long[] getJpegAcTables()
    {
        return jpegAcTables;
    }

    private long[] jpegDcTables;

    public final long[] getJpegDcTables()
    {
        return jpegDcTables;
    }

    private long[] jpegQTables;

    public final long[] getJpegQTables()
    {
        return jpegQTables;
    }

    public TiffTagImage(ImageInfo info, int dataOffset, int dataSize, ImageLoadOptions options)
    {
        super(info, dataOffset, dataSize, options);
    }

    @Override
    public void render(DataReader buffer, Rectangle2 bounds, ImageProcessor processor)
    {
        TiledImageBase image = null;
        
        // A tiled image gets a PartialArgbImage; a strip image gets a ProcessedImage. Both start
        // from the same JPEG offset.
        if (isTiled())
        {
            image = new PartialArgbImage(buffer, processor, jpegOffset, this);
        }
        else
        {
            image = new ProcessedImage(buffer, processor, jpegOffset, this);
        }

        // The image is cast to Disposable in the finally block, so whatever source is chosen must
        // implement that interface.
        try
        {
            Argb32Loader.load(bounds.Clone(), image, getLoadOptions());
        }
        finally
        {
            ((Disposable) image).dispose();
        }
    }

    @Override
    public void render(DataReader buffer, Rectangle2 bounds, RawDataSettings2 settings, RegionProcessor processor)
    {
        TiledImageBase image = null;
        // The raw path makes the same tiled-or-stream choice, but passes the caller's settings and
        // region processor instead of an image processor.
        if (isTiled())
        {
            image = new RawTiledImage(buffer, jpegOffset, this, settings, processor);
        }
        else
        {
            image = new RawStreamImage(buffer, jpegOffset, this, settings, processor);
        }

        try
        {
            Argb32Loader.load(bounds.Clone(), image, getLoadOptions());
        }
        finally
        {
            ((Disposable) image).dispose();
        }
    }
}
