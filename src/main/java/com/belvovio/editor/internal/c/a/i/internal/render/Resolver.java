package com.belvovio.editor.internal.c.a.i.internal.render;

import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

/**
 The pixel resolver definition. Provides method to resolve data color.
 */
public interface Resolver {
    /**
     Resolves pixel color code.

     @param pixel Pixel information.
     @return Pixel color.
     */
    short resolve(Node2 pixel);
}
