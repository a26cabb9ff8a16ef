/*
 * Plays a blend-style reveal for one shape or one paragraph. The constructor picks a gradient
 * generator from the effect's type and subtype, sizes an offscreen renderer to the element's
 * layout, and registers a change listener so the draw position follows the element. Each setAlpha
 * call renders a frame for the given progress and asks the rect listener to refresh this element.
 * accept then blends that frame into the collector's graphics at the stored position. dispose
 * removes the listener, releases a tracked node and disposes the renderer.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncDelegate2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

final class BlendEffectPlayer implements ElementVisitor,
	IOpacityScope,
	IDisposable {
	private final BlendEffectRenderer player;
	private final IRectListener rectNotifier;
	private PointF2 position = new PointF2();
	/**
	 * Starts true, so setAlpha feeds 1 - value to the renderer; only the type 17 branch clears it.
	 */
	private boolean reversed = true;
	private final ChangeNotifyingNode shape;
	
	/**
	 * The shape path tracks the renderer's node for the shape and reports refreshes through a
	 * ShapeAdapter2.
	 */
	public static BlendEffectPlayer createForShape(Shape shape, SlideShapeRenderer2 renderer, FilterEffect effect)
	{
		ShapeAdapter2 shapeAdapter2 = new ShapeAdapter2(shape, renderer);
		return new BlendEffectPlayer(renderer.getNode(shape), effect, shapeAdapter2);
	}
	
	/**
	 * The paragraph path tracks a ShapeLayout of the paragraph within its shape, and refreshes go
	 * through a ParagraphVisitor.
	 */
	public static BlendEffectPlayer createForParagraph(Paragraph paragraph, Shape shape, SlideShapeRenderer2 renderer, FilterEffect effect)
	{
		ParagraphVisitor paragraphVisitor = new ParagraphVisitor(paragraph, renderer);
		return new BlendEffectPlayer(new ShapeLayout(paragraph, shape), effect, paragraphVisitor);
	}
	
	private BlendEffectPlayer(ChangeNotifyingNode shape, FilterEffect effect, IRectListener rectNotifier)
	{
		this.rectNotifier = rectNotifier;
		this.shape = shape;
		// Every change notification from the node recomputes the draw position from its primary
		// layout's location.
		this.shape.changeListeners.add(new AsyncDelegate2() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.BlendEffectPlayer.OnShapePositionChanged(Aspose.Slides.Export.FramesStream.AnimationPlaying.IRectNotifiable)";
			}
			
			public void handle(ChangeNotifyingNode node) {
				BlendEffectPlayer.this.updateShapePosition(node);
			}
			
			@Override
			public void invoke(Object o) {
				handle((ChangeNotifyingNode)o);
			}
		});
		// Sets the starting position, since no change notification may ever arrive.
		setPosition(this.shape.getPrimaryLayout().getLocation());
		// Each canvas side is the secondary layout's size rounded up plus 2 pixels; e.g. a width
		// of 100.3 gives ceiling 101 and a canvas 103 wide. This pairs with the one-pixel up-left
		// shift in setPosition.
		Size2 size = new Size2(
				(TypeHelper.toInt(Double.valueOf(MathHelper.ceiling(this.shape.getSecondaryLayout().width)), 14) + 2),
				(TypeHelper.toInt(Double.valueOf(MathHelper.ceiling(this.shape.getSecondaryLayout().height)), 14) + 2));
		DefaultLight gradient;
		// Any type other than 1, 18 or 17, and any type-1 subtype other than 11, 12, 15 or 16,
		// throws NotImplementedException, so construction fails for those effects.
		if (effect.getType() == 1)
		{
			boolean reveal = effect.getReveal() == 1;
			switch (effect.getSubtype())
			{
				case 11:
				case 12:
					// Subtypes 11 and 12 pass true as the second argument, while 15 and 16 pass
					// false; within each pair the higher code passes 0 and the lower passes 1.
					gradient = new GradientFill(size.copy(), true, effect.getSubtype() == 12 ? 0 : 1, reveal);
					break;
				case 15:
				case 16:
					gradient = new GradientFill(size.copy(), false, effect.getSubtype() == 16 ? 0 : 1, reveal);
					break;
				default:
					throw new NotImplementedException();
			}
		}
		else if (effect.getType() == 18)
		{
			double gradientAngle = 0;
			// Subtypes 2, 17 and 23 map to angles of -π/2, π and π/2; any other subtype keeps
			// angle 0 instead of throwing.
			switch (effect.getSubtype())
			{
				case 2:
					gradientAngle = -(Math.PI / 2);
					break;
				case 17:
					gradientAngle = Math.PI;
					break;
				case 23:
					gradientAngle = Math.PI / 2;
					break;
			}
			
			gradient = new GradientShadowEffect(size.copy(), gradientAngle, effect.getReveal() == 1);
		}
		else if (effect.getType() == 17)
		{
			gradient = new WheelEffect(size.copy(), 0);
			// Only this branch makes setAlpha pass progress through unchanged.
			this.reversed = false;
		}
		else
		{
			throw new NotImplementedException();
		}
		
		// The renderer gets its own copy of the size, separate from the one given to the gradient.
		this.player = new BlendEffectRenderer(size.copy(), gradient);
	}
	
	@Override
	public final void dispose()
	{
		// Removes the position listener added in the constructor, using a delegate that reports
		// the same id.
		this.shape.changeListeners.remove(new AsyncDelegate2() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.BlendEffectPlayer.OnShapePositionChanged(Aspose.Slides.Export.FramesStream.AnimationPlaying.IRectNotifiable)";
			}
			
			public void handle(ChangeNotifyingNode node) {
				BlendEffectPlayer.this.updateShapePosition(node);
			}
			
			@Override
			public void invoke(Object o) {
				handle((ChangeNotifyingNode)o);
			}
		});
		// Only ShapeTracker nodes are released; the node itself stays referenced.
		if (TypeHelper.isInstance2(this.shape, ShapeTracker.class)) {
			((ShapeTracker)this.shape).release();
		}
		this.player.dispose();
	}
	
	@Override
	public final void setAlpha(float value)
	{
		// With reversed set, a value of 0.25 renders a frame at 0.75.
		this.player.render(this.reversed ? 1 - value : value);
		// Passes this player so the listener can refresh this element's rectangle.
		this.rectNotifier.onChanged(this);
	}
	
	@Override
	public final void restore()
	{
	}
	
	@Override
	public final void accept(TextRenderer collector)
	{
		this.player.blendInto(this.position.copy(), collector.getGraphics());
	}
	
	private void updateShapePosition(ChangeNotifyingNode shape)
	{
		setPosition(shape.getPrimaryLayout().getLocation());
	}
	
	// Snaps the location to whole pixels and shifts it one pixel up and left.
	private void setPosition(PointF3 position)
	{
		this.position = new PointF2(
				TypeHelper.toInt(Float.valueOf(position.x), 13),
				TypeHelper.toInt(Float.valueOf(position.y), 13));
		this.position.posX--;
		this.position.posY--;
	}
}
