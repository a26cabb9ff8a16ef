package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

/**
 * Extent of one run along a line, with its box and a kind value.
 */
public class Segment
{
	public boolean visible;
	public float start;
	public float end;
	public Rectangle2 box = new Rectangle2();
	public byte kind;
	public static byte KIND_NONE = 0x0;
	public static byte KIND_TEXT = 0x1;
	public static byte KIND_SPACE = 0x2;
	public static byte KIND_BREAK = 0x3;
	/**
	 * Kinds 0 to 3 live in the low two bits and KIND_FLAG is a separate bit. A kind of 5 (TEXT
	 * plus FLAG) therefore makes both isText and isFlag true.
	 */
	public static byte KIND_FLAG = 0x4;

	/**
	 * Initializes a new Segment.
	 */
	public Segment(boolean visible, float start, float end, Rectangle2 bbox, byte kind)
	{
		this.box = new Rectangle2();
		bbox.copyTo(this.box);
		this.start = start;
		this.end = end;
		this.kind = kind;
		this.visible = visible;
	}

	/**
	 * Initializes a new Segment.
	 */
	public Segment(float start, Rectangle2 bbox, byte kind)
	{
		this.box = new Rectangle2();
		bbox.copyTo(this.box);
		// This constructor always sets end to 0 and visible to true.
		this.end = 0.0f;
		this.visible = true;
		this.start = start;
		this.kind = kind;
	}


	/**
	 * Gets the extent.
	 */
	public float getExtent()
	{
		if (this.visible)
		{
			// Visible segments measure along x, others along y. Example: start 10 with a box at x
			// 2 and width 5 gives 3.
			return this.start - this.box.getX() - this.box.getWidth();
		}
		else
		{
			return this.end - this.box.getY() - this.box.getHeight();
		}
	}

	/**
	 * Gets the kind.
	 */
	public int getKind()
	{
		// Masking with 255 returns the byte as an unsigned value.
		return this.kind & 255;
	}

	/**
	 * Determines whether this instance is none.
	 * @return
	 * <c>true</c> if this instance is none; otherwise, <c>false</c>.
	 */
	public boolean isNone()
	{
		return (this.kind & 255 & 3) == (KIND_NONE & 255);
	}

	/**
	 * Determines whether this instance is text.
	 * @return
	 * <c>true</c> if this instance is text; otherwise, <c>false</c>.
	 */
	public boolean isText()
	{
		return (this.kind & 255 & 3) == (KIND_TEXT & 255);
	}

	/**
	 * Determines whether this instance is space.
	 * @return
	 * <c>true</c> if this instance is space; otherwise, <c>false</c>.
	 */
	public boolean isSpace()
	{
		return (this.kind & 255 & 3) == (KIND_SPACE & 255);
	}

	/**
	 * Determines whether this instance is break.
	 * @return
	 * <c>true</c> if this instance is break; otherwise, <c>false</c>.
	 */
	public boolean isBreak()
	{
		return (this.kind & 255 & 3) == (KIND_BREAK & 255);
	}

	/**
	 * Determines whether this instance is flag.
	 * @return
	 * <c>true</c> if this instance is flag; otherwise, <c>false</c>.
	 */
	public boolean isFlag()
	{
		return (this.kind & 255 & 4) == (KIND_FLAG & 255);
	}

	/**
	 * Gets the edge.
	 */
	public float getEdge()
	{
		if (this.visible)
		{
			return this.start;
		}
		else
		{
			return this.end;
		}
	}

	/**
	 * Gets the start.
	 */
	public float getStart()
	{
		return this.start;
	}

	/**
	 * Gets the end.
	 */
	public float getEnd()
	{
		return this.end;
	}

	/**
	 * Gets the box.
	 */
	public Rectangle2 getBox()
	{
		// Returns a copy, so changes to the result do not reach the stored box.
		return new Rectangle2(this.box.getX(), this.box.getY(), this.box.getWidth(), this.box.getHeight());
	}
	/**
	 * Gets the size of the box.
	 */
	public float getBoxSize()
	{
		if (this.visible)
		{
			return this.box.getX();
		}
		else
		{
			return this.box.getY();
		}
	}


}
