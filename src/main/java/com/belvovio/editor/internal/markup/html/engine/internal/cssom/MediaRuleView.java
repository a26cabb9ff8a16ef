package com.belvovio.editor.internal.markup.html.engine.internal.cssom;

import com.belvovio.editor.internal.c.a.i.internal.cssom.MediaTypeList;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNodeList;

/**
 * The @media rule as its readers see it: its media list, the rules it groups, and the calls
 * that add (getLong) and remove (setLong) a grouped rule by text and index.
 */
public interface MediaRuleView {
    long getLong(String name, long defaultValue);

    void setLong(long value);

    ICssNodeList getRules();

    MediaTypeList getMediaListView();
}
