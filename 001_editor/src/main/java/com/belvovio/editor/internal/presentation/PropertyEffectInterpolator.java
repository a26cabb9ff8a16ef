/*
 * Drives one animated property by linear interpolation: setAlpha maps a progress value to start +
 * (end − start) × value and pushes the result through the setter. Both endpoints are measured from
 * the target on the first call and then cached.
 */
package com.belvovio.editor.internal.presentation;

final class PropertyEffectInterpolator implements IOpacityScope {
	private final ShapeBounds target;

	private final PropertyEffectPlaying.SetValueHandler setter;

	private final ValueFunction startSource;

	private final ValueFunction endSource;

	private float startValue = 0.0F;

	private float endValue = 0.0F;

	private boolean first = true;

	public PropertyEffectInterpolator(ShapeBounds target, PropertyEffectPlaying.SetValueHandler setter,
			ValueFunction startSource, ValueFunction endSource) {
		this.target = target;
		this.setter = setter;
		this.startSource = startSource;
		this.endSource = endSource;
	}

	@Override
	public final void setAlpha(float value) {
		// The endpoints are measured only once, so later changes to the target don't move them;
		// for example, start 10, end 30 and value 0.25 give 15.
		if (this.first) {
			this.first = false;

			this.startValue = this.startSource.measure(this.target);
			this.endValue = this.endSource.measure(this.target);
		}

		float delta = this.endValue - this.startValue;
		float val = this.startValue + delta * value;

		this.setter.invoke(val);
	}

	@Override
	public final void restore() {
		// restore does not clear first, so it measures again on each call until setAlpha has run;
		// after that it sets the cached end value.
		if (this.first) {
			this.startValue = this.startSource.measure(this.target);
			this.endValue = this.endSource.measure(this.target);
		}

		this.setter.invoke(this.endValue);
	}
}
