/*
 * Stores a table record's name, flags, colour, linetype name, plot and lineweight settings and
 * several handles as tag objects created in the constructor. Primitive-valued properties delegate
 * get and set to a final tag. The remaining properties expose the tag object itself and let
 * callers swap it for another. Every tag is made by TagFactory with this record and the same
 * marker string.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadtable;

import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class Linetype extends DwgOwnedObject {

    /**
     * Ctor
     */
    public Linetype() {

        // Each cast requires TagFactory to return the tag class that matches its code; a mismatch
        // makes construction fail with ClassCastException.
        this.name = (StringTag)TagFactory.create(2, this, "AcDbLayerTableRecord");
        // The tag returned for this code is not stored in any field, so whatever this line does
        // comes from the factory call alone.
        TagFactory.create(5, this, "AcDbLayerTableRecord");
        this.flags = (ShortTag)TagFactory.create(70, this, "AcDbLayerTableRecord");
        this.colorIndex = (ShortTag)TagFactory.create(62, this, "AcDbLayerTableRecord");
        this.trueColor = (IntTag)TagFactory.create(420, this, "AcDbLayerTableRecord");
        this.linetypeName = (StringTag)TagFactory.create(6, this, "AcDbLayerTableRecord");
        this.plottable = (BoolTag)TagFactory.create(290, this, "AcDbLayerTableRecord");
        this.lineweight = (ShortTag)TagFactory.create(370, this, "AcDbLayerTableRecord");
        this.plotStyleHandle = (StringTag)TagFactory.create(390, this, "AcDbLayerTableRecord");
        this.materialHandle = (StringTag)TagFactory.create(347, this, "AcDbLayerTableRecord");
        this.visualStyleHandle = (StringTag)TagFactory.create(348, this, "AcDbLayerTableRecord");
    }

    /**
     * Non-final tag fields such as this one can be replaced through their setter, after which the
     * record holds the new tag object rather than the one made in the constructor.
     */
    private IntTag trueColor;
    public final IntTag getTrueColor() {
        return this.trueColor;
    }
    public final void setTrueColor(IntTag aValue) {
        this.trueColor = aValue;
    }

    /**
     * Final tag fields keep the same tag for the record's life; their setters change only the
     * value inside that tag.
     */
    private final ShortTag colorIndex;
    public final short getColorIndex() {
        return colorIndex.getValue();
    }
    public final void setColorIndex(short value) {
        colorIndex.setValue(value);
    }

    private final ShortTag flags;
    public final short getFlags() {
        return flags.getValue();
    }
    public final void setFlags(short value) {
        flags.setValue(value);
    }

    private final StringTag linetypeName;
    public final String getLinetypeName() {
        return linetypeName.getValue();
    }
    public final void setLinetypeName(String value) {
        linetypeName.setValue(value);
    }

    private ShortTag lineweight;
    /**
     * Returns the tag object, not a short, so callers read the lineweight value from the tag
     * themselves.
     */
    public final ShortTag getLineweight() {
        return this.lineweight;
    }
    public final void setLineweight(ShortTag aValue) {
        this.lineweight = aValue;
    }

    private StringTag visualStyleHandle;
    public final StringTag getVisualStyleHandle() {
        return this.visualStyleHandle;
    }
    public final void setVisualStyleHandle(StringTag aValue) {
        this.visualStyleHandle = aValue;
    }

    private StringTag materialHandle;
    public final StringTag getMaterialHandle() {
        return this.materialHandle;
    }
    public final void setMaterialHandle(StringTag aValue) {
        this.materialHandle = aValue;
    }

    private final StringTag name;
    public final String getName() {
        return name.getValue();
    }
    public final void setName(String value) {
        name.setValue(value);
    }

    private BoolTag plottable;
    /**
     * The plottable state is handed out as the BoolTag itself, and setPlottable swaps the whole
     * tag rather than setting a boolean.
     */
    public final BoolTag getPlottable() {
        return this.plottable;
    }
    public final void setPlottable(BoolTag aValue) {
        this.plottable = aValue;
    }

    private StringTag plotStyleHandle;
    public final StringTag getPlotStyleHandle() {
        return this.plotStyleHandle;
    }
    public final void setPlotStyleHandle(StringTag aValue) {
        this.plotStyleHandle = aValue;
    }
}
