/*
 * Builds a page record from a flag word, reading each optional field only when its bit is set.
 * Fields are read in ascending bit order from 0x01 to 0x1000, so the stream layout must follow
 * that order; unset bits leave the field at its default.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.PageRecord;

class PathFlagsReader {

    /**
     * Bit mask fixed at construction, so one reader instance always parses the same set of fields.
     */
    private final int flags;

    public PathFlagsReader(int flags) {
        this.flags = flags;
    }

    /**
     * Bits above 0x1000 are ignored. For flags 0x06 only number and columns are read, eight bytes
     * in total, and bounds stays unset.
     */
    public final PageRecord read(BinaryReader2 reader) {
        PageRecord prec = new PageRecord();

        // each set bit marks one optional field, read in bit order
        if ((flags & 0x01) > 0) {
            prec.setBounds(TransformReader.readTransform(reader));
        }

        if ((flags & 0x02) > 0) {
            prec.setNumber(reader.readInt32());
        }

        if ((flags & 0x04) > 0) {
            prec.setColumns(reader.readInt32());
        }

        if ((flags & 0x08) > 0) {
            prec.setRows(reader.readInt32());
        }

        if ((flags & 0x10) > 0) {
            prec.setGap(reader.readSingle());
        }

        if ((flags & 0x20) > 0) {
            prec.setIndex(reader.readInt32());
        }

        if ((flags & 0x40) > 0) {
            prec.setCount(reader.readInt32());
        }

        if ((flags & 0x80) > 0) {
            prec.setRatio(reader.readSingle());
        }

        if ((flags & 0x100) > 0) {
            prec.setImage(ImageReader.read(reader));
        }

        if ((flags & 0x200) > 0) {
            prec.setLevel(reader.readInt32());
        }

        if ((flags & 0x400) > 0) {
            prec.setHeader(Document2.read(reader));
        }

        if ((flags & 0x800) > 0) {
            prec.setFooter(FooterReader.read(reader));
        }

        if ((flags & 0x1000) > 0) {
            prec.setCoordinates(CoordinatesReader.read(reader));
        }

        return prec;
    }
}
