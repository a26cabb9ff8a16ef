/*
 * Writes one placement record for a PlacedObject inside a RecordScope: a flags byte, the character
 * id and depth, then the matrix, name and clip id when present.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;

public class PlacementWriter extends WriterBase {
    public PlacementWriter(WriterContext context){
        super(context);
    }

    public final void writePlacement(PlacedObject placement) {
        boolean hasMatrix = placement.getMatrix() != null;
        boolean hasName = ArgumentGuard.hasText(placement.getName());

        RecordScope scope = new RecordScope(getContext());

        scope.begin();

        //Flags byte
        getBitWriter().writeBit(false, false);
        // The eight flag bits are written most significant first and the last one flushes, so the
        // byte is complete before the 16-bit fields.
        getBitWriter().writeBit(placement.isClipped(), false);
        getBitWriter().writeBit(hasName, false); // has_name_flag
        getBitWriter().writeBit(false, false);
        getBitWriter().writeBit(false, false);
        getBitWriter().writeBit(hasMatrix, false); // has_matrix_flag
        getBitWriter().writeBit(true, false); // has_character_flag
        getBitWriter().writeBit(false, true);

        getBitWriter().writeShort(placement.getCharacterId());
        getBitWriter().writeShort(placement.getDepth());

        if (hasMatrix){
            getBitWriter().writeMatrix(placement.getMatrix());
        }

        if (hasName) {
            getBitWriter().writeString(placement.getName());
        }

        if (placement.isClipped()) {
            // A clipped placement writes the character id plus one as an extra 16-bit field.
            getBitWriter().writeShort((short) (placement.getCharacterId() + 1));
        }

        scope.end(26);
    }
}
