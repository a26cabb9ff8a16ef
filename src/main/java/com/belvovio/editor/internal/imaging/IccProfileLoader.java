/*
 * Supplies ICC color profiles as StreamWrapper instances. One is read from a bundled resource by
 * name; the other is built in memory from the JDK's own sRGB profile. Each call creates a new
 * stream.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.core.resources.ResourcesLoader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.color.ICC_Profile;
import java.io.ByteArrayInputStream;

public class IccProfileLoader {
    public IccProfileLoader() {
    }

    public static StreamWrapper loadRswopProfile() {
        return new StreamWrapper(openResource("rswop.icm"));
    }

    public static StreamWrapper loadSrgbProfile() {
        // getData() serializes the built-in ColorSpace.CS_sRGB profile to bytes, which are exposed
        // as an in-memory stream, so no file is involved.
        ICC_Profile dc = ICC_Profile.getInstance(1000);
        Stream stream = Stream.fromJava(new ByteArrayInputStream(dc.getData()));
        return new StreamWrapper(stream);
    }

    private static Stream openResource(String resourceName) {
        return ResourcesLoader.loadResource("System.Drawing", resourceName);
    }
}
