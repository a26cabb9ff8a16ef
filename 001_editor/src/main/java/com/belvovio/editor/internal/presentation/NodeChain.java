/*
 * Builds a text master style atom with a fixed number of levels and sets the body value of level 0
 * to zero. linkNodes then copies each level's content into the level that follows it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.RecordContainerAtom;
import com.belvovio.editor.internal.ppt.records.TextMasterStyleAtom;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

final class NodeChain {
    private int depth;
    private SlideSaveContext owner;
    private TextMasterStyleAtom nodes;

    NodeChain(int depth, SlideSaveContext owner) {
        this.owner = owner;
        this.depth = depth;
        nodes = new TextMasterStyleAtom();
        nodes.initLevels(this.depth, false);
        // An atom created with zero levels is left as is, so get_Item(0) is never reached on an
        // empty list.
        if (nodes.getLevels().size() > 0) {
            ((RecordContainerAtom) nodes.getLevels().get_Item(0)).getBody()
                    .setValue(new Nullable<Byte>(Byte.valueOf((byte) 0)));
        }
    }

    final void linkNodes() {
        // Each level copies its parent (the level before it), deepest level first; level 0 is the source
        for (int i = 4; i > 0; i--) {
            if ((nodes.getLevels().get_Item(i) != null) && (nodes.getLevels().get_Item(i - 1) != null)) {
                ((RecordContainerAtom) nodes.getLevels().get_Item(i))
                        .copyFromDeep((RecordContainerAtom) nodes.getLevels().get_Item(i - 1));
            }
        }

    }

    final TextMasterStyleAtom getNodes() {
        return nodes;
    }
}
