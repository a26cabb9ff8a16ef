/*
 * Exposes a compositor, text settings, a renderer and a font store.
 */
package com.belvovio.editor.internal.cmap;

public interface ResourceProvider {
    Compositor getCompositor();

    TextSettings getTextSettings();

    Renderer getRenderer();

    FontStore getFontStore();
}
