/*
 * Builds the frame list for fragmented pixel data. readFrames rejects an image whose transfer
 * syntax has compression type 0, and one with no pixel data fragments. It also refuses a
 * single-frame image spread over several fragments. Every fragment that lies fully inside its
 * stream becomes a FrameInfo with the same offset and length, stored in the inherited frames
 * field. readPixelFrames repeats the same steps without a stream argument.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixeldata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.DicomImageException;
import com.belvovio.editor.internal.embedded.vendor.imaging.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.elements.PixelDataFragments;
import com.belvovio.editor.internal.c.a.i.internal.elements.StreamSegment;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.embedded.vendor.imaging.internal.frames.FrameLoader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class PixelDataLoader extends FrameLoader {

    protected PixelDataLoader(DicomImageInfo imageInfo){
        super(imageInfo);
    }

    @Override
    public void readFrames(Stream stream) {
        DicomImageInfo imageInfo = this.imageInfo;
        if (imageInfo.getTransferSyntax().getCompressionType() == 0) {
            throw new NotSupportedException();
        }

        PixelDataFragments pixelDataElement = imageInfo.getPixelDataFragments();
        if (pixelDataElement == null) {
            throw new DicomImageException("Image is corrupted since does not have pixel info.");
        }
        // This list holds only the fragments after the first, because
        // PixelDataFragments.addFragment reads the first one into its 32-bit table instead of
        // storing it.
        List<StreamSegment> fragments = pixelDataElement.getFragments();
        // One frame stored across more than one fragment raises NotImplementedException. One frame
        // in one fragment, or several frames, continue.
        if (imageInfo.getNumberOfFrames() == 1 && fragments.size() > 1) {
            throw new NotImplementedException();
        }

        // only fragments that lie completely inside the stream become frames
        List<FrameInfo> mutableFrames = new List<FrameInfo>(fragments.size());
        for (int i = 0; i < fragments.size(); i++) {
            StreamSegment fragment = fragments.get_Item(i);
            // Fragments whose offset plus length exceeds the stream length are skipped without
            // error, so there can be fewer frames than fragments.
            if (fragment.isInBounds()) {
                FrameInfo frame = new FrameInfo();
                frame.setOffset(fragment.getOffset());
                frame.setLength(fragment.getLength());
                mutableFrames.addItem(frame);
            }
        }
        // Reached when there were no fragments or every fragment was out of bounds.
        if (mutableFrames.isEmpty()) {
            throw new DicomImageException("Dicom file contains no Pixel Data");
        }
        // Each call replaces any previous frames array.
        this.frames = mutableFrames.toArray(new FrameInfo[0]);
    }

    private void readPixelFrames() {
        DicomImageInfo imageInfo = this.imageInfo;
        if (imageInfo.getTransferSyntax().getCompressionType() == 0) {
            throw new NotSupportedException();
        }

        PixelDataFragments pixelDataElement = imageInfo.getPixelDataFragments();
        if (pixelDataElement == null) {
            throw new DicomImageException("Image is corrupted since does not have pixel info.");
        }
        List<StreamSegment> fragments = pixelDataElement.getFragments();
        if (imageInfo.getNumberOfFrames() == 1 && fragments.size() > 1) {
            throw new NotImplementedException();
        }

        List<FrameInfo> mutableFrames = new List<FrameInfo>(fragments.size());
        for (int i = 0; i < fragments.size(); i++) {
            StreamSegment fragment = fragments.get_Item(i);
            if (fragment.isInBounds()) {
                FrameInfo frame = new FrameInfo();
                frame.setOffset(fragment.getOffset());
                frame.setLength(fragment.getLength());
                mutableFrames.addItem(frame);
            }
        }
        if (mutableFrames.isEmpty()) {
            throw new DicomImageException("Dicom file contains no Pixel Data");
        }
        this.frames = mutableFrames.toArray(new FrameInfo[0]);
    }
}
