/*
 * A document container that holds child elements and also carries a bounding rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p46.z5;

public class CmxGroup extends CmxContainer {

    /**
     * Starts as a default RectangleF rather than null; both accessors pass it through Clone().
     */
    private RectangleF boundBox = new RectangleF();

    public final RectangleF getBoundBox() {
        return boundBox.Clone();
    }

    public final void setBoundBox(RectangleF boundBox) {
        this.boundBox = boundBox.Clone();
    }

    @Override
    public String toString() {
        return z5.m1(this);
    }
}
