/*
 * Holds two lazily created collections for a node: a map from attribute names to string values and
 * a list of bookmarks. Both fields stay null until a value is first added, so readers must allow
 * for a missing collection. getName and getNames return null or an empty map instead, while the
 * add and set methods create storage on demand. copyTo moves both collections onto another set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tree;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.Bookmark;
import com.belvovio.editor.internal.c.a.pd.internal.lang.TypeCheck;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class AttributeSet2 {
    protected Dictionary<AttributeName, String> names     = null;
    protected List<Bookmark> bookmarks = null;

    /**
     * Replaces each of dest's collections with a new container built from this set's, but only
     * when this set's collection is non-null; otherwise dest keeps what it had. Returns dest
     * itself, typed as Object.
     */
    public Object copyTo(AttributeSet2 dest) {
        if (names != null) {
            dest.names = new Dictionary<AttributeName, String>(names);
        }
        if (bookmarks != null) {
            dest.bookmarks = new List<Bookmark>(bookmarks);
        }
        return dest;
    }

    /**
     * The map is created on the first call, so a set that never receives a name keeps names null.
     */
    public void setName( AttributeName attributeName, String value) {
        if (names == null) {
            names = new Dictionary<AttributeName, String>();
        }
        names.addItem(attributeName, value);
    }

    public String getName( AttributeName attributeName) {
        return names != null ? names.get_Item(attributeName) : null;
    }

    /**
     * When no names were ever set, the empty map returned here is not stored, so adding to it does
     * not change this set.
     */
    public Dictionary<AttributeName, String> getNames() {
        return (names != null) ? names : new Dictionary<AttributeName, String>();
    }

    /**
     * A null or empty argument returns early and leaves names null. Otherwise each entry goes
     * through setName, which creates the map if needed.
     */
    public void addNames(Dictionary<AttributeName, String> names) {
        if (names == null || names.size() == 0) {
            return;
        }
        Iterator iterator = names.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                setName((AttributeName) entry.getKey(), (String) entry.getValue());
            }
        } finally {
            // Disposes the iterator only if it implements IDisposable, and does so even when an
            // entry cast or setName throws.
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void ensureBookmarks() {
        if (bookmarks == null) {
            bookmarks = new List<Bookmark>();
        }
    }

    /**
     * The parameter shadows the field, so the loop must write to this.bookmarks. The argument has
     * no null check, unlike addNames, so the caller must pass a list.
     */
    public void addBookmarks(List<Bookmark> bookmarks) {
        ensureBookmarks();
        Iterator iterator = bookmarks.iterator();
        try {
            while (iterator.hasNext()) {
                Bookmark bkm = (Bookmark) iterator.next();
                this.bookmarks.addItem(bkm);
            }
        } finally {
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

}
