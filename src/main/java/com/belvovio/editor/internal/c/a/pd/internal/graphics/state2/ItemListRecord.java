/*
 * Keeps the SizeRecord array by reference. It is null until setSizes is called and may be empty,
 * and its length is not checked here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.SizeRecord;

/**
 * EMF set-linked-UFIs record (type 119, ItemListHandler): the linked font identifiers.
 */
public class ItemListRecord extends ObjectBase {
    private SizeRecord[] sizes;

    public ItemListRecord(ObjectBase header) {
        super(header);
    }

    public SizeRecord[] getSizes() {
        return sizes;
    }

    public void setSizes(SizeRecord[] value) {
        this.sizes = value;
    }
}
