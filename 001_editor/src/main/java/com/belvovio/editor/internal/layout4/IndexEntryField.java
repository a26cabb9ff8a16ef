/*
 * Collects the switches of an XE index-entry field while RTF tokens are parsed, then writes them
 * after the field name. Keyword tokens from the keyword table set the stored flags and strings. So
 * do the texts of child elements of types 133 and 134, which getChildHandler routes back to this
 * object. writeSwitches turns these into switch text. For option type 132 the field is begun in
 * visitElement and ended in onEnterNode, and the context's escapeColons flag is on between those
 * two calls.
 */
package com.belvovio.editor.internal.layout4;

final class IndexEntryField extends FieldBase
{
    private boolean bold;
    private boolean italic;
    private String escapeChar;
    private String fontHighAnsi;
    private String fontAscii;
    private String indexText;

    /**
     * The position of each keyword is the number the switch in onElementClose tests.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("\\bxe",
                                                                                                                                                // 0
            "\\ixe",
            // 1
            "\\xef",
            // 2
            "\\yxe",
            // 3
            "\\*\\pxe"
            // 4
    );

    IndexEntryField(RtfImportContext context)
    {
        super(context);
    }

    @Override
    final void visitElement(TextToken token) throws Exception {
        if (getOptions().getType() == 132) {
            beginField();
        }
        context.escapeColons = true;
        super.visitElement(token);
    }

    @Override
    final void onEnterNode() throws Exception {
        if (getOptions().getType() == 132) {
            endField();
        }
        super.onEnterNode();
        context.escapeColons = false;
    }

    @Override
    final void onElementClose(TextToken token) throws Exception {
        // Type 132 skips the inherited close handling that runs before the keyword check.
        if (getOptions().getType() == 132) {
        }
        else {
            super.onElementClose(token);
        }

        switch (keywords.indexOf(token.getName())) {
            case 0:
                bold = true;
                return;
            case 1:
                italic = true;
                return;
            case 2:
                // The token's integer becomes one character, so 65 yields A.
                escapeChar = Character.toString((char) token.parseInt());
                return;
            case 3:
            // Both keywords store into indexText, so the later one seen wins.
            case 4:
                indexText = token.getText();
                return;
            default:
                super.onElementClose(token);
                return;
        }
    }

    @Override
    final void onElementOpen(TextToken token) throws Exception {
        switch (getOptions().getType()) {
            case 133:
                fontAscii = token.getText();
                break;
            case 134:
                fontHighAnsi = token.getText();
                break;
            default:
                super.onElementOpen(token);
                break;
        }
    }

    @Override
    protected final void writeSwitches() throws Exception {
        // Switches are appended in the fixed order b, i, f, t, r, y, each followed by a space. A
        // string switch is skipped when StringUtils.hasText rejects its value. For example, bold
        // with escapeChar ; gives \b \f ";" followed by a space.
        if (bold) {
            getStyleContext().append("\\b ");
        }
        if (italic) {
            getStyleContext().append("\\i ");
        }
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(escapeChar)) {
            getStyleContext().append(com.belvovio.editor.internal.support.internal.StringFormatter.format("\\f \"{0}\" ", escapeChar));
        }
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(fontAscii)) {
            getStyleContext().append(com.belvovio.editor.internal.support.internal.StringFormatter.format("\\t \"{0}\" ", fontAscii));
        }
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(fontHighAnsi)) {
            getStyleContext().append(com.belvovio.editor.internal.support.internal.StringFormatter.format("\\r \"{0}\" ", fontHighAnsi));
        }
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(indexText)) {
            getStyleContext().append(com.belvovio.editor.internal.support.internal.StringFormatter.format("\\y \"{0}\" ", indexText));
        }
    }

    @Override
    final ElementHandler getChildHandler(TypedName name) throws Exception {
        switch (name.getType()) {
            case 133:
                return this;
            case 134:
                return this;
            default:
                return super.getChildHandler(name);
        }
    }

    @Override
    protected final String getFieldName() {
        return " XE ";
    }

    // Escapes unescaped colons, leaving already escaped ones as they are.
    static String escapeColons(String text) {
        return text.replace("\\:", Character.toString('\ue001')).replace(":", "\\:").replace(Character.toString('\ue001'), ":");
    }
}
