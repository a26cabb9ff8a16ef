/*
 * Models the text node of a list level, which is serialized purely as attributes: getAttributes
 * emits the string value and the on/off null flag, and getElements emits nothing. Both fields are
 * plain holders set through the accessors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WlvlText")
public class LevelText implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlvlText._null")
    private OnOffValue nullValue;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlvlText.Null")
    public final OnOffValue getNull() {
        return this.nullValue;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlvlText.Null")
    public final void setNull(OnOffValue onOffValue) {
        this.nullValue = onOffValue;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlvlText._val")
    private String value;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlvlText.Val")
    public final String getVal() {
        return this.value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlvlText.Val")
    public final void setVal(String str) {
        this.value = str;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlvlText.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List2<XmlWordAttribute> list2 = new List2<>();
        // The order is fixed as val, then null; both are added even when unset, so the array
        // always has exactly two entries.
        list2.addItem(new XmlWordAttribute("val", this.value));
        list2.addItem(new XmlWordAttribute("null", this.nullValue));
        return list2.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlvlText.GetElements()")
    public final XmlWordElement[] getElements() {
        // Always empty, because all of this node's content travels in its two attributes.
        return new XmlWordElement[0];
    }
}
