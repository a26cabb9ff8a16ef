/*
 * Represents a font-face rule whose descriptors all live in one style declaration owned by the
 * rule. Each named getter is a shortcut that looks up a single property in that declaration.
 * getStyle exposes the declaration itself, so values written through it show up in those getters.
 * Reading the CSS text goes through the shared serializer, and setting it always throws
 * NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSTextSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSFontFaceRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Type;
import com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate;

@FormatTemplate(format = "{CSSText}")
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule")
@ApiType
public class CSSFontFaceRule extends CSSRuleBase implements ICSSFontFaceRule {

    /**
     * Created with this rule as its owner when the object is built and never reassigned, so every
     * getStyle call returns the same instance.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.declaration")
    private CSSStyleDeclaration declaration = new CSSStyleDeclarationImpl(this);

    @ApiOverride()
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.CSSText")
    @Override
    public String getCSSText() {
        // Serialized afresh on each call; the serializer receives the whole rule, not just the
        // declaration.
        return CSSTextSerializer.serialize(this);
    }

    /**
     * Always throws, so descriptors can only be changed through the declaration returned by
     * getStyle.
     */
    @ApiOverride()
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.CSSText")
    @Override
    public void setCSSText(String s) {
        throw new NotSupportedException();
    }

    /**
     * Reads font-family from the declaration and returns its result unchanged, whatever that is
     * for an absent property.
     */
    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.Family")
    public final String getFamily() {
        return declaration.getPropertyValue("font-family");
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.FontStyle")
    public final String getFontStyle() {
        return declaration.getPropertyValue("font-style");
    }

    /**
     * Reads the src descriptor, which unlike the other shortcuts carries no font- prefix.
     */
    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.Src")
    public final String getSrc() {
        return declaration.getPropertyValue("src");
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.Stretch")
    public final String getStretch() {
        return declaration.getPropertyValue("font-stretch");
    }

    /**
     * Hands out the live declaration rather than a copy, so callers edit the rule's descriptors
     * through it.
     */
    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.Style")
    @Override
    public final ICSSStyleDeclaration getStyle() {
        return declaration;
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.Variant")
    public final String getVariant() {
        return declaration.getPropertyValue("font-variant");
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.Weight")
    public final String getWeight() {
        return declaration.getPropertyValue("font-weight");
    }

    /**
     * Field initializers, including the one that creates the declaration, run only after this
     * super call returns.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.#ctor(CSSStyleSheet,ICSSRule)")
    public CSSFontFaceRule(StyleSheet styleSheet, ICSSRule parentRule) {
        // rule type code of a font-face rule
        super(styleSheet, parentRule, (short) 5);
    }

    /**
     * Reports the interface type, not this implementation class, as the platform type.
     */
    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSFontFaceRule.GetPlatformType()")
    public Type getPlatformType() {
        return TypeHelper.getType(ICSSFontFaceRule.class);
    }
}
