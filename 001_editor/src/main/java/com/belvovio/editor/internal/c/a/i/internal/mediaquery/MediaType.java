package com.belvovio.editor.internal.c.a.i.internal.mediaquery;

import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.c.a.i.internal.kinds.MediaKind;
import com.belvovio.editor.internal.c.a.i.internal.media.MediaContext;

/**
 * Media type condition of the media query.
 */
public class MediaType extends MediaConditionBase {

    /**
     * The name of media type.
     */
    private final String name;

    /**
     * Corresponding media type kind.
     */
    private MediaKind mediaType = null;

    /**
     * Initializes a new instance of the MediaType class.
     *
     * @param name The name of media type.
     */
    public MediaType(String name) {
        this.name = name;
        // Unknown is only the out-slot default and is never stored, because a failed parse leaves
        // mediaType null.
        final MediaKind[] out = {MediaKind.Unknown};
        if (HandlerRegistry.getValueHandler(MediaKind.class).tryParse(name, out)) {
            mediaType = out[0];
        }
    }

    /**
     * Gets name (or keyword) of the media type.
     *
     * @return The name.
     */
    @Override
    public String describe() {
        // Returns the name as written, even when it could not be parsed.
        return name;
    }

    @Override
    public boolean matches(final MediaContext context) {
        // An unrecognized media type name never matches any context.
        if (mediaType == null) return false;

        // All matches every context without consulting it.
        if (MediaKind.All.equals(mediaType))
        {
            return true;
        }

        return context.getMediaType().equals(mediaType);
    }
}
