/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belvovio.editor.internal.presentation;

class ReservedSeries {
}
