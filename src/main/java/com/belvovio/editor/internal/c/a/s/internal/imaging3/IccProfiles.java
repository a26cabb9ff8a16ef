/*
 * Supplies color-profile data wrapped in ValueWrapper, either as a named resource stream fetched
 * through ResourcesLoader or as the sRGB ICC profile bytes read once in the static initializer.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.wrappers.ValueWrapper;
import com.belvovio.editor.internal.ms.core.resources.ResourcesLoader;

import java.awt.color.ICC_Profile;

public class IccProfiles
{
    private static final byte[] iccData;

    public static ValueWrapper createSwopTransform()
    {
        return new ValueWrapper(loadResource("rswop.icm"));
    }

    public static ValueWrapper createEmbeddedTransform()
    {
        // Each call wraps a new MemoryStream2 around the same shared byte array, so every wrapper
        // reads the same profile bytes.
        return new ValueWrapper(new MemoryStream2(iccData));
    }

    private static SeekableStream loadResource(String name)
    {
        return ResourcesLoader.loadResource("System.Drawing", name);
    }

    static
    {
        // 1000 is ColorSpace.CS_sRGB
        iccData = ICC_Profile.getInstance(1000).getData();
    }
}
