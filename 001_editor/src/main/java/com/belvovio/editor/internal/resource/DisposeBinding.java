/*
 * Keeps, per image context, the renderer built on its surface and the disposable surfaces it was
 * bound to, in static maps guarded by one lock. Binding attaches a new renderer. Unbinding removes
 * the entries, clears the holder and disposes the owner, then disposes the collected surfaces
 * after the lock is released.
 */
package com.belvovio.editor.internal.resource;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pixels3.PixelRenderer;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.pixels3.RasterImageContext;
import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Binds Renderer Surface to the image resource
 */
public class DisposeBinding {
    /**
     * Maps each bound image context to itself; unbinding removes the entry.
     */
    private final static Dictionary<Object, Object> bindings = new Dictionary<Object, Object>();
    /**
     * Disposable surfaces bound to each image context, held until that context is unbound.
     */
    private final static Dictionary<Object, List<Object>> disposables = new Dictionary<Object, List<Object>>();
    private final static Object lockObject = new Object();

    /**
     * Binds renderer surface to the image resource
     *
     * @param surface null to unbind
     */
    public static void bind(RasterImageContext image, Object surface) {
        // Holds at most one element, the removed per-image list, which the loop below casts back
        // to List.
        List themeToDispose = new List<>();
        synchronized (lockObject) {
            if (surface == null) {
                if (disposables.containsKey(image)) {
                    themeToDispose.addItem((List<Object>) disposables.get_Item(image));
                    disposables.removeItemByKey(image);
                }
                bindings.removeItemByKey(image);
                image.setSurfaceHolder(null);
                // The owner is disposed even when the image had no binding or disposables.
                image.getOwner().dispose();
            } else {
                attach(image, surface);
            }
        }
        Iterator iterator = themeToDispose.iterator();
        try {
            while (iterator.hasNext()) {
                Iterator itemIterator = ((List) iterator.next()).iterator();
                try {
                    while (itemIterator.hasNext()) {
                        ((IDisposable) itemIterator.next()).dispose();
                    }
                } finally {
                    if (TypeHelper.isType(itemIterator, IDisposable.class)) {
                        ((IDisposable) itemIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * The caller must hold lockObject because this updates the shared maps; bind calls it only
     * inside its synchronized block. A surface that is not a RasterSurface fails the cast before
     * any map changes.
     */
    private static void attach(RasterImageContext image, Object surface) {
        RasterImage2 context = image.getOwner();
        PixelRenderer renderer = new PixelRenderer(context, (RasterSurface) surface);
        bindings.set_Item(image, image);
        image.setSurfaceHolder(renderer);
        IDisposable disposable = TypeHelper.asType(surface, IDisposable.class);
        if (disposable != null) {
            List<Object> d;
            // The list is created for the first disposable surface. The same surface bound twice
            // is stored once, so it is disposed once on unbind.
            if (disposables.containsKey(image)) {
                d = disposables.get_Item(image);
            } else {
                d = new List<Object>();
                disposables.set_Item(image, d);
            }
            if (!d.containsItem(disposable)) {
                d.addItem(disposable);
            }
        }
    }
}
