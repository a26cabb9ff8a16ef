/*
 * Wraps one string and writes it as the single "val" attribute of an element with no children. The
 * only constructor requires the string, and setValue can replace it later.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wignore")
public class StringValueAttribute implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wignore._val")
    private String value;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wignore.Val")
    public final String getValue()
    {
        return value;
    }
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wignore.Val")
    public final void setValue(String value)
    {
        // Any string is accepted, null included, and is passed unchanged to XmlWordAttribute on
        // the next getAttributes call.
        this.value = value;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wignore.#ctor(string)")
    public StringValueAttribute(String value)
    {
        this.value = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wignore.GetAttributes()")
    @Override
    public final XmlWordAttribute[] getAttributes()
    {
        // Builds a new one-element array from the current field on each call, so a value set after
        // construction shows up in later calls.
        return new XmlWordAttribute[] { new XmlWordAttribute("val", value) };
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wignore.GetElements()")
    @Override
    public final XmlWordElement[] getElements()
    {
        return new XmlWordElement[0];
    }
}
