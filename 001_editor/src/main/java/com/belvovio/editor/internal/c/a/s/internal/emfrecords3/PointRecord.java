/*
 * Base for single-point records, decoding exactly like AnchorPointRecord: read takes a Point from
 * ByteUtils.readPoint at the offset and keeps it in location.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.codec3.ByteUtils;
import java.awt.Point;
import java.io.IOException;

public abstract class PointRecord extends BaseRecord
{
    protected Point location;

    @Override
    public void read(byte[] dataPacket, int offset, int type)
            throws RenderException, IOException
    {
        this.location = ByteUtils.readPoint(dataPacket, offset);
    }
}
