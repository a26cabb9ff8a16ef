/*
 * Writes a PrivateDict as CFF dictionary bytes through the PathData helpers. A field is written
 * only when it differs from its default or, for arrays, is non-empty. The third argument of each
 * write is true for exactly the operators that PsTokenReader decodes after an escape byte 12, and
 * false for single-byte ones.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class PrivateDictWriter extends PathData implements Writable {
	PrivateDict privateDict;
	FontContext context;

	public PrivateDictWriter(FontContext context, PrivateDict privateDict, ByteWriter writer) {
		super(writer);
		this.privateDict = privateDict;
		this.context = context;
	}

	@Override
	public void write() {
        // Fields go out in a fixed order: the four blue arrays, blue scale, shift and fuzz, the
        // standard stem widths, the snap arrays, the flag and other numbers, the two widths, and
        // last the Subrs offset.
        PrivateDict dict = privateDict;

        if (dict.getBlueValues().length != 0)
        {
        	writeArray(dict.getBlueValues(), (byte) 6, false);
        }

        if (dict.getOtherBlues().length != 0)
        {
        	writeArray(dict.getOtherBlues(), (byte) 7, false);
        }

        if (dict.getFamilyBlues().length != 0)
        {
        	writeArray(dict.getFamilyBlues(), (byte) 8, false);
        }

        if (dict.getFamilyOtherBlues().length != 0)
        {
        	writeArray(dict.getFamilyOtherBlues(), (byte) 9, false);
        }

        // The defaults compared against are BlueScale 0.039625, BlueShift 7, BlueFuzz 1 and
        // ExpansionFactor 0.06, and 0 for the language group, random seed and both widths; a field
        // equal to its default is not written.
        if (dict.getBlueScale() != 0.039625)
        {
        	writeReal(dict.getBlueScale(), (byte) 9, true);
        }

        if (dict.getBlueShift() != 7)
        {
        	writeInt(dict.getBlueShift(), (byte) 10, true);
        }

        if (dict.getBlueFuzz() != 1)
        {
        	writeInt(dict.getBlueFuzz(), (byte) 11, true);
        }

        // -1 marks StdHW and StdVW as unset.
        if (dict.getStdHW() != -1)
        {
        	writeInt(dict.getStdHW(), (byte) 10, false);
        }

        if (dict.getStdVW() != -1)
        {
        	writeInt(dict.getStdVW(), (byte) 11, false);
        }

        if (dict.getStemSnapH().length != 0)
        {
        	writeArray(dict.getStemSnapH(), (byte) 12, true);
        }

        if (dict.getStemSnapV().length != 0)
        {
        	writeArray(dict.getStemSnapV(), (byte) 13, true);
        }

        // ForceBold is written only when true, so the flag written is always true.
        if (dict.isForceBold())
        {
        	writeFlag(dict.isForceBold(), (byte) 14, true);
        }

        if (dict.getLanguageGroup() != 0)
        {
        	writeInt(dict.getLanguageGroup(), (byte) 17, true);
        }

        if (dict.getExpansionFactor() != 0.06)
        {
        	writeReal(dict.getExpansionFactor(), (byte) 18, true);
        }

        if (dict.getInitialRandomSeed() != 0)
        {
        	writeInt(dict.getInitialRandomSeed(), (byte) 19, true);
        }

        if (dict.getDefaultWidthX() != 0)
        {
        	writeInt(dict.getDefaultWidthX(), (byte) 20, false);
        }

        if (dict.getNominalWidthX() != 0)
        {
        	writeInt(dict.getNominalWidthX(), (byte) 21, false);
        }

        // The Subrs offset is written only when the context has charstrings, using writeReal with
        // operator 19.
        if (context.getCharStrings() != null)
        {
        	writeReal(dict.getSubrsOffset(), (byte) 19, false);
        }
    }
}
