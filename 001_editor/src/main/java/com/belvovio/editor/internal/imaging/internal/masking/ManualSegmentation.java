/*
 * Turns a user-supplied raster mask into frames instead of computing a segmentation. The process
 * method only checks that the source raster exists. The createReader method converts the marker
 * raster to a path and adds the whole raster as the first frame. When the path has points and the
 * context is visible, it also adds one frame for each closed figure in the path. When the context
 * is not visible, the raster is added a second time with the flag set to false.
 */
package com.belvovio.editor.internal.imaging.internal.masking;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition.AbstractDecomposer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.GraphicsPathEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames2.FrameSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GraphicsPathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.monitoring.ProgressMonitor;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.RasterHolder;
import com.belvovio.editor.internal.c.a.pd.internal.frames.FrameCollection;
import com.belvovio.editor.internal.c.a.pd.internal.errors3.ProcessingException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class ManualSegmentation extends AbstractDecomposer {
    public ManualSegmentation(RasterImage4 image, ObjectBase context) {
        super(image, context);
    }

    @Override
    public void renderTo(BinaryWriter writer) {
        // Always throws, so this segmentation cannot persist its state.
        throw new NotSupportedException("State persistence is not supported for Manual segmentation method.");
    }

    /**
     * Walks the path figure by figure and keeps only the closed ones, in enumeration order. Open
     * figures are dropped.
     */
    private static GraphicsPath2[] extractRegions(GraphicsPath2 mask) {
        ObjectList<GraphicsPath2> regions = new ObjectList<GraphicsPath2>();

        GraphicsPathEnumerator enumerator = new GraphicsPathEnumerator(mask);

        try {
            enumerator.reset();
            boolean closed = false;
            int res;
            do {
                GraphicsPath2 figure = new GraphicsPath2();
                boolean[] closedHolder = {closed};
                // A result above zero means a figure was read into figure; the closed flag comes
                // back through closedHolder.
                res = enumerator.next(figure, closedHolder);
                closed = closedHolder[0];

                if (res > 0) {
                    if (closed) {
                        regions.addItem(figure);
                    }
                }
            }
            while (res > 0);
        } finally {
            // The enumerator is disposed even if enumeration throws.
            enumerator.dispose();
        }

        return (GraphicsPath2[])regions.toArray(new GraphicsPath2[0]);
    }

    @Override
    public void process(ProgressMonitor monitor, boolean clip) {
        // The only work done in this step is checking that the source holds a raster.
        if (((RasterHolder) getSource()).getRaster() == null) {
            throw new ProcessingException("The specified mask is null.");
        }
    }

    @Override
    public FrameCollection createReader() {
        RasterHolder maskHolder = (RasterHolder)context.getMarker();
        FrameSet set = FrameSet.create(context, image, bounds);

        GraphicsPath2 mask = GraphicsPathBuilder.convertPath(maskHolder.getRaster());
        // An empty path produces only the whole-raster frame, with no region frames.
        if (mask.getPointCount() == 0){
            set.addFrame(maskHolder.getRaster(), true);
        }else{
            if (context.isVisible()) {
                set.addFrame(maskHolder.getRaster(), true);

                GraphicsPath2[] regions = extractRegions(mask);
                for (GraphicsPath2 region : regions)
                {
                    // Each closed figure is converted back to a form FrameSet accepts and added
                    // with the flag false.
                    set.addFrame(PathConverter.convert(region), false);
                }
            } else {
                // When the context is not visible, the same raster is added with both flag values
                // instead of being split into regions.
                set.addFrame(maskHolder.getRaster(), true);
                set.addFrame(maskHolder.getRaster(), false);
            }
        }

        return set;
    }
}
