/*
 * Builds a tree of bookmarks from an outline and sends the later resolution of text keys down that
 * tree. Each node indexes each child that has no entry yet under the child's text and under every
 * key already in the child's own index, so keys from deeper levels are visible at the top. resolve
 * fills the entry of nodes whose text matches, forwards the call along the index and then drops
 * the key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.outline.Outline;
import com.belvovio.editor.internal.c.a.pd.internal.outline.OutlineItem;

import java.util.Iterator;

public class Bookmark extends DocumentPart implements Listener {
    private GenericList<Bookmark> children = new GenericList<>();
    private String name = null;
    private boolean visible = true;
    private String text;
    private Dependency entry = null;
    /**
     * Maps a text key to the children that must be told when that key resolves; a child appears
     * under its own text and under each key of its own subtree.
     */
    private Dictionary2<String, GenericList<Bookmark>> index = new Dictionary2<>();

    /**
     * Root constructor: each top-level outline item is turned into a whole subtree by buildNode
     * before it is attached, so its index is complete when addChild copies its keys.
     */
    public Bookmark(Outline outline) {
        this.text = null;
        this.partType = 2;
        this.visible = true;

        for (int i = 0; i < outline.getItems().size(); ++i) {
            this.addChild(this.buildNode((OutlineItem) outline.getItems().get_Item(i)));
        }
    }

    public Bookmark(OutlineItem item) {
        this.name = item.getName();
        this.visible = item.isVisible();
        this.text = item.getText();
    }

    /**
     * Creates the list on the first use of a key; later bookmarks under the same key are appended
     * in arrival order.
     */
    private void addToIndex(String key, Bookmark bookmark) {
        GenericList<Bookmark> list;
        if (!this.index.containsKey(key)) {
            list = new GenericList<>();
            this.index.addItem(key, list);
        } else {
            list = this.index.get_Item(key);
        }

        list.addItem(bookmark);
    }

    public Bookmark() {
        this.text = null;
        this.partType = 2;
        this.visible = true;
    }

    public Bookmark(String name, boolean visible, Dependency entry, String text) {
        this.name = name;
        this.visible = visible;
        this.entry = entry;
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Keys are read once, at attach time, so children added to this child afterwards do not reach
     * this node's index. Example: A (text "x") holding B (text "y") gives A the index {"y":[B]},
     * and attaching A to the root gives the root {"x":[A], "y":[A]}.
     */
    public void addChild(Bookmark child) {
        this.children.addItem(child);
        // A child that already has an entry is attached but not indexed, so resolve never reaches
        // it through this node.
        if (child.entry == null) {
            this.addToIndex(child.getText(), child);
            String[] keys = child.getIndexKeys();
            for (String key : keys) {
                this.addToIndex(key, child);
            }
        }
    }

    public String getName() {
        return this.name;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public int getChildCount() {
        return this.children.size();
    }

    public Bookmark getChild(int position) {
        return this.children.get_Item(position);
    }

    public Dependency getEntry() {
        return this.entry;
    }

    public boolean isIndexEmpty() {
        return this.index == null || this.index.size() == 0;
    }

    /**
     * Returns a snapshot array of the current keys; later changes to the index do not alter it.
     */
    public String[] getIndexKeys() {
        String[] keys = new String[this.index.getKeys().size()];
        this.index.getKeys().copyTo(Array2.wrap((Object) keys), 0);
        return keys;
    }

    /**
     * Takes the first of the given entries when this node's own text matches, so the list must be
     * non-empty in that case. Continuing the example, resolve("y") on the root calls
     * A.resolve("y"), which sets B's entry.
     */
    public void resolve(String key, GenericList<Dependency> entries) {
        if (StringUtil.equals(key, this.text)) {
            this.entry = entries.get_Item(0);
        }

        if (this.index.containsKey(key)) {
            Iterator iterator = this.index.get_Item(key).iterator();

            while (iterator.hasNext()) {
                ((Listener) iterator.next()).resolve(key, entries);
            }
        }

        // Removing the key after forwarding means a second resolve of the same key stops at this
        // node.
        this.index.removeItemByKey(key);
    }

    @Override
    public String getKind() {
        return "Bookmarks";
    }

    /**
     * Recurses depth first and attaches children before returning, so each subtree's index is
     * filled bottom up.
     */
    private Bookmark buildNode(OutlineItem item) {
        Bookmark bookmark = new Bookmark(item);

        for (int i = 0; i < item.getChildren().size(); ++i) {
            bookmark.addChild(this.buildNode((OutlineItem) item.getChildren().get_Item(i)));
        }

        return bookmark;
    }
}
