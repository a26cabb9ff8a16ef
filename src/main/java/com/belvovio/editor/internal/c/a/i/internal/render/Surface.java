package com.belvovio.editor.internal.c.a.i.internal.render;

import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 Base interface to work with surface data.
 */
public interface Surface extends BaseSurface, IDisposable {
    /**
     Image data.
     */
    @Override
    Node2 getImage();

    /**
     Mask data.
     */
    Node2 getMask();

    /**
     @return Image size.
     */
    @Override
    long getLength();

    /**
     @return Pixel resolver.
     */
    @Override
    Resolver getResolver();

    /**
     @return True if alpha channel expected for data.
     */
    boolean hasAlpha();

    /**
     @return Thumbnail section.
     */
    Node2 getThumbnail();

    /**
     @return Preview section.
     */
    Node2 getPreview();

    /**
     Performs closing iteration.
     */
    void flush();
}
