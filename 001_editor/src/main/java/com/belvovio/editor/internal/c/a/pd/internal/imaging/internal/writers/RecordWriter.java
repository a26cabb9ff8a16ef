/*
 * Writes one link record: its type widened to long, then the node serialized by the writer that
 * matches the type, with types 1 to 5 sharing ContinuationWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Branch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPathRecordData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Link;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public class RecordWriter
{
    public static void write(Link recordData, BinaryWriter writer)
    {
        writer.write((long)recordData.getType());

        // The type is written before dispatch, so every record, even an unmatched one, starts with
        // it.
        switch (recordData.getType())
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                Branch lineToData = (Branch)recordData.getNode();
                ContinuationWriter.write(lineToData, writer);
                break;

            case 268435456:
                ArrayWriter.write(recordData.getNode(), writer);
                break;

            case 268435457:
                EmfPlusPathRecordData pathRecordData = (EmfPlusPathRecordData)recordData.getNode();
                PathRecordWriter.write(pathRecordData, writer);
                break;

            // Any other type ends with just the type tag; its node is not written.
            default:
                break;
        }
    }
}
