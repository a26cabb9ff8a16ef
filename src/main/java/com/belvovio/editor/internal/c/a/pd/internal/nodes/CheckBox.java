/*
 * Models a checkbox form field that keeps a side length and a checked state on top of the origin
 * and name handled by FormField2. Its bounding box is derived as a square of that side starting at
 * the origin.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

@ApiType
@DocReference(id = "T:Aspose.Html.APS.DOM.Nodes.ApsCheckBox")
public class CheckBox extends FormField2 implements com.belvovio.editor.internal.c.a.pd.internal.aps.ApsCheckBox {
    
    /**
     * Used as both width and height of the bounding box; it stays 0 after the no-argument
     * constructor.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.APS.DOM.Nodes.ApsCheckBox.mSize")
    private float size;
    
    /**
     * The checked state; false until set.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.APS.DOM.Nodes.ApsCheckBox.mValue")
    private boolean value;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.APS.DOM.Nodes.ApsCheckBox.BoundingBox")
    public RectangleF2 getBoundingBox() {
        // Built from a copy of the origin and a square of side size; for example origin (10, 20)
        // with size 12 gives a 12 by 12 box starting at (10, 20).
        return new RectangleF2(getOrigin().copy(), new SizeF2(getSize(), getSize()));
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.APS.DOM.Nodes.ApsCheckBox.Size")
    public final float getSize() {
        return size;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.APS.DOM.Nodes.ApsCheckBox.Size")
    public final void setSize(float value) {
        size = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.APS.DOM.Nodes.ApsCheckBox.Value")
    public final boolean getValue() {
        return value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.APS.DOM.Nodes.ApsCheckBox.Value")
    public final void setValue(boolean value) {
        this.value = value;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsCheckBox.#ctor()")
    public CheckBox() {

    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsCheckBox.#ctor(PointF,string,float)")
    public CheckBox(PointF2 origin, String name, float size) {
        // The origin is copied before the base class receives it, together with the name.
        super(origin.copy(), name);
        this.size = size;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsCheckBox.Accept(IApsDocumentVisitor)")
    public void accept(com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor visitor) {
        // A checkbox has no children, so one callback is made.
        visitor.visitFormFieldCheckbox(this);
    }
}
