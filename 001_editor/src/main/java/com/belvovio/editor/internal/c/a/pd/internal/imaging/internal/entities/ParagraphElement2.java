package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;

/**
 * Defines Modeler geometry object.
 */
public class ParagraphElement2 extends DwgGeometry {

    private final ShortProperty value;

    /**
     * Initializes a new instance of the {@link ParagraphElement2} class.
     */
    public ParagraphElement2() {
        // The cast assumes the factory returns a ShortProperty for group code 70.
        this.value = (ShortProperty) DxfValueFactory.create(70, this, "AcDbModelerGeometry");
        this.setEntityType(7);
    }

    /**
     * Gets the value stored under group code 70.
     * 
     * @return value of group code 70.
     */
    public final short getValue() {
        return this.value.getValue();
    }

    /**
     * Sets the value stored under group code 70.
     * 
     * @param value value of group code 70.
     */
    public final void setValue(short value) {
        this.value.setValue(value);
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // The order is fixed: common entity data, then the subclass marker and its code 70, then
        // object data, and extended data last.
        this.writeEntity(writer, context);
        writer.writeStringNamed(context, "100", "AcDbModelerGeometry");
        // Written after the subclass marker so that group code 70 falls under AcDbModelerGeometry,
        // the same subclass name used when the property was created.
        writer.writeIndexedShort(dxfProperties, context, 70, this.getValue(), "AcDbModelerGeometry");
        writeObjectData(writer, context);
        writer.writeExtendedData(context, getExtendedData());
    }
}
