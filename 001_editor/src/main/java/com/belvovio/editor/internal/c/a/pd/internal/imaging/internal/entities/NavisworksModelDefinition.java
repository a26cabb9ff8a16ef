/*
 * Describes a model-definition object of object type 4, made of a name tag, two boolean tags that
 * both use code 290, and minimum and maximum points, and passes itself to a DXF entity visitor.
 * The constructor builds the name through the value factory under this object's subclass name. It
 * builds each point from a triple of coordinate codes and passes it to resetAndWrite with that
 * same subclass name and this object. The two flags are created bare, and the accessors return and
 * replace every field by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Navisworks Model Definition object type
 */
public class NavisworksModelDefinition extends CadObject {
    private StringTag modelName;
    private BoolTag flag;

    private BoolTag altFlag;

    private Vector3D minPoint;
    private Vector3D maxPoint;

    /**
     * Initializes a new instance of the {@link NavisworksModelDefinition} class.
     */
    public NavisworksModelDefinition() {

        this.setObjectType(4);
        this.modelName = (StringTag) DxfValueFactory.create(1, this, "AcDbNavisworksModelDef");
        this.flag = new BoolTag(290);
        // The minimum point uses codes 10, 20 and 30 for x, y and z, while the maximum point uses
        // 11, 21 and 31.
        this.minPoint = Vector3D.of(10, 20, 30);
        // resetAndWrite runs on each point right after it is built, before the next field is
        // created, so the points follow the name tag in that order.
        this.minPoint.resetAndWrite("AcDbNavisworksModelDef", this);
        this.maxPoint = Vector3D.of(11, 21, 31);
        this.maxPoint.resetAndWrite("AcDbNavisworksModelDef", this);
        // This flag carries the same code 290 as flag, so only the field holding it tells the two
        // apart.
        this.altFlag = new BoolTag(290);
    }

    public final StringTag getModelName() {
        return this.modelName;
    }

    public final void setModelName(StringTag value) {
        this.modelName = value;
    }

    public final BoolTag getFlag() {
        return this.flag;
    }

    public final void setFlag(BoolTag value) {
        this.flag = value;
    }

    public final BoolTag getAltFlag() {
        return this.altFlag;
    }

    public final void setAltFlag(BoolTag value) {
        this.altFlag = value;
    }

    public final Vector3D getMinPoint() {
        return this.minPoint;
    }

    public final void setMinPoint(Vector3D value) {
        this.minPoint = value;
    }

    public final Vector3D getMaxPoint() {
        return this.maxPoint;
    }

    public final void setMaxPoint(Vector3D value) {
        this.maxPoint = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
