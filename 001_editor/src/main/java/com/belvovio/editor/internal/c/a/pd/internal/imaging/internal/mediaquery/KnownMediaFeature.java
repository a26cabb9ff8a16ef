/*
 * Recognises a media type by name once, when the object is built, and later compares it with the
 * colour model reported by the render settings; a name that does not parse as a media type gives a
 * query that never matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.KeywordConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

/**
 * Defines media features by media type.
 */
public class KnownMediaFeature extends CssMediaQuery {
    private final String name;
    private MediaType type = null;

    public KnownMediaFeature(String name) {
        this.name = name;

        // The one-element array acts as an out-parameter: tryParse puts the parsed type in slot 0
        // only on success, and otherwise type stays null.
        MediaType[] pTemp = { new MediaType() };
        if (((KeywordConverter<MediaType>) HandlerRegistry.getRecordHandler(MediaType.class)).tryParse(name, pTemp)) {
            this.type = pTemp[0];
        }
    }

    /**
     * Possible media query name.
     */
    @Override
    public String describe() {
        // Returns the name exactly as given, without the parentheses that MediaFeature.describe
        // adds.
        return name;
    }

    @Override
    public boolean matches(RenderSettings settings) {
        // When the name did not parse as a MediaType, this query never matches.
        if (type == null) {
            return false;
        }
        // MediaType.ALL accepts any settings without reading their colour model.
        if (MediaType.ALL.equals(type)) {
            return true;
        }
        return settings.getColorModel().equals(type);
    }
}
