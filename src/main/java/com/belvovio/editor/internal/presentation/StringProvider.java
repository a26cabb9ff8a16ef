package com.belvovio.editor.internal.presentation;

/**
 * String provider
 */
interface StringProvider {
    /**
     * Gets string contents
     *
     * @return String contents
     */
    String getString();
}
