/*
 * Declares a class with no members, so instances carry no state.
 */
package com.belvovio.editor.internal.layout4;

final class EmptyMarker {
}
