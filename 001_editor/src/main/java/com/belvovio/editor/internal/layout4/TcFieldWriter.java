/*
 * Builds a TC field while RTF tokens are read. The \tcl and \tcf keywords are captured into
 * fields, other keywords and tokens go to the FieldBase handling, and writeSwitches turns the
 * captured values into switch text. While an element is visited, the context escapes quotes; the
 * flag is switched off again once onEnterNode has run. For options of type 130, the field is begun
 * on visit and ended on entering the node.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TcFieldWriter extends FieldBase {
    private boolean newLineBefore;
    private Object dropCapChar;
    private boolean readingDropCap;
    /**
     * Starts at 1, which writeSwitches treats as the default, so no \l switch is written for it.
     */
    private int dropCapLines = 1;
    private static final KeywordTable keywords;

    TcFieldWriter(final RtfImportContext context, final boolean newLineBefore) {
        super(context);
        this.newLineBefore = newLineBefore;
    }

    @Override
    final void visitElement(final TextToken firstToken) throws Exception {
        if (this.getOptions().getType() == 130) {
            this.beginField();
        }
        this.context.escapeQuotes = true;
        super.visitElement(firstToken);
    }

    @Override
    final void onEnterNode() throws Exception {
        if (this.getOptions().getType() == 130) {
            this.endField();
        }
        super.onEnterNode();
        this.context.escapeQuotes = false;
    }

    @Override
    protected final void writeSwitches() throws Exception {
        if (this.newLineBefore) {
            // Appends a backslash followed by the letter n as text, not a line break.
            this.getStyleContext().append("\\n");
        }
        if (this.dropCapLines != 1) {
            // Example: \tcl3 stores 3 here and produces " \l 3".
            this.getStyleContext().append(StringFormatter.format(" \\l {0}", this.dropCapLines));
        }
        if (this.dropCapChar != null) {
            this.getStyleContext().append(StringFormatter.format(" \\f {0}", (Character) this.dropCapChar));
        }
    }

    @Override
    final void onElementClose(final TextToken attr) throws Exception {
        // Cleared on each keyword, so a \tcf that has no value waits for its char only until the
        // next keyword arrives.
        this.readingDropCap = false;
        switch (keywords.indexOf(attr.getName())) {
            case 0:
                this.dropCapLines = attr.parseInt();
                return;
            case 1:
                // When getOffset() is positive, the parsed integer becomes the char code; e.g. 65
                // gives 'A'.
                if (attr.getOffset() > 0) {
                    this.dropCapChar = (char) attr.parseInt();
                    return;
                }
                // The character follows as a separate text token.
                this.readingDropCap = true;
                return;
            default:
                super.onElementClose(attr);
                return;
        }
    }

    @Override
    final void onElementOpen(final TextToken token) throws Exception {
        // The text token that completes a valueless \tcf is consumed here and not passed on; an
        // empty token leaves dropCapChar unchanged.
        if (this.readingDropCap) {
            if (token.getTextLength() > 0) {
                this.dropCapChar = token.getText().charAt(0);
            }
            this.readingDropCap = false;
            return;
        } else {
            super.onElementOpen(token);
            return;
        }
    }

    @Override
    protected final String getFieldName() {
        return " TC  ";
    }
    static {
        keywords = new KeywordTable(new String[]{"\\tcl", "\\tcf"});
    }
}
