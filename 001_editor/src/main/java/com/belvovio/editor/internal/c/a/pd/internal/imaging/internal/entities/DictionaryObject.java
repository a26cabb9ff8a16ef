package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Represents an association list of strings and handles.
 * 
 */
public class DictionaryObject extends CadObject {

    private ObjectList<StringTag> entries;

    /**
     * Gets a list of entries of the dictionary that represents pair of entry
     * name and entry handle.
     * 
     */
    public final ObjectList<StringTag> getEntries() {
        return entries;
    }

    /**
     * Sets a list of entries of the dictionary that represents pair of entry
     * name and entry handle.
     * 
     */
    public final void setEntries(ObjectList<StringTag> value) {
        // The given list itself is stored, not a copy, and null is not rejected.
        entries = value;
    }

    /**
     * Initializes a new instance of the {@link DictionaryObject} class.
     */
    public DictionaryObject() {
        this.setObjectType(55);
        // A new dictionary starts with an empty list, so getEntries stays non-null until
        // setEntries stores something else.
        entries = new ObjectList<StringTag>();
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
