package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.textio.XmlWriter;

/**
 * Represents an outline item.
 */
public class OutlineItem {
    /**
     * Level -1 is used only by the root that OutlineTree creates; items it accepts always have
     * level 0 or more.
     */
    private int level;
    private String title;
    private String url;
    /**
     * Null only for a root; addChild sets it, so an item gets a parent only by being added
     * somewhere.
     */
    private OutlineItem parent;
    private GenericList<OutlineItem> children;

    /**
     * Initializes a new instance of the {@link OutlineItem} class.
     *
     * @param level The level.
     * @param title The text to display for the item.
     * @param url   The URL.
     */
    public OutlineItem(int level, String title, String url) {
        this.level = level;
        this.title = title;
        this.url = url;
        this.children = new GenericList<OutlineItem>();
    }

    /**
     * Adds the item as a child of the current item.
     *
     * @param item The child to add.
     */
    public void addChild(OutlineItem item) {
        // There is no duplicate check: the same item added twice is written twice, and its parent
        // becomes the last item it was added to.
        item.setParent(this);
        this.children.addItem(item);
    }

    /**
     * Writes the XML representation of the children of the current node.
     *
     * @param xmlw The {@link com.belvovio.editor.internal.c.a.pd.internal.textio.XmlWriter} instance where the children will be written.
     */
    public void writeChildren(XmlWriter xmlw) {
        // Children are written in insertion order, and each one writes its own children before
        // closing, so the XML nesting follows the tree depth-first.
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get_Item(i).writeOutline(xmlw);
        }
    }

    private void writeOutline(XmlWriter xmlw) {
        // Each element is closed by closeTag only after its children, so nested outline elements
        // end up inside their parent's element.
        xmlw.writeText("outline");
        xmlw.writeEncodedAttribute("title", this.title);
        xmlw.writeEncodedAttribute("url", this.url);
        this.writeChildren(xmlw);
        xmlw.closeTag();
    }

    /**
     * Gets the level.
     *
     * @return The level.
     */
    public int getLevel() {
        return this.level;
    }

    /**
     * Gets the text to display for the item.
     *
     * @return The text to display for the item.
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Gets the URL.
     *
     * @return The URL.
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * Gets the parent of the current item.
     *
     * @return The parent of the current item.
     */
    public OutlineItem getParent() {
        return this.parent;
    }

    /**
     * Sets the parent of the current item.
     *
     * @param value The {@link OutlineItem} which is the parent of the current item.
     */
    public void setParent(OutlineItem value) {
        this.parent = value;
    }
}
