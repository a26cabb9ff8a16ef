/*
 * An abstract node that evaluates to a number against a context and carries a label; copy returns
 * a shallow clone that shares the same label string.
 */
package com.belvovio.editor.internal.c.a.w;

abstract class LabeledNode implements Cloneable
{
    private String label;
    
    public abstract double evaluate(final EvaluationContext context);
    
    final LabeledNode copy() {
        return (LabeledNode)this.memberwiseClone();
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final void setLabel(final String value) {
        this.label = value;
    }
    
    private Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
