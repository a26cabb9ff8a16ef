/*
 * Adds a modeler type value to the text-object base class. writeTo emits it after the shared
 * entity data and before the inherited lines, under the "AcDbModelerGeometry" subclass marker.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class ModelerGeometry extends TextObjectBase {

    /**
     * The field initializer runs before the constructor body, so this tag exists before setCode is
     * called.
     */
    private final ShortTag modelerType = (ShortTag)
            TagFactory.create(70, this, "AcDbModelerGeometry");

    public ModelerGeometry() {
        setCode(7);
    }

    /**
     * Returns the modeler type value stored in the tag, which writeTo writes with code 70.
     */
    public final short decodeContent() {
        return this.modelerType.getValue();
    }

    public final void setModelerType(short value) {
        this.modelerType.setValue(value);
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeTo(DwgObjectWriter writer, StreamContainer outputStream) {

        writeEntityData(writer, outputStream);
        writer.writeNamedString(outputStream, "100", "AcDbModelerGeometry");
        writer.writeLookupShort(lookup, outputStream, 70, decodeContent(), "AcDbModelerGeometry");
        writeLines(writer, outputStream);
        writer.writeExtendedData(outputStream, getExtension());
    }
}
