/*
 * Holds a table row height as a twips value plus a height rule, and exposes both as attributes of
 * a node with no child elements. getAttributes writes val first, then hRule, reading the fields at
 * call time.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.WtrHeight")
public class RowHeight implements XmlNode {
    /**
     * Numeric code for the height rule, turned into text through HeightRuleType only when
     * attributes are built. If it is never set it stays 0.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtrHeight._h_rule")
    private int hRule;
    /**
     * Emitted unchanged as the val attribute, including when null.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtrHeight._val")
    private TwipsValue val;

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtrHeight.HRule")
    public final int getHRule() {
        return this.hRule;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtrHeight.HRule")
    public final void setHRule(int value) {
        this.hRule = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtrHeight.Val")
    public final TwipsValue getVal() {
        return this.val;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtrHeight.Val")
    public final void setVal(TwipsValue value) {
        this.val = value;
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WtrHeight.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List2<XmlWordAttribute> list2 = new List2<>();
        list2.addItem(new XmlWordAttribute("val", this.val));
        // The stored int goes through enumToString with HeightRuleType, so the attribute text
        // comes from that type's mapping rather than from the raw number.
        list2.addItem(new XmlWordAttribute("hRule", XmlWordAttribute.enumToString(HeightRuleType.class, this.hRule)));
        return (XmlWordAttribute[]) list2.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WtrHeight.GetElements()")
    public final XmlWordElement[] getElements() {
        // A row height has no child elements, so this always returns an empty array.
        return new XmlWordElement[0];
    }
}
