/*
 * Holds a single 64-bit integer and writes it out as one val attribute, with no child elements.
 * The value can be changed through setValue. Both getAttributes and getValueAsString format the
 * current value at the moment they are called, so changes made after construction show up in later
 * output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SsimpleLong")
public class LongValue implements ValueHolder, XmlNode
{
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SsimpleLong._val")
    private long value;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SsimpleLong.Val")
    public final long getValue()
    {
        return this.value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SsimpleLong.Val")
    public final void setValue(long value)
    {
        this.value = value;
    }

    /**
     * This is the only constructor, so every instance is created with an explicit value.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SsimpleLong.#ctor(long)")
    public LongValue(long value) {
        this.value = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SsimpleLong.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // This uses the two-argument XmlWordAttribute, so val carries no prefix or namespace. Its
        // text comes from the same Int64Helper.toString call as getValueAsString, so the two forms always match.
        return new XmlWordAttribute[] { new XmlWordAttribute("val", Int64Helper.toString(this.value)) };
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SsimpleLong.GetElements()")
    public final XmlWordElement[] getElements()
    {
        return new XmlWordElement[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SsimpleLong.GetValueAsString()")
    public final String getValueAsString()
    {
        // Containers such as WordExtent put this string form into their own attributes, instead of
        // using this node's val attribute.
        return Int64Helper.toString(this.value);
    }
}
