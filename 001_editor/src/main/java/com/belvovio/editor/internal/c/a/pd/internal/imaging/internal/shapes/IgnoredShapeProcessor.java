/*
 * Gives processBody an empty body, so no attributes are read, yet the inherited process still
 * appends the element's child nodes through copyChildren and calls finish.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 Processor of the ignored types of shapes.
 */
public class IgnoredShapeProcessor extends ShapeProcessor
{
    @Override
    protected void processBody(OdfDrawingLoader loader, TreeNode shape, XmlNode element)
    {
    }
}
