/*
 * Writes each paragraph of a section and, after each one, appends a frame entry to the page
 * holding the section's position and width plus fixed operands. Every entry made for one section
 * repeats the same bounds, because they come from the section and not from the paragraph.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.c.a.pd.internal.document2.DocSection;
import com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.records2.IndexTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SprmOperand;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;

import java.util.Iterator;

public class FrameWriter {

    public FrameWriter() {
    }

    public void writeFrames(DocSection originalSection, RenderContext2 context)
    {
        Iterator iterator = originalSection.getParagraphs().iterator();
        while (iterator.hasNext())
        {
            ((Paragraph2) iterator.next()).accept(context);

            // A new entry is made per paragraph, only after that paragraph has been visited with
            // the context.
            IndexTable index = context.getPage().getFrames().newEntry();
            // Position and width of the frame, in twips
            index.getEntries().add(SprmOperand.createWithShort(0x8418, (short)(UnitConverter.toTwips(originalSection.getBounds().getX()))));
            index.getEntries().add(SprmOperand.createWithShort(0x8419, (short)(UnitConverter.toTwips(originalSection.getBounds().getY()))));
            index.getEntries().add(SprmOperand.createWithShort(0x841a, (short)(UnitConverter.toTwips(originalSection.getBounds().getWidth()))));
            index.getEntries().add(SprmOperand.createWithBytes(0x261b, new byte[] { (byte) 0xf0 }));

            index.getEntries().add(SprmOperand.createWithBytes(0x2431, new byte[] { 0x00 }));
            index.getEntries().add(SprmOperand.createWithBytes(0x2437, new byte[] { 0x00 }));
            index.getEntries().add(SprmOperand.createWithBytes(0x2438, new byte[] { 0x00 }));
            index.getEntries().add(SprmOperand.createWithBytes(0x2448, new byte[] { 0x00 }));

            // The length is recomputed once all operands are in, so it counts every one of them.
            index.recalculateLength();
        }
    }
}
