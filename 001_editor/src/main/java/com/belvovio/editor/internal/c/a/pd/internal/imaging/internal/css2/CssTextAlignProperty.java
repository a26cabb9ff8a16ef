/*
 * Describes text-align with a keyword table in which middle is an alias of center, and left as the
 * default. resolveOrDefault first may rewrite a specified, centered, left-to-right value to left
 * and set the start and end edges to auto. It then adapts the result to the computed direction,
 * swapping left and right under rtl. resolve maps the initial keyword back to the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cascade.ValueKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * CSS Text alignment descriptor.
 */
public class CssTextAlignProperty extends CssValueParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap();

    static {
        keywords.put("left", CssConstants.Values.keywordLeft);
        keywords.put("right", CssConstants.Values.keywordRight);
        keywords.put("center", CssConstants.Values.keywordCenter);
        keywords.put("justify", CssConstants.Values.keywordJustify);
        // middle maps to the very constant used for center, so the identity check against
        // keywordCenter below treats both spellings alike.
        keywords.put("middle", CssConstants.Values.keywordCenter);
    }

    @Override
    public String getName() {
        return "text-align";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TEXT_ALIGN;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordLeft;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String value, ValueContext values,
                                     CssValue defaultValue, int targetId) {
        // The rewrite only runs for a specified target. It reads the style node's own value
        // context, obtained with get(null), for text direction and alignment, and bails out if the
        // node or its context is null.
        if (values.isSpecified(targetId)) {
            CssContext node = StyleResolver.findStyleNode((AttributeHolder) context);
            if (node != null) {
                ValueContext entry = node.get(null);
                if (entry != null) {
                    int directionId = resolver.getIdByProperty(PropertyId.TEXT_DIRECTION);
                    if (entry.getValue(directionId) == CssConstants.Values.keywordLtr) {
                        int alignId = resolver.getIdByProperty(PropertyId.TEXT_ALIGN);
                        CssValue align = entry.getValue(alignId);
                        if (align == CssConstants.Values.keywordCenter) {
                            int startId = resolver.getIdByProperty(PropertyId.START_EDGE);
                            int endId = resolver.getIdByProperty(PropertyId.END_EDGE);
                            // Example: the node has ltr text-direction and center alignment, and
                            // values holds neither a start nor an end edge. Then defaultValue
                            // becomes left and both edges are written as auto into the caller's
                            // values, so the change outlives this call.
                            if (values.getValue(startId) == null && values.getValue(endId) == null) {
                                defaultValue = CssConstants.Values.keywordLeft;
                                values.setValue(startId, CssConstants.Values.keywordAuto);
                                values.setValue(endId, CssConstants.Values.keywordAuto);
                            }
                        }
                    }
                }
            }
        }

        // The direction step applies when there is no default, the default is a ValueKind, or the
        // target was specified. In any other case the default is returned unchanged.
        if (defaultValue == null || TypeHelper.isInstanceOf(defaultValue, ValueKind.class) ||
                values.isSpecified(targetId)) {
            // Direction is computed through the resolver from the same context and raw value
            // rather than read from values.
            CssValue direction = resolver.computeProperty(context, value, resolver.getIdByProperty(PropertyId.DIRECTION));
            if (direction != CssConstants.Values.keywordRtl) {
                // For any direction other than rtl, a specified target with a non-null default
                // keeps that default; everything else becomes left. Example: an unspecified target
                // whose default is a ValueKind returns left.
                if (values.isSpecified(targetId) && defaultValue != null) {
                    return defaultValue;
                }
                return CssConstants.Values.keywordLeft;
            }
            // right-to-left text mirrors left and right
            if (defaultValue == CssConstants.Values.keywordLeft) {
                return CssConstants.Values.keywordRight;
            }
            if (defaultValue == CssConstants.Values.keywordRight) {
                return CssConstants.Values.keywordLeft;
            }
        }

        // Also reached under rtl for values other than left and right, such as center or justify,
        // which pass through unchanged. Under rtl with no default passed, this returns null.
        return defaultValue;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver context) {
        CssValue value = super.resolve(term, context);
        // An explicit initial resolves to left via getDefault, so the initial keyword object never
        // leaves this method.
        return value == CssConstants.Values.keywordInitial ? this.getDefault() : value;
    }
}
