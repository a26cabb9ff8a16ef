/*
 * Builds a footnote or endnote when the element type is 80: it creates the note, hands it to the
 * style context and, for footnotes, takes the reference mark from the parent paragraph. The
 * footnote field is shared state. onEnterNode and the \ftnalt close handler use the note that
 * visitElement created, so visitElement must run first. Other types fall through to the base
 * handler.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;

final class FootnoteHandler extends MarkupElementHandler {
	private boolean isEndnote;
	private Footnote footnote;

	FootnoteHandler(RtfImportContext ctx, boolean isEndnote) {
		super(ctx);

		this.isEndnote = isEndnote;
	}

	@Override
	final void visitElement(TextToken element) throws Exception {
		switch (this.getOptions().getType()) {
			case 80: {
				this.footnote = new Footnote(this.getDocument(), 0, this.isEndnote, null,
						this.getRootContext().openPrimary());
				this.getStyleContext().insertFootnote(this.footnote);
				this.flushFields();

				if (!this.isEndnote) {
					Paragraph paragraph;

					Run mark;

					// The parent paragraph's first run becomes the reference mark: its text and
					// run formatting are copied onto the note, and the run is then removed. If the
					// paragraph has no runs, the mark falls back to a paragraph break.
					if ((mark = (paragraph = this.footnote.getParentParagraph()).getFirstRun()) != null) {
						this.footnote.setReferenceMark(mark.getText());
						this.footnote.setRunPr(mark.getRunPr());
						mark.remove();
					} else {
						this.footnote.setReferenceMark(ControlChar.PARAGRAPH_BREAK);
					}
				}
				break;
			}
			default: {
				super.visitElement(element);
				break;
			}
		}
	}

	@Override
	final void onEnterNode() throws Exception {
		switch (this.getOptions().getType()) {
			case 80: {
				this.getStyleContext().insertEndnote(this.footnote);
				break;
			}
			default: {
				super.onEnterNode();
				break;
			}
		}
	}

	@Override
	final void onElementClose(TextToken element) throws Exception {
		// Sets note type 1 on the note that visitElement created.
		if ("\\ftnalt".equals(element.getName())) {
			this.footnote.setFootnoteType(1);
		} else {
			super.onElementClose(element);
		}
	}
}
