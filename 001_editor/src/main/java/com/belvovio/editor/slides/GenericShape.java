/*
 * Wraps one HTML element as a slide element under the given parent and offers it as an ExportTask;
 * it adds only a constructor and inherits everything else.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.presentation.export.shapes.ExportTask;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;

public class GenericShape extends com.belvovio.editor.presentation.export.shapes.SlideElement implements ExportTask {

    public GenericShape(SlideElementBase parent, ElementNode htmlElement) {
        super(parent, htmlElement);
    }
}
