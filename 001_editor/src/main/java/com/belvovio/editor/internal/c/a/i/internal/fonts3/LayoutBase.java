package com.belvovio.editor.internal.c.a.i.internal.fonts3;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.font.registry.FontCollection2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Base class for all font layout implementations.
 * 
 * <p>This class provides common functionality for managing font resources and
 * disposal of layout objects.
 */
public abstract class LayoutBase implements IDisposable {

    /**
     * Synchronization lock for thread-safe operations
     */
    protected final Object syncLock = new Object();
    
    /**
     * Font collection for glyph rendering
     */
    protected FontCollection2 glyphStore;

    /**
     * Gets the font families.
     * @return The font families.
     */
    public FontFamily[] getGlyphs() {
        // Callers must assign glyphStore before asking for families. Until then this throws
        // ArgumentException instead of returning null or an empty array.
        if (glyphStore == null) {
            throw new ArgumentException("Parameter is not valid");
        }
        // The null check above runs outside the lock, so only the read of the families is
        // serialized through syncLock.
        synchronized (syncLock) {
            return glyphStore.getFamilies();
        }
    }

    /**
     * Dispose Layout.
     */
    @Override
    public void dispose() {
        // Passes true so overrides can tell an explicit dispose from finalization.
        this.onDispose(true);
        // Keeps this object reachable until onDispose has returned, so the finalizer cannot start
        // while disposal is still running.
        MemoryManager.keepAlive(this);
    }

    /**
     * Protected dispose method.
     * @param disposing The disposing flag
     */
    protected void onDispose(boolean disposing) {
        
    }

    /**
     * Allow layout to free resources before the object is reclaimed by garbage collection.
     */
    @Override
    protected void finalize() throws Throwable {
        // Passes false. Overrides should then free only their own resources, because other objects
        // may already have been finalized.
        this.onDispose(false);
        super.finalize();
    }

    /**
     * Gets the font collection for this layout.
     * @return The font collection
     */
    public FontCollection2 getGlyphStore() {
        return glyphStore;
    }
}
