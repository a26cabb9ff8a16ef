/*
 * Models a lightweight polyline entity and writes it as DXF group records. Scalar values such as
 * vertex count, flags, width, elevation and thickness live in final tags registered with
 * addProperty under "AcDbPolyline" and are exposed as plain numbers. Per-vertex widths, bulges and
 * flags sit in lists parallel to the vertex list. writeDxf emits entity data, the marker record,
 * color and line type, the looked-up scalars, then each vertex with its optional extras, then the
 * extrusion components and extended data.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Polyline extends DxfEntity {

    private ShortTag colorIndex;

    private StringTag lineType;

    /**
     * Vertex positions; only X and Y are written, under group codes 10 and 20.
     */
    private List<DimensionPoint> vertices;
    /**
     * Final so the instance registered by addProperty in the constructor stays the one read and
     * written; the setters change only its value, never the tag itself.
     */
    private final IntTag vertexCount;
    private final DbEntity vertexIdCount;
    private final DoubleTag constantWidth;
    private final DoubleTag elevation;
    private final DoubleTag thickness;
    private final ShortTag flags;

    //Begin vertex points
    private List<DoubleTag> startWidths;
    private List<DoubleTag> bulges;
    private List<DbEntity> vertexFlags;
    //End vertex points

    //Constructor
    public Polyline() {
        this.setTypeCode(20);
        colorIndex = (ShortTag) TagFactory.create(62, this, "AcDbPolyline");
        lineType = (StringTag) TagFactory.create(6, this, "AcDbPolyline");

        // Registers the extrusion under the same marker so its X, Y and Z can be written as group
        // codes 210, 220 and 230 at the end of writeDxf.
        this.getExtrusion().register("AcDbPolyline", this);

        // Unlike the color and line type tags, these are created from the group code alone and
        // then attached to this entity through addProperty below.
        vertexCount = (IntTag) TagFactory.create(90);
        flags = (ShortTag) TagFactory.create(70);
        constantWidth = (DoubleTag) TagFactory.create(43);
        elevation = (DoubleTag) TagFactory.create(38);
        thickness = (DoubleTag) TagFactory.create(39);
        vertexIdCount = TagFactory.create(91);

        addProperty("AcDbPolyline", vertexCount);
        addProperty("AcDbPolyline", flags);
        addProperty("AcDbPolyline", constantWidth);
        addProperty("AcDbPolyline", elevation);
        addProperty("AcDbPolyline", thickness);
        addProperty("AcDbPolyline", vertexIdCount);

        vertices = new List<DimensionPoint>();
        startWidths = new List<DoubleTag>();
        bulges = new List<DoubleTag>();
        vertexFlags = new List<DbEntity>();
    }

    public final ShortTag getColorIndex() {
        return colorIndex;
    }

    public final void setColorIndex(ShortTag value) {
        colorIndex = value;
    }

    public final StringTag getLineType() {
        return lineType;
    }

    public final void setLineType(StringTag value) {
        lineType = value;
    }

    public final List<DimensionPoint> getVertices() {
        return vertices;
    }

    public final void setVertices(List<DimensionPoint> value) {
        vertices = value;
    }

    /**
     * Returns the tag's value, not the tag, unlike the list, color and line type accessors.
     */
    public final double getElevation() {
        return elevation.getValue();
    }

    public final void setElevation(double value) {
        elevation.setValue(value);
    }

    public final double getConstantWidth() {
        return constantWidth.getValue();
    }

    public final void setConstantWidth(double value) {
        constantWidth.setValue(value);
    }

    public final List<DoubleTag> getBulges() {
        return bulges;
    }

    public final void setBulges(List<DoubleTag> value) {
        bulges = value;
    }

    public final List<DbEntity> getVertexFlags() {
        return vertexFlags;
    }

    public final void setVertexFlags(List<DbEntity> value) {
        vertexFlags = value;
    }

    public final short getFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    public final List<DoubleTag> getStartWidths() {
        return startWidths;
    }

    public final void setStartWidths(List<DoubleTag> value) {
        startWidths = value;
    }

    public final double getThickness() {
        return thickness.getValue();
    }

    public final void setThickness(double value) {
        thickness.setValue(value);
    }

    /**
     * This stored count is not recomputed from vertices. After the vertex list changes, the count
     * written at group code 90 is whatever was last set here: for example, three vertices with a
     * count left at 2 write 90 as 2 followed by three coordinate pairs.
     */
    public final int getVertexCount() {
        return vertexCount.getValue();
    }

    public final void setVertexCount(int value) {
        vertexCount.setValue(value);
    }

    @Override
    public int getKind() {
        return 77;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeDxf(DwgObjectWriter writer, StreamContainer drawing) {
        this.writeEntityData(writer, drawing);
        writer.writeNamedString(drawing, "100", "AcDbPolyline");
        writer.writeTag(drawing, colorIndex);
        writer.writeTag(drawing, lineType);

        // Each lookup call passes the registered property set, the group code the tag was created
        // with, the value read through its getter and the marker.
        writer.writeLookupInt(this.properties, drawing, 90, this.getVertexCount(), "AcDbPolyline");
        writer.writeLookupShort(this.properties, drawing, 70, this.getFlags(), "AcDbPolyline");
        writer.writeLookupDouble(this.properties, drawing, 43, this.getConstantWidth(), "AcDbPolyline");
        writer.writeLookupDouble(this.properties, drawing, 38, this.getElevation(), "AcDbPolyline");
        writer.writeLookupDouble(this.properties, drawing, 39, this.getThickness(), "AcDbPolyline");

        //Each vertex: group codes 10 and 20, then its width, bulge and flag where present
        for (
                int i = 0;
                i < vertices.size();
                i++) {
            // Coordinates are written from the group code formatted with the current culture
            // rather than from tag objects, and each vertex's X comes before its Y.
            writer.writeNamedDouble(drawing, GroupCodes.format(10, CultureInfo2.current()), (vertices.get_Item(i)).getX());
            writer.writeNamedDouble(drawing, GroupCodes.format(20, CultureInfo2.current()), (vertices.get_Item(i)).getY());

            // The bounds check keeps get_Item from reading past a width list shorter than
            // vertices.
            if (i < startWidths.size()) {
                writer.writeTag(drawing, startWidths.get_Item(i));
            }

            // Example: with four vertices and two bulges, vertices 0 and 1 each get a bulge record
            // and vertices 2 and 3 do not.
            if (i < bulges.size()) {
                writer.writeTag(drawing, bulges.get_Item(i));
            }

            if (i < vertexFlags.size()) {
                writer.writeTag(drawing, vertexFlags.get_Item(i));
            }
        }

        // The extrusion follows every vertex, one component per group code, and the extended data
        // is written after it.
        writer.writeLookupDouble(this.properties, drawing, 210, this.getExtrusion().getX(), "AcDbPolyline");
        writer.writeLookupDouble(this.properties, drawing, 220, this.getExtrusion().getY(), "AcDbPolyline");
        writer.writeLookupDouble(this.properties, drawing, 230, this.getExtrusion().getZ(), "AcDbPolyline");
        writer.writeExtendedData(drawing, this.getFactory());
    }
}
