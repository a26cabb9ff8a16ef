package com.belvovio.editor.internal.c.a.i.internal.render;

import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

/**
 Surface factory.
 */
public interface SurfaceFactory {
    /**
     Opens surface.

     @param data Image data.
     @param size Image size.
     @param resolver Pixel resolver.
     @return Instance of Surface.
     */
    Surface openSurface(Node2 data, long size, Resolver resolver);

    /**
     Opens canvas.

     @param data Image data.
     @param size Image size.
     @param resolver Pixel resolver.
     @return Instance of Canvas.
     */
    Canvas openCanvas(Node2 data, long size, Resolver resolver);
}
