/*
 * Models a WordprocessingML text element, holding its text and describing it through attributes
 * only, with no child elements. getAttributes checks the edges of the text to decide whether
 * whitespace must be preserved. It always supplies the text itself under the name innertext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/// <summary>
/// Represents WordProcessingML text element.
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wt")
public class Text2 implements XmlNode {
    /**
     * Starts as the empty string so getAttributes works before setVal is called. A null value
     * would make getAttributes throw on length().
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wt._val")
    private String val = Strings.Empty;

    /// <summary>
    /// Gets or sets the text.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wt.Val")
    public final String getVal() {
        return val;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wt.Val")
    public final void setVal(String value) {
        val = value;
    }

    /// <summary>
    /// XML attributes.
    /// </summary>
    /// <returns>An array with XML attributes.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wt.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List2<XmlWordAttribute> result = new List2<XmlWordAttribute>();
        // Only a plain space at the first or last position counts. For " a" or "a " the
        // xml:space="preserve" attribute is added, while "a b", a tab at either edge or an empty
        // string adds nothing.
        if (val.length() > 0 && (val.charAt(0) == ' ' || val.charAt(val.length() - 1) == ' ')) {
            XmlWordAttribute attr2 = new XmlWordAttribute("space", "preserve");
            attr2.setPrefix("xml");

            result.addItem(attr2);
        }

        // Always added last, so the result holds one or two attributes.
        result.addItem(new XmlWordAttribute("innertext", val));

        return result.toArray(new XmlWordAttribute[0]);
    }

    /// <summary>
    /// XML sub elements.
    /// </summary>
    /// <returns>An array with sub elements.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wt.GetElements()")
    public final XmlWordElement[] getElements() {
        return new XmlWordElement[0];
    }
}
