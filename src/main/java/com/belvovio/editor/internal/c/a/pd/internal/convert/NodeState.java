/*
 * Plain holder of six int indices with member-wise copy, clone, field-by-field equality and a
 * matching hash; GenericWrapper's Clone and CloneTo are routed to the same copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

class NodeState extends GenericWrapper
{

    public int startIndex;

    public int endIndex;

    public int prefixIndex;

    public int suffixIndex;

    public int lengthIndex;

    public int countIndex;

    public NodeState()
    {
    }

    /**
     * Copies all six fields into obj, which must not be null; cloneState uses it on a fresh
     * instance.
     */
    public void copyTo(NodeState obj)
    {

        obj.startIndex = startIndex;
        obj.endIndex = endIndex;
        obj.prefixIndex = prefixIndex;
        obj.suffixIndex = suffixIndex;
        obj.lengthIndex = lengthIndex;
        obj.countIndex = countIndex;
    }

    public NodeState cloneState()
    {
        NodeState res = new NodeState();

        copyTo(res);

        return res;
    }

    @Override
    public Object clone()
    {
        return cloneState();
    }

    private boolean fieldsEqual(NodeState other)
    {
        // Two states are equal only when all six ints match; no reference fields take part.
        return (other.startIndex == startIndex) && (other.endIndex == endIndex) && (other.prefixIndex == prefixIndex) && (other.suffixIndex == suffixIndex) && (other.lengthIndex == lengthIndex) && (other.countIndex == countIndex);
    }

    @Override
    public boolean equals(Object obj)
    {
        // A null argument fails this assertion when assertions are enabled; otherwise the next
        // check returns false.
        assert obj != null;

        if (RuntimeTypes.referenceEquals(null, obj))
        {
            return false;
        }

        if (RuntimeTypes.referenceEquals(this, obj))
        {
            return true;
        }

        if (obj instanceof NodeState)
        {
            return fieldsEqual((NodeState) obj);
        }

        return false;
    }

    public static boolean areEqual(NodeState a, NodeState b)
    {
        // Calls equals on a, so a must not be null.
        return a.equals(b);
    }

    @Override
    public int hashCode()
    {
        int hash = 0;

        // Folds the fields in declaration order with multiplier 31: with every field 1 the hash is
        // 1+31+961+29791+923521+28629151 = 29583456.
        hash = (31 * hash + startIndex);
        hash = (31 * hash + endIndex);
        hash = (31 * hash + prefixIndex);
        hash = (31 * hash + suffixIndex);
        hash = (31 * hash + lengthIndex);
        hash = (31 * hash + countIndex);

        return hash;
    }

    @Override
    public Object Clone()
    {
        return cloneState();
    }

    @Override
    public void CloneTo(Object o)
    {
        // Throws ClassCastException unless o is a NodeState.
        copyTo((NodeState) o);
    }
}
