/*
 * Reads, writes and renders a logical font record backed by a LogFont in its compact form. When
 * rawData is set it takes priority: getDataSize reports its length, and write copies it unchanged
 * instead of encoding fontData. render wraps fontData in a CachedFont and adds it to the
 * renderer's object table. readFaceName builds a CachedFont the same way to report its family.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingrecords;

import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.graphics.CachedFont;
import com.belvovio.editor.internal.c.a.i.internal.graphics.LogFont;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.io.IOException;

/**
 * Record which defines a logical font.
 *
 */
public final class FontRecord extends BaseRecord
{
    /**
     * Null after the no-argument constructor until parse runs.
     */
    LogFont fontData;
    byte[] rawData;

    public FontRecord()
    {
    }

    public FontRecord(LogFont fontData)
    {
        this.fontData = fontData;
    }

    @Override
    public void parse(byte[] data, int offset, int size) throws MetafileException, IOException
    {
        this.fontData = new LogFont();
        // Reading starts at offset, and the size argument is not used.
        this.fontData.readCompactFrom(data, offset);
    }

    @Override
    public int getRecordType()
    {
        return 0x02FB;
    }

    @Override
    public int getDataSize()
    {
        if (rawData != null)
            return rawData.length;
        return fontData.getCompactSize();
    }

    @Override
    public int write(byte[] data, int offset)
    {
        if (rawData != null)
        {
            System.arraycopy(rawData, 0, data, offset, rawData.length);
            // Returns the offset just past the copied bytes.
            return offset + rawData.length;
        }
        return fontData.writeCompactTo(data, offset);
    }

    @Override
    public void render(RenderContext2 renderer, Metafile metafile, int offset) throws MetafileException
    {
        renderer.addObject(new CachedFont(renderer, this.fontData));
        super.render(renderer, metafile, offset);
    }
    
    public String readFaceName(RenderContext2 renderer)
    {
        // Builds a new CachedFont on each call, and returns null when no font data has been parsed
        // or supplied.
        if (fontData != null)
            return new CachedFont(renderer, fontData).getFamily();

        return null;
    }
}
