/*
 * Gives applyContent an empty body, so no attribute of the element is read and the shape record
 * stays as it is.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 Empty shape processor that does nothing.
 */
public class EmptyShapeProcessor extends ShapeElementHandler
{
    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode shape, XmlNode element)
    {
    }
}
