package com.belvovio.editor.internal.presentation;

/**
 * Passes opacity-scope calls on to a property animation. setAlpha stores alpha in the effect's
 * rotation field, evaluates the value function on the effect, and hands the result to the setter.
 * restore replays this with 1.
 */
final class VariableSetField implements IOpacityScope
{
	private final ShapeBounds effect;
	private final ValueFunction valueFunction;
	private final PropertyEffectPlaying.SetValueHandler setter;

	public VariableSetField(ShapeBounds effect, ValueFunction valueFunction, PropertyEffectPlaying.SetValueHandler setter)
	{
		this.effect = effect;
		this.valueFunction = valueFunction;
		this.setter = setter;
	}

	@Override
	public final void setAlpha(float alpha)
	{
		// Has to come before measure, which reads the effect.
		this.effect.rotation = alpha;
		float value = this.valueFunction.measure(this.effect);
		this.setter.invoke(value);
	}

	@Override
	public final void restore()
	{
		this.setAlpha(1F);
	}
}
