/*
 * Describes border-bottom-width. THIN, MEDIUM and THICK are keyword widths alongside the lengths
 * LengthOrKeywordParser handles, and MEDIUM is the default. withDefault makes the width depend on
 * the resolved border-bottom-style.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;

public class BorderBottomWidthProperty extends LengthOrKeywordParser
{
    private static final KeywordMap<CssValue> keywords;
    
    @Override
    public String getName() {
        return "border-bottom-width";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_BOTTOM_WIDTH;
    }
    
    @Override
    public boolean isComplex() {
        return false;
    }
    
    @Override
    public CssValue getDefault() {
        return Keywords.MEDIUM;
    }
    
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return BorderBottomWidthProperty.keywords;
    }
    
    /**
     * First resolves border-bottom-style for the same parent and schema name; NONE or HIDDEN
     * forces ZERO, whatever width was declared. Only after that does INITIAL become MEDIUM, and
     * other values go to the parent. Because of this order, style none with width initial gives
     * ZERO, while style solid with width initial gives MEDIUM.
     */
    @Override
    public CssValue withDefault(final CssComponent parent, final StyleResolver schemas, final String schemaName, final PropertySet properties, final CssValue value, final int whiteSpace) {
        final CssValue style = schemas.resolveProperty(parent, schemaName, schemas.getIndexByKey(PropertyId.BORDER_BOTTOM_STYLE));
        if (Keywords.NONE == style || Keywords.HIDDEN == style) {
            return Keywords.ZERO;
        }
        if (value == Keywords.INITIAL) {
            return Keywords.MEDIUM;
        }
        return super.withDefault(parent, schemas, schemaName, properties, value, whiteSpace);
    }
    
    static {
        // Built once at class load; the three keyword widths map to shared Keywords constants that
        // withDefault can compare by reference.
        keywords = new KeywordMap<CssValue>();
        BorderBottomWidthProperty.keywords.put("thin", Keywords.THIN);
        BorderBottomWidthProperty.keywords.put("medium", Keywords.MEDIUM);
        BorderBottomWidthProperty.keywords.put("thick", Keywords.THICK);
    }
}
