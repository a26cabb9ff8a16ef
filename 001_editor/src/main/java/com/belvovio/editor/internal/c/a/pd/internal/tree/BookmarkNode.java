/*
 * Builds a tree of bookmark nodes from an outline and its items, and keeps in each node an index
 * from bookmark names to the direct children through which those names are reached. addChild feeds
 * the index: a child without a target is indexed under its own name and under every key of its own
 * index, so names bubble up one level per add. updateTarget walks that index downward to set a
 * node's destination and then drops the name from each index it passed through.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tree;

import com.belvovio.editor.internal.c.a.pd.internal.lang.TypeCheck;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Destination;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.outline.Outline;
import com.belvovio.editor.internal.c.a.pd.internal.outline.OutlineItem;

import java.util.Iterator;

public class BookmarkNode
        extends DocumentItem
        implements TargetIndex {

    /**
     * Root constructor. Field initializers run before this body, so children and childrenByName
     * already exist when the loop adds the converted top-level items.
     */
    public BookmarkNode(Outline bookmarks) {
        name = null;
        itemType = 2;
        isVisible = true;
        for (int i = 0; i < bookmarks.getItems().size(); ++i) {
            addChild(createChild((OutlineItem) bookmarks.getItems().get_Item(i)));
        }
    }

    /**
     * Builds a node's whole subtree before returning it. This order matters, because addChild
     * copies the child's index keys at the moment it is added.
     */
    private BookmarkNode createChild(OutlineItem bookmark) {
        BookmarkNode result = new BookmarkNode(bookmark);
        for (int i = 0; i < bookmark.getChildren().size(); ++i) {
            result.addChild(createChild((OutlineItem) bookmark.getChildren().get_Item(i)));
        }
        return result;
    }

    /**
     * Unlike the root constructors, this one leaves itemType unchanged.
     */
    public BookmarkNode(OutlineItem bookmark) {
        title = bookmark.getTitle();
        isVisible = bookmark.isVisible();
        name = bookmark.getName();
    }
	// bookmarks children
    private List<BookmarkNode> children     = new List<BookmarkNode>();
    private String                    title       = null;
    private boolean                   isVisible   = true;
    private String                    name;
    private Destination                 target      = null;

    // mapping name => List<BookmarkNode>
    private Dictionary<String, List<BookmarkNode>> childrenByName = new Dictionary<String, List<BookmarkNode>>();

    public BookmarkNode() {
        this.name = null;
        this.itemType = 2;
        isVisible = true;
    }

    public BookmarkNode(String title, boolean isVisible, Destination target,
                  String name) {
        this.title = title;
        this.isVisible = isVisible;
        this.target = target;
        this.name = name;
    }

    /**
     * The dictionary returns its value through the one-element array. The first use of a name
     * creates that name's list and registers it.
     */
    private void addToIndex(String name, BookmarkNode child) {
        List[] found = {null};
        boolean missing = !this.childrenByName.tryGetValue(name, found);
        List<BookmarkNode> children = found[0];
        if (missing) {
            children = new List<BookmarkNode>();
            this.childrenByName.addItem(name, children);
        }
        children.addItem(child);
    }

    public String getName() {
        return name;
    }

    /**
     * Example: B named "x" has child C named "y", so B's index is {y:[C]}. When A adds B, A's
     * index becomes {x:[B], y:[B]}. A child that already has a target is kept as a child but is
     * not indexed.
     */
    public void addChild(BookmarkNode child) {
        children.addItem(child);
        if (child.target == null) {
            addToIndex(child.getName(), child);
            for ( String indexKey : child.getIndexKeys()) {
                addToIndex(indexKey, child);
            }
        }
    }

    // indexes

    // True if there are no named bookmarks in the subtree
    @Override
    public boolean isIndexEmpty() {
        return childrenByName == null || childrenByName.size() == 0;
    }

    // Names under which bookmarks of the subtree are indexed
    @Override
    public String[] getIndexKeys() {
        String[] keys = new String[childrenByName.getKeys().size()];
        childrenByName.getKeys().copyToTArray(keys, 0);
        return keys;
    }

    // Sets target for specific index (bookmark name)
    @Override
    public void updateTarget(String name, List<Destination> targets) {
        // Only the first destination in the list is used as this node's target.
        if (l10l.lb(name, this.name)) {
            this.target = targets.get_Item(0);
        }
        List[] found = {null};
        boolean hasChildren = childrenByName.tryGetValue(name, found);
        List<BookmarkNode> children = found[0];
        // Passes the call to each child indexed under this name, which repeats the same steps in
        // that child's subtree. Continuing the example from addChild, A.updateTarget("y") reaches
        // B and then C, and C sets its target.
        if (hasChildren) {
            Iterator iterator = children.iterator();
            try {
                while (iterator.hasNext()) {
                    ((TargetIndex) iterator.next()).updateTarget(name, targets);
                }
            } finally {
                if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        // Removing the key afterwards means a second call with the same name does not descend
        // again.
        childrenByName.removeItemByKey(name);
    }

    @Override
    public String getKind() {
        return "Bookmarks";
    }

}
