/*
 * Supplies default ICC colour profiles wrapped as StreamSource objects. The CMYK profile comes
 * from a bundled resource in the "System.Drawing" group. The RGB profile is built from the JVM's
 * own sRGB profile.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.sources.StreamSource;
import com.belvovio.editor.internal.shaded.lib.ms.core.resources.ResourcesLoader;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.ByteArrayInputStream;

public class IccProfileHelper {
    /**
     * This is a resource name that getResource looks up in the "System.Drawing" group, not a file
     * system path.
     */
    private static final String CMYKProfilePath = "rswop.icm";
    private static final String RGBProfilePath = "sRGB_v4_ICC_preference_displayclass.icc";

    /**
     Gets the default CMYK profile.

     @return Stream with ICC profile.

    */
    public static StreamSource getDefaultCmykProfile()
    {
        return new StreamSource(getResource(CMYKProfilePath));
    }

    public static StreamSource getDefaultRGBProfile() {
        // The RGB profile's bytes come from Java's built-in sRGB colour space. Each call wraps
        // them in a new in-memory stream that starts at position zero.
        ICC_Profile awtProfile = ICC_Profile.getInstance(ColorSpace.CS_sRGB);
        Stream tmpStream = Stream.fromJava(new ByteArrayInputStream(awtProfile.getData()));
        return new StreamSource(tmpStream);
    }

    private static Stream getResource(String resourceName) {
        return ResourcesLoader.loadResource("System.Drawing", resourceName);
    }
}
