/*
 * An empty package-private class with no members or behavior.
 */
package com.belvovio.editor.internal.presentation;

class PlaceholderMarker {
}
