/*
 * Groups three sub-records that are read and written back to back, with no count or length of
 * their own. Reading and writing use the same fixed order, so each sub-record must take exactly
 * its own bytes or every later field shifts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class CompositeBlock extends BaseXmlWriter {
    private HeaderRecord paragraphInfo = new HeaderRecord();
    private SectionRecord2 viewInfo = new SectionRecord2();
    private SizedRecord linkInfo = new SizedRecord();

    @Override
    protected void emitValue(BinaryReader2 reader) {
        paragraphInfo.writeValue(reader);
        viewInfo.writeValue(reader);
        linkInfo.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        paragraphInfo.writeValue(writer);
        viewInfo.writeValue(writer);
        linkInfo.writeValue(writer);
    }
}
