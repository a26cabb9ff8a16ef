package com.belvovio.editor.internal.layout4;

final class HeaderFooterHandler extends MarkupElementHandler
{
	HeaderFooterHandler(
			RtfImportContext registry)
	{
		super(registry);
	}

	/**
	 * Dispatches an element that is not a child of the root object.
	 *
	 * @param metadata The info about the element struck.
	 */
	@Override
	final void visitElement(
			TextToken metadata) throws Exception
	{
		// Types 32 to 39 are header or footer destinations. Pending text and fields are flushed
		// before the style context switches to the new type.
		switch (getOptions().getType())
		{
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
				this.flushText();
				this.flushFields();
				this.getStyleContext().applyHeaderFooter(getHeaderFooterType());
				break;

			default:
				super.visitElement(metadata);
				break;
		}
	}

	/**
	 * Interprets the start of an element as a child of the root object.
	 */
	@Override
	final void onEnterNode() throws Exception
	{
		// This must keep the same case list as visitElement and getHeaderFooterType.
		switch (getOptions().getType())
		{
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
				super.getStyleContext().enterHeaderFooter();
				break;

			default:
				super.onEnterNode();
				break;
		}
	}

	/**
	 * Switches the state of the registry to parse an element nested in the root object.
	 *
	 * @param type The metadata of the element struck.
	 * @return The output parser.
	 */
	@Override
	final ElementHandler getChildHandler(
			TypedName type) throws Exception
	{
		switch (type.getType())
		{
			// These child types stay with this same handler instance instead of a new one.
			case 81:
			case 82:
			case 84:
			case 85:
				return this;
		}

		return super.getChildHandler(type);
	}

	private int getHeaderFooterType()
	{
		// 32/33 map to 1 and 34/35 map to 3; the rest map one to one. Any type outside 32 to 39
		// throws.
		switch (getOptions().getType())
		{
			case 32:
			case 33:
				return 1;
			case 34:
			case 35:
				return 3;
			case 36:
				return 0;
			case 37:
				return 4;
			case 38:
				return 2;
			case 39:
				return 5;
		}

		throw new IllegalStateException("Unexpected destination type.");
	}
}
