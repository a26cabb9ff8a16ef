/*
 * Holds indentation values as an XmlNode whose data is written entirely as attributes.
 * getAttributes lists four indents, each as a twips measure followed by its character-count
 * counterpart. getElements returns an empty array, so the node never has child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wind")
public class Indent implements XmlNode {
    /**
     * Each of the four indents is a pair of a SignedTwipsMeasure and a DecimalNumberType, and
     * getAttributes writes the two members of a pair side by side.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wind._first_line")
    private SignedTwipsMeasure firstLine;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wind._first_line_chars")
    private DecimalNumberType firstLineChars;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wind._hanging")
    private SignedTwipsMeasure hanging;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wind._hanging_chars")
    private DecimalNumberType hangingChars;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wind._left")
    private SignedTwipsMeasure left;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wind._left_chars")
    private DecimalNumberType leftChars;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wind._right")
    private SignedTwipsMeasure right;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wind._right_chars")
    private DecimalNumberType rightChars;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wind.Left")
    public final SignedTwipsMeasure getLeft() {
        return left;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wind.Left")
    public final void setLeft(SignedTwipsMeasure value) {
        left = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wind.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List<XmlWordAttribute> attributes = new List<XmlWordAttribute>();
        attributes.addItem(new XmlWordAttribute("left", left));
        attributes.addItem(new XmlWordAttribute("leftChars", leftChars));
        attributes.addItem(new XmlWordAttribute("right", right));
        attributes.addItem(new XmlWordAttribute("rightChars", rightChars));
        attributes.addItem(new XmlWordAttribute("hanging", hanging));
        attributes.addItem(new XmlWordAttribute("hangingChars", hangingChars));
        attributes.addItem(new XmlWordAttribute("firstLine", firstLine));
        attributes.addItem(new XmlWordAttribute("firstLineChars", firstLineChars));

        return (XmlWordAttribute[]) attributes.toArray(new XmlWordAttribute[] {  });
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wind.GetElements()")
    public final XmlWordElement[] getElements() {
        return new XmlWordElement[] {  };
    }
}
