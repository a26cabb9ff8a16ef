/*
 * Represents a 3DSOLID entity of entity type 2 and type code 38 that keeps a version number and a
 * block of modeler geometry text, and writes them as DXF subclass data. The constructor registers
 * the version tag under the modeler-geometry subclass and the geometry tag under the 3D-solid
 * subclass. The getters and setters read and write through those same tag objects.
 * writeSubclassData emits the common entity header, the modeler-geometry marker with a constant
 * version line, the header from writeAcisHeader, the solid marker, the geometry text, and last the
 * extension data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.context.DxfEntityContext;

/**
 * 3DSOLID entity with its modeler geometry data.
 */
public class Solid3D extends DwgGeometry {
    private final StringTag acisData;
    /**
     * getVersion unboxes this tag's value, so a null value makes it throw.
     */
    private final DoubleProperty version = new DoubleProperty(70);

    /**
     * Initializes a new instance of the {@link Solid3D} class.
     */
    public Solid3D()
    {
        // The cast assumes the factory returns a StringTag for code 350.
        this.acisData = (StringTag)DxfValueFactory.create(350);
        this.addTag("AcDbModelerGeometry", this.version);
        this.addTag("AcDb3dSolid", this.acisData);

        this.setEntityType(2);
    }

    public final double getVersion()
    {
        return this.version.getValue().doubleValue();
    }

    public final void setVersion(double value)
    {
        this.version.setValue(Double.valueOf(value));
    }

    public final String getAcisData()
    {
        return this.acisData.getValue();
    }

    public final void setAcisData(String value)
    {
        this.acisData.setValue(value);
    }

    @Override
    public int getTypeCode()
    {
        return 38;
    }

    @Override
    public void accept(DxfEntityVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context)
    {
        writeEntityNamed(writer, context, "3DSOLID");

        writer.writeCodeLine(context, "100", "AcDbModelerGeometry");
        // The invariant culture turns 70 into plain "70" in any locale, and the value written is
        // the constant "    1", independent of the version field.
        writer.writeCodeLine(context, IntUtils.toString(70, CultureInfo2.getInvariantCulture()), "    1");

        writeAcisHeader(writer, context);

        writer.writeCodeLine(context, "100", "AcDb3dSolid");
        // Null or empty geometry text is written as "    0", so the 350 line always has a value,
        // while "abc" is written as "abc".
        String data = StringUtils.isNullOrEmpty(this.getAcisData()) ? "    0" : this.getAcisData();
        writer.writeCodeLine(context, IntUtils.toString(350, CultureInfo2.getInvariantCulture()), data);
        // The extension data follows the geometry, as the last part of this entity's output.
        writer.writeFlaggedValue(context, this.getExtensionData());
    }
}
