package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A box of type 'moov' that holds child boxes.
 */
class UserDataBox extends Box {

    private final List<Box> childList = new List<Box>();
    private List<Box> children;

    /**
     * Gets children.
     *
     * @return List of box.
     */
    public final List<Box> getChildren() {
        return this.children;
    }

    /**
     * Sets children.
     *
     * @param value List of box.
     */
    public final void setChildren(List<Box> value) {
        this.children = value;
    }

    /**
     * Creates an instance of user data box.
     *
     * @param bits  The bits.
     * @param len   The length.
     * @param start The box start position, in bits.
     */
    public UserDataBox(BitStream bits, long len, long start) {
        super(0x6D6F6F76 /* 'moov' */, len);
        while (bits.getPosition() < start + len * 8) {
            Box b = Box.read(bits);
            this.childList.addItem(b);
        }
        this.children = childList;
    }

    @Override
    public final String toString() {
        return StringFormatter.format("{0}", new Object[]{BoxExtension.toString(BoxExtension.class, this.type)});
    }
}
