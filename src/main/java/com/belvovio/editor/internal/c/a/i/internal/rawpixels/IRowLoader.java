package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;

/**
 * The rows of a PSD image as a partial ARGB32 pixel loader: initialized once (its buffers
 * allocated) before the first region, disposed when all regions are done.
 */
public interface IRowLoader extends IPartialArgb32PixelLoader, IDisposable {

    void initialize();
}
