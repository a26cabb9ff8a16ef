package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.c.a.i.FileStreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.descriptors.LoaderDescriptor;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.descriptors.ReaderDescriptor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 *         Manages all registered image readers.
 */
public final class ReaderRegistry {
    private ReaderRegistry() {
    }

    /**
     * Gets a list of IDs of all registered readers.
     */
    public static List<Long> getReaderIds() {
        List<Long> result = new List<Long>();
        return result;
    }

    /**
     * Always empty, so getBitDepth finds no reader and falls back to detecting the depth directly.
     */
    public static ReaderDescriptor[] getReaders() {
        return new ReaderDescriptor[]{};
    }

    /**
     * Finds an image reader descriptor that supports the loading of the
     * specified image.
     * 
     * @param imageStream
     *            the stream with the image
     * @return The reader descriptor that supports the loading of the image or
     *         <c>null</c> if there is no such a reader descriptor.
     */
    public static ReaderDescriptor findReader(Stream imageStream, LoadOptions2 options) {
        return findReader(imageStream, options, true);
    }

    /**
     * Always returns null whatever the stream or flag, so isSupportedStream reports false.
     */
    public static ReaderDescriptor findReader(Stream imageStream, LoadOptions2 options,
                               boolean allowCustomCode) {
        ReaderDescriptor result = null;
        return result;
    }

    public static LoaderDescriptor findReaderFactory(Stream imageStream, LoadOptions2 loadOptions) {
        return findReaderFactory(imageStream, loadOptions, true);
    }

    /**
     * Always returns null, so loadImage always takes its not-found path.
     */
    public static LoaderDescriptor findReaderFactory(Stream imageStream, LoadOptions2 loadOptions, boolean allowCustomCode) {
        return null;
    }

    public static Nullable<Integer> probeFormat(FileStreamContainer filename) {
        Nullable<Integer> result = new Nullable<Integer>();
        return result;
    }
}
