/*
 * Represents one style rule: a selector list paired with a declaration block. The constructor
 * passes type code 1 to the base class, the same code the rule factory maps to this class, and
 * builds a declaration that is handed this rule. Selector text is read from the selector list and
 * the style comes from the declaration. The full rule text comes from a serializer that is given
 * the whole rule.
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
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleRule;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSStyleRule")
@ApiType
public class CSSStyleRule extends CSSRuleBase implements ICSSStyleRule {

    /**
     * Assigned only in the constructor and never reassigned here, so getStyle and setCSSText
     * always reach the same declaration object.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleRule.declaration")
    private CSSStyleDeclaration declaration;

    /**
     * Built when the field initializers run, after the base constructor returns, and is given this
     * rule. setSelectorList can replace it outright.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleRule.selectorList")
    private CommaWspReturn selectorList = new CommaWspReturn(this);

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleRule.CSSText")
    public String getCSSText() {
        // Nothing is cached: each call hands the whole rule to the serializer again.
        return CSSTextSerializer.serialize(this);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleRule.CSSText")
    public void setCSSText(String value) {
        // The text goes only to the declaration, so the selector list stays as it was.
        declaration.setCSSText(value);
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleRule.SelectorList")
    public final CommaWspReturn getSelectorList() {
        return selectorList;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleRule.SelectorList")
    public final void setSelectorList(CommaWspReturn value) {
        // The value is stored as given. If it is null, getSelectorText throws a
        // NullPointerException.
        selectorList = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleRule.SelectorText")
    public final String getSelectorText() {
        // The selector text is whatever the list's toString returns, worked out again on each
        // call.
        return selectorList.toString();

    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleRule.Style")
    public final ICSSStyleDeclaration getStyle() {
        return declaration;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSStyleRule.#ctor(CSSStyleSheet,ICSSRule)")
    public CSSStyleRule(StyleSheet owner, ICSSRule parent) {
        // Type 1 marks this as a style rule, matching case 1 in the factory's switch.
        super(owner, parent, (short) 1);
        // This runs after the base constructor and the field initializers, so the selector list
        // already exists when the declaration is handed this rule.
        declaration = new StyleRuleDeclaration(this);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSStyleRule.GetPlatformType()")
    public Element2 getPlatformType() {
        // Reports the style-rule interface type instead of this concrete class.
        return TypeHelper.getType(ICSSStyleRule.class);
    }
}
