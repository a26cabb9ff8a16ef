/*
 * Builds the sorted list of tag values for a multi-frame image. createTags checks its arguments,
 * then a one-use builder adds software and transfer-syntax tags, sample-format tags taken from a
 * PixelLayout, and frame-size tags. All of them are then sorted by tag key. The options choose the
 * transfer syntax, the layout supplies the pixel encoding fields and the rectangle supplies the
 * row and column counts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags2.TagKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags2.DicomTagDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom4.PhotometricNames;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GenericComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom3.DefaultProfile;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;

public class TiffTagBuilder {
    private final RenderContext2 options;
    private final Rectangle2 bounds = new Rectangle2();
    private final PixelLayout layout;
    private final int frameCount;
    private final ObjectList<TagValue> tags;

    private TiffTagBuilder(RenderContext2 options, Rectangle2 bounds, PixelLayout layout, int frameCount) {
        this.options = options;
        bounds.CloneTo(this.bounds);
        this.layout = layout;
        this.frameCount = frameCount;
        this.tags = new ObjectList<TagValue>();
    }

    public static ObjectList<TagValue> createTags(RenderContext2 options, Rectangle2 bounds, PixelLayout layout, int frameCount) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        if (layout == null) {
            throw new ArgumentNullException("colorEncoding");
        }

        // A frame count of zero or less is rejected before any tag is built.
        if (frameCount <= 0) {
            throw new ArgumentOutOfRangeException("frameCount", "The frame count must be positive");
        }

        TiffTagBuilder builder = new TiffTagBuilder(options, bounds, layout, frameCount);
        return builder.buildTags();
    }

    /**
     * The final sort by TagKey decides the returned order, so the order of the three add steps
     * does not change the output. Each call appends to the same list, so a second call on one
     * builder would add every tag again.
     */
    public final ObjectList<TagValue> buildTags() {
        this.addSoftwareTags();
        this.addSampleTags();
        this.addFrameTags();
        this.tags.sort(new GenericComparer<TagValue>() {
            @Override
            public int compare(TagValue x, TagValue y) {
                return x.getTag().compareWith(y.getTag());
            }
        });
        return this.tags;
    }

    private void addSoftwareTags() {
        this.addTag(DicomTagDictionary.ImplementationVersionName, "1.0.0");
        this.addTag(DicomTagDictionary.ImplementationClassUid, "1.3.6.1.4.1.25403.1.1.1");
        // This is the only tag that depends on the options; its UID string comes from
        // DicomTransferSyntax.
        this.addTag(DicomTagDictionary.TransferSyntaxUid, DicomTransferSyntax.getTransferSyntaxUid(this.options));
        this.addTag(DicomTagDictionary.FileMetaInformationVersion, DefaultProfile.getVersionBytes());
    }

    private void addSampleTags() {
        // Each layout field feeds one tag: pixelStep the samples per pixel, startX the photometric
        // name lookup, startY the planar configuration, bitWidth, bitHeight and shift the
        // allocated, stored and high bits, and reserved the pixel representation.
        this.addTag(DicomTagDictionary.SamplesPerPixel, (short) this.layout.getPixelStep());
        this.addTag(DicomTagDictionary.PhotometricInterpretation, PhotometricNames.getPhotometricName(this.layout.getStartX()));
        // Masking to 16 bits before the short cast keeps only the low half, so values above 32767
        // come out negative as shorts.
        int num = this.layout.getStartY() & '\uffff';
        this.addTag(DicomTagDictionary.PlanarConfiguration, (short) num);
        this.addTag(DicomTagDictionary.BitsAllocated, (short) this.layout.getBitWidth());
        this.addTag(DicomTagDictionary.BitsStored, (short) this.layout.getBitHeight());
        this.addTag(DicomTagDictionary.HighBit, (short) this.layout.getShift());
        int num2 = this.layout.getReserved() & '\uffff';
        this.addTag(DicomTagDictionary.PixelRepresentation, (short) num2);
    }

    private void addFrameTags() {
        this.addTag(DicomTagDictionary.SopClassUid, "1.2.840.10008.5.1.4.1.1.7");
        // Dimensions are stored as 16-bit values: a height of 70000 masks to 4464, and a height of
        // 40000 becomes the short -25536.
        int num = this.bounds.getHeight() & '\uffff';
        this.addTag(DicomTagDictionary.NumberOfRowsInTheImage, (short) num);
        num = this.bounds.getWidth() & '\uffff';
        this.addTag(DicomTagDictionary.NumberOfColumnsInTheImage, (short) num);
        // The frame count is written as formatted text, not as a number.
        this.addTag(DicomTagDictionary.NumberOfFrames, IntUtils.formatInt(this.frameCount));
    }

    private void addTag(TagKey tag, Object value) {
        this.tags.addItem(new TagValue(tag, value));
    }
}
