/*
 * Merge table source that offers exactly one row. The first moveNext returns true and every later
 * call returns false. Table name, field and value lookups, hasMoreRows, hasCurrent and reset all
 * throw IllegalStateException. Nested sources come from the subclass's createNestedReader.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

abstract class BaseDataReader implements MergeTableSource {
    /**
     * Set by the first moveNext and never cleared, because reset throws instead of rewinding.
     */
    private boolean exhausted;

    @Override
    public final String getTableName() {
        throw new IllegalStateException();
    }

    @Override
    public final boolean hasMoreRows() {
        throw new IllegalStateException();
    }

    @Override
    public final boolean hasCurrent() {
        throw new IllegalStateException();
    }

    @Override
    public final int getFieldCount() {
        throw new IllegalStateException();
    }

    @Override
    public final void reset() {
        throw new IllegalStateException();
    }

    @Override
    public final boolean moveNext() {
        if (exhausted) {
            return false;
        } else {
            exhausted = true;
            return true;
        }
    }

    @Override
    public final int getFieldIndex(String name) {
        throw new IllegalStateException();
    }

    @Override
    public final boolean getFieldValue(int index, Ref<Object> result) {
        throw new IllegalStateException();
    }

    @Override
    public final boolean getValue(String name, Ref<Object> result) {
        throw new IllegalStateException();
    }

    @Override
    public final MergeTableSource getNestedSource(String name,
            boolean metadataOnly) throws Exception {
        // The metadataOnly flag is not passed on, so a nested reader is created the same way for
        // both values.
        return createNestedReader(name);
    }

    protected abstract MergeTableSource createNestedReader(String name) throws Exception;
}
