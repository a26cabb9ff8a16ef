/*
 * Represents a font face rule whose descriptors live in a declaration block created for this rule.
 * getStyle hands that block out for editing, and getCssText wraps its text in a font-face block.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.core.api.shared.internal.css.IDeclarationBlock;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.c.a.s.internal.contracts.StreamContract;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The font face rule. Represents the rule for a font.
 * 
 */
public class FontFaceRule extends AbstractFormatNode implements StreamContract
{
	public FontFaceRule(StyleSheet sheet, Item parent)
	{
		super(sheet, parent, (short) 5);
	}

	/**
	 * Created once per rule with this rule passed in, so the style returned by getStyle is the
	 * same object that getCssText reads.
	 */
	private DeclarationBlock descriptors = new StyleSheetWrapper(this);

	@Override
	public final IDeclarationBlock getStyle()
	{
		return descriptors;
	}

	@Override
	public String getCssText()
	{
		// The doubled braces print as single braces, so descriptors font-family: x; give
		// @font-face { font-family: x; }.
		return StringHelper.format("@font-face {{ {0} }}", new Object[]{descriptors.getCssText()});
	}

	@Override
	public void setCssText( String value)
	{
		throw new NotImplementedException();
	}

}
