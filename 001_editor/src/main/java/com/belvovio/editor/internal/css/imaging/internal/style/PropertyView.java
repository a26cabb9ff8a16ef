/*
 * Typed read-only view over a property scope. Each getter fetches one property from the inherited
 * style base and parses it into a length, a rectangle holder or a keyword value.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Length2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.RectangleHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.KeywordValue;

public class PropertyView extends CssStyleBase {
    PropertyView(PropertyScope scope) {
        super(scope);
    }
    
    public Length2 getPrimaryValue() {
        return getLength(PropertyId.menu);
    }
    
    public Length2 getSecondaryValue() {
        return getLength(PropertyId.scrollbar);
    }
    
    public RectangleHolder getTypedValue() {
        // The raw property value is handed to the parser exactly as fetched, with no default
        // applied here.
        return RectangleHolder.parse(getValueByProperty(PropertyId.threeDLightShadow));
    }
    
    public KeywordValue getKeywordValue() {
        return KeywordValue.parse(getValueByProperty(PropertyId.threeDFace));
    }
}
