/*
 * Read-only view of a node with a kind, a byte, char or int value and a length, linked to next,
 * previous and child nodes, with two ways to compare it to another node.
 */
package com.belvovio.editor.internal.presentation;

interface Node2
{
	NamedPortion getKind();

	byte getByteValue();

	char getCharValue();

	int getIntValue();

	int getLength();

	Node2 getNext();

	Node2 getPrevious();

	Node2 getChild();

	boolean isCompatibleWith(Node2 obj);

	boolean isSameAs(Node2 obj);
}
