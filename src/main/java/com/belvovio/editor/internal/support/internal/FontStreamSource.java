package com.belvovio.editor.internal.support.internal;

/**
 * A source of font files (a folder, a stream, memory or the system fonts) as the font manager reads it:
 * the sources are searched by priority and each lists the font data it holds.
 */
public interface FontStreamSource
{
    /**
     * The priority of the source when fonts are searched; higher goes first.
     */
    int getPriorityInternal();

    /**
     * The font data items the source holds.
     */
    Iterable<?> getFontDataInternal();
}
