/*
 * Models a CSS @media rule as a media list plus a nested list of rules, and prints both as rule
 * text.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNodeList;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;
import com.belvovio.editor.internal.c.a.i.internal.cssom.MediaTypeList;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.MediaRuleView;

public class MediaRule extends CssNode implements MediaRuleView {
    /**
     * Created with the same style context as the rule and never replaced.
     */
    private final CssNodeList rules;
    private final EntryCollection mediaList;

    public MediaRule(CssStyleContext context, ICssNode parent) {
        super(context, parent, (short) 4);
        this.rules = new CssNodeList(context);
        this.mediaList = new EntryCollection();
    }

    @Override
    public String getText() {
        // The media list supplies its own description and the rules list is formatted through its
        // string form. The result is "@media <media> { <rules> }", with single spaces inside the
        // braces.
        String descriptions = this.mediaList.describe();
        return StringHelper.format("@media {0} {{ {1} }}", new Object[]{descriptions, this.getRules()});
    }

    @Override
    public void setText(String value) {
        throw new NotImplementedException();
    }

    /**
     * getMediaListView returns this same collection, so a change made through either is seen by
     * both.
     */
    public EntryCollection getMediaList() {
        return this.mediaList;
    }

    @Override
    public long getLong(String name, long defaultValue) {
        throw new NotImplementedException();
    }

    @Override
    public void setLong(long value) {
        throw new NotImplementedException();
    }

    @Override
    public ICssNodeList getRules() {
        return this.rules;
    }

    @Override
    public MediaTypeList getMediaListView() {
        return getMediaList();
    }

}
