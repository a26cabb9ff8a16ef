/*
 * Holds a list of integer feature indices read from this table's offset; the lookup list passed in
 * is only stored. read must run before getIndexCount or getFeatureIndices, which see null until
 * then.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class FeatureTable extends LookupSubtable {
    private List<Integer> featureIndices;
    private MultipleSubtable lookupList;

    public int getIndexCount() {
        return featureIndices.size();
    }

    public List<Integer> getFeatureIndices() {
        return featureIndices;
    }

    public FeatureTable(long offset, long length, MultipleSubtable lookupList) {
        super(offset, length);

        this.lookupList = lookupList;
    }

    @Override
    public void read(BigEndianReader reader) {
        reader.setPosition(TypeHelper.toLong(Long.valueOf(this.offset), 10));
        featureIndices = readIntList(reader);
    }
}
