/*
 * Groups three settings (an OnOffValue flag, a SignedTwipsMeasure indent and a TwipsValue spacing)
 * and writes them as the attributes of one element without children. Each getAttributes call
 * builds a fresh list of exactly three XmlWordAttribute entries, one per field, whatever the
 * fields hold.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wlegacy")
public class LegacyAttributes implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlegacy._legacy")
    private OnOffValue legacy;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlegacy._legacyIndent")
    private SignedTwipsMeasure legacyIndent;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlegacy._legacySpace")
    private TwipsValue legacySpace;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wlegacy.GetAttributes()")
    @Override
    public final XmlWordAttribute[] getAttributes()
    {
        List2<XmlWordAttribute> attributes = new List2<XmlWordAttribute>();
        // The order here is legacy, legacySpace, legacyIndent, which differs from the field order,
        // and the returned array follows these calls. A null field is still added and passed as is
        // to XmlWordAttribute.
        attributes.addItem(new XmlWordAttribute("legacy", legacy));
        attributes.addItem(new XmlWordAttribute("legacySpace", legacySpace));
        attributes.addItem(new XmlWordAttribute("legacyIndent", legacyIndent));
        return attributes.toArray(new XmlWordAttribute[0]);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wlegacy.GetElements()")
    @Override
    public final XmlWordElement[] getElements()
    {
        return new XmlWordElement[0];
    }
}
