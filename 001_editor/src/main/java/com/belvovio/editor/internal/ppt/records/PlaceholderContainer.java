package com.belvovio.editor.internal.ppt.records;

/**
 * Abstract container of type 5002. initialize fills it with a "___PPT10" text record followed by
 * one list chosen by the type argument. getPlaceholderAtom fetches the child of type 5003.
 */
public abstract class PlaceholderContainer extends ContainerRecord2 {
    protected PlaceholderContainer() {
        this.getHeader().setRecordType(5002);
        this.getHeader().setInstance((short) 0);
    }

    /**
     * Adds the "___PPT10" text record and the child list created for the given type.
     *
     * @param type The placeholder type.
     */
    void initialize(int type) {
        TextRecord2 temp = new TextRecord2("___PPT10", (short) 0);
        temp.getHeader().setVersion((byte) 0);
        this.getChildren().addItem(temp);
        BaseRecordList list = null;
        switch(type) {
            case 0:
                // Type 0 also marks this container expanded; types 1 and 2 share
                // ContainerRecordWithSubs.
                this.setExpanded(true);
                list = new DocumentContainer5();
                break;
            case 1:
            case 2:
                list = new ContainerRecordWithSubs();
        }

        list.addRecordForType(type);
        // Set after addRecordForType, so these header values replace any that call assigned.
        list.getHeader().setVersion((byte) 0);
        list.getHeader().setInstance((short) 0);
        this.getChildren().addItem(list);
    }

    BaseRecordList getPlaceholderAtom() {
        return (BaseRecordList) this.getChildByType(5003);
    }
}
