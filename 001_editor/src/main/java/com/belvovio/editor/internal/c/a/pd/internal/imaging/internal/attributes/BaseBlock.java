/*
 * Abstract base that only passes the parent record up to BaseRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public abstract class BaseBlock extends BaseRecord {
    protected BaseBlock(BaseRecord parent) {
        super(parent);
    }
}
