/*
 * Handles characters that resolve to the Unicode Private Use Area inside text runs. When the
 * owning validator is enabled, it reports the problem to an ErrorLog if one was set. If the run
 * starts with a text-showing operator, it also rewrites the content so that position carries a
 * Span marked-content begin whose ActualText holds resolved text. That text comes from mapText,
 * which resolves the flagged character and every other private-use character through the font's
 * support data. Without setErrorLog before handleUnmapped, only the content is changed and nothing
 * is reported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.operators.TextShowOperator;

class ActualTextHandler implements TextMapper {

	/**
	 * Gates all work in handleUnmapped: when isEnabled is false, nothing is logged and the content
	 * is left unchanged.
	 */
	private final ValidatorBase document;
	private final ValidatorBase.FontRef fontRef;

	/**
	 * Stays null until setErrorLog is called; a null value skips only the report step, not the
	 * content rewrite.
	 */
	private ErrorLog errorLog;

	public ActualTextHandler(ValidatorBase document, ValidatorBase.FontRef fontRef) {
		this.document = document;
		this.fontRef = fontRef;
	}

	@Override
	public FontFallback getFontRef() {
		return this.fontRef;
	}

	public void setErrorLog(ErrorLog value) {
		this.errorLog = value;
	}

	@Override
	public void handleUnmapped(
			com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun run,
			char unmapped, int index, Page page,
			PageTextCollector collector) {
		if (!document.isEnabled()) {
			return;
		}

		if (errorLog != null) {
			errorLog.add(
					"Error",
					"6.3.6",
					collector.getFont().getObjectNumber(), page.getNumber(),
					StringUtil
							.format("Text is mapped to Unicode Private Use Area but no ActualText entry is present. Font: \'{0}\'",
									new Object[] {com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontNames
											.getInstance()
											.getName(collector.getFont())}),
					true);
		}
		// Only runs whose start-state operator is a TextShowOperator get marked content; for any
		// other operator the report still happens but the content stays as is.
		if (!TypeHelper.isInstance(
				run.getContent().getOperator(
						InternalHelper.toOperatorKey(run.getStartState())),
				TextShowOperator.class)) {
			return;
		}
		// Wrap the text-showing operator in a /Span marked-content sequence carrying ActualText.
		com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase markedContent = new com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedContentPropertiesBegin();
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList operands = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<>();
		operands.addItem(com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory
				.createName("Span"));
		com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dict = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory
				.createDictionary(page.getEnginePage());
		dict.put(
				"ActualText",
				com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory
						.createTextString(
								mapText(run.getState().getText(), index,
										collector.getFont()), dict));
		operands.addItem(dict);
		markedContent.setOperands(operands);
		// The end marker is added, and the begin marker then replaces the operator, both at the
		// same key derived from the run's start state.
		Operator beginMarkedContent = InternalHelper.toOperator(markedContent);
		run.getContent()
				.addOperator(InternalHelper.toOperatorKey(run.getStartState()),
						InternalHelper
								.toOperator(new com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedContentEnd()));
		run.getContent().replaceOperator(
				InternalHelper.toOperatorKey(run.getStartState()),
				beginMarkedContent);
	}

	// Replaces the unmapped character and any private-use characters with their resolved Unicode values.
	private String mapText(String text, int unmapped,
			com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost font) {
		ManagedStringBuilder sb = new ManagedStringBuilder();
		// Index k is compared to unmapped, so for text "aXb" with unmapped 1, 'a' and 'b' are
		// copied unless private-use, while 'X' always goes through resolveUnicode; an empty text
		// yields an empty string.
		for (int k = 0; k < text.length(); k++) {
			if (k != unmapped
					&& !com.belvovio.editor.internal.c.a.pd.internal.fontsubset.GlyphCodeMapper
							.isPrivateUse(text.charAt(k))) {
				sb.append(text.charAt(k));
			} else {
				sb.append(com.belvovio.editor.internal.c.a.pd.internal.fontsubset.GlyphCodeMapper
						.resolveUnicode(text.charAt(k),
								font.getFontSupport()));
			}
		}

		return sb.toString();
	}
}
