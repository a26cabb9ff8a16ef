/*
 * Opens ICC colour profiles bundled as resources under the System/Drawing/ path and wraps each in
 * a StreamSource. Each getter call loads the resource again.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class IccProfiles {
    public static final String RSWOP_PROFILE_NAME = "rswop.icm";
    public static final String SRGB_V4_PROFILE_NAME = "sRGB_v4_ICC_preference_displayclass.icc";

    private IccProfiles() {
    }

    public static StreamSource getRswopProfile() {
        return new StreamSource(openResource(RSWOP_PROFILE_NAME), true);
    }

    public static StreamSource getSrgbV4Profile() {
        return new StreamSource(openResource(SRGB_V4_PROFILE_NAME), true);
    }

    private static Stream openResource(String fileName) {
        try {
            // The resource path is the folder prefix plus the file name, such as
            // System/Drawing/rswop.icm.
            return FontEnvironment.loadResource(StringHelper.concat(new String[]{"System/Drawing/", fileName}));
        } catch (RuntimeException ex) {
            throw new FrameworkException("Error loading icc profile resource", ex);
        }
    }
}
