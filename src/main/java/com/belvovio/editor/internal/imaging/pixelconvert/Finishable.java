/*
 * Declares a single finish call for objects that take an explicit completion step.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

public interface Finishable {

    void finish();
}
