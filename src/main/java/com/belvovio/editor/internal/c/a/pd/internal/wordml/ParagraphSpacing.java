/*
 * Describes a paragraph's spacing as an XML node. It holds space before and after the paragraph in
 * three forms each (twips, line units and an on/off autospacing flag), plus a signed line measure
 * and a line rule code from the nested LineSpacingRuleValue set. Values are set through plain
 * accessors and read back by getAttributes, which turns all eight into attributes on each call.
 * The names of the compound attributes depend on the NamespacesManager type at the moment of the
 * call, so one object can yield different names if that type changes between calls. The node has
 * no child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(Name = "T:Aspose.Html.Rendering.Doc.ML.Wspacing")
@ApiType
public class ParagraphSpacing implements XmlNode {

    /**
     * Starts at NULL_VALUE (3), registered as "NullValue"; the other seven fields start null.
     */
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wspacing._line_rule")
    @ApiField
    private int lineRule = LineSpacingRuleValue.NULL_VALUE;
    /**
     * The before and after amounts each come in three forms stored side by side. Nothing here
     * keeps them consistent or picks one of them, and getAttributes writes out all three.
     */
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wspacing._before")
    @ApiField
    private TwipsValue before;
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wspacing._before_autospacing")
    @ApiField
    private OnOffValue beforeAutospacing;
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wspacing._before_lines")
    @ApiField
    private DecimalNumberType beforeLines;
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wspacing._after")
    @ApiField
    private TwipsValue after;
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wspacing._after_autospacing")
    @ApiField
    private OnOffValue afterAutospacing;
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wspacing._after_lines")
    @ApiField
    private DecimalNumberType afterLines;
    /**
     * Unlike before and after, this is a signed measure; it is written out as the plain "line"
     * attribute next to the rule code.
     */
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wspacing._line")
    @ApiField
    private SignedTwipsMeasure line;

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.After")
    @ApiOverride
    @ApiMember
    public final TwipsValue getAfter() {
        return after;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.After")
    @ApiOverride
    @ApiMember
    public final void setAfter(TwipsValue value) {
        after = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.AfterAutospacing")
    @ApiOverride
    @ApiMember
    public final OnOffValue getAfterAutospacing() {
        return afterAutospacing;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.AfterAutospacing")
    @ApiOverride
    @ApiMember
    public final void setAfterAutospacing(OnOffValue value) {
        afterAutospacing = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.AfterLines")
    @ApiOverride
    @ApiMember
    public final DecimalNumberType getAfterLines() {
        return afterLines;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.AfterLines")
    @ApiOverride
    @ApiMember
    public final void setAfterLines(DecimalNumberType value) {
        afterLines = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.Before")
    @ApiOverride
    @ApiMember
    public final TwipsValue getBefore() {
        return before;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.Before")
    @ApiOverride
    @ApiMember
    public final void setBefore(TwipsValue value) {
        before = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.BeforeAutospacing")
    @ApiOverride
    @ApiMember
    public final OnOffValue getBeforeAutospacing() {
        return beforeAutospacing;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.BeforeAutospacing")
    @ApiOverride
    @ApiMember
    public final void setBeforeAutospacing(OnOffValue value) {
        beforeAutospacing = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.BeforeLines")
    @ApiOverride
    @ApiMember
    public final DecimalNumberType getBeforeLines() {
        return beforeLines;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.BeforeLines")
    @ApiOverride
    @ApiMember
    public final void setBeforeLines(DecimalNumberType value) {
        beforeLines = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.Line")
    @ApiOverride
    @ApiMember
    public final SignedTwipsMeasure getLine() {
        return line;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.Line")
    @ApiOverride
    @ApiMember
    public final void setLine(SignedTwipsMeasure value) {
        line = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.LineRule")
    @ApiOverride
    @ApiMember
    public final int getLineRule() {
        return lineRule;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wspacing.LineRule")
    @ApiOverride
    @ApiMember
    public final void setLineRule(int value) {
        // Any int is stored without a range check; only 0 to 3 have registered names in
        // LineSpacingRuleValue.
        lineRule = value;
    }

    @Override
    @DocReference(Name = "M:Aspose.Html.Rendering.Doc.ML.Wspacing.GetAttributes()")
    @ApiMember
    public final XmlWordAttribute[] getAttributes() {
        // namespace type 1 uses camelCase attribute names, others use hyphenated ones
        boolean camelCase = NamespacesManager.getInstance().getType() == 1;
        // Always holds exactly eight entries, whether or not the values were set, in this order:
        // before, beforeLines, beforeAutospacing, after, afterLines, afterAutospacing, line,
        // lineRule.
        List2<XmlWordAttribute> list = new List2<XmlWordAttribute>();
        list.addItem(new XmlWordAttribute("before", getBefore()));
        // Only the compound names change with the namespace type: with type 1 this one is
        // "beforeLines", and with any other type, such as 0 or 2, it is "before-lines".
        // Single-word names like "before", "after" and "line" are the same either way.
        list.addItem(new XmlWordAttribute(camelCase ? "beforeLines" : "before-lines", getBeforeLines()));
        list.addItem(new XmlWordAttribute(
                camelCase ? "beforeAutospacing" : "before-autospacing", getBeforeAutospacing()));
        list.addItem(new XmlWordAttribute("after", getAfter()));
        list.addItem(new XmlWordAttribute(camelCase ? "afterLines" : "after-lines", getAfterLines()));
        list.addItem(new XmlWordAttribute(
                camelCase ? "afterAutospacing" : "after-autospacing", getAfterAutospacing()));
        list.addItem(new XmlWordAttribute("line", getLine()));
        // The rule code goes through enumToString with LineSpacingRuleValue.class. For example,
        // EXACT (1) is looked up against the name registered as "Exact", and an untouched node
        // passes NULL_VALUE (3).
        list.addItem(new XmlWordAttribute(
                camelCase ? "lineRule" : "line-rule", XmlWordAttribute.enumToString(
                        LineSpacingRuleValue.class, getLineRule())));
        return list.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @DocReference(Name = "M:Aspose.Html.Rendering.Doc.ML.Wspacing.GetElements()")
    @ApiMember
    public final XmlWordElement[] getElements() {
        // Always returns a new empty array: spacing is expressed entirely through attributes.
        return new XmlWordElement[] {};
    }

    @DocReference(Name = "T:Aspose.Html.Rendering.Doc.ML.Wspacing.WlineSpacingRuleValue")
    @ApiClass()
    @ApiType()
    public static final class LineSpacingRuleValue extends EnumBase {

        public static final int AUTO = 0;
        public static final int EXACT = 1;
        public static final int AT_LEAST = 2;
        public static final int NULL_VALUE = 3;

        static {
            // Registers the four rule codes with EnumBase. The names given here, including
            // "At_least" with its underscore, are what the enumToString lookup in getAttributes
            // has to work from.
            EnumBase.register(
                    new EnumRegistration(LineSpacingRuleValue.class, Integer.class) {
                        {
                            addValue("Auto", (long) AUTO);
                            addValue("Exact", (long) EXACT);
                            addValue("At_least", (long) AT_LEAST);
                            addValue("NullValue", (long) NULL_VALUE);
                        }
                    });
        }

        /**
         * Private constructor: the class only serves as a holder of constants and as the class
         * token for registration and lookup.
         */
        private LineSpacingRuleValue() {
        }
    }
}
