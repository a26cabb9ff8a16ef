package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/// <summary>
/// Represents a string value for WordProcessingML elements.
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wstring")
public class StringValue implements XmlNode {
    /// <summary>
    /// String value.
    /// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wstring._val")
    private String val;

    /// <summary>
    /// String value.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wstring.Val")
    public final String getVal() {
        return val;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wstring.Val")
    public final void setVal(String value) {
        // The attribute is rebuilt from the field on each getAttributes call, so a new value shows
        // up on the next call.
        val = value;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Aspose.Html.Rendering.Doc.ML.Wstring"/> class.
    /// </summary>
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wstring.#ctor()")
    public StringValue() {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Aspose.Html.Rendering.Doc.ML.Wstring"/> class.
    /// </summary>
    /// <param name="val">The value.</param>
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wstring.#ctor(string)")
    public StringValue(String val) {
        // Stores the value as given; null is accepted here.
        this.val = val;
    }

    /// <summary>
    /// XML attributes.
    /// </summary>
    /// <returns>An array with XML attributes.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wstring.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // There is always exactly one attribute named val. It is written even when val is null, as
        // it is after the no-argument constructor.
        return new XmlWordAttribute[]
        {
                new XmlWordAttribute("val", val)
        };
    }

    /// <summary>
    /// XML sub elements.
    /// </summary>
    /// <returns>An array with sub elements.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wstring.GetElements()")
    public final XmlWordElement[] getElements() {
        // A string value is a leaf and never has child elements.
        return new XmlWordElement[0];
    }
}
