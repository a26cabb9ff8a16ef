/*
 * Fills a two-slot derivative array for the FirstOrderOdeSystem base. Slot 0 is a Student-t
 * probability at the independent variable minus the stored offset, and slot 1 is -2 times the
 * Student-t density there.
 */
package com.belvovio.editor.internal.shapes;

class DampedOscillatorOde extends FirstOrderOdeSystem
{
	private final double exponent;
	private final double offset;
	public DampedOscillatorOde(double exponent, double offset)
	{
		this.exponent = exponent;
		this.offset = offset;
	}

	@Override
	protected void computeDerivatives(double independentVariable, double[] state)
	{
		state[0] = StudentTMath.studentTProbability(independentVariable, this.exponent, 2) - this.offset;
		state[1] = -2.0 * StudentTMath.studentTDensity(independentVariable, this.exponent);
	}
}
