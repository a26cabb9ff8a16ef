package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import java.util.Map;

/**
 * Reader that keeps a sheet and compliance settings. The sheet is null when built from a bare
 * stream.
 */
class CssDocumentLoader extends OoxmlReader
{
	private EmbeddedFontPart sheet;
	private ComplianceSettings context;

	CssDocumentLoader(EmbeddedFontPart sheet, ComplianceSettings context) throws Exception
	{
		// No warning callback and version 9.
		this(sheet, null, 9, context);
	}

	/// Initializes the document load.
	/// 
	/// <param name="sheet">The sheet.</param>
	/// <param name="context">The context.</param>
	/// <param name="warningCallback">The warning callback.</param>
	/// <param name="version">The version.</param>
	CssDocumentLoader(EmbeddedFontPart sheet, IWarningCallback warningCallback, int version, ComplianceSettings context)
		throws Exception
	{
		// Reads from the sheet's data stream.
		super(sheet.getDataStream(), warningCallback, version);

		assign(sheet, context);
	}

	CssDocumentLoader(DataStream stream, ComplianceSettings context) throws Exception
	{
		this(stream, null, context);
	}

	/// Initializes instance with stream.
	/// 
	/// <param name="stream">The stream.</param>
	/// <param name="warningCallback">The warning callback.</param>
	/// <param name="context">The context.</param>
	private CssDocumentLoader(DataStream stream, IWarningCallback warningCallback, ComplianceSettings context)
		throws Exception
	{
		// Same version 9 default as the sheet constructor.
		super(stream, warningCallback, 9);

		assign(null, context);
	}

	/// <param name="sheet">The sheet.</param>
	/// <param name="store">The store.</param>
	/// <param name="cssUri">The CSS URI.</param>
	/// <param name="css">The CSS.</param>
	CssDocumentLoader(EmbeddedFontPart sheet, ComplianceSettings store, String cssUri, Map<String, String> css)
	{
		// Built from a URI and a map of CSS text rather than from a stream.
		super(cssUri, css);

		assign(sheet, store);
	}

	@Override
	protected final int getDefaultLineStyle()
	{
		// Derived from the current value.
		return EnumNameMaps.parseDocxBorderStyle(getValue());
	}

	private void assign(EmbeddedFontPart sheet, ComplianceSettings context)
	{
		this.sheet = sheet;
		this.context = context;
	}

	final EmbeddedFontPart getSheet()
	{
		return this.sheet;
	}

	final ComplianceSettings getContext()
	{
		return this.context;
	}
}
