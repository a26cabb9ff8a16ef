/*
 * Serializes one record into a BinaryWriter: a length-prefixed tag name, then a flag byte telling
 * which optional fields follow, then forward-encoded integers. The constructor fixes the offsets,
 * level and text, and the setters fill the remaining fields. All setters must run before write,
 * because write and getTagName read those fields directly and an unset int stays 0. The tag name
 * and the text are both encoded through the same CodePage.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class ListLevelRecord extends RtfElementHandler {
    ListLevelRecord(int start, int end, int length, int level, String text, CodePage encoder) {
        startOffset = start;
        endOffset = end;
        lengthOffset = length;
        this.level = level;
        this.text = text;
        this.encoder = encoder;
    }

    @Override
    final void write(BinaryWriter output) throws Exception {
        // The tag name depends on flagValue and textOffset, so both setters must have run first;
        // the encoded byte count goes out as a single byte ahead of the bytes.
        byte[] bytes = encoder.getBytes(getTagName());
        output.writeByte((byte)bytes.length);
        output.writeBytes(bytes);

        // The flag byte starts with every bit set (0xFF). It loses 0x10 when there is no optional
        // index and 0x60 when the secondary pair is incomplete, so with neither present it ends as
        // 0x8F.
        byte f = -1;
        if (optionalIndex == -1)
            f &= ~0x10;
        if (secondaryIndex == -1 && secondaryOffset == -1)
            f &= ~0x60;
        output.writeByte(f);
        output.writeBytes(BinaryRecordReader.toForwardEncodedBytes(startOffset));
        output.writeBytes(BinaryRecordReader.toForwardEncodedBytes(unitWidth));
        output.writeBytes(BinaryRecordReader.toForwardEncodedBytes(trailerOffset));
        // Level is written zero-based, so level 1 goes out as 0.
        output.writeBytes(BinaryRecordReader.toForwardEncodedBytes(level - 1));
        if (optionalIndex != -1)
            output.writeBytes(BinaryRecordReader.toForwardEncodedBytes(optionalIndex));
        // The secondary fields are written only as a pair, matching the 0x60 bits cleared above;
        // if only one of them is set, neither is written.
        if (secondaryIndex != -1 && secondaryOffset != -1) {
            output.writeBytes(BinaryRecordReader.toForwardEncodedBytes(secondaryIndex));
            output.writeBytes(BinaryRecordReader.toForwardEncodedBytes(secondaryOffset));
        }
        output.writeBytes(BinaryRecordReader.toForwardEncodedBytes(endOffset));
        output.writeBytes(BinaryRecordReader.toForwardEncodedBytes(lengthOffset));
    }

    @Override
     final String getTagName() {
        return NumberFormatter.formatFixedWidth(flagValue, textOffset);
    }

    @Override
     final int getElementCode() {
        throw new IllegalStateException();
    }

     private int startOffset;
     final int getStartOffset() {
        return this.startOffset;
    }

     private int endOffset;
     final int getEndOffset() {
        return this.endOffset;
    }

     private int lengthOffset;
     final int getLengthOffset() {
        return this.lengthOffset;
    }

     private int level;
     final int getLevel() {
        return this.level;
    }

     private String text;
     final byte[] getEncodedText() {
        return encoder.getBytes(text);
    }

     private int textOffset;
     final void setTextOffset(int value) {
        textOffset = value;
    }

     private int unitWidth;
     final void setUnitWidth(int value) {
        unitWidth = value;
    }

     private int maxValue;
     final int getMaxValue() {
        return this.maxValue;
    }
     final void setMaxValue(int value) {
        maxValue = value;
    }

     private int flagValue;
     final int getFlagValue() {
        return this.flagValue;
    }
     final void setFlagValue(int value) {
        flagValue = value;
    }

     /**
      * Defaults to 0, not -1, so the optional field is written unless setOptionalIndex(-1) has
      * been called.
      */
     private int optionalIndex;
     final int getOptionalIndex() {
        return this.optionalIndex;
    }
     final void setOptionalIndex(int value) {
        optionalIndex = value;
    }

     private int secondaryIndex;
     final void setSecondaryIndex(int value) {
        secondaryIndex = value;
    }

     private int secondaryOffset;
     final void setSecondaryOffset(int value) {
        secondaryOffset = value;
    }

     private int trailerOffset;
     final void setTrailerOffset(int value) {
        trailerOffset = value;
    }

     private CodePage encoder;
}
