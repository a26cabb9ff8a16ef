/*
 * Supplies ICC profiles wrapped in ValueHolder: sRGB from the Java platform's built-in
 * ICC_Profile, and CMYK from the resource rswop.icm in the System.Drawing group.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.scope.ValueHolder;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.ms.core.resources.ResourcesLoader;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;

public class IccProfiles {

    /**
     * Read once at class load; every loadSrgbProfile call wraps this same array in a new stream.
     */
    private static final byte[] srgbProfileData = ICC_Profile.getInstance(ICC_ColorSpace.CS_sRGB).getData();

    public static ValueHolder loadCmykProfile() {
        return new ValueHolder(loadProfileResource("rswop.icm"));
    }

    public static ValueHolder loadSrgbProfile() {
        return new ValueHolder(new MemoryStream2(srgbProfileData));
    }

    private static SeekableStream loadProfileResource(String resourceName) {
        return ResourcesLoader.loadResource("System.Drawing", resourceName);
    }
}
