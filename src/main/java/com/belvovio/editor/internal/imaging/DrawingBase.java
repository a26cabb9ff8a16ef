/*
 * Empty abstract base type with no members or behavior.
 */
package com.belvovio.editor.internal.imaging;

public abstract class DrawingBase {
}
