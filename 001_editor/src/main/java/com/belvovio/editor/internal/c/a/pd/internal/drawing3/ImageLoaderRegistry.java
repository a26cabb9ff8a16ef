/*
 * Keeps a process-wide, ordered list of image loader factories and picks one by type name, by file
 * format or by probing a stream. The static block seeds the list; register and registerLoader
 * append to it, and unregisterLoader removes from it. Every change to the list and every lookup
 * except getRegisteredDescriptors runs under the single lock object. Stream probing walks the list
 * from its last entry back, asks each factory's canLoad on a rewound container, and createLoader
 * turns the chosen factory into a new ImageLoader, so factories appended later are probed before
 * the built-in ones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.fileformats.FileFormatUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.imaging.internal.loaders.BmpLoaderDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.CadObject;
import com.belvovio.editor.internal.imaging.internal.loaders.CodecLoaderDescriptor;
import com.belvovio.editor.internal.imaging.internal.loaders.EmfLoaderDescriptor;
import com.belvovio.editor.internal.imaging.internal.loaders.ExifLoaderInfo;
import com.belvovio.editor.internal.imaging.internal.loaders.GifLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.LoaderDescriptor2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.LoaderDescriptor28;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.LoaderDescriptor30;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.LoaderDescriptor4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.LoaderDescriptor44;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.LoaderDescriptor46;
import com.belvovio.editor.internal.imaging.internal.loaders.PngLoaderDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.RawDataSettings2;
import com.belvovio.editor.internal.imaging.internal.loaders.TgaCachedFactory;
import com.belvovio.editor.internal.imaging.internal.loaders.TgaLoaderFactory;
import com.belvovio.editor.internal.imaging.internal.loaders.TiffLoaderFactory;
import com.belvovio.editor.internal.imaging.internal.loaders.TiffLoaderInfo;
import com.belvovio.editor.internal.imaging.internal.loaders.TwoSignatureLoaderFactory;
import com.belvovio.editor.internal.imaging.internal.loaders.WmfLoaderDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.streams.ResettableStream;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ImageLoaderRegistry {

    /**
     * Registration order matters: stream probing favours later entries, while the by-name and
     * by-format lookups favour earlier ones.
     */
    private static final List<ImageLoaderFactory> loaders;

    /**
     * Guards loaders for every change and for every lookup except getRegisteredDescriptors.
     */
    private static final Object lock = new Object();

    static {
        // Seed order of the built-in factories; since stream probing starts from the end,
        // LoaderDescriptor4 is asked first and TgaCachedFactory last.
        loaders = new ArrayList<>();
        loaders.add(new TgaCachedFactory());
        loaders.add(new RawDataSettings2());
        loaders.add(new CadObject());
        loaders.add(new TgaLoaderFactory());
        loaders.add(new PngLoaderDescriptor());
        loaders.add(new LoaderDescriptor46());
        loaders.add(new TiffLoaderFactory());
        loaders.add(new BmpLoaderDescriptor());
        loaders.add(new GifLoaderFactory());
        loaders.add(new LoaderDescriptor44());
        loaders.add(new CodecLoaderDescriptor());
        loaders.add(new ExifLoaderInfo());
        loaders.add(new EmfLoaderDescriptor());
        loaders.add(new WmfLoaderDescriptor());
        loaders.add(new TwoSignatureLoaderFactory());
        loaders.add(new TiffLoaderInfo());
        loaders.add(new LoaderDescriptor2());
        loaders.add(new LoaderDescriptor28());
        loaders.add(new LoaderDescriptor30());
        loaders.add(new LoaderDescriptor4());
    }

    private ImageLoaderRegistry()
    {
    }

    public static long getRegisteredFormats()
    {

        // Bitwise OR of every factory's format flags; factories reporting 0b0010 and 0b1000 give
        // 0b1010, and an empty list gives 0.
        long formats = 0;
        synchronized (lock) {
            for (ImageLoaderFactory factory : loaders) {
                formats = (formats | factory.getSupportedFormat());
            }
        }
        return formats;
    }

    public static ImageLoaderFactory[] getRegisteredDescriptors()
    {
        // The array is a snapshot taken without holding lock, so later registrations do not change
        // it.
        return loaders.toArray(new ImageLoaderFactory[0]);
    }

    /**
     * Unlike registerLoader, this appends without checking that the factory reports a single
     * format, and the same factory can be added more than once.
     */
    public static void register(ImageLoaderFactory loaderDescriptor)
    {
        if (loaderDescriptor == null) {
            throw new NullPointerException("loaderDescriptor");
        }

        synchronized (lock) {
            loaders.add(loaderDescriptor);
        }
    }

    public static ImageLoaderFactory getFirstSupportedDescriptorByTypeName(String typeName)
    {
        ImageLoaderFactory result = null;

        synchronized (lock) {
            // The loop runs from the end down to index 0 without breaking, so each match
            // overwrites result and the lowest-index match wins; with matches at indices 3 and 7,
            // result ends as the entry at index 3. Returns null when no class name equals
            // typeName.
            for (int i = loaders.size() - 1; i >= 0; i--) {
                ImageLoaderFactory candidate = loaders.get(i);
                if (StringUtils.equals(TypeResolver.getTypeOf(candidate).getName(), typeName))
                    result = candidate;
            }
        }

        return result;
    }

    public static ImageLoaderFactory getFirstSupportedDescriptorByFileFormat(long format)
    {
        ImageLoaderFactory result = null;

        synchronized (lock) {
            for (int i = loaders.size() - 1; i >= 0; i--) {
                ImageLoaderFactory candidate = loaders.get(i);

                // Format values are compared for exact equality, so a factory reporting a combined
                // mask matches only that same mask and not one flag inside it; as in the name
                // lookup, the lowest-index match is returned.
                if (candidate.getSupportedFormat() == format)
                    result = candidate;
            }
        }
        return result;
    }

    public static ImageLoaderFactory getFirstSupportedDescriptor(InputStream stream, ImageLoadOptions loadOptions)
    {
        // Adapts the Java stream and probes with skipStream set to true.
        return findFirstSupportedDescriptor(Stream2.fromJava(stream), loadOptions);
    }

    public static ImageLoaderFactory findFirstSupportedDescriptor(Stream2 stream, ImageLoadOptions loadOptions) {

        return findFirstSupportedDescriptor(stream, loadOptions, true);
    }
    /**
     * Returns null when no factory accepts the stream; an exception thrown by canLoad propagates
     * once the finally block has released and disposed the container.
     */
    public static ImageLoaderFactory findFirstSupportedDescriptor(Stream2 stream, ImageLoadOptions loadOptions, boolean skipStream) {
        ImageLoaderFactory result = null;

        synchronized (lock) {
            synchronized (SharedStream.syncRootOrDefault(stream, new Object())) {
                SharedStream[] sharedStreamRefA = new SharedStream[]{null};

                boolean tempVar = SharedStream.findSharedStream(stream, sharedStreamRefA);
                SharedStream sharedStream = sharedStreamRefA[0];
                // Only a live shared stream over a resettable base is set back to position 0 here;
                // other streams are not repositioned at this step.
                if (tempVar && sharedStream.getBaseStream() instanceof ResettableStream && !sharedStream.isDisposed()) {
                    stream.setPosition(0);
                }

                // One container is shared by every candidate, so each probe starts with seekBegin
                // to undo the reads made by the previous canLoad.
                StreamContainer2 container = new StreamContainer2(stream);
                int i = 0;
                try {
                    // Most recently registered descriptors are tried first.
                    i = loaders.size() - 1;
                    while (i >= 0) {
                        ImageLoaderFactory candidate = loaders.get(i);
                        synchronized (container.getSyncRoot()) {
                            container.seekBegin();
                            // Breaking on the first acceptance means the highest-index accepting
                            // factory wins, the opposite of the by-name and by-format lookups.
                            if (candidate.canLoad(container, loadOptions)) {
                                result = candidate;
                                break;
                            }
                        }
                        i--;
                    }
                } finally {
                    synchronized (container.getSyncRoot()) {
                        // When the container does not dispose the stream itself and skipStream is
                        // true, the shared stream found for the container is handed back to
                        // StreamManager; with skipStream false it is left to the caller.
                        if (!container.isStreamDisposedOnClose() && skipStream) {
                            SharedStream[] sharedStreamRefB = new SharedStream[]{null};

                            boolean tempVar2 = SharedStream.findSharedStream(container, sharedStreamRefB);
                            SharedStream sharedStreamB = sharedStreamRefB[0];
                            if (tempVar2) {
                                StreamManager.getInstance().release(sharedStreamB);
                            }
                        }
                    }

                    // The container is rewound once more before it is disposed, whether or not a
                    // factory matched.
                    container.seekBegin();

                    container.dispose();
                }
            }
        }

        return result;
    }

    public static ImageLoader createFirstSupportedLoader(InputStream stream, ImageLoadOptions loadOptions)
    {
        return createLoader(Stream2.fromJava(stream), loadOptions, true);
    }

    public static ImageLoader createLoader(Stream2 stream, ImageLoadOptions loadOptions, boolean skipStream) {

        ImageLoader result = null;
        // Each call creates a fresh ImageLoader from the chosen factory; the result is null when
        // no factory accepts the stream.
        ImageLoaderFactory imageLoaderDescriptor = findFirstSupportedDescriptor(stream, loadOptions, skipStream);
        if (imageLoaderDescriptor != null)
            result = imageLoaderDescriptor.createInstance();

        return result;
    }

    public static void registerLoader(ImageLoaderFactory loaderDescriptor)
    {
        if (loaderDescriptor == null) {
            throw new NullPointerException("loaderDescriptor");
        }

        // The null check runs first, so a null argument reports NullPointerException rather than
        // ArgumentException; factories that FileFormatUtils.isSingleFormat rejects are never
        // added.
        if (!FileFormatUtils.isSingleFormat(loaderDescriptor.getSupportedFormat()))
            throw new ArgumentException("Loader should support only single file format.", "loaderDescriptor");

        synchronized (lock) {
            loaders.add(loaderDescriptor);
        }
    }

    public static void unregisterLoader(ImageLoaderFactory loaderDescriptor)
    {
        if (loaderDescriptor == null) {
            throw new NullPointerException("loaderDescriptor");
        }

        synchronized (lock) {
            // List.remove drops only the first equal entry, so a factory registered twice stays in
            // the list once; removing a factory that was never registered changes nothing.
            loaders.remove(loaderDescriptor);
        }
    }
}
