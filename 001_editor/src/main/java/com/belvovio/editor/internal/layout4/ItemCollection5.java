/*
 * Holds an ordered list of ListItem entries together with table properties, a list level, a style
 * name and a parent node, and gives index-based access to the entries.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class ItemCollection5
{
    private TableProperties properties;
    private int listLevel;
    private String styleName;
    private TaggedNode parent;
    private ArrayList<ListItem> items;
    
    ItemCollection5() {
        super();
        this.items = new ArrayList<ListItem>();
        this.properties = new TableProperties();
        // The level starts at 1 and only changes through setListLevel.
        this.listLevel = 1;
    }
    
    final void add(final ListItem entry) {
        ListUtil.add(this.items, entry);
    }
    
    /**
     * Indexes follow insertion order; an index outside 0 to getCount() - 1 makes the ArrayList
     * throw.
     */
    public final ListItem get(final int index) {
        return this.items.get(index);
    }
    
    public final void set(final int index, final ListItem value) {
        this.items.set(index, value);
    }
    
    final TableProperties getProperties() {
        return this.properties;
    }
    
    final int getListLevel() {
        return this.listLevel;
    }
    
    final void setListLevel(final int listLevel) {
        this.listLevel = listLevel;
    }
    
    final String getStyleName() {
        return this.styleName;
    }
    
    final void setStyleName(final String value) {
        this.styleName = value;
    }
    
    final TaggedNode getParent() {
        return this.parent;
    }
    
    final void setParent(final TaggedNode node) {
        this.parent = node;
    }
    
    final int getCount() {
        return this.items.size();
    }
}
