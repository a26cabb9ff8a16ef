package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;

/**
 * Writes PlaceObject family tags (PlaceObject, PlaceObject2).
 * PlaceObject places a character at a given depth on the display list.
 * PlaceObject2 additionally supports names and clip depths.
 */
public class PlaceObjectTagWriter extends TagWriterBase {

    public PlaceObjectTagWriter(DocumentWriterContext context) {
        super(context);
    }

    /**
     * Writes the legacy PlaceObject tag.
     * Installs the character at depth 3 with the given matrix, or with a new default matrix when none is set.
     *
     * @param placed the object to place
     */
    public void writePlaceObject(PlacedObject placed) {
        // The header stays a placeholder until endTag, which takes everything written between the
        // two calls as the tag length, so nothing else may write to the stream in between.
        TagHeaderWriter tagHeader = new TagHeaderWriter(getContext());
        tagHeader.beginTag();

        getBits().writeShort(placed.getCharacterId());
        // Depth is fixed at 3 for every legacy placement, whatever depth the placed object
        // carries.
        getBits().writeShort(3); // depth

        Matrix2 mat = placed.getMatrix();
        // The legacy tag has no flag that marks the matrix optional, so a missing matrix is
        // written as a new Matrix2 rather than left out.
        if (mat == null)
            mat = new Matrix2();

        getBits().writeTransform(mat);

        tagHeader.endTag(SwfTagCodes.placeObject);
    }

    /**
     * Writes a PlaceObject2 tag installing a character at the object's depth with the specified transform matrix.
     * PlaceObject2 format:
     * 1 UI16 Depth (Depth of new or existing character)
     * 1 UI16 CharacterId (ID of character to place)
     * 1 MATRIX Matrix (Transform matrix data, optional)
     * 1 CXFORMWITHALPHA Color transform data (optional)
     * 1 UI16 Ratio (Ratio value, optional)
     * 1 STRING Name (Name of character, optional)
     * 1 UI16 ClipDepth (Clip depth, optional)
     *
     * @param placed The object to place on the display list.
     */
    public void writePlaceObject2(PlacedObject placed) {
        // Only the matrix, name and clip-depth flags can vary; clip actions, ratio and colour
        // transform are always false, so those fields are never emitted.
        boolean hasMatrix = placed.getMatrix() != null;
        boolean hasName = ConversionUtils2.isNonEmpty(placed.getName());
        boolean hasClipActions = false;
        boolean hasClipDepth = placed.hasClipDepth();
        boolean hasRatio = false;
        boolean hasColorTransform = false;
        boolean pmove = false;
        boolean place = true;

        TagHeaderWriter tagHeader = new TagHeaderWriter(getContext());
        tagHeader.beginTag();

        // The eight flag bits fill exactly one byte, in the order the format defines: clip actions
        // first, move last.
        getBits().writeBit(hasClipActions, false);
        getBits().writeBit(hasClipDepth, false);
        getBits().writeBit(hasName, false);
        getBits().writeBit(hasRatio, false);
        getBits().writeBit(hasColorTransform, false);
        getBits().writeBit(hasMatrix, false);
        // Setting the character bit announces the CharacterId below; with the move bit clear, a
        // new character is placed at this depth rather than an existing one being modified.
        getBits().writeBit(place, false);
        getBits().writeBit(pmove, true);

        // Depth of new character
        getBits().writeShort(placed.getDepth());
        // ID of character to place
        getBits().writeShort(placed.getCharacterId());
        // Transform matrix data, optional
        if (hasMatrix)
            getBits().writeTransform(placed.getMatrix());
        // Name of character, optional
        if (hasName)
            getBits().writeString(placed.getName());
        // Clip depth, optional
        if (hasClipDepth)
            getBits().writeShort((short) (placed.getDepth() + 1));

        // The optional fields above must stay in format order (matrix, name, clip depth), because
        // a reader finds them only through the flag bits and has no markers to go by.
        tagHeader.endTag(SwfTagCodes.placeObject2);
    }
}
