package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.XmlWriter;

/**
 * Represents an outline tree.
 */
public class OutlineTree {
    private OutlineItem root;
    private OutlineItem current;
    private int expandedLevels;

    /**
     * Initializes a new instance of the {@link OutlineTree} class.
     *
     * @param expandedLevels The expanded levels.
     */
    public OutlineTree(int expandedLevels) {
        // The root sits at level -1, below every accepted level, so the first accepted item always
        // becomes the root's child.
        this.root = new OutlineItem(-1, "root", "");
        this.current = this.root;
        this.expandedLevels = expandedLevels;
    }

    /**
     * Adds an outline at the specified level with the specified title to the specified URL.
     *
     * @param level The level.
     * @param title The text to display for the outline.
     * @param url   The URL.
     */
    public void addOutline(int level, String title, String url) {
        // Items with a negative level, or with a title or url that isNonEmpty rejects, are dropped
        // silently and current stays unchanged.
        if (level < 0)
            return;

        if (!ConversionUtils2.isNonEmpty(title))
            return;

        if (!ConversionUtils2.isNonEmpty(url))
            return;

        OutlineItem item = new OutlineItem(level, title, url);
        // A deeper item becomes a child even when it skips levels; for example, 0 followed by 2
        // nests the 2 directly under the 0.
        if (item.getLevel() > this.current.getLevel()) {
            this.current.addChild(item);
        } else if (item.getLevel() < this.current.getLevel()) {
            // The loop climbs until it reaches an ancestor with a lower level, and the root's -1
            // always stops it. For example, with current at level 3 and a new item at 1, it climbs
            // past the levels 3, 2 and 1 to a level-0 ancestor or the root.
            while (this.current.getLevel() >= item.getLevel()) {
                this.current = this.current.getParent();
            }
            this.current.addChild(item);
        } else {
            // Same level as current, so the item is a sibling. current cannot be the root here,
            // because no accepted level equals -1.
            this.current.getParent().addChild(item);
        }
        // The new item becomes the anchor that the next call compares against.
        this.current = item;
    }

    /**
     * Writes the XML representation of the current outline tree to the specified
     * {@link com.belvovio.editor.internal.c.a.pd.internal.textio.XmlWriter} instance.
     *
     * @param xmlw The XmlWriter instance.
     */
    public void writeOutlines(XmlWriter xmlw) {
        xmlw.writeText("outlines");
        // expandedLevels is written as given, without a range check.
        xmlw.writeEncodedAttribute("expandedOutlineLevels", Int32Helper.toText(this.expandedLevels));
        this.root.writeChildren(xmlw);
        xmlw.closeTag();
    }
}
