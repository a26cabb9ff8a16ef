/*
 * Keeps a process-wide registry, guarded by lock, of aS bindings that currently carry a loader
 * wrapper, plus the disposable loaders each binding has taken on. bindLoader either attaches a
 * loader through updateBinding or detaches the binding and disposes its owned loaders.
 * invalidateLoaders checks whether any binding for an image holds the other wrapper kind from the
 * one m.a now selects; if so, refreshLoaders rebuilds every such binding, and every binding whose
 * image is null, from its wrapper's own loader. updateBinding is called only while lock is held.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.imaging.aR;
import com.belvovio.editor.internal.c.a.i.internal.imaging.aS;
import com.belvovio.editor.internal.c.a.i.internal.imaging.aT;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ap;
import com.belvovio.editor.internal.c.a.i.internal.imaging.cB;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ce;
import com.belvovio.editor.internal.c.a.i.internal.imaging.m;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PixelLoaderCache {
    private PixelLoaderCache() {
    }

    /**
     * Used as a set: each key maps to itself, so only the key set matters.
     */
    private static final HashMap<Object, Object> bindings = new HashMap<Object, Object>();
    /**
     * Per binding, the IDisposable loaders passed in for it, each held at most once and disposed
     * when the binding is dropped.
     */
    private static final HashMap<Object, List<Object>> ownedDisposables = new HashMap<Object, List<Object>>();
    /**
     * Guards both maps; every path that reads or changes them enters this monitor first.
     */
    public static final Object lock = new Object();

    /**
     * A null loader detaches the binding and clears its wrapper; any other loader goes to
     * updateBinding, which may still drop the binding if its image is null or disposed.
     */
    public static void bindLoader(aS binding, Object loader,
            HashMap<com.belvovio.editor.internal.c.a.i.internal.nu.am, ce> currentTasks) {
        synchronized (lock) {
            if (loader == null) {
                if (ownedDisposables.containsKey(binding)) {
                    for (Object owned : ownedDisposables.get(binding)) {
                        if (owned instanceof IDisposable) {
                            IDisposable disposable = (IDisposable) ((owned instanceof IDisposable) ? owned : null);
                            // A loader whose identity matches a running task's value is left
                            // undisposed, but its entry is still dropped from the owned list
                            // below.
                            if (!isUsedByTask(disposable, currentTasks)) {
                                disposable.dispose();
                            }
                        }
                    }
                    ownedDisposables.remove(binding);
                }
                bindings.remove(binding);
                binding.a(null);
                return;
            }
            updateBinding(binding, loader);
        }
    }

    /**
     * Compares by reference against each task value's a(); an empty task map always yields false.
     */
    public static boolean isUsedByTask(Object obj,
            HashMap<com.belvovio.editor.internal.c.a.i.internal.nu.am, ce> currentTasks) {
        for (Map.Entry<com.belvovio.editor.internal.c.a.i.internal.nu.am, ce> entry : currentTasks.entrySet()) {
            Object tag = entry.getValue().a();
            if (tag == obj) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is set under the lock, but refreshLoaders runs after the lock is released. It takes
     * the lock again and rescans all bindings, not only this image's.
     */
    public static void invalidateLoaders(Object image) {
        boolean found = false;
        synchronized (lock) {
            for (Iterator<Object> it = bindings.keySet().iterator(); it.hasNext(); ) {
                aS loader = (aS) it.next();
                RasterImage loaderImage = loader.a();
                if (com.belvovio.editor.internal.c.a.i.internal.nu.aD.b(loaderImage, image)) {
                    aR loaderWrapper = loader.b();
                    boolean raster = m.a(loaderImage);
                    // the wrapper kind no longer matches what the image requires
                    if ((raster && (loaderWrapper instanceof aT)) || (!raster && !(loaderWrapper instanceof aT))) {
                        found = true;
                    }
                }
            }
        }
        if (found) {
            refreshLoaders();
        }
    }

    /**
     * Bindings with a null image are always selected. updateBinding then removes them and disposes
     * their owned loaders.
     */
    static void refreshLoaders() {
        synchronized (lock) {
            List<aS> cached = new ArrayList<aS>();
            Iterator<Object> it = bindings.keySet().iterator();
            try {
                while (it.hasNext()) {
                    aS loader = (aS) it.next();
                    RasterImage loaderImage = loader.a();
                    if (loaderImage == null) {
                        cached.add(loader);
                    } else {
                        aR loaderWrapper = loader.b();
                        boolean raster = m.a(loaderImage);
                        if ((raster && (loaderWrapper instanceof aT)) || (!raster && !(loaderWrapper instanceof aT))) {
                            cached.add(loader);
                        }
                    }
                }
            } finally {
                if (it instanceof IDisposable)
                    ((IDisposable) ((it instanceof IDisposable) ? it : null)).dispose();
            }
            // Selected bindings are collected first because updateBinding may remove keys from
            // bindings, which would break the live key-set iteration.
            for (aS item : cached) {
                updateBinding(item, item.b().c());
            }
        }
    }

    /**
     * Ignores the requested region and points: it transforms the whole image bounds in the given
     * buffer and writes the result back with saveArgb32Pixels.
     */
    private static class CachedPixelLoader implements IPartialArgb32PixelLoader {
        private final RasterImage image;
        private final int hashKey;
        public CachedPixelLoader(RasterImage rasterImage, int hashCodeKey) {
            this.image = rasterImage;
            this.hashKey = hashCodeKey;
        }

        @Override
        public final void process(Rectangle region, int[] pixels, Point start, Point end) {
            RasterImage loader = this.image;
            int key = this.hashKey;
            com.belvovio.editor.internal.c.a.i.internal.kA.a transform = cB.a(loader, key);
            Rectangle bounds = loader.getBounds();
            transform.a(bounds, pixels, bounds);
            loader.saveArgb32Pixels(bounds, pixels);
        }
    }

    /**
     * When m.a(image) is true, the wrapper is an aR. Otherwise it is an aT, and a gG.e loader is
     * replaced by its ap source. A null or disposed image removes the binding and disposes every
     * owned loader, including ones a task may still use.
     */
    private static void updateBinding(aS binding, Object loader) {
        RasterImage image = binding.a();
        if (image != null && !image.getDisposed()) {
            aR loaderWrapper;
            if (m.a(image)) {
                loaderWrapper = new aR(image, (IRasterImageArgb32PixelLoader) loader);
                image.z();
            } else {
                loaderWrapper = new aT(image, (IRasterImageArgb32PixelLoader) loader);
                if (loader instanceof com.belvovio.editor.internal.c.a.i.internal.gG.e) {
                    ap sourceLoader = ((com.belvovio.editor.internal.c.a.i.internal.gG.e) loader).a(image);
                    loaderWrapper = new aT(image, sourceLoader);
                    image.z();
                    // rewrites the image pixels through the cached transform
                    CachedPixelLoader cacheLoader = new CachedPixelLoader(image, image.hashCode() ^ cB.a.hashCode());
                    image.loadPartialArgb32Pixels(image.getBounds(), cacheLoader);
                }
            }
            bindings.put(binding, binding);
            binding.a(loaderWrapper);
            if (loader instanceof IDisposable) {
                IDisposable disposable = (IDisposable) ((loader instanceof IDisposable) ? loader : null);
                List<Object> disposes;
                if (ownedDisposables.containsKey(binding)) {
                    disposes = ownedDisposables.get(binding);
                } else {
                    disposes = new ArrayList<Object>();
                    ownedDisposables.put(binding, disposes);
                }
                // Rebinding with the same loader does not add a second entry, so it is disposed
                // only once.
                if (!disposes.contains(disposable)) {
                    disposes.add(disposable);
                }
            }
            return;
        }
        bindings.remove(binding);
        List<Object> disposables = ownedDisposables.get(binding);
        if (disposables != null) {
            for (Object disposable : disposables) {
                if (disposable instanceof IDisposable) {
                    ((IDisposable) ((disposable instanceof IDisposable) ? disposable : null)).dispose();
                }
            }
            disposables.clear();
            ownedDisposables.remove(binding);
        }
    }
}
