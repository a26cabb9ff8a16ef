/*
 * Reads and writes a sequence of PcdtEntry records followed by one ClxRecord trailer. emitValue
 * keeps creating entries until readNext reports none left, then reads the trailer from where the
 * entries stopped. emitAttribute writes the entries in list order and then the trailer, keeping
 * the same layout. equals compares the shape of two structures rather than their full content.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;

import java.util.ArrayList;
import java.util.List;

public class PcdtStructure extends BaseXmlWriter {
    public final List<PcdtEntry> entries = new ArrayList<PcdtEntry>();
    public ClxRecord trailer = new ClxRecord();

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Each entry is read by calling readNext and then writeValue with the reader. An entry
        // whose readNext returns false ends the loop and is not added to the list.
        for (;;) {
            PcdtEntry entry = new PcdtEntry();
            if (!entry.readNext(reader)) {
                break;
            }
            entry.writeValue(reader);
            this.entries.add(entry);
        }

        this.trailer.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        if (this.trailer == null) {
            throw new SystemException2("'pcdt' structure is not valid");
        }

        for (PcdtEntry entry : this.entries) {
            entry.writeValue(writer);
        }

        this.trailer.writeValue(writer);
    }

    /**
     * Two structures are equal when they match in the number of entries, the trailer offset, the
     * counts of PLC offsets and pieces, and the PLC count. Piece by piece, they must also match in
     * flags and in the runtime type of each value. Entry contents and the piece values themselves
     * are not compared, so structures holding different data can compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        PcdtStructure record2 = TypeHelper.as(obj, PcdtStructure.class);
        if (record2 == null) {
            return false;
        }

        if (this.entries.size() != record2.entries.size()) {
            return false;
        }

        if (this.trailer.getOffset() != record2.trailer.getOffset()) {
            return false;
        }

        if (this.trailer.getPlc().getOffsets().size() != record2.trailer.getPlc().getOffsets().size()) {
            return false;
        }

        if (this.trailer.getPlc().getCount() != record2.trailer.getPlc().getCount()) {
            return false;
        }

        if (this.trailer.getPlc().getPieces().size() != record2.trailer.getPlc().getPieces().size()) {
            return false;
        }

        for (int i = 0; i < this.trailer.getPlc().getPieces().size(); i++) {
            PieceDescriptor pieceDescriptor1 = (PieceDescriptor) this.trailer.getPlc().getPieces().get(i);
            PieceDescriptor pieceDescriptor2 = (PieceDescriptor) record2.trailer.getPlc().getPieces().get(i);

            if (pieceDescriptor1.getPieceInfo().getFlags() != pieceDescriptor2.getPieceInfo().getFlags()) {
                return false;
            }
            
            if (RuntimeTypes.typeOf(pieceDescriptor1.getValue()) !=
                    RuntimeTypes.typeOf(pieceDescriptor2.getValue())) {
                return false;
            }
        }

        return true;
    }
}
