/*
 * Holds one logical font for a font-creation record and turns it into a drawable font when the
 * record is rendered. Reading, size and writing all go through the compact layout of the held
 * LogFont. Rendering builds a TextFont from it, adds that to the context's object table, and then
 * passes the call on to the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.LogFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.TextFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

/**
 * Record (WMF CREATEFONTINDIRECT) which defines a logical font, kept in the compact WMF layout.
 */
public final class FontRecord extends AbstractRecord
{
    private LogFont fontData;

    /**
     * The given font is kept by reference, not copied.
     */
    public FontRecord(LogFont fontData)
    {
        this.fontData = fontData;
    }

    @Override
    public void read(byte[] data, int cursor, int size)
    {
        // The size argument is not used. A new LogFont replaces any font given to the constructor,
        // and it reads its compact form from the cursor onward.
        this.fontData = new LogFont();
        this.fontData.readCompact(data, cursor);
    }

    @Override
    public int getRecordType()
    {
        return 0x02FB;
    }

    @Override
    public int getSize()
    {
        // The data size, header left out, is the held font's compact size.
        return fontData.getCompactSize();
    }

    @Override
    public int write(byte[] data, int cursor)
    {
        // The offset returned is the one writeCompact gives back after writing the font's compact
        // form.
        return fontData.writeCompact(data, cursor);
    }

    /**
     * Adds a new font object, built for the graphics from the logical font, to the object table.
     */
    @Override
    public void render(GraphicsContext2 graphics, Metafile metafile, int wmfFileLength) throws ImageFormatException
    {
        graphics.addObject(new TextFont(graphics, this.fontData));
        super.render(graphics, metafile, wmfFileLength);
    }
}
