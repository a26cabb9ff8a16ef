/*
 * Handles RTF style-type tokens: types 81 to 86 set the heading level 0 to 5 on the shared style
 * context, and entering such a node opens a heading. Any other type is handled by
 * MarkupElementHandler.
 */
package com.belvovio.editor.internal.layout4;

final class StyleTypeHandler extends MarkupElementHandler {
    StyleTypeHandler(RtfImportContext parserContext) {
        super(parserContext);
    }

    @Override
    final void visitElement(TextToken token) throws Exception {
        switch (this.getOptions().getType()) {
            case 81:
                this.getStyleContext().setHeadingLevel(0);
                break;
            case 82:
                this.getStyleContext().setHeadingLevel(1);
                break;
            case 83:
                this.getStyleContext().setHeadingLevel(2);
                break;
            case 84:
                this.getStyleContext().setHeadingLevel(3);
                break;
            case 85:
                this.getStyleContext().setHeadingLevel(4);
                break;
            case 86:
                this.getStyleContext().setHeadingLevel(5);
                break;
            default:
                super.visitElement(token);
        }

    }

    @Override
    final void onEnterNode() throws Exception {
        switch (this.getOptions().getType()) {
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
                this.getStyleContext().enterHeading();
                break;
            default:
                super.onEnterNode();
        }

    }
}
