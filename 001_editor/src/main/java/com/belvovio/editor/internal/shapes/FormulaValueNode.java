/*
 * Tree node that holds one value under an optional parent, owns its own child collection, and
 * carries an integer state that callers read and set freely. The error checks report true only
 * when the value type is 2 and the value's string form is exactly "#N/A" or "#VALUE!".
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

class FormulaValueNode extends DataPoint
{
    private PairItemCollection children;
    private FormulaValueNode parent;
    private int state;

    FormulaValueNode(FormulaValueNode parent, Object value)
    {
        this.parent = parent;
        this.value = value;
        // The collection is created with this node as its owner, so every node gets a separate
        // collection.
        children = new PairItemCollection(this);
        enabled = true;
        text = "";
        setExpanded(false);
        setSelected(false);

        state = 0;
    }

    @Override
    public CellCollection2 getChildren()
    {
        return children;
    }

    @Override
    public DataPoint getParent()
    {
        return parent;
    }

    boolean isNotApplicable()
    {
        if (getValueType() == 2 && (getValue() != null) && "#N/A".equals(HexParser.asString(getValue())))
        {
            return true;
        }
        return false;
    }

    boolean isValueError()
    {
        if (getValueType() == 2 && getValue() != null && "#VALUE!".equals(HexParser.asString(getValue())))
        {
            return true;
        }
        return false;
    }

    int getState()
    {
        return state;
    }

    void setState(int value)
    {
        state = value;
    }
}
