/*
 * Models a polyline entity whose values live in tag objects keyed by group code, with plain
 * getters and setters that read and write through those tags. Visitors are sent to visitPolyline.
 * serialize writes the common properties, then a subclass marker chosen from the runtime subclass,
 * then the vertices-follow tag, a point whose X and Y are fixed and whose Z is the elevation, the
 * remaining values, the extrusion, and finally extended data.
 */
package com.belvovio.editor.internal.cad.lib.drawing.internal.polylines;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cad.lib.drawing.internal.entities.DxfEntity;

/**
 * Polyline DXF object
 */
public class Polyline extends DxfEntity {
    /**
     * The group code value
     */
    protected DoubleTag elevation;
    protected DoubleTag endWidth;
    protected ShortTag flags;
    protected ShortTag surfaceType;
    protected ShortTag surfaceMDensity;
    protected DoubleTag startWidth;
    protected ShortTag surfaceNDensity;
    protected ShortTag smoothSurfaceM;
    protected ShortTag smoothSurfaceN;
    protected DoubleTag thickness;
    /**
     * This field is final and has only a getter, so callers change it through the returned tag
     * rather than by replacing it.
     */
    private final ShortTag verticesFollow;

    /**
     * Elevation, thickness and flags come from TagFactory.createTag and are cast, so a factory
     * result of another tag type would throw ClassCastException here. The other tags are built
     * directly with zero defaults.
     */
    public Polyline() {
        this.elevation = (DoubleTag) TagFactory.createTag(30);
        this.thickness = (DoubleTag) TagFactory.createTag(39);
        this.flags = (ShortTag) TagFactory.createTag(70);
        this.startWidth = new DoubleTag(40, 1, 0.0);
        this.endWidth = new DoubleTag(41, 1, 0.0);
        this.surfaceType = new ShortTag(71, 1, (short) 0);
        this.surfaceMDensity = new ShortTag(72, 1, (short) 0);
        this.surfaceNDensity = new ShortTag(73, 1, (short) 0);
        this.smoothSurfaceM = new ShortTag(74, 1, (short) 0);
        this.smoothSurfaceN = new ShortTag(75, 1, (short) 0);
        this.verticesFollow = new ShortTag(66, 1, (short) 0);
        this.setEntityType(30);
    }

    public final ShortTag getVerticesFollow() {
        return this.verticesFollow;
    }

    /**
     * Each getter unwraps its tag's current value. Each setter writes into the same tag instance,
     * so anyone holding that tag sees the change.
     */
    public final double getElevation() {
        return this.elevation.getValue();
    }

    public final void setElevation(double value) {
        this.elevation.setValue(value);
    }

    public final double getEndWidth() {
        return this.endWidth.getValue();
    }

    public final void setEndWidth(double value) {
        this.endWidth.setValue(value);
    }

    public final short getFlags() {
        return this.flags.getValue();
    }

    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    public final short getSurfaceType() {
        return this.surfaceType.getValue();
    }

    public final void setSurfaceType(short value) {
        this.surfaceType.setValue(value);
    }

    public final short getSurfaceMDensity() {
        return this.surfaceMDensity.getValue();
    }

    public final void setSurfaceMDensity(short value) {
        this.surfaceMDensity.setValue(value);
    }

    public final double getStartWidth() {
        return this.startWidth.getValue();
    }

    public final void setStartWidth(double value) {
        this.startWidth.setValue(value);
    }

    public final short getSurfaceNDensity() {
        return this.surfaceNDensity.getValue();
    }

    public final void setSurfaceNDensity(short value) {
        this.surfaceNDensity.setValue(value);
    }

    public final short getSmoothSurfaceM() {
        return this.smoothSurfaceM.getValue();
    }

    public final void setSmoothSurfaceM(short value) {
        this.smoothSurfaceM.setValue(value);
    }

    public final short getSmoothSurfaceN() {
        return this.smoothSurfaceN.getValue();
    }

    public final void setSmoothSurfaceN(short value) {
        this.smoothSurfaceN.setValue(value);
    }

    public final double getThickness() {
        return this.thickness.getValue();
    }

    public final void setThickness(double value) {
        this.thickness.setValue(value);
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visitPolyline(this);
    }

    @Override
    public void serialize(DwgObjectWriter writer, StreamContainer response) {
        // className stays empty unless one of the four subclass checks matches. For a plain
        // Polyline the marker is therefore written with an empty name.
        String className = "";
        // Common properties are written before the subclass marker, so this call must stay first.
        writeCommonProperties(writer, response);

        // The checks run in a fixed order and the first match wins. Their order matters if any of
        // these types inherits from another.
        if (TypeHelper.isInstanceOf(this, Polyline3d.class)) {
            className = "AcDb3dPolyline";
        } else if (TypeHelper.isInstanceOf(this, Polyline2d.class)) {
            className = "AcDb2dPolyline";
        } else if (TypeHelper.isInstanceOf(this, PolyFaceMesh.class)) {
            className = "AcDbPolyFaceMesh";
        } else if (TypeHelper.isInstanceOf(this, PolygonMesh.class)) {
            className = "AcDbPolygonMesh";
        }

        writer.writeSubclassMarker(response, "100", className, 3); // Subclass marker

        // The vertices-follow tag is written unconditionally, straight after the marker.
        writer.writeEntity(response, this.verticesFollow);

        // The point's X and Y are written as the literal string "0" under codes 10 and 20, so only
        // its Z, the elevation, carries data.
        writer.writeNamedString(response, GroupCodes.toCodeString(10), "0");
        writer.writeNamedString(response, GroupCodes.toCodeString(20), "0");
        writer.writeNamedDouble(response, GroupCodes.toCodeString(30), this.getElevation());

        // Each remaining value is passed together with the entity's properties and className. What
        // the writer does with them is up to writeLookupDouble and writeLookupShort.
        writer.writeLookupDouble(this.properties, response, 39, this.getThickness(), className);
        writer.writeLookupShort(this.properties, response, 70, this.getFlags(), className);
        writer.writeLookupDouble(this.properties, response, 40, this.getStartWidth(), className);
        writer.writeLookupDouble(this.properties, response, 41, this.getEndWidth(), className);
        writer.writeLookupShort(this.properties, response, 71, this.getSurfaceType(), className);
        writer.writeLookupShort(this.properties, response, 72, this.getSurfaceMDensity(), className);
        writer.writeLookupShort(this.properties, response, 73, this.getSurfaceNDensity(), className);
        writer.writeLookupShort(this.properties, response, 74, this.getSmoothSurfaceM(), className);
        writer.writeLookupShort(this.properties, response, 75, this.getSmoothSurfaceN(), className);

        // The extrusion vector is split into three separate doubles under codes 210, 220 and 230.
        writer.writeLookupDouble(this.properties, response, 210, this.getExtrusion().getX(), className);
        writer.writeLookupDouble(this.properties, response, 220, this.getExtrusion().getY(), className);
        writer.writeLookupDouble(this.properties, response, 230, this.getExtrusion().getZ(), className);
        // Extended data comes last, after every group-coded value.
        writer.writeExtendedData(response, this.getFactory());
    }
}
