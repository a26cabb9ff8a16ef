package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * The EMF+ SetCompositingQuality record (type 0x4024): no data after its header; the quality is
 * the low byte of the flags, one more than the GDI+ value.
 */
public class ElementWrapperX extends FlagRecord {
    public ElementWrapperX(PropertyRecord record) {
        super(record);
    }

    /**
     * The compositing quality as stored: the low byte of the flags.
     */
    public final byte getValue() {
        return getLowByte();
    }
}
