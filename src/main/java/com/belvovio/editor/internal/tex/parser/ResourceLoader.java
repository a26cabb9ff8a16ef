package com.belvovio.editor.internal.tex.parser;

/**
 * Represents the resource loader interface.
 */
public interface ResourceLoader {
    /**
     * Loads resource.
     *
     * @param sender The sender.
     * @param resource The further resource identifier.
     * @return The result.
     */
    EncodedBytes load(Object sender, ResourceName resource);
}
