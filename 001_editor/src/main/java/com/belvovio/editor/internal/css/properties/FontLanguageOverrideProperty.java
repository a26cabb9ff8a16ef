/*
 * Describes the font-language-override property to TypedNode: one keyword, "normal", which is also
 * the default, and a complex flag.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.TypedNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

public class FontLanguageOverrideProperty extends TypedNode {
    /**
     * Static map shared by all instances, filled once when the class loads.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();
    
    static {
        keywords.put("normal", Keywords.NORMAL);
    }
    @Override
    public String getName() {
        return "font-language-override";
    }
    @Override
    public PropertyId getType() {
        return PropertyId.FONT_LANGUAGE_OVERRIDE;
    }
    @Override
    public boolean isComplex() {
        return true;
    }
    @Override
    public CssValue getDefault() {
        // The default is the same NORMAL constant that the keyword maps to.
        return Keywords.NORMAL;
    }
    @Override
    public KeywordMap<CssValue> getDictionary() {
        // Returns the shared map itself rather than a new one on each call.
        return keywords;
    }
}
