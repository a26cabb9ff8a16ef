/*
 * Reads four 32-bit integers and hands them to the context's bounds setter when processed; the
 * fields hold zero until read has run.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import java.io.IOException;
import com.belvovio.editor.internal.codec3.ByteUtils;

/**
 * EMR_SCALEWINDOWEXTEX: xNum, xDenom, yNum, yDenom as 32-bit values; the window extent becomes cx * xNum / xDenom, cy * yNum / yDenom.
 */
public final class ScaleWindowExtRecord extends BaseRecord
{
    @Override
    public int getRecordType()
    {
        return 32;
    }

    private int xNum;

    private int xDenom;

    private int yNum;

    private int yDenom;

    @Override
    public void read(byte[] dataPacket, int offset, int length) throws RenderException, IOException
    {
        // xNum, xDenom, yNum and yDenom come from offsets 0, 4, 8 and 12, so 16 payload bytes are
        // read whatever length says.
        this.xNum = ByteUtils.readInt(dataPacket, offset);
        this.xDenom = ByteUtils.readInt(dataPacket, offset + 4);
        this.yNum = ByteUtils.readInt(dataPacket, offset + 8);
        this.yDenom = ByteUtils.readInt(dataPacket, offset + 12);
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        // Both numerators go first, then both denominators, unlike the stored order; with no
        // division here, a zero denominator is passed on unchanged.
        context.setBoundsRect(this.xNum, this.yNum, this.xDenom, this.yDenom);
    }
}
