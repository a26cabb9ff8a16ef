package com.belvovio.editor.internal.layout4;

/**
 * An action queued in an IndexedListMap list: the list keeps one entry per key (keys compared by
 * identity) and runs the entries of a list in the order they were added.
 */
interface IndexedEntry
{
    Object getKey();

    void run() throws Exception;
}
