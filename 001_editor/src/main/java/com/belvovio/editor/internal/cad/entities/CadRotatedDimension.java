package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 * Cad rotated dimension
 */
public class CadRotatedDimension
        extends CadAlignedDimension
{
    private DoubleTag obliqueTag;
    private DoubleTag rotationTag;
    /**
     * Initializes a new instance of the class.
     */
    public CadRotatedDimension()
    {
        // Type code 9, and flags start at 0.
        this.setTypeCode(9);
        this.setFlags(0);
        // Re-registers the inherited block name, scale factor and attach point tags under the
        // "AcDbRotatedDimension" subclass.
        this.blockName.setSubclass("AcDbRotatedDimension", this);
        this.scaleFactor.setSubclass("AcDbRotatedDimension", this);
        this.attachPoint.setSubclass("AcDbRotatedDimension", this);
        // Rotation uses code 50 and oblique uses code 52.
        this.rotationTag = (DoubleTag) TagFactory.create(50, this, "AcDbRotatedDimension");
        this.obliqueTag = (DoubleTag) TagFactory.create(52, this, "AcDbRotatedDimension");
    }

    /**
     * Gets the rotation.
     *
     * @return The rotation.
     */
    public final double getDimRotation()
    {
        return this.rotationTag.getValue();
    }

    /**
     * Sets the rotation.
     *
     * @param value The rotation.
     */
    public final void setDimRotation(double value)
    {
        this.rotationTag.setValue(value);
    }


    /**
     * Gets the oblique.
     *
     * @return The oblique.
     */

    public final double getDimOblique()
    {
        return obliqueTag.getValue();
    }


    /**
     * Sets the oblique.
     *
     * @param value The oblique.
     */
    public final void setDimOblique(double value)
    {
        obliqueTag.setValue(value);
    }


    /**
     * Copies data from a specified source object.
     *
     * @param source DWG field source.
     */
    @Override
    public void copyFrom(DwgFieldVisitor source)
    {
        super.copyFrom(source);
        CadRotatedDimension rotated = TypeHelper.cast(source, CadRotatedDimension.class);
        // If the source is not a CadRotatedDimension, only the base data is copied and both tags
        // stay as they are.
        if (rotated != null)
        {
            // Assigns the source's tag objects instead of copying values, so afterwards the two
            // instances share them and a set on either changes both.
            this.obliqueTag = rotated.obliqueTag;
            this.rotationTag = rotated.rotationTag;
        }
    }

    /**
     * Writes a DWG entity data.
     *
     * @param writer    Writer instance.
     * @param container The stream container.
     */
    @Override
    public void write(DwgObjectWriter writer, StreamContainer container)
    {
        // Writes the "AcDbAlignedDimension" marker before the dimension data, then codes 50 and
        // 52, then the "AcDbRotatedDimension" marker.
        this.writeEntity(writer, container);
        writer.writeNamedString(container, "100", "AcDbAlignedDimension");
        this.writeDimensionData(writer, container);
        writer.writeNamedDouble(this.properties, container, 50, this.getDimRotation(), "AcDbRotatedDimension");
        writer.writeNamedDouble(this.properties, container, 52, this.getDimOblique(), "AcDbRotatedDimension");
        writer.writeNamedString(container, "100", "AcDbRotatedDimension");
        writer.writeExtendedData(container, this.getExtendedData());
    }
}
