/*
 * Defines a radio button form field that takes all of its state and construction from CheckBox and
 * differs only in how visitors are told about it. Its accept makes the single call
 * visitFormFieldRadioButton, so a visitor can handle radio buttons apart from other fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsRadioButton;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

@ApiType
@DocReference(value = "T:Aspose.Html.APS.DOM.Nodes.ApsRadioButton")
public class RadioButton extends CheckBox implements ApsRadioButton {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsRadioButton.#ctor()")
    public RadioButton() {
        super();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsRadioButton.#ctor(PointF,string,float)")
    public RadioButton(PointF2 location, String name, float size) {
        // The location passes through copy() before it reaches the CheckBox constructor; name and
        // size go through unchanged.
        super(location.copy(), name, size);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsRadioButton.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor) {
        visitor.visitFormFieldRadioButton(this);
    }
}
