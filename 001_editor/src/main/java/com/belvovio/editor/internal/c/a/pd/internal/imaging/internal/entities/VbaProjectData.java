package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;

/**
 * Defines VBA project class.
 */
public class VbaProjectData extends CadObject {

    private final IntProperty version;
    private final DxfBinaryValue projectData;

    /**
     * Initializes a new instance of the {@link VbaProjectData} class.
     */
    public VbaProjectData() {
        this.setObjectType(79);
        // The cast assumes the factory returns an IntProperty for group code 90, registered under
        // the "AcDbVbaProject" subclass.
        this.version = (IntProperty) DxfValueFactory.create(90, this, "AcDbVbaProject");
        this.projectData = new DxfBinaryValue(310, 1);
        // Starts as an empty array, so getProjectData returns zero bytes until data is set,
        // whatever the binary value's own initial state is.
        this.projectData.setValue(new byte[]{});
    }

    /**
     * Gets the value stored under group code 90.
     * 
     * @return value of group code 90
     */
    public final int getVersion() {
        return this.version.getValue();
    }

    /**
     * Sets the value stored under group code 90.
     * 
     * @param value value of group code 90
     */
    public final void setVersion(int value) {
        this.version.setValue(value);
    }

    /**
     * Gets project data
     * 
     * @return Project data
     */
    public final byte[] getProjectData() {
        return this.projectData.getValue();
    }

    /**
     * Sets project data
     * 
     * @param value Project data
     */
    public final void setProjectData(byte[] value) {
        this.projectData.setValue(value);
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
