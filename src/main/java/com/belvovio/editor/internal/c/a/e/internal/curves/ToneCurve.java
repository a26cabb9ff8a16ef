/*
 * Abstract tone curve whose subclasses define evaluate. invert finds an input for a given output
 * by bisection over [0, 1], clamping to an endpoint when the output lies outside evaluate(0) to
 * evaluate(1).
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.globalization.MathHelper;

abstract class ToneCurve extends IccTag {
protected float[] values = null;

public void reset(){
}

abstract public float evaluate(float value);

public float invert(float value){
return invertRange(value, 0f, this.evaluate(0), 1.0f, this.evaluate(1));
}

// Bisection search for the input that maps to the given output.
private float invertRange(float value, float lowX, float lowY, float highX, float highY){
if (value <= lowY)
{
return lowX;
}

if (value >= highY)
{
return highX;
}

// The bisection assumes evaluate rises across the interval. Once the interval is 1e-5 wide, the
// endpoint whose output is nearer to the target wins.
if (highX - lowX <= 1e-5)
{
if (MathHelper.abs(value - lowY) < MathHelper.abs(highY - value))
{
return lowX;
}

return highX;
}

float midX = (lowX + highX) / 2.0f;
float midY = this.evaluate(midX);
if (value <= midY)
{
return this.invertRange(value, lowX, lowY, midX, midY);
}

return this.invertRange(value, midX, midY, highX, highY);
}

abstract public boolean isIdentity();

public float[] getValues() {
return values;
}

public void setValues(float[] value) {
values = value;
}
}
