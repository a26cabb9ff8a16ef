/*
 * Base for records carrying one integer: read decodes it with ByteUtils.readInt at the given
 * offset and stores it in value for subclasses.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.codec3.ByteUtils;
import java.io.IOException;

public abstract class IntRecord extends BaseRecord
{
    protected int value;

    @Override
    public void read(byte[] dataPacket, int offset, int type)
            throws RenderException, IOException
    {
        this.value = ByteUtils.readInt(dataPacket, offset);
    }
}
