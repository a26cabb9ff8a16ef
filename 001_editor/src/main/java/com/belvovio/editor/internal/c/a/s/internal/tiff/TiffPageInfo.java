/*
 * Holds a set of per-page values (dimensions, bits per sample, strip offset and byte count
 * holders, a compression header, tag and XMP objects, a file name and a byte-keyed index of
 * integer lists) as plain get/set properties. Nothing is validated or computed: each setter stores
 * exactly the number or reference it is given, and each getter returns that same field, so objects
 * obtained through getters are shared with this instance rather than separate copies.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiff;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.c.a.s.internal.jpeg2.ImageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.codec.JfifHeader;
import com.belvovio.editor.internal.c.a.s.internal.scope.ValueHolder;
import com.belvovio.editor.internal.tiff5.TiffWriter;

public class TiffPageInfo
{
    /**
     * Width and height start at 0 and stay 0 until their setters run; nothing here ties them to
     * the strip holders.
     */
    private int width;

    private int height;

    /**
     * Stored as a plain int with no range check, so zero or negative values are accepted as given.
     */
    private int bitsPerSample;

    private ImageRenderer palette;

    private ValueHolder stripOffsets;

    private ValueHolder stripByteCounts;

    private JfifHeader compression;

    private TiffWriter imageInfo;

    private XmpDocument tagDirectory;

    private String fileName;

    /**
     * Null until setPaletteIndex is called; getPaletteIndex returns this same dictionary, so
     * changes made through it affect this instance.
     */
    private Dictionary <Byte, List <Integer>> paletteIndex;

    public final int getWidth()
    {
        return width;
    }

    public final void setWidth(int value)
    {
        width = value;
    }

    public final int getHeight()
    {
        return height;
    }

    public final void setHeight(int value)
    {
        height = value;
    }

    public final int getBitsPerSample()
    {
        return bitsPerSample;
    }

    public final void setBitsPerSample(int value)
    {
        bitsPerSample = value;
    }

    public final ImageRenderer getPalette()
    {
        return palette;
    }

    public final void setPalette(ImageRenderer value)
    {
        palette = value;
    }

    public final ValueHolder getStripOffsets()
    {
        return stripOffsets;
    }

    public final void setStripOffsets(ValueHolder value)
    {
        stripOffsets = value;
    }

    public final ValueHolder getStripByteCounts()
    {
        return stripByteCounts;
    }

    public final void setStripByteCounts(ValueHolder value)
    {
        stripByteCounts = value;
    }

    public final JfifHeader getCompression()
    {
        return compression;
    }

    public final void setCompression(JfifHeader value)
    {
        compression = value;
    }

    public final TiffWriter getImageInfo()
    {
        return imageInfo;
    }

    public final void setImageInfo(TiffWriter value)
    {
        imageInfo = value;
    }

    public final XmpDocument getTagDirectory()
    {
        return tagDirectory;
    }

    public final void setTagDirectory(XmpDocument value)
    {
        tagDirectory = value;
    }

    public final String getFileName()
    {
        return fileName;
    }

    public final void setFileName(String value)
    {
        fileName = value;
    }

    public final Dictionary<Byte, List <Integer>> getPaletteIndex()
    {
        return paletteIndex;
    }

    public final void setPaletteIndex(Dictionary <Byte, List <Integer>> value)
    {
        paletteIndex = value;
    }
}
