/*
 * Keeps one process-wide list of ImageLoader instances, seeded at class load with five GIF block
 * loaders and changed only through register and unregister. findLoader wraps a stream in a
 * StreamContainer2 and runs canLoad on each loader, newest first, stopping at the first one that
 * accepts. loadImage runs that probe and then gives the chosen loader a fresh container over the
 * same stream. Every entry point is static and reads the same shared list, so a loader registered
 * later is probed first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageio;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.gifloaders.GifApplicationExtensionLoader;
import com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.gifloaders.GifCommentLoader;
import com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.gifloaders.GifGraphicsControlLoader;
import com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.gifloaders.GifImageDescriptorLoader;
import com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.gifloaders.GifPlainTextLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;

public final class ImageLoaderRegistry {

    /**
     * Order matters: stream probing walks this list from the end, so later additions are asked
     * first.
     */
    private static final ObjectList<ImageLoader> LOADERS = new ObjectList<ImageLoader>();

    static {
        LOADERS.addItem(new GifImageDescriptorLoader());
        LOADERS.addItem(new GifApplicationExtensionLoader());
        LOADERS.addItem(new GifCommentLoader());
        LOADERS.addItem(new GifGraphicsControlLoader());
        LOADERS.addItem(new GifPlainTextLoader());
    }

    private ImageLoaderRegistry() {
    }

    public static ImageLoader[] getLoaders() {
        return LOADERS.toArray(new ImageLoader[0]);
    }

    public static ImageLoader findLoaderByName(String name) {
        // Compares the name TypeResolver reports for each loader's type with name, ignoring case.
        // The loop runs backwards and keeps overwriting the match, so the result is the
        // earliest-registered match, or null when none matches.
        ImageLoader lastImageLoader = null;
        for (int i = LOADERS.size() - 1; i >= 0; i--) {
            ImageLoader imageLoader = LOADERS.get_Item(i);
            if (StringUtils.equalsIgnoreCase(TypeResolver.getTypeOf(imageLoader).getName(), name)) {
                lastImageLoader = imageLoader;
            }
        }
        return lastImageLoader;
    }

    public static ImageLoader findLoader(Stream2 stream) {
        ImageLoader imageLoader = null;
        StreamContainer2 container = new StreamContainer2(stream);
        try {
            for (int i = LOADERS.size() - 1; i >= 0; i--) {
                ImageLoader currentLoader = LOADERS.get_Item(i);
                // Each probe starts at the beginning, since an earlier canLoad call may have read
                // ahead.
                container.seekBegin();
                if (currentLoader.canLoad(container)) {
                    imageLoader = currentLoader;
                    break;
                }
            }
            // Leaves the container rewound after the scan whether or not a loader was found; a
            // null result means no loader accepted the stream.
            container.seekBegin();
            return imageLoader;
        } finally {
            // Closes the probing container even if canLoad throws.
            container.close();
        }
    }

    public static ImageLoader findLoader(InputStream stream) {
        return findLoader(Stream2.fromJava(stream));
    }

    static ImageSaver loadImage(Stream2 stream, ColorPalette3 colorPalette3) {
        ImageSaver lastResult = null;

        // A null loader makes this return null without reading further.
        ImageLoader loader = findLoader(stream);
        if (loader != null) {
            StreamContainer2 container = new StreamContainer2(stream);
            try {
                lastResult = loader.load(container, colorPalette3);
            } finally {
                container.close();
            }
        }
        return lastResult;
    }

    public static ImageSaver loadImage(InputStream stream, ColorPalette3 colorPalette3) {
        return loadImage(Stream2.fromJava(stream), colorPalette3);
    }

    /**
     * Added loaders go to the end of the list, so findLoader tries them before the built-in GIF
     * loaders; null is rejected with ArgumentNullException.
     */
    public static void register(ImageLoader openerDescriptor) {
        if (openerDescriptor == null) {
            throw new ArgumentNullException("openerDescriptor");
        }

        LOADERS.addItem(openerDescriptor);
    }

    public static void unregister(ImageLoader openerDescriptor) {
        if (openerDescriptor == null) {
            throw new ArgumentNullException("openerDescriptor");
        }
        LOADERS.removeItem(openerDescriptor);
    }
}
