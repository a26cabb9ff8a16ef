/*
 * Supplies three text records and one default line-style record through a single type.
 */
package com.belvovio.editor.internal.ppt.records;

public abstract interface StyleSheetProvider
{
    public abstract TextRecord2 getFirstRecord();
    public abstract TextRecord2 getSecondRecord();
    public abstract TextRecord2 getThirdRecord();
    public abstract LineStyleRecord getDefaultRecord();
}
