package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.counter.AbstractFormatNode;

/**
 Base class for selectors composed of two subselectors.
 
 */
public abstract class BinaryNode extends SelectorBase2 {

    /**
     The first subselector of the aggregated selector.
     */
    private Selector2 _first;

    /**
     The second subselector of the aggregated selector.
     */
    private Selector2 _second;


    /**
     Initializes a new instance of the class.
     
     @param lvalue
         The lvalue.
     
     @param rvalue
         The rvalue.
     */
    protected BinaryNode(Selector2 lvalue, Selector2 rvalue) {
        // Null subselectors are not rejected here, but getSpecificity and setContext dereference
        // both.
        this._first = lvalue;
        this._second = rvalue;
    }


    /**
     Gets the first subselector of the aggregated selector.
     */
    protected final Selector2 getFirst() {
        return this._first;
    }

    /**
     Gets the second subselector of the aggregated selector.
     */
    protected final Selector2 getSecond() {
        return this._second;
    }

    /**
     Gets the Specificity of aggregated selector.
     */
    @Override
    public int getSpecificity() {
        // Specificity is the plain sum of both parts; e.g. parts of 10 and 1 give 11.
        return this.getFirst().getSpecificity() + this.getSecond().getSpecificity();
    }


    /**
     Sets the context on this selector and on both subselectors.
     
     @param ieCssParser
         The context.
     */
    @Override
    public void setOwner(AbstractFormatNode ieCssParser) {
        // Both subselectors must extend SelectorBase2 or the casts below throw ClassCastException;
        // this node gets the context first, then the first part, then the second.
        super.setOwner(ieCssParser);
        ((SelectorBase2) this.getFirst()).setOwner(ieCssParser);
        ((SelectorBase2) this.getSecond()).setOwner(ieCssParser);
    }


}
