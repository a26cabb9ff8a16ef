/*
 * Turns the payload of an EMF+ comment record into parsed records. It reads a leading 32-bit
 * signature and, only when that equals EMF_PLUS_SIGNATURE, hands the same stream to an
 * EmfPlusRecordReader. The reader continues after those four bytes and collects records into a
 * fresh RenderState. Any other signature yields null rather than an empty list, so callers must
 * check for it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commentrecords.CommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathstate.RenderState;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

import java.util.List;

public class EmfPlusParser {
    /// A signature for an EMF+ stream - "EMF+".
    private static final int EMF_PLUS_SIGNATURE = 0x2B464D45;

    public static List<BaseRecord> parse(CommentRecord comment) {
        MemoryStream2 memoryStream = new MemoryStream2(comment.getData());

        int signature = new BinaryReader2(memoryStream).readInt32();

        if (signature == EMF_PLUS_SIGNATURE) {
            RenderState renderState = new RenderState();
            EmfPlusRecordReader reader = new EmfPlusRecordReader(renderState, memoryStream);
            reader.readRecords(comment.getDataSize());
            return renderState.getItems();
        }

        return null;
    }
}
