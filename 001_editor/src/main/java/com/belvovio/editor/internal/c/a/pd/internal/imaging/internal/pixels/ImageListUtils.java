package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.EmptyArrayException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.imaging.internal.blocks.DataBlock2;
import com.belvovio.editor.internal.imaging.internal.blocks.UnsupportedBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.ImageItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.CachedImage;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ManualResetEvent;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitCallback;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadPool;

import java.util.Iterator;

/**
 * Internal helper utilities for Lists of images
 */
public final class ImageListUtils
{
    private ImageListUtils() { }

    /**
     * Finds <see cref="DataBlock2" /> by given predicate from given blocks
     *
     * @param blocks The blocks.
     * @param bitsPerPixel The bits per pixels.
     * @param predicate Data block filter predicate
     * @return <see cref="DataBlock2" /> found, an empty one for no blocks, or a new one.
     */
    public static DataBlock2 findImage(Iterable<DataBlock2> blocks, int bitsPerPixel, ColorOps.PredicateFunction<DataBlock2, Boolean> predicate) {
        // The input is copied into a list so its size can be checked. An empty input gives an
        // UnsupportedBlock, not a newly created block.
        ObjectList<DataBlock2> dataBlocks = new ObjectList<DataBlock2>(blocks);
        if (dataBlocks.size() == 0) {
            return new UnsupportedBlock(null, null, null);
        }

        // With a predicate, the filtered lookup supplies the block; without one, the first block
        // is taken. A null result is replaced below by a new block with the given bits per pixel.
        DataBlock2 image = predicate != null ?
                ConverterFactory.ofType(DataBlock2.class, dataBlocks).firstOrDefault(predicate) :
                ConverterFactory.ofType(DataBlock2.class, dataBlocks).firstOrDefault();
        if (image != null) {
            return image;
        } else {
            return DataBlock2.createBlock(null, null, null, bitsPerPixel);
        }
    }

    /**
     * Finds an <see cref="ImageItem" /> by given predicate from given images
     *
     * @param images The blocks.
     * @param predicate Data block filter predicate
     * @return <see cref="ImageItem" /> found or an new one.
     */
    public static ImageItem findImage(Iterable<ImageItem> images, ColorOps.PredicateFunction<ImageItem, Boolean> predicate) {
        ImageItem image = predicate != null ?
                ConverterFactory.ofType(ImageItem.class, images).firstOrDefault(predicate) :
                ConverterFactory.ofType(ImageItem.class, images).firstOrDefault();
        if (image != null) {
            return image;
        } else {
            // Unlike the DataBlock2 overload, there is no separate empty-input case here. Both no
            // match and no items give a new ImageItem(0).
            return new ImageItem(0);
        }
    }

    /**
     * Finds <see cref="DataBlock2" /> from given blocks
     *
     * @param blocks The blocks.
     * @param bitsPerPixel The bits per pixels.
     * @return <see cref="DataBlock2" /> found, an empty one for no blocks, or a new one.
     */
    public static DataBlock2 findImage(Iterable<DataBlock2> blocks, Integer bitsPerPixel) {
        // Unboxing the Integer means a null bitsPerPixel throws NullPointerException.
        return findImage(blocks, (int)bitsPerPixel, null);
    }

    /**
     * Finds an <see cref="ImageItem" /> from given images
     *
     * @param images The blocks.
     * @return <see cref="ImageItem" /> found or an new one.
     */
    public static ImageItem findImage(Iterable<ImageItem> images) {
        // The cast picks the ImageItem overload, because a bare null would match both this one and
        // the DataBlock2 overload that takes an Integer.
        return findImage(images, (ColorOps.PredicateFunction<ImageItem, Boolean>)null);
    }

    /**
     * Finds <see cref="DataBlock2" /> by given predicate from given blocks
     *
     * @param blocks The blocks.
     * @param bitsPerPixel The bits per pixels.
     * @param predicate Data block filter predicate
     * @return <see cref="DataBlock2" /> found, an empty one for no blocks, or null.
     */
    public static DataBlock2 findImageOrNull(Iterable<DataBlock2> blocks, int bitsPerPixel, ColorOps.PredicateFunction<DataBlock2, Boolean> predicate) {
        // This has the same empty-input rule as findImage, but it creates no fallback block, so a
        // lookup that finds nothing reaches the caller as null.
        ObjectList<DataBlock2> dataBlocks = new ObjectList<DataBlock2>(blocks);
        if (dataBlocks.size() == 0) {
            return new UnsupportedBlock(null, null, null);
        }

        return predicate != null ?
                ConverterFactory.ofType(DataBlock2.class, dataBlocks).firstOrDefault(predicate) :
                ConverterFactory.ofType(DataBlock2.class, dataBlocks).firstOrDefault();
    }

    // Queues the action for each value in [fromValue, toValue) and waits until all have run.
    public static void forEachParallel(int fromValue, int toValue, final IAction<Integer> action) {
        if (action == null) {
            throw new ArgumentNullException("The action is null");
        }

        ObjectList<ManualResetEvent> events = new ObjectList<ManualResetEvent>();
        // When fromValue >= toValue, nothing is queued and the method returns at once.
        for (int i = fromValue; i < toValue; i++) {
            // Each index gets its own unsignaled event, which the callback sets once the action
            // has run for that index.
            final ManualResetEvent[] handle = { new ManualResetEvent(false) };
            ThreadPool.queueUserWorkItem(new WaitCallback() {
                @Override
                public void invoke(Object state) {
                    action.invoke(TypeHelper.<Integer>cast(state, Integer.class));
                    handle[0].set();
                }
            }, i);

            events.addItem(handle[0]);
        }

        {
            // This returns only after every event has been signaled. Waiting in queue order is
            // enough because all of them must finish.
            Iterator<ManualResetEvent> iterator = events.iterator();
            try {
                while (iterator.hasNext()) {
                    ManualResetEvent e = iterator.next();
                    e.waitOne();
                }
            } finally {
                // The iterator is disposed even if a wait throws.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }
            }
        }
    }

    public static CachedImage lastElement(CachedImage[] cachedImages) {
        // A null array and an empty array both throw EmptyArrayException.
        if(cachedImages == null || cachedImages.length == 0)
            throw new EmptyArrayException("Array is empty");
        return cachedImages[cachedImages.length - 1];
    }
}
