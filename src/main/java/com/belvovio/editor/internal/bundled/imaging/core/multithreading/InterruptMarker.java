/*
 * Declares an empty, package-private interface with no methods or constants.
 */
package com.belvovio.editor.internal.bundled.imaging.core.multithreading;

interface InterruptMarker {
}
