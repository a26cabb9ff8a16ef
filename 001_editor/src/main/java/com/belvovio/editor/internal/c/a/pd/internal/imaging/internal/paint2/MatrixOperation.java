/*
 * Handles page-size records: it stores the page width and height on the loader and adds a
 * translation to the builder's transform that moves the origin to the page centre.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.PageSizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.ShadingFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MatrixOperation extends ContentOperation {
    /**
     * Application matrix to current graphics state
     */
    @Override
    public void applyOperation(PageLoader loader, Node2 node) {
        PageSizeRecord sizeInfo = TypeHelper.castTo(node, PageSizeRecord.class);
        if (sizeInfo == null) {
            return;
        }
        loader.setPageWidth(sizeInfo.getWidth());
        loader.setPageHeight(sizeInfo.getHeight());
        Matrix2 orientationMatrix = new Matrix2();
        // The shift is half of each page side, in pixels. A page 200 wide and 100 high in points
        // is shifted by pointsToPixels(100) and pointsToPixels(50).
        orientationMatrix.translate(ShadingFactory.pointsToPixels(sizeInfo.getWidth() / 2.0), ShadingFactory.pointsToPixels(sizeInfo.getHeight() / 2.0));
        loader.getBuilder().appendTransform(orientationMatrix);
    }

    /**
     * Finish section. No any effects
     */
    @Override
    public void finishOperation(PageLoader loader, Node2 node) {
        // empty operation
    }
}
