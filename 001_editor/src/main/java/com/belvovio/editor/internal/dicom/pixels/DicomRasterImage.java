/*
 * Exposes one frame of a DICOM image as a source of ARGB32 pixels. The constructor keeps only a
 * weak reference to the image, prepares the frame and caches its samples per pixel and bits
 * allocated. loadPartialArgb32Pixels uses those two values to pick a decoder and runs it while
 * holding the image's data stream lock. Raw data is not offered. Disposal passes the frame index
 * back through the image's r().a before the base release.
 */
package com.belvovio.editor.internal.dicom.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImage;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.lang.ref.WeakReference;

/**
 * DICOM raster image.
 */
public class DicomRasterImage extends DisposableObject implements IRasterImageArgb32PixelLoader {
    /**
     * The raster does not keep the DicomImage reachable; once the reference is cleared, every
     * method that reads it returns early or skips its work.
     */
    private final WeakReference<DicomImage> imageRef;
    private final int frameIndex;
    /**
     * Set once by initFrame and used only to choose the decoder. If the image was already gone at
     * construction they stay 0, but loading then returns before they are read.
     */
    private int samplesPerPixel;
    private int bitsAllocated;

    /**
     * Create dicom image raster
     */
    public DicomRasterImage(DicomImage dicomImage, int frameIndex, final LoadOptions loadOptions) {
        this.imageRef = new WeakReference<>(dicomImage);
        this.frameIndex = frameIndex;
        this.initFrame(frameIndex,  loadOptions);
    }

    @Override
    public final RawDataSettings getRawDataSettings() {
        throw new NotImplementedException("Property RawDataSettings is not implemented.");
    }

    /**
     * Raw data is never offered, so callers that check this first never reach the two members that
     * throw NotImplementedException.
     */
    @Override
    public final boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public final void loadRawData(final Rectangle rectangle, final RawDataSettings rawDataSettings,
                                  final IPartialRawDataLoader loader) {
        throw new NotImplementedException("Method LoadRawData is not implemented.");
    }

    @Override
    public final void loadPartialArgb32Pixels(final Rectangle rectangle,
                                              final IPartialArgb32PixelLoader loader) {
        final DicomImage dicomImage = (DicomImage)this.imageRef.get();
        if (dicomImage == null) return;

        dicomImage.r().a(dicomImage.h());
        b decoder = null;
        // Decoders cover one sample of 8, 16 or 32 bits, or three samples of 8 bits. For example,
        // 3 samples at 16 bits match nothing and end in the FrameworkException below.
        if (this.samplesPerPixel == 1) {
            if (this.bitsAllocated == 8) {
                decoder = new Monochrome8BitLoader(dicomImage.getDataStreamContainer().a(),
                        dicomImage.getFileInfo(), dicomImage.r());
            } else if (this.bitsAllocated == 16) {
                decoder = new c(dicomImage.getDataStreamContainer().a(),
                        dicomImage.getFileInfo(), dicomImage.r());
            } else if (this.bitsAllocated == 32) {
                decoder = new WindowedGrayscaleLoader(dicomImage.getDataStreamContainer().a(),
                        dicomImage.getFileInfo(), dicomImage.r());
            }
        } else if (this.samplesPerPixel == 3 && this.bitsAllocated == 8) {
            decoder = new e(dicomImage.getDataStreamContainer().a(),
                    dicomImage.getFileInfo(), dicomImage.r());
        }

        if (decoder == null) {
            throw new FrameworkException("Cannot read Dicom image.");
        }

        // Decoding holds the data stream container's sync root so that loads sharing it do not
        // interleave reads. Decoders such as Monochrome8BitLoader move the stream position before
        // reading.
        synchronized (dicomImage.getDataStreamContainer().getSyncRoot()) {
            decoder.a((DicomImage)this.imageRef.get(), rectangle, this.frameIndex, loader);
        }
    }

    @Override
    protected void releaseManagedResources() {
        // Hands this frame index to r().a before the base release, and skips that step when the
        // image or its r() is gone.
        final DicomImage dicomImage = (DicomImage)this.imageRef.get();
        if ((dicomImage != null) && (dicomImage.r() != null)) {
            dicomImage.r().a(this.frameIndex);
        }
        super.releaseManagedResources();
    }

    /**
     * Runs from the constructor. It passes the image, its stream, the frame index and the options
     * to r().a, then caches the sample layout from the file info.
     */
    private void initFrame(final int frameIndex, final LoadOptions loadOptions) {
        final DicomImage dicomImage = (DicomImage)this.imageRef.get();
        if (dicomImage == null) return;

        dicomImage.r().a(dicomImage, dicomImage.getDataStreamContainer().a(),
                frameIndex, loadOptions);
        final DicomImageInfo imageInfo = dicomImage.getFileInfo();
        this.samplesPerPixel = imageInfo.getSamplesPerPixel();
        this.bitsAllocated = imageInfo.getBitsAllocated();
    }
}
