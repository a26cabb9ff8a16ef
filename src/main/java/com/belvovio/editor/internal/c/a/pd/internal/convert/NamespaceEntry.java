/*
 * Mutable record for one namespace declaration in XPathDocumentBuilder's namespace array, with
 * member-wise copy, clone, equality and hash.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

class NamespaceEntry extends GenericWrapper
{

    /**
     * XPathDocumentBuilder stores the declaring element's node index here, and resetState compares
     * it with the preceding sibling's index.
     */
    public int index;

    /**
     * Index of the entry this one chains to; following it walks outward through the enclosing
     * declarations.
     */
    public int depth;

    public String prefix;

    public String namespaceUri;

    public NamespaceEntry()
    {

    }

    public void copyTo(NamespaceEntry obj)
    {
        obj.index = index;
        obj.depth = depth;
        obj.prefix = prefix;
        obj.namespaceUri = namespaceUri;
    }

    public NamespaceEntry cloneEntry()
    {
        NamespaceEntry res = new NamespaceEntry();

        copyTo(res);

        return res;
    }

    @Override
    public Object clone()
    {
        return cloneEntry();
    }

    private boolean fieldsEqual(NamespaceEntry other)
    {
        return (other.index == index) && (other.depth == depth) &&
                RuntimeTypes.valuesEqual(other.prefix, prefix) && RuntimeTypes.valuesEqual(other.namespaceUri, namespaceUri);
    }

    @Override
    public boolean equals(Object obj)
    {
        // With Java assertions enabled a null argument fails here; without them the check below
        // returns false.
        assert obj != null;

        if (RuntimeTypes.referenceEquals(null, obj))
        {
            return false;
        }

        if (RuntimeTypes.referenceEquals(this, obj))
        {
            return true;
        }

        if (obj instanceof NamespaceEntry)
        {
            return fieldsEqual((NamespaceEntry) obj);
        }

        return false;
    }

    /**
     * a must not be null, since equals is called on it.
     */
    public static boolean areEqual(NamespaceEntry a, NamespaceEntry b)
    {
        return a.equals(b);
    }

    @Override
    public int hashCode()
    {
        int hash = 0;

        // Combines the four fields that equals compares, with multiplier 31 and 0 for a null
        // string.
        hash = (31 * hash + index);
        hash = (31 * hash + depth);
        hash = (31 * hash + (prefix != null ? prefix.hashCode() : 0));
        hash = (31 * hash + (namespaceUri != null ? namespaceUri.hashCode() : 0));

        return hash;
    }

    @Override
    public Object Clone()
    {
        return cloneEntry();
    }

    @Override
    public void CloneTo(Object o)
    {
        // Throws ClassCastException unless o is a NamespaceEntry.
        copyTo((NamespaceEntry) o);
    }
}
