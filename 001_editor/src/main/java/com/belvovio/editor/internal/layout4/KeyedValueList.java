/*
 * Record of type 61445 whose children are BoundsRecord entries keyed by an index. setItem always
 * appends, and getItem returns the first child with a matching index. If an index is set twice,
 * the earlier value is the one read back.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * A key-value list.
 */
class KeyedValueList extends ShapeRecord3 implements IndexedAccessor {
    KeyedValueList() {
        super(61445);
    }

    @Override
    protected final void writeBody(BinaryWriter out) throws Exception {
        super.writeBody(out);
        // The header instance is set to the child count only after the body has been written.
        getHeader().setInstance(getChildren().getCount());
    }

    @Override
    public final IndentSettings getItem(int index) {
        IndentSettings value = null;
        for (int i = 0; i < getCount(); i++) {
            OfficeArtRecord r = getChildren().get(i);
            if (r instanceof BoundsRecord) {
                BoundsRecord item = (BoundsRecord) r;
                if (item.index == index) {
                    value = item.toBounds();
                    break;
                }
            }
        }
        return value;
    }

    @Override
    public final void setItem(int index, IndentSettings value) {
        // The new record id is one more than the current count; for example, with two children the
        // new record gets id 3.
        int recordId = getCount() + 1;
        BoundsRecord r = new BoundsRecord(recordId, index, value);
        getChildren().add(r);
    }
}
