/*
 * Builds an EmfPanose by passing each setter the next byte of the stream; afterwards the caller's
 * reader stands ten bytes further on.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfPanose;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * Reads the 10-byte PANOSE font classification, one byte per field in record order.
 */
public final class PanoseSerializer {
    private PanoseSerializer() {
    }

    public static EmfPanose readPanose(BinaryReader2 reader) {
        EmfPanose panose = new EmfPanose();

        // Each readByte advances the stream, so the order of these calls decides which byte lands
        // in which field; swapping two lines would swap two fields.
        panose.setFamilyType(reader.readByte());
        panose.setSerifStyle(reader.readByte());
        panose.setWeight(reader.readByte());
        panose.setProportion(reader.readByte());
        panose.setContrast(reader.readByte());
        panose.setStrokeVariation(reader.readByte());
        panose.setArmStyle(reader.readByte());
        panose.setLetterform(reader.readByte());
        panose.setMidline(reader.readByte());
        panose.setXHeight(reader.readByte());

        return panose;
    }
}
