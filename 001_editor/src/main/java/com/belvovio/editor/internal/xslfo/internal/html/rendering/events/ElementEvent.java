/*
 * Carries one rendering event about a named element. The constructor splits a dotted qualified
 * name into a prefix and a local name, and getQualifiedName joins them back together. The event
 * also holds an EventLevel that handlers may replace through setLocator, and an optional attribute
 * dictionary that getAttribute reads.
 */
package com.belvovio.editor.internal.xslfo.internal.html.rendering.events;

import com.belvovio.editor.internal.vendor.core.pd.internal.eventmodel.EventLevel;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.vendor.core.pd.internal.linebreak.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.vendor.core.pd.internal.ms.System.Collections.Generic.GenericDictionary;

public class ElementEvent extends RenderEvent {
    private String prefix;
    private String localName;
    private EventLevel locator;
    private CultureInfo2 factory;
    private GenericDictionary<String, Object> attributes;

    /**
     * Uses the default CultureInfo2 when the caller supplies none.
     */
    public ElementEvent(Object sender, String qName, EventLevel locator,
        GenericDictionary<String, Object> attributes) {
        this(sender, qName, locator, CultureInfo2.getDefault(), attributes);
    }

    public ElementEvent(Object sender, String qName, EventLevel locator,
        CultureInfo2 factory, GenericDictionary<String, Object> attributes) {
        super(sender);
        int idx;

        // split "prefix.localName"; a trailing dot keeps the whole name as local name
        idx = StringUtil.indexOf(qName, '.');
        // "fo.block" gives prefix "fo" and local name "block". "a.b.c" splits at the first dot
        // into "a" and "b.c". "block" (no dot) and "block." both leave the prefix null and keep
        // the whole text as the local name.
        if ((idx >= 0) && (idx != qName.length() - 1)) {
            this.prefix = TextHelper.substring(qName, 0, idx);
            this.localName = StringUtil.substring(qName, idx + 1);
        } else {
            this.localName = qName;
        }

        setLocator(locator);
        this.factory = factory;
        this.attributes = attributes;
    }

    /**
     * With a null prefix the stored local name is returned unchanged, so "block." comes back
     * exactly as it was given.
     */
    public String getQualifiedName() {
        if (prefix == null)
            return localName;
        return StringUtil.concat(new Object[]{prefix, Character.valueOf('.'), localName});
    }

    public void setLocator(EventLevel locator) {
        this.locator = locator;
    }

    /**
     * Returns null when no dictionary was supplied.
     */
    public Object getAttribute(String localName) {
        if (attributes != null) {
            return attributes.get_Item(localName);
        }

        return null;
    }
}
