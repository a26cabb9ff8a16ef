package com.belvovio.editor.internal.c.a.i.internal.render;

import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 Base surface.
 */
public interface BaseSurface extends IDisposable {
    /**
     Image data.
     */
    Node2 getImage();

    /**
     @return Image size.
     */
    long getLength();

    /**
     @return Pixel resolver.
     */
    Resolver getResolver();
}
