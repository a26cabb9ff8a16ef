/*
 * Describes a group container whose children are each wrapped in a block. The block holds either a
 * nested group container or a shape container, chosen by the child's record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/// OfficeArtSpgrContainer record structure.
public class OfficeArtSpgrContainer extends RecordContainer {

    ///Create record matcher
    public static RecordTypeMatcher newHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();
        matcher.setType((short) 0xf);
        matcher.setVersion((short) 0x0);
        matcher.setInstance(0xf003);
        return matcher;
    }

    @Override
    protected void readHeader(BinaryReader2 reader) {
        // Only checks the next header against the matcher and throws FormatException2 on a
        // mismatch; this method does not read the header itself.
        if (!RecordTypeMatcher.matchesNext(newHeader(), reader))
            throw new FormatException2("'OfficeArtSpgrContainer' structure is not valid");

    }

    @Override
    protected RecordHeader computeHeader() {
        // A fixed header with version 0; unlike the frit container, the child count is not stored
        // in it.
        return newHeader().toHeader();
    }

    @Override
    protected BaseXmlWriter createChild() {
        return new SpgrContainerFileBlock();
    }
}
