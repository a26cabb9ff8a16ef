/*
 * Loads the bundled CMYK and sRGB ICC profiles as resources and returns each wrapped in a
 * StreamHolder that is built fresh on every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.FontResources;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Provides an access to static color profiles.
 */
public final class ColorProfiles {

    /**
     * The CMYK profile.
     */
    public static final String CMYK_PROFILE_NAME = "rswop.icm";

    /**
     * The sRGB profile.
     */
    public static final String SRGB_PROFILE_NAME = "sRGB_v4_ICC_preference_displayclass.icc";

    /**
     * Gets the CMYK profile.
     *
     * @return The CMYK profile.
     */
    public static StreamHolder getCmykProfile() {
        return new StreamHolder(loadProfileResource(CMYK_PROFILE_NAME), true);
    }

    /**
     * Gets the srgb profile.
     *
     * @return The srgb profile.
     */
    public static StreamHolder getSrgbProfile() {
        // Same loading path as the CMYK profile, with the sRGB resource name.
        return new StreamHolder(loadProfileResource(SRGB_PROFILE_NAME), true);
    }

    private static Stream2 loadProfileResource(String resourceName) {
        try {
            // The resource path is the profile name prefixed with System/Drawing/, for example
            // System/Drawing/rswop.icm.
            return FontResources.loadResource(StringUtils.concat(new String[]{"System/Drawing/", resourceName}));
        } catch (RuntimeException ex) {
            // Any runtime failure while loading is rethrown as an ArgumentFormatException carrying
            // the original exception as cause, so callers see one exception type.
            throw new ArgumentFormatException("Error loading icc profile resource", ex);
        }
    }

    private ColorProfiles() {
    }
}
