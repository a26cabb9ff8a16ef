/*
 * Parses and computes the object-position property. resolve turns a chain of terms into a
 * CssValueList with one entry per term. withDefault later normalizes that list into two offsets:
 * it accepts keywords in either horizontal-then-vertical or vertical-then-horizontal order and
 * maps them to percentages through resolveStart and resolveEnd. Values that are not keywords pass
 * through unchanged.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents 'object-position' CSS property.
 * 
 */
public class ObjectPositionProperty extends LengthOrKeywordParser
{
    /**
     * resolveStart and resolveEnd compare against these same constants by identity, so this table
     * and those methods must list the same values.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();
    
    static
    {
        keywords.add("left", CssConstants.Keywords.LEFT);
        keywords.add("center", CssConstants.Keywords.CENTER);
        keywords.add("right", CssConstants.Keywords.RIGHT);
        keywords.add("top", CssConstants.Keywords.TOP);
        keywords.add("bottom", CssConstants.Keywords.BOTTOM);
    }
        
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "object-position";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyId getType()
    {
        return PropertyId.OBJECT_POSITION;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isComplex()
    {
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue getDefault()
    {
        // The default is a fresh two-entry list, 50% then 50%, so withDefault finds two offsets in
        // it.
        CssValueList result = new CssValueList();
        result.add(CssConstants.Keywords.FIFTY_PERCENT);
        result.add(CssConstants.Keywords.FIFTY_PERCENT);
        return result;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public KeywordMap<CssValue> getDictionary()
    {
        return keywords;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver)
    {
        CssValueList result = new CssValueList();
        // The do-while resolves the first term before getNext is checked. Each term is resolved on
        // its own by the base parser and appended in source order, so two terms yield a two-entry
        // list.
        do
        {
            result.add(super.resolve(term, resolver));
        } while ((term = term.getNext()) != null);
        return result;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue withDefault(CssComponent component, StyleResolver resolver, String pseudoElement, PropertySet activeDeclarations, CssValue currentValue, int specificity)
    {
        // currentValue must be a CssValueList, as built by resolve or getDefault; the cast fails
        // otherwise.
        List<CssValue> offsets = new List<CssValue>((CssValueList)currentValue);
        // A single offset is padded with CENTER, so a lone 'top' becomes [TOP, CENTER].
        if (offsets.size() == 1)
        {
            offsets.addItem(CssConstants.Keywords.CENTER);
        }

        // Order detection runs only when both offsets pass isNullLiteral; otherwise the given
        // order is kept.
        if (isNullLiteral(offsets.get_Item(0)) && isNullLiteral(offsets.get_Item(1)))
        {
            // Horizontal-first order keeps positions, e.g. [LEFT, BOTTOM] gives [0%, 100%].
            if (offsets.get_Item(0) == CssConstants.Keywords.LEFT || offsets.get_Item(0) == CssConstants.Keywords.RIGHT || offsets.get_Item(1) == CssConstants.Keywords.TOP || offsets.get_Item(1) == CssConstants.Keywords.BOTTOM)
            {
                offsets.set_Item(0, resolveStart(offsets.get_Item(0)));
                offsets.set_Item(1, resolveEnd(offsets.get_Item(1)));
            }
            else if (offsets.get_Item(0) == CssConstants.Keywords.TOP || offsets.get_Item(0) == CssConstants.Keywords.BOTTOM || offsets.get_Item(1) == CssConstants.Keywords.LEFT || offsets.get_Item(1) == CssConstants.Keywords.RIGHT)
            {
                // Keywords given in vertical-then-horizontal order are swapped.
                CssValue start = resolveStart(offsets.get_Item(1));
                // [TOP, CENTER] from a lone 'top' lands here: start = resolveStart(CENTER) = 50%,
                // end = resolveEnd(TOP) = 0%.
                CssValue end = resolveEnd(offsets.get_Item(0));
                offsets.set_Item(0, start);
                offsets.set_Item(1, end);
            }
            else
            {
                // [CENTER, CENTER] reaches this branch and yields [50%, 50%].
                offsets.set_Item(0, resolveStart(offsets.get_Item(0)));
                offsets.set_Item(1, resolveEnd(offsets.get_Item(1)));
            }
        }
        else
        {
            // No swap is tried here; an offset passing isNullLiteral must already sit on its own
            // axis, or the resolve helpers throw.
            offsets.set_Item(0, resolveStart(offsets.get_Item(0)));
            offsets.set_Item(1, resolveEnd(offsets.get_Item(1)));
        }
        return new CssValueList(offsets);
    }

    /**
     * Maps LEFT to 0%, CENTER to 50% and RIGHT to 100%. Any other value passing isNullLiteral
     * raises invalidIdentifier with its formatted text, and any value not passing it is returned
     * unchanged.
     */
    private CssValue resolveStart(CssValue offset)
    {
        if (isNullLiteral(offset))
        {
            if (offset == CssConstants.Keywords.LEFT)
            {
                return CssConstants.Keywords.ZERO_PERCENT;
            }
            else if (offset == CssConstants.Keywords.CENTER)
            {
                return CssConstants.Keywords.FIFTY_PERCENT;
            }
            else if (offset == CssConstants.Keywords.RIGHT)
            {
                return CssConstants.Keywords.HUNDRED_PERCENT;
            }
            else
            {
                throw CssErrors.invalidIdentifier(offset.format());
            }
        }
        else
        {
            return offset;
        }
    }

    /**
     * Vertical counterpart of resolveStart: TOP maps to 0%, CENTER to 50% and BOTTOM to 100%, with
     * the same error for any other value passing isNullLiteral.
     */
    private CssValue resolveEnd(CssValue offset)
    {
        if (isNullLiteral(offset))
        {
            if (offset == CssConstants.Keywords.TOP)
            {
                return CssConstants.Keywords.ZERO_PERCENT;
            }
            else if (offset == CssConstants.Keywords.CENTER)
            {
                return CssConstants.Keywords.FIFTY_PERCENT;
            }
            else if (offset == CssConstants.Keywords.BOTTOM)
            {
                return CssConstants.Keywords.HUNDRED_PERCENT;
            }
            else
            {
                throw CssErrors.invalidIdentifier(offset.format());
            }
        }
        else
        {
            return offset;
        }
    }
}
