/*
 * Parses the boundary-path part of a hatch record from a DXF group-code stream and keeps the
 * parsed paths, flags and counts. readBoundaries is the entry point. It stores the path flags,
 * then passes the reader to readPolylineBoundary or to readPathEdges depending on bit 2 of those
 * flags, and finally consumes an optional 97 count and any run of 330 values. Both helpers append
 * one EntryHolder to the paths list and return the first value they did not use, so each step
 * continues from where the previous one stopped. Each readBoundaries call installs a new paths
 * list, so earlier paths are replaced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Arc2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadLine;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EllipseArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SplineEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2.Vertex3dPolyline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;

public class HatchBoundaryReader implements HatchBoundaryAccess {

    private ObjectList<EntryHolder> boundaryLists;
    private ObjectList<String> names;
    private ObjectList<BlockEntry> blockEntries;
    /**
     * Returns the block entry list, which is separate from the paths list that readBoundaries
     * fills.
     */
    public final ObjectList<BlockEntry> getBoundaryLists() {
        return blockEntries;
    }

    public final void setBoundaryLists(ObjectList<BlockEntry> value) {
        blockEntries = value;
    }

    @Override
    public final ObjectList<EntryHolder> getPaths() {
        return boundaryLists;
    }

    @Override

    public final void setPaths(ObjectList<EntryHolder> value) {
        boundaryLists = value;
    }

    /**
     * Group 97 count. readBoundaries sets it from a trailing 97, and the spline branch of
     * readPathEdges can also set it through setRawValue.
     */
    private IntProperty pathCount;

    @Override

    public final int getPathCount() {
        return pathCount.getValue();
    }

    @Override

    public final void setPathCount(int value) {
        pathCount.setValue(value);
        // The names list capacity follows the count as well.
        names.setCapacity(value);
    }

    @Override

    public final ObjectList<String> getNames() {
        return names;
    }

    @Override

    public final void setNames(ObjectList<String> value) {
        names = value;
    }

    private IntProperty sourceBoundaryCount;

    public final int getSourceBoundaryCount() {
        return sourceBoundaryCount.getValue();
    }

    public final void setSourceBoundaryCount(int value) {
        sourceBoundaryCount.setValue(value);
    }

    private IntProperty flags;

    @Override

    public final int getFlags() {
        return flags.getValue();
    }

    @Override

    public final void setFlags(int value) {
        flags.setValue(value);
    }

    /**
     * The three counters come from the value factory for group codes 92, 93 and 97 and are cast to
     * IntProperty. The names and block lists start empty, and the paths list stays unset until
     * setPaths or readBoundaries runs.
     */
    public HatchBoundaryReader() {
        flags = ((IntProperty) (DxfValueFactory.create(92)));
        blockEntries = new ObjectList<BlockEntry>();
        sourceBoundaryCount = ((IntProperty) (DxfValueFactory.create(93)));
        pathCount = ((IntProperty) (DxfValueFactory.create(97)));
        names = new ObjectList<String>();
    }

    /**
     * Expects tv to be the flags value the caller has already read, and returns the first value
     * not consumed here for the caller to dispatch. Example: flags 2 takes the polyline branch;
     * flags 1 gives 1 & 2 = 0, so the next value, say 4, is read as the edge count and four edges
     * are parsed.
     */
    public final TypedValue readBoundaries(DxfReader reader, TypedValue tv) {
        flags.setValue(tv.asInt());
        // This local shadows the field of the same name and holds the int just stored.
        int flags = getFlags();
        setPaths(new ObjectList<EntryHolder>());
        TypedValue next;
        if ((flags & 2) == 2) {
            next = readPolylineBoundary(reader);
        } else {
            // For edge-based paths, the value right after the flags is taken as the edge count
            // without checking its group code.
            next = readPathEdges(reader.next().asInt(), reader);
        }
        // The 97 count is optional.
        if (next.getNumber() == 97) {
            pathCount.setValue(next.asInt());
            next = reader.next();
        }
        // Appends consecutive 330 values as raw text to names, which is not cleared first, and
        // stops at the first other code, which is returned.
        while (next.getNumber() == 330) {
            names.addItem(next.getRawText());
            next = reader.next();
        }
        return next;
    }

    /**
     * Parses edges until the list holds pathLen of them. Each edge must open with a 72 type code,
     * recorded as a ShortProperty in the items list, or an Exception is thrown. Types 1 to 4 build
     * a line, arc, ellipse arc or spline, and any other type throws ArgumentOutOfRangeException.
     * With pathLen zero or less no edge is read, but one value is still consumed and an empty list
     * is added.
     */
    private TypedValue readPathEdges(int pathLen, DxfReader reader) {
        CapacityList cl = new CapacityList();
        cl.setEdgeCount(pathLen);
        short bType = 0;
        TypedValue next = reader.next();
        // Progress is counted by added edges, and every pass either adds exactly one edge or
        // throws.
        while (cl.getEntries().size() < pathLen) {
            if (next.getNumber() == 72) {
                bType = next.asShort();
                ShortProperty sp = new ShortProperty(72);
                sp.setValue(bType);
                cl.getItems().addItem(sp);
            } else {
                throw new Exception("Code of value isn't 72, we can't get boundary type.");
            }
            next = reader.next();
            switch (bType) {
                case 1: {
                    CadLine edge = new CadLine();
                    // Each field is optional. A value is consumed only when its code matches, so a
                    // missing code leaves the field at its default and the same value is tested
                    // against the next code.
                    if (next.getNumber() == 10) {
                        edge.getStartPoint().setX(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 20) {
                        edge.getStartPoint().setY(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 11) {
                        edge.getEndPoint().setX(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 21) {
                        edge.getEndPoint().setY(next.asDouble());
                        next = reader.next();
                    }
                    cl.getEntries().addItem(edge);
                    break;
                }

                case 2: {
                    Arc2 edge = new Arc2();
                    if (next.getNumber() == 10) {
                        edge.getCenterPoint().setX(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 20) {
                        edge.getCenterPoint().setY(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 40) {
                        edge.setRadius(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 50) {
                        edge.setStartAngle(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 51) {
                        edge.setEndAngle(next.asDouble());
                        next = reader.next();
                    }
                    // The arc keeps the 73 value as its flags and leaves its angles as read,
                    // unlike the ellipse case below.
                    if (next.getNumber() == 73) {
                        edge.setFlags(next.asShort());
                        next = reader.next();
                    }
                    cl.getEntries().addItem(edge);
                    break;
                }

                case 3: {
                    EllipseArc edge = new EllipseArc();
                    if (next.getNumber() == 10) {
                        edge.getCenter().setX(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 20) {
                        edge.getCenter().setY(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 11) {
                        edge.getMajorAxis().setX(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 21) {
                        edge.getMajorAxis().setY(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 40) {
                        edge.setRatio(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 50) {
                        edge.setStartAngle(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 51) {
                        edge.setEndAngle(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 73) {
                        short flag = next.asShort();
                        edge.getCounterClockwise().readFlag(next);
                        // A nonzero 73 mirrors both angles, and the flag is also passed to the
                        // counter-clockwise holder. Example: start 30 and end 120 become 330 and
                        // 240.
                        if (flag != 0) {
                            edge.setStartAngle(360.0 - edge.getStartAngle());
                            edge.setEndAngle(360.0 - edge.getEndAngle());
                        }
                        next = reader.next();
                    }
                    cl.getEntries().addItem(edge);
                    break;
                }

                case 4: {
                    SplineEntity edge = new SplineEntity();
                    // Header codes 94, 73, 74, 95 and 96 are optional and must come in that order.
                    // The 95 count drives the knot loop, 96 caps the control points, and 74 drives
                    // the fit-point loop.
                    if (next.getNumber() == 94) {
                        edge.setDegree(next.asInt());
                        next = reader.next();
                    }
                    if (next.getNumber() == 73) {
                        edge.setFlags(next.asShort());
                        next = reader.next();
                    }
                    if (next.getNumber() == 74) {
                        edge.setFitPointCount(next.asShort());
                        next = reader.next();
                    }
                    if (next.getNumber() == 95) {
                        edge.setKnotCount(next.asShort());
                        next = reader.next();
                    }
                    if (next.getNumber() == 96) {
                        edge.setControlPointCount(next.asShort());
                        next = reader.next();
                    }
                    // Exactly knotCount values are consumed, but only those with code 40 are kept,
                    // so a stray code uses up a slot without adding a knot.
                    for (int i = 0; i < edge.getKnotCount(); i++) {
                        if (next.getNumber() == 40) {
                            edge.getKnots().addItem(next.asDouble());
                        }
                        next = reader.next();
                    }
                    // Reads control points until the count is reached or a 72 or 97 appears. A
                    // point lacking 10 and 20 is still added at its default. A 42 after a point
                    // adds a weight, so there can be fewer weights than points.
                    while (next.getNumber() != 72 && next.getNumber() != 97 && edge.getControlPoints().size() < edge.getControlPointCount()) {
                        Vector3D vertex = new Vector3D();
                        if (next.getNumber() == 10) {
                            vertex.setX(next.asDouble());
                            next = reader.next();
                        }
                        if (next.getNumber() == 20) {
                            vertex.setY(next.asDouble());
                            next = reader.next();
                        }
                        edge.getControlPoints().addItem(vertex);
                        if (next.getNumber() == 42) {
                            edge.getWeights().addItem(next.asDouble());
                            next = reader.next();
                        }
                    }
                    // A 72 here opens the next edge, so the spline ends without fit data.
                    if (next.getNumber() == 72) {
                        cl.getEntries().addItem(edge);
                        break;
                    } else if (next.getNumber() == 97) {
                        // The meaning of 97 depends on the value and on the code after it. If
                        // positive and followed by 11, it is the fit data count. If positive and
                        // followed by anything else, it becomes the path count. If zero or below,
                        // it is the fit data count. Example: 97=3 then 11 gives fit data count 3;
                        // 97=3 then 330 sets the path count to 3.
                        int temp = next.asInt();
                        next = reader.next();
                        if (temp > 0) {
                            if (next.getNumber() == 11) {
                                edge.setFitDataCount((short) temp);
                            } else {
                                pathCount.setRawValue(temp);
                            }
                        } else {
                            edge.setFitDataCount((short) temp);
                        }
                    }
                    // This loop uses the 74 count, not the 97 value, and each point takes an
                    // optional 11 and 21.
                    for (int i = 0; i < edge.getFitPointCount(); i++) {
                        Vector3D vertex = new Vector3D();
                        if (next.getNumber() == 11) {
                            vertex.setX(next.asDouble());
                            next = reader.next();
                        }
                        if (next.getNumber() == 21) {
                            vertex.setY(next.asDouble());
                            next = reader.next();
                        }
                        edge.getFitPoints().addItem(vertex);
                    }
                    // With no fit points, the 12 to 23 tangent codes are not read here.
                    if (edge.getFitPointCount() == 0) {
                        cl.getEntries().addItem(edge);
                        break;
                    }
                    if (next.getNumber() == 12) {
                        edge.getStartTangent().setX(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 22) {
                        edge.getStartTangent().setY(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 13) {
                        edge.getEndTangent().setX(next.asDouble());
                        next = reader.next();
                    }
                    if (next.getNumber() == 23) {
                        edge.getEndTangent().setY(next.asDouble());
                        next = reader.next();
                    }
                    cl.getEntries().addItem(edge);
                    break;
                }

                default: {
                    throw new ArgumentOutOfRangeException();
                }

            }
        } 
        // The whole edge list is added as a single path.
        getPaths().addItem(cl);
        return next;
    }

    /**
     * Reads codes 72, 73 and 93 in any order and any number of times, stopping at the first other
     * code, which is returned unconsumed. A nonzero 72 sets the associative flag and a nonzero 73
     * sets the solid flag; a later zero does not clear either one.
     */
    private TypedValue readPolylineBoundary(DxfReader reader) {
        boolean reading = true;
        HatchBoundaryData polylineBd = new HatchBoundaryData();
        double x = 0;
        double y = 0;
        double bulge = 0;
        TypedValue tv = reader.next();
        while (reading) {
            switch (tv.getNumber()) {
                case 72:
                    if (tv.asShort() != 0) {
                        polylineBd.setAssociative(true);
                    }
                    tv = reader.next();
                    break;

                case 73:
                    if (tv.asShort() != 0) {
                        polylineBd.setSolid(true);
                    }
                    tv = reader.next();
                    break;

                case 93:
                    polylineBd.setEdgeCount(tv.asInt());
                    // Each vertex takes exactly two values, plus a third only when the associative
                    // flag is already set, so the 72 must come before the 93 for bulges to be
                    // read. Values whose codes don't match are still consumed and leave that field
                    // at 0. Example: 93=2 with associative set consumes six values.
                    for (int i = 0; i < polylineBd.getEdgeCount(); i++) {
                        // Reset for each vertex, so a missing code yields 0 instead of the
                        // previous vertex's value.
                        x = y = bulge = 0;
                        TypedValue xxx = reader.next();
                        if (xxx.getNumber() == 10) {
                            x = xxx.asDouble();
                        }
                        xxx = reader.next();
                        if (xxx.getNumber() == 20) {
                            y = xxx.asDouble();
                        }
                        Vertex3dPolyline vertex = new Vertex3dPolyline();
                        vertex.getLocation().setX(x);
                        vertex.getLocation().setY(y);
                        if (polylineBd.getAssociative()) {
                            xxx = reader.next();
                            if (xxx.getNumber() == 42) {
                                bulge = xxx.asDouble();
                            }
                            vertex.getBulge().setValue(bulge);
                        }
                        polylineBd.getEntries().addItem(vertex);
                    }
                    // Steps past the last vertex value to the next code for the switch.
                    tv = reader.next();
                    break;

                default:
                    reading = false;
                    break;

            }
        } 
        getPaths().addItem(polylineBd);
        return tv;
    }



}
