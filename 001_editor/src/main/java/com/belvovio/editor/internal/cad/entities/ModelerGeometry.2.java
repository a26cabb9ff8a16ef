package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 * ModelerGeometry
 */
public class ModelerGeometry extends TextObjectBase
{
    /**
     * Initializes a new instance of the class.
     */
    public ModelerGeometry()
    {
        // Type code 32.
        this.setTypeCode(32);
        // The flags tag uses code 70 under the "AcDbModelerGeometry" subclass.
        this.flags = (ShortTag) TagFactory.create(70, this, "AcDbModelerGeometry");
    }

    private ShortTag flags;
    /**
     * Gets the flags.
     *
     * @return The flags.
     */

    public final ShortTag getFlags()
    {
        return this.flags;
    }


    /**
     * Sets the flags.
     *
     * @param value The flags.
     */
    public final void setFlags(ShortTag value)

    {
        // Replaces the tag object itself; write emits whichever tag is held at that moment.
        this.flags = value;
    }


    /**
     * Calls the specified visitor's forward method.
     *
     * @param visitor Visitor instance.
     */
    @Override
    public void acceptForward(NodeVisitor visitor)
    {
        visitor.visit(this);
    }

    /**
     * Writes a DWG entity data.
     *
     * @param writer    Writer instance.
     * @param container The stream container.
     */
    @Override
    public void write(DwgObjectWriter writer, StreamContainer container)
    {
        // Output order is entity data, subclass marker, flags, text lines, then extended data.
        this.writeEntityData(writer, container);
        writer.writeNamedString(container, "100", "AcDbModelerGeometry");
        writer.writeTag(container, this.flags);
        this.writeLines(writer, container);
        writer.writeExtendedData(container, this.getExtendedData());
    }
}
