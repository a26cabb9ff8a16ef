package com.belvovio.editor.internal.c.a.i.internal.render;

import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 Base interface to work with canvas data.
 */
public interface Canvas extends BaseSurface, IDisposable {
    /**
     Image data.
     */
    @Override
    Node2 getImage();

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
     Layer section.
     */
    Node2 getLayer();

    /**
     Overlay section.
     */
    Node2 getOverlay();

    /**
     Background section.
     */
    Node2 getBackground();

    /**
     Foreground section.
     */
    Node2 getForeground();

    /**
     Shadow section.
     */
    Node2 getShadow();

    /**
     Highlight section.
     */
    Node2 getHighlight();

    /**
     Border section.
     */
    Node2 getBorder();

    /**
     Caption section.
     */
    Node2 getCaption();
}
