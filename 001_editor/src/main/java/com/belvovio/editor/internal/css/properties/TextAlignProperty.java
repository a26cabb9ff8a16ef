/*
 * Defines text-align with a keyword dictionary and a left default. It adds a computed-value step
 * that can turn centering inherited from a block parent into auto side margins, and it swaps left
 * and right in right-to-left text. resolve maps initial to the default.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css3.WrappedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

/**
 * Represents the text-align property
 */
public class TextAlignProperty extends InitialAwareParser {

    private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();
    static {
        keywordValues.add("left", Keywords.LEFT);
        keywordValues.add("right", Keywords.RIGHT);
        keywordValues.add("center", Keywords.CENTER);
        keywordValues.add("justify", Keywords.justifyAlign);
        // "middle" is an alias that resolves to the same CENTER constant as "center".
        keywordValues.add("middle", Keywords.CENTER);
    }

    @Override
    public String getName() {
        return "text-align";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_ALIGN;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.LEFT;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }

    /**
     * First handles the centered-block-owner case, then applies direction; the first step can
     * change both calculated and ownValue, and the second step reads the changed values.
     */
    @Override
    public CssValue withDefault(CssComponent element, StyleResolver resolver, String pseudoElement,
                                PropertySet ownValue, CssValue calculated, int specificity) {
        if (ownValue.isBit4(specificity)) {
            // The element is cast to Attr2 to find its style owner; with no owner, or an owner
            // with no properties, the margin step is skipped.
            final CssComponent styleOwner = StyleResolver.findStyleOwner((Attr2) element);
            if (styleOwner != null) {
                PropertySet fontProps = styleOwner.getProperties(null);
                // Both the display and text-align checks use identity against the shared Keywords
                // constants, so only those exact instances match.
                if (fontProps != null
                        && fontProps.getValue(resolver.getIndexByKey(PropertyId.DISPLAY)) == Keywords.BLOCK
                        && fontProps.getValue(resolver.getIndexByKey(PropertyId.TEXT_ALIGN)) == Keywords.CENTER) {
                    final int surL = resolver.getIndexByKey(PropertyId.MARGIN_LEFT);
                    final int surR = resolver.getIndexByKey(PropertyId.MARGIN_RIGHT);

                    // Without own side margins the element is centered by auto margins instead
                    if (ownValue.getValue(surL) == null && ownValue.getValue(surR) == null) {
                        calculated = Keywords.LEFT;

                        // This writes into ownValue, so the element's own margin-left and
                        // margin-right become auto as a side effect of computing text-align.
                        ownValue.setValue(surL, Keywords.AUTO);
                        ownValue.setValue(surR, Keywords.AUTO);
                    }
                }

            }
        }
        // Direction is resolved only when there is no value, when the value is a WrappedValue, or
        // when the isBit4 check holds.
        if (calculated == null
                || TypeHelper.isInstanceOf(calculated, WrappedValue.class)
                || ownValue.isBit4(specificity)) {
            final CssValue direction = resolver.resolveProperty(
                    element,
                    pseudoElement,
                    resolver.getIndexByKey(PropertyId.DIRECTION)
            );
            // Outside rtl, a non-null value passes through unchanged when the isBit4 check holds;
            // otherwise it becomes LEFT. Example: a WrappedValue with ltr direction and a false
            // isBit4 check yields LEFT.
            if (direction != Keywords.rtlDirection) {
                if (ownValue.isBit4(specificity) && calculated != null) {
                    return calculated;
                }
                calculated = Keywords.LEFT;
            } else if (calculated == Keywords.LEFT) {
                // Left and right swap in right-to-left text
                calculated = Keywords.RIGHT;
            } else if (calculated == Keywords.RIGHT) {
                // In rtl only LEFT and RIGHT are swapped; CENTER, justify, a WrappedValue or null
                // are returned unchanged.
                calculated = Keywords.LEFT;
            }
        }

        return calculated;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        // When the inherited parser yields INITIAL, it is replaced with LEFT from getDefault, so
        // INITIAL never leaves this method.
        CssValue value = super.resolve(term, resolver);
        if (value == Keywords.INITIAL) {
            value = getDefault();
        }

        return value;
    }
}
