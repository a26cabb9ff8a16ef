/*
 * Record filter keyed on a single name string, set at construction and compared against RecordName
 * records.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.recording;

import com.belvovio.editor.internal.components.graphics.imaging.internal.filtering.RecordFilter;
import com.belvovio.editor.internal.components.graphics.imaging.internal.filtering.RecordInfo;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class NameFilter implements RecordFilter {
    private final String name;

    public NameFilter(String name) {
        this.name = name;
    }

    // Rejects only records whose name matches this filter's name.
    @Override
    public final boolean accept(RecordInfo record) {
        RecordName recordName;
        // Null records and records that are not RecordName instances pass, since they have no name
        // to compare.
        if (record == null || (recordName = TypeHelper.asType(record, RecordName.class)) == null) {
            return true;
        }
        // Comparison goes through StringFormatter.areEqual, and its result is negated so that a
        // match yields false.
        return !StringFormatter.areEqual(recordName.name, this.name);
    }
}
