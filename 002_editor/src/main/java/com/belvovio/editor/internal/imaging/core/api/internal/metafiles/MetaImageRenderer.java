package com.belvovio.editor.internal.imaging.core.api.internal.metafiles;

import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.imaging.core.api.fileformats.emf.MetaImage;
import com.belvovio.editor.internal.imaging.core.api.internal.exporting.ExportSession;
import com.belvovio.editor.internal.c.a.i.internal.imaging.RasterChecker;
import com.belvovio.editor.internal.imageexport.VectorExporter;
import com.belvovio.editor.internal.imaging.core.api.internal.vectors.VectorHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 An exporter for vector images, which are rendered as metafile.
 */
public abstract class MetaImageRenderer extends VectorExporter {
    /**
     Creates final vectors container.

     @return The created image.
     */
    protected abstract MetaImage createImage();

    @Override
    protected boolean supportsVectorMerging() {
        return true;
    }

    /**
     Renders vectors through the given export session.

     @param header  The target vectors header.
     @param session The export state holder.
     */
    protected final void render(VectorHeader header, ExportSession session) {
        // try-with-resources closes the built image after the session finishes, even if execution
        // throws.
        try (MetaImage image = createImage().build(header, isVectorImage())) {
            session.setImage(image);
            try {
                session.execute();
            } finally {
                // The session is disposed whether or not execute succeeds.
                session.dispose();
            }
            // Reached only when execute did not throw, and after disposal, just before the image
            // is closed.
            session.setImage(null);
        }
    }

    private boolean isVectorImage() {
        // The image counts as vector only if it is a VectorImage that RasterChecker does not
        // report as raster.
        return TypeHelper.is(this.getImage(), VectorImage.class) && !RasterChecker.isRaster(this.getImage());
    }
}
