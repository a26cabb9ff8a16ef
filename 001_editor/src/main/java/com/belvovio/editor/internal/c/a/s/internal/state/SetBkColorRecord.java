/*
 * Reads one colour from the payload and, when processed, hands it to the context's fill colour
 * setter; the field stays null until read has run.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import java.awt.Color;
import java.io.IOException;
import com.belvovio.editor.internal.codec3.ByteUtils;

/**
 * EMR_SETBKCOLOR: the background colour as a COLORREF.
 */
public final class SetBkColorRecord extends BaseRecord
{
    @Override
    public int getRecordType()
    {
        return 25;
    }

    /**
     * Set only by read; processRecord passes it on as it is.
     */
    private Color color;

    @Override
    public void read(byte[] dataPacket, int offset, int length) throws RenderException, IOException
    {
        // ByteUtils.readColor decodes the colour from the bytes starting at offset; the length
        // argument is not used.
        this.color = ByteUtils.readColor(dataPacket, offset);
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        context.setFillColor(this.color);
    }
}
