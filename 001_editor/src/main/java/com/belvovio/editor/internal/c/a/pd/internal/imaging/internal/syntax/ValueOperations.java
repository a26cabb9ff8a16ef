/*
 * Declares the operations for values built from parse nodes, ranges or text: copying, combining,
 * inverting, storing, converting back to text or nodes, and reading or changing them by index.
 * Every value is typed Object, so nothing here fixes its concrete form, and an implementation
 * decides which kinds of value each method accepts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.ParseContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.ParseException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.ParseNode;

public interface ValueOperations {
	Object fromNode(ParseNode argument);

	Object copy(Object current);

	Object duplicate(Object c);

	Object createEmpty();

	Object createRange(ParseContext value, ParseNode start, ParseNode end, ParseException2 actionThatIsWhyIThinkItsReverseNot);

	boolean isValid(Object t);

	void store(Object lhsValue, Object rhsValue);

	Object combine(Object lhsValue, Object rhsValue);

	Object invert(Object c);

	int lengthOf(Object c);

	Object bind(ParseNode node, Object context);

	Object wrap(int column, ParseNode node);

	Object wrapNamed(int column, ParseNode node, String text);

	Object fromText(int length, String text);

	int hashOf(Object c);

	void setInt(Object c, int selStart);

	String toText(Object c);

	void setText(Object c, String text);

	ParseNode toNode(Object c);

	void setNodes(Object c, ParseNode start, ParseNode end);

	int countOf(Object c);

	int indexOf(Object c);

	/**
	 * getAt, setAt, removeAt and fillRange address positions in a value by index; the interface
	 * sets no bounds rule for i, index or count, so range checks belong to the implementation.
	 */
	Object getAt(Object c, int i);

	void setAt(Object c, int i, Object item);

	Object removeAt(Object c, int i);

	int sizeOf(Object c);

	Object flatten(Object c);

	void attach(Object parent, Object child);

	int depthOf(Object c);

	void resize(Object c, int newSize);

	void fillRange(Object c, int index, int count, Object item);

}
