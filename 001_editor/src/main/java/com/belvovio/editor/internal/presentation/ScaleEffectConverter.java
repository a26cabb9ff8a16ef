/*
 * Converts scale animation data between the IScaleEffect model and its ZoomAnimation markup
 * element in both directions. applyScaleEffect copies each from, to and by point the element has
 * into the effect and always copies the zoom-contents value; readScaleEffect creates an animScale
 * element through the factory, returns its behaviour through behavior[0], and writes only the
 * points that are set. Both directions cast the model to ScaleEffect, so other implementations
 * fail.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.ZoomAnimation;
import com.belvovio.editor.internal.markup.elements.NamedObjectFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class ScaleEffectConverter {
	public static void applyScaleEffect(IScaleEffect target, ZoomAnimation source) {
		// A missing point leaves the effect's existing value; a new PointF2 is built from the
		// element's coordinates.
		if (source.getFrom() != null) {
			((ScaleEffect) target)
					.setFrom(new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(source.getFrom().getX(),
							source.getFrom().getY()));
		}

		if (source.getTo() != null) {
			((ScaleEffect) target).setTo(new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(
					source.getTo().getX(),
					source.getTo().getY()));
		}

		if (source.getBy() != null) {
			((ScaleEffect) target)
					.setBy(new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(source.getBy().getX(),
							source.getBy().getY()));
		}

		target.setZoomContent(source.getZoomContents());
	}

	public static void readScaleEffect(IScaleEffect source, NamedObjectFactory factory, AnimateBehavior[] behavior) {
		ZoomAnimation destElem = (ZoomAnimation) factory.create("animScale").getElement();
		// behavior serves as an out parameter, so the caller must pass an array with at least one
		// slot.
		behavior[0] = destElem.getBehavior();
		// NaN in either coordinate marks a point unset, so a from of (NaN, 1.5) adds no from
		// child; otherwise the point's factor fills the added child.
		if (!SingleUtils.isNaN(((ScaleEffect) source).getFromInternal().getX())
				&& !SingleUtils.isNaN(((ScaleEffect) source).getFromInternal().getY())) {
			TimeLineLoader.setEffectCharacterRanges(destElem.addFrom(),
					((ScaleEffect) source).getFromInternal().getFactor());
		}

		if (!SingleUtils.isNaN(((ScaleEffect) source).getToInternal().getX())
				&& !SingleUtils.isNaN(((ScaleEffect) source).getToInternal().getY())) {
			TimeLineLoader.setEffectCharacterRanges(destElem.addTo(),
					((ScaleEffect) source).getToInternal().getFactor());
		}

		if (!SingleUtils.isNaN(((ScaleEffect) source).getByInternal().getX())
				&& !SingleUtils.isNaN(((ScaleEffect) source).getByInternal().getY())) {
			TimeLineLoader.setEffectCharacterRanges(destElem.addBy(),
					((ScaleEffect) source).getByInternal().getFactor());
		}

		destElem.setZoomContents(source.getZoomContent());
	}
}
