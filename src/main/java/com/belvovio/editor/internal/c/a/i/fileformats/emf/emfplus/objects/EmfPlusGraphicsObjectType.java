package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * Base of the EMF+ graphics objects (brushes, pens, paths, fonts, string formats, ...) that an
 * EMF+ Object record defines and that later records use by their object id.
 */
public abstract class EmfPlusGraphicsObjectType {
    /**
     * The graphics version every EMF+ graphics object starts with; null until set.
     */
    private EmfPlusGraphicsVersion version;

    public EmfPlusGraphicsVersion getVersion() {
        return version;
    }

    public void setVersion(EmfPlusGraphicsVersion value) {
        version = value;
    }
}
