package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMediaRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IMediaList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Represents a CSS @media rule.
 */
public class MediaRule extends CssRuleBase implements ICSSMediaRule {
    // fields
    private RuleList rules = new RuleList();

    /**
     * One instance is returned by getMediaList, getMediaImpl and getMedia, so a change made
     * through any of them is seen by all three.
     */
    private MediaListImpl mediaList = new MediaListImpl();

    public MediaRule(CssStyleSheet parentSheet, ICSSRule parentRule) {
        // 4 is the media rule type
        super(parentSheet, parentRule, (short) 4);
    }

    @Override
    public String getCSSText() {
        // The text is always rebuilt from the current lists. setCSSText throws, so this rule
        // changes only through its media list and rule list.
        return CssSerializer.serialize(this);
    }

    @Override
    public void setCSSText(String value) {
        throw new NotImplementedException();
    }

    /**
     * return : A reference to a media list.
     */
    public IMediaList getMediaList() {
        return this.mediaList;
    }

    public MediaListImpl getMediaImpl() {
        return this.mediaList;
    }

    /**
     * return : A reference to a CSS rule list.
     */
    @Override
    public ICSSRuleList getCSSRules() {
        // This is the live list, not a copy. insertRule and deleteRule throw, so the list is
        // filled only by code holding this reference.
        return this.rules;
    }

    /**
     * Inserting rules is not supported.
     */
    @Override
    public long insertRule(String ruleText, long index) {
        throw new NotImplementedException();
    }

    /**
     * Deleting rules is not supported.
     *
     * @param index
     */
    @Override
    public void deleteRule(long index) {
        throw new NotImplementedException();
    }

    @Override
    public IMediaList getMedia() {
        // This is the same object as getMediaList.
        return getMediaImpl();
    }

}
