/*
 * Collects image data that may arrive in pieces and sends a full image to the final processor. A
 * piece the size of the full image is forwarded at once. Smaller pieces are copied row by row into
 * a full-image buffer that is allocated on first use. Once the counted bytes equal the buffer
 * length, the whole buffer is forwarded with the full-image corner points.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class PngImageAccumulator implements IPartialRawDataLoader {
    private final IPartialRawDataLoader finalProcessor;
    private final PngFileSettings fileSettings;
    private byte[] rawData;
    private Rectangle imageFrame = new Rectangle();
    /**
     * Running total of the bytes in partial pieces. Forwarding happens only when it exactly equals
     * the buffer length.
     */
    private int bytesProcessed;

    public PngImageAccumulator(PngFileSettings fileSettings, IPartialRawDataLoader finalProcessor) {
        this.fileSettings = fileSettings;
        this.finalProcessor = finalProcessor;
        this.imageFrame = new Rectangle(
                new Point(), new Size(
                Operators.castToInt32(Long.valueOf(this.fileSettings.getWidth()), 10),
                Operators.castToInt32(Long.valueOf(this.fileSettings.getHeight()), 10)));
    }

    public void process(Rectangle imageFrame, byte[] rawData, Point point1, Point point2) {
        // Only width and height are compared, not position. Clones are passed so the final
        // processor cannot change the caller's objects.
        if (imageFrame.getWidth() == this.imageFrame.getWidth() &&
                imageFrame.getHeight() == this.imageFrame.getHeight()) {
            this.finalProcessor.process(imageFrame.Clone(), rawData, point1.Clone(), point2.Clone());
        } else {
            // Allocated on the first partial piece and reused for later pieces. Its size is height
            // × sample length × width; for example 50 × 3 × 100 = 15000.
            if (this.rawData == null) {
                try {
                    this.rawData = new byte[this.imageFrame.getHeight() * this.fileSettings.getSampleLen() *
                            this.imageFrame.getWidth()];
                } catch (OutOfMemoryError e) {
                    // An allocation failure is reported as FrameworkException with the original
                    // error attached as the cause.
                    throw new FrameworkException("Not enough memory to process image.", e);
                }
            }

            // Row i of the piece lands at buffer row top + i, shifted right by the byte length of
            // left pixels. Each copy moves one full-image line length.
            for (int i = 0; i < imageFrame.getHeight(); i++) {
                System.arraycopy(
                        rawData, i * this.fileSettings.lineByteLen(this.imageFrame.getWidth()),
                        this.rawData, (imageFrame.getTop() + i) * this.fileSettings.lineByteLen(this.imageFrame.getWidth()) +
                                this.fileSettings.lineByteLen(imageFrame.getLeft()),
                        this.fileSettings.lineByteLen(this.imageFrame.getWidth()));
            }

            // With the 15000-byte buffer, pieces of 3000 bytes trigger forwarding on the fifth
            // piece.
            this.bytesProcessed += rawData.length;
            if (this.bytesProcessed == this.rawData.length) {
                // The accumulated buffer itself is passed, not a copy, together with points (0, 0)
                // and (width, height).
                this.finalProcessor.process(
                    this.imageFrame.Clone(), this.rawData,
                    new Point(), new Point(Operators.castToInt32(Long.valueOf(this.fileSettings.getWidth()), 10),
                        Operators.castToInt32(Long.valueOf(this.fileSettings.getHeight()), 10)));
            }
        }
    }

    public void process(Rectangle imageFrame, byte[] rawData, Point point1, Point point2, LoadOptions options) {
        throw new NotImplementedException();
    }
}
