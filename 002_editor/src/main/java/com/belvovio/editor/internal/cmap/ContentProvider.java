package com.belvovio.editor.internal.cmap;

/**
 * Exposes the ContentSource to use for content.
 */
public interface ContentProvider
{
    ContentSource getContentSource();
}
