package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Angle, length, start, flags, offset and text are stored independently. Nothing ties length to
 * the text's length.
 */
public class TextItem extends Page2
{
	private float angle;
	/**
	 * Gets Angle.
	 *
	 * @return Angle.
	 */
	public final float getAngle()
	{
		return angle;
	}

	/**
	 * Sets Angle.
	 * @param value Angle.
	 */
	public final void setAngle(float value)
	{
		angle = value;
	}

	private int length;
	/**
	 * Gets Length.
	 *
	 * @return Length.
	 */
	public final int getLength()
	{
		return length;
	}

	/**
	 * Sets Length.
	 * @param value Length.
	 */
	public final void setLength(int value)
	{
		length = value;
	}

	private int start;
	/**
	 * Gets Start.
	 *
	 * @return Start.
	 */
	public final int getStart()
	{
		return start;
	}

	/**
	 * Sets Start.
	 * @param value Start.
	 */
	public final void setStart(int value)
	{
		start = value;
	}

    private int flags;

    /**
     * Gets Flags.
     *
     * @return Flags.
     */
    public final int getFlags() {
        return flags;
    }

    /**
     * Sets Flags.
     *
     * @param value Flags.
     */
    public final void setFlags(int value) {
        flags = value;
    }

	private int offset;
	/**
	 * Gets Offset.
	 *
	 * @return Offset.
	 */
	public final int getOffset()
	{
		return offset;
	}

	/**
	 * Sets Offset.
	 * @param value Offset.
	 */
	public final void setOffset(int value)
	{
		offset = value;
	}

    /**
     * Null until setText is called. Readers must allow for that.
     */
    private String text;

    /**
     * Gets Text.
     *
     * @return Text.
     */
    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }
}
