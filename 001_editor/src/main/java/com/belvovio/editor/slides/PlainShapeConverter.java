/*
 * Slide element for a plain shape; it only passes its parent and HTML element to SlideElement and
 * declares ExportTask without adding members.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.presentation.export.shapes.ExportTask;
import com.belvovio.editor.presentation.export.shapes.SlideElement;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;

public class PlainShapeConverter extends SlideElement implements ExportTask
{
    public PlainShapeConverter(SlideElementBase parent, ElementNode htmlElement)
    {
        super(parent, htmlElement);

    }


}
