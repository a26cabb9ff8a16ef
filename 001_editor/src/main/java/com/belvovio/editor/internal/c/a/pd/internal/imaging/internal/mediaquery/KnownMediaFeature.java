package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorModel3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

/**
 * Defines media features by media type.
 */
public class KnownMediaFeature extends CssMediaQuery {
    private final String name;
    private ColorModel3 type = null;

    public KnownMediaFeature(String name) {
        this.name = name;

        // Single-element array that receives the parse result. The DEFAULT entry is used only if
        // parsing fails, and in that case it is not stored.
        ColorModel3[] pTemp = { ColorModel3.DEFAULT };
        if (HandlerRegistry.getRecordHandler(ColorModel3.class).tryParse(name, pTemp)) {
            this.type = pTemp[0];
        }
    }

    /**
     * Possible media query name.
     */
    @Override
    public String describe() {
        return name;
    }

    @Override
    public boolean matches(RenderSettings settings) {
        // When the name did not parse as a ColorModel3, this query never matches.
        if (type == null) {
            return false;
        }
        // ANY matches regardless of the settings' color model.
        if (ColorModel3.ANY.equals(type)) {
            return true;
        }
        return settings.getColorModel().equals(type);
    }
}
