/*
 * Abstract base for count-style records, built only by copying another record's header fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public abstract class BaseCountRecord extends BaseRecord
{
	
protected BaseCountRecord(BaseRecord source)
    {
		super(source);
    }
}
