/*
 * A holder for a group's style record, fill data and effect element, each read and written on its
 * own through a getter and setter with no checks or copying, and described as text through
 * ObjectDescriber.
 */
package com.belvovio.editor.internal.c.a.pd.internal.model2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;

/**
 * Holds a style, fill and effect for a group. None is set by default, so each getter returns null
 * until its setter is called.
 */
public class GroupNode implements Element2 {

    private com.belvovio.editor.internal.cdr.model.CdrObjectRecord style;
    private com.belvovio.editor.internal.cdr.model.CdrObjectData fill;
    /**
     * Typed as the layout19 package's Element2, which is not the Element2 this class implements.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.layout19.Element2 effect;

    public final com.belvovio.editor.internal.cdr.model.CdrObjectRecord getStyle() {
        return this.style;
    }

    public final void setStyle(com.belvovio.editor.internal.cdr.model.CdrObjectRecord value) {
        // Stores the reference as given, so later changes to that record show through this node;
        // passing null clears it.
        this.style = value;
    }

    public final com.belvovio.editor.internal.cdr.model.CdrObjectData getFill() {
        return this.fill;
    }

    public final void setFill(com.belvovio.editor.internal.cdr.model.CdrObjectData value) {
        this.fill = value;
    }

    public final com.belvovio.editor.internal.c.a.pd.internal.layout19.Element2 getEffect() {
        return this.effect;
    }

    public final void setEffect(com.belvovio.editor.internal.c.a.pd.internal.layout19.Element2 value) {
        this.effect = value;
    }

    @Override
    public String toString() {
        return ObjectDescriber.describe(this);
    }
}
