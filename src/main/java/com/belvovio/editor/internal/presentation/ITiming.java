package com.belvovio.editor.internal.presentation;

// Animation timing.
public interface ITiming {

	// Gets time for which the animation effect tends to accelerate
	// at the start of its active duration.
	public float getAccelerate();

	// Sets time for which the animation effect tends to accelerate
	// at the start of its active duration.
	public void setAccelerate(float value);

	// Gets time for which the animation effect tends to decelerate
	// at the end of its active duration.
	public float getDecelerate();

	// Sets time for which the animation effect tends to decelerate
	// at the end of its active duration.
	public void setDecelerate(float value);

	// Gets if it is required to play the animation in reverse after playing it
	// forward.
	public boolean getAutoReverse();

	// Sets if it is required to play the animation in reverse after playing it
	// forward.
	public void setAutoReverse(boolean value);

	// Gets duration of the animation.
	public float getDuration();

	// Sets duration of the animation.
	public void setDuration(float value);

	// Gets number of times the animation should be repeated.
	public float getRepeatCount();

	// Sets number of times the animation should be repeated.
	public void setRepeatCount(float value);

	// Gets if the animation will be repeated until the end of the slide.
	public boolean getRepeatUntilEndSlide();

	// Sets if the animation will be repeated until the end of the slide.
	public void setRepeatUntilEndSlide(boolean value);

	// Gets if animation should be repeated until the next click.
	public boolean getRepeatUntilNextClick();

	// Sets if animation should be repeated until the next click.
	public void setRepeatUntilNextClick(boolean value);

	// Gets duration of the repeat operation.
	public float getRepeatDuration();

	// Sets duration of the repeat operation.
	public void setRepeatDuration(float value);

	// Gets the restart behavior of the animation.
	public int getRestart();

	// Sets the restart behavior of the animation.
	public void setRestart(int value);

	// Gets playback speed.
	public float getSpeed();

	// Sets playback speed.
	public void setSpeed(float value);

	// Gets the trigger delay time.
	public float getTriggerDelayTime();

	// Sets the trigger delay time.
	public void setTriggerDelayTime(float value);

	// Gets the trigger type, which determines the input required to execute the
	// animation.
	public int getTriggerType();

	// Sets the trigger type, which determines the input required to execute the
	// animation.
	public void setTriggerType(int value);

	// Returns if the animation should be rewound when it is finished.
	public boolean getRewind();

	// Sets if the animation should be rewound when it is finished.
	public void setRewind(boolean value);
}
