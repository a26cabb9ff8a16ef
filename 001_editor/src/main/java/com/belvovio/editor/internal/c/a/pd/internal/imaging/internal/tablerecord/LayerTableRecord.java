/*
 * Holds a layer table record's group-code values as property objects created through
 * DxfValueFactory with this record and the subclass marker. Java runs the name field's initializer
 * before the constructor body, so the name value is created first, followed by the handle, flags,
 * color and the rest in constructor order. Color index, flags, line type name and name are final
 * and expose plain values. True color, line weight, plot style, material and plottable expose the
 * property objects themselves and let callers replace them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandleOwnedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class LayerTableRecord extends HandleOwnedObject {
    public LayerTableRecord() {
        final String tag = "AcDbLayerTableRecord";

        // the handle value (5) is registered but not kept
        DxfValueFactory.create(5, this, tag);

        this.flags = (ShortProperty) DxfValueFactory.create(70, this, tag);
        this.colorIndex = (ShortProperty) DxfValueFactory.create(62, this, tag);
        this.trueColor = (IntProperty) DxfValueFactory.create(420, this, tag);
        this.lineTypeName = (StringTag) DxfValueFactory.create(6, this, tag);
        this.plottable = (BoolTag) DxfValueFactory.create(290, this, tag);
        this.lineWeight = (ShortProperty) DxfValueFactory.create(370, this, tag);
        this.plotStyleName = (StringTag) DxfValueFactory.create(390, this, tag);
        this.plotStyleHandle = (StringTag) DxfValueFactory.create(347, this, tag);
        this.materialHandle = (StringTag) DxfValueFactory.create(348, this, tag);
    }

    //420
    private IntProperty trueColor;

    /**
     * Returns the property object. setTrueColor swaps in another object, so the field no longer
     * holds the one the constructor created.
     */
    public final IntProperty getTrueColor() {
        return trueColor;
    }

    public final void setTrueColor(IntProperty value) {
        trueColor = value;
    }

    //62
    private final ShortProperty colorIndex;

    /**
     * Reads through the wrapped property, so the value lives in the object the constructor
     * created, and the setter writes to that same object.
     */
    public final short getColorIndex() {
        return this.colorIndex.getValue();
    }

    public final void setColorIndex(short value) {
        this.colorIndex.setValue(value);
    }

    //70
    private final ShortProperty flags;

    public final short getFlags() {
        return this.flags.getValue();
    }

    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    //6
    private final StringTag lineTypeName;

    public final String getLineTypeName() {
        return this.lineTypeName.getValue();
    }

    public final void setLineTypeName(String value) {
        this.lineTypeName.setValue(value);
    }

    //370
    private ShortProperty lineWeight;

    /**
     * Exposes the property object, so the weight is read and set through it, or the whole object
     * is replaced with setLineWeight.
     */
    public final ShortProperty getLineWeight() {
        return lineWeight;
    }

    public final void setLineWeight(ShortProperty value) {
        lineWeight = value;
    }

    //348
    private StringTag materialHandle;

    public final StringTag getMaterialHandle() {
        return materialHandle;
    }

    public final void setMaterialHandle(StringTag value) {
        materialHandle = value;
    }

    //347
    private StringTag plotStyleHandle;

    public final StringTag getPlotStyleHandle() {
        return plotStyleHandle;
    }

    public final void setPlotStyleHandle(StringTag value) {
        plotStyleHandle = value;
    }

    //2
    private final StringTag name = (StringTag) DxfValueFactory.create(2, this, "AcDbLayerTableRecord");

    /**
     * The name tag is created in the field initializer, before any constructor statement, with the
     * same code-and-marker call the other values use.
     */
    public final String getName() {
        return this.name.getValue();
    }

    public final void setName(String value) {
        this.name.setValue(value);
    }

    //290
    public BoolTag plottable;

    /**
     * The field is public as well, so it can be replaced without going through this setter.
     */
    public final BoolTag getPlottable() {
        return plottable;
    }

    public final void setPlottable(BoolTag value) {
        plottable = value;
    }

    //390
    private StringTag plotStyleName;

    public final StringTag getPlotStyleName() {
        return plotStyleName;
    }

    public final void setPlotStyleName(StringTag value) {
        plotStyleName = value;
    }
}
