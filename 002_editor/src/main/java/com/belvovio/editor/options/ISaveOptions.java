package com.belvovio.editor.options;

/**
 * Base interface for saving options.
 */
public interface ISaveOptions {
}
