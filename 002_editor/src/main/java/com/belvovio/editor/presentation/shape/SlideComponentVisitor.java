package com.belvovio.editor.presentation.shape;

import com.belvovio.editor.internal.c.a.s.ISlideComponent;
import com.belvovio.editor.internal.c.a.s.ITextFrame;

/**
 * Interface to visit slide component object tree.
 */  
public interface SlideComponentVisitor {

    /**
     * Call this method for visiting slide item object graph.
     *
     * @param slideComponent Slide component.
     * @param textFrame Text frame.
     */  
    void visit(ISlideComponent slideComponent, ITextFrame textFrame);
}
