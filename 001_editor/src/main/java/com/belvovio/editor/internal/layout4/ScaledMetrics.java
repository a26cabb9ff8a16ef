/*
 * Unpacks a packed location whose low 32 bits hold an x float and whose y is read by
 * UnitConverter. Negative coordinates are clamped to zero and mark the metrics as flipped, while
 * rawX keeps the unclamped x for the width. The scaled getters multiply by scale, which stays 0
 * until setScale is called.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ScaledMetrics
{
	private DrawingElement owner;

	private float scale;

	private long packedOrigin;

	private boolean flipped;

	private boolean special;

	private float rawX;

	private float x;

	private float y;

	public ScaledMetrics(DrawingElement owner, long location)
	{
		this.owner = owner;
		this.packedOrigin = 0L;
		this.rawX = Float.intBitsToFloat((int) location);
		// Location (-2, 3) gives x 0, y 3, rawX -2, flipped true.
		this.y = UnitConverter.getY(location) >= 0 ? UnitConverter.getY(location) : 0;
		this.x = Float.intBitsToFloat((int) location) >= 0 ? Float.intBitsToFloat((int) location) : 0;
		this.flipped = Float.intBitsToFloat((int) location) < 0 || UnitConverter.getY(location) < 0;
		this.special = owner.getStroke().getType() == 5;
	}

	public final void setScale(float value)
	{
		this.scale = value;
	}

	public final DrawingElement getOwner()
	{
		return owner;
	}

	public final long getPackedOrigin()
	{
		return packedOrigin;
	}

	public final void setPackedOrigin(long value)
	{
		packedOrigin = value;
	}

	public final float getScaledX()
	{
		return x * scale;
	}

	public final float getScaledY()
	{
		return y * scale;
	}

	public final long getScaledLocation()
	{
		return UnitConverter.create(getScaledX(), getScaledY());
	}

	public final float getScaledWidth()
	{
		return rawX * scale;
	}

	public final boolean isFlipped()
	{
		return flipped;
	}

	public final boolean isSpecial()
	{
		return special;
	}

	public final boolean isRenderable()
	{
		// Owners whose stroke type is 5, or a negative raw x, are never renderable.
		return !special && rawX >= 0;
	}
}
