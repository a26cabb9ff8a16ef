/*
 * Callback that receives a slide component together with a text frame to act on.
 */
package com.belvovio.editor.presentation.export.shapes;

import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ITextFrame;

public interface TextFrameProcessor {

    void process(ISlideComponent slideComponent, ITextFrame textFrame);
}
