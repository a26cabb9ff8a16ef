/*
 * Marks a layout object that reports a version number through getVersion.
 */
package com.belvovio.editor.internal.presentation;

interface Versioned extends ILayoutMarker {
    long getVersion();
}
