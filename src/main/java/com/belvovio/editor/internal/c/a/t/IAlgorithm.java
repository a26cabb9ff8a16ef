package com.belvovio.editor.internal.c.a.t;

/** 
 Algorithm to execute in the traversal.

 @param <T> node type.
*/
public interface IAlgorithm<T>
{
	/** 
	 Executes the algorithm on a node.
	 
	 @param node node to execute the method on.
	 @param level recursion level in the tree.
	*/
	void alg(T node, int level);

	/** 
	 Called after the algorithm has been executed on a node.
	 
	 @param node node the algorithm was executed on.
	 @param level recursion level in the tree.
	*/
	void postAlg(T node, int level);

	/** 
	 Called before the algorithm is executed on a node.
	 
	 @param node node the algorithm is about to be executed on.
	 @param level recursion level in the tree.
	*/
	void preAlg(T node, int level);
}
