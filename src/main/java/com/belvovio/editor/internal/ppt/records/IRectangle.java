/*
 * Exposes a rectangle's integer left, top, width and height.
 */
package com.belvovio.editor.internal.ppt.records;

public interface IRectangle {

    int getWidth();

    int getHeight();

    int getLeft();

    int getTop();
}
