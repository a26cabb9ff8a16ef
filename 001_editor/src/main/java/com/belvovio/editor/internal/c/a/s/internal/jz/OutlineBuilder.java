/*
 * Builds an outline tree from a flat sequence of (level, text, page) entries and writes it as an
 * outlines XML element. addOutline attaches each entry by comparing its level with the level of
 * the entry added just before it. writeOutlines serializes the tree starting from a synthetic
 * root.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.c.a.s.internal.util.XmlTextWriter;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public class OutlineBuilder {
    private OutlineItem rootItem;
    private OutlineItem lastItem;
    private int expandedLevels;

    public OutlineBuilder(int expandLevel) {
        // The root has level -1, below any accepted level, so every walk up through the parents
        // stops at the root at the latest.
        this.rootItem = new OutlineItem(-1, "root", "");
        this.lastItem = this.rootItem;
        this.expandedLevels = expandLevel;
    }

    public final void addOutline(int level, String description, String pageNumber) {
        if (level < 0) {
            return;
        }

        if (!ArgumentGuard.isNotEmpty(description)) {
            return;
        }

        if (!ArgumentGuard.isNotEmpty(pageNumber)) {
            return;
        }

        OutlineItem item = new OutlineItem(level, description, pageNumber);

        if (item.getLevel() > this.lastItem.getLevel()) {
            this.lastItem.addChild(item);
        } else if (item.getLevel() < this.lastItem.getLevel()) {
            // Example: after levels 0, 1 and 2, adding a level-1 entry climbs from the level-2
            // item past the level-1 item to the level-0 item, which becomes the new parent.
            while (this.lastItem.getLevel() >= item.getLevel()) {
                this.lastItem = this.lastItem.getParent();
            }

            this.lastItem.addChild(item);
        } else {
            this.lastItem.getParent().addChild(item);
        }

        this.lastItem = item;
    }

    public final void writeOutlines(XmlTextWriter xw) {
        xw.writeRawText("outlines");
        xw.writeAttribute("expandedOutlineLevels", XmlConvert.toString(this.expandedLevels));
        this.rootItem.writeTo(xw);
        xw.endElement();
    }
}
