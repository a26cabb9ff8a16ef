/*
 * Moves summary zoom frames between the object model and presentation markup. writeSections reads
 * a parsed graphic frame into a SummaryZoomFrame, adding one SummaryZoomSection per drawing item.
 * writeAlternateContent goes the other way: it emits an AlternateContent element whose Choice
 * holds a graphic frame with the zoom items, and whose Fallback may hold a group of locked
 * pictures, each linked to a slide. Both output paths walk the frame's section collection in order
 * and give every item the same preset geometry and its shape properties.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.AbstractXmlNode;
import com.belvovio.editor.internal.markup.elements.AlternateContent;
import com.belvovio.editor.internal.markup.elements.AlternateContentPicture;
import com.belvovio.editor.internal.markup.elements.BaseShapeElement;
import com.belvovio.editor.internal.markup.elements.BlipFillNode;
import com.belvovio.editor.internal.markup.elements.ChartAxesBase;
import com.belvovio.editor.internal.markup.elements.ColorContainer;
import com.belvovio.editor.internal.markup.elements.DrawingFrame2;
import com.belvovio.editor.internal.markup.elements.TextElementBase;
import com.belvovio.editor.internal.markup.elements.GraphicFrame2;
import com.belvovio.editor.internal.markup.elements.GroupShape2;
import com.belvovio.editor.internal.markup.elements.HyperlinkInfo;
import com.belvovio.editor.internal.markup.elements.Insets2;
import com.belvovio.editor.internal.markup.elements.MarkupCompatibility;
import com.belvovio.editor.internal.markup.elements.MarkupCompatibilityContainer;
import com.belvovio.editor.internal.markup.elements.OffsetPoint;
import com.belvovio.editor.internal.markup.elements.PicturePropertiesElement;
import com.belvovio.editor.internal.markup.elements.PresetGeometryElement;
import com.belvovio.editor.internal.markup.elements.ShapeExtent;
import com.belvovio.editor.internal.markup.elements.ShapeLocks;
import com.belvovio.editor.internal.markup.elements.ShapeLocks5;
import com.belvovio.editor.internal.markup.elements.SimpleElement;
import com.belvovio.editor.internal.markup.elements.SummaryZoom;
import com.belvovio.editor.internal.markup.elements.Transform2D2;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.Iterator;

class SummaryZoomSerializer {
    /**
     * Despite its name, this fills the model from markup. A null frame returns before anything on
     * the shape changes.
     */
    public static void writeSections(SummaryZoomFrame shape, GraphicFrame2 gframe, SerializationContext context) {
        if (gframe == null) {
            return;
        }

        // Frame-level format is applied before any section is created, so sections are added to a
        // shape whose format is already set.
        ShapeFormatApplier.applyFormat(shape, gframe, context);

        final SummaryZoom sz = gframe.getGraphic().getNonVisualProperties().getSummaryZoom();
        // 0 is the grid layout, 1 the fixed layout
        shape.setLayoutInternal(TypeHelper.isInstance2(sz.getLayout().getName(), SimpleElement.class) ? 0 : 1);
        // Each drawing item becomes a new section, appended in markup order after its picture fill
        // and shape properties are set.
        for (DrawingFrame2 dfrm : sz.getItems()) {
            SummaryZoomSection sec = new SummaryZoomSection(shape);
            sec.setOffsetFactorX(dfrm.getOffsetFactorX());
            sec.setOffsetFactorY(dfrm.getOffsetFactorY());
            sec.setScaleFactorX(dfrm.getScaleFactorX());
            sec.setScaleFactorY(dfrm.getScaleFactorY());
            sec.setDescription(dfrm.getDescription());
            sec.setTitle(dfrm.getTitle());
            sec.setZoomId(dfrm.getZoomProperties().getId().getValue());
            sec.setSectionId(dfrm.getSectionId().getValue());
            sec.setImageTypeValue(dfrm.getZoomProperties().getImageType());
            sec.setReturnToParent(dfrm.getZoomProperties().getReturnToParent());
            sec.setShowBackgroundValue(dfrm.getZoomProperties().getShowBackground());
            // Stored duration text is converted to the section's numeric transition duration by
            // TimeLineLoader.
            sec.setTransitionDuration(TimeLineLoader.parseTime(dfrm.getZoomProperties().getDuration()));

            PictureFillSerializer.readFill(sec.getPictureFill(), dfrm.getZoomProperties().getPictureFill(), context.getContext());

            ShapePropertiesApplier.applyShapeProperties(sec, dfrm.getZoomProperties().getShapeProperties(), context.getContext());
            ((SummaryZoomSectionCollection) shape.getSummaryZoomCollection()).addSection(sec);
        }
    }

    /**
     * Builds the compatibility wrapper: registers both namespace prefixes on it, then fills the
     * Choice branch first and the Fallback branch second.
     */
    public static void writeAlternateContent(SummaryZoomFrame shape, ColorContainer container, ParserContext context) {
        MarkupCompatibility mc = ((MarkupCompatibility) container.addChild("AlternateContent").getValue());
        mc.addNamespace("psuz", "http://schemas.microsoft.com/office/powerpoint/2016/summaryzoom");
        mc.addNamespace("mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");

        MarkupCompatibilityContainer choices = mc.getChoices();
        // The Choice requires the "psuz" prefix, so a consumer that does not know that namespace
        // takes the Fallback content instead.
        choices.setRequires("psuz");
        GraphicFrame2 graphicFrame = (GraphicFrame2) choices.addChild("graphicFrame").getValue();

        graphicFrame.getGraphic().getNonVisualProperties().setNamespace("http://schemas.microsoft.com/office/powerpoint/2016/summaryzoom");
        writeSectionsToGraphicFrame(shape, graphicFrame, context);

        AlternateContent fallback = mc.getFallback();

        // The fallback group is written only when the owner's state is 0; otherwise the Fallback
        // element is fetched but left empty.
        if (context.getOwner().getState() == 0) {
            writeSectionsToGroup(shape, fallback, context);
        }

    }

    /**
     * Writes the summary zoom into the graphic frame. Layout 0 becomes "gridLayout" and any other
     * value "fixedLayout". This mirrors the reading side, which maps a SimpleElement layout to 0
     * and anything else to 1.
     */
    private static void writeSectionsToGraphicFrame(SummaryZoomFrame shape, GraphicFrame2 graphicFrame, ParserContext context) {
        final DescriptionField owner = context.getOwner();

        final SummaryZoom sz = graphicFrame.getGraphic().getNonVisualProperties().addSummaryZoom();
        if (shape.getLayout() == 0) {
            sz.addLayout("gridLayout");
        } else {
            sz.addLayout("fixedLayout");
        }

        // The iterator is released in the finally block when it is disposable, even if writing a
        // section throws midway.
        Iterator iterator0 = shape.getSummaryZoomCollection().iterator();
        try {
            while (iterator0.hasNext()) {
                // Every entry is cast to SummaryZoomSection, so the collection must hold only that
                // class.
                ISummaryZoomSection sec = (ISummaryZoomSection) iterator0.next();
                final DrawingFrame2 dfrm = sz.addItem();
                {
                    dfrm.setOffsetFactorX(((SummaryZoomSection) sec).getOffsetFactorX());
                    dfrm.setOffsetFactorY(((SummaryZoomSection) sec).getOffsetFactorY());
                    dfrm.setScaleFactorX(((SummaryZoomSection) sec).getScaleFactorX());
                    dfrm.setScaleFactorY(((SummaryZoomSection) sec).getScaleFactorY());
                    dfrm.setDescription(((SummaryZoomSection) sec).getDescription());
                    dfrm.setTitle(((SummaryZoomSection) sec).getTitle());
                    dfrm.setSectionId(((SummaryZoomSection) sec).getSectionId().getValue());
                    dfrm.getZoomProperties().setId(((SummaryZoomSection) sec).getZoomId().getValue());
                    dfrm.getZoomProperties().setReturnToParent(((SummaryZoomSection) sec).getReturnToParent());
                    dfrm.getZoomProperties().setImageType(((SummaryZoomSection) sec).getImageTypeValue());

                    // A NaN duration is replaced by 1.0 on the section itself before formatting,
                    // so the model keeps the default after saving. Example: NaN becomes 1.0F,
                    // which is then written through toTimeString.
                    if (SingleUtils.isNaN(((SummaryZoomSection) sec).getTransitionDuration())) ((SummaryZoomSection) sec).setTransitionDuration(1.0F);
                    dfrm.getZoomProperties().setDuration(TimeLineLoader.toTimeString(((SummaryZoomSection) sec).getTransitionDuration()));
                    dfrm.getZoomProperties().setShowBackground(((SummaryZoomSection) sec).getShowBackgroundValue());
                    // writing picture fill
                    RelationshipsPart ip = owner.getOrCreateImagePart(((SummaryZoomSection) sec).getPictureFill().getPicture().getImage());
                    // The image part for the section's picture is looked up or created, and the
                    // relationship id the owner's image map holds for that part becomes the blip's
                    // embed reference.
                    dfrm.getZoomProperties().getPictureFill().getBlip().setEmbed(owner.getImageIdMap().get_Item(ip).getId());
                    // Example: a DPI of 96 is written as 4294967295; 72 stays 72; any other value
                    // is masked to its unsigned 32-bit form, so -1 also becomes 4294967295.
                    dfrm.getZoomProperties().getPictureFill().setDpi(((SummaryZoomSection) sec).getPictureFill().getDpi() == 96 ? 4294967295L : ((SummaryZoomSection) sec).getPictureFill().getDpi()
                            & 0xffffffffL);

                    // A stretch child is added, and the fill rectangle is produced through a
                    // delegate rather than created up front. getDelegateId combines the blipFill's
                    // identity hash with fixed text, so delegates for different elements get
                    // different ids.
                    final BlipFillNode blipFill = (BlipFillNode) dfrm.getZoomProperties().getPictureFill().addChild("stretch").getValue();
                    RectangleConverter.applyBoundsLazy(((SummaryZoomSection) sec).getPictureFill().getFillSource().getBounds().getValue(), new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(blipFill) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StretchInfoPropertiesElementData.AddFillRect()";
                        }

                        public Insets2 createFillRect() {
                            return blipFill.createFillRect();
                        }

                        @Override
                        public Object invoke() {
                            return createFillRect();
                        }
                    });
                    // end writing picture fill

                    ShapePropertiesApplier.writeShapeProperties(((SummaryZoomSection) sec),
                            dfrm.getZoomProperties().getShapeProperties(), owner);

                    // Every zoom item gets preset geometry value 5 with an empty adjust-value
                    // list; the fallback pictures below use the same setting.
                    PresetGeometryElement pr = (PresetGeometryElement) dfrm.getZoomProperties().getShapeProperties().addGeometry("prstGeom").getValue();
                    pr.setPresetGeometry(5);
                    pr.addAvList();
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator0, IDisposable.class)) ((IDisposable) iterator0).dispose();
        }
        // Frame-level format is written after all items have been added.
        ShapeFormatApplier.writeFormat(shape, graphicFrame, owner);
    }

    /**
     * Builds the fallback group: one locked picture per section, each with a hyperlink that jumps
     * to that section's slide.
     */
    private static void writeSectionsToGroup(SummaryZoomFrame shape, AlternateContent fallback, ParserContext context) {
        final DescriptionField owner = context.getOwner();

        GroupShape2 groupShape = (GroupShape2) fallback.addChild("grpSp").getValue();
        final AbstractXmlNode nvGrpPr = groupShape.getNode();
        // The group's non-visual properties take the shape's alternative text, title, name and
        // hidden value.
        nvGrpPr.getWriter().setDescription(shape.getAlternativeText());
        nvGrpPr.getWriter().setTitle(shape.getAlternativeTextTitle());
        nvGrpPr.getWriter().setName(shape.getName());
        nvGrpPr.getWriter().setHidden(shape.getHiddenValue());
        // All six group locks are set, so the fallback group cannot be regrouped, rotated, moved,
        // reshaped, selected or resized.
        ShapeLocks slocks = nvGrpPr.getGroupShapeProps().getNoGroup();
        slocks.setNoGroup(true);
        slocks.setNoRotate(true);
        slocks.setNoMove(true);
        slocks.setNoChangeAspect(true);
        slocks.setNoSelect(true);
        slocks.setNoResize(true);

        Transform2D2 xfrm = groupShape.getShape().getNoGroup();
        final IShapeFrame frame = shape.getFrame();
        final OffsetPoint off = xfrm.getOffset();
        // NaN position and size values become 0. Example: a frame with X NaN and Y 120 gets offset
        // (0.0, 120).
        off.setXOffset(DoubleUtils.isNaN(frame.getX()) ? 0.0 : frame.getX());
        off.setYOffset(DoubleUtils.isNaN(frame.getY()) ? 0.0 : frame.getY());
        final ShapeExtent ext = xfrm.getExtents();
        ext.setCx(DoubleUtils.isNaN(frame.getWidth()) ? 0.0 : frame.getWidth());
        ext.setCy(DoubleUtils.isNaN(frame.getHeight()) ? 0.0 : frame.getHeight());

        xfrm.setRotation(SingleUtils.isNaN(frame.getRotation()) ? 0.0F : frame.getRotation());
        // Only a flip value of 1 counts as flipped; any other value writes false.
        xfrm.setFlipHorizontal(frame.getFlipH() == 1);
        xfrm.setFlipVertical(frame.getFlipV() == 1);

        Iterator iterator1 = shape.getSummaryZoomCollection().iterator();
        try {
            while (iterator1.hasNext()) {
                final SummaryZoomSection sec = (SummaryZoomSection) iterator1.next();
                {
                    // The added "pic" child may arrive wrapped in an AlternateContentPicture; the
                    // inner picture is unwrapped so both forms are written the same way.
                    TextElementBase picElement = groupShape.addChild("pic").getValue();

                    ChartAxesBase pic;
                    if (TypeHelper.isInstance2(picElement, AlternateContentPicture.class)) {
                        pic = ((AlternateContentPicture) picElement).getPic();
                    } else {
                        pic = (ChartAxesBase) picElement;
                    }

                    BaseShapeElement pptPic = pic.getPrimaryChild();

                    ShapePropertiesApplier.writeApplicationProps(sec, pptPic.getExtension(), owner);
                    ShapePropertiesApplier.writeNonVisualProps(sec, pptPic.getPrimaryChild(), owner);

                    HyperlinkInfo info = pptPic.getPrimaryChild().getHyperlink();
                    // A slide relationship is added, targeting the name found in the owner's
                    // slide-name map under the section's slide index; its id is stored on the
                    // picture's hyperlink.
                    info.setRelationshipId(owner.getImageIdMap().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide",
                            (String) owner.getSlideNames().get_Item(sec.getSlideIndex()), (byte) 0).getId());
                    info.setAction(StringHelper.concat(new String[]{"ppaction://hlinksldjump?num=",
                            Int32.toStringValue(((Slide) sec.getSlideIndex()).getNumber() + 1)}));

                    // All ten picture locks are set to true before being applied.
                    final PictureFrameLock picLocks = new PictureFrameLock();
                    picLocks.setAdjustHandlesLocked(true);
                    picLocks.setArrowheadsLocked(true);
                    picLocks.setAspectRatioLocked(true);
                    picLocks.setEditPointsLocked(true);
                    picLocks.setGroupingLocked(true);
                    picLocks.setPositionLocked(true);
                    picLocks.setRotationLocked(true);
                    picLocks.setSelectLocked(true);
                    picLocks.setShapeTypeLocked(true);
                    picLocks.setSizeLocked(true);

                    final PicturePropertiesElement picProps = pptPic.getSecondaryChild();
                    // The locks are applied through a delegate that adds the picLocks element to
                    // this picture's non-visual properties. As with the fill rectangle, its id
                    // combines picProps' identity hash with fixed text.
                    PictureFrameLockHelper.applyLockDeferred(picLocks, new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(picProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualPicturePropertiesElementData.AddPicLocks()";
                        }

                        public ShapeLocks5 addPicLocks() {
                            return picProps.addPicLocks();
                        }

                        @Override
                        public Object invoke() {
                            return addPicLocks();
                        }
                    });

                    // Shape properties are written before the geometry is added to the same
                    // element, matching the order used in the Choice branch.
                    ShapePropertiesApplier.writeShapeProperties(sec, pic.getShapeProperties(), owner);

                    PresetGeometryElement geometry = (PresetGeometryElement) pic.getShapeProperties().addGeometry("prstGeom").getValue();
                    geometry.setPresetGeometry(5);
                    geometry.addAvList();

                    // Picture fill is written last, into the picture's fill element, resolving the
                    // image through the owner.
                    PictureFillSerializer.writeFill(sec.getPictureFill(), pic.getPicLocks(), owner);
                }
            }
        } finally {
            // Releases the section iterator when it is disposable, even after an exception.
            if (TypeHelper.isDisposableIterator(iterator1, IDisposable.class)) ((IDisposable) iterator1).dispose();
        }

    }
}
