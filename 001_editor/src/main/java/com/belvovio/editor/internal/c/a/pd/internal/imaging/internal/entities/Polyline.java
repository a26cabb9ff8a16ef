/*
 * Models a 2D polyline entity whose scalar group-code values (vertex count, flags, constant width,
 * elevation, thickness, extra count) are property objects registered under the "AcDbPolyline"
 * subclass, while per-vertex data lives in parallel lists. The constructor creates those
 * properties through DxfValueFactory and registers them, and the scalar getters and setters read
 * and write through the same property objects. writeSubclassData emits the shared entity data, a
 * subclass marker, color and linetype, and the scalar values. It then writes each vertex's
 * coordinates followed by any width and bulge entries at the same index, and finishes with the
 * extrusion components and the extended data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Implements 2D Polyline
 */
public class Polyline extends DwgObject {
    private final IntProperty vertexCount;
    private final ShortProperty flags36;
    //Group code object fields
    private final DoubleProperty constantWidth;
    private final DoubleProperty elevation;
    private final DoubleProperty thickness;
    private final BlockEntry extraCount;
    //A collection of class fields that might be repeated more then once
    private ObjectList<Point2D2> vertices;
    private ObjectList<DoubleProperty> startWidths;
    private ObjectList<BlockEntry> endWidths;
    private ObjectList<DoubleProperty> bulges;
    private ShortProperty color;
    private StringTag linetype;

    /**
     * Creates a new instance of Polyline
     */
    public Polyline() {
        super();
        setEntityType(20);
        color = (ShortProperty) DxfValueFactory.create(62, this, "AcDbPolyline");
        linetype = (StringTag) DxfValueFactory.create(6, this, "AcDbPolyline");
        // Registers this object in the entity info under the subclass name, so the entity info can
        // resolve "AcDbPolyline" to this polyline.
        getEntityInfo().put("AcDbPolyline", this);
        //initialize all optional fields
        vertexCount = (IntProperty) DxfValueFactory.create(90);// Vertex number
        flags36 = (ShortProperty) DxfValueFactory.create(70);//polyline flag (bit-coded)
        constantWidth = (DoubleProperty) DxfValueFactory.create(43);//constant width
        elevation = (DoubleProperty) DxfValueFactory.create(38);//elevation
        thickness = (DoubleProperty) DxfValueFactory.create(39);//Entity thickness
        extraCount = DxfValueFactory.create(91);//Extra num
        //Add optional fields written into the stream

        addProperty("AcDbPolyline", vertexCount);
        addProperty("AcDbPolyline", flags36);
        addProperty("AcDbPolyline", constantWidth);
        addProperty("AcDbPolyline", elevation);
        addProperty("AcDbPolyline", thickness);
        addProperty("AcDbPolyline", extraCount);

        //Initialize all collection fields
        vertices = new ObjectList<Point2D2>();
        startWidths = new ObjectList<DoubleProperty>();
        bulges = new ObjectList<DoubleProperty>();
        endWidths = new ObjectList<BlockEntry>();
    }

    /**
     * Color number
     */
    public final ShortProperty getColor() {
        return color;
    }

    public final void setColor(ShortProperty value) {
        color = value;
    }

    /**
     * Linetype
     */
    public final StringTag getLinetype() {
        return linetype;
    }

    public final void setLinetype(StringTag value) {
        linetype = value;
    }

    /**
     * Vertices
     */
    public final ObjectList<Point2D2> getVertices() {
        return vertices;
    }

    /**
     * Replaces the list wholesale without touching the vertex-count property, so getVertexCount
     * and the number of vertices written can differ.
     */
    public final void setVertices(ObjectList<Point2D2> value) {
        vertices = value;
    }

    /**
     * Elevation
     */
    public final double getElevation() {
        // Reads the live value from the registered property rather than from a cached copy.
        return elevation.getValue();
    }

    public final void setElevation(double value) {
        elevation.setValue(value);
    }

    /**
     * Constant width
     */
    public final double getConstantWidth() {
        return constantWidth.getValue();
    }

    public final void setConstantWidth(double value) {
        constantWidth.setValue(value);
    }

    /**
     * Bulges, one entry per vertex
     */
    public final ObjectList<DoubleProperty> getBulges() {
        return bulges;
    }

    /**
     * The bulge, start-width and end-width lists are not checked against the vertex list here, and
     * any length is accepted.
     */
    public final void setBulges(ObjectList<DoubleProperty> value) {
        bulges = value;
    }

    /**
     * End widths, one entry per vertex
     */
    public final ObjectList<BlockEntry> getEndWidths() {
        return endWidths;
    }

    public final void setEndWidths(ObjectList<BlockEntry> value) {
        endWidths = value;
    }

    /**
     * Flags
     */
    public final short getFlags() {
        return flags36.getValue();
    }

    public final void setFlags(short value) {
        flags36.setValue(value);
    }

    /**
     * Start widths, one entry per vertex
     */
    public final ObjectList<DoubleProperty> getStartWidths() {
        return startWidths;
    }

    public final void setStartWidths(ObjectList<DoubleProperty> value) {
        startWidths = value;
    }

    /**
     * Thickness
     */
    public final double getThickness() {
        return thickness.getValue();
    }

    public final void setThickness(double value) {
        thickness.setValue(value);
    }

    /**
     * VertexCount
     */
    public final int getVertexCount() {
        return vertexCount.getValue();
    }

    /**
     * Only the stored count changes and the vertex list is left as it is; writeSubclassData writes
     * this value for code 90 but loops over the actual list size.
     */
    public final void setVertexCount(int value) {
        vertexCount.setValue(value);
    }

    @Override
    public int getTypeCode() {
        return 77;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 dataStream) {

        // Common entity data goes first, and the subclass marker must precede the polyline's own
        // group codes.
        writeEntity(writer, dataStream);
        writer.writeSubclassMarker(dataStream, "100", "AcDbPolyline");
        writer.writeProperty(dataStream, color);
        writer.writeProperty(dataStream, linetype);
        // The scalar values are written through the inherited indexes, each tagged with the
        // subclass name.
        writer.writeIndexedInt(indexes, dataStream, 90, getVertexCount(), "AcDbPolyline");
        writer.writeIndexedShort(indexes, dataStream, 70, getFlags(), "AcDbPolyline");
        writer.writeIndexedDouble(indexes, dataStream, 43, getConstantWidth(), "AcDbPolyline");
        writer.writeIndexedDouble(indexes, dataStream, 38, getElevation(), "AcDbPolyline");
        writer.writeIndexedDouble(indexes, dataStream, 39, getThickness(), "AcDbPolyline");
        // The loop is driven by the vertex list alone, and shorter parallel lists are simply
        // skipped past their end. For example, with 3 vertices and 2 bulges, vertices 0 and 1 get
        // a bulge and vertex 2 is written without one.
        for (int i = 0; i < this.vertices.size(); i++) {
            // The group code is formatted with the invariant culture, so 10 always becomes the
            // text "10" regardless of the machine's locale settings.
            writer.writeCoordinate(dataStream, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariantCulture()), this.vertices.get_Item(i).getX());
            writer.writeCoordinate(dataStream, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariantCulture()), this.vertices.get_Item(i).getY());
            // Per-vertex order is X, Y, start width, bulge, end width, and each optional entry is
            // written only if its list reaches index i.
            if (i < this.startWidths.size()) {
                writer.writeProperty(dataStream, this.startWidths.get_Item(i));
            }
            if (i < this.bulges.size()) {
                writer.writeProperty(dataStream, this.bulges.get_Item(i));
            }
            if (i < this.endWidths.size()) {
                writer.writeProperty(dataStream, this.endWidths.get_Item(i));
            }
        }
        // The extrusion direction comes from the entity info's X, Y and Z, written as codes 210,
        // 220 and 230 after all vertices.
        writer.writeIndexedDouble(indexes, dataStream, 210, getEntityInfo().getX(), "AcDbPolyline");
        writer.writeIndexedDouble(indexes, dataStream, 220, getEntityInfo().getY(), "AcDbPolyline");
        writer.writeIndexedDouble(indexes, dataStream, 230, getEntityInfo().getZ(), "AcDbPolyline");
        // Extended data is written last, after all polyline-specific codes.
        writer.writeProperty(dataStream, getXData());
    }
}
