/*
 * Looks up the named placeholder children "___PPT9", "___PPT10" and "___PPT12" and casts each
 * one's placeholder atom to the type expected for slides. Each getter yields null when the named
 * child is absent, while getOrCreatePpt9 builds the "___PPT9" child when needed.
 */
package com.belvovio.editor.internal.ppt.records;

public class SlideExtraDataContainer
        extends ParentNode {
    public CellCollectionNode getPpt9() {
        PlaceholderContainer container = this.findNamedChild("___PPT9");
        return (container == null) ? null : (CellCollectionNode) container.getPlaceholderAtom();
    }

    public ContainerRecordWithSubs getPpt10() {
        PlaceholderContainer container = this.findNamedChild("___PPT10");
        return (container == null) ? null : (ContainerRecordWithSubs) container.getPlaceholderAtom();
    }

    public FlagsRecordList getPpt12() {
        PlaceholderContainer container = this.findNamedChild("___PPT12");
        return (container == null) ? null : (FlagsRecordList) container.getPlaceholderAtom();
    }

    /**
     * When the child is missing, this builds a SlidePlaceholderContainer holding the name record
     * first and a new CellCollectionNode second, sets parent links both ways, and attaches it
     * here. The fresh node is returned directly.
     */
    public CellCollectionNode getOrCreatePpt9() {
        PlaceholderContainer container = this.findNamedChild("___PPT9");
        if (container == null) {
            container = new SlidePlaceholderContainer();
            TextRecord2 nameRecord = new TextRecord2("___PPT9", (short) 0);
            nameRecord.setParent(container);
            container.getChildren().addItem(nameRecord);
            CellCollectionNode ppt9Record = new CellCollectionNode();
            ppt9Record.setParent(container);
            container.getChildren().addItem(ppt9Record);
            container.setParent(this);
            this.getChildren().addItem(container);
            return ppt9Record;
        }
        return (CellCollectionNode) container.getPlaceholderAtom();
    }
}
