/*
 * Models a @media rule as a CSSRuleBase holding a media list and a list of nested rules. The media
 * list is created in the constructor, and three getters return that same object. The nested rule
 * list starts empty and is returned directly by getCSSRules. Text is produced by
 * CSSTextSerializer, while setting text, inserting rules and deleting rules all throw
 * NotSupportedException2.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMediaRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IMediaList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate;
import com.belvovio.editor.internal.c.a.pd.internal.state.Ordinal;

/**
 The CSSMediaRule interface represents a @media rule in a CSS style sheet.

 */
@FormatTemplate(value ="{CSSText}")
@DocReference(value ="T:Aspose.Html.Dom.Css.Engine.CSSMediaRule")
@ApiType
public class MediaRule extends CSSRuleBase implements ICSSMediaRule
{

    /**
     * Not final, but it is assigned only once, in the constructor, so after construction each
     * media getter returns this same non-null instance.
     */
    @Ordinal(value =0)
    @ApiField
    @DocReference(value ="F:Aspose.Html.Dom.Css.Engine.CSSMediaRule.media")
    private MediaList media;

    /**
     * Starts empty; insertRule and deleteRule throw, so the list returned by getCSSRules is the
     * only handle this class exposes to its contents.
     */
    @Ordinal(value =0)
    @ApiField
    @DocReference(value ="F:Aspose.Html.Dom.Css.Engine.CSSMediaRule.rules")
    private CSSRuleList rules = new CSSRuleList();

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSMediaRule.CSSRules")
    public final ICSSRuleList getCSSRules()
    {
        // Hands out the field itself, not a copy, so changes made through it are seen by later
        // calls.
        return rules;
    }

    @Override
    @ApiOverride @ApiMethod
    @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSMediaRule.CSSText")
    public String getCSSText()
    {
        // Serialized on each call by CSSTextSerializer; the rule keeps no text of its own.
        return CSSTextSerializer.serialize(this);
    }


    @Override
    @ApiOverride @ApiMethod
    @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSMediaRule.CSSText")
    public void setCSSText(String value)
    {
        throw new NotSupportedException2();
    }

    @ApiOverride
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSMediaRule.Media")
    public final IMediaList getMediaList() {
        // The same object that getMediaListImpl and getMedia return, typed here as the IMediaList
        // interface.
        return this.media;
    }


    @ApiOverride
    @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSMediaRule.Media")
    public final MediaList getMediaListImpl() {
        return this.media;
    }


    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.CSSMediaRule.#ctor(CSSStyleSheet,ICSSRule)")
    @ApiMember
    public MediaRule(StyleSheet parentStyleSheet, ICSSRule parentRule)
    {
        // Passes the short constant 4 to CSSRuleBase, where CharsetRule passes 2 and ImportRule
        // passes 3.
        super(parentStyleSheet, parentRule, (short)4);
        this.media = new MediaList();
    }

    @Override
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.CSSMediaRule.DeleteRule(long)")
    @ApiMember
    public final void deleteRule(long index)
    {
       // Always throws NotSupportedException2, whatever the index; nested rules cannot be removed
       // through this rule.
       throw new NotSupportedException2();
    }

    @Override
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.CSSMediaRule.GetPlatformType()")
    @ApiMethod @ApiMember
    public Element2 getPlatformType()
    {
        return TypeHelper.typeOf(ICSSMediaRule.class);
    }

    @Override
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.CSSMediaRule.InsertRule(string,long)")
    @ApiMember
    public final long insertRule(String rule, long index)
    {
       // Always throws NotSupportedException2 without parsing the rule text or checking the index,
       // so no value is ever returned.
       throw new NotSupportedException2();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSMediaRule.Media")
    public IMediaList getMedia()
    {
        // Delegates to getMediaListImpl, so it yields the media field set in the constructor.
        return getMediaListImpl();
    }
}
