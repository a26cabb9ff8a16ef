package com.belvovio.editor.internal.c.a.s.internal.linebreak2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/// Unicode line breaking state machine
public class LineBreakStateMachine
{
	// Fields
	
	/// Line breaking class of the previous character, -1 at the start of a line
	private byte state;
	/// Set by a character of class 33, consumed by the next pair lookup
	private boolean pendingFlag;
	
	// Methods
	
	/// Creates new LineBreakStateMachine for analyzing text.
	public LineBreakStateMachine()
	{
		reset();
	}
	
	/// Resets the machine state.
	public final void reset()
	{
		this.state = -1;
		this.pendingFlag = false;
	}
	
	/// Accepts a character and returns the break kind at the current position.
	public final byte nextBreakClass(char ch)
	{
		// A line always starts with kind 4, so there is no break before its first character.
		byte breakClass = BreakTable.lookupClass(ch);
		// map classes that get no handling of their own
		switch (breakClass)
		{
			case 0:
			case 1:
			case 32:
			case 36:
				breakClass = 2;
				break;
			case 31:
			{
				// categories 5 and 6: non-spacing and spacing combining marks
				switch (CharHelper.getCategory(ch))
				{
					case 5:
					case 6:
						breakClass = 9;
						break;
					default:
						breakClass = 2;
						break;
				}
				break;
			}
		}
		/// Handle the previous class
		switch (this.state)
		{
			case -1:/// Start of line
				this.state = breakClass;
				// A leading class 9 character is tracked as class 2.
				if (TypeHelper.toInt(this.state, 6) == TypeHelper.toInt((byte) 9, 6))
					this.state = 2;
				return 4;
			// After class 6, 23 or 24, the next character always gives kind 5 and restarts from
			// its own class. After 11, only 23 continues. For example, classes 11, 23, then any
			// class give 4 and then 5.
			case 6:
			case 23:
			case 24:
				reset();
				this.state = breakClass;
				return 5;
			case 11:
				if (TypeHelper.toInt(breakClass, 6) != TypeHelper.toInt((byte) 23, 6))
				{
					reset();
					this.state = breakClass;
					return 5;
				}
				break;
		}
		switch (breakClass)
		{
			// These classes skip the pair lookup. Class 33 also leaves the state alone, so the
			// class before it still takes part in the next lookup.
			case 6:
			case 11:
			case 23:
			case 24:
				this.state = breakClass;
				return 4;
			case 33:
				this.pendingFlag = true;
				return 4;
		}
		
		/// Lookup PairTable, 2D Matrix
		boolean mandatoryFlag = this.pendingFlag;
		this.pendingFlag = false;
		
		byte breakKind = BreakTable.lookupPair(TypeHelper.toInt(this.state, 6), TypeHelper.toInt(breakClass, 6));
		switch (breakKind)
		{
			case 0:
			case 4:
				this.state = breakClass;
				return breakKind;
			case 1:
				this.state = breakClass;
				// Kind 1 is reported only when a class 33 character came since the last lookup.
				// Otherwise it is reported as 4.
				return mandatoryFlag ? (byte) 1 : (byte) 4;
			case 2:
				if (mandatoryFlag)
				{
					this.state = breakClass;
					return 2;
				}
				// Without the flag, kind 2 is reported as 4 and the previous class is kept.
				return 4;
			case 3:
				if (mandatoryFlag)
					this.state = breakClass;
				return 3;
		}
		
		return breakKind;
	}
}
