/*
 * Handles field-related elements during RTF import: depending on the option type, it ends a field,
 * records that the separator was seen, clears the embedding, or saves and later restores a field
 * end on the style context. Flag keywords set dirty, locked or editable state on the current
 * field, two keywords are ignored, and unhandled cases fall back to the base handler.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

class FieldFlagsHandler extends MarkupElementHandler
{
	/**
	 * Captured when a type-41 node is entered and handed back when a type-40 node is entered; it
	 * stays null until the first capture.
	 */
	private FieldEnd fieldEnd = null;
	/**
	 * Set by a type-41 element and never reset by this class.
	 */
	private boolean separatorSeen = false;
	private static final KeywordTable fieldFlagNames = new KeywordTable("\\flddirty", "\\fldlock", "\\datafield", "\\fldedit", "\\fldpriv");

	FieldFlagsHandler(RtfImportContext context)
	{
		super(context);
	}

	final boolean isSeparatorSeen()
	{
		return separatorSeen;
	}

	@Override
	final void visitElement(TextToken token) throws Exception
	{
		switch (getOptions().getType())
		{
			case 40:
				getStyleContext().endField();
				return;

			case 41:
				separatorSeen = true;
				return;

			case 42:
				getStyleContext().setEmbedding((OleEmbedding)null);
				return;

			default:
				super.visitElement(token);
		}
	}

	@Override
	final void onEnterNode() throws Exception
	{
		switch (getOptions().getType())
		{
			case 40:
				getStyleContext().restoreFieldEnd(fieldEnd);
				return;

			case 41:
				saveFieldEnd();
				return;

			default:
				super.onEnterNode();
		}
	}

	@Override
	final void onElementClose(TextToken token) throws Exception
	{
		// Indices follow the keyword table order; when field properties are absent, the dirty and
		// lock cases break out without calling the base handler, so the keyword has no effect.
		switch (fieldFlagNames.indexOf(token.getName()))
		{
			case 0:
				if (getStyleContext().getFieldProperties() != null)
				{
					getStyleContext().getFieldProperties().isDirty(true);
					return;
				}
				break;

			case 1:
				if (getStyleContext().getFieldProperties() != null)
				{
					getStyleContext().getFieldProperties().isLocked(true);
					return;
				}
				break;

			// The datafield keyword still reaches the base handler after editability is set.
			case 2:
				if (getStyleContext().getEditState() != null)
				{
					getStyleContext().getEditState().setEditable(true);
				}
				super.onElementClose(token);
				return;

			case 3:
			case 4:
				context.ignore(token.getName());
				return;

			default:
				super.onElementClose(token);
				return;
		}
	}

	@Override
	final ElementHandler getChildHandler(TypedName name) throws Exception
	{
		// Types 41 and 42 are handled by this same instance, so their elements reach visitElement
		// here; types 32 to 39 get a handler that ignores them.
		switch (name.getType())
		{
			case 41:
			case 42:
				return this;

			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
				return new IgnoreElementHandler(context);

			default:
				return super.getChildHandler(name);
		}
	}

	/**
	 * Captures the field end once and stores the same object here and on the style context, so
	 * that restoreFieldEnd later receives it.
	 */
	private void saveFieldEnd()
	{
		fieldEnd = getStyleContext().captureFieldEnd();
		getStyleContext().setFieldEnd(fieldEnd);
	}
}
