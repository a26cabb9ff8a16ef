/*
 * Serves as the base for metafile records and objects, adding copying through Object.clone, which
 * makes a shallow field-by-field copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf;

public class MetaObject implements Cloneable {

    public MetaObject() {
    }

    public MetaObject copy() {
        return (MetaObject) cloneObject();
    }

    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Since the class implements Cloneable, the checked exception is wrapped in an
            // unchecked one.
            throw new IllegalStateException(e); // should not happen
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
