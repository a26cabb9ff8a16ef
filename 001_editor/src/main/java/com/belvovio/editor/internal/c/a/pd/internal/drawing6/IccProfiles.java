/*
 * Supplies ICC color profiles wrapped as image streams: a CMYK profile read from a bundled
 * resource and an sRGB profile serialized from the Java runtime's built-in sRGB color space. Each
 * call builds a new adapter around a new stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.l74y.ImageStreamAdapter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.core.resources.ResourcesLoader;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.ByteArrayInputStream;

/**
 * ICC profiles constants.
 */
public class IccProfiles
{
    private static final String CMYK_PROFILE_RESOURCE = "rswop.icm";
    private static final String SRGB_PROFILE_RESOURCE = "sRGB_v4_ICC_preference_displayclass.icc";

    public static ImageStreamAdapter createCmykProfile()
    {
        Stream stream = loadResource(CMYK_PROFILE_RESOURCE);
        return new ImageStreamAdapter(stream);
    }

    public static ImageStreamAdapter createSrgbProfile()
    {
        // getData returns the whole serialized profile, which is then wrapped in an in-memory
        // stream.
        ICC_Profile profile = ICC_Profile.getInstance(ICC_ColorSpace.CS_sRGB);
        Stream stream = Stream.fromJava(new ByteArrayInputStream(profile.getData()));
        return new ImageStreamAdapter(stream);
    }

    private static Stream loadResource(String resource)
    {
        // Resources are looked up under the "System.Drawing" group.
        return ResourcesLoader.loadResource("System.Drawing", resource);
    }
}
