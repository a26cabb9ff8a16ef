/*
 * Produces the image reference for a shape in a template. The result is either an inline PNG data
 * URI or the output's resource path combined with the slides path. Both paths are forced absolute
 * before combining, and the result uses forward slashes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ResourcePathResolver {
    public static <T> String resolveShapeSource(T instance, TemplateContext<T> context) {
        if (!TypeHelper.isInstanceOf(instance, Shape.class)) {
            throw new InvalidOperationException("Object of Shape class expected");
        }
        // When the embedImages global is set, the shape's image is encoded as PNG in memory and
        // returned as a quoted base64 data URI. The stream is disposed even if saving fails.
        if (((Boolean) context.getGlobal().get("embedImages")).booleanValue()) {
            MemoryStream stream = new MemoryStream();
            try {
                TypeHelper.asType(instance, Shape.class).getImage().save(stream, ImageFormat2.getPng());
                return StringHelper.concat(new String[]{"'data:image/png;base64, ", HexParser.toBase64String(stream.toArray()), "'"});
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
        return resolveResourcePath(context.getOutput().getResourcePath(instance), (String) context.getGlobal().get("slidesPath"));
    }

    public static String resolveResourcePath(String uriPath, String slidesPath) {
        // Relative paths get a "C:\" prefix so both inputs are rooted before combining. The slides
        // path always gets a trailing backslash. Backslashes in the normalized result become
        // forward slashes.
        if (!NameDecoder.isRooted(uriPath)) {
            uriPath = StringHelper.concat(new String[]{"C:\\", uriPath});
        }
        if (!NameDecoder.isRooted(slidesPath)) {
            slidesPath = StringHelper.concat(new String[]{"C:\\", slidesPath});
        }
        if (!StringHelper.endsWith(slidesPath, "\\")) {
            slidesPath = StringHelper.concat(slidesPath, "\\");
        }
        return StringHelper.replace(ImageSourceResolver.normalize(new ImageSourceResolver(slidesPath).combine(new ImageSourceResolver(uriPath)).toString()), '\\', '/');
    }
}
