/*
 * Reads one paragraph element and its children into a new Paragraph on the builder's node stack.
 * Each child is dispatched by local name through TAGS; a nested p or tbl is parsed into a
 * temporary Body and then queued as a pending story node. The paragraph's format is normalized and
 * applied only after all its children are read, and the node is then popped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class ParagraphTagReader extends BoundsCheck
{
	private PropertyHandler propertyHandler;
	private ElementParser fallbackHandler;
	/**
	 * Lookup positions match the case numbers in the switches below; names not in the table fall
	 * to default.
	 */
	private static final KeywordTable TAGS = new KeywordTable("pPr", "listPr", "permStart", "permEnd", "br", "p", "tbl");
	
	ParagraphTagReader(PropertyHandler propertyHandler, ElementParser fallbackHandler)
	{
		this.propertyHandler = propertyHandler;
		this.fallbackHandler = fallbackHandler;
	}
	
	@Override
	final boolean matches(DocumentBuilderBase builder) throws Exception
	{
		// Only the pPr branch can make parseElement return true, so the result reports whether
		// paragraph properties marked a list item.
		boolean isListItem = false;
		Paragraph paragraph = new Paragraph(builder.getDocument());
		// The paragraph is pushed before related and pending nodes are handled, so those attach to
		// it.
		builder.pushNode(paragraph);
		builder.moveRelatedNodes();
		builder.flushPendingNodes();
		OoxmlReader reader = builder.getSpanBuilder();
		while (reader.nextChild("p"))
		{
			if (parseElement(builder, paragraph))
			{
				isListItem = true;
			}
		}
		// Normalizing and applying the format after the loop lets children read later still affect
		// the final properties.
		PropertyMerger.normalizeParagraph((Paragraph)builder.getCurrentNode());
		builder.applyFormat(paragraph.getParagraphAttrs(), 1);
		builder.popNode(8);
		return isListItem;
	}
	
	private static boolean isMathElement(DocumentBuilderBase builder)
	{
		if (builder.hasPendingShape() && ("oMathPara".equals(builder.getSpanBuilder().getLocalName()) || "oMath".equals(builder.getSpanBuilder().getLocalName())))
		{
			return true;
		}
		return false;
	}
	
	private boolean parseElement(DocumentBuilderBase builder, Paragraph paragraph) throws Exception
	{
		boolean isListItem = false;
		OoxmlReader reader = builder.getSpanBuilder();
		// In a footnote, any child that is not oMath or oMathPara with a pending shape gets a
		// warning and no handler is called for it.
		if (builder.isInFootnote() && !isMathElement(builder))
		{
			builder.warn(1, 13, "Violation of i4i\'s patent #5,787,449. Custom xml will no longer be supported.");
		}
		else
		{
			switch (TAGS.indexOf(reader.getLocalName()))
			{
				case 0: // pPr
					isListItem = this.propertyHandler.readParagraphProperties(builder, paragraph.getParagraphAttrs(), paragraph.getRunProperties());
					break;
				case 1: // listPr
					this.propertyHandler.readListProperties(reader, paragraph.getParagraphAttrs());
					break;
				case 2: // permStart
					AnnotationReader.readPermStart(builder);
					break;
				case 3: // permEnd
					AnnotationReader.readPermEnd(builder);
					break;
				case 4: // br
				{
					Run run = new Run(builder.getDocument());
					run.setText(Character.toString(CharReader.readBreak(reader, run.zzYWC())));
					builder.appendNode(run);
					break;
				}
				case 5: // p
				case 6: // tbl
					parseBlock(builder);
					break;
				default:
					this.fallbackHandler.readUnknownElement(builder);
					break;
			}
		}
		return isListItem;
	}
	
	/**
	 * The current node is saved and swapped for a fresh Body, so the nested block builds apart
	 * from the outer paragraph. Its first child is then queued as a pending story node, and the
	 * position is restored. Only tags 5 and 6 reach this method, so the default branch is not hit
	 * from parseElement.
	 */
	private void parseBlock(DocumentBuilderBase builder) throws Exception
	{
		CompositeNode savePosition = builder.getCurrentNode();
		builder.setCurrentNode(new Body(builder.getDocument()));
		switch (TAGS.indexOf(builder.getSpanBuilder().getLocalName()))
		{
			case 5: // p
				matches(builder);
				break;
			case 6: // tbl
				WordMlTableReader.readTable(builder);
				break;
			default:
				throw new IllegalStateException("Unexpected tagName.");
		}
		builder.addPendingStoryNode(builder.getCurrentNode().getFirstChild());
		builder.setCurrentNode(savePosition);
	}
}
