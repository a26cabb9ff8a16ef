/*
 * Base for records whose payload begins with a rectangle: read decodes it with
 * ByteUtils.readRectangle at the given offset and keeps it in the protected bounds field.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.codec3.ByteUtils;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class RectangleRecord extends BaseRecord
{
    protected Rectangle bounds;

    @Override
    public void read(byte[] dataPacket, int offset, int type)
            throws RenderException, IOException
    {
        this.bounds = ByteUtils.readRectangle(dataPacket, offset);
        offset += 16;
    }
}
