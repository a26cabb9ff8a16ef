/*
 * Copies a layout slide's model into a markup slide element: timeline and timing, common slide
 * content, colour map override, transition, layout type, flags, header/footer and option values.
 * Timing is created first when absent, because the timeline save and the key/value setters write
 * into it.
 */
package com.belvovio.editor.internal.presentation;

class LayoutSlideWriter
{
	public static void writeLayoutSlide(ILayoutSlide baseSlide,
	                                    com.belvovio.editor.internal.markup.elements.Slide slide,
	                                    SlideIdAllocator owner)
	{
		// The cast means baseSlide must be a LayoutSlide; any other implementation throws
		// ClassCastException.
		ElementFormatOptions options = ((LayoutSlide) baseSlide).getOptions();

		if (slide.getTiming() == null)
			slide.addTiming();

		// The registry is built from the owner's shape ids, so timeline entries refer to the same
		// shape ids as the saved content.
		ShapeIdRegistry ids = new ShapeIdRegistry(owner.getOwner(), owner.getShapeIds());

		TimeLineLoader.saveTimeLine(baseSlide.getTimeline(), baseSlide.getShapes(), slide.getTiming(), ids);
		slide.getTiming().setKey(options.getKey());
		slide.getTiming().setValue(options.getValue());

		SlideSerializer2.saveSlideContent(baseSlide, slide.getCommonSlideData(), owner);

		ClrMappingUtil.readThemeClrMapping(((BaseThemeManager) baseSlide.getThemeManager()).getThemeManager(),
			slide.addColorMapOverride());

		SlideShowTransitionConverter.readTransition(baseSlide.getSlideShowTransition(), slide.addTransition(),
			owner.getOwner());

		slide.setType(baseSlide.getLayoutType());
		slide.setShowMasterSp(baseSlide.getShowMasterShapes());

		// The header/footer element is created through slide.addHeaderFooter only when
		// copyToLineFormat invokes the delegate. The delegate id is keyed on the slide's identity
		// hash.
		LineFormatCopier.copyToLineFormat(options.getExtraOptions(),
			new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(slide)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.AddHf()";
				}

				public com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility getHeaderFooterVisibility()
				{
					return slide.addHeaderFooter();
				}

				@Override
				public Object invoke()
				{
					return getHeaderFooterVisibility();
				}
			});

		slide.setExtensionList(options.getFormatOptions());
		slide.setShowMasterPhAnim(options.isVisible());
		slide.setName(options.getName());
		slide.setPreserve(options.isReversed());
		slide.setUserDrawn(options.isInverted());
	}
}
