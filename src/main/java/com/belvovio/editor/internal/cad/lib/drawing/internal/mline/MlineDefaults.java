package com.belvovio.editor.internal.cad.lib.drawing.internal.mline;

import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;

/**
 * Multiline style element defaults
 */
public class MlineDefaults {
    private DoubleTag doubleTag;
    private ShortTag shortTag;
    /**
     * Holds the group code 6 text tag and is typed as StringTag; its getter and setter use that
     * type too.
     */
    private StringTag intTag;

    /**
     * Gets the group code 6 tag
     *
     * @return group code Text type
     */
    public final StringTag getIntTag() {
        return this.intTag;
    }

    /**
     * Sets the group code 6 tag
     *
     * @param value group code Text type
     */
    public final void setIntTag(StringTag value) {
        this.intTag = value;
    }

    /**
     * Gets the group code 62 tag
     *
     * @return Group code Int16 type
     */
    public final ShortTag getShortTag() {
        return this.shortTag;
    }

    /**
     * Sets the group code 62 tag
     *
     * @param value Group code Int16 type
     */
    public final void setShortTag(ShortTag value) {
        this.shortTag = value;
    }

    /**
     * Gets the group code 49 tag
     *
     * @return Group code Double type
     */
    public final DoubleTag getDoubleTag() {
        return this.doubleTag;
    }

    /**
     * Sets the group code 49 tag
     *
     * @param value Group code Double type
     */
    public final void setDoubleTag(DoubleTag value) {
        this.doubleTag = value;
    }

    /**
     * Each instance gets its own three tags with group codes 49, 62 and 6. A setter swaps the
     * whole tag object, so the code then comes from the tag the caller passes.
     */
    public MlineDefaults() {
        this.doubleTag = new DoubleTag(49);
        this.shortTag = new ShortTag(62);
        this.intTag = new StringTag(6);
    }
}
