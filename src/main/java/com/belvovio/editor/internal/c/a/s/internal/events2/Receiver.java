package com.belvovio.editor.internal.c.a.s.internal.events2;

/**
 * Takes Labeled items one at a time through accept.
 */
public interface Receiver
{
	/**
	 Accepts the specified item.
	 
	 @param eventItem The item.
	*/
	void accept(Labeled eventItem);
}
