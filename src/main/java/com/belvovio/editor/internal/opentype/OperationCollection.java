/*
 * List of FontTableMarker entries backed by CollectionBase's inner list. get_Item is routed
 * through getOperation, so indexed reads come back already cast.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.CollectionBase;

class OperationCollection extends CollectionBase {

    public final void addOperation(FontTableMarker e) {
        super.getInnerList().addItem(e);
    }

    public final FontTableMarker getOperation(int i) {
        return (FontTableMarker)super.getInnerList().get_Item(i);
    }

    @Override public Object get_Item(int index) { return getOperation(index); }
}
