package com.belvovio.editor.internal.layout.values;

/**
 * Represents common size properties
 */
public interface ExtendedSizeProperties extends SizeProperties {
}
