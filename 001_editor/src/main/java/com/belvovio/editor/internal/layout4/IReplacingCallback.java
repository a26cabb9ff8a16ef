package com.belvovio.editor.internal.layout4;

/**
 * Called by find and replace for each match found, before the match is replaced.
 */
public interface IReplacingCallback
{
    /**
     * Handles one match and returns what to do with it (a ReplaceAction value: replace, skip or
     * stop).
     */
    int replacing(ReplacingArgs args) throws Exception;
}
