/*
 * Describes a container whose children are all IntPair records. When written, its header stores
 * the child count in the version field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/// OfficeArtFritContainer record structure.
public class OfficeArtFritContainer extends RecordContainer {

    /// Create record matcher
    public static RecordTypeMatcher newHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();
        matcher.setType((short) 0);
        // Matched by type 0 and instance 0xf118, with no version set.
        matcher.setInstance(0xf118);
        return matcher;
    }

    @Override
    protected void readHeader(BinaryReader2 reader) {
        // Validation only: a mismatch throws FormatException2.
        if (!RecordTypeMatcher.matchesNext(newHeader(), reader))
            throw new FormatException2("'OfficeArtFritContainer' structure is not valid");
    }

    @Override
    protected RecordHeader computeHeader() {
        // Three children give version 3; an empty container writes version 0.
        RecordHeader result = newHeader().toHeader();

        // set element amount.
        result.setVersion((short) getChildren().size());
        return result;
    }

    @Override
    protected BaseXmlWriter createChild() {
        return new IntPair();
    }
}
