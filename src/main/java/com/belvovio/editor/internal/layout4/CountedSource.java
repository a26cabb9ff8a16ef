package com.belvovio.editor.internal.layout4;

/**
 * Provides list count.
 */
interface CountedSource
{
    /**
     * Presence of content and item count are separate queries on the source.
     */
    boolean hasContent();
    int getCount();
}
