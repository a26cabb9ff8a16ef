package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Represents a leader entity: linked segments forming an arrow with a hook line,
 * optionally associated with an annotation object.
 */
public class DwgLeader extends DwgEntity {
    private final StringTag dimStyleName;
    private final StringTag annotationHandle;
    /**
     * Not final, unlike the other tags: setArrowheadFlag replaces the tag object, and
     * writeSubclassData writes whatever tag this field holds at that moment.
     */
    private ShortTag arrowheadFlag;
    private final ShortTag leaderPathType;
    private final ShortTag leaderLineType;
    private final ShortTag hookLineDirection;
    private final ShortTag hookLineFlag;
    private final DoubleTag arrowheadSize;
    private final DoubleTag verticalGap;
    private final ShortTag pointCount;
    private List<Vector3> vertices;
    private Vector3 extrusionNormal;
    private Vector3 horizontalDirection;
    private Vector3 offsetToAnnotation;
    private Vector3 offsetToBlock;
    private final ShortTag annotationFlag;
    private final ShortTag scaleFactor;

    /**
     * Initializes a new instance of the {@link DwgLeader} class.
     */
    public DwgLeader() {
        setSpace(18);
        dimStyleName = (StringTag) TagFactory.create(3, this, "AcDbLeader");
        // Built without this leader or a subclass name, so it is added to AcDbLeader by hand on
        // the next line.
        arrowheadFlag = (ShortTag) TagFactory.create(71, 1);

        addProperty("AcDbLeader", arrowheadFlag);
        leaderPathType = (ShortTag) TagFactory.create(72, this, "AcDbLeader");
        // Also built directly rather than through TagFactory, and likewise added by hand.
        leaderLineType = new ShortTag(73, 0, (short) 3);
        addProperty("AcDbLeader", leaderLineType);
        hookLineDirection = (ShortTag) TagFactory.create(74, this, "AcDbLeader");
        hookLineFlag = (ShortTag) TagFactory.create(75, this, "AcDbLeader");
        arrowheadSize = (DoubleTag) TagFactory.create(40, this, "AcDbLeader");
        verticalGap = (DoubleTag) TagFactory.create(41, this, "AcDbLeader");
        pointCount = (ShortTag) TagFactory.create(76, this, "AcDbLeader");
        annotationFlag = (ShortTag) TagFactory.create(77, this, "AcDbLeader");
        annotationHandle = (StringTag) TagFactory.create(340, this, "AcDbLeader");
        // Starts empty; writeSubclassData then writes no vertex triples.
        vertices = new List<Vector3>();
        // Each vector gets its X, Y, Z group codes and is linked under AcDbLeader; offsetToBlock
        // takes 212/222/232 and offsetToAnnotation 213/223/233.
        extrusionNormal = Vector3.create(210, 220, 230);
        extrusionNormal.writeHandles("AcDbLeader", this);
        horizontalDirection = Vector3.create(211, 221, 231);
        horizontalDirection.writeHandles("AcDbLeader", this);
        offsetToBlock = Vector3.create(212, 222, 232);
        offsetToBlock.writeHandles("AcDbLeader", this);
        offsetToAnnotation = Vector3.create(213, 223, 233);
        offsetToAnnotation.writeHandles("AcDbLeader", this);
        scaleFactor = (ShortTag) TagFactory.create(1062, this, "AcDbLeader");
    }

    /**
     * Gets the offset from the leader end point to the block insertion point(only if 71 =1)
     */
    public final Vector3 getOffsetToBlock() {
        return offsetToBlock;
    }

    public final void setOffsetToBlock(Vector3 value) {
        // Unlike the DwgLayout point setters, this and the other vector setters store the given
        // vector as is, without writeHandles; writeSubclassData reads coordinates from whatever
        // vector the field holds, so null fails there.
        offsetToBlock = value;
    }

    /**
     * Gets the direction for the horizontal segment of the leader(hook line).
     */
    public final Vector3 getHorizontalDirection() {
        return horizontalDirection;
    }

    public final void setHorizontalDirection(Vector3 value) {
        horizontalDirection = value;
    }

    public final short getAnnotationFlag() {
        return (short) annotationFlag.getValue();
    }

    public final void setAnnotationFlag(short value) {
        annotationFlag.setValue((short) value);
    }

    /**
     * Gets the dimension style name. The default value is "Standard" style.
     */
    public final String getDimStyleName() {
        // Without a stored value this returns Standard, so writeSubclassData always writes a style
        // name under code 3.
        return dimStyleName.hasValue() ? dimStyleName.getValue() : "Standard";
    }

    public final void setDimStyleName(String value) {
        dimStyleName.setValue(value);
    }

    /**
     * Gets the reference to the annotation object for the leader(usually an MText)
     */
    public final String getAnnotationHandle() {
        return annotationHandle.getValue();
    }

    public final void setAnnotationHandle(String value) {
        annotationHandle.setValue(value);
    }

    /**
     * Gets the extrusion direction of the leader
     */
    public final Vector3 getExtrusionNormal() {
        return extrusionNormal;
    }

    public final void setExtrusionNormal(Vector3 value) {
        extrusionNormal = value;
    }

    /**
     * Gets the offset of the last leader vertex from the block reference
     * insertion point(only if 71=0) as well as location of the text annotation
     * (only if 71=1). This point should be in UCS coords.
     */
    public final Vector3 getOffsetToAnnotation() {
        return offsetToAnnotation;
    }

    public final void setOffsetToAnnotation(Vector3 value) {
        offsetToAnnotation = value;
    }

    /**
     * Gets the arrowhead flag:
     * 0 = Disabled
     * 1 = Enabled
     */
    public final ShortTag getArrowheadFlag() {
        return arrowheadFlag;
    }

    public final void setArrowheadFlag(ShortTag value) {
        arrowheadFlag = value;
    }

    /**
     * Gets the leader path type:
     * 0 = Straight line segment
     * 1 = Splined path
     */
    public final short getLeaderPathType() {
        return (short) leaderPathType.getValue();
    }

    public final void setLeaderPathType(short value) {
        leaderPathType.setValue((short) value);
    }

    /**
     * Gets the leader line type:
     * 0 = invisible
     * 1 = Straight line
     * 2 = Spline
     */
    public final short getLeaderLineType() {
        return (short) leaderLineType.getValue();
    }

    public final void setLeaderLineType(short value) {
        leaderLineType.setValue((short) value);
    }

    /**
     * Gets the direction of the hook line.
     */
    public final short getHookLineDirection() {
        return (short) hookLineDirection.getValue();
    }

    public final void setHookLineDirection(short value) {
        hookLineDirection.setValue((short) value);
    }

    /**
     * Gets the hook line flag:
     * 0 = Hook line is drawn from the last leader point to the beginning of the segment
     * 1 = Hook line is drawn from the first leader point to the last leader point
     */
    public final short getHookLineFlag() {
        return (short) hookLineFlag.getValue();
    }

    public final void setHookLineFlag(short value) {
        hookLineFlag.setValue((short) value);
    }

    /**
     * Gets the arrow size.
     */
    public final double getArrowheadSize() {
        return arrowheadSize.getValue();
    }

    public final void setArrowheadSize(double value) {
        arrowheadSize.setValue(value);
    }

    /**
     * Gets the vertical gap between the last leader point and the horizontal part of the leader
     * (if 71=0, i.e.not connected to block)
     */
    public final double getVerticalGap() {
        return verticalGap.getValue();
    }

    public final void setVerticalGap(double value) {
        verticalGap.setValue(value);
    }

    /**
     * Gets the number of points in the leader.
     */
    public final short getPointCount() {
        return (short) pointCount.getValue();
    }

    /**
     * Not derived from vertices: the writer emits this count and then every vertex, so the two
     * agree only while callers keep them equal.
     */
    public final void setPointCount(short value) {
        pointCount.setValue((short) value);
    }

    /**
     * Gets a list of vertices of leader(in OCS). These points are the joints in the leader, not just the spline fit defining points.
     */
    public final List<Vector3> getVertices() {
        return vertices;
    }

    /**
     * The list must not be null: writeSubclassData calls iterator() on it.
     */
    public final void setVertices(List<Vector3> value) {
        vertices = value;
    }

    /**
     * Gets the leader scale factor.
     */
    public final short getScaleFactor() {
        return (short) scaleFactor.getValue();
    }

    public final void setScaleFactor(short value) {
        scaleFactor.setValue((short) value);
    }

    /**
     * Type code of the object.
     */
    @Override
    public int getTypeCode() {
        return 45;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream) {
        // Call order is output order: common entity data, the 100 marker naming AcDbLeader, then
        // the leader fields; moving a call changes the written sequence.
        this.writeEntityData(writer, stream);
        writer.writeNamedString(stream, "100", "AcDbLeader");
        // Group codes are encoded with the invariant culture, so the code text does not depend on
        // the current locale.
        writer.writeNamedString(stream, GroupCodes.encode(3, CultureInfo.getInvariantCulture()), getDimStyleName());
        // The flag goes out as its tag object, the other fields as values read through their
        // getters.
        writer.writeLookupTag(properties, stream, 71, arrowheadFlag, "AcDbLeader");
        writer.writeLookupShort(properties, stream, 72, getLeaderPathType(), "AcDbLeader");
        writer.writeLookupShort(properties, stream, 73, getLeaderLineType(), "AcDbLeader");
        writer.writeLookupShort(properties, stream, 74, getHookLineDirection(), "AcDbLeader");
        writer.writeLookupShort(properties, stream, 75, getHookLineFlag(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 40, getArrowheadSize(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 41, getVerticalGap(), "AcDbLeader");
        // The count and vertex coordinates use the named writers directly rather than the property
        // lookup used for the other fields.
        writer.writeNamedShort(stream, GroupCodes.encode(76, CultureInfo.getInvariantCulture()), getPointCount());
        {
            // One 10/20/30 triple per vertex in list order; for example, three vertices give nine
            // values after the count.
            Iterator iterator = vertices.iterator();
            try {
                while (iterator.hasNext()) {
                    Vector3 vertex = (Vector3) iterator.next();
                    writer.writeNamedDouble(stream, GroupCodes.encode(10, CultureInfo.getInvariantCulture()), vertex.getX());
                    writer.writeNamedDouble(stream, GroupCodes.encode(20, CultureInfo.getInvariantCulture()), vertex.getY());
                    writer.writeNamedDouble(stream, GroupCodes.encode(30, CultureInfo.getInvariantCulture()), vertex.getZ());
                }
            } finally {
                // The finally block disposes the iterator even if a write throws, but only when it
                // implements IDisposable.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        writer.writeLookupShort(properties, stream, 77, getAnnotationFlag(), "AcDbLeader");
        writer.writeLookupString(properties, stream, 340, getAnnotationHandle(), "AcDbLeader");
        // Vectors go out X, Y, Z in order: the normal as 210/220/230, down to the annotation
        // offset as 213/223/233.
        writer.writeLookupDouble(properties, stream, 210, extrusionNormal.getX(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 220, extrusionNormal.getY(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 230, extrusionNormal.getZ(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 211, horizontalDirection.getX(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 221, horizontalDirection.getY(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 231, horizontalDirection.getZ(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 212, offsetToBlock.getX(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 222, offsetToBlock.getY(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 232, offsetToBlock.getZ(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 213, offsetToAnnotation.getX(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 223, offsetToAnnotation.getY(), "AcDbLeader");
        writer.writeLookupDouble(properties, stream, 233, offsetToAnnotation.getZ(), "AcDbLeader");
        // Extended data comes last, after all leader fields.
        writer.writeExtendedData(stream, this.getFactory());
    }
}
