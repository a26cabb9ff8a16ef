/*
 * A constraint carrying a decimal lower and upper bound plus a source reference, and reporting
 * itself as a range.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.ms.System.Decimal;

public final class RangeConstraint extends ConstraintBase {
    //region Properties
    private Decimal lowerBounds;
    public final Decimal getUpperBounds() {
        return this.upperBounds;
    }
    private Decimal upperBounds;
    public final Decimal getLowerBounds() {
        return this.lowerBounds;
    }
    private ImageData2 sourceRef;
    public final ImageData2 getSourceRef() {
        return this.sourceRef;
    }
    public final void setSourceRef(ImageData2 value) {
        this.sourceRef = value;
    }
    //endregion

    //region Constructor
    public RangeConstraint(Decimal lowerBounds, Decimal upperBounds) {
        // The bounds are copied before being passed on, with -1 as the variable reference.
        this(-1, lowerBounds.copy(), upperBounds.copy());
    }

    public RangeConstraint(int varref, Decimal lowerBounds, Decimal upperBounds){
        super(varref);
        // Fresh Decimals are allocated, and the arguments are copied into them with copyTo.
        this.lowerBounds = new Decimal();
        this.upperBounds = new Decimal();

        lowerBounds.copyTo(this.lowerBounds);
        upperBounds.copyTo(this.upperBounds);
    }
    //endregion

    @Override
    public boolean isRange() {
        return true;
    }

    @Override
    public void apply(MultiConstraint node, StateSet typeSet, TransitionContext context) {
        // When the node's second transition is complete, the lower bound is overwritten in place
        // with the boxed value from TypeHelper.box(0, 9).
        if (node.getSecond().isComplete())
        {
            TypeHelper.box(0, 9).copyTo(this.lowerBounds);
        }
    }
}
