/*
 * Wraps a player's double value. Setting the scale factor caches the player's value times the
 * factor, and getValue returns that cached product. setValue writes the given value modulo the
 * player's current value back to the player.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

final class ScaledValue extends PlayerBase implements DoubleProperty {
	private int scaleFactor = 1;
	private double baseValue;

	public ScaledValue(DoubleProperty player, int scaleFactor) {
		super(player);
		// The factor field starts at 1, so passing 1 returns early and the cached value stays 0.0.
		setScaleFactor(scaleFactor);
	}

	public final int getScaleFactor() {
		return scaleFactor;
	}

	public final void setScaleFactor(int value) {
		if (this.scaleFactor == value)
			return;

		// A negative factor throws ArgumentOutOfRangeException; zero is accepted and caches 0.
		if (value < 0)
			throw new ArgumentOutOfRangeException("value");

		this.scaleFactor = value;
		// The product is computed only when the factor changes, so later changes to the player's
		// value don't show in getValue until then.
		setBaseValue(player.getValue() * getScaleFactor());
	}

	@Override
	public final double getValue() {
		return baseValue;
	}

	private void setBaseValue(double value) {
		this.baseValue = value;
	}

	@Override
	public final void setValue(final double value) {
		// With a player value of 3, setting 7 stores 1 in the player; the cached product is not
		// recomputed here.
		double value1 = value % player.getValue();
		player.setValue(value1);
	}
}
