/*
 * Converts section zoom frames between the object model and markup. applySectionZoomFrame copies
 * non-visual properties, format, zoom settings and preview picture from a parsed graphic frame
 * into a SectionZoomFrame. writeSectionZoom builds an AlternateContent block whose Choice holds
 * the full section-zoom graphic frame and whose Fallback may hold a plain picture linking to the
 * target slide. The private writers fill each branch and register the preview image and a slide
 * relationship with the owner's relationships.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SectionZoomXmlHelper
{

	/**
	Reads section zoom frame
	 
	 <param name="sectionZoomFrame">Section zoom frame.</param>
	 <param name="frame2Element">Graphic frame element.</param>
	 <param name="ctx">Slide serialization context.</param>
	*/
	public static void applySectionZoomFrame(SectionZoomFrame sectionZoomFrame, com.belvovio.editor.internal.markup.elements.GraphicFrame2 frame2Element, SerializationContext ctx)
	{
		// A missing graphic frame leaves the zoom frame untouched.
		if (frame2Element == null)
		{
			return;
		}

		// Every remaining value comes from the section zoom objects under this list; non-visual
		// props and format are applied before the scalar settings and the preview picture.
		final com.belvovio.editor.internal.markup.elements.SectionZoomList zoomListElement = frame2Element.getGraphic().getNonVisualProperties().getZoomList();

		// deserialize main props
		ShapePropertiesApplier.applyNonVisualProps(sectionZoomFrame, zoomListElement.getSectionZoomObjects().getZmProperties().getShapeProperties(), ctx.getContext());

		// deserialize format part
		ShapeFormatApplier.applyFormat(sectionZoomFrame, frame2Element, ctx);

		sectionZoomFrame.setTargetId(zoomListElement.getSectionZoomObjects().getZmProperties().getTarget().getId());
		sectionZoomFrame.setSectionId(zoomListElement.getSectionZoomObjects().getSection().getId());
		sectionZoomFrame.setShowBackground(zoomListElement.getSectionZoomObjects().getZmProperties().getShowBackground());
		sectionZoomFrame.setReturnToParent(zoomListElement.getSectionZoomObjects().getZmProperties().getReturnToParent());
		sectionZoomFrame.setImageType(zoomListElement.getSectionZoomObjects().getZmProperties().getImageType());
		// The stored duration text is parsed into the float that writeSectionZoomFrameShape turns
		// back into text with TimeLineLoader.toTimeString.
		sectionZoomFrame.setTransitionDuration(TimeLineLoader.parseTime(zoomListElement.getSectionZoomObjects().getZmProperties().getDuration()));

		// deserialize preview image
		PictureFillSerializer2.readFill(sectionZoomFrame.getPictureFill(), zoomListElement.getSectionZoomObjects().getZmProperties().getPictureFill(), ctx.getContext());
	}

	/**
	Writes section zoom frame
	 
	 <param name="frame">Section zoom frame.</param>
	 <param name="parentElement">Parent shape container.</param>
	 <param name="ctx">Pptx parser context.</param>
	*/
	public static void writeSectionZoom(SectionZoomFrame frame, com.belvovio.editor.internal.markup.elements.ColorContainer parentElement, ParserContext ctx)
	{
		// Prefixes are declared on the AlternateContent element so its Choice can name psez in
		// Requires.
		com.belvovio.editor.internal.markup.elements.MarkupCompatibility ac = (com.belvovio.editor.internal.markup.elements.MarkupCompatibility)parentElement.getChild("AlternateContent").getElement();
		ac.addNamespace("psez", "http://schemas.microsoft.com/office/powerpoint/2016/sectionzoom");
		ac.addNamespace("mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");
		com.belvovio.editor.internal.markup.elements.MarkupCompatibilityContainer mcc = ac.addChoice();
		// Under markup compatibility a consumer takes this Choice only if it understands the psez
		// namespace; others use the Fallback.
		mcc.setRequires("psez");

		com.belvovio.editor.internal.markup.elements.GraphicFrame2 f = (com.belvovio.editor.internal.markup.elements.GraphicFrame2)mcc.getChild("graphicFrame").getElement();
		f.getGraphic().getNonVisualProperties().setNamespace("http://schemas.microsoft.com/office/powerpoint/2016/sectionzoom");
		writeSectionZoomFrameShape(frame, f, ctx);

		com.belvovio.editor.internal.markup.elements.AlternateContent rp = ac.addFallback();
		// The Fallback is always added but filled with a picture only when the owner's state is 0;
		// otherwise it stays empty.
		if (ctx.getOwner().getState() == 0)
		{
			writeSectionZoomPicture(frame, rp, ctx);
		}
	}

	/**
	 * Fills the Choice branch: ids, zoom settings, preview image relationship, fill rectangle,
	 * shape properties with preset geometry, then the frame's format on the outer graphic frame.
	 */
	private static void writeSectionZoomFrameShape(SectionZoomFrame frame, com.belvovio.editor.internal.markup.elements.GraphicFrame2 gf, ParserContext ctx)
	{
		PptxMediaContext owner = ctx.getOwner();
		com.belvovio.editor.internal.markup.elements.PresentationSectionList section = gf.getGraphic().getNonVisualProperties().getExtensionList().getSectionList();

		// section props and frame props
		section.setSectionId(frame.getSection().getId());
		section.getZmProperties().setTargetId(frame.getTarget().getId());
		section.getZmProperties().setReturnToParent(frame.getReturnToParent());
		section.getZmProperties().setShowBackground(frame.getShowBackground());
		// A NaN duration is replaced with 1.0 and written back into the frame, so saving changes
		// the caller's object.
		if (SingleUtils.isNaN(frame.getTransitionDuration()))
		{
			frame.setTransitionDuration(1.0f);
		}
		section.getZmProperties().setDuration(com.belvovio.editor.internal.presentation.TimeLineLoader.toTimeString(frame.getTransitionDuration()));
		section.getZmProperties().setImageType(frame.getImageType());

		// preview picture 
		RelationshipsPart zoomDeclaration = owner.createImagePartFromFrame(frame.getPictureFill().getPicture().getImage());
		// The preview image becomes its own part, and the relationship id returned for it is what
		// the blip embeds.
		section.getZmProperties().getPictureFill().getBlip().setEmbed(owner.getRelationships().addImage(zoomDeclaration).getId());
		// A dpi of 96 is written as 4294967295; any other value is masked to its low 32 bits, so
		// -1 also becomes 4294967295 while 150 stays 150.
		section.getZmProperties().getPictureFill().setDpi(frame.getPictureFill().getDpi() == 96 ? 4294967295L : frame.getPictureFill().getDpi() & 0xffffffffL);

		final com.belvovio.editor.internal.markup.elements.BlipFillNode stretchNode = (com.belvovio.editor.internal.markup.elements.BlipFillNode)section.getZmProperties().getPictureFill().getChild("stretch").getElement();
		// The fill rectangle is created only when the delegate is invoked; its id joins the
		// stretch node's identity hash with a fixed string, keeping ids distinct per node.
		RectangleConverter.applyBoundsLazy(frame.getPictureFill().getFillRectSource().getFill().getRectangle(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(stretchNode)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StretchInfoPropertiesElementData.AddFillRect()";
			}

			public com.belvovio.editor.internal.markup.elements.Insets2 getRect()
			{
				return stretchNode.createFillRect();
			}

			@Override
			public Object invoke()
			{
				return getRect();
			}
		});

		// write shape properties
		ShapePropertiesApplier.writeShapeProperties(frame, section.getZmProperties().getShapeProperties(), owner);
		com.belvovio.editor.internal.markup.elements.PresetGeometryElement prstGeom = (com.belvovio.editor.internal.markup.elements.PresetGeometryElement)section.getZmProperties().getShapeProperties().findChild("prstGeom").getElement();
		// The prstGeom under the written shape properties is set to preset 5 with an empty
		// adjust-value list; the fallback picture repeats this step.
		prstGeom.setPresetGeometry(5);
		prstGeom.addAvList();

		// write shape format
		ShapeFormatApplier.writeFormat(frame, gf, owner);

	}

	/**
	 * Fills the Fallback branch with a picture carrying the frame's non-visual properties, a
	 * hyperlink to the target slide, all ten picture locks, shape properties and the picture fill.
	 */
	private static void writeSectionZoomPicture(SectionZoomFrame frame, com.belvovio.editor.internal.markup.elements.AlternateContent ac, ParserContext ctx)
	{
		PptxMediaContext owner = ctx.getOwner();

		final com.belvovio.editor.internal.markup.elements.PictureShape4 pp = (com.belvovio.editor.internal.markup.elements.PictureShape4)ac.getChild("pic").getElement();

		// write shape props
		com.belvovio.editor.internal.markup.elements.BaseShapeElement title = pp.getTitle();
		ShapePropertiesApplier.writeNonVisualAppProps(frame, title.getExtension(), owner);
		ShapePropertiesApplier.writeNonVisualProps(frame, title.getPrimaryChild(), owner);

		// write hyperlink
		final com.belvovio.editor.internal.markup.elements.HyperlinkInfo link = title.getPrimaryChild().getHyperlinkInfo();
		// The relationship targets the slide's name from the owner's slide-name map;
		// getTargetSlide must be a Slide for the cast on the next line.
		link.setRelationshipId(owner.getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", (String) owner.getSlideNames().get_Item(frame.getTargetSlide()), (byte) 0).getId());
		// The jump action uses a one-based slide number: slide index 2 gives num=3.
		link.setAction(StringHelper.concat(new String[] { "ppaction://hlinksldjump?num=", Int32.toStringValue(((Slide) frame.getTargetSlide()).getSlideIndex() + 1) }));

		// write picture lock
		PictureFrameLock lock = new PictureFrameLock();
		lock.setAdjustHandlesLocked(true);
		lock.setArrowheadsLocked(true);
		lock.setAspectRatioLocked(true);
		lock.setEditPointsLocked(true);
		lock.setGroupingLocked(true);
		lock.setPositionLocked(true);
		lock.setRotationLocked(true);
		lock.setSelectLocked(true);
		lock.setShapeTypeLocked(true);
		lock.setSizeLocked(true);
		final com.belvovio.editor.internal.markup.elements.PicturePropertiesElement secondary = title.getSecondaryChild();
		// The picLocks element under the secondary child is created only when this delegate is
		// invoked, keyed by identity hash like the stretch delegate.
		PictureFrameLockHelper.applyLockDeferred(lock, new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(secondary)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualPicturePropertiesElementData.AddPicLocks()";
			}

			public com.belvovio.editor.internal.markup.elements.ShapeLocks5 getPicLocks()
			{
				return secondary.addPicLocks();
			}

			@Override
			public Object invoke()
			{
				return getPicLocks();
			}
		});

		ShapePropertiesApplier.writeShapeProperties(frame, pp.getExtensions(), owner);
		final com.belvovio.editor.internal.markup.elements.PresetGeometryElement shapeProps = (com.belvovio.editor.internal.markup.elements.PresetGeometryElement)pp.getExtensions().findChild("prstGeom").getElement();
		shapeProps.setPresetGeometry(5);
		shapeProps.addAvList();

		// write picture fill
		PictureFillSerializer2.writeFill(frame.getPictureFill(), pp.getShapeProperties(), owner);
	}
}
