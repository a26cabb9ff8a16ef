/*
 * Decodes a ParagraphStyle whose fields are present only when their bit is set in the mask given
 * to the constructor. Fields are read in ascending bit order, from 0x01 (an affine matrix into
 * brush) to 0x1000 (a sized record into frame). A cleared bit reads nothing, so later fields
 * follow directly. FontRecordReader supplies the mask from the record it has just read.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.ParagraphStyle;

class FontDataReader {

    private final int flags;

    public FontDataReader(int flags) {
        this.flags = flags;
    }

    public final ParagraphStyle readFontData(BinaryReader2 reader) {
        ParagraphStyle result = new ParagraphStyle();

        // Example: a mask of 0x06 skips the matrix and reads spacingBefore then spacingAfter as
        // two ints, leaving every other field unset. Bits above 0x1000 are never tested, so they
        // read nothing.
        if ((flags & 0x01) > 0) {
            result.setBrush(ValueReader.readAffineMatrix(reader));
        }

        if ((flags & 0x02) > 0) {
            result.setSpacingBefore(reader.readInt());
        }

        if ((flags & 0x04) > 0) {
            result.setSpacingAfter(reader.readInt());
        }

        if ((flags & 0x08) > 0) {
            result.setIndent(reader.readInt());
        }

        if ((flags & 0x10) > 0) {
            result.setLineHeight(reader.readFloat());
        }

        if ((flags & 0x20) > 0) {
            result.setAlignment(reader.readInt());
        }

        if ((flags & 0x40) > 0) {
            result.setColor(reader.readInt());
        }

        if ((flags & 0x80) > 0) {
            result.setOpacity(reader.readFloat());
        }

        if ((flags & 0x100) > 0) {
            result.setBorderStyle(ObjectRecordReader.readObject(reader));
        }

        if ((flags & 0x200) > 0) {
            result.setFlags(reader.readInt());
        }

        if ((flags & 0x400) > 0) {
            result.setBackground(ObjectRecordReader.readObject(reader));
        }

        if ((flags & 0x800) > 0) {
            result.setShading(WrappedItemReader.readWrappedItem(reader));
        }

        if ((flags & 0x1000) > 0) {
            result.setFrame(SizedRecordReader.readSized(reader));
        }

        return result;
    }

}
