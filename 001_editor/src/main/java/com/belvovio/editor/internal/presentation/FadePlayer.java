/*
 * Fades a shape or paragraph by scaling the alpha channel of every pixel in its bounds region.
 * Each factory pairs a tracker or layout node with an adapter or visitor that serves as the change
 * listener. setAlpha stores the current factor and notifies that listener. accept then applies the
 * stored factor to the renderer's bitmap, so the fade follows the last setAlpha call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.colors.ArgbColor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate;
import com.belvovio.editor.internal.c.a.s.internal.pixels2.PixelOps;

final class FadePlayer extends BasePlayer implements ElementVisitor, IOpacityScope
{
	public static FadePlayer createFromShape(Shape shape, SlideShapeRenderer2 xt1, boolean z)
	{
		ShapeAdapter2 wbr1 = new ShapeAdapter2(shape, xt1);
		ShapeTracker tracker = xt1.getShapeTracker(shape);
		return new FadePlayer(z, tracker, wbr1);
	}

	public static FadePlayer createFromParagraph(
		Paragraph paragraph,
		Shape shape,
		SlideShapeRenderer2 xt1,
		boolean z)
	{
		ParagraphVisitor o5l1 = new ParagraphVisitor(paragraph, xt1);
		ShapeLayout muh1 = new ShapeLayout(paragraph, shape);
		return new FadePlayer(z, muh1, o5l1);
	}

	private FadePlayer(boolean z, ChangeNotifyingNode node, IRectListener listener1)
	{
		super(node, z);
		listener = listener1;
	}

	@Override
	public final void setAlpha(float f)
	{
		// With autoRepeat false the factor is inverted, so f = 0.25 stores 0.75; with it true f is
		// kept as given.
		alpha = autoRepeat ? f : 1.0f - f;
		listener.onChanged(this);
	}

	@Override
	public final void restore()
	{
	}

	@Override
	public final void accept(TextRenderer v)
	{
		PixelOps.transformPixels(v.getBitmap(), bounds.getRegion(), new UnaryDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.FadePlayer.GetFadePixel(int)";
			}

			public Integer getFadePixel(Integer integer)
			{
				return FadePlayer.this.getFadePixel(integer);
			}

			@Override
			public Object invoke(Object p)
			{
				return getFadePixel((Integer) p);
			}
		});
	}

	private int getFadePixel(int i)
	{
		ArgbColor w = ArgbColor.fromArgb(i).copy();
		// Multiplies the pixel's unsigned alpha by the stored factor, leaving colour channels as
		// they are: a factor of 0.5 on a pixel alpha of 200 gives 100.
		w.alpha = (TypeHelper.toByte(Float.valueOf(alpha * (w.alpha & 0xFF)), 13));
		return w.toArgb();
	}

	private final IRectListener listener;
	/**
	 * Starts at 0, so accept before any setAlpha call makes every pixel in the region fully
	 * transparent.
	 */
	private float alpha = 0;

}
