package com.belvovio.editor.internal.presentation;

// Represents a slide transition.
public interface ISlideShowTransition {

	// Gets a sound for transition.
	public IAudio getSound();

	// Sets a sound for transition.
	public void setSound(IAudio value);

	// Gets a transition sound mode.
	public int getSoundMode();

	// Sets a transition sound mode.
	public void setSoundMode(int value);

	// Gets whether the transition sound should be looped.
	public boolean getSoundLoop();

	// Sets whether the transition sound should be looped.
	public void setSoundLoop(boolean value);

	// Gets whether the transition should be advanced after mouse click.
	public boolean getAdvanceOnClick();

	// Sets whether the transition should be advanced after mouse click.
	public void setAdvanceOnClick(boolean value);

	// Gets whether the transition should be advanced after time.
	public boolean getAdvanceAfter();

	// Sets whether the transition should be advanced after time.
	public void setAdvanceAfter(boolean value);

	// Gets the time for slide advancing.
	public long getAdvanceAfterTime();

	// Sets the time for slide advancing.
	public void setAdvanceAfterTime(long value);

	// Gets the speed of transition.
	public int getSpeed();

	// Sets the speed of transition.
	public void setSpeed(int value);

	// Gets additional transition settings.
	public ITransitionValueBase getValue();

	// Gets the type of transition.
	public int getType();

	// Sets the type of transition.
	public void setType(int value);

	// Gets whether the transition sound is built in.
	public boolean getSoundIsBuiltIn();

	// Sets whether the transition sound is built in.
	public void setSoundIsBuiltIn(boolean value);

	// Gets built in sound name.
	public String getSoundName();

	// Sets built in sound name.
	public void setSoundName(String value);
}
