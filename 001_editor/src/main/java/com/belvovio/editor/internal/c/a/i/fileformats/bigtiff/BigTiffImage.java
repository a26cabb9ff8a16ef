/*
 * A TiffImage whose addPage wraps each new page in a TiffFrame built with BigTiffOptions before
 * handing it to addFrame.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.bigtiff;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.BigTiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class BigTiffImage extends TiffImage {
    public BigTiffImage(TiffFrame frame) {
        super(frame);
    }

    public BigTiffImage(TiffFrame[] frames) {
        super(frames);
    }

    @Override
    public void addPage(RasterImage page) {
        if (page == null) {
            // A null page is rejected before any options are created.
            throw new ArgumentNullException("page");
        }
        // The options are closed only if building or adding the frame throws. On success they stay
        // open along with the new frame.
        boolean b$1 = true;
        final BigTiffOptions iob = new BigTiffOptions(0);
        try {
            super.addFrame(new TiffFrame(page, iob));
            b$1 = false;
        }
        finally {
            if (b$1) {
                iob.close();
            }
        }
    }
}
