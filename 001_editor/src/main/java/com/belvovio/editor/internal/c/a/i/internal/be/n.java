/*
 * Exports EMF either from a whole image or from one laid-out page, optionally packing the result
 * as a compressed archive entry. Both export paths have the same shape. When the options ask for
 * compression, the EMF is first written to a temporary file stream. That stream is then rewound
 * and handed with the entry name "image.emf" to ka.b.a together with the caller's stream, and the
 * temporary stream and file are released afterwards. The page path draws the page through a
 * recording graphics object and uses the image kept by the setup call, so setup must run first.
 */
package com.belvovio.editor.internal.c.a.i.internal.be;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.EmfImage;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaImage;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.graphics.EmfRecorderGraphics2D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.MetafileRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class n extends S {
    private Image a;

    @Override
    protected String a() {
        return "Emf";
    }

    @Override
    protected boolean a(Image image, ImageOptionsBase imageOptionsBase) {
        // Whole-image export is offered only for EmfImage or MetaImage sources; any other image
        // returns false here.
        return com.belvovio.editor.internal.c.a.i.internal.eg.d.b(image, EmfImage.class) || com.belvovio.editor.internal.c.a.i.internal.eg.d.b(image, MetaImage.class);
    }

    @Override
    protected boolean b() {
        return true;
    }

    @Override
    protected void a(Image image, Stream stream, ImageOptionsBase imageOptionsBase, Rectangle rectangle) {
        Stream outputStream = stream;
        // Starts as aV.a and keeps that value when compression is off; the cleanup below then does
        // nothing, because outputStream is still the caller's stream.
        String tempFilePath = aV.a;
        boolean compress = false;
        // compressed output is first written to a temporary file
        if (((com.belvovio.editor.internal.c.a.i.internal.K.a) imageOptionsBase).getCompress()) {
            // The path is built from lE.t helpers, and a FileStream is opened on it with mode 2.
            tempFilePath = com.belvovio.editor.internal.c.a.i.internal.lE.t.b(com.belvovio.editor.internal.c.a.i.internal.lE.t.a(), com.belvovio.editor.internal.c.a.i.internal.lE.t.b());
            compress = true;
            outputStream = new FileStream(tempFilePath, 2);
        }
        try {
            // An EmfImage is written directly after rewinding the target. A MetaImage is instead
            // replayed into a new recording, and that recording is saved. If the image is neither,
            // nothing is written to outputStream.
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(image, EmfImage.class)) {
                outputStream.setPosition(0L);
                EmfImage emfImage = (EmfImage) image;
                StreamContainer streamContainer = new StreamContainer(outputStream);
                try {
                    new com.belvovio.editor.internal.c.a.i.internal.ek.b(streamContainer).a(emfImage);
                } finally {
                    streamContainer.close();
                }
            } else if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(image, MetaImage.class)) {
                // The recording covers the image's bounds and receives image.j(). Then im.a draws
                // into it the result of the MetaImage's a(...), which is obtained with the
                // metafile rasterization options.
                EmfRecorderGraphics2D emfRecorderGraphics2D = new EmfRecorderGraphics2D(image.getBounds(), new Size(100, 100), new Size(1, 1));
                emfRecorderGraphics2D.a(image.j());
                new com.belvovio.editor.internal.c.a.i.internal.im.a(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(image, MetaImage.class).a(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(imageOptionsBase.getVectorRasterizationOptions(), MetafileRasterizationOptions.class)), emfRecorderGraphics2D).a();
                // endRecording yields a new MetaImage owned here, so it is closed after saving
                // even if saving throws.
                MetaImage endRecording = emfRecorderGraphics2D.endRecording();
                try {
                    endRecording.a(outputStream);
                } finally {
                    endRecording.close();
                }
            }
            if (compress) {
                // The temporary stream sits at its end after writing, so it must be rewound before
                // its contents are copied into the caller's stream.
                outputStream.setPosition(0L);
                com.belvovio.editor.internal.c.a.i.internal.ka.b.a(outputStream, stream, "image.emf");
            }
        } finally {
            try {
                // Only the temporary stream is released and its file deleted; the caller's stream
                // stays open and is never disposed here.
                if (outputStream != stream) {
                    com.belvovio.editor.internal.c.a.i.internal.ka.b.b(outputStream);
                    outputStream.dispose();
                    com.belvovio.editor.internal.c.a.i.internal.lE.k.d(tempFilePath);
                }
            } catch (Throwable e) {
                // failures while cleaning up the temporary file are ignored
            }
        }
    }

    @Override
    protected void a(Image image, Stream stream, ImageOptionsBase imageOptionsBase, y.a pageExportState, Rectangle rectangle, boolean flag) {
        this.a = image;
    }

    @Override
    protected void a(y.a pageExportState, com.belvovio.editor.internal.c.a.i.internal.layout.D page, Stream stream, ImageOptionsBase imageOptionsBase, Rectangle rectangle) {
        Stream outputStream = stream;
        String tempFilePath = aV.a;
        boolean compress = false;
        // compressed output is first written to a temporary file
        if (((com.belvovio.editor.internal.c.a.i.internal.K.a) imageOptionsBase).getCompress()) {
            tempFilePath = com.belvovio.editor.internal.c.a.i.internal.lE.t.b(com.belvovio.editor.internal.c.a.i.internal.lE.t.a(), com.belvovio.editor.internal.c.a.i.internal.lE.t.b());
            compress = true;
            outputStream = new FileStream(tempFilePath, 2);
        }
        try {
            // The recording area starts at the origin and takes the page's g() and h() as its
            // width and height.
            Rectangle pageBounds = new Rectangle(0, 0, page.g(), page.h());
            EmfRecorderGraphics2D emfRecorderGraphics2D = new EmfRecorderGraphics2D(pageBounds, new Size(100, 100), new Size(1, 1));
            // Needs the setup call to have stored the source image in a first.
            emfRecorderGraphics2D.a(this.a.j());
            new com.belvovio.editor.internal.c.a.i.internal.im.a(page, emfRecorderGraphics2D).a();
            MetaImage endRecording = emfRecorderGraphics2D.endRecording();
            try {
                endRecording.a(outputStream);
            } finally {
                endRecording.close();
            }
            if (compress) {
                outputStream.setPosition(0L);
                com.belvovio.editor.internal.c.a.i.internal.ka.b.a(outputStream, stream, "image.emf");
            }
        } finally {
            try {
                if (outputStream != stream) {
                    com.belvovio.editor.internal.c.a.i.internal.ka.b.b(outputStream);
                    outputStream.dispose();
                    com.belvovio.editor.internal.c.a.i.internal.lE.k.d(tempFilePath);
                }
            } catch (Throwable e) {
                // failures while cleaning up the temporary file are ignored
            }
        }
    }
}
