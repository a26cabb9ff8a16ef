package com.belvovio.editor.internal.c.a.s.internal.util;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.io.InputStream;

public class ResourceLoader {
    public static InputStream getResourceStream(Class<?> type, String resourcePath) {
        return type.getResourceAsStream(resourcePath);
    }

    public static SeekableStream loadResource(Class<?> parentType, String resourcePath) {
        // When the path starts with the fixed prefix, removing it leaves a relative name, which
        // getResourceAsStream resolves against parentType's package.
        resourcePath = resourcePath.replace("/Aspose/Foundation/Resources/", "");

        InputStream stream = getResourceStream(parentType, resourcePath);
        // A missing resource throws here rather than returning null to the caller.
        if (stream == null) {
            throw new IllegalStateException(StringHelper.format("Cannot find resource '{0}'.", new Object[]{resourcePath}));
        }

        return SeekableStream.fromJava(stream);
    }
}
