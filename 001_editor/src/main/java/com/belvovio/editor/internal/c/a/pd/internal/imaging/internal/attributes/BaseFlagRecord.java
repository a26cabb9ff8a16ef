/*
 * Abstract base for flag-style records, built only by copying another record's header fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public abstract class BaseFlagRecord extends BaseRecord
{
	protected BaseFlagRecord(BaseRecord source)
    {
		super(source);	
    }
}
