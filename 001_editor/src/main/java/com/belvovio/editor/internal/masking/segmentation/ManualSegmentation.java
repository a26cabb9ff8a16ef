/*
 * Builds masking results directly from a user-supplied mask path, with no pixel clustering. run
 * only checks that a mask was given; runDecomposition then adds the whole mask as one layer and,
 * when decomposition is requested, one more layer per closed figure of the path.
 */
package com.belvovio.editor.internal.masking.segmentation;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTaskState;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.PathIterator2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.masking.layers.PathMaskingResult;
import com.belvovio.editor.internal.imaging.masking.PathBuilder;
import com.belvovio.editor.internal.masking.session.MaskingOperation;
import com.belvovio.editor.internal.c.a.i.internal.util.PathConverter;
import com.belvovio.editor.internal.c.a.i.masking.exceptions.ImageMaskingException;
import com.belvovio.editor.internal.c.a.i.masking.options.ManualMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.c.a.i.masking.result.MaskingResult;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ManualSegmentation extends MaskingOperation {
    public ManualSegmentation(RasterImage image, MaskingOptions options) {
        super(image, options);
    }

    /**
     * Always throws, so manual masking state cannot be saved.
     */
    @Override
    public void writeState(BinaryWriter writer) {
        throw new NotSupportedException("State persistence is not supported for Manual segmentation method.");
    }

    // Collects the closed figures of the path as separate paths.
    private static GraphicsPath2[] splitIntoRegions(GraphicsPath2 path) {
        List<GraphicsPath2> figures = new List<GraphicsPath2>();
        // Walks the path figure by figure; copyNextFigure returns the number of points copied and
        // reports through isClosedTmp whether the figure was closed.
        PathIterator2 iterator = new PathIterator2(path);
        try {
            iterator.reset();
            boolean isClosed = false;
            int copied;
            boolean[] isClosedTmp = new boolean[]{isClosed};
            do {
                GraphicsPath2 subPath = new GraphicsPath2();
                isClosedTmp[0] = isClosed;
                copied = iterator.copyNextFigure(subPath, isClosedTmp);
                isClosed = isClosedTmp[0];
                // Open figures are dropped, and a copy of zero points ends the loop.
                if ((copied > 0) && isClosed) {
                    figures.addItem(subPath);
                }
            } while (copied > 0);
        } finally {
            // Released in finally so the iterator is freed even if copying throws.
            iterator.dispose();
        }
        return figures.toArray(new GraphicsPath2[0]);
    }

    @Override
    public void run(IAsyncTaskState state, boolean synchronous) {
        ManualMaskingArgs args = (ManualMaskingArgs) this.getArgs();
        // Fails early with ImageMaskingException when no mask is given.
        if (args.getMask() == null) {
            throw new ImageMaskingException("The specified mask is null.");
        }
    }

    @Override
    public MaskingResult runDecomposition() {
        PathMaskingResult result;
        ManualMaskingArgs args = (ManualMaskingArgs) this.options.getArgs();
        result = PathMaskingResult.create(this.options, this.image, this.region);

        GraphicsPath2 nativePath = PathConverter.toNativePath(args.getMask());
        // An empty path gives a result holding only the mask layer flagged true.
        if (nativePath.getPointCount() == 0) {
            result.addPathLayer(args.getMask(), true);
        } else {
            // With decomposition on, the mask layer is followed by one layer per closed figure,
            // each flagged false; a path with no closed figure yields just the mask layer.
            if (this.options.getDecompose()) {
                result.addPathLayer(args.getMask(), true);
                GraphicsPath2[] paths = splitIntoRegions(nativePath);
                for (GraphicsPath2 path : paths) {
                    result.addPathLayer(PathBuilder.createPath(path), false);
                }
            } else {
                // Without decomposition the same mask is added twice, once flagged true and once
                // flagged false.
                result.addPathLayer(args.getMask(), true);
                result.addPathLayer(args.getMask(), false);
            }
        }
        return result;
    }
}
