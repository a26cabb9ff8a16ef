package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A box of type 'iprp': the item property container and the property associations, as child boxes.
 */
public class ItemPropertiesBox extends Box {

    public List<Box> children = new List<Box>();

    /**
     * Creates an instance of item properties box.
     *
     * @param bits  The bits.
     * @param len   The length.
     * @param start The box start position, in bits.
     */
    public ItemPropertiesBox(BitStream bits, long len, long start) {
        super(0x69707270 /* 'iprp' */, len);
        while (bits.getPosition() < start + len * 8) {
            children.addItem(Box.read(bits));
        }
    }
}
