/*
 * Declares an int stack whose pop returns nothing and whose entries are settable by index.
 */
package com.belvovio.editor.internal.shapes;

interface IntStack
{
	int size();
	void push(int val);
	void pop();
	void set(int i, int val);
}
