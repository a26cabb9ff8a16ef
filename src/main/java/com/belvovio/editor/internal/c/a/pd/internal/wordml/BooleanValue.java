/*
 * Wraps one boolean as a leaf node that has no attributes and no child elements. The value is
 * fixed at construction. It can be read in two string forms: "1"/"0" through the ValueHolder
 * method and "true"/"false" through getSameValueAsString.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SWsimpleBool")
public class BooleanValue implements ValueHolder, XmlNode {

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWsimpleBool._val")
    private boolean value;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWsimpleBool.#ctor(bool)")
    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWsimpleBool.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // As a leaf node, it contributes nothing through attributes or elements, only through its
        // string value.
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWsimpleBool.GetElements()")
    public final XmlWordElement[] getElements() {
        return new XmlWordElement[0];
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWsimpleBool.GetSameValueAsString()")
    public final String getSameValueAsString() {
        // Produces the word form, "true" or "false", unlike getValueAsString, which returns
        // digits.
        if (this.value) {
            return "true";
        } else {
            return "false";
        }
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWsimpleBool.GetValueAsString()")
    public final String getValueAsString() {
        // Produces the digit form used through ValueHolder: new BooleanValue(true) yields "1" here
        // but "true" from getSameValueAsString.
        if (this.value) {
            return "1";
        } else {
            return "0";
        }
    }
}
