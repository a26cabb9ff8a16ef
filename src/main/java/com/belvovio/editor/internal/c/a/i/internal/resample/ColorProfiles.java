package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.i.internal.pakarchive.ResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.stream.StreamSource2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Loads color profiles.
 */
public class ColorProfiles {
    /**
     * Resource keys looked up in the "System.Drawing" resource group.
     */
    private final static String rswopProfile = "rswop.icm";
    private final static String srgbProfile = "sRGB_v4_ICC_preference_displayclass.icc";

    /**
     * Provides access to binary data of RSWOP color profile.
     *
     * @return The profile stream.
     */
    public static StreamSource2 loadRswopProfile() {
        return new StreamSource2(readResource(rswopProfile));
    }

    /**
     * Provides access to the sRGB color profile of the Java runtime.
     *
     * @return The profile stream.
     */
    public static StreamSource2 loadSystemProfile() {
        // Comes from the runtime's built-in sRGB profile rather than a bundled resource. Its raw
        // bytes are wrapped as an in-memory stream.
        java.awt.color.ICC_Profile system = java.awt.color.ICC_Profile.getInstance(java.awt.color.ICC_ColorSpace.CS_sRGB);
        Stream profileStream = Stream.fromJava(new java.io.ByteArrayInputStream(system.getData()));
        return new StreamSource2(profileStream);
    }

    private static Stream readResource(String key) {
        return ResourceLoader.openResource("System.Drawing", key);
    }
}
