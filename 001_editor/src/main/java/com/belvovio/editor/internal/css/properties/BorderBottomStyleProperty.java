/*
 * Describes border-bottom-style for InitialAwareParser. A static table maps ten style keywords to
 * shared Keywords constants, and NONE is the default. withDefault turns an explicit initial into
 * NONE before the parent's defaulting can see it.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;

public class BorderBottomStyleProperty extends InitialAwareParser
{
    /**
     * Shared by all instances, built once by the static block and returned directly by
     * getDictionary.
     */
    private static final KeywordMap<CssValue> keywords;
    
    @Override
    public String getName() {
        return "border-bottom-style";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_BOTTOM_STYLE;
    }
    
    @Override
    public boolean isComplex() {
        return false;
    }
    
    @Override
    public CssValue getDefault() {
        return Keywords.NONE;
    }
    
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return BorderBottomStyleProperty.keywords;
    }
    
    /**
     * The INITIAL check comes first, so the parent's withDefault never receives INITIAL for this
     * property; every other value goes to super. The NONE result matters to border-bottom-width,
     * which resolves this property and returns ZERO for NONE or HIDDEN.
     */
    @Override
    public CssValue withDefault(final CssComponent parent, final StyleResolver schemas, final String schemaName, final PropertySet properties, final CssValue value, final int whiteSpace) {
        if (value == Keywords.INITIAL) {
            return Keywords.NONE;
        }
        return super.withDefault(parent, schemas, schemaName, properties, value, whiteSpace);
    }
    
    static {
        // NONE and HIDDEN are the two entries that border-bottom-width treats as no border.
        keywords = new KeywordMap<CssValue>();
        BorderBottomStyleProperty.keywords.put("none", Keywords.NONE);
        BorderBottomStyleProperty.keywords.put("hidden", Keywords.HIDDEN);
        BorderBottomStyleProperty.keywords.put("dotted", Keywords.DOTTED);
        BorderBottomStyleProperty.keywords.put("dashed", Keywords.DASHED);
        BorderBottomStyleProperty.keywords.put("solid", Keywords.SOLID);
        BorderBottomStyleProperty.keywords.put("double", Keywords.DOUBLE);
        BorderBottomStyleProperty.keywords.put("groove", Keywords.GROOVE);
        BorderBottomStyleProperty.keywords.put("ridge", Keywords.RIDGE);
        BorderBottomStyleProperty.keywords.put("inset", Keywords.INSET);
        BorderBottomStyleProperty.keywords.put("outset", Keywords.OUTSET);
    }
}
