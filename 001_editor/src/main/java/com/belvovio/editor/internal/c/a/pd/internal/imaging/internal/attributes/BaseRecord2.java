/*
 * Abstract intermediate type that forwards the parent record to BaseRecord and adds nothing else.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public abstract class BaseRecord2 extends BaseRecord {
    protected BaseRecord2(BaseRecord parent) {
        super(parent);
    }
}
