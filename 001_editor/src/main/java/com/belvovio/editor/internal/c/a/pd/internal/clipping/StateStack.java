/*
 * Keeps a stack of LineStates whose margins and width come from the shared LayoutContext, and is
 * marked ACTIVE when built. push replaces an empty top state rather than stacking a new one, so
 * only the newest state can be empty. checkFeasible latches false once any state has content, and
 * apply passes a visitor to each state in push order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

import com.belvovio.editor.internal.c.a.pd.internal.visitor.ElementVisitor;

public class StateStack extends Element2
{
    private LayoutContext context;
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LineState> states = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LineState>();
    private boolean feasible = true;
    public StateStack(LayoutContext layoutContext)
    {
        context = layoutContext;
        setAttribute(Attributes.ACTIVE, com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.box((Boolean) true));
    }
    public LineState push(boolean shouldIndent)
    {
        // The size check keeps peek from running on an empty list, and dropping an empty top state
        // stops blank states from piling up.
        if (states.size() > 0 && peek().isEmpty())
            states.removeAt(states.size() - 1);
        ClipElement clipElem = context.getClipElement();
        // Usable width is the available width less the clip element's insets; for example, 500 -
        // 20 - 30 gives 450.
        int indent = context.getAvailableWidth() - clipElem.getLeftInset() - clipElem.getRightInset();
        // An indented line starts with a left value of 1 instead of the context's left margin.
        LineState newState = new LineState((shouldIndent) ? 1 : getLeftMargin(), getRightMargin(), indent);
        states.addItem(newState);
        return peek();
    }
    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LineState> getStates()
    {
        return states;
    }
    public void setStates(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LineState> value)
    {
        // A new list is built from the given one rather than storing it directly; getStates, by
        // contrast, returns the live list.
        states = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LineState>(value);
    }
    public LineState peek()
    {
        // Callers must have pushed at least one state.
        return states.get_Item(states.size() - 1);
    }

    public boolean checkFeasible()
    {
        // Stays feasible only while every state is empty; once false it never resets
        if (feasible && states != null)
        {
            for (LineState state : states)
            {
                if (!state.isEmpty())
                {
                    feasible = false;
                    break;
                }
            }
        }


        return feasible;
    }

    public int getLeftMargin()
    {
        return context.getLeftMargin();
    }

    public int getRightMargin()
    {
        return context.getRightMargin();
    }

    @Override
    public void apply(ElementVisitor visitor)
    {
        // States are visited bottom to top, in the order they were pushed.
        for (com.belvovio.editor.internal.c.a.pd.internal.clipping.LineState state : getStates())
        {
            state.apply(visitor);
        }
    }
}
