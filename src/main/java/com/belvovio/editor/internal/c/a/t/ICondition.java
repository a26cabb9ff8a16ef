package com.belvovio.editor.internal.c.a.t;

/** 
 Test function: items with a false result are skipped.

 @param <T> node type.
*/
public interface ICondition<T>
{
	/** 
	 Tests a node.
	 
	 @param node The node to test.
	 @return true if the node passes the condition test, otherwise false.
	*/
	boolean check(T node);
}
