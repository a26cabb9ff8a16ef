package com.belvovio.editor.internal.layout4;

/** 
 Stack of reflow states packed two bits per level into an int.
*/
final class ReflowStack
{
	/**
	 * Sets the low bit of every two-bit pair (bits 0, 2, ..., 30); the loop ends when the shift
	 * overflows to zero.
	 */
	private static int mask = ReflowStack.buildMask();
	
	/** 
	 Pushes a new state.
	 @param reflowState The state to push.
	*/
	final void push(int reflowState)
	{
		// Pushing is refused once the sign bit is set, since the next shift would drop the oldest
		// level.
		if (0 != (this.bits >> 31))
		{
			throw new IllegalStateException("The stack is full.");
		}
		
		// Only the low two bits are used. Slots hold the state plus 1, so 0 marks an empty slot
		// and state 3 is rejected.
		int value = (reflowState & 3) + 1;
		if (value > 3)
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: reflowState");
		}
		
		this.bits <<= 2;
		this.bits |= value;
	}
	
	/** 
	 Removes and returns the state that was added last.
	 @return The top state.
	*/
	final int pop()
	{
		if (this.bits == 0)
		{
			throw new IllegalStateException("The stack is empty.");
		}
		
		int top = this.topValue(0);
		this.bits >>= 2;
		return top;
	}
	
	/** 
	 Determines whether the top state is 1.
	 @return true if the top state is 1; otherwise, false.
	*/
	final boolean topIsOne()
	{
		if (this.topValue(0) == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	/** 
	 Determines whether the stack is not empty and every state in it is 1.
	 @return true if the stack is not empty and holds only states equal to 1; otherwise, false.
	*/
	final boolean hasSpace()
	{
		// State 1 is stored as binary 10, so the low bit of every pair is clear: two 1s give 1010,
		// masking to 0.
		if ((this.bits != 0) && ((this.bits & ReflowStack.mask) == 0))
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	private int topValue(int index)
	{
		// Undoes the +1 offset; on an empty stack this returns -1, so topIsOne is false.
		return (this.bits & 3) - 1;
	}
	
	private int bits;
	
	private static int buildMask()
	{
		int result = 0;
		for (int bit = 1; (bit != 0); bit <<= 2)
		{
			result |= bit;
		}
		
		return result;
	}
}
