/*
 * Inserts the closing nodes of a field through a DocumentBuilder: a separator only for field kind
 * 2, then an end node that records whether a separator was placed. Both nodes are kept for later
 * lookup through the getters.
 */
package com.belvovio.editor.internal.layout4;

final class FieldBlock implements BlockBuilder
{
	private int fieldType;

	private FieldSeparator separator;
	
	private FieldEnd end;

	FieldBlock(int fieldType)
	{
		this.fieldType = fieldType;
	}

	final FieldSeparator getSeparator()
	{
		return separator;
	}

	final FieldEnd getEnd()
	{
		return end;
	}

	@Override
	public final void buildBlock(DocumentBuilder builder)
	{
		// Must run before insertEnd, which reads the separator set here.
		insertSeparator(builder);
		insertEnd(builder);
	}

	private void insertSeparator(DocumentBuilder builder)
	{
		// Kinds 0 and 1 clear the separator, and any kind other than 0, 1 or 2 throws before
		// anything is inserted.
		switch (FieldTypes.getFieldKind(fieldType))
		{
			case 0:
			case 1:
				separator = null;
				break;

			case 2:
				separator = new FieldSeparator(builder.getDocument(), new RunProperties(), fieldType);
				builder.insertNode(separator);
				break;

			default:
				throw new IllegalArgumentException();
		}
	}

	private void insertEnd(DocumentBuilder builder)
	{
		Document doc = builder.getDocument();
		end = new FieldEnd(doc, new RunProperties(), fieldType, separator != null);
		builder.insertNode(end);
	}
}
