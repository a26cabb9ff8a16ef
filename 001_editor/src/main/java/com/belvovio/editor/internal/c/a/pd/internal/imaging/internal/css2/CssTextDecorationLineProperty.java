/*
 * Describes text-decoration-line, a property whose value is a list of line keywords. resolve runs
 * each term of the value chain through the base keyword parser and gathers the results into a
 * CompositeValue. For example, underline overline yields a two-item composite. The default is a
 * composite holding only none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The text-decoration-line descriptor.
 */
public class CssTextDecorationLineProperty extends CssValueParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap();

    static {
        keywords.put("none", CssConstants.Values.keywordNone);
        keywords.put("underline", CssConstants.Values.keywordUnderline);
        keywords.put("overline", CssConstants.Values.keywordOverline);
        keywords.put("line-through", CssConstants.Values.lineThrough);
        keywords.put("blink", CssConstants.Values.blink);
    }

    @Override
    public String getName() {
        return "text-decoration-line";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TEXT_DECORATION_LINE;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // A new composite is built on every call, so no two callers receive the same default
        // instance.
        return new CompositeValue(CssConstants.Values.keywordNone);
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    /**
     * Overrides the single-term resolve of the base parser so that a whole chain becomes one
     * composite value.
     */
    @Override
    public CssValue resolve(CssTerm2 start, StyleResolver resolver) {
        CompositeValue result = new CompositeValue();

        // Because this is a do-while loop, the first term is resolved before any null check, so
        // start must be non-null. The loop then follows getNext until the chain ends.
        do {
            // Each term adds exactly one item, in chain order. Repeated keywords, or none mixed
            // with other lines, are kept as written.
            result.add(super.resolve(start, resolver));
            start = start.getNext();
        } while (start != null);

        return result;
    }
}
