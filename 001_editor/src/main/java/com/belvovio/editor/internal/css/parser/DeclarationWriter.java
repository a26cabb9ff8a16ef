/*
 * Turns one parsed declaration at a time into a stored property value. The property name is
 * normalized and looked up to an index in the StyleResolver. A property that is not inherited is
 * resolved by its entry into a CssValue and written into the block, while the rest are handed to
 * their PropertyNode with this writer as the sink. The target block is fixed at construction: a
 * ResolvingReader tied to the document when one is given, otherwise a DeclarationStore.
 */
package com.belvovio.editor.internal.css.parser;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.lexicalunits.CssException;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.i.internal.css.DeclarationBlock;
import com.belvovio.editor.internal.ported.markup.engine.internal.model.DeclarationStore;
import com.belvovio.editor.internal.c.a.i.internal.css.ResolvingReader;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.color.BaseNode;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;

/**
 * Writes parsed CSS declarations into a declaration block.
 */
class DeclarationWriter implements CssDeclarationSink {

	private final DeclarationBlock writer;
	private final StyleResolver context;
	
	public DeclarationWriter(final StyleResolver context, final Node2 document) {
		this.context = context;
		
		if (document != null) {
			writer = new ResolvingReader(new PropertySet(context), document, context);
		} else {
			writer = new DeclarationStore(context);
		}
	}
	
	public DeclarationBlock getWriter() {
		return writer;
	}
	
	/**
	 * Sets the property by parsing its values.
	 * 
	 * @param name The name of the property.
	 * @param value The value of the property.
	 * @param important The flag of the important of the property.
	 */
	@Override
	public void setDeclaration(String name, CssTerm value, boolean important) {
		final int index = context.getIndexByName(StringHelper.normalizeName(name));

		// Unknown names are reported to the error handler rather than thrown, so parsing continues
		// past them.
		if (index != -1) {
			final BaseNode entry = context.getEntryByIndex(index);
			
			if (!context.isInherited(index)) {
				final CssValue css_value = entry.resolve(value, context);
				
				// A value with more than one term is accepted only when the resolved type id is 2.
				// Otherwise this throws and nothing is stored.
				if (css_value.getTypeId() != 2 && value.getNext() != null) {
					throw CssErrors.invalidPropertyValues(name);
				}

				writer.setValueAt(index, css_value, important);
			} else {
				Operators.castTo(entry, PropertyNode.class).writeProperty(context, this, value, important);
			}
		} else {
			context.getErrorHandler().report(new CssException(StringHelper.format("Invalid property name '{0}'.", new Object[]{name})));
		}
	}
}
