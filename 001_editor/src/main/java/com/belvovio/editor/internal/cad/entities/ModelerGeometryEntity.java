/*
 * Builds a modeler-geometry entity that carries three short-valued tags (codes 70, 71 and 72)
 * alongside the text lines inherited from TextObjectBase. The constructor creates the tags through
 * TagFactory and files the code 70 tag under "AcDbModelerGeometry" and the other two under
 * "AcDbSurface". On output, writeSubclassData writes the common entity data, then writeSurfaces
 * emits the "AcDbModelerGeometry" marker, the code 70 tag and the inherited lines, then the
 * "AcDbSurface" marker with codes 71 and 72, and finally the extended data.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class ModelerGeometryEntity extends TextObjectBase {
    private ShortTag firstSurface;
    private ShortTag secondSurface;
    private ShortTag geometry;

    public ModelerGeometryEntity() {
        setSpace(54);

        // The casts require TagFactory to return a ShortTag for codes 70, 71 and 72; any other tag
        // type fails here with a ClassCastException while the entity is being built.
        geometry = (ShortTag) TagFactory.create(70);
        firstSurface = (ShortTag) TagFactory.create(71);
        secondSurface = (ShortTag) TagFactory.create(72);
        addProperty("AcDbModelerGeometry", geometry);
        addProperty("AcDbSurface", firstSurface);
        addProperty("AcDbSurface", secondSurface);
    }

    public final ShortTag getFirstSurface() {
        return firstSurface;
    }

    public final void setFirstSurface(ShortTag firstSurface) {
        this.firstSurface = firstSurface;
    }

    public final ShortTag getSecondSurface() {
        return secondSurface;
    }

    public final void setSecondSurface(ShortTag secondSurface) {
        this.secondSurface = secondSurface;
    }

    public final ShortTag getGeometry() {
        return geometry;
    }

    public final void setGeometry(ShortTag geometry) {
        this.geometry = geometry;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Order matters: the text lines must sit between the geometry tag and the second subclass
     * marker, so the surface tags always follow them.
     */
    public final void writeSurfaces(DwgObjectWriter writer, StreamContainer stream) {
        writer.writeNamedString(stream, "100", "AcDbModelerGeometry");
        writer.writeTag(stream, geometry);
        writeLines(writer, stream);
        writer.writeNamedString(stream, "100", "AcDbSurface");
        writer.writeTag(stream, firstSurface);
        writer.writeTag(stream, secondSurface);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream) {
        writeEntityData(writer, stream);
        writeSurfaces(writer, stream);
        writer.writeExtendedData(stream, getFactory());
    }
}
