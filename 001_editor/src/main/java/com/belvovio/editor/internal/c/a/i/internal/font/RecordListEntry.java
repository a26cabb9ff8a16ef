package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * One entry of a {@link RecordListTable} (a mark record of a mark array): the mark class and the anchor read
 * at the entry's offset.
 */
class RecordListEntry {
    private final int markClass;
    private final AnchorTable anchor;

    RecordListEntry(int markClass, AnchorTable anchor) {
        this.markClass = markClass;
        this.anchor = anchor;
    }

    public int getMarkClass() {
        return markClass;
    }

    public AnchorTable getAnchor() {
        return anchor;
    }
}
