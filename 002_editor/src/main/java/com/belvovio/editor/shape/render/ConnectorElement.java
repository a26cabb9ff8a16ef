/*
 * Declares a slide element that is also a Task; it adds only a constructor that passes parent and
 * node to SlideElement.
 */
package com.belvovio.editor.shape.render;

import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.presentation.shape.ElementBase;
import com.belvovio.editor.presentation.shape.SlideElement;
import com.belvovio.editor.presentation.shape.Task;

public class ConnectorElement extends SlideElement implements Task {

    public ConnectorElement(ElementBase parent, ElementNode node) {
        super(parent, node);
    }
}
