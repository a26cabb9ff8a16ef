/*
 * Declares one visit overload per element type, so a visitor can handle each element type
 * separately. ElementListener.accept(EventVisitor) is the entry point through which an element
 * hands itself to a visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.visiting;

import com.belvovio.editor.internal.c.a.pd.internal.document2.BlockList;
import com.belvovio.editor.internal.c.a.pd.internal.document2.DocSection;
import com.belvovio.editor.internal.c.a.pd.internal.document2.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.document2.FontNameParser;
import com.belvovio.editor.internal.c.a.pd.internal.document2.LayoutBlock;
import com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.document2.RenderedElement;
import com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.document2.TextSegment2;

/**
 * Defines a visiting mechanics which lets a visitor to distinguish elements
 * internal structure.
 */
public interface EventVisitor {

	/**
	 * Java picks the overload from the argument's static type at compile time. Passing a reference
	 * typed as something other than these parameter types will not reach the matching overload.
	 */
	void visit(TextPortion element);

	void visit(ElementList element);

	void visit(TextSegment2 element);

	void visit(LayoutBlock element);

	void visit(BlockList element);

	void visit(Paragraph2 element);

	void visit(DocSection element);

	void visit(FontNameParser element);

	void visit(RenderedElement element);
}
