/*
 * Holds one long number and exposes it both as a single "val" attribute and, for ValueHolder,
 * through getValueAsString. Both go through Int64Helper.toString, so they yield the same text for
 * the same value. The element has no children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WhpsMeasureType")
public class LongValueAttribute implements ValueHolder, XmlNode {

    /**
     * Zero when built with the no-argument constructor. The other constructor and setValue
     * overwrite it with no range check, so negative numbers are kept too.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WhpsMeasureType._val")
    private long value;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WhpsMeasureType.Val")
    public final long getValue() {
        return value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WhpsMeasureType.Val")
    public final void setValue(long value) {
        this.value = value;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhpsMeasureType.#ctor()")
    public LongValueAttribute()
    {

    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhpsMeasureType.#ctor(uint)")
    public LongValueAttribute(long value) {
        this.value = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhpsMeasureType.GetAttributes()")
    @Override
    public final XmlWordAttribute[] getAttributes() {
        // Reads the field on every call, so after setValue(24) the attribute text is whatever
        // Int64Helper.toString(24) returns, matching getValueAsString.
        return new XmlWordAttribute[] { new XmlWordAttribute("val", Int64Helper.toString(value)) };
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhpsMeasureType.GetElements()")
    @Override
    public final XmlWordElement[] getElements() {
        return new XmlWordElement[0];
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhpsMeasureType.GetValueAsString()")
    @Override
    public final String getValueAsString() {
        return Int64Helper.toString(value);
    }
}
