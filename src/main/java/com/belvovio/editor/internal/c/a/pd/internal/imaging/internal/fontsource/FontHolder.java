/*
 * Base for disposable font collections that share a FontCache handle set by subclasses. getFonts
 * reads the family list under a lock on that handle. dispose calls releaseResources with true, and
 * finalization calls it with false. Once a subclass clears the handle, getFonts throws
 * ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts4.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

public  abstract  class FontHolder implements Disposable
{
    protected FontCache handle;

    public FontFamily[] getFonts()
    {
        if (this.handle == null)
            throw new ArgumentException("Parameter is not valid");
        // Locks the same object that subclasses lock while adding fonts, so a read waits for any
        // rebuild in progress.
        synchronized (this.handle)
        {
            return this.handle.getFontFamilies();
        }
    }

    @Override
    public void dispose()
    {
        this.releaseResources(true);
        GarbageCollector.touch(this);
    }

    /**
     * Empty here; subclasses override it to drop their own state.
     */
    protected void releaseResources(boolean disposing)
    {
    }

    @Override
    protected void finalize()
            throws Throwable {
        super.finalize();
        this.releaseResources(false);
    }

    public FontCache getHandle() {
        return handle;
    }
}
