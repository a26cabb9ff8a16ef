/*
 * Reads and writes a list of 4-byte colors behind a record header of type 0xF11E. emitValue checks
 * the next header, then reads as many colors as the header counts. emitAttribute rebuilds the
 * header from the list, so callers change the colors through getColors and the header follows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The split menu colors of a drawing group (record type 0xF11E): the fill, line, shadow and 3-D
 * colors last used, as 4-byte color references.
 */
public class MruColors extends BaseXmlWriter {
    private RecordHeader header = new RecordHeader();
    private final List<BorderStyle2> colors = new ArrayList<BorderStyle2>();

    /**
     * Returns the live list, so changes made through it are what emitAttribute writes.
     */
    public List<BorderStyle2> getColors() {
        return colors;
    }

    public static RecordTypeMatcher newHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();
        matcher.setType((short) 0);
        matcher.setInstance(0xF11E);
        return matcher;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // A mismatched header fails here, before the list or stored header is touched.
        if (!RecordTypeMatcher.matchesNext(newHeader(), reader)) {
            throw new FormatException2("'OfficeArtSplitMenuColorContainer' structure is not valid");
        }

        header.writeValue(reader);
        // Clearing first keeps a repeated read from piling colors onto earlier ones.
        colors.clear();
        // The header's instance field holds the number of colors.
        for (int i = 0; i < header.getVersion(); i++) {
            BorderStyle2 color = new BorderStyle2();
            color.writeValue(reader);
            colors.add(color);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // The count and byte length come from the list, 4 bytes per color. For example, 4 colors
        // give a length of 16. The count must stay below 4096 to fit its 12-bit field.
        header = newHeader().toHeader();
        header.setVersion((short) colors.size());
        header.setLength(4L * colors.size());
        header.writeValue(writer);
        for (BorderStyle2 color : colors) {
            color.writeValue(writer);
        }
    }
}
