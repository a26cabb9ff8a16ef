/*
 * Models one GIF graphic control extension block, holding a frame delay, a packed flags byte and a
 * transparent colour index, and writes it to a stream in block order. The packed byte is shared
 * state behind the disposal method, user input and transparency accessors, each of which reads or
 * rewrites only its own bits. packFlags builds that byte from separate values for the second
 * constructor. Setters raise the inherited modified flag only when the stored value changes, so
 * reassigning an equal value leaves the record unmodified.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif2;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Record;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;

public class GraphicControlExtension extends Record {
    public static final int BIT_WIDTH = 8;

    /**
     * Label byte that follows the 0x21 extension introducer and marks this block as a graphic
     * control extension.
     */
    public static final byte LABEL = (byte) 0xf9;

    /**
     * Size byte written before the packed fields in the serialized block.
     */
    public static final byte BLOCK_SIZE = 4;

    private int delayTime;

    private byte packedFields;

    private byte transparentColorIndex;

    public GraphicControlExtension() {
    }

    /**
     * Stores the packed byte as given, with no range check on the disposal bits inside it.
     */
    public GraphicControlExtension(byte packedFields, int delayTime, byte transparentColorIndex) {
        this.packedFields = packedFields;
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
    }

    public GraphicControlExtension(int delayTime, boolean transparentColorFlag, byte transparentColorIndex,
            boolean userInputFlag, int disposalMethod) {
        this.packedFields = packFlags(transparentColorFlag, userInputFlag, disposalMethod);
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
    }

    public int getDelayTime() {
        return this.delayTime;
    }

    public void setDelayTime(int value) {
        // Both sides go through the same conversion, so only a difference that survives it counts
        // as a change and marks the record modified.
        if (TypeConverter.castToUInt16(Integer.valueOf(this.delayTime), 8)
                != TypeConverter.castToUInt16(Integer.valueOf(value), 8)) {
            this.delayTime = value;
            this.setModified(true);
        }
    }

    public byte getPackedFields() {
        return this.packedFields;
    }

    public void setPackedFields(byte value) {
        if (TypeConverter.castToByte(Byte.valueOf(this.packedFields), 6) != TypeConverter.castToByte(Byte.valueOf(value),
                6)) {
            this.packedFields = value;
            this.setModified(true);
        }
    }

    public byte getTransparentColorIndex() {
        return this.transparentColorIndex;
    }

    public void setTransparentColorIndex(byte value) {
        if (TypeConverter.castToByte(Byte.valueOf(value), 6) != TypeConverter.castToByte(Byte.valueOf(this.transparentColorIndex),
                6)) {
            this.transparentColorIndex = value;
            this.setModified(true);
        }
    }

    // disposal method is stored in bits 2..4 of the packed fields
    public int getDisposalMethod() {
        // Mask 0x1c keeps bits 2..4 and the shift moves them down; packed 0x09 gives 0x08, then 2.
        return (TypeConverter.castToByte(this.packedFields, 6) & 0x1c) >> 2;
    }

    public void setDisposalMethod(int value) {
        byte newValue = (byte) value;
        // Three bits hold the disposal method, so anything above 7 is rejected before the packed
        // byte is touched.
        if (TypeConverter.castToByte(newValue, 6) > 7) {
            throw new ArgumentOutOfRangeException("value", "The value must be between 0 and 7");
        }
        // Mask 0xe3 clears bits 2..4 and keeps the flags; with packed 0x05 and value 2 this gives
        // 0x01, and the OR with 2<<2 below gives 0x09.
        this.packedFields = (byte) (TypeConverter.castToByte(this.packedFields, 6) & 0xe3);
        byte newPackedFields = (byte) (TypeConverter.castToByte(this.packedFields, 6) | TypeConverter.castToByte(
                TypeConverter.castToInt32(Integer.valueOf(TypeConverter.castToByte(Byte.valueOf(newValue), 6) << 2), 9),
                6));
        // The field already holds the cleared byte here, so this compares the cleared byte with
        // the new one.
        if (TypeConverter.castToByte(Byte.valueOf(this.packedFields), 6)
                != TypeConverter.castToByte(Byte.valueOf(newPackedFields), 6)) {
            this.packedFields = newPackedFields;
            this.setModified(true);
        }
    }

    public boolean getUserInputFlag() {
        // Bit 1 holds the user input flag; packed 0x0A reads as true.
        return (TypeConverter.castToByte(this.packedFields, 6) & 2) > 0;
    }

    public void setUserInputFlag(boolean value) {
        byte newValue = this.packedFields;
        if (value) {
            newValue = (byte) (TypeConverter.castToByte(newValue, 6) | 2);
        } else {
            // Mask 0xfd clears only bit 1.
            newValue = (byte) (TypeConverter.castToByte(newValue, 6) & 0xfd);
        }

        if (TypeConverter.castToByte(Byte.valueOf(this.packedFields), 6)
                != TypeConverter.castToByte(Byte.valueOf(newValue), 6)) {
            this.packedFields = newValue;
            this.setModified(true);
        }
    }

    public boolean getTransparentColorFlag() {
        // Bit 0 holds the transparency flag, which tells whether transparentColorIndex applies.
        return (TypeConverter.castToByte(this.packedFields, 6) & 1) > 0;
    }

    public void setTransparentColorFlag(boolean value) {
        byte newValue = this.packedFields;
        if (value) {
            newValue = (byte) (TypeConverter.castToByte(newValue, 6) | 1);
        } else {
            // Mask 0xfe clears only bit 0.
            newValue = (byte) (TypeConverter.castToByte(newValue, 6) & 0xfe);
        }

        if (TypeConverter.castToByte(Byte.valueOf(this.packedFields), 6)
                != TypeConverter.castToByte(Byte.valueOf(newValue), 6)) {
            this.packedFields = newValue;
            this.setModified(true);
        }
    }

    /**
     * Builds the byte bit by bit; transparent true, user input false and disposal 2 give 1, then 1
     * | 8 = 9.
     */
    public static byte packFlags(boolean transparentColorFlag, boolean userInputFlag, int disposalMethod) {
        byte res = 0;

        if (transparentColorFlag) {
            res = 1;
        }

        if (userInputFlag) {
            res = (byte) (TypeConverter.castToByte(res, 6) | 2);
        }

        byte byteDisposalMethod = (byte) disposalMethod;
        // Same 0..7 limit as setDisposalMethod, checked before the shift so the value cannot spill
        // past bit 4.
        if (TypeConverter.castToByte(byteDisposalMethod, 6) > 7) {
            throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
        }

        res = (byte) (TypeConverter.castToByte(res, 6) | TypeConverter.castToByte(
                TypeConverter.castToInt32(Integer.valueOf(TypeConverter.castToByte(Byte.valueOf(byteDisposalMethod), 6) << 2), 9),
                6));
        return res;
    }

    @Override
    public void writeTo(Stream stream) {
        // Rejects null before anything is written, so a failed call leaves the stream untouched.
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // extension introducer
        stream.writeByte((byte) 33);
        // Bytes follow the GIF block layout: introducer, label, size, packed fields, delay, colour
        // index, terminator.
        stream.writeByte(LABEL);
        stream.writeByte(BLOCK_SIZE);
        stream.writeByte(this.packedFields);
        // Writes every byte BitConverter returns for the int delay.
        byte[] delayBytes = BitConverter.getBytes(this.delayTime);
        stream.write(delayBytes, 0, delayBytes.length);
        stream.writeByte(this.transparentColorIndex);
        // block terminator
        stream.writeByte((byte) 0x00);
    }
}
