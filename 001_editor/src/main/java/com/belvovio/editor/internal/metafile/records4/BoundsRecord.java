/*
 * Base for records whose body starts with a 16-byte bounding rectangle; read stores it in bounds
 * for subclasses and reads nothing after it.
 */
package com.belvovio.editor.internal.metafile.records4;

import java.awt.Rectangle;
import java.io.IOException;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

public abstract class BoundsRecord extends BaseRecord
{
    protected Rectangle bounds;

    @Override
    public void read(byte[] data, int offset, int len) throws RenderException, IOException
    {
        this.bounds = ByteUtils.readRectangle(data, offset);
        offset += 16;
    }
}
