/*
 * Declares an empty, package-private interface that has no members at all.
 */
package com.belvovio.editor.internal.bundled.imaging.core.palettehelper;

interface PaletteHelperMarker {
}
