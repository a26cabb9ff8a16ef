/*
 * Reads a float weight followed by an int flag; the flag counts as enabled only when positive, so
 * zero and negative values both give false.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Flag;

public class FlaggedRecordReader
{
    public static Flag read( BinaryReader2 reader )
    {
        Flag entry = new Flag();
        entry.setWeight( reader.readFloat() );
        entry.setEnabled( reader.readInt() > 0 );

        return entry;
    }
}
