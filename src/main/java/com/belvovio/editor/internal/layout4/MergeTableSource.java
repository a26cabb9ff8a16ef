/*
 * Mail merge data source that can be reset, with its table name, row availability and field count.
 * Values by index or by name come back through a Ref holder beside a boolean result, and
 * getNestedSource opens a source for a collection key.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

//
// Mail merge data source.
//
interface MergeTableSource extends ResettableEnumerator
{
    String getTableName() throws Exception;
    
    boolean hasMoreRows() throws Exception;
    
    int getFieldCount() throws Exception;
    
    int getFieldIndex(String fieldName) throws Exception;
    
    boolean getFieldValue(int fieldIndex, Ref<Object> fieldValue) throws Exception;
    
    boolean getValue(String fieldName, Ref<Object> fieldValue) throws Exception;

    MergeTableSource getNestedSource(String collectionKey, boolean subDocument) throws Exception;
}
