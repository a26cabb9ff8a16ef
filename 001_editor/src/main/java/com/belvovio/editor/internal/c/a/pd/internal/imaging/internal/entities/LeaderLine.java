/*
 * Writes a leader as a block of coded values, opened by code 304 "LEADER_LINE{" and closed by code
 * 305 "}". writeSubclassData writes, in a fixed order, each point as x, y and z under codes 10, 20
 * and 30, then the vertex count, the optional end and start points, the box flag and every
 * annotation entry. The vertex count and box flag are property objects that DxfValueFactory makes
 * in the constructor. The points and annotations lists are written exactly as they stand.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * The Leader Dxf entity.
 */
public class LeaderLine extends CadEntity {
    /**
     * Gets annotation data
     */
    private ObjectList<BlockEntry> annotations = new ObjectList<BlockEntry>();

    /**
     * Returns the list itself, so changes the caller makes to it show up in the next write.
     */
    public final ObjectList<BlockEntry> getAnnotations() {
        return this.annotations;
    }

    public final void setAnnotations(ObjectList<BlockEntry> value) {
        this.annotations = value;
    }

    /**
     * May stay null, in which case writeSubclassData writes none of codes 12, 22 and 32.
     */
    private Vector3D startPoint;

    /**
     * Gets start point
     */
    public final Vector3D getStartPoint() {
        return this.startPoint;
    }

    public final void setStartPoint(Vector3D value) {
        this.startPoint = value;
    }

    /**
     * Written exactly as stored; nothing here derives it from the size of points.
     */
    private IntProperty vertexCount;

    /**
     * Gets Vertex count
     */
    public final IntProperty getVertexCount() {
        return this.vertexCount;
    }

    public final void setVertexCount(IntProperty value) {
        this.vertexCount = value;
    }

    /**
     * May stay null, in which case writeSubclassData writes none of codes 11, 21 and 31.
     */
    private Vector3D endPoint;

    /**
     * Gets end point
     */
    public final Vector3D getEndPoint() {
        return this.endPoint;
    }

    public final void setEndPoint(Vector3D value) {
        this.endPoint = value;
    }

    private IntProperty boxFlag;

    /**
     * Gets boxFlag
     */
    public final IntProperty getBoxFlag() {
        return this.boxFlag;
    }

    public final void setBoxFlag(IntProperty value) {
        this.boxFlag = value;
    }


    private ObjectList<Vector3D> points;

    /**
     * Gets vertices
     */
    public final ObjectList<Vector3D> getPoints() {
        return this.points;
    }

    public final void setPoints(ObjectList<Vector3D> value) {
        this.points = value;
    }


    /**
     * Default constructor.
     */
    public LeaderLine() {
        this.points = new ObjectList<Vector3D>();
        // The casts rely on the factory returning an IntProperty for codes 90 and 91; any other
        // type throws a ClassCastException here.
        this.vertexCount = (IntProperty) DxfValueFactory.create(90,
                1);
        this.boxFlag = (IntProperty) DxfValueFactory.create(91,
                1);
    }

    /**
     * Write subclass data to the writer
     */
    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 context) {
        // Each code is formatted with the invariant culture, which keeps the code text independent
        // of the current locale.
        writer.writeStringValue(context,
                IntUtils.formatIntWithProvider(304, CultureInfo2.getInvariantCulture()),
                "LEADER_LINE{");
        // An empty points list writes no coordinates, and the vertex count follows either way. For
        // example, two points write codes 10, 20 and 30 twice before the vertex count.
        Iterator<Vector3D> iterator = this.points.iterator();
        try {
            while (iterator.hasNext()) {
                Vector3D point = iterator.next();
                writer.writeDoubleCode(context, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariantCulture()), point.getX());
                writer.writeDoubleCode(context, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariantCulture()), point.getY());
                writer.writeDoubleCode(context, IntUtils.formatIntWithProvider(30, CultureInfo2.getInvariantCulture()), point.getZCoord());
            }
        } finally {
            // When the iterator is Disposable, it is disposed even if a write throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeIntProperty(context, vertexCount);
        // The end point is written before the start point, using codes 11, 21 and 31.
        if (this.endPoint != null) {
            writer.writeDoubleCode(context,
                    IntUtils.formatIntWithProvider(11, CultureInfo2.getInvariantCulture()),
                    this.endPoint.getX());
            writer.writeDoubleCode(context,
                    IntUtils.formatIntWithProvider(21, CultureInfo2.getInvariantCulture()),
                    this.endPoint.getY());
            writer.writeDoubleCode(context,
                    IntUtils.formatIntWithProvider(31, CultureInfo2.getInvariantCulture()),
                    this.endPoint.getZCoord());
        }

        if (this.startPoint != null) {
            writer.writeDoubleCode(context,
                    IntUtils.formatIntWithProvider(12, CultureInfo2.getInvariantCulture()),
                    this.startPoint.getX());
            writer.writeDoubleCode(context,
                    IntUtils.formatIntWithProvider(22, CultureInfo2.getInvariantCulture()),
                    this.startPoint.getY());
            writer.writeDoubleCode(context,
                    IntUtils.formatIntWithProvider(32, CultureInfo2.getInvariantCulture()),
                    this.startPoint.getZCoord());
        }

        // The box flag comes after both optional points and before the annotations.
        writer.writeIntProperty(context, boxFlag);
        Iterator<BlockEntry> annotationIterator = this.annotations.iterator();
        try {
            while (annotationIterator.hasNext()) {
                BlockEntry annotation = annotationIterator.next();
                // Each annotation is written under the code it carries, so the list may mix codes
                // in any order.
                writer.writeFlaggedValue(context, IntUtils.formatInt(annotation.getCode()), annotation);
            }
        } finally {
            if (TypeHelper.isInstanceOf(annotationIterator, Disposable.class)) {
                ((Disposable) annotationIterator).dispose();
            }
        }

        // The closing 305 "}" is written last, even when every list is empty.
        writer.writeStringValue(context,
                IntUtils.formatIntWithProvider(305, CultureInfo2.getInvariantCulture()), "}");
    }
}
