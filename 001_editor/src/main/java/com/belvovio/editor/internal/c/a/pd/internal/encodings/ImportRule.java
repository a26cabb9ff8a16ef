/*
 * Models a CSS @import rule as an href, a media list and the imported style sheet, if one has been
 * attached. The media list is created once with the rule and is returned by all three media
 * accessors. The href and the sheet are set separately through their setters, and text output
 * comes from the shared serializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IMediaList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Represents a CSS @import rule.
 */
public class ImportRule extends CssRuleBase implements ICSSImportRule {
    /**
     * Final and created with the rule, so getMediaList, getMediaImpl and getMedia all hand out
     * this one list. An edit made through one accessor is visible through the others.
     */
    private final MediaListImpl mediaList = new MediaListImpl();

    // fields
    private String href;

    /**
     * Stays null until setStyleSheet is called.
     */
    private ICSSStyleSheet styleSheet;

    public ImportRule(CssStyleSheet parentSheet, ICSSRule parentRule) {
        // 3 is the import rule type
        super(parentSheet, parentRule, (short) 3);
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serialize(this);
    }

    @Override
    public void setCSSText(String value) {
        throw new NotImplementedException();
    }

    /**
     * Represents the location of the style sheet to be imported.
     */
    @Override
    public String getHref() {
        return this.href;
    }

    public void setHref(String value) {
        // Stored exactly as given. It is not resolved against any base URL here.
        this.href = value;
    }

    /**
     * return : A list of media types for this rule.
     */
    public IMediaList getMediaList() {
        return this.mediaList;
    }

    public MediaListImpl getMediaImpl() {
        return this.mediaList;
    }

    /**
     * return : The style sheet.
     */
    @Override
    public ICSSStyleSheet getStyleSheet() {
        return this.styleSheet;
    }

    public void setStyleSheet(ICSSStyleSheet value) {
        this.styleSheet = value;
    }

    @Override
    public IMediaList getMedia() {
        // Delegates to getMediaImpl so that both the interface path and the implementation path
        // return the same list.
        return getMediaImpl();
    }

}
