/*
 * Base for nodes the text serializer converts to and from string-keyed dictionaries: subclass
 * constructors add FieldBinding entries to fields, index selects which of each binding's names is
 * used as the key, and data keeps entries no binding claimed so serialize writes them back.
 */
package com.belvovio.editor.internal.c.a.i.internal.resources;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * This class represents a data tree node.
 */
public abstract class DataTreeNode
{
    /**
     *  The Index property.
     */
    private int index;

    public final int getIndex()
    {
        return this.index;
    }

    public final void setIndex(int value)
    {
        this.index = value;
    }

    private Dictionary<String, Object> data;

    public final Dictionary<String, Object> getData()
    {
        return data;
    }

    public final void setData(Dictionary<String, Object> value)
    {
        this.data = value;
    }

    /**
     * The field bindings.
     */
    protected final List<FieldBinding> fields;

    public final FieldBinding[] getFields()
    
    {
        return this.fields.toArray(new FieldBinding[]{});
    }

    public DataTreeNode()
    {
        // -1 means no naming scheme has been chosen yet; deserialization sets the index it used.
        this.index = -1;
        this.data = new Dictionary<String, Object>();
        this.fields = new List<FieldBinding>();
    }
}
