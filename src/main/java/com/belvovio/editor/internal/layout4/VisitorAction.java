package com.belvovio.editor.internal.layout4;

/** 
 Contains possible actions for the visitor.
*/
public final class VisitorAction 
{
	private VisitorAction()
	{
	}

	/** 
	 Continue the traversal.
	*/
	public static final int CONTINUE = 0;

	/** 
	 Do not visit child nodes of the entered node.
	*/
	public static final int SKIP_THIS_NODE = 1;

	/** 
	 Stop the traversal.
	*/
	public static final int STOP = 2;
	/** The number of members in this enumeration. */
	public static final int length = 3;

	/**
	 * Unknown values return a message string rather than throwing, whereas fromName throws for
	 * unknown names.
	 */
	public static String getName(int value) 
	{
		switch (value) 
		{
			case VisitorAction.CONTINUE:
	            return "CONTINUE";
			case VisitorAction.SKIP_THIS_NODE:
	            return "SKIP_THIS_NODE";
			case VisitorAction.STOP:
	            return "STOP";
			default:
	            return "Unknown VisitorAction value.";
		}
	}

	public static String toString(int value) 
	{
		switch (value) 
		{
			case VisitorAction.CONTINUE:
	            return "Continue";
	        case VisitorAction.SKIP_THIS_NODE:
	            return "SkipThisNode";
	        case VisitorAction.STOP:
	            return "Stop";
	        default:
	            return "Unknown VisitorAction value.";
		}
	}

	/**
	 * Matches only the exact upper-case constant names: "STOP" works, but "Stop", the form
	 * toString returns, does not.
	 */
	public static int fromName(String name)
	{
		if ("CONTINUE".equals(name))
			return CONTINUE;
	
		if ("SKIP_THIS_NODE".equals(name))
			return SKIP_THIS_NODE;
	
		if ("STOP".equals(name))
			return STOP;
	
		throw new IllegalArgumentException("Unknown VisitorAction name.");
	}

	public static int[] getValues()
	{
		return new int[]
		{
			VisitorAction.CONTINUE,
			VisitorAction.SKIP_THIS_NODE,
			VisitorAction.STOP
		};
	} 

} // end class VisitorAction
