/*
 * Base for records with no payload: read consumes nothing, getSize reports zero and write leaves
 * the cursor where it was, so only the 6-byte header counts toward the total size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import java.io.IOException;

/// <summary>
/// The abstract record with no data.
/// </summary>
public abstract class EmptyRecord extends AbstractRecord
{
    @Override
    public void read(byte[] data, int cursor, int size) throws ImageFormatException, IOException
    {
        // Method intentionally left empty.
    }

    @Override
    public int getSize()
    {
        return 0;
    }

    @Override
    public int write(byte[] data, int cursor)
    {
        return cursor;
    }
}
