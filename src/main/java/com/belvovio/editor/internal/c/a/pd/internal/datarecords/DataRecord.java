package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

/**
 * Base data record
 */
public abstract class DataRecord extends BaseRecord {
}
