package com.belvovio.editor.internal.text.util;

/**
 * Marker interface.
 */
public interface Marker {
}
