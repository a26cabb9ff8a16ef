/*
 * Builds clip entries from a stream of path operators. Path-construction operators collect in the
 * current PathSegment. A Clip or EOClip operator stamps that segment with the current matrix and
 * stores it as a ClipEntry with the matching fill rule. EndPath starts a fresh segment. deepClone
 * gives the copy its own entry list and its own current segment object.
 */
package com.belvovio.editor.internal.pdf.vector;

import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.operators.Clip;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePath;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo1;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo2;
import com.belvovio.editor.internal.c.a.pd.operators.EOClip;
import com.belvovio.editor.internal.c.a.pd.operators.EndPath;
import com.belvovio.editor.internal.c.a.pd.operators.LineTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.Re;

import java.util.Iterator;

/**
 * Represents a clipping path.
 */
class ClippingPath implements DeepCloneable, Cloneable
{
    /**
     * Recorded clips, in the order their Clip or EOClip operators arrived.
     */
    private List2<ClipEntry> privclipEntries = new List2<ClipEntry>();
    /**
     * The path under construction, which keeps collecting operators until EndPath replaces it.
     */
    private PathSegment privcurrentPath = new PathSegment();

    /**
     * Gets the clip entries of this instance.
     */
    public final List2<ClipEntry> getClipEntries()
    {
        return privclipEntries;
    }

    /**
     * Gets a value indicating whether this instance has any stored clips.
     */
    public final boolean hasClips()
    {
        return privclipEntries.size() != 0;
    }

    /**
     * Adds the operator to this path instance.
     * @param op The operator to add to the path.
     * @param ctm The matrix active at the time of the operator.
     */
    public final void addOperator(Operator op, Matrix ctm)
    {
        // Clip passes evenOdd false and EOClip passes true; any operator not matched by these
        // branches is ignored.
        if (TypeHelper.isInstanceOf(op, Clip.class))
        {
            addClip(false, ctm);
        }
        else if (TypeHelper.isInstanceOf(op, EOClip.class))
        {
            addClip(true, ctm);
        }
        else if (TypeHelper.isInstanceOf(op, MoveTo.class) || TypeHelper.isInstanceOf(op, LineTo.class) || TypeHelper.isInstanceOf(op, CurveTo.class) || TypeHelper.isInstanceOf(op, CurveTo1.class) || TypeHelper.isInstanceOf(op, CurveTo2.class) || TypeHelper.isInstanceOf(op, Re.class) || TypeHelper.isInstanceOf(op, ClosePath.class))
        {
            // MoveTo, LineTo, the three curve forms, Re and ClosePath all extend the current path.
            privcurrentPath.addOperator(op);
        }
        else if (TypeHelper.isInstanceOf(op, EndPath.class))
        {
            // A stored ClipEntry holds this same segment object. Swapping in a new segment keeps
            // later path operators from being appended to a clip already recorded. An empty
            // segment is simply kept.
            if (privcurrentPath.getOperators().size() != 0)
            {
                privcurrentPath = new PathSegment();
            }
        }
    }

    private void addClip(boolean evenOdd, Matrix ctm)
    {
        // A clip with no preceding path operators adds no entry.
        if (privcurrentPath.getOperators().size() == 0)
        {
            return;
        }
        // Stores the matrix in effect at the clip, so the path can later be read in that
        // coordinate space.
        privcurrentPath.setMatrix(ctm);
        privclipEntries.addItem(new ClipEntry(privcurrentPath, evenOdd));
    }

    /**
     * Returns a deep copy of this object.
     * @return A deep copy of the object
     */
    @Override
    public final Object deepClone()
    {
        // This will take care of inheritors
        ClippingPath rv = (ClippingPath) cloneObject();
        // Each entry is deep-cloned into a new list, so the clone shares neither the list nor the
        // entry objects with this instance.
        List2<ClipEntry> ce = new List2<ClipEntry>();

        Iterator iterator = getClipEntries().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ce.addItem((ClipEntry)((ClipEntry)iterator.next()).deepClone());
            }
        }
        finally
        {
            // Disposes the iterator when it supports it, even if a clone step throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        // copyOperators yields a new segment with an identity matrix that shares this segment's
        // operator list.
        rv.privcurrentPath = privcurrentPath.copyOperators();
        rv.privclipEntries = ce;
        return rv;
    }


    /**
     * Field-by-field copy through Object.clone. Because Cloneable is implemented, the checked
     * exception is rethrown unchecked if it ever occurs.
     */
    protected Object cloneObject()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
