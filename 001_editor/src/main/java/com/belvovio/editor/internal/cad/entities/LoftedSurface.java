/*
 * Holds the loft-specific values of a lofted surface entity as tag objects and writes them out as
 * DXF group records. The constructor builds each tag through TagFactory with a group code, this
 * entity as owner and the "AcDbLoftedSurface" marker. The accessors hand back or swap those tag
 * objects themselves rather than their values. writeDxf emits the shared entity and surface data
 * first, then the marker record, every section value, the fixed run of flag, magnitude and boolean
 * tags, and finally the extended data; accept routes a visitor to the overload for this type.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class LoftedSurface extends ModelerGeometryEntity {
    /**
     * Holds any number of values, each written under group code 40 in list order; an empty list
     * writes no section records at all.
     */
    private List<DoubleTag> sections;
    //Options to build the loft
    private ShortTag flags18;
    //Paremeters affecting the start of the loft
    private DoubleTag startMagnitude;
    private DoubleTag startDraftMagnitude;
    //Parameters afecting the end of the loft
    private DoubleTag endMagnitude;
    private DoubleTag endDraftMagnitude;
    //Boolean values
    private BoolTag isClosedU;
    private BoolTag isClosedV;
    private BoolTag isPeriodicU;
    private BoolTag isPeriodicV;
    private BoolTag isSmoothU;
    private BoolTag isSmoothV;
    private BoolTag isNormalFlip;
    private BoolTag isArbitraryTwist;

    /**
     * Each tag is created once here with its group code, owner and subclass marker. The setters
     * below only swap in other tag objects, so a tag passed to a setter is the one writeDxf writes
     * in place of the one made here.
     */
    public LoftedSurface() {
        setTypeCode(58);
        sections = new List<DoubleTag>(16);
        flags18 = (ShortTag) TagFactory.create(70, this, "AcDbLoftedSurface");
        startMagnitude = (DoubleTag) TagFactory.create(41, this, "AcDbLoftedSurface");
        startDraftMagnitude = (DoubleTag) TagFactory.create(42, this, "AcDbLoftedSurface");
        endMagnitude = (DoubleTag) TagFactory.create(43, this, "AcDbLoftedSurface");
        endDraftMagnitude = (DoubleTag) TagFactory.create(44, this, "AcDbLoftedSurface");
        isClosedU = (BoolTag) TagFactory.create(290, this, "AcDbLoftedSurface");
        isClosedV = (BoolTag) TagFactory.create(291, this, "AcDbLoftedSurface");
        isPeriodicU = (BoolTag) TagFactory.create(292, this, "AcDbLoftedSurface");
        isPeriodicV = (BoolTag) TagFactory.create(293, this, "AcDbLoftedSurface");
        isSmoothU = (BoolTag) TagFactory.create(294, this, "AcDbLoftedSurface");
        isSmoothV = (BoolTag) TagFactory.create(295, this, "AcDbLoftedSurface");
        isNormalFlip = (BoolTag) TagFactory.create(296, this, "AcDbLoftedSurface");
        isArbitraryTwist = (BoolTag) TagFactory.create(297, this, "AcDbLoftedSurface");
    }

    public final BoolTag getIsPeriodicU() {
        return isPeriodicU;
    }

    public final void setIsPeriodicU(BoolTag value) {
        isPeriodicU = value;
    }

    public final BoolTag getIsClosedU() {
        return isClosedU;
    }

    public final void setIsClosedU(BoolTag value) {
        isClosedU = value;
    }

    public final BoolTag getIsSmoothU() {
        return isSmoothU;
    }

    public final void setIsSmoothU(BoolTag value) {
        isSmoothU = value;
    }

    public final DoubleTag getStartDraftMagnitude() {
        return startDraftMagnitude;
    }

    public final void setStartDraftMagnitude(DoubleTag value) {
        startDraftMagnitude = value;
    }

    public final DoubleTag getEndDraftMagnitude() {
        return endDraftMagnitude;
    }

    public final void setEndDraftMagnitude(DoubleTag value) {
        endDraftMagnitude = value;
    }

    public final BoolTag getIsClosedV() {
        return isClosedV;
    }

    public final void setIsClosedV(BoolTag value) {
        isClosedV = value;
    }

    /**
     * Gives access to the tag created with group code 70, the same tag writeDxf writes right after
     * the section values.
     */
    public final ShortTag getFlags17() {
        return flags18;
    }

    public final void setFlags17(ShortTag value) {
        flags18 = value;
    }

    public final BoolTag getIsNormalFlip() {
        return isNormalFlip;
    }

    public final void setIsNormalFlip(BoolTag value) {
        isNormalFlip = value;
    }

    public final BoolTag getIsPeriodicV() {
        return isPeriodicV;
    }

    public final void setIsPeriodicV(BoolTag value) {
        isPeriodicV = value;
    }

    public final BoolTag getIsSmoothV() {
        return isSmoothV;
    }

    public final void setIsSmoothV(BoolTag value) {
        isSmoothV = value;
    }

    public final DoubleTag getStartMagnitude() {
        return startMagnitude;
    }

    public final void setStartMagnitude(DoubleTag value) {
        startMagnitude = value;
    }

    public final DoubleTag getEndMagnitude() {
        return endMagnitude;
    }

    public final void setEndMagnitude(DoubleTag value) {
        endMagnitude = value;
    }

    /**
     * Returns the list itself rather than a copy, so callers that add or remove entries change
     * what writeDxf emits.
     */
    public final List<DoubleTag> getSections() {
        return sections;
    }

    public final void setSections(List<DoubleTag> value) {
        sections = value;
    }

    public final BoolTag getIsArbitraryTwist() {
        return isArbitraryTwist;
    }

    public final void setIsArbitraryTwist(BoolTag value) {
        isArbitraryTwist = value;
    }

    @Override
    public int getKind() {
        return 536;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Double dispatch: the visitor overload chosen for LoftedSurface handles this entity.
        visitor.visit(this);
    }

    @Override
    public void writeDxf(DwgObjectWriter writer, StreamContainer drawing) {
        // Order is fixed: base entity data, then surface data, then the subclass marker record
        // under "100", then this type's own tags. Moving a call changes the order of records in
        // the output.
        this.writeEntityData(writer, drawing);
        this.writeSurfaces(writer, drawing);
        writer.writeNamedString(drawing, "100", "AcDbLoftedSurface");

        {
            // Iterates whatever list getSections returns at write time, so a list swapped in
            // through setSections is the one written.
            Iterator<DoubleTag> section = this.getSections().iterator();
            try {
                while (section.hasNext()) {
                    writer.writeTag(drawing, GroupCodes.code(40), section.next());
                }
            } finally {
                // Runs in finally so the iterator is disposed even if writeTag throws partway
                // through the sections; the type check skips disposal for iterators that do not
                // implement IDisposable.
                if (TypeHelper.isInstanceOf(section, IDisposable.class)) {
                    ((IDisposable) section).dispose();
                }
            }
        }
        // Written after every section value, in the same order the constructor creates the tags,
        // using whichever tag objects the fields hold at this point.
        writer.writeTag(drawing, flags18);
        writer.writeTag(drawing, startMagnitude);
        writer.writeTag(drawing, startDraftMagnitude);
        writer.writeTag(drawing, endMagnitude);
        writer.writeTag(drawing, endDraftMagnitude);
        writer.writeTag(drawing, isClosedU);
        writer.writeTag(drawing, isClosedV);
        writer.writeTag(drawing, isPeriodicU);
        writer.writeTag(drawing, isPeriodicV);
        writer.writeTag(drawing, isSmoothU);
        writer.writeTag(drawing, isSmoothV);
        writer.writeTag(drawing, isNormalFlip);
        writer.writeTag(drawing, isArbitraryTwist);
        // Extended data comes last, after all of this entity's own tags.
        writer.writeExtendedData(drawing, this.getFactory());
    }
}
