/*
 * Models a CSS @import rule holding a URL, a media list and an associated style sheet value, and
 * prints the URL as rule text.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.ImportRuleView;
import com.belvovio.editor.internal.c.a.i.internal.cssom.MediaTypeList;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.IStyleSheet;

public class ImportRule extends CssNode implements ImportRuleView {
    private String url;
    /**
     * Null until setMediaType is called. getText does not use it.
     */
    private IStyleSheet mediaType;
    private EntryCollection mediaList;

    public ImportRule(CssStyleContext context, ICssNode parent) {
        super(context, parent, (short) 3);
        // Created once. getMedia, getMediaList and getMediaListView all return this same
        // collection, so an edit made through any of them is seen by all.
        this.mediaList = new EntryCollection();
    }

    @Override
    public String getText() {
        // Only the URL is printed, unquoted and without the media list, so a URL of a.css gives
        // @import url(a.css);.
        return StringHelper.format("@import url({0});", new Object[]{this.url});
    }

    @Override
    public void setText(String value) {
        throw new NotImplementedException();
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public void setUrl(final String value) {
        // Stored as given, without quoting or validation.
        this.url = value;
    }

    public MediaTypeList getMedia() {
        return this.mediaList;
    }

    public EntryCollection getMediaList() {
        return this.mediaList;
    }

    @Override
    public IStyleSheet getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(final IStyleSheet value) {
        this.mediaType = value;
    }

    @Override
    public MediaTypeList getMediaListView() {
        return getMediaList();
    }

}
