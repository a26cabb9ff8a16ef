package com.belvovio.editor.internal.markup.html.engine.internal.cssom;

import com.belvovio.editor.internal.c.a.i.internal.cssom.MediaTypeList;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.IStyleSheet;

/**
 * The @import rule as its readers see it: the url it names, the style sheet it brought in, and its
 * media list.
 */
public interface ImportRuleView {
    String getUrl();

    /**
     * The imported style sheet, or null until one is set.
     */
    IStyleSheet getMediaType();

    MediaTypeList getMediaListView();
}
