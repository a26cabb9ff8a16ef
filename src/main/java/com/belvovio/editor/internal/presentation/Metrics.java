/*
 * Exposes an element's index, level, size, and enabled and visible flags as read-only values.
 */
package com.belvovio.editor.internal.presentation;

interface Metrics {

    int getIndex();

    boolean isEnabled();

    boolean isVisible();

    int getLevel();

    long getSize();
}
