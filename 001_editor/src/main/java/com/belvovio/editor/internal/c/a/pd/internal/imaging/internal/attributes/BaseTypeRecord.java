/*
 * Abstract base for type-style records, built only by copying another record's header fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public abstract class BaseTypeRecord extends BaseRecord
{
	protected BaseTypeRecord(BaseRecord source)
    {
		super(source);
    }
}
