/*
 * Reads the RTF latent-style table into the document's StyleDefaults. Table-wide keywords set the
 * defaults directly, while per-style keywords fill five pending fields on this handler. Elements
 * of type 117 are handled by this same instance: on visit, the pending fields are reset from the
 * defaults; when the element's text opens, one TextFormatFlags entry is recorded and the fields
 * are reset again.
 */
package com.belvovio.editor.internal.layout4;

final class LatentStylesHandler extends MarkupElementHandler {
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private int fontSize;
    private boolean strikethrough;
    /**
     * Order matters, because onElementClose switches on the position in this table. Positions 0 to
     * 5 are the table-wide defaults and positions 6 to 10 are the per-style values.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywordTable = new com.belvovio.editor.internal.support.internal.KeywordTable(
            "\\lsdstimax", "\\lsdlockeddef", "\\lsdsemihiddendef", "\\lsdunhideuseddef", "\\lsdqformatdef", "\\lsdprioritydef",
            "\\lsdsemihidden", "\\lsdunhideused", "\\lsdqformat", "\\lsdpriority", "\\lsdlocked");

    LatentStylesHandler(RtfImportContext context) {
        super(context);
    }

    @Override
    final void visitElement(TextToken item) throws Exception {
        // For type 117, the pending per-style values are reset to the current defaults instead of
        // being passed to the base handling.
        switch (this.getOptions().getType()) {
            case 117:
                this.loadDefaults();
                return;
            default:
                super.visitElement(item);
                return;
        }
    }

    @Override
    final void onElementClose(TextToken item) throws Exception {
        // Fields are not matched by name. \lsdsemihidden sets underline, \lsdunhideused sets
        // strikethrough, \lsdqformat sets italic, \lsdpriority sets fontSize and \lsdlocked sets
        // bold, the same pairing that loadDefaults uses.
        switch (keywordTable.indexOf(item.getName())) {
            case 0: {
                this.getStyleDefaults().setLatentStyleCount(item.parseInt());
                return;
            }
            case 1: {
                this.getStyleDefaults().setDefaultLockedState(item.isNotLeadingZero());
                return;
            }
            case 2: {
                this.getStyleDefaults().setDefaultSemiHidden(item.isNotLeadingZero());
                return;
            }
            case 3: {
                this.getStyleDefaults().setDefaultUnhideWhenUsed(item.isNotLeadingZero());
                return;
            }
            case 4: {
                this.getStyleDefaults().setDefaultQuickFormat(item.isNotLeadingZero());
                return;
            }
            case 5: {
                this.getStyleDefaults().setDefaultUiPriority(item.parseInt());
                return;
            }
            case 6: {
                this.underline = item.isNotLeadingZero();
                return;
            }
            case 7: {
                this.strikethrough = item.isNotLeadingZero();
                return;
            }
            case 8: {
                this.italic = item.isNotLeadingZero();
                return;
            }
            case 9: {
                this.fontSize = item.parseInt();
                return;
            }
            case 10: {
                this.bold = item.isNotLeadingZero();
                return;
            }
            default:
                super.onElementClose(item);
                return;
        }
    }

    @Override
    final void onElementOpen(TextToken item) throws Exception {
        switch (this.getOptions().getType()) {
            case 117: {
                // The trimmed text is formatted and mapped to a style code, and a code of 4094
                // adds no entry. The pending fields are reset either way, so the next style starts
                // from the defaults.
                String styleName = com.belvovio.editor.internal.support.internal.StringFormatter.format(item.getTextTrimmed());
                int code = ValueConverter.parseCode(styleName);
                if (code != 4094) {
                    this.getStyleDefaults().add(new TextFormatFlags(code, bold, italic, underline, fontSize, strikethrough));
                }
                this.loadDefaults();
                return;
            }
            default:
                super.onElementOpen(item);
                return;
        }
    }

    /**
     * Uses the same field pairing as the per-style keywords, so any value that no keyword sets
     * falls back to the matching table default.
     */
    private void loadDefaults() {
        this.bold = this.getStyleDefaults().getDefaultLockedState();
        this.italic = this.getStyleDefaults().getDefaultQuickFormat();
        this.underline = this.getStyleDefaults().getDefaultSemiHidden();
        this.fontSize = this.getStyleDefaults().getDefaultUiPriority();
        this.strikethrough = this.getStyleDefaults().getDefaultUnhideWhenUsed();
    }

    @Override
    final ElementHandler getChildHandler(TypedName item) throws Exception {
        // Returning this for type 117 keeps nested entries on this instance, so the pending fields
        // persist across its callbacks.
        switch (item.getType()) {
            case 117: {
                return this;
            }
        }
        return super.getChildHandler(item);
    }

    private StyleDefaults getStyleDefaults() {
        return this.context.getDocument().getStyles().getStyleDefaults();
    }
}
