/*
 * A container of child elements with its own bounding box, handled the same way as in CmxGroup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

public class CmxProcedure extends CmxContainer {

    private RectangleF boundBox = new RectangleF();

    public final RectangleF getBoundBox() {
        return boundBox.Clone();
    }

    public final void setBoundBox(RectangleF boundBox) {
        this.boundBox = boundBox.Clone();
    }
}
