package com.belvovio.editor.internal.layout4;

/**
 * Formatter of list level appearance
 * 
 */
final class ListLevelFormatter extends ListLevelFormatter2
{
	private DocumentBuilder builder;

	private EditorState styleApplier;

	private String defaultFontName;

	/**
	 * Initialize inner states
	 * 
	 * @param levelIndex Level value
     * @param kind Marker Id
	 * @param builder Document builder instance
	 * @param styleApplier Style applied instance
	 * @param numberFormat The number format for the generated number value
	 * @param levelValue The default value for the generated number
	 * @param defaultName Default list font name
	 */
	ListLevelFormatter(ListLevelIndex levelIndex, int kind, DocumentBuilder builder,
					   EditorState styleApplier, String numberFormat, int levelValue, String defaultName)
	{
		// The indent starts at zero. The start value is stored for this level's number.
		super(levelIndex, kind, numberFormat);

		this.builder = builder;
		this.styleApplier = styleApplier;

		setIndent(0);
		setNumberFormat(numberFormat);

		setLevelValue(getLevel().getListLevelNumber(), levelValue);

		this.defaultFontName = defaultName;
	}


	/**
	 * Applying style to the level object
	 * 
	 * @param styleSet List level configuration
	 * @throws Exception if the style cannot be applied
	 */
	@Override
	final void applyTo(ListLevelSet styleSet) throws Exception
	{
		ListLevelWrapper wm = styleSet.getLevel(getLevel().getListLevelNumber());

		// Kinds 0 and 1 use the default list font. Kind 2 takes its font from the first run of the
		// current paragraph, so that run must exist. Other kinds leave the font alone.
		switch (getKind())
		{
			case 0:
			case 1:
				wm.getListLevel().getFontSettings().setFontName(defaultFontName);
				break;
			case 2:
				// Flag 1 is cleared before applyStyle and flag 0 after it; keep this order.
				styleApplier.setFlag(1, false);
				Paragraph currentParagraph = builder.getCurrentParagraph();
				styleApplier.applyStyle(wm.getListLevel().getFont(), currentParagraph.getRun(0));
				styleApplier.setFlag(0, false);
				// Fall back to Times New Roman when no font family is set
				FontFamilyValue fontFamily;
				// Times New Roman is set only when the styles carry no font-family.
				if ((fontFamily = (FontFamilyValue)styleApplier.getStyles().getProperty("font-family")) == null)
				{
					wm.getListLevel().getFontSettings().setFontName("Times New Roman");
				}
				break;
		}

		CssDeclaration fontWeight;

		// This applies to every kind. Bold and bidi bold are set together so both text directions
		// match.
		if ((fontWeight = styleApplier.getAttributes().getProperty("-aw-font-weight")) != null)
		{
			boolean isBold = fontWeight.getValue().isEqualTo(CssValue.BOLD);

			wm.getListLevel().getFont().setBold(isBold);
			wm.getListLevel().getFont().setBoldBi(isBold);
		}
	}
}
