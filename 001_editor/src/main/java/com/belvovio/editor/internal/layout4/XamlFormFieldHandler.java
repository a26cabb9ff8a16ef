package com.belvovio.editor.internal.layout4;

/// <summary>
/// Field visitor used for XAML output; form fields are reported as unsupported.
/// </summary>
final class XamlFormFieldHandler extends FieldVisitor3
{

	private ParagraphTabSpec reporter;

	/// <summary>
	/// Constructs a new visitor.
	/// </summary>
	/// <param name="doc">Document being visited.</param>
	/// <param name="textWriter">Reference on text writer that is used.</param>
	/// <param name="reporter">Receives warnings about unsupported content.</param>
	XamlFormFieldHandler(Document doc, TextRunWriter textWriter, ResourceLoader field,
			ParagraphTabSpec reporter)
	{
		super(doc, false, true, false, textWriter, field);

		this.reporter = reporter;
	}

	/**
	 * Separators write nothing in this output.
	 */
	@Override
	final void visitSeparator(FieldSeparator sep_)
	{
		// nothing to do
	}

	/**
	 * Called for every form field met, so each one adds a warning; 0 is returned in place of a
	 * real form field kind.
	 */
	@Override
	final int getFormFieldKind(FormField formField)
	{
		reporter.warn(1, "FormField nodes are not supported in XAML yet.");
		return 0;
	}
}
