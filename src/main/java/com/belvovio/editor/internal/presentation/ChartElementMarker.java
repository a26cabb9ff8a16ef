/*
 * Declares a package-private interface with no members; implementing it adds only a type.
 */
package com.belvovio.editor.internal.presentation;

interface ChartElementMarker {
}
