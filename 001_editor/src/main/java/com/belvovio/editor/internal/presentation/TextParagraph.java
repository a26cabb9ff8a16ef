/*
 * Fades a whole shape or one paragraph using per-row or per-column levels. Each factory builds the
 * position host and rectangle listener for its target, and the constructor seeds a
 * SmoothedNoiseTable with an easing axis value and the renderer's counter. setAlpha pushes
 * progress into the table and notifies the listener; accept then rewrites each pixel in the easing
 * region of the visitor's image, scaling its alpha by the level for that pixel's row or column.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.BinaryDelegate;
import com.belvovio.editor.internal.drawing6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.pixels2.PixelOps;

final class TextParagraph extends BasePlayer implements ElementVisitor, IOpacityScope {
	private final IRectListener listener;
	private final SmoothedNoiseTable bars;
	private final boolean horizontal;

	public static TextParagraph createForShape(Shape shape, SlideShapeRenderer2 renderer,
			boolean horizontal, boolean autoRepeat) {
		ShapeTracker position = renderer.getShapeTug(shape);
		ShapeAdapter2 targetShape = new ShapeAdapter2(shape, renderer);
		return new TextParagraph(position, horizontal, targetShape, autoRepeat,
				renderer);
	}

	public static TextParagraph createForParagraph(Paragraph paragraph, Shape parent,
			SlideShapeRenderer2 renderer, boolean horizontal, boolean autoRepeat) {
		ShapeLayout position = new ShapeLayout(paragraph, parent);
		ParagraphVisitor targetShape = new ParagraphVisitor(paragraph, renderer);
		return new TextParagraph(position, horizontal, targetShape, autoRepeat, renderer);
	}

	private TextParagraph(ChangeNotifyingNode host, boolean horizontal, IRectListener listener,
			boolean autoRepeat, SlideShapeRenderer2 renderer) {
		super(host, autoRepeat);
		this.listener = listener;
		this.horizontal = horizontal;
		// Horizontal fades pass the decelerate value as the table's axis, vertical fades the
		// accelerate one.
		int axis = horizontal ? AccelerateDecelerateEasing.getDecelerate()
				: AccelerateDecelerateEasing.getAccelerate();
		bars = new SmoothedNoiseTable(axis, renderer.getCounter());
	}

	@Override
	public final void setAlpha(float value) {
		// With autoRepeat progress follows value; otherwise it runs backwards, so 0.25 gives 0.75.
		bars.setProgress(autoRepeat ? value : 1 - value);
		listener.onPositionChanged(this);
	}

	@Override
	public final void restore() {
		// Restoring sets alpha 1: full progress with autoRepeat, zero progress without.
		setAlpha(1);
	}

	@Override
	public final void accept(TextRenderer visitor) {
		PixelOps.mapPixelsWithCoords(visitor.getImage(), AccelerateDecelerateEasing.getRegion(),
				new BinaryDelegate<PointF2, Integer, Integer>() {
					@Override
					public String getDelegateId() {
						return "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.RandomBarPlayer.GetFadePixel(Aspose.Foundation.Drawing.Vector2dInt32,int)";
					}

					@Override
					public Integer invoke(PointF2 p1, Integer p2) {
						return getFadePixel(p1, p2);
					}
				});
	}

	private int getFadePixel(PointF2 point, int pixel) {
		float[] levels = bars.getValues();
		// Horizontal fades index levels by row and vertical fades by column, so the table must
		// cover every row or column visited.
		float level = horizontal ? levels[point.posY] : levels[point.posX];
		Color2 color = Color2.fromArgb(pixel).copy();
		// The & 255 reads the stored alpha byte as unsigned; level 0.5 on alpha 200 gives 100, and
		// colour channels stay unchanged.
		color.alpha = TypeHelper.toByte(level * (color.alpha & 255), 13);
		return color.toArgb();
	}
}
