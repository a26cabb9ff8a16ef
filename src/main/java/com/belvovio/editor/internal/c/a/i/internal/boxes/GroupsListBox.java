package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A box of type 'grpl': the entity groups, each a child box.
 */
class GroupsListBox extends Box {

    public List<Box> groups = new List<Box>();

    /**
     * Creates an instance of groups list box.
     *
     * @param bits  The bits.
     * @param len   The length.
     * @param start The box start position, in bits.
     */
    public GroupsListBox(BitStream bits, long len, long start) {
        super(0x6772706C /* 'grpl' */, len);
        while (bits.getPosition() < start + len * 8) {
            groups.addItem(Box.read(bits));
        }
    }
}
