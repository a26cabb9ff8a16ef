package com.belvovio.editor.internal.layout4;

/// <summary>
/// Represents vertical text alignment in a text box shape.
/// </summary>
public final class TextBoxAnchor
{

/// <summary>
/// Text is aligned to the top of the text box shape.
/// </summary>
public static final int TOP = 0;

/// <summary>
/// Text is centered vertically within the text box shape.
/// </summary>
public static final int MIDDLE = 1;

/// <summary>
/// Text is aligned to the bottom of the text box shape.
/// </summary>
public static final int BOTTOM = 2;

/// <summary>
/// Text is aligned at the top and centered horizontally within the text box shape.
/// </summary>
public static final int TOP_CENTERED = 3;

/// <summary>
/// Text is aligned at the middle and centered horizontally within the text box shape.
/// </summary>
public static final int MIDDLE_CENTERED = 4;

/// <summary>
/// Text is aligned at the bottom and centered horizontally within the text box shape.
/// </summary>
public static final int BOTTOM_CENTERED = 5;

/// <summary>
/// Text is aligned at the top of the text box shape, and the bottom of text for the
/// first line of all horizontal text within the text box is aligned to the same relative position.
/// Horizontal text rotated 90 degrees clockwise or counterclockwise is aligned center, and top is
/// at the bottom. Horizontal text rotated 270 degrees clockwise or counterclockwise is aligned
/// center, and top is at the top. All vertical writing mode text is centered.
/// </summary>
public static final int TOP_BASELINE = 6;

/// <summary>
/// Text is aligned at the bottom of the text box shape, and the bottom of text for the first line of
/// all horizontal text within the text box is aligned to the same relative position.
/// Horizontal text rotated 90 degrees clockwise or counterclockwise is aligned center, and bottom
/// is at the bottom. Horizontal text rotated 270 degrees clockwise or counterclockwise is aligned
/// center, and bottom is at the top. All vertical writing mode text is centered.
/// </summary>
public static final int BOTTOM_BASELINE = 7;

/// <summary>
/// Text is aligned at the top and centered horizontally within the text box shape, and the bottom
/// of text for the first line of all horizontal text within the text box is aligned to the same
/// relative position.
/// Horizontal text rotated 90 or 270 degrees clockwise or counterclockwise is aligned center, and
/// top is at the bottom (for 90 degrees) or top (for 270 degrees).
/// Vertical writing mode text is centered.
/// </summary>
public static final int TOP_CENTERED_BASELINE = 8;

/// <summary>
/// Text is aligned at the bottom and centered horizontally within the text box shape, and the bottom of
/// text for the first line of all horizontal text within the text box is aligned to the same relative
/// position.
/// Horizontal text rotated 90 or 270 degrees clockwise or counterclockwise is aligned center, and bottom
/// is at the bottom (for 90 degrees) or top (for 270 degrees). Vertical writing mode text is centered.
/// </summary>
public static final int BOTTOM_CENTERED_BASELINE = 9;

/**
 * Values run from 0 to 9 without gaps, so length is also one past the largest value.
 * TextBox.setVerticalAnchor keeps only TOP, MIDDLE and BOTTOM and stores every other value as TOP.
 */
public static final int length = 10;
private TextBoxAnchor() {}

/**
 * Returns the upper-case constant name. Unknown values return message text rather than throwing,
 * and that text is not accepted by fromName.
 */
public static String getName(int value)
{
switch (value)
{
case TOP:
return "TOP";
case MIDDLE:
return "MIDDLE";
case BOTTOM:
return "BOTTOM";
case TOP_CENTERED:
return "TOP_CENTERED";
case MIDDLE_CENTERED:
return "MIDDLE_CENTERED";
case BOTTOM_CENTERED:
return "BOTTOM_CENTERED";
case TOP_BASELINE:
return "TOP_BASELINE";
case BOTTOM_BASELINE:
return "BOTTOM_BASELINE";
case TOP_CENTERED_BASELINE:
return "TOP_CENTERED_BASELINE";
case BOTTOM_CENTERED_BASELINE:
return "BOTTOM_CENTERED_BASELINE";
default:
return "Unknown TextBoxAnchor value.";
}
}

/**
 * Returns PascalCase text that fromName does not accept. Only the getName forms round-trip.
 */
public static String toString(int value)
{
switch (value)
{
case TOP:
return "Top";
case MIDDLE:
return "Middle";
case BOTTOM:
return "Bottom";
case TOP_CENTERED:
return "TopCentered";
case MIDDLE_CENTERED:
return "MiddleCentered";
case BOTTOM_CENTERED:
return "BottomCentered";
case TOP_BASELINE:
return "TopBaseline";
case BOTTOM_BASELINE:
return "BottomBaseline";
case TOP_CENTERED_BASELINE:
return "TopCenteredBaseline";
case BOTTOM_CENTERED_BASELINE:
return "BottomCenteredBaseline";
default:
return "Unknown TextBoxAnchor value.";
}
}

/**
 * Comparison is exact and case-sensitive. A null name matches nothing and ends in
 * IllegalArgumentException.
 */
public static int fromName(String name)
{
if ("TOP".equals(name))
{
return TOP;
}
if ("MIDDLE".equals(name))
{
return MIDDLE;
}
if ("BOTTOM".equals(name))
{
return BOTTOM;
}
if ("TOP_CENTERED".equals(name))
{
return TOP_CENTERED;
}
if ("MIDDLE_CENTERED".equals(name))
{
return MIDDLE_CENTERED;
}
if ("BOTTOM_CENTERED".equals(name))
{
return BOTTOM_CENTERED;
}
if ("TOP_BASELINE".equals(name))
{
return TOP_BASELINE;
}
if ("BOTTOM_BASELINE".equals(name))
{
return BOTTOM_BASELINE;
}
if ("TOP_CENTERED_BASELINE".equals(name))
{
return TOP_CENTERED_BASELINE;
}
if ("BOTTOM_CENTERED_BASELINE".equals(name))
{
return BOTTOM_CENTERED_BASELINE;
}
throw new IllegalArgumentException("Unknown TextBoxAnchor name.");
}

public static int[] getValues()
{
// A new array is built on every call, in ascending value order, so callers may modify it without
// affecting later calls.
return new int[]
{
TOP,
MIDDLE,
BOTTOM,
TOP_CENTERED,
MIDDLE_CENTERED,
BOTTOM_CENTERED,
TOP_BASELINE,
BOTTOM_BASELINE,
TOP_CENTERED_BASELINE,
BOTTOM_CENTERED_BASELINE
};
}
}
