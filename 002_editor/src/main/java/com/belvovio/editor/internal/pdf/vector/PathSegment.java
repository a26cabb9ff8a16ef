package com.belvovio.editor.internal.pdf.vector;

import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

class PathSegment
{
    /**
     * Starts with a default Matrix and an empty operator list.
     */
    public PathSegment()
    {
        setMatrix(new Matrix());
        setOperators(new List2<Operator>());
    }

    /**
     * Gets the matrix active for this clipping path.
     */
    private Matrix privmatrix;

    public final Matrix getMatrix()
    {
        return privmatrix;
    }

    public final void setMatrix(Matrix value)
    {
        privmatrix = value;
    }

    /**
     * Gets the list of operators that make up this path.
     */
    private List2<Operator> privoperators;

    public final List2<Operator> getOperators()
    {
        return privoperators;
    }

    private void setOperators(List2<Operator> value)
    {
        privoperators = value;
    }

    /**
     * Adds an operator to this clipping path entry.
     * @param op The operator to add.
     */
    public final void addOperator(Operator op)
    {
        getOperators().addItem(op);
    }

    /**
     * Creates a new segment with an identity matrix that shares
     * this segment's operators collection.
     * @return The new segment.
     */
    public final PathSegment copyOperators()
    {
        PathSegment rv = new PathSegment();

        // The list is shared, not copied: operators added to either segment appear in both.
        rv.setOperators(getOperators());
        return rv;
    }

    @Override
    public String toString()
    {
        TextBuilder2 sb = new TextBuilder2();

        Iterator iterator = getOperators().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Operator op = (Operator)iterator.next();
                sb.append(op);
                sb.append(" ");
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        // Drops the space after the last operator, e.g. "m l " becomes "m l". This assumes at
        // least one operator; with none, the new length would be -1.
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }
}
