/*
 * Supplies the engine with background-origin's name, type, inheritance flag, initial value and
 * keyword table. The IdentifierManager superclass receives the table through the getIdentifiers
 * override. One static map backs every instance and is filled once when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * The background-origin property (CSS Backgrounds 3): the box the background is positioned in;
 * border-box, padding-box (the initial value) or content-box; not inherited.
 */
public class BackgroundOriginProperty
    extends IdentifierManager {
    /**
     * Shared by every instance; the static block fills it once, so these three keywords are all
     * the names this class registers.
     */
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);
    static{
        // Each keyword text maps to its CssKeywords constant; getDefaultValue returns the same
        // PaddingBox constant, so a specified padding-box and the initial value are one object.
        values.put("border-box", CssKeywords.CSSKeywords.BorderBox);
        values.put("padding-box", CssKeywords.CSSKeywords.PaddingBox);
        values.put("content-box", CssKeywords.CSSKeywords.ContentBox);
    }

    public boolean isInherited() {
        return false;
    }

    public String getPropertyName() {
        return "background-origin";
    }

    public PropertyType getPropertyType() {
        return PropertyType.BACKGROUND_ORIGIN;
    }

    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.PaddingBox;
    }

    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
