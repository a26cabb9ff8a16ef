/*
 * Creates a visible slide in the presentation's slide collection, filled with the presentation's
 * background color. Its root group gets zero frame offset, extent, offset and child transform, a
 * new effect format, and empty name and alternative text.
 */
package com.belvovio.editor.internal.presentation;

class SlideFactory
{
	static Slide createSlide(Presentation presentation)
	{
		Slide slide = new Slide((SlideCollection)presentation.getSlides());

		slide.getBackground().setBackgroundFill(presentation.getSlideSettings().getBackgroundColor());
		slide.setHidden(false);

		GroupShape slideRootGroup = slide.rootShape;

		slideRootGroup.getFrame().setOffset(PointD2.ZERO.copy());
		slideRootGroup.setExtent(PointD2.ZERO.copy());
		slideRootGroup.setOffset(PointD2.ZERO.copy());
		slideRootGroup.setChildTransform(PointD2.ZERO.copy());
		slideRootGroup.setEffectFormat(new EffectFormat(slide.rootShape));
		slideRootGroup.setAlternativeText("");
		slideRootGroup.setName("");

		return slide;
	}
}
