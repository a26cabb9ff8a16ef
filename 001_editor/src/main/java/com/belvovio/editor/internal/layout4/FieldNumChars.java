/*
 * Reports the document's built-in character-count property as an integer result. It does so both
 * when the field itself updates and through a shared static resolver that takes any document.
 * Neither path counts characters itself.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Represents a NUMCHARS field.
 */
public class FieldNumChars extends Field
{
	/**
	 * Shares createCharsValue with createResult, so both paths give the same value for the same
	 * document.
	 */
	static FieldResultFactory charsResolver = new DocumentCharsResolver();
	static final class DocumentCharsResolver implements FieldResultFactory
	{
		@Override
		public final ResultValue create(Document document, FieldArgs args)
		{
			return createCharsValue(document);
		}
	}

	@Override
	final FieldTask createResult()
	{
		IntegerFieldValue value = createCharsValue(this.getStart().getOwnerDocument());
		return new FieldInstruction2(this, value);
	}

	private static IntegerFieldValue createCharsValue(Document document)
	{
		int charsCount = document.getBuiltInDocumentProperties().getCharacters();
		return new IntegerFieldValue(charsCount);
	}
}
