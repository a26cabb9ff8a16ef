package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Selects an object into the playback device context.
 *
 */
public final class EmfSelectObject extends EmfRecord {
    private int objectHandle; // 32-bit integer - handle of the object in the EMF Object Table

    /**
     * This class extends EmfRecord directly. The copy constructor takes type and size only, so
     * objectHandle starts at 0.
     */
    public EmfSelectObject(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfSelectObject() {
        // Passes the fixed record type value 37 to the base constructor.
        super(37);
    }

    /**
     * Gets the object handle. A 32-bit unsigned integer that defines the object handle
     *
     * @return The object handle from the EMF Object Table that was created by a previous call to EmfCreateBrushIndirect, EmfCreateDibPatternBrushPt, EmfCreateMonoBrush, EmfCreatePaletted Brush, EmfCreatePen, or EmfExtCreatePen.
     */
    public int getObjectHandle() {
        return objectHandle;
    }

    /**
     * Sets the object handle.Defines the object handle
     *
     * @param value The object handle from the EMF Object Table that was created by a previous call to EmfCreateBrushIndirect, EmfCreateDibPatternBrushPt, EmfCreateMonoBrush, EmfCreatePaletted Brush, EmfCreatePen, or EmfExtCreatePen.
     */
    public void setObjectHandle(int value) {
        // The handle is stored as given. The doc calls it unsigned, so handles above 0x7FFFFFFF
        // read back negative.
        objectHandle = value;
    }
}
