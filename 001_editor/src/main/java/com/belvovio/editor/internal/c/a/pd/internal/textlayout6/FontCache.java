/*
 * Hands out font metrics for each set of run properties, creating a font through the factory on
 * the first request and reusing it afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawingml.Relationships;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.RunProperties;

import java.util.HashMap;
import java.util.Map;

public class FontCache implements FontSource
{
    private final Relationships factory;
    private Map<RunProperties, FontMetrics2> cache = new HashMap<RunProperties, FontMetrics2>();

    public FontCache(Relationships factory)
    {
        this.factory = factory;
    }

    public FontMetrics2 getFont(RunProperties properties)
    {
        // The map is keyed by the RunProperties object, so a hit depends on its equals and
        // hashCode; a null font from the factory is stored but still reads as a miss and is
        // created again on the next call.
        FontMetrics2 font = cache.get(properties);
        if (font == null)
        {
            String fontFamilyName = properties.getFontFamily().getName();
            double fontSize = properties.getFontSize().getValue();
            int style = properties.getStyle();
            // The size is narrowed from double to float for the factory.
            font = factory.createFont(fontFamilyName, (float)fontSize, style);
            cache.put(properties, font);
        }
        return font;
    }
}
