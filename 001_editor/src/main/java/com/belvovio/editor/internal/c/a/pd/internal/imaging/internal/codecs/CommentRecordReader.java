/*
 * Reads the body of a GDIC comment. An int32 public identifier picks one of four sub-readers, and
 * the resulting record gets the outer size and replaces result[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfRecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public final class CommentRecordReader
{
    public static boolean readCommentRecord(ObjectBase[] result, BinaryReader2 reader, int size, int type)
    {
        // Widening to long keeps the sign, so the int cast in the switch restores the exact value
        // and the high-bit case 0x80000001 still matches.
        final long PublicCommentIdentifier = reader.readInt32();
        EmfRecordBase record;
        
        switch ((int)PublicCommentIdentifier)
        {
            // The reserved identifiers 0x40 and 0x80, like any identifier not listed, raise
            // ArgumentOutOfRangeException instead of returning false.
            case 0x40:
            case 0x80:
                throw new ArgumentOutOfRangeException("This comment record is reserved and MUST NOT be used in an EMF metafile.");
            case 2:
                record = EmfPlusStringRecordUtil.readStringRecord(result[0], reader, type, PublicCommentIdentifier);                
                break;
            case 3:
                record = EndGroupCommentReader.read(result[0], reader, type, PublicCommentIdentifier);
                break;
            case 0x80000001:
                record = PayloadRecordReader.read(result[0], reader, type, PublicCommentIdentifier);
                break;
            case 0x40000004:
                record = EmfPlusMultiEntryRecordUtil.readMultiEntryRecord(result[0], reader, type, PublicCommentIdentifier);
                break;
            default:
                throw new ArgumentOutOfRangeException("PublicCommentIdentifier");
        }

        // false is returned only when a sub-reader yields null, and result[0] is then left
        // unchanged.
        if (record != null)
        {
            result[0] = record;
            record.setSize(size);

            return true;
        }

        return false;
    }


    private CommentRecordReader()
    {
    }
}
