/*
 * Builds a tree of outline entries, each with a title, URL and level, and writes it as nested
 * "outline" XML elements. addChild links a child to its parent; writeTo emits only the children,
 * recursing through writeItem, so the item it is called on, typically a root, is not written
 * itself.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.util.XmlTextWriter;

public class OutlineItem {
    private List<OutlineItem> children;
    private int level;
    private String title;
    private String url;
    private OutlineItem parent;
    public OutlineItem(int level, String title, String url){
        this.level = level;
        this.title = title;
        this.url = url;
        children = new List<>();
    }
    public final void addChild(OutlineItem item) {
        item.setParent(this);
        children.addItem(item);
    }
    public final void writeTo(XmlTextWriter writer) {
        for (int i = 0; i < children.size(); i++) {
            children.get_Item(i).writeItem(writer);
        }
    }
    private void writeItem(XmlTextWriter writer) {
        writer.writeStartElement("outline");
        writer.writeAttribute("title", title);
        writer.writeAttribute("url", url);

        writeTo(writer);

        writer.endElement();
    }
    /**
     * Returns the level given at construction; it is not derived from the depth in the tree.
     */
    public final int getLevel(){
        return level;
    }
    public final OutlineItem getParent(){
        return parent;
    }
    public final void setParent(OutlineItem value){
        parent = value;
    }
}
