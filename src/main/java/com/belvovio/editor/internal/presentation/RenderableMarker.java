/*
 * Declares an empty marker interface with no members to implement.
 */
package com.belvovio.editor.internal.presentation;

interface RenderableMarker {
}
