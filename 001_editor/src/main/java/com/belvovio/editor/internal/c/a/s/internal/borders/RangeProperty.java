package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.SizeCombiner;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.layout.values.SizeProperties;

/**
 * Value provider that combines the value of a property with the values
 * of its minimal and maximal bound properties.
 */
public class RangeProperty extends XamlWriter {
    /**
     * Holds array of minimal bound
     */
    private int[] minBounds = null;
    /**
     * Holds array of maximal bound
     */
    private int[] maxBounds = null;

    public RangeProperty(Property owner) {
        super(owner);
    }

    /**
     * Assigns the minimal bounds to be used in range calculation.
     */

    public final void setMinBounds(int[] selectors) {
        // Exactly four selectors are needed, passed to selectByMode in order. The array is kept,
        // not copied, so later changes to it take effect.
        if (selectors != null && selectors.length == 4)
            minBounds = selectors;
        else
            throw new ArgumentException();
    }

    /**
     * Assigns the maximum bounds to be used in range calculation.
     */

    public final void setMaxBounds(int[] selectors) {
        if (selectors != null && selectors.length == 4)
            maxBounds = selectors;
        else
            throw new ArgumentException();
    }

    /**
     * Provides the range value for the context
     *
     * @param context The context of the attached value
     * @return Resolved value
     */
    @Override
    public CssValue provide(StyledNode context) {
        // Both bounds must be set before provide, because both range methods index minBounds and
        // maxBounds.
        if (context.getContext().getElementContext().isInlineContext())
            return resolveRangeInherited(context);

        return resolveRangeValue(context);
    }

    /**
     * Provides the range value for the context
     *
     * @param context The context of the attached value
     * @return Resolved value
     */
    public final CssValue resolveRangeValue(StyledNode context) {
        StyledNode testNode = getOwner(context);
        if (testNode == null)
            return null;

        SizeProperties left = resolveBoundValue(minBounds, context).getMeasure(); // Minimal property
        SizeProperties right = resolveBoundValue(maxBounds, context).getMeasure(); // Maximal property

        // Indices of the bound values
        int l1 = testNode.selectByMode(minBounds[0], minBounds[1], minBounds[2], minBounds[3]);
        int l2 = testNode.selectByMode(maxBounds[0], maxBounds[1], maxBounds[2], maxBounds[3]);
        CssValue p1 = context.resolve(l1); // minimal property value
        CssValue p2 = context.resolve(l2); // maximal property value

        // Index of the property's own value
        int l3 = testNode.selectByMode(firstSelector, secondSelector, thirdSelector, fourthSelector);
        // When neither the own value nor either bound resolves, the result is the local value,
        // else the nearest ancestor's local value, else null.
        if ((context.resolve(l3) == null) && (p1 == null) && p2 == null) {

            CssValue refuseValue = context.findLocal(property.getPropertyId());

            if (refuseValue == null) {

                StyledNode containerNode = context.getParent();
                while (containerNode != null) {

                    refuseValue = containerNode.findLocal(property.getPropertyId());
                    if (refuseValue != null)
                        return refuseValue;


                    containerNode = containerNode.getParent();
                }
            }

            return refuseValue;
        }

        SizeProperties centerSize = context.lookupValue(l3).getMeasure(); // value of property

        // Combine the property's own value with the bounds
        SizeProperties innerProperties = ValueFactory.DEFAULT_SIZE;
        // The sizes are combined in this order: the default, the inherited value (only for
        // non-block elements), the own value, then the minimum and maximum bounds.
        if (!context.getContext().isBlockElement()) {
            SizeProperties topRight = context.getInheritedValue(property.getPropertyId()).getMeasure(); // Inherited value
            innerProperties = SizeCombiner.combine(innerProperties, topRight);
        }

        CssValue result = (CssValue) SizeCombiner.combine(SizeCombiner.combine(SizeCombiner.combine(innerProperties,
                centerSize), left), right);
        return result; // Resulting size value
    }

    private static boolean shouldInherit(StyledNode context) {
        if (context.getContext().getElementContext().isInlineContext()) {
            FoNode parent = context.getContext().getParent();
            // Inline content inherits unless its parent is a block FoElement. Non-inline content
            // always inherits.
            return !TypeHelper.isInstance(parent, FoElement.class)
                    || !((FoElement) parent).isBlockElement();
        }
        return true;
    }

    /**
     * Provides the range value for an inline context
     *
     * @param context The context of the attached value
     * @return Resolved range value
     */
    public final CssValue resolveRangeInherited(StyledNode context) {
        StyledNode modeNode = getOwner(context);
        if (modeNode == null)
            return null;

        SizeProperties left = resolveBoundValue(minBounds, context).getMeasure(); // Minimal property
        SizeProperties right = resolveBoundValue(maxBounds, context).getMeasure(); // Maximal property

        // Index of the property's own value
        int index = modeNode.selectByMode(firstSelector, secondSelector, thirdSelector, fourthSelector);
        boolean usePrefix = false;
        StyledNode rememberedNode = context.getParent();
        // The walk stops at the first ancestor with a local value, leaving usePrefix false. It
        // also stops at the first ancestor resolving the own index, setting usePrefix true.
        while (rememberedNode != null) {
            if (rememberedNode.findLocal(property.getPropertyId()) != null)
                break;

            if (rememberedNode.resolve(index) != null) {
                usePrefix = true;
                break;
            }

            rememberedNode = rememberedNode.getParent();
        }

        if ((context.resolve(index) == null)) {

            CssValue refuseValue = context.findLocal(property.getPropertyId());
            if (refuseValue != null)
                return refuseValue;
            else {
                // With no own value and no local value, DEFAULT_SIZE is returned only under two
                // conditions. The inline parent must be a block, and an ancestor must resolve the
                // index before any ancestor has a local value. Otherwise the result is null.
                if (shouldInherit(context) || !usePrefix)
                    return null;
                else
                    return ValueFactory.DEFAULT_SIZE;
            }
        }

        SizeProperties centerSize = context.lookupValue(index).getMeasure(); // value of property

        // Combine the property's own value with the bounds
        SizeProperties innerProperties = ValueFactory.DEFAULT_SIZE;
        // Unlike resolveRangeValue, the inherited part here depends on shouldInherit rather than
        // on the block test.
        if (shouldInherit(context)) {
            SizeProperties topRight = context.getInheritedValue(property.getPropertyId()).getMeasure(); // Inherited value
            innerProperties = SizeCombiner.combine(innerProperties, topRight);
        }

        CssValue result = (CssValue) SizeCombiner.combine(SizeCombiner.combine(SizeCombiner.combine(innerProperties,
                centerSize), left), right);
        return result; // Resulting size value
    }

    /**
     * Resolves property value using indices stored in self array
     *
     * @param indices The bound selectors provided by this class
     * @param context The context node to resolve value for
     * @return The resolved property
     */
    private CssValue resolveBoundValue(int[] indices, StyledNode context) {
        StyledNode testNode = getOwner(context);
        if (testNode != null) {
            // selectByMode picks the value index from the four bound selectors, in array order.
            int i1 = testNode.selectByMode(indices[0], indices[1], indices[2], indices[3]);
            CssValue val1 = context.lookupValue(i1);
            return val1;
        }

        return null;
    }
}
