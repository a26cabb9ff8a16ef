/*
 * Reads a header followed by a variable number of section records whose count and reading mode
 * come from that header. Reading adds one new SectionRecord to the entries list per counted entry;
 * writing emits the header and then every entry in list order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.ArrayList;
import java.util.List;

public class RecordList extends BaseXmlWriter {

    private LinkedRecord header = new LinkedRecord();
    private List<SectionRecord> entries = new ArrayList<SectionRecord>();

    public LinkedRecord getHeader() {
        return header;
    }

    public void setHeader(LinkedRecord header1) {
        header = header1;
    }

    public List<SectionRecord> getEntries() {
        return entries;
    }

    public void setEntries(List<SectionRecord> entries) {
        this.entries = entries;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        getHeader().writeValue(reader);
        int count = getHeader().getPayload().getItems().getCount();
        // The rule wraps the same underlying stream, so section records move the shared position
        // forward; a nonzero value in the low 16 bits of the header flag switches the rule's mode
        // on.
        MarkupRule rule = new MarkupRule(reader.getBaseStream(), ((int) header.getPayload().getItems().getFlag() & (int) 0xFFFF) > 0);
        // Only the low 16 bits of the count are used, and a count of 0 reads no entries. Entries
        // are appended to the existing list, which is not cleared first.
        for (int i = 0; i < ((int) count & (int) 0xFFFF); i++) {
            SectionRecord record = new SectionRecord();
            record.writeValue(rule);
            getEntries().add(record);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        getHeader().writeValue(writer);
        for (SectionRecord item : getEntries()) {
            item.writeValue(writer);
        }
    }
}
