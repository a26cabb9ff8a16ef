/*
 * Chooses the marker renderer for one end of a stroke from that end's cap code on the pen. Plain
 * cap codes get a simple renderer when the pen transform is the identity and a transform-aware one
 * otherwise, anchor codes map to fixed anchor renderers, and code 255 picks a renderer suited to
 * the custom cap shape. A null result means no marker is drawn.
 */
package com.belvovio.editor.internal.imaging.core.graphics.internal.markers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.ArrowAnchorRenderer;
import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.DiamondAnchorRenderer;
import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.MatrixRendererImpl;
import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.RoundAnchorRenderer;
import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.RoundCapRenderer;
import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.ScaledRenderer;
import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.SquareAnchorRenderer;
import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.SquareCapRenderer;
import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.TransformedSquareCapRenderer;
import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.TriangleCapRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.strokerendering.StrokeOptions;
import com.belvovio.editor.internal.imaging.core.graphics.internal.transformed.ClippedRenderer;
import com.belvovio.editor.internal.imaging.core.graphics.internal.transformed.TransformedSegmentRenderer;

/**
 * This factory generates correct renderer objects for each marker type.
 */
public class RendererFactory {

	/**
	 * Returns null when a clip is already applied, for code 0, for any code not listed, and when
	 * reading the custom cap throws ArgumentException; isStart selects which cap code and custom
	 * cap are read.
	 */
	public static Renderer create(StrokeOptions context, boolean clipApplied, boolean isStart) {
		if (clipApplied)
			return null;
		Pen2 stroke = context.getStroke().getGraphicsState();
		switch (isStart ? stroke.getStartCap() : stroke.getEndCap()) {
			case 0:
				return null;
			case 1:
				// A non-identity transform gets half the stroke width as scale plus the
				// transform's matrix, e.g. width 4 gives a scale of 2.
				if (stroke.getTransform().isIdentity())
					return new SquareCapRenderer();
				else
					return new TransformedSquareCapRenderer(stroke.getWidth() / 2.0F, stroke.getTransform().getMatrix());
			case 3:
				if (stroke.getTransform().isIdentity())
					return new TriangleCapRenderer();
				else
					return new MatrixRendererImpl(stroke.getWidth() / 2.0F, stroke.getTransform().getMatrix());
			case 2:
				if (stroke.getTransform().isIdentity())
					return new RoundCapRenderer();
				else
					return new ScaledRenderer(stroke.getWidth() / 2.0F, stroke.getTransform().getMatrix());
			// Anchor renderers are returned whatever the pen transform is; only the round one
			// takes the full stroke width.
			case 17:
				return new SquareAnchorRenderer();
			case 18:
				return new RoundAnchorRenderer(stroke.getWidth());
			case 20:
				return new ArrowAnchorRenderer();
			case 19:
				return new DiamondAnchorRenderer(context.getTransform(), context.getStroke());
			case 255:
				try {
					// A custom cap with a stroke path is stroked by ClippedRenderer; otherwise
					// TransformedSegmentRenderer maps its fill path into place.
					StrokeOutline shape = isStart ? stroke.getCustomStartCap() : stroke.getCustomEndCap();
					if (shape.hasStrokePath())
						return new ClippedRenderer(context);
					return new TransformedSegmentRenderer(context.getTransform(), context.getStroke());
				} catch (ArgumentException aex) {
					return null;
				}
		}
		return null;
	}

}
