/*
 * Reads and writes the variable-length tail of a string format: the tab-stop floats, then the
 * character ranges. Each is sized by counts already held on the EmfPlusStringFormat.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCharacterRange;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusStringFormat;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusStringFormatData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;

public final class StringFormatDataCodec {

    public static EmfPlusStringFormatData readStringFormatData(EmfPlusStringFormat stringFormat, BinaryReader2 reader) {
        EmfPlusStringFormatData stringFormatData = new EmfPlusStringFormatData();
        // A count of zero or below leaves that array unset rather than empty.
        if (stringFormat.getTabstopCount() > 0) {
            stringFormatData.setTabStops(ByteArrayCodec.readFloatArray(stringFormat.getTabstopCount(), reader));
        }

        if (stringFormat.getRangeCount() > 0) {
            // CharacterRangeSerializer decodes each range in turn, so a range count of 2 reads two
            // ranges back to back.
            EmfPlusCharacterRange[] characterRanges = new EmfPlusCharacterRange[stringFormat.getRangeCount()];
            for (int i = 0; i < characterRanges.length; ++i) {
                characterRanges[i] = CharacterRangeSerializer.readCharacterRange(reader);
            }

            stringFormatData.setCharRange(characterRanges);
        }

        return stringFormatData;
    }

    /**
     * Writing relies on the format's counts rather than the array lengths. When a count is
     * positive, the matching array must be present and of that length for the data to read back.
     */
    public static void writeStringFormatData(EmfPlusStringFormatData stringFormatData, EmfPlusStringFormat stringFormat, BinaryWriter writer) {
        if (stringFormat.getTabstopCount() > 0) {
            ByteArrayCodec.writeFloatArray(stringFormatData.getTabStops(), writer);
        }

        if (stringFormat.getRangeCount() > 0) {
            for (EmfPlusCharacterRange characterRange : stringFormatData.getCharRange()) {
                CharacterRangeSerializer.writeCharacterRange(characterRange, writer);
            }
        }
    }

    private StringFormatDataCodec() {
    }
}
