/*
 * Moves picture-frame settings between an IPictureFrame model object and its markup element, in
 * both directions. read fills the frame from the element's legend (geometry), plot area (picture
 * fill), title (shape and non-visual properties, locks) and primary axis (style references). write
 * pushes the same parts back out. Both cast the frame to PictureFrame to reach its IMediaData, so
 * any other IPictureFrame implementation fails with a ClassCastException. On the write side, style
 * references and locks are passed as delegates whose invoke returns or creates the target element.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.BaseShapeElement;
import com.belvovio.editor.internal.markup.elements.ChartAxesBase;
import com.belvovio.editor.internal.markup.elements.PicturePropertiesElement;
import com.belvovio.editor.internal.markup.elements.ShapeLocks5;
import com.belvovio.editor.internal.markup.elements.StyleReferences;

class AudioFrameWriter {

    /**
     * A null source leaves dest untouched. Otherwise source.getTitle() is dereferenced without a
     * check, so the title must be present. The non-visual picture part is optional, and when it is
     * absent, locks and media visibility keep their current values.
     */
    public static void read(IPictureFrame dest, ChartAxesBase source, SerializationContext context) {
        if (source == null) {
            return;
        }

        IMediaData mediaData = ((PictureFrame) dest).getFrameData();
        ShapeGeometry4.applyGeometry(dest, source.getLegend(), context.getContext());
        PictureFillSerializer2.readFill((PictureFillFormat) dest.getPictureFormat(), source.getPlotArea(), context.getContext());
        final BaseShapeElement pic = source.getTitle();
        ShapePropertiesApplier.applyShapeCommonProps(dest, pic.getExtension(), context);
        ShapePropertiesApplier.applyNonVisualProps(dest, pic.getPrimaryChild(), context);
        ShapeStyleApplier.applyStyleReferences(dest, source.getPrimaryAxis());
        PicturePropertiesElement nvPic = pic.getSecondaryChild();
        if (nvPic != null) {
            PictureFrameLockHelper.applyLock(dest.getPictureFrameLock(), nvPic.getPicLocks());
            // The visible flag is assigned here and then assigned again by applyFrameVisibility,
            // so the value read by that helper is the one that remains.
            mediaData.setVisible(nvPic.getExtLst());
            applyFrameVisibility(dest, source);
        }
    }

    /**
     * Copies the preferRelativeResize flag of the title's non-visual picture properties into the
     * media data's visible flag. read calls it only after confirming that this element exists.
     */
    private static void applyFrameVisibility(IPictureFrame pictureFrame, ChartAxesBase picture) {
        IMediaData v = ((PictureFrame) pictureFrame).getFrameData();
        PicturePropertiesElement nvPicProps = picture.getTitle().getSecondaryChild();
        v.setVisible(nvPicProps.getPreferRelativeResize());
    }

    /**
     * Unlike read, there is no null guard. destination, its title and the title's secondary child
     * must all be non-null, since nvPic is dereferenced after the lock delegate is built.
     */
    public static void write(final IPictureFrame source, final ChartAxesBase destination, PptxMediaContext context) {
        IMediaData mediaData = ((PictureFrame) source).getFrameData();
        ShapeGeometry4.writeGeometry(source, destination.getLegend(), context);
        PictureFillSerializer2.writeFill((PictureFillFormat) source.getPictureFormat(), destination.getPlotArea(), context);
        ShapeStyleApplier.applyStyleMatrix(source.getShapeStyle(), new NoArgDelegate() {
            public String getDelegateId() {
                // The identity hash of destination makes the id differ for each target element and
                // is joined with a fixed suffix.
                return System.identityHashCode(destination) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_PictureElementData.AddStyle()";
            }

            public StyleReferences getStyleReferences() {
                return destination.getSecondaryAxis();
            }

            public Object invoke() {
                return getStyleReferences();
            }
        });
        final BaseShapeElement pic = destination.getTitle();
        ShapePropertiesApplier.writeApplicationProps(source, pic.getExtension(), context);
        ShapePropertiesApplier.writeNonVisualProps(source, pic.getPrimaryChild(), context);
        final PicturePropertiesElement nvPic = pic.getSecondaryChild();
        // The delegate's invoke calls nvPic.addPicLocks, so the lock element is created through it
        // rather than beforehand.
        PictureFrameLockHelper.applyLockDeferred(source.getPictureFrameLock(), new NoArgDelegate() {
            public String getDelegateId() {
                return System.identityHashCode(nvPic) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualPicturePropertiesElementData.AddPicLocks()";
            }

            public ShapeLocks5 resolvePicLocks() {
                return nvPic.addPicLocks();
            }

            public Object invoke() {
                return resolvePicLocks();
            }
        });
        nvPic.setPreferRelativeResize(mediaData.getPreferRelativeResize());
        // Runs after the direct assignment above and writes the media data's visible flag into the
        // same preferRelativeResize attribute, so that value is the one left in the element.
        syncPreferRelativeResize(source, destination);
    }

    /**
     * Write-side counterpart of applyFrameVisibility: the frame's visible flag goes into the
     * element's preferRelativeResize.
     */
    private static void syncPreferRelativeResize(IPictureFrame source, ChartAxesBase destination) {
        IMediaData mediaData = ((PictureFrame) source).getFrameData();
        PicturePropertiesElement nvPicProps = destination.getTitle().getSecondaryChild();
        nvPicProps.setPreferRelativeResize(mediaData.getVisible());
    }
}
