package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.fileformats.FileFormatUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.BmpFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.Format16Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.Format16384Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.Format16777216Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.Format2048Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.Format32Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.Format4Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.Format512Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.Format8388608Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.FormatFactory9;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.FormatFactory19;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.RasterFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of image creator descriptors.
 */
public final class ImageCreatorRegistry {
    /**
     * List order is priority. Lookups scan from the end, so a descriptor added later wins over
     * every earlier one.
     */
    private static final List<ImageCreatorDescriptor> descriptors = new ArrayList<ImageCreatorDescriptor>();

    /**
     * Guards every change to descriptors and the scans in getRegisteredFormats and
     * getFirstSupportedDescriptor.
     */
    private static final Object lock = new Object();

    static {
        // Built-in descriptors in ascending priority. Format16384Factory, added last, is the first
        // built-in tried, and anything registered later is tried before all of these.
        descriptors.add(new PixelSource());
        descriptors.add(new Format16Factory());
        descriptors.add(new Format16777216Factory());
        descriptors.add(new Format8388608Factory());
        descriptors.add(new Format32Factory());
        descriptors.add(new BmpFormat());
        descriptors.add(new FormatFactory19());
        descriptors.add(new Format4Factory());
        descriptors.add(new Format512Factory());
        descriptors.add(new Format2048Factory());
        descriptors.add(new FormatFactory9());
        descriptors.add(new RasterFormat());
        descriptors.add(new Format16384Factory());
    }

    private ImageCreatorRegistry() {
    }

    /**
     * Gets all registered file formats.
     *
     * @return The registered file formats.
     */
    public static long getRegisteredFormats() {
        long result = 0;
        synchronized (lock) {
            for (ImageCreatorDescriptor registeredDescriptor : descriptors) {
                // ORs the supported format of each descriptor. For example, formats 4 and 16 give
                // 20, so each format value is expected to be a bit flag.
                result |= registeredDescriptor.getSupportedFormat();
            }
        }

        return result;
    }

    /**
     * Gets the registered {@link ImageCreatorDescriptor}s.
     *
     * @return The registered {@link ImageCreatorDescriptor}s.
     */
    public static ImageCreatorDescriptor[] getRegisteredDescriptors() {
        // Returns the descriptors in list order, lowest priority first.
        return descriptors.toArray(new ImageCreatorDescriptor[0]);
    }

    /**
     * Registers the given {@link ImageCreatorDescriptor}.
     *
     * @param creatorDescriptor The {@link ImageCreatorDescriptor}.
     */
    public static void register(ImageCreatorDescriptor creatorDescriptor) {
        if (creatorDescriptor == null) {
            // A null descriptor raises NullPointerException here, not ArgumentNullException.
            throw new NullPointerException("creatorDescriptor");
        }

        synchronized (lock) {
            // Unlike registerCreator, this skips the single-format check and accepts duplicates.
            descriptors.add(creatorDescriptor);
        }
    }

    /**
     * Gets the first supported {@link ImageCreatorDescriptor} by given {@link ImageOptionsBase2}.All handlers are checked from the last
     * registered to the first according on registration order and the first is used
     * so the last registered has higher priority.
     *
     * @param imageOptions The image options.
     * @return The {@link ImageCreatorDescriptor}.
     */
    public static ImageCreatorDescriptor getFirstSupportedDescriptor(ImageOptionsBase2 imageOptions) {
        if (imageOptions == null) {
            throw new NullPointerException("imageOptions");
        }

        synchronized (lock) {
            // Walks from the newest descriptor to the oldest, so the last registered match is
            // returned.
            for (int i = descriptors.size() - 1; i >= 0; i--) {
                ImageCreatorDescriptor creatorDescriptor = descriptors.get(i);
                if (creatorDescriptor.canCreate(imageOptions)) {
                    return creatorDescriptor;
                }
            }

            // Returns null when no descriptor can create an image for these options.
            return null;
        }
    }
    /**
     * Creates a new instance from the highest-priority matching descriptor. Returns null when none
     * matches, and a null imageOptions throws NullPointerException.
     */
    public static ImageCreator createFirstSupportedCreator(ImageOptionsBase2 imageOptions) {
        ImageCreator result = null;
        ImageCreatorDescriptor descriptor = getFirstSupportedDescriptor(imageOptions);
        if (descriptor != null) {
            result = descriptor.createInstance();
        }

        return result;
    }
     /**
     * Registers a custom creator for its specific file format.
     * All registered handlers are checked from the last registered to
     * the first according to the registration order
     * so the last registered has higher priority.
     *
     * @param creatorDescriptor The {@link ImageCreatorDescriptor}.
     */
    public static void registerCreator(ImageCreatorDescriptor creatorDescriptor)
    {
        if (creatorDescriptor == null)
        {
            throw new NullPointerException("creatorDescriptor");
        }

        // Accepts only descriptors whose supported format FormatValidator reports as exactly one
        // format.
        if (!FileFormatUtils.isSingleFormat(creatorDescriptor.getSupportedFormat()))
        {
            throw new ArgumentException("Creator should support only single file format.", "creatorDescriptor");
        }

        synchronized (lock)
        {
            descriptors.add(creatorDescriptor);
        }
    }

    /**
     * Removes the creator from current registry.
     *
     * @param creatorDescriptor The {@link ImageCreatorDescriptor}.
     */
    public static void unregisterCreator(ImageCreatorDescriptor creatorDescriptor)
    {
        if (creatorDescriptor == null)
        {
            throw new NullPointerException("creatorDescriptor");
        }

        synchronized (lock)
        {
            // List.remove drops only the first equal entry, so a descriptor registered twice stays
            // once. An absent one is ignored, and built-in descriptors can be removed too.
            descriptors.remove(creatorDescriptor);
        }
    }

}
