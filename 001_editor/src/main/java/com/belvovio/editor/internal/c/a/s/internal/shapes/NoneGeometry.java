/*
 * Run-properties variant with no state of its own, so copying or cloning just creates a new
 * instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public final class NoneGeometry extends RunProperties {
    @Override
    public RunProperties createCopy() {
        return new NoneGeometry();
    }
    
    @Override
    public Object cloneT() {
        return this.createCopy();
    }
}
