/*
 * Drives a filter reveal for a shape or a paragraph, and each factory pairs a change listener with
 * a delegate that reads the target's bounds on demand. setAlpha stores the progress and notifies
 * the listener. accept then reads the current bounds, centres the reveal state on them and applies
 * the progress. It sets up the render context with the state's path and begins a new layer.
 * restore does nothing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;

final class FilterPlayer implements ElementVisitor, IOpacityScope {
	private final RevealState filterState;
	private boolean reversed;
	private final boolean forward;
	private float progress = 0;
	private final IRectListener context;
	private final NoArgDelegate<BoundsF> rectSource;

	public static FilterPlayer forShape(final IShape shape,
			final SlideShapeRenderer2 renderer, FilterEffect fe) {

		final ShapeAdapter2 m = new ShapeAdapter2(shape, renderer);
		// The delegate id combines the adapter's identity hash with a fixed text, so it depends on
		// which adapter the delegate wraps.
		return new FilterPlayer(fe, m, new NoArgDelegate<BoundsF>() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(
						m)
						+ "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.ShapePlayContext.GetRect()";
			}

			public BoundsF getRect() {
				return m.getBounds();
			}

			@Override
			public Object invoke() {
				return getRect();
			}
		});
	}

	public static FilterPlayer forParagraph(final Paragraph paragraph,
			final Shape shape, final SlideShapeRenderer2 renderer,
			FilterEffect fe) {
		ParagraphVisitor paragraphRectNofifiable = new ParagraphVisitor(
				paragraph, renderer);
		final ShapeLayout shapeLayout = new ShapeLayout(paragraph, shape);
		// Bounds come from a ShapeLayout of the paragraph within the shape, while change notices
		// go to the paragraph visitor.
		return new FilterPlayer(fe, paragraphRectNofifiable, new NoArgDelegate<BoundsF>() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(
						shapeLayout)
						+ "Aspose.Slides.Export.FramesStream.AnimationPlaying.ParagraphRectNotifiable.GetRect()";
			}

			public BoundsF getRect() {
				return shapeLayout.getBounds();
			}

			@Override
			public Object invoke() {
				return getRect();
			}
		});
	}

	private FilterPlayer(FilterEffect fe, IRectListener context,
			NoArgDelegate<BoundsF> rectSource) {
		this.context = context;
		this.rectSource = rectSource;
		// forward is true only for subtype 14 and stays fixed for the player's life.
		forward = fe.getSubtype() == 14;
		int filterType = 0;
		// Effect type 3 gives filter kind 2, 6 gives 1, 11 gives 3, and any other type keeps 0.
		switch (fe.getType()) {
		case 3:
			filterType = 2;
			break;
		case 6:
			filterType = 1;
			break;
		case 11:
			filterType = 3;
			break;
		}
		filterState = new RevealState(filterType);
		reversed = fe.getSubtype() == 14;
		// Reveal value 2 flips the subtype-based flag, so subtype 14 with reveal 2 leaves reversed
		// false.
		if (fe.getReveal() == 2) {
			reversed = !reversed;
		}
	}

	@Override
	public final void setAlpha(float value) {
		// When not forward, progress runs backward: an alpha of 0.25 is stored as 0.75.
		if (!forward)
			value = 1 - value;
		this.progress = value;
		this.context.onRectChanged(this);
	}

	@Override
	public final void restore() {
	}

	@Override
	public final void accept(TextRenderer server) {
		BoundsF rect = rectSource.invoke().getRect();
		// The state gets the centre and the size: location (10, 20) with size (100, 40) gives
		// centre (60, 40).
		filterState.setBounds(PointF3.add(rect.location,
				PointF3.divide(rect.size, 2)).copy(), rect.size.copy());
		filterState.setProgress(progress);

		RenderContext2 context = server.getRenderContext();
		GraphicsPath2 path = filterState.path;
		// reversed selects style mode 4 for the path, otherwise 0.
		if (reversed)
			context.setStyleMode(path, 4);
		else
			context.setStyleMode(path, 0);
		context.setState(Color2.defaultInstance().toState());
		context.beginLayer();
	}
}
