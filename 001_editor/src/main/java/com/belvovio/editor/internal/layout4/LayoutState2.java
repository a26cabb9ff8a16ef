package com.belvovio.editor.internal.layout4;

/** 
 Represents the formatting state of a layout node.
*/
final class LayoutState2
{
	/** 
	 Gets the owner context.
	*/
	final LayoutContext3 getOwner()
	{
		// Each state has one owner, fixed when the state is created.
		return owner;
	}

	private LayoutContext3 owner;

	/** 
	 Gets the stack holding formatting information.
	*/
	final StateStack getState()
	{
		return state;
	}

	private StateStack state;

	/** 
	 Gets the object's width.
	*/
	final double getWidth()
	{
		// Width, height and baseline come from the top of the stack, so they change as the stack
		// is pushed or popped.
		return this.getState().current().getWidth();
	}

	/** 
	 Gets the object's height.
	*/
	final double getHeight()
	{
		return this.getState().current().getHeight();
	}

	/** 
	 Gets the object's baseline position.
	*/
	final double getBaseline()
	{
		return this.getState().current().getBaseline();
	}

	/** 
	 Gets the character position.
	*/
	final long getPosition()
	{
		return this.position;
	}

	/** 
	 Sets the character position.
	 
	 @param value The value to set.
	*/
	final void setPosition(long value)
	{
		this.position = value;
	}

	private long position = 0;

	/** 
	 Initializes a new instance of the <see cref="LayoutState2"/> class.
	 
	 @param owner The owner object.
	*/
	LayoutState2(LayoutContext3 owner)
	{
		this.owner = owner;
		// The stack is created here and never replaced.
		state = new StateStack();
	}

}
