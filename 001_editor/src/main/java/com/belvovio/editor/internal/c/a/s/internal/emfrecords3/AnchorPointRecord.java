/*
 * Base for records whose payload is one point: read decodes a Point with ByteUtils.readPoint at
 * the given offset and keeps it in location for subclasses.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.codec3.ByteUtils;
import java.awt.Point;
import java.io.IOException;

public abstract class AnchorPointRecord extends BaseRecord
{
    protected Point location;

    @Override
    public void read(byte[] dataPacket, int offset,  int type)
            throws RenderException, IOException
    {
        this.location = ByteUtils.readPoint(dataPacket, offset);
    }
}
