package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlElement2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 Processor of the ignored types of shapes.
 */
public class IgnoredShapeProcessor extends ShapeProcessor
{
    /**
     * Only the body step is empty. The base process still appends child elements and calls finish.
     */
    @Override
    protected void processBody(OdfDrawingLoader loader, TreeNode shape, XmlElement2 element)
    {
    }
}
