/*
 * Looks up the named placeholder children "___PPT9", "___PPT10" and "___PPT11", and casts each
 * one's placeholder atom to the expected record type. Each getter yields null when the named child
 * is absent, while getOrCreatePpt9 builds the "___PPT9" child on demand.
 */
package com.belvovio.editor.internal.ppt.records;

public class ExtraDataContainer
        extends ParentNode {
    public ExtendedRecordList getPpt9() {
        PlaceholderContainer container = this.findNamedChild("___PPT9");
        return (container == null) ? null : (ExtendedRecordList) container.getPlaceholderAtom();
    }

    public Ppt10Record getPpt10() {
        PlaceholderContainer container = this.findNamedChild("___PPT10");
        return (container == null) ? null : (Ppt10Record) container.getPlaceholderAtom();
    }

    public ExtraDataRecord getPpt11() {
        PlaceholderContainer container = this.findNamedChild("___PPT11");
        return (container == null) ? null : (ExtraDataRecord) container.getPlaceholderAtom();
    }

    /**
     * When the child is missing, this builds a PlaceholderNode holding the name record first and a
     * new ExtendedRecordList second, setting parent links both ways before attaching it here. The
     * new list is returned directly, without going through getPlaceholderAtom.
     */
    public ExtendedRecordList getOrCreatePpt9() {
        PlaceholderContainer container = this.findNamedChild("___PPT9");
        if (container == null) {
            container = new PlaceholderNode();
            TextRecord2 nameRecord = new TextRecord2("___PPT9", (short) 0);
            nameRecord.setParent(container);
            container.getChildren().addItem(nameRecord);
            ExtendedRecordList ppt9Record = new ExtendedRecordList();
            ppt9Record.setParent(container);
            container.getChildren().addItem(ppt9Record);
            container.setParent(this);
            this.getChildren().addItem(container);
            return ppt9Record;
        }
        return (ExtendedRecordList) container.getPlaceholderAtom();
    }
}
