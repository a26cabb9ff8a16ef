/*
 * Base for records with nothing to decode: read reads no bytes and sets no fields, leaving all
 * behaviour to processRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import java.io.IOException;

public abstract class EmptyRecord extends BaseRecord
{
    @Override
    public void read(byte[] dataPacket, int offset, int type)
            throws RenderException, IOException
    {
    }
}
