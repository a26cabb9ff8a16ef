/*
 * Models an @import rule as a CSSRuleBase holding three pieces of state: the href text, a media
 * list and the imported style sheet. Href and style sheet are plain settable references. The media
 * list is created once with the rule, and three getters hand out that same object, so edits made
 * through any one of them are seen by all. Text is produced by CSSTextSerializer and cannot be
 * set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSTextSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IMediaList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

/**
 	The CSSImportRule interface represents a @import rule within a CSS style sheet.

 */
@DocReference(value ="T:Aspose.Html.Dom.Css.Engine.CSSImportRule")
@ApiType
public class ImportRule extends CSSRuleBase implements ICSSImportRule
{
    /**
     * Null until setHref is called; the setter stores any value, null included, without checks.
     */
    @ApiField
    @DocReference(value ="F:Aspose.Html.Dom.Css.Engine.CSSImportRule.href")
    private String href;

    /**
     * Final and created together with the rule, so getMediaList, getMediaListImpl and getMedia
     * never return null and always share this one instance.
     */
    @ApiField @FieldMarker
    @DocReference(value ="F:Aspose.Html.Dom.Css.Engine.CSSImportRule.media")
    private final MediaList media = new MediaList();

    /**
     * Null until setStyleSheet is called; the rule only holds the reference and loads nothing
     * itself.
     */
    @ApiField
    @DocReference(value ="F:Aspose.Html.Dom.Css.Engine.CSSImportRule.styleSheet")
    private ICSSStyleSheet styleSheet;

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSImportRule.CSSText")
    public String getCSSText()
    {
        // Serialized on each call by CSSTextSerializer; the rule stores no text of its own.
        return CSSTextSerializer.serialize(this);
    }

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSImportRule.CSSText")
    public void setCSSText(String value)
    {
        // Always throws NotSupportedException2; to change an import, set its href, media or style
        // sheet through their own members.
        throw new NotSupportedException2();
    }

    @Override
    @ApiOverride @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSImportRule.Href")
    public final String getHref() {
        return this.href;
    }

    @ApiOverride @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSImportRule.Href")
    public final void setHref(String value) {
        this.href = value;
    }

    @ApiOverride
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSImportRule.Media")
    public final IMediaList getMediaList() {
        // Returns the field typed as the IMediaList interface; getMediaListImpl returns the same
        // object typed as the concrete MediaList.
        return this.media;
    }

    @ApiOverride @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSImportRule.Media")
    public final MediaList getMediaListImpl() {
        return this.media;
    }


    @Override
    @ApiOverride @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSImportRule.StyleSheet")
    public final ICSSStyleSheet getStyleSheet() {
        return this.styleSheet;
    }

    @ApiOverride @ApiMember
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSImportRule.StyleSheet")
    public final void setStyleSheet(ICSSStyleSheet value) {
        this.styleSheet = value;
    }


    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.CSSImportRule.#ctor(CSSStyleSheet,ICSSRule)")
    @ApiMember
    public ImportRule(StyleSheet parentStyleSheet, ICSSRule parentRule)
    {
        // Passes the short constant 3 to CSSRuleBase, where CharsetRule passes 2 and MediaRule
        // passes 4.
        super(parentStyleSheet, parentRule, (short)3);
    }

    @Override
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.CSSImportRule.GetPlatformType()")
    @ApiMethod @ApiMember
    public Element2 getPlatformType()
    {
        // Reports the ICSSImportRule interface, not this class.
        return TypeHelper.typeOf(ICSSImportRule.class);
    }

	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value ="P:Aspose.Html.Dom.Css.Engine.CSSImportRule.Media")
	public IMediaList getMedia() {
		// Routes through getMediaListImpl, so getMedia, getMediaList and getMediaListImpl all
		// yield the final media field.
		return getMediaListImpl();
	}
}
