/*
 * Models a @charset rule as a CSSRuleBase whose only state is an encoding string. The text form is
 * produced by CSSTextSerializer from the object, attempts to set the text are refused, and the
 * reported platform type is the ICSSCharsetRule interface. The encoding is changed only through
 * setEncoding.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCharsetRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate;
import com.belvovio.editor.internal.c.a.pd.internal.state.Ordinal;

/**
 The CSSCharsetRule interface represents a @charset rule in a CSS style sheet

 */
@FormatTemplate(value ="{CSSText}")
@DocReference(value ="T:Aspose.Html.Dom.Css.Engine.CSSCharsetRule")
@ApiType
public class CharsetRule extends CSSRuleBase implements ICSSCharsetRule {

    /**
     * Starts as Strings.Empty rather than null, so getEncoding returns a non-null value until
     * setEncoding stores something else; the setter does not check for null.
     */
    @Ordinal(value =0)
    @ApiField
    @DocReference(value ="F:Aspose.Html.Dom.Css.Engine.CSSCharsetRule.encoding")
    private String encoding = Strings.Empty;

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSCharsetRule.CSSText")
    public String getCSSText()
    {
        // Serialized on every call by CSSTextSerializer; nothing is cached here, so the text
        // tracks later setEncoding calls as far as the serializer reads the encoding.
        return CSSTextSerializer.serialize(this);
    }

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSCharsetRule.CSSText")
    public void setCSSText(String value)
    {
    	// Always throws NotSupportedException2, so a charset rule's text cannot be replaced
    	// through this property; change the encoding with setEncoding instead.
    	throw new NotSupportedException2();
    }

    @Override
    @ApiOverride @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSCharsetRule.Encoding")
    public final String getEncoding() {
        return this.encoding;
    }

    @Override
    @ApiOverride @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSCharsetRule.Encoding")
    public final void setEncoding(String value) {
        this.encoding = value;
    }

    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.CSSCharsetRule.#ctor(CSSStyleSheet,ICSSRule)")
    @ApiMember
    public CharsetRule(StyleSheet parentStyleSheet, ICSSRule parentRule)
    {
        // Hands both parents and the short constant 2 to CSSRuleBase; the sibling classes pass 3
        // (ImportRule) and 4 (MediaRule), so the value differs for each rule class.
        super(parentStyleSheet, parentRule, (short)2);
    }

    @Override
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.CSSCharsetRule.GetPlatformType()")
    @ApiMethod @ApiMember
    public Element2 getPlatformType()
    {
        // Reports the ICSSCharsetRule interface rather than CharsetRule itself, so type checks
        // through this method see the public interface.
        return TypeHelper.typeOf(ICSSCharsetRule.class);
    }
}
