/*
 * Reads the optional fields of an image attributes block, each present only when its bit in the
 * constructor's flag word is set. The checks run from bit 0x1 up to 0x1000 in ascending order,
 * which must match the order of the fields in the stream; reordering them would misalign every
 * later read. StrokeReader builds one of these from the flag word it reads itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusImageAttributesData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class ImageAttributesReader {
    private final int flags;

    public ImageAttributesReader(int flags) {
        this.flags = flags;
    }

    public final EmfPlusImageAttributesData read(BinaryReader2 binaryReader) {
        EmfPlusImageAttributesData emfPlusImageAttributesData = new EmfPlusImageAttributesData();

        // A clear bit skips its field entirely, reading no bytes and leaving that property unset.
        if ((flags & 0x1) > 0) {
            emfPlusImageAttributesData.setTransform(EmfPlusTransformReader.read(binaryReader));
        }

        if ((flags & 0x2) > 0) {
            emfPlusImageAttributesData.setWrapMode(binaryReader.readInt32());
        }

        if ((flags & 0x4) > 0) {
            emfPlusImageAttributesData.setClampColor(binaryReader.readInt32());
        }

        if ((flags & 0x8) > 0) {
            emfPlusImageAttributesData.setObjectClamp(binaryReader.readInt32());
        }

        if ((flags & 0x10) > 0) {
            emfPlusImageAttributesData.setGamma(binaryReader.readSingle());
        }

        if ((flags & 0x20) > 0) {
            emfPlusImageAttributesData.setNoOp(binaryReader.readInt32());
        }

        if ((flags & 0x40) > 0) {
            emfPlusImageAttributesData.setColorMatrixFlags(binaryReader.readInt32());
        }

        if ((flags & 0x80) > 0) {
            emfPlusImageAttributesData.setThreshold(binaryReader.readSingle());
        }

        if ((flags & 0x100) > 0) {
            emfPlusImageAttributesData.setLayer(FloatSectionReader.readFloatSection(binaryReader));
        }

        if ((flags & 0x200) > 0) {
            emfPlusImageAttributesData.setSizeLimit(binaryReader.readInt32());
        }

        if ((flags & 0x400) > 0) {
            emfPlusImageAttributesData.setSection(SectionReader.readSection(binaryReader));
        }

        if ((flags & 0x800) > 0) {
            emfPlusImageAttributesData.setPage(PageReader.readPage(binaryReader));
        }

        // Bit 0x1000 uses the same page reader as bit 0x800 but stores the result as text.
        if ((flags & 0x1000) > 0) {
            emfPlusImageAttributesData.setText(PageReader.readPage(binaryReader));
        }

        return emfPlusImageAttributesData;
    }
}
