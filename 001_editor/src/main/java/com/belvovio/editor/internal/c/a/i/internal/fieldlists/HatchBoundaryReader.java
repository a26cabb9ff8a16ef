/*
 * Parses one hatch boundary path from a stream of group codes and values that it pulls one at a
 * time from a DxfReader. readBoundary takes the flags value the caller has already read and uses
 * flag bit 2 to choose readPolyline or readEdges. Either method appends one path to paths and
 * hands back the first value it did not consume. readBoundary then takes an optional 97 path count
 * and any 330 handles, and it also returns the first value it did not use, so the caller can carry
 * on from that value. The flags, the vertex count and the path count live in tag objects that
 * TagFactory creates with codes 92, 93 and 97.
 */
package com.belvovio.editor.internal.c.a.i.internal.fieldlists;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.cad.entities.DbLine;
import com.belvovio.editor.internal.cad.entities.DxfEntity2;
import com.belvovio.editor.internal.cad.entities.Ellipse2;
import com.belvovio.editor.internal.cad.entities.SplineEntity;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.cad.core.drawing.internal.vertices.PolylineVertex3d;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class HatchBoundaryReader implements BoundaryPath
{
    /**
     * This field is null until readBoundary runs. Each readBoundary call replaces it with a fresh
     * list, which discards paths from earlier calls.
     */
    private List<HatchBoundaryPath> paths;
    private final IntTag flags = (IntTag) TagFactory.create(92);
    /**
     * Only the accessors reach this list. Neither reading method fills it, because polyline
     * vertices go into the HatchPolylineBoundary instead.
     */
    private List<DbEntity> vertices = new List<DbEntity>();
    private final IntTag vertexCount = (IntTag) TagFactory.create(93);
    private final IntTag pathCount = (IntTag) TagFactory.create(97);
    /**
     * readBoundary never replaces this list, unlike paths, so handles read by successive calls on
     * one instance accumulate here.
     */
    private List<String> handles = new List<String>();

    public final List<DbEntity> getVertices()
    {
        return vertices;
    }

    public final void setVertices(List<DbEntity> value)
    {
        vertices = value;
    }

    @Override
    public final List<HatchBoundaryPath> getPaths()
    {
        return paths;
    }

    @Override
    public final void setPaths(List<HatchBoundaryPath> value)
    {
        paths = value;
    }

    @Override
    public final int getPathCount()
    {
        return this.pathCount.getValue();
    }

    @Override
    public final void setPathCount(int value)
    {
        this.pathCount.setValue(value);
        handles.setCapacity(value);
    }

    @Override
    public final List<String> getHandles()
    {
        return handles;
    }

    @Override
    public final void setHandles(List<String> value)
    {
        handles = value;
    }

    public final int getVertexCount()
    {
        return this.vertexCount.getValue();
    }

    public final void setVertexCount(int value)
    {
        this.vertexCount.setValue(value);
    }

    @Override
    public final int getFlags()
    {
        return this.flags.getValue();
    }

    @Override
    public final void setFlags(int value)
    {
        flags.setValue(value);
    }

    /**
     * pending must be the flags value the caller already read. Its code is not checked; the value
     * is only converted with toInt. Returns the first value after the path, its optional count and
     * its handles.
     */
    public final TypedValue readBoundary(DxfReader reader, TypedValue pending)
    {
        flags.setValue(pending.toInt());
        int boundaryFlags = flags.getValue();
        paths = new List<HatchBoundaryPath>();
        TypedValue value;
        // bit 2 set: polyline boundary, otherwise a list of edges
        if ((boundaryFlags & 2) == 2)
        {
            value = readPolyline(reader);
        }
        else
        {
            // The value right after the flags is taken as the edge count without checking its
            // code. Example: flags 1 gives 1 & 2 = 0, so this branch runs, while flags 7 gives 7 &
            // 2 = 2 and the polyline branch runs.
            int edgeCount = reader.toNext().toInt();
            value = readEdges(edgeCount, reader);
        }
        // An optional 97 value overwrites the path count tag, including any amount that readEdges
        // added to it from a spline's 97 entry.
        if (value.getValueKind() == 97)
        {
            pathCount.setValue(value.toInt());
            value = reader.toNext();
        }
        // Handles are collected for as long as consecutive values carry code 330. The first value
        // with another code ends the loop and is returned.
        while (value.getValueKind() == 330)
        {
            handles.addItem(value.getStringValue());
            value = reader.toNext();
        }
        return value;
    }

    /**
     * Reads edges into one FieldValueList until edgeCount of them have been collected, then adds
     * the list to paths as a single path. The list keeps each edge's type as a 72 ShortTag in its
     * items and the built entity in its elements. With edgeCount 0 no edge is read, but one value
     * is still consumed and returned, and an empty set is still added.
     */
    private TypedValue readEdges(int edgeCount, DxfReader reader)
    {
        FieldValueList set = new FieldValueList();
        TypedValue value = reader.toNext();
        while (set.getElements().size() < edgeCount)
        {
            // Every edge must open with code 72, and any other code throws. A stream that holds
            // fewer edges than edgeCount therefore fails here rather than returning early.
            if (value.getValueKind() != 72)
            {
                throw new com.belvovio.editor.internal.ported.cad.lib.internal.Exceptions.Exception("Code of value isn't 72 - cannot get boundary type.");
            }
            short type = value.toShort();
            ShortTag tag = new ShortTag(72);
            tag.setValue(type);
            set.getItems().addItem(tag);
            value = reader.toNext();
            // value now holds the first field after the type. In each case the fields are optional
            // but must come in the order checked. A code is read only when it is next, so a field
            // out of order is left unset and falls through to later checks or to the next edge.
            switch (type)
            {
                // Line edge: codes 10/20 give the start point and 11/21 the end point, and only X
                // and Y are set.
                case 1:
                    DbLine line = new DbLine();
                    if (value.getValueKind() == 10)
                    {
                        line.getStartPoint().setX(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 20)
                    {
                        line.getStartPoint().setY(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 11)
                    {
                        line.getEndPoint().setX(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 21)
                    {
                        line.getEndPoint().setY(value.toDouble());
                        value = reader.toNext();
                    }
                    set.getElements().addItem(line);
                    break;
                // Arc edge: center 10/20, radius 40, angles 50/51 and a 73 flag stored as a short.
                case 2:
                    DxfEntity2 arc = new DxfEntity2();
                    if (value.getValueKind() == 10)
                    {
                        arc.getCenter().setX(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 20)
                    {
                        arc.getCenter().setY(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 40)
                    {
                        arc.setRadius(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 50)
                    {
                        arc.setStartAngle(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 51)
                    {
                        arc.setEndAngle(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 73)
                    {
                        arc.setFlags(value.toShort());
                        value = reader.toNext();
                    }
                    set.getElements().addItem(arc);
                    break;
                case 3:
                    // Ellipse edge: codes 11/21 go into the major axis end and 40 goes into
                    // setRadius2.
                    Ellipse2 ellipse = new Ellipse2();
                    if (value.getValueKind() == 10)
                    {
                        ellipse.getCenter().setX(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 20)
                    {
                        ellipse.getCenter().setY(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 11)
                    {
                        ellipse.getMajorAxisEnd().setX(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 21)
                    {
                        ellipse.getMajorAxisEnd().setY(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 40)
                    {
                        ellipse.setRadius2(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 50)
                    {
                        ellipse.setStartAngle(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 51)
                    {
                        ellipse.setEndAngle(value.toDouble());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 73)
                    {
                        // The raw flag is kept before the parameter flag reads the same value, so
                        // the mirroring below depends only on whether that flag is non-zero.
                        short isCcw = value.toShort();
                        ellipse.getParameterFlag().read(value);
                        // flag set: mirror both angles
                        if (isCcw != 0)
                        {
                            // Example: a start angle of 30 and an end angle of 120 become 330 and
                            // 240.
                            ellipse.setStartAngle(360.0 - ellipse.getStartAngle());
                            ellipse.setEndAngle(360.0 - ellipse.getEndAngle());
                        }
                        value = reader.toNext();
                    }
                    set.getElements().addItem(ellipse);
                    break;
                case 4:
                    // Spline edge: the header values 94, 73, 74, 95 and 96 are read in that order,
                    // each only if it is present.
                    SplineEntity spline = new SplineEntity();
                    if (value.getValueKind() == 94)
                    {
                        spline.setDegree(value.toInt());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 73)
                    {
                        spline.setControlPointCount(value.toShort());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 74)
                    {
                        spline.setFitPointCount(value.toShort());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 95)
                    {
                        spline.setKnotCount(value.toShort());
                        value = reader.toNext();
                    }
                    if (value.getValueKind() == 96)
                    {
                        spline.setReservedShort1(value.toShort());
                        value = reader.toNext();
                    }
                    // Runs getKnotValueCount() times and consumes one value on each pass, even
                    // when its code is not 40. Non-knot values in this range are therefore
                    // skipped, not kept.
                    for (int i = 0; i < spline.getKnotValueCount(); i++)
                    {
                        if (value.getValueKind() == 40)
                        {
                            spline.getKnots().addKnot(value.toDouble());
                        }
                        value = reader.toNext();
                    }
                    // Reads control points until a 72 starts the next edge, a 97 appears, or the
                    // declared control point count is reached. Each point may carry a 42 weight
                    // right after it.
                    while (value.getValueKind() != 72 && value.getValueKind() != 97 && spline.getControlPoints().size() < spline.getControlPointCount())
                    {
                        Vector3 controlPoint = new Vector3();
                        if (value.getValueKind() == 10)
                        {
                            controlPoint.setX(value.toDouble());
                            value = reader.toNext();
                        }
                        if (value.getValueKind() == 20)
                        {
                            controlPoint.setY(value.toDouble());
                            value = reader.toNext();
                        }
                        spline.getControlPoints().addItem(controlPoint);
                        if (value.getValueKind() == 42)
                        {
                            spline.getWeightList().add(value.toDouble());
                            value = reader.toNext();
                        }
                    }
                    // A 72 here means the next edge begins. The spline is stored without fit data
                    // and the switch exits early.
                    if (value.getValueKind() == 72)
                    {
                        set.getElements().addItem(spline);
                        break;
                    }
                    if (value.getValueKind() == 97)
                    {
                        // Example: 97 = 2 followed by code 11 sets flags19 to 2, while 97 = 2
                        // followed by any other code adds 2 to the path count tag. 97 = 0 always
                        // goes to flags19. In every case the value after the 97 has already been
                        // read.
                        int refCount = value.toInt();
                        value = reader.toNext();
                        // a positive count followed by code 11 stays with the spline, otherwise it goes to the path count tag
                        if (refCount > 0)
                        {
                            if (value.getValueKind() == 11)
                            {
                                spline.setFlags19((short) refCount);
                            }
                            else
                            {
                                pathCount.addValue(refCount);
                            }
                        }
                        else
                        {
                            spline.setFlags19((short) refCount);
                        }
                    }
                    // Fit points are read fitPointCount times. A missing 11 or 21 leaves that
                    // coordinate at its default, but the point is still added.
                    for (int i = 0; i < spline.getFitPointCount(); i++)
                    {
                        Vector3 fitPoint = new Vector3();
                        if (value.getValueKind() == 11)
                        {
                            fitPoint.setX(value.toDouble());
                            value = reader.toNext();
                        }
                        if (value.getValueKind() == 21)
                        {
                            fitPoint.setY(value.toDouble());
                            value = reader.toNext();
                        }
                        spline.getFitPoints().addItem(fitPoint);
                    }
                    // Tangents 12/22 and 13/23 are looked for only when fit points were declared.
                    if (spline.getFitPointCount() == 0)
                    {
                        set.getElements().addItem(spline);
                    }
                    else
                    {
                        if (value.getValueKind() == 12)
                        {
                            spline.getStartTangent().setX(value.toDouble());
                            value = reader.toNext();
                        }
                        if (value.getValueKind() == 22)
                        {
                            spline.getStartTangent().setY(value.toDouble());
                            value = reader.toNext();
                        }
                        if (value.getValueKind() == 13)
                        {
                            spline.getEndTangent().setX(value.toDouble());
                            value = reader.toNext();
                        }
                        if (value.getValueKind() == 23)
                        {
                            spline.getEndTangent().setY(value.toDouble());
                            value = reader.toNext();
                        }
                        set.getElements().addItem(spline);
                    }
                    break;
                // Any edge type outside 1 to 4 aborts the whole read.
                default:
                    throw new ArgumentOutOfRangeException();
            }
        }
        // All edges of this boundary form one entry in paths.
        paths.addItem(set);
        return value;
    }

    /**
     * Reads a polyline boundary as a sequence of tagged values. Codes 72 and 73 switch on the
     * bulge and closed flags, and 93 gives the vertex count and is followed by the vertices. Any
     * other code ends the path and is returned unconsumed.
     */
    private TypedValue readPolyline(DxfReader reader)
    {
        HatchPolylineBoundary boundary = new HatchPolylineBoundary();
        boolean flag = true;
        TypedValue pending = reader.toNext();
        while (flag)
        {
            switch (pending.getValueKind())
            {
                case 72:
                    // has bulge
                    short bulgeFlag = pending.toShort();
                    // Only a non-zero flag changes the boundary. A zero flag leaves the default
                    // false, and a later zero cannot undo an earlier true.
                    if (bulgeFlag != 0)
                    {
                        boundary.setHasBulge(true);
                    }
                    pending = reader.toNext();
                    break;

                case 73:
                    // is closed
                    short closeFlag = pending.toShort();
                    if (closeFlag != 0)
                    {
                        boundary.setClosed(true);
                    }
                    pending = reader.toNext();
                    break;

                case 93:
                    // vertex count
                    boundary.setVertexCount(pending.toInt());
                    // Each vertex consumes exactly two values, or three when the bulge flag is
                    // already set, whether or not their codes match, and unmatched coordinates
                    // stay 0. Example: 4 vertices with bulges consume 12 values. The 72 must
                    // therefore come before the 93 for bulges to be read.
                    for (int i = 0; i < boundary.getVertexCount(); i++)
                    {
                        double x = 0.0;
                        double y = 0.0;
                        double bulge = 0.0;
                        TypedValue xValue = reader.toNext();
                        if (xValue.getValueKind() == 10)
                        {
                            x = xValue.toDouble();
                        }
                        TypedValue yValue = reader.toNext();
                        if (yValue.getValueKind() == 20)
                        {
                            y = yValue.toDouble();
                        }
                        PolylineVertex3d pt = new PolylineVertex3d();
                        pt.getPoint().setX(x);
                        pt.getPoint().setY(y);

                        if (boundary.isHasBulge())
                        {
                            TypedValue bulgeValue = reader.toNext();
                            if (bulgeValue.getValueKind() == 42)
                            {
                                bulge = bulgeValue.toDouble();
                            }
                            pt.getBulgeTag().setValue(bulge);
                        }
                        boundary.getElements().addItem(pt);
                    }
                    // Moves past the last vertex value so that the loop can examine the next code.
                    pending = reader.toNext();
                    break;
                // Codes such as 97 or 330 end the loop here and are left for readBoundary.
                default:
                    flag = false;
                    break;
            }
        }
        paths.addItem(boundary);
        return pending;
    }
}
