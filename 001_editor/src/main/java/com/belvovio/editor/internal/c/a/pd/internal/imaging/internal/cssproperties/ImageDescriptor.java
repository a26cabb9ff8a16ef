/*
 * Wraps a CSS value as an operand and derives a ColorMode from it. For one kind of operator the
 * mode is a fixed constant and the raw string is kept as the label. Otherwise the mode is parsed
 * from the string by the handler the registry holds for ColorMode, and the label stays null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

public class ImageDescriptor extends OperandBase
{
	private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorMode settings;

	private String label;

	/**
	 * Private, so instances come only from create.
	 */
	private ImageDescriptor(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue source)
	{
		super(source);

		settings = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorMode();

		// isOperator21Or22 and getStringValue come from OperandBase, so super(source) must run
		// first.
		if (isOperator21Or22())
		{
			settings = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorMode.constant17;
			label = getStringValue();
		}
		else
		{
			// The handler is looked up by ColorMode.class, and its parse result is cast back to
			// ColorMode.
			settings = ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorMode)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry.getRecordHandler(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorMode.class).parse(getStringValue()));
		}
	}

	public static ImageDescriptor create(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue source)
	{
		return new ImageDescriptor(source);
	}

	/**
	 * Null whenever the parse branch was taken.
	 */
	public String getLabel()
	{
		return label;
	}

	public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorMode getSettings()
	{
		return settings;
	}
}
