/*
 * Sets the page loader's matrix values from a BoundingBox node in pixels. For documents deeper
 * than 600, it also swaps the text builder's matrix for a bounds path until finishOperation puts
 * the old one back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.ShadingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;

public class MatrixRenderer
        extends ContentOperation
{
    /**
     * Holds the text builder's matrix taken in applyOperation so finishOperation can restore it;
     * it is set only when depth exceeds 600.
     */
    private Matrix2 savedMatrix;

    @Override
    public void applyOperation(PageLoader pageLoader, Node2 node)
    {
        // This runs before the type check, so the matrix is disabled even when the node is not a
        // BoundingBox.
        pageLoader.setMatrixEnabled(false);

        BoundingBox boundingBox = TypeHelper.tryCast(node, BoundingBox.class);
        if (boundingBox == null)
        {
            return;
        }

        pageLoader.setMatrixA(ShadingFactory.pointsToPixels(boundingBox.getX1()));
        // The y position and height are stored negated, while the x position and width stay
        // positive.
        pageLoader.setMatrixB(-ShadingFactory.pointsToPixels(boundingBox.getY1()));
        pageLoader.setMatrixC(ShadingFactory.pointsToPixels(boundingBox.getWidth()));
        pageLoader.setMatrixD(-ShadingFactory.pointsToPixels(boundingBox.getHeight()));
        pageLoader.getTextBuilder().setTransform((Matrix2) null);
        if (pageLoader.getDocument().getDepth() > 600)
        {
            savedMatrix = pageLoader.getTextBuilder().getMatrix();
            pageLoader.getTextBuilder().setMatrix(TextShapeBuilder.buildBoundsPath(boundingBox));
        }
    }

    @Override
    public void finishOperation(PageLoader pageLoader, Node2 node)
    {
        pageLoader.getTextBuilder().flush();

        // This uses the same depth test as applyOperation, so the matrix is restored only where it
        // was replaced; it relies on applyOperation having run first on this instance.
        if (pageLoader.getDocument().getDepth() > 600)
        {
            pageLoader.getTextBuilder().setMatrix(savedMatrix);
        }
    }
}
