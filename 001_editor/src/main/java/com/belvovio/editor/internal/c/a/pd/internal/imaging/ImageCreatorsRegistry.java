/*
 * Keeps a process-wide list of image creator descriptors and picks the one that will build an
 * image for the given options. A static block seeds ten built-in descriptors. register and
 * registerCreator append more, and unregisterCreator removes one. Lookup walks the list from its
 * end, so the most recently added descriptor that accepts the options wins over earlier ones and
 * over the built-ins. createFirstSupportedCreator combines that lookup with createInstance, and
 * getRegisteredFormats merges the format flags of all descriptors into one value. Adding, removing
 * and scanning are synchronized on the shared lock object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.extensions.FileFormatExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.creators.ImageCreatorDescriptor10;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.creators.ImageCreatorDescriptor12;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.creators.ImageCreatorDescriptor14;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.creators.ImageCreatorDescriptor17;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.creators.ImageCreatorDescriptor19;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.creators.ImageCreatorDescriptor2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.creators.ImageCreatorDescriptor21;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.creators.ImageCreatorDescriptor4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.creators.ImageCreatorDescriptor6;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.creators.ImageCreatorDescriptor8;

import java.util.ArrayList;
import java.util.List;

/**
    Registry for image creators.
*/
public class ImageCreatorsRegistry {
    ///Image creators.
    private static final List<IImageCreatorDescriptor> descriptors;
    /**
     * Monitor used by the methods that add to, remove from or scan descriptors.
     */
    private static Object lock = new Object();

    static {
        // Order matters because lookups scan backwards: ImageCreatorDescriptor4, added last, is
        // tried first, and ImageCreatorDescriptor10 is tried last.
        descriptors = new ArrayList<IImageCreatorDescriptor>();
        descriptors.add(new ImageCreatorDescriptor10());
        descriptors.add(new ImageCreatorDescriptor12());
        descriptors.add(new ImageCreatorDescriptor19());
        descriptors.add(new ImageCreatorDescriptor2());
        descriptors.add(new ImageCreatorDescriptor14());
        descriptors.add(new ImageCreatorDescriptor6());
        descriptors.add(new ImageCreatorDescriptor8());
        descriptors.add(new ImageCreatorDescriptor21());
        descriptors.add(new ImageCreatorDescriptor17());
        descriptors.add(new ImageCreatorDescriptor4());
    }

    /**
        Gets supported formats by registered creators.
        @return Combined supported formats.
    */
    public static long getRegisteredFormats() {
        // Formats are bit flags combined with OR; for example, descriptors reporting 0x2 and 0x8
        // give 0xA. An empty list returns 0.
        long value = 0;
        synchronized (lock) {
            for (IImageCreatorDescriptor descriptor : descriptors) {
                value |= descriptor.getSupportedFormat();
            }
        }
        return value;
    }

    /**
        Gets registered descriptors.
        @return Descriptors array.
    */
    public static IImageCreatorDescriptor[] getRegisteredDescriptors() {
        // Returns a new array, so adding to or removing from the list later does not change an
        // array already returned.
        return descriptors.toArray(new IImageCreatorDescriptor[]{});
    }

    /**
        Registers new image creator descriptor.
        @param creatorDescriptor Image creator descriptor.
    */
    public static void register(IImageCreatorDescriptor creatorDescriptor) {
        // Unlike registerCreator, this accepts a descriptor that supports several formats. Neither
        // method checks for duplicates, so the same descriptor can be added twice.
        if (creatorDescriptor == null) {
            throw new NullPointerException("creatorDescriptor");
        }

        synchronized (lock) {
            descriptors.add(creatorDescriptor);
        }
    }

    /**
        Gets first supported descriptor.
        @param imageOptions The image options.
        @return First supported descriptor. If there is no descriptor, null is returned.
    */
    public static IImageCreatorDescriptor getFirstSupportedDescriptor(ImageOptionsBase imageOptions) {
        if (imageOptions == null) {
            throw new NullPointerException("imageOptions");
        }

        synchronized (lock) {
            // Walks from the last index down, so a later registration shadows earlier descriptors
            // that also accept the same options.
            for (int i = descriptors.size() - 1; i >= 0; i--) {
                IImageCreatorDescriptor descriptor = descriptors.get(i);
                if (descriptor.canCreate(imageOptions))
                    return descriptor;
            }
        }

        return null;
    }

    /**
        Creates first supported creator.
        @param imageOptions Image options.
        @return First supported image creator.
    */
    public static IImageCreator createFirstSupportedCreator(ImageOptionsBase imageOptions) {
        // Stays null when no descriptor accepts the options, so callers must check the result.
        IImageCreator creator = null;
        IImageCreatorDescriptor descriptor = getFirstSupportedDescriptor(imageOptions);
        if (descriptor != null) {
            creator = descriptor.createInstance();
        }
        return creator;
    }

    /**
        Registers new creator descriptor.
        @param creatorDescriptor Descriptor.
    */
    public static void registerCreator(IImageCreatorDescriptor creatorDescriptor) {
        if (creatorDescriptor == null) {
            throw new NullPointerException("creatorDescriptor");
        }
        // Rejects a descriptor whose format value does not define exactly one file format, as
        // judged by FileFormatExtensions.isSingleFormatDefined.
        if (!FileFormatExtensions.isSingleFormatDefined(creatorDescriptor.getSupportedFormat())) {
            throw new ArgumentException("Creator should support only single file format.", "creatorDescriptor");
        }

        synchronized (lock) {
            descriptors.add(creatorDescriptor);
        }
    }

    /**
        Unregisters creators descriptor.
        @param creatorDescriptor Descriptor.
    */
    public static void unregisterCreator(IImageCreatorDescriptor creatorDescriptor) {
        if (creatorDescriptor == null) {
            throw new NullPointerException("creatorDescriptor");
        }

        synchronized (lock) {
            // List.remove drops only the first equal entry, so a descriptor added twice stays
            // registered once; if it is absent, the list is left unchanged.
            descriptors.remove(creatorDescriptor);
        }
    }
}
