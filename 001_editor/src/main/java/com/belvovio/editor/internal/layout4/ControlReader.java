package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class ControlReader extends MathElementReader
{
	private RevisionMarkupHandler revisionHandler;

	ControlReader(
			DocumentBuilderBase document,
			RunPropertiesReader pictureParser,
			DocumentBodyReader bodyParser,
			RevisionMarkupHandler revisionHandler)
	{
		super(document, pictureParser, bodyParser);

		this.revisionHandler = revisionHandler;
	}

	/**
	 * Interprets a nested element and returns a value indicating if it is valid within the current parser.
	 *
	 * @param name The qualified name of the element.
	 * @param context Specifies the element properties.
	 * @return True if the child element is recognized, otherwise false.
	 */
	@Override
	protected final boolean readChild(
			String name,
			CountedSource context) throws Exception
	{
		// The index comes from elementNames: 0 is "del" and 1 is "ins". Reordering that table
		// changes which branch runs.
		switch (ControlReader.elementNames.indexOf(name))
		{
			case 0: /* del */
				// The context must be RunProperties, or the cast throws. true is passed for del
				// and false for ins.
				revisionHandler.applyRevision(getStyles(), (RunProperties) context, true);
				return true;

			case 1: /* ins */
				revisionHandler.applyRevision(getStyles(), (RunProperties) context, false);
				return true;

			default:
				// Returning false tells the caller the name was not consumed here.
				return false;
		}
	}

	private static final KeywordTable elementNames = new KeywordTable("del", "ins");

	static void attachInsert(
			DocumentBuilderBase document) throws Exception
	{
		RevisionRegistry.registerInsert(DocumentServices.createFieldParser(document));
	}

	static void attachDelete(
			DocumentBuilderBase document) throws Exception
	{
		RevisionRegistry.registerDelete(DocumentServices.createFieldParser(document));
	}
}
