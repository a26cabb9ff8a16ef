/*
 * Converts a pixel format descriptor between its binary form and an EmfPixelFormatDescriptor, with
 * one static method per direction and no shared state. The binary form has no tags or lengths, so
 * each field is found only by its position. Both methods therefore walk the same 26 fields in the
 * same order: two 16-bit values, a 32-bit flags word, twenty single bytes and three 32-bit masks.
 * Changing the order or width of any step in one method without the other breaks round-tripping
 * for every field after it.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfPixelFormatDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * A reader/writer of an {@link EmfPixelFormatDescriptor} object.
 */
public final class PixelFormatDescriptorCodec {

    /**
     * Only static members exist, so instances are never needed.
     */
    private PixelFormatDescriptorCodec() {
    }

    /**
     * Reads from a byte stream a pixel format descriptor.
     *
     * @param reader An
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2 EMF-aware binary reader}.
     *
     * @return A read {@link EmfPixelFormatDescriptor} object.
     */
    public static EmfPixelFormatDescriptor readPixelFormatDescriptor(BinaryReader2 reader) {
        EmfPixelFormatDescriptor descriptor = new EmfPixelFormatDescriptor();
        // The cast keeps the low 16 bits of the unsigned value, so unsigned values above 32767 are
        // stored as negative shorts, for example 65535 becomes -1.
        descriptor.setNSize((short) reader.readUInt16());
        descriptor.setNVersion((short) reader.readUInt16());
        // The flags word is kept as a signed int, so any value with its top bit set is stored as
        // negative.
        descriptor.setDwFlags(reader.readInt32());
        // Twenty consecutive single-byte fields begin here and end with the reserved byte.
        descriptor.setIPixelType(reader.readByte());
        descriptor.setCColorBits(reader.readByte());
        descriptor.setCRedBits(reader.readByte());
        descriptor.setCRedShift(reader.readByte());
        descriptor.setCGreenBits(reader.readByte());
        descriptor.setCGreenShift(reader.readByte());
        descriptor.setCBlueBits(reader.readByte());
        descriptor.setCBlueShift(reader.readByte());
        descriptor.setCAlphaBits(reader.readByte());
        descriptor.setCAlphaShift(reader.readByte());
        descriptor.setCAccumBits(reader.readByte());
        descriptor.setCAccumRedBits(reader.readByte());
        descriptor.setCAccumGreenBits(reader.readByte());
        descriptor.setCAccumBlueBits(reader.readByte());
        descriptor.setCAccumAlphaBits(reader.readByte());
        descriptor.setCDepthBits(reader.readByte());
        descriptor.setCStencilBits(reader.readByte());
        descriptor.setCAuxBuffers(reader.readByte());
        descriptor.setILayerType(reader.readByte());
        // The reserved byte is read even though it is only stored, because skipping it would shift
        // every mask read after it by one byte.
        descriptor.setBReserved(reader.readByte());
        // Three 32-bit masks end the structure; nothing after them is consumed.
        descriptor.setDwLayerMask(reader.readInt32());
        descriptor.setDwVisibleMask(reader.readInt32());
        descriptor.setDwDamageMask(reader.readInt32());
        return descriptor;
    }

    /**
     * Writes to a byte stream a pixel format descriptor.
     *
     * @param writer An
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter EMF-aware binary writer}.
     * @param descriptor A written {@link EmfPixelFormatDescriptor} object.
     */
    public static void writePixelFormatDescriptor(BinaryWriter writer, EmfPixelFormatDescriptor descriptor) {
        // Writes the fields in exactly the order readPixelFormatDescriptor reads them, starting
        // with the two 16-bit values.
        writer.writeUInt16(descriptor.getNSize());
        writer.writeUInt16(descriptor.getNVersion());
        writer.writeInt32(descriptor.getDwFlags());
        writer.writeByte(descriptor.getIPixelType());
        writer.writeByte(descriptor.getCColorBits());
        writer.writeByte(descriptor.getCRedBits());
        writer.writeByte(descriptor.getCRedShift());
        writer.writeByte(descriptor.getCGreenBits());
        writer.writeByte(descriptor.getCGreenShift());
        writer.writeByte(descriptor.getCBlueBits());
        writer.writeByte(descriptor.getCBlueShift());
        writer.writeByte(descriptor.getCAlphaBits());
        writer.writeByte(descriptor.getCAlphaShift());
        writer.writeByte(descriptor.getCAccumBits());
        writer.writeByte(descriptor.getCAccumRedBits());
        writer.writeByte(descriptor.getCAccumGreenBits());
        writer.writeByte(descriptor.getCAccumBlueBits());
        writer.writeByte(descriptor.getCAccumAlphaBits());
        writer.writeByte(descriptor.getCDepthBits());
        writer.writeByte(descriptor.getCStencilBits());
        writer.writeByte(descriptor.getCAuxBuffers());
        writer.writeByte(descriptor.getILayerType());
        writer.writeByte(descriptor.getBReserved());
        // The three masks end the structure, matching the last three reads.
        writer.writeInt32(descriptor.getDwLayerMask());
        writer.writeInt32(descriptor.getDwVisibleMask());
        writer.writeInt32(descriptor.getDwDamageMask());
    }
}
