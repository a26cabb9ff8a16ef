/*
 * Models a 3D solid as a text-style entity with a double tag under code 70 and a string tag under
 * code 350, registered under the AcDbModelerGeometry and AcDb3dSolid subclasses. writeSubclassData
 * writes the 3DSOLID header, then the first subclass with a fixed code 70 text and the lines from
 * writeLines, then the second subclass with the code 350 string and the factory tag.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;

public class Solid3d extends TextObjectBase {
    private final StringTag volume;
    private final DoubleTag name;

    public Solid3d() {
        this.name = new DoubleTag(70);
        this.volume = (StringTag) TagFactory.create(350);
        this.addTag("AcDbModelerGeometry", this.name);
        this.addTag("AcDb3dSolid", this.volume);
        this.setSpace(2);
    }

    /**
     * Reads the code 70 double held in the field named name; setVolume writes the same tag.
     */
    public final double decodeContent() {
        return this.name.getValue();
    }

    public final void setVolume(double value) {
        this.name.setValue(value);
    }

    public final String getName() {
        return this.volume.getValue();
    }

    public final void setName(String value) {
        this.volume.setValue(value);
    }

    @Override
    public int getTypeCode() {
        return 38;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visitSolid3d(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer ms) {
        this.writeEntityWithName(writer, ms, "3DSOLID");
        writer.writeString(ms, "100", "AcDbModelerGeometry");
        // Writes the literal text "    1" for code 70, not the stored double.
        writer.writeString(ms, GroupCodes.forCode(70, CultureInfo2.invariant()), "    1");
        this.writeLines(writer, ms);
        writer.writeString(ms, "100", "AcDb3dSolid");
        // A null or empty string from the code 350 tag is written as "    0".
        String name = StringHelper.isNullOrEmpty(this.getName()) ? "    0" : this.getName();
        writer.writeString(ms, GroupCodes.forCode(350, CultureInfo2.invariant()), name);
        writer.writeEntity(ms, this.getFactory());
    }
}
