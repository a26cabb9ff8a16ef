/*
 * Represents a margin rule that holds a name and one style declaration owned by the rule. getStyle
 * exposes that declaration for reading and editing the rule's properties. The name is a plain
 * string that the setter keeps as given, with no check. CSS text is produced by the shared
 * serializer and cannot be set, because setCSSText always throws NotSupportedException.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMarginRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Type;
import com.belvovio.editor.internal.c.a.pd.internal.state.Ordinal;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSMarginRule")
@ApiType
public class CSSMarginRule extends CSSRuleBase implements ICSSMarginRule {
    /**
     * Created with this rule as its owner and never reassigned, so every getStyle call returns the
     * same object.
     */
    @Ordinal(index = 0)
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSMarginRule.declaration")
    private CSSStyleDeclaration declaration = new CSSStyleDeclarationImpl(this);
    /**
     * Stays null until setName is called.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSMarginRule.name")
    private String name;

    /**
     * Built anew on each call by passing the whole rule, name and declaration included, to the
     * shared serializer.
     */
    @ApiOverride()
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSMarginRule.CSSText")
    @Override
    public String getCSSText() {
        return CSSTextSerializer.serialize(this);
    }

    /**
     * Throws for any argument, so properties change only through getStyle and the name only
     * through setName.
     */
    @ApiOverride()
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSMarginRule.CSSText")
    @Override
    public void setCSSText(String s) {
        throw new NotSupportedException();
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSMarginRule.Name")
    @Override
    public final String getName() {
        return this.name;
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSMarginRule.Name")
    public final void setName(String value) {
        this.name = value;
    }

    /**
     * Returns the live declaration rather than a copy, so edits made through it belong to this
     * rule.
     */
    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSMarginRule.Style")
    @Override
    public final ICSSStyleDeclaration getStyle() {
        return declaration;
    }

    /**
     * Passes both parents to the base class; the declaration field is initialized after this call
     * returns, and the name stays null.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSMarginRule.#ctor(CSSStyleSheet,ICSSRule)")
    public CSSMarginRule(StyleSheet parentStyleSheet, ICSSRule parentRule) {
        // rule type code of a margin rule
        super(parentStyleSheet, parentRule, (short) 9);
    }

    /**
     * Reports the interface type, not this implementation class, as the platform type.
     */
    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSMarginRule.GetPlatformType()")
    public Type getPlatformType() {
        return TypeHelper.getType(ICSSMarginRule.class);
    }
}
