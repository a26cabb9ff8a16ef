/*
 * Rotates a shape linearly from startAngle to endAngle by progress, for example 0.5 with the
 * defaults gives 180; restore leaves it at endAngle.
 */
package com.belvovio.editor.internal.presentation;

final class RotationAnimation extends ShapeBase implements IOpacityScope
{
	public RotationAnimation(IShape shape)
	{
		super(shape);
	}

	public float startAngle = 0;
	public float endAngle = 360;


	@Override
	public final void setAlpha(float progress)
	{
		shape.setRotation(startAngle + ((endAngle - startAngle) * progress));
	}

	@Override
	public final void restore()
	{
		shape.setRotation(endAngle);
	}
}
