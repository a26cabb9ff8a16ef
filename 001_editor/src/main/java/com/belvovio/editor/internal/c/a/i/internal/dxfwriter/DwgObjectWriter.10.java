package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.NumericFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.entities.DbLine;
import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.cad.entities.DxfDatabase;
import com.belvovio.editor.internal.cad.entities.DxfEntity2;
import com.belvovio.editor.internal.cad.entities.DxfSerializable;
import com.belvovio.editor.internal.cad.entities.Ellipse2;
import com.belvovio.editor.internal.cad.entities.IArc;
import com.belvovio.editor.internal.cad.entities.IEntityProperties;
import com.belvovio.editor.internal.cad.entities.ISpline;
import com.belvovio.editor.internal.cad.engine.lib.internal.entities.Point2D;
import com.belvovio.editor.internal.cad.entities.SplineEntity;
import com.belvovio.editor.internal.cad.engine.lib.internal.geometry.BoundaryEdge;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.BoundaryPath;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.FieldValueList;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.HatchBoundaryPath;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.HatchPatternLine;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.HatchPolylineBoundary;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.cad.engine.lib.internal.lists.DoubleCollection.Cursor;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewportTableRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cad.engine.lib.internal.values.EdgeType;
import com.belvovio.editor.internal.cad.engine.lib.internal.values.HandleReference;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Writes drawing tables, blocks and entities as DXF group code/value pairs.
 */
public class DwgObjectWriter implements Loadable {
    private final Stream stream;
    private final CadDrawing context;
    private final int version;

    /**
     * Writes one VPORT table record: the header, the view and snap geometry, the frozen and locked
     * layer handles, and then the remaining viewport settings.
     */
    private void writeViewport(DwgOwnedObject viewport, StreamContainer output) {
        // The viewport must be a ViewportTableRecord, since the header below reads its name and
        // flags straight away.
        ViewportTableRecord item = TypeHelper.as(viewport, ViewportTableRecord.class);

        writeString(output, "0", "VPORT");
        writeObjectHeader(viewport, output, item.getSymbolName().getValue(), "AcDbViewportTableRecord", item.getFlags12().getValue().shortValue(), false);
        // Each point is written as X under code 1n and Y under 2n, and Z under 3n for the view
        // direction and target. The pairs go out in this fixed order.
        writeString(output, GroupCodes.groupCode(10), formatDouble(item.getLowerLeft().getX()));
        writeString(output, GroupCodes.groupCode(20), formatDouble(item.getLowerLeft().getY()));
        writeString(output, GroupCodes.groupCode(11), formatDouble(item.getUpperRight().getX()));
        writeString(output, GroupCodes.groupCode(21), formatDouble(item.getUpperRight().getY()));
        writeString(output, GroupCodes.groupCode(12), formatDouble(item.getViewCenter().getX()));
        writeString(output, GroupCodes.groupCode(22), formatDouble(item.getViewCenter().getY()));
        writeString(output, GroupCodes.groupCode(13), formatDouble(item.getSnapBase().getX()));
        writeString(output, GroupCodes.groupCode(23), formatDouble(item.getSnapBase().getY()));
        writeString(output, GroupCodes.groupCode(14), formatDouble(item.getSnapSpacing().getX()));
        writeString(output, GroupCodes.groupCode(24), formatDouble(item.getSnapSpacing().getY()));
        writeString(output, GroupCodes.groupCode(15), formatDouble(item.getGridSpacing().getX()));
        writeString(output, GroupCodes.groupCode(25), formatDouble(item.getGridSpacing().getY()));
        writeString(output, GroupCodes.groupCode(16), formatDouble(item.getViewDirection().getX()));
        writeString(output, GroupCodes.groupCode(26), formatDouble(item.getViewDirection().getY()));
        writeString(output, GroupCodes.groupCode(36), formatDouble(item.getViewDirection().getZ()));
        writeString(output, GroupCodes.groupCode(17), formatDouble(item.getViewTarget().getX()));
        writeString(output, GroupCodes.groupCode(27), formatDouble(item.getViewTarget().getY()));
        writeString(output, GroupCodes.groupCode(37), formatDouble(item.getViewTarget().getZ()));
        writeString(output, GroupCodes.groupCode(40), formatDouble(item.getViewHeight()));
        writeEntry(output, item.getAspectRatio());
        writeEntry(output, item.getLensLength());
        writeEntry(output, item.getFrontClip());
        writeEntry(output, item.getBackClip());
        writeGroupedString(viewport.properties, output, 45, formatDouble(item.getTwistAngle()), "AcDbViewportTableRecord");
        writeEntry(output, item.getSnapRotation());
        writeEntry(output, item.getSnapObliqueAngle());
        writeEntry(output, item.getUcsPerViewport());
        writeEntry(output, item.getRenderMode());

        {
            HandleReference tag;
            Iterator iterator = item.getFrozenLayers().iterator();
            try {
                while (iterator.hasNext()) {
                    tag = (HandleReference) iterator.next();
                    // Each frozen layer handle becomes one 331 pair, in collection order. An empty
                    // collection writes no 331 pairs.
                    writeString(output, GroupCodes.groupCode(331), toText(tag));
                }
            } finally {
                // The iterator is disposed in finally only if it implements IDisposable, so it is
                // released even when a write throws.
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        {
            HandleReference tag;
            Iterator iterator1 = item.getLockedLayers().iterator();
            try {
                while (iterator1.hasNext()) {
                    tag = (HandleReference) iterator1.next();
                    // Each locked layer handle becomes one 441 pair, in collection order. An empty
                    // collection writes no 441 pairs.
                    writeString(output, GroupCodes.groupCode(441), toText(tag));
                }
            } finally {
                if (TypeHelper.is(iterator1, IDisposable.class)) {
                    ((IDisposable) iterator1).dispose();
                }
            }
        }

        writeGroupedString(viewport.properties, output, 1, toText(item.getDescription()), "AcDbViewportTableRecord");
        writeEntry(output, item.getCircleZoomPercent());
        writeEntry(output, item.getUcsOrthoType());
        writeEntry(output, item.getSnapStyle());
        // The frozen layer count comes from its own getter and is written after the 331 handles,
        // not derived from counting them.
        writeEntry(output, item.getFrozenLayerCount());
        writeEntry(output, item.getImageContrast());
        writeEntry(output, item.getImageFade());
        writeEntry(output, item.getRenderModeFlag());
        writeEntry(output, item.getUcsIconFlag());
        writeEntry(output, item.getUcsOrigin().getX());
        writeEntry(output, item.getUcsOrigin().getY());
        writeEntry(output, item.getUcsOrigin().getZ());
        writeEntry(output, item.getUcsXAxis().getX());
        writeEntry(output, item.getUcsXAxis().getY());
        writeEntry(output, item.getUcsXAxis().getZ());
        writeEntry(output, item.getUcsYAxis().getX());
        writeEntry(output, item.getUcsYAxis().getY());
        writeEntry(output, item.getUcsYAxis().getZ());
        writeGroupedString(viewport.properties, output, 345, toText(item.getBackgroundHandle()), "AcDbViewportTableRecord");
        writeGroupedString(viewport.properties, output, 346, toText(item.getShadePlotHandle()), "AcDbViewportTableRecord");
        writeEntry(output, item.getShadePlotMode());
        writeEntry(output, item.getSunStrength());
        writeGroupedString(viewport.properties, output, 170, formatInt(item.getShadeEdgeMode()), "AcDbViewportTableRecord");
        writeGroupedString(viewport.properties, output, 332, toText(item.getClipBoundaryHandle()), "AcDbViewportTableRecord");
        writeGroupedString(viewport.properties, output, 333, toText(item.getSunHandle()), "AcDbViewportTableRecord");
        writeEntry(output, item.getVisualStyleHandle());
        writeEntry(output, item.getViewportStatus());
        writeEntry(output, item.getGridMajor());
        writeEntry(output, item.getDefaultLightingOn());
        writeEntry(output, item.getDefaultLightingType());
        writeEntry(output, item.getContrast());
        writeEntry(output, item.getBrightness());
        writeEntry(output, item.getColorIndex());
        writeEntry(output, item.getTrueColor());
        writeEntry(output, item.getOwnerHandle2());
        writeEntry(output, item.getLayerHandle());
        writeEntry(output, item.getBackgroundFlag());
    }

    /**
     * Writes the ENTITIES section, wrapping every entity and its children between SECTION and
     * ENDSEC.
     */
    private void writeEntities(StreamContainer output, CadDrawing document) {
        writeString(output, "0", "SECTION");
        writeString(output, "2", "ENTITIES");

        Iterator iterator1;

        for (IEntityProperties entityProperties : document.getEntities()) {
            entityProperties.writeWithChildren(this, output);
        }

        // The drawing's own entities come first. The entities of each viewport follow, in viewport
        // order. When viewports is null, only the drawing's entities are written.
        if (document.viewports != null) {
            for (Point2 point2 : document.viewports) {
                // The iterator variable is reused for each viewport, and each one is disposed
                // before the next viewport starts.
                iterator1 = point2.getEntities().iterator();
                try {
                    while (iterator1.hasNext()) {
                        ((IEntityProperties) iterator1.next()).writeWithChildren(this, output);
                    }
                } finally {
                    if (TypeHelper.is(iterator1, IDisposable.class)) {
                        ((IDisposable) iterator1).dispose();
                    }
                }
            }
        }

        writeString(output, "0", "ENDSEC");
    }

    /**
     * Writes each hatch pattern line as its angle, base point, offset, dash count and then that
     * many dash lengths.
     */
    public final void writeSplines(List<HatchPatternLine> patternLines, StreamContainer output) {
        {
            HatchPatternLine line;
            Iterator iterator = patternLines.iterator();
            try {
                while (iterator.hasNext()) {
                    line = (HatchPatternLine) iterator.next();
                    // Group codes here are formatted with the invariant culture so the output does
                    // not depend on the default locale.
                    writeString(output, GroupCodes.groupCode(53, CultureInfo.getInvariantCulture()), formatDouble(line.getAngle()));
                    writeString(output, GroupCodes.groupCode(43, CultureInfo.getInvariantCulture()), formatDouble(line.getBase().getX()));
                    writeString(output, GroupCodes.groupCode(44, CultureInfo.getInvariantCulture()), formatDouble(line.getBase().getY()));
                    writeString(output, GroupCodes.groupCode(45, CultureInfo.getInvariantCulture()), formatDouble(line.getOffset().getX()));
                    writeString(output, GroupCodes.groupCode(46, CultureInfo.getInvariantCulture()), formatDouble(line.getOffset().getY()));
                    writeString(output, GroupCodes.groupCode(79, CultureInfo.getInvariantCulture()), formatInt(line.getDashCount()));

                    // The loop bound is the dash count already written under 79, not the size of
                    // the dash list. The list must therefore hold at least that many lengths so
                    // the count and the 49 pairs agree.
                    for (int i = 0; i < line.getDashCount(); i++) {
                        writeString(output, GroupCodes.groupCode(49, CultureInfo.getInvariantCulture()), formatDouble(line.getDashLengths().get(i)));
                    }
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Writes each hatch boundary path as its flags, its boundaries in polyline or edge layout, and
     * then its source handles.
     */
    public final void writeHatches(List<BoundaryPath> boundaries, StreamContainer output) {
        {
            BoundaryPath path;
            Iterator iterator2 = boundaries.iterator();
            try {
                while (iterator2.hasNext()) {
                    path = (BoundaryPath) iterator2.next();
                    int fullFlags = path.getFlags();
                    // The flags are written before the boundary data. Bit 2 of the same value
                    // decides which of the two layouts follows.
                    writeString(output, GroupCodes.groupCode(92, CultureInfo.getInvariantCulture()), formatInt(path.getFlags()));
                    // Flag 2 marks a polyline boundary; otherwise the path is made of edges
                    if ((fullFlags & 2) == 2) {
                        {
                            Iterator iterator = path.getBoundaries().iterator();
                            try {
                                while (iterator.hasNext()) {
                                    // Every boundary in a path with flag 2 set is cast to
                                    // HatchPolylineBoundary. Any other boundary type here ends the
                                    // write with a cast exception.
                                    HatchPolylineBoundary boundaryPath = (HatchPolylineBoundary) (HatchBoundaryPath) iterator.next();
                                    writeString(output, GroupCodes.groupCode(72, CultureInfo.getInvariantCulture()), formatBoolValue(boundaryPath.isHasBulge()));
                                    writeString(output, GroupCodes.groupCode(73, CultureInfo.getInvariantCulture()), formatBoolValue(boundaryPath.isClosed()));
                                    writeString(output, GroupCodes.groupCode(93, CultureInfo.getInvariantCulture()), formatInt(boundaryPath.getVertexCount()));
                                    {
                                        IEntityProperties vertex;
                                        Iterator iterator1 = boundaryPath.getVertices().iterator();
                                        try {
                                            while (iterator1.hasNext()) {
                                                vertex = (IEntityProperties) iterator1.next();
                                                // Vertices that are not a BoundaryEdge are passed
                                                // over without output. The 93 count written above
                                                // comes from getVertexCount, not from the number of
                                                // vertices emitted here.
                                                if (TypeHelper.isInstance(vertex, BoundaryEdge.class)) {
                                                    BoundaryEdge boundaryEdge = (BoundaryEdge) vertex;
                                                    writeString(output, GroupCodes.groupCode(10, CultureInfo.getInvariantCulture()), formatDouble(boundaryEdge.getPoint().getX()));
                                                    writeString(output, GroupCodes.groupCode(20, CultureInfo.getInvariantCulture()), formatDouble(boundaryEdge.getPoint().getY()));
                                                    writeEntry(output, boundaryEdge.getBulge());
                                                }
                                            }
                                        } finally {
                                            if (TypeHelper.is(iterator1, IDisposable.class)) {
                                                ((IDisposable) iterator1).dispose();
                                            }
                                        }
                                    }
                                }
                            } finally {
                                if (TypeHelper.is(iterator, IDisposable.class)) {
                                    ((IDisposable) iterator).dispose();
                                }
                            }
                        }
                    } else {
                        {
                            Iterator iterator3 = path.getBoundaries().iterator();
                            try {
                                while (iterator3.hasNext()) {
                                    FieldValueList polyline = (FieldValueList) (HatchBoundaryPath) iterator3.next();
                                    writeString(output, GroupCodes.groupCode(93, CultureInfo.getInvariantCulture()), formatInt(polyline.getCount()));

                                    for (int index = 0; index < polyline.getObjects().size(); index++) {
                                        // The size check runs inside the loop, so it only fires
                                        // when there is at least one object. It then fails on the
                                        // first index, before any edge is written for this
                                        // boundary. An empty object list writes just the 93 count,
                                        // which comes from getCount rather than from either list.
                                        if (polyline.getObjects().size() != polyline.getItems().size()) {
                                            throw new com.belvovio.editor.internal.cad.engine.lib.internal.Exceptions.Exception("Objects count doesn't equal types count.");
                                        }

                                        // The edge type under code 72 is written before the edge
                                        // data. The first matching class below decides which
                                        // writer is used. An object matching none of the four
                                        // classes leaves only its 72 pair in the output.
                                        writeString(output, GroupCodes.groupCode(72, CultureInfo.getInvariantCulture()), formatEnum((EdgeType) polyline.getItems().get_Item(index)));
                                        if (TypeHelper.isInstance(polyline.getObjects().get_Item(index), SplineEntity.class)) {
                                            writeSpline((ISpline) (SplineEntity) polyline.getObjects().get_Item(index), output);
                                        } else if (TypeHelper.isInstance(polyline.getObjects().get_Item(index), DbLine.class)) {
                                            writeLine((DxfSerializable) (DbLine) polyline.getObjects().get_Item(index), output);
                                        } else if (TypeHelper.isInstance(polyline.getObjects().get_Item(index), DxfEntity2.class)) {
                                            writeCircle((IArc) (DxfEntity2) polyline.getObjects().get_Item(index), output);
                                        } else if (TypeHelper.isInstance(polyline.getObjects().get_Item(index), Ellipse2.class)) {
                                            writeArc((Ellipse2) polyline.getObjects().get_Item(index), output);
                                        }
                                    }
                                }
                            } finally {
                                if (TypeHelper.is(iterator3, IDisposable.class)) {
                                    ((IDisposable) iterator3).dispose();
                                }
                            }
                        }
                    }

                    // The source count under 97 comes from getSourceCount. Each id then follows
                    // under 330 in collection order.
                    writeString(output, GroupCodes.groupCode(97, CultureInfo.getInvariantCulture()), formatInt(path.getSourceCount()));
                    {
                        String id;
                        Iterator iterator1 = path.getSourceIds().iterator();
                        try {
                            while (iterator1.hasNext()) {
                                id = (String) iterator1.next();
                                writeString(output, GroupCodes.groupCode(330, CultureInfo.getInvariantCulture()), id);
                            }
                        } finally {
                            if (TypeHelper.is(iterator1, IDisposable.class)) {
                                ((IDisposable) iterator1).dispose();
                            }
                        }
                    }
                }
            } finally {
                if (TypeHelper.is(iterator2, IDisposable.class)) {
                    ((IDisposable) iterator2).dispose();
                }
            }
        }
    }

    /**
     * Writes an edge from center, major axis end, radius and start and end angles, followed by the
     * parameter flag.
     */
    private void writeArc(Ellipse2 arc, StreamContainer output) {
        writeString(output, GroupCodes.groupCode(10, CultureInfo.getInvariantCulture()), formatDouble(arc.getCenter().getX()));
        writeString(output, GroupCodes.groupCode(20, CultureInfo.getInvariantCulture()), formatDouble(arc.getCenter().getY()));
        writeString(output, GroupCodes.groupCode(11, CultureInfo.getInvariantCulture()), formatDouble(arc.getMajorAxisEnd().getX()));
        writeString(output, GroupCodes.groupCode(21, CultureInfo.getInvariantCulture()), formatDouble(arc.getMajorAxisEnd().getY()));
        writeString(output, GroupCodes.groupCode(40, CultureInfo.getInvariantCulture()), formatDouble(arc.getRadius2()));
        double startAngle = arc.getStartAngle();
        double endAngle = arc.getEndAngle();
        // A parameter flag of 1 mirrors both angles
        if (arc.getParameterFlag().isEnabled() && arc.getParameterFlag().getValue().shortValue() == 1) {
            // Both angles are replaced by 360 minus the angle, only when the flag is enabled and
            // equals 1. For example, a start of 30 and an end of 90 become 330 and 270.
            startAngle = 360.0 - arc.getStartAngle();
            endAngle = 360.0 - arc.getEndAngle();
        }

        writeString(output, GroupCodes.groupCode(50, CultureInfo.getInvariantCulture()), formatDouble(startAngle));
        writeString(output, GroupCodes.groupCode(51, CultureInfo.getInvariantCulture()), formatDouble(endAngle));
        // The parameter flag itself goes out under code 73 after the angles, whether or not the
        // angles were mirrored.
        writeString(output, GroupCodes.groupCode(73, CultureInfo.getInvariantCulture()), formatEnum(arc.getParameterFlag()));
    }

    /**
     * Writes a circular edge as center, radius, start and end angles and its flags.
     */
    private void writeCircle(IArc circle, StreamContainer output) {
        writeString(output, GroupCodes.groupCode(10, CultureInfo.getInvariantCulture()), formatDouble(circle.getCenter().getX()));
        writeString(output, GroupCodes.groupCode(20, CultureInfo.getInvariantCulture()), formatDouble(circle.getCenter().getY()));
        writeString(output, GroupCodes.groupCode(40, CultureInfo.getInvariantCulture()), formatDouble(circle.getRadius()));
        writeString(output, GroupCodes.groupCode(50, CultureInfo.getInvariantCulture()), formatDouble(circle.getStartAngle()));
        writeString(output, GroupCodes.groupCode(51, CultureInfo.getInvariantCulture()), formatDouble(circle.getEndAngle()));
        writeString(output, GroupCodes.groupCode(73, CultureInfo.getInvariantCulture()), formatInt(circle.getFlags()));
    }

    /**
     * Writes a line edge as its start and end points, X and Y only.
     */
    private void writeLine(DxfSerializable line, StreamContainer output) {
        writeString(output, GroupCodes.groupCode(10, CultureInfo.getInvariantCulture()), formatDouble(line.getStartPoint().getX()));
        writeString(output, GroupCodes.groupCode(20, CultureInfo.getInvariantCulture()), formatDouble(line.getStartPoint().getY()));
        writeString(output, GroupCodes.groupCode(11, CultureInfo.getInvariantCulture()), formatDouble(line.getEndPoint().getX()));
        writeString(output, GroupCodes.groupCode(21, CultureInfo.getInvariantCulture()), formatDouble(line.getEndPoint().getY()));
    }

    /**
     * Writes a spline edge: the header counts, then knots, then control points with their weights,
     * then the tangents.
     */
    private void writeSpline(ISpline spline, StreamContainer output) {
        // The degree and the four counts are written before any knot, control point or weight, so
        // readers can size the data that follows.
        writeString(output, GroupCodes.groupCode(94, CultureInfo.getInvariantCulture()), formatInt(spline.getDegree()));
        writeString(output, GroupCodes.groupCode(73, CultureInfo.getInvariantCulture()), formatInt(spline.getControlPointCount()));
        writeString(output, GroupCodes.groupCode(74, CultureInfo.getInvariantCulture()), formatInt(spline.getFitPointCount()));
        writeString(output, GroupCodes.groupCode(95, CultureInfo.getInvariantCulture()), formatInt(spline.getKnotCount()));
        writeString(output, GroupCodes.groupCode(96, CultureInfo.getInvariantCulture()), formatInt(spline.getWeightCount()));

        {
            Cursor iterator = spline.getKnots().iterate();
            try {
                while (iterator.hasNext()) {
                    // Each knot is converted to a primitive double before formatting, and each
                    // knot is written under code 40 in cursor order.
                    double knot = TypeHelper.convert(Double.valueOf(iterator.next()), double.class).doubleValue();
                    writeString(output, GroupCodes.groupCode(40, CultureInfo.getInvariantCulture()), formatDouble(knot));
                }
            } finally {
                // The cursor is disposed only if it implements IDisposable.
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        int i;
        for (i = 0; i < spline.getControlPoints().size(); i++) {
            writeString(output, GroupCodes.groupCode(10, CultureInfo.getInvariantCulture()), formatDouble(((Point2D) spline.getControlPoints().get_Item(i)).getX()));
            writeString(output, GroupCodes.groupCode(20, CultureInfo.getInvariantCulture()), formatDouble(((Point2D) spline.getControlPoints().get_Item(i)).getY()));
            // Weights pair with control points by index, and only for indices below the weight
            // count. With 4 control points and 2 weights, the first two points get a 42 pair and
            // the last two get none. With no weights, no 42 pair is written.
            if (i < spline.getWeights().getCount()) {
                writeString(output, GroupCodes.groupCode(42, CultureInfo.getInvariantCulture()), formatDouble(spline.getWeights().getValue(i)));
            }
        }

        // The start and end tangents are written last, after all control points.
        writeEntry(output, spline.getStartTangent().getX());
        writeEntry(output, spline.getStartTangent().getY());
        writeEntry(output, spline.getEndTangent().getX());
        writeEntry(output, spline.getEndTangent().getY());
    }

    /**
     * Writes one block as a BLOCK record, its entities and a closing ENDBLK record.
     */
    private void writeBlock(KeyValuePair<?, ?> pair, StreamContainer output) {
        DxfDatabase database = TypeHelper.as(pair.getValue(), DxfDatabase.class);
        // A block whose name handle is null or empty is skipped entirely. Not even the BLOCK
        // marker is written for it.
        if (StringHelper.isNullOrEmpty(database.getNameHandle())) {
            return;
        }

        writeString(output, "0", "BLOCK");
        writeString(output, GroupCodes.groupCode(5), database.getHandle());
        writeEntry(output, database.getHandleRecord());
        writeString(output, "100", "AcDbEntity");
        if (database.isPaperSpaceFlag()) {
            // The 67 pair is written only for blocks flagged as paper space. Model space blocks
            // omit it.
            writeStringRecord(output, GroupCodes.groupCode(67), "1", 0, 3, 6);
        }

        writeString(output, GroupCodes.groupCode(8), database.getLayerName());
        writeEntry(output, database.getStyleHandle());
        writeEntry(output, database.getScaleFactor());
        writeEntry(output, database.getCountA());
        writeEntry(output, database.getTrueColor());
        writeEntry(output, database.getLineWeightAlt());
        writeString(output, "100", "AcDbBlockBegin");
        writeString(output, GroupCodes.groupCode(2), database.getNameHandle());
        // The flags are padded on the left to a width of 6 characters.
        writeString(output, GroupCodes.groupCode(70), padLeft(NumericFormatter.formatFlags(database.getShortFlags()), 6));
        writeEntry(output, database.getMarkers());
        writeString(output, GroupCodes.groupCode(10), formatDouble(database.getOrigin().getX()));
        writeString(output, GroupCodes.groupCode(20), formatDouble(database.getOrigin().getY()));
        writeString(output, GroupCodes.groupCode(30), formatDouble(database.getOrigin().getZ()));
        // The name handle is written a second time under code 3, after the base point, in addition
        // to code 2.
        writeString(output, "3", database.getNameHandle());
        writeEntry(output, database.getLineTypeHandle());
        writeEntry(output, database.getPlotHandle());
        writeEntry(output, database.getExtension());
        {
            // Entities selected for this block are written between the block header and ENDBLK,
            // each together with its children.
            Iterator iterator = selectEntities(database).iterator();
            try {
                while (iterator.hasNext()) {
                    ((IEntityProperties) iterator.next()).writeWithChildren(this, output);
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // The ENDBLK record takes code 5 from the owner handle, while the BLOCK record above took
        // it from getHandle.
        writeString(output, "0", "ENDBLK");
        writeString(output, GroupCodes.groupCode(5), database.getOwnerHandle());
        writeEntry(output, database.getHandleRecord());
        writeString(output, "100", "AcDbEntity");
        // The 67 pair after ENDBLK depends on isModelSpaceFlag. The 67 pair in the BLOCK header
        // depends on isPaperSpaceFlag.
        if (database.isModelSpaceFlag()) {
            writeStringRecord(output, GroupCodes.groupCode(67), "1", 0, 3, 6);
        }

        writeString(output, GroupCodes.groupCode(8), database.getTextHandle().getValue());
        writeEntry(output, database.getStyleHandle2());
        writeEntry(output, database.getGridSpacing());
        writeEntry(output, database.getCountB());
        writeEntry(output, database.getSecondaryColor());
        writeEntry(output, database.getLineWeight());
        writeString(output, "100", "AcDbBlockEnd");
    }
}
