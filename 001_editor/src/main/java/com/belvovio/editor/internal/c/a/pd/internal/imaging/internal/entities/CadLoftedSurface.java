/*
 * Models a lofted surface entity made of a list of loft parameters plus a flags value, four
 * surface doubles and eight boolean tags. The constructor creates the scalar values under the
 * "AcDbLoftedSurface" subclass name and leaves the list empty. writeSubclassData first writes the
 * common entity and surface data from the base types. It then writes the subclass marker, every
 * loft parameter and the remaining values in a fixed order, ending with the extension data. accept
 * hands this object to a visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

import java.util.Iterator;

public class CadLoftedSurface extends ModelerSurface {

    private ObjectList<DoubleProperty> loftParameters;
    private ShortProperty flags;
    private DoubleProperty surfaceU1;
    private DoubleProperty surfaceU2;
    private DoubleProperty surfaceV1;
    private DoubleProperty surfaceV2;
    private BoolTag uClosed;
    private BoolTag vClosed;
    private BoolTag solid;
    private BoolTag ruled;
    private BoolTag linear;
    private BoolTag rulingFlag;
    private BoolTag normalFlag;
    private BoolTag thickened;

    public CadLoftedSurface() {

        // Entity type 58 is set here, separate from the 536 that getTypeCode returns.
        setEntityType(58);
        // None of the factory calls below add to this list, so loft parameters exist only if a
        // caller adds them or replaces the list.
        loftParameters = new ObjectList<DoubleProperty>(16);
        // Each factory result is cast to its field's type, so the factory must return a
        // ShortProperty for code 70, DoubleProperty for 41 to 44 and BoolTag for 290 to 297.
        flags = (ShortProperty) DxfValueFactory.create(70, this, "AcDbLoftedSurface");
        surfaceU1 = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbLoftedSurface");
        surfaceU2 = (DoubleProperty) DxfValueFactory.create(42, this, "AcDbLoftedSurface");
        surfaceV1 = (DoubleProperty) DxfValueFactory.create(43, this, "AcDbLoftedSurface");
        surfaceV2 = (DoubleProperty) DxfValueFactory.create(44, this, "AcDbLoftedSurface");
        // The eight boolean tags take consecutive codes 290 through 297, in the same order
        // writeSubclassData writes them.
        uClosed = (BoolTag) DxfValueFactory.create(290, this, "AcDbLoftedSurface");
        vClosed = (BoolTag) DxfValueFactory.create(291, this, "AcDbLoftedSurface");
        solid = (BoolTag) DxfValueFactory.create(292, this, "AcDbLoftedSurface");
        ruled = (BoolTag) DxfValueFactory.create(293, this, "AcDbLoftedSurface");
        linear = (BoolTag) DxfValueFactory.create(294, this, "AcDbLoftedSurface");
        rulingFlag = (BoolTag) DxfValueFactory.create(295, this, "AcDbLoftedSurface");
        normalFlag = (BoolTag) DxfValueFactory.create(296, this, "AcDbLoftedSurface");
        thickened = (BoolTag) DxfValueFactory.create(297, this, "AcDbLoftedSurface");
    }

    public final BoolTag getSolid() {
        return solid;
    }

    public final void setSolid(BoolTag value) {
        solid = value;
    }

    public final BoolTag getUClosed() {
        return uClosed;
    }

    public final void setUClosed(BoolTag value) {
        uClosed = value;
    }

    public final BoolTag getLinear() {
        return linear;
    }

    public final void setLinear(BoolTag value) {
        linear = value;
    }

    public final DoubleProperty getSurfaceU2() {
        return surfaceU2;
    }

    public final void setSurfaceU2(DoubleProperty value) {
        surfaceU2 = value;
    }

    public final DoubleProperty getSurfaceV2() {
        return surfaceV2;
    }

    public final void setSurfaceV2(DoubleProperty value) {
        surfaceV2 = value;
    }

    public final BoolTag getVClosed() {
        return vClosed;
    }

    public final void setVClosed(BoolTag value) {
        vClosed = value;
    }

    public final ShortProperty getFlags() {
        return flags;
    }

    public final void setFlags(ShortProperty value) {
        flags = value;
    }

    public final BoolTag getNormalFlag() {
        return normalFlag;
    }

    public final void setNormalFlag(BoolTag value) {
        normalFlag = value;
    }

    public final BoolTag getRuled() {
        return ruled;
    }

    public final void setRuled(BoolTag value) {
        ruled = value;
    }

    public final BoolTag getRulingFlag() {
        return rulingFlag;
    }

    public final void setRulingFlag(BoolTag value) {
        rulingFlag = value;
    }

    public final DoubleProperty getSurfaceU1() {
        return surfaceU1;
    }

    public final void setSurfaceU1(DoubleProperty value) {
        surfaceU1 = value;
    }

    public final DoubleProperty getSurfaceV1() {
        return surfaceV1;
    }

    public final void setSurfaceV1(DoubleProperty value) {
        surfaceV1 = value;
    }

    public final ObjectList<DoubleProperty> getLoftParameters() {
        return loftParameters;
    }

    /**
     * The list must not be null when writeSubclassData runs, since that method iterates it.
     */
    public final void setLoftParameters(ObjectList<DoubleProperty> value) {
        loftParameters = value;
    }

    public final BoolTag getThickened() {
        return thickened;
    }

    public final void setThickened(BoolTag value) {
        thickened = value;
    }

    @Override
    public int getTypeCode() {

        return 536;
    }

    /**
     * The static type of this selects which visit overload the visitor runs.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Entity data, then surface data, then the "AcDbLoftedSurface" marker: the subclass's own
        // values must follow the marker.
        writeEntity(writer, context);
        writeSurface(writer, context);
        writer.writeSubclassMarker(context, "100", "AcDbLoftedSurface");
        // Each loft parameter is written under the name "40" in list order, so three parameters
        // give three consecutive code-40 entries and an empty list writes none.
        Iterator<DoubleProperty> iterator = loftParameters.iterator();
        // Because disposal sits in finally, a Disposable iterator is released even when a write
        // throws partway through the list.
        try {
            while (iterator.hasNext()) {
                DoubleProperty value = iterator.next();
                writer.writeNamedDoubleProperty(context, IntUtils.formatInt(40), value);
            }
        } finally {
            // release the enumerator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Fields are read directly rather than through the getters, so whatever a setter last
        // stored is what gets written: flags first, then U1, U2, V1, V2.
        writer.writeShortProperty(context, flags);
        writer.writeDoubleProperty(context, surfaceU1);
        writer.writeDoubleProperty(context, surfaceU2);
        writer.writeDoubleProperty(context, surfaceV1);
        writer.writeDoubleProperty(context, surfaceV2);

        // Boolean tags follow in code order 290 to 297; changing this order changes the output
        // sequence.
        writer.writeBoolProperty(context, uClosed);
        writer.writeBoolProperty(context, vClosed);
        writer.writeBoolProperty(context, solid);
        writer.writeBoolProperty(context, ruled);
        writer.writeBoolProperty(context, linear);
        writer.writeBoolProperty(context, rulingFlag);
        writer.writeBoolProperty(context, normalFlag);
        writer.writeBoolProperty(context, thickened);

        // Extension data closes the subclass output, after every lofted-surface value.
        writer.writeAppData(context, getExtensionData());
    }
}
