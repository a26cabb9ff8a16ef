/*
 * Collects layout nodes handed to update and exposes two filtered views of its children as
 * ConnectedShape arrays. getRuns keeps the children whose opacity is not NaN. getMergedRuns keeps
 * the children whose scale is not NaN and collapses those that share column count, name and kind
 * into one entry. Both views are built on the first call and cached in fields, so later calls
 * return the same array.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.DiagramRules;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Render node that collects layout nodes and exposes the runs of its children.
 */
class RunCollection2 extends RenderNode
{
    private List<LayoutNode> items = new List<LayoutNode>();
    private ConnectedShape[] mergedRuns;
    private ConnectedShape[] runs;

    public final ConnectedShape[] getRuns()
    {
        if (runs == null)
        {
            List<ConnectedShape> result = new List<ConnectedShape>();
            // Walks getChildren rather than the items list that update fills.
            Iterator iterator = getChildren().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    // Every child is cast to ConnectedShape, so a child of any other type makes
                    // this throw ClassCastException.
                    ConnectedShape rn = (ConnectedShape) iterator.next();
                    if (!DoubleUtils.isNaN(rn.getOpacity()))
                    {
                        result.addItem((rn));
                    }
                }
            }
            finally
            {
                // Disposes the iterator only when it implements IDisposable, and does so even if
                // the loop throws.
                if (TypeHelper.isOfType(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
            runs = result.toArray(new ConnectedShape[0]);
        }
        return runs;
    }

    public final ConnectedShape[] getMergedRuns()
    {
        if (mergedRuns == null)
        {
            List<ConnectedShape> result = new List<ConnectedShape>();
            Iterator iterator = getChildren().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ConnectedShape rn = (ConnectedShape) iterator.next();
                    if (!DoubleUtils.isNaN(rn.getScale()))
                    {
                        boolean merged = false;
                        // Searches the runs kept so far one by one, so each child costs one scan
                        // of the result.
                        for (int i = 0; i < result.size(); i++)
                        {
                            ConnectedShape mergedRun = result.get_Item(i);
                            // Example: children A (scale 2), B (same column count, name and kind,
                            // scale 1) and C (different kind) give [B, C], and B takes A's index.
                            // With equal scales the earlier run stays, because the test below is
                            // strict.
                            if (mergedRun.getColumnCount() == rn.getColumnCount() &&
                                    StringHelper.equals(mergedRun.getName26(), rn.getName26()) &&
                                    mergedRun.getKind() == rn.getKind())
                            {
                                merged = true;

                                // keep the run with the smallest scale
                                if (rn.getScale() < mergedRun.getScale())
                                {
                                    result.set_Item(i, rn);
                                }
                                break;
                            }
                        }

                        // A child whose key matches nothing is appended, so the first appearance
                        // of each key fixes its position in the result.
                        if (!merged)
                        {
                            result.addItem((rn));
                        }
                    }
                }
            }
            finally
            {
                if (TypeHelper.isOfType(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
            mergedRuns = result.toArray(new ConnectedShape[0]);
        }
        return mergedRuns;
    }

    /**
     * Initializes a new instance of the {@link RunCollection2} class.
     *
     * @param rules Rules used to render this element.
     */
    public RunCollection2(DiagramRules rules)
    {
    }

    /**
     * Adds {@link LayoutNode} that should be drawn.
     *
     * @param node    Node to add.
     * @param context Render context.
     */
    @Override
    public void update(LayoutNode node, Element2 context)
    {
        // Records the node and makes this collection its owner.
        items.addItem(node);
        node.setOwner(this);
    }
}
