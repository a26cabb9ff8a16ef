/*
 * Resolves a title field by writing a non-null first argument into the owning document's built-in
 * title property and returning that property's current value, either as the field result or as a
 * TitleValue from the shared factory.
 */
package com.belvovio.editor.internal.layout4;

public class FieldTitle extends Field
{
	@Override
	final FieldTask createResult() throws Exception
	{
		Document doc = getStart().getOwnerDocument();
		return new FieldInstruction2(this, updateTitle(doc, getSwitches()));
	}

	static FieldResultFactory factory = new TitleResultFactory();

	private static String updateTitle(Document doc, FieldArgs args) throws Exception
	{
		BuiltInDocumentProperties props = doc.getBuiltInDocumentProperties();
		String title;
		// A null first argument leaves the stored title untouched, so the field only reads it
		// back.
		if ((title = args.getNameAt(0)) != null)
		{
			props.setTitle(title);
		}
		return props.getTitle();
	}

	public String getText()
	{
		return getSwitches().getNameAt(0);
	}

	public void setText(String value)  throws Exception
	{
		getSwitches().setArgument(0, value);
	}


	static final class TitleResultFactory implements FieldResultFactory
	{
		private TitleResultFactory()
		{
		}

		@Override
		public final ResultValue create(Document doc, FieldArgs args) throws Exception
		{
			return new TitleValue(FieldTitle.updateTitle(doc, args));
		}
	}
}
