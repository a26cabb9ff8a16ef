/*
 * Models a swept surface entity and writes it out. The constructor builds one tag, byte payload or
 * value list per field with fixed group codes, most bound to the "AcDbSweptSurface" group. writeTo
 * emits the inherited entity and surface data first, then a subclass marker, then this class's
 * fields in a fixed sequence that does not follow declaration order. Lombok generates getters and
 * setters for every field, and acceptForward hands the object back to the visitor for
 * type-specific handling.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.shaded.drawing.engine.internal.values.SpacingValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SweptSurfaceEntity extends ModelerGeometryEntity {
    private IntTag profileHandle;
    private IntTag pathHandle;
    private BinaryTag profileData;
    private IntTag sweepHandle;
    private IntTag twistHandle;
    private BinaryTag pathData;
    private SpacingValue knotValues;
    private SpacingValue controlValues;
    private DoubleTag startCapHandle;
    private DoubleTag endCapHandle;
    private DoubleTag leftSideHandle;
    private DoubleTag rightSideHandle;
    private DoubleTag bottomHandle;
    private DoubleTag topHandle;
    private SpacingValue sweepWeights;
    private SpacingValue sweepKnots;
    private BoolTag sweepOptionsHandle;
    private ShortTag startFlagsHandle;
    private ShortTag endFlagsHandle;
    private BoolTag trimHandle;
    private BoolTag bulgeHandle;
    private BoolTag transformHandle;
    private BoolTag alignHandle;
    private BoolTag extrusionHandle;
    private Vector3 sweepParams;

    public SweptSurfaceEntity() {
        this.setEntityTypeCode(57);
        // Handles built with the IntTag constructor get neither this object nor a group name,
        // unlike the TagFactory calls below; three of them share group code 90.
        this.profileHandle = new IntTag(90);
        this.pathHandle = new IntTag(90);
        this.profileData = (BinaryTag) TagFactory.create(310);
        // Binary payloads get empty byte arrays, so a fresh instance carries zero-length data
        // rather than none.
        this.profileData.setData(new byte[0]);
        this.sweepHandle = new IntTag(91);
        this.twistHandle = new IntTag(90);
        this.pathData = (BinaryTag) TagFactory.create(310);
        this.pathData.setData(new byte[0]);
        // All four value lists are built with 16 as the constructor argument; writeTo emits
        // whatever values they hold at write time.
        this.knotValues = new SpacingValue(16);
        this.controlValues = new SpacingValue(16);
        this.startCapHandle = (DoubleTag) TagFactory.create(42, this, "AcDbSweptSurface");
        this.endCapHandle = (DoubleTag) TagFactory.create(43, this, "AcDbSweptSurface");
        this.leftSideHandle = (DoubleTag) TagFactory.create(44, this, "AcDbSweptSurface");
        this.rightSideHandle = (DoubleTag) TagFactory.create(45, this, "AcDbSweptSurface");
        this.bottomHandle = (DoubleTag) TagFactory.create(48, this, "AcDbSweptSurface");
        this.topHandle = (DoubleTag) TagFactory.create(49, this, "AcDbSweptSurface");
        this.sweepWeights = new SpacingValue(16);
        this.sweepKnots = new SpacingValue(16);
        this.sweepOptionsHandle = (BoolTag) TagFactory.create(290, this, "AcDbSweptSurface");
        this.startFlagsHandle = (ShortTag) TagFactory.create(70, this, "AcDbSweptSurface");
        this.endFlagsHandle = (ShortTag) TagFactory.create(71, this, "AcDbSweptSurface");
        this.transformHandle = (BoolTag) TagFactory.create(292, this, "AcDbSweptSurface");
        this.alignHandle = (BoolTag) TagFactory.create(293, this, "AcDbSweptSurface");
        this.trimHandle = (BoolTag) TagFactory.create(294, this, "AcDbSweptSurface");
        this.bulgeHandle = (BoolTag) TagFactory.create(295, this, "AcDbSweptSurface");
        this.extrusionHandle = (BoolTag) TagFactory.create(296, this, "AcDbSweptSurface");
        // Sweep parameters form one vector whose components use group codes 11, 21 and 31,
        // attached to the same group as the tags.
        this.sweepParams = Vector3.create(11, 21, 31);
        this.sweepParams.attach("AcDbSweptSurface", this);
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeTo(DwgObjectWriter writer, StreamContainer streamContainer) {
        // The inherited entity and surface sections are written before the "100" marker that opens
        // this class's fields; reordering these calls moves the marker.
        this.writeEntityData(writer, streamContainer);
        this.writeSurfaces(writer, streamContainer);
        writer.writeNamedString(streamContainer, "100", "AcDbSweptSurface");
        writer.writeTag(streamContainer, this.profileHandle);
        writer.writeTag(streamContainer, this.pathHandle);
        // Binary payloads are written raw with writeBytes rather than as tags, so profile data
        // sits between pathHandle and sweepHandle in the output.
        writer.writeBytes(this.profileData.getValue(), streamContainer);
        writer.writeTag(streamContainer, this.sweepHandle);
        writer.writeTag(streamContainer, this.twistHandle);
        writer.writeBytes(this.pathData.getValue(), streamContainer);
        // Each value list becomes one double per element under its own group code: knots under 40,
        // control values under 41, weights under 46, sweep knots under 47. For example, knot
        // values 0.0, 0.5, 1.0 give three group-40 entries in that order, and an empty list writes
        // nothing.
        SpacingValue.ValueIterator iterator = this.knotValues.iterator();
        try {
            while (iterator.hasNext()) {
                double value = iterator.next();
                writer.writeDouble(streamContainer, GroupCodes.code(40), value);
            }
        }
        finally {
            // Disposal happens in finally, so an iterator that implements IDisposable is released
            // even when a write throws partway through the list.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        SpacingValue.ValueIterator iterator2 = this.controlValues.iterator();
        try {
            while (iterator2.hasNext()) {
                double value = iterator2.next();
                writer.writeDouble(streamContainer, GroupCodes.code(41), value);
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }

        // Six double tags follow in group-code order 42, 43, 44, 45, 48, 49.
        writer.writeTag(streamContainer, this.startCapHandle);
        writer.writeTag(streamContainer, this.endCapHandle);
        writer.writeTag(streamContainer, this.leftSideHandle);
        writer.writeTag(streamContainer, this.rightSideHandle);
        writer.writeTag(streamContainer, this.bottomHandle);
        writer.writeTag(streamContainer, this.topHandle);
        SpacingValue.ValueIterator iterator3 = this.sweepWeights.iterator();
        try {
            while (iterator3.hasNext()) {
                double value = iterator3.next();
                writer.writeDouble(streamContainer, GroupCodes.code(46), value);
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(iterator3, IDisposable.class)) {
                ((IDisposable) iterator3).dispose();
            }
        }

        SpacingValue.ValueIterator iterator4 = this.sweepKnots.iterator();
        try {
            while (iterator4.hasNext()) {
                double value = iterator4.next();
                writer.writeDouble(streamContainer, GroupCodes.code(47), value);
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(iterator4, IDisposable.class)) {
                ((IDisposable) iterator4).dispose();
            }
        }

        // Flags and booleans go out as 290, 70, 71, then 292 through 296; this differs from
        // declaration order, so trimHandle, though declared before transformHandle, is written
        // after alignHandle.
        writer.writeTag(streamContainer, this.sweepOptionsHandle);
        writer.writeTag(streamContainer, this.startFlagsHandle);
        writer.writeTag(streamContainer, this.endFlagsHandle);
        writer.writeTag(streamContainer, this.transformHandle);
        writer.writeTag(streamContainer, this.alignHandle);
        writer.writeTag(streamContainer, this.trimHandle);
        writer.writeTag(streamContainer, this.bulgeHandle);
        writer.writeTag(streamContainer, this.extrusionHandle);
        // Vector components go out separately as X, Y, then the Z source tag.
        writer.writeTag(streamContainer, this.sweepParams.getX());
        writer.writeTag(streamContainer, this.sweepParams.getY());
        writer.writeTag(streamContainer, this.sweepParams.getZSource());
        // The inherited factory tag closes the record.
        writer.writeTag(streamContainer, this.getFactory());
    }
}
