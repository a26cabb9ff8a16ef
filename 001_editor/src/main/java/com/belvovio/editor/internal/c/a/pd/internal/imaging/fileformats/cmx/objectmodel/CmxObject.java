/*
 * A leaf element of the document tree. It has no child list and carries its own fill style,
 * outline and object spec, which are plain fields set by the caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.ICmxObjectSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p46.z5;

public class CmxObject implements ICmxDocElement {

    /**
     * The fill style, outline and spec are each null until their setter is called; the getters
     * return whatever was last set.
     */
    private CmxFillStyle fillStyle;
    private CmxOutline outline;
    private ICmxObjectSpec objectSpec;

    public final CmxFillStyle getFillStyle() {
        return fillStyle;
    }

    public final void setFillStyle(CmxFillStyle fillStyle) {
        this.fillStyle = fillStyle;
    }

    public final CmxOutline getOutline() {
        return outline;
    }

    public final void setOutline(CmxOutline outline) {
        this.outline = outline;
    }

    public final ICmxObjectSpec getObjectSpec() {
        return objectSpec;
    }

    public final void setObjectSpec(ICmxObjectSpec spec) {
        this.objectSpec = spec;
    }

    @Override
    public String toString() {
        return z5.m1(this);
    }
}
