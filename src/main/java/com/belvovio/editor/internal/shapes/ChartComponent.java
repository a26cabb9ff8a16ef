/*
 * Declares an empty abstract base type, with no fields or methods, for chart components.
 */
package com.belvovio.editor.internal.shapes;

abstract class ChartComponent {
}
