/*
 * Adapts a mail merge data source to the MergeTableSource interface. The table name, row advance,
 * value lookup by field name and child sources are forwarded. Field counts, index lookups and
 * reset throw UnsupportedOperationException. hasMoreRows and hasCurrent always report false, so
 * row progress shows only through the result of moveNext.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

final class MailMergeDataSourceWrapper implements MergeTableSource {
    private IMailMergeDataSource source;

    private MailMergeDataSourceWrapper(IMailMergeDataSource source) {
        this.source = source;
    }

    /**
     * A null source gives null, so getNestedSource returns null whenever getChildDataSource does.
     */
    static MergeTableSource wrap(IMailMergeDataSource source) {
        return source == null ? null : new MailMergeDataSourceWrapper(source);
    }

    @Override
    public final String getTableName() throws Exception {
        return this.source.getTableName();
    }

    @Override
    public final boolean hasMoreRows() {
        return false;
    }

    @Override
    public final boolean hasCurrent() {
        return false;
    }

    @Override
    public final int getFieldCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean moveNext() throws Exception {
        return this.source.moveNext();
    }

    @Override
    public final int getFieldIndex(String fieldName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean getFieldValue(int fieldIndex, Ref<Object> value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean getValue(String fieldName, Ref<Object> value) throws Exception {
        return this.source.getValue(fieldName, value);
    }

    @Override
    public final MergeTableSource getNestedSource(String tableName, boolean required) throws Exception {
        return wrap(this.source.getChildDataSource(tableName));
    }
}
