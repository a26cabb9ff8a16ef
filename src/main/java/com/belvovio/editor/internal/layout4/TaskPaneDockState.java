package com.belvovio.editor.internal.layout4;

/// <summary>
/// Specifies dock state of Task Pane.
/// </summary>
/// <remarks>
/// Possible values: Right, Left.
/// </remarks>
public final class TaskPaneDockState
{

/// <summary>
/// The task pane is docked to the right of the application frame or presentation window (default).
/// </summary>
public static final int RIGHT = 0;

/// <summary>
/// The task pane is docked to the left of the application frame or presentation window.
/// </summary>
public static final int LEFT = 1;

/**
 * Matches the two constants, whose values are 0 and 1 with no gaps.
 */
public static final int length = 2;
private TaskPaneDockState() {}

public static String getName(int value)
{
switch (value)
{
case RIGHT:
return "RIGHT";
case LEFT:
return "LEFT";
default:
// Unknown values return message text instead of throwing, unlike fromName.
return "Unknown TaskPaneDockState value.";
}
}

public static String toString(int value)
{
switch (value)
{
case RIGHT:
return "Right";
case LEFT:
return "Left";
default:
return "Unknown TaskPaneDockState value.";
}
}

/**
 * Case-sensitive. Only the getName forms are accepted, so "Right" or null throws.
 */
public static int fromName(String name)
{
if ("RIGHT".equals(name))
{
return RIGHT;
}
if ("LEFT".equals(name))
{
return LEFT;
}
throw new IllegalArgumentException("Unknown TaskPaneDockState name.");
}

public static int[] getValues()
{
return new int[]
{
RIGHT,
LEFT
};
}

/**
 * Parses a lower-cased dockstate keyword of the task panes part ("right" or "left"); an unknown
 * one gives RIGHT.
 */
static int fromXmlName(String value)
{
	return "left".equals(value) ? LEFT : RIGHT;
}
}
