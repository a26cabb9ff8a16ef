/*
 * Handles elements of type 122 in two steps that share the key field: visitElement parses an
 * integer key from one token, and onElementOpen then stores another token's text under that key in
 * the import context. getChildHandler returns this same handler for nested type-122 elements and
 * null for any other type. If onElementOpen runs before any key is parsed, the text is stored
 * under key 0, the int default.
 */
package com.belvovio.editor.internal.layout4;

final class IntegerPropertyHandler extends ElementHandler {
    private int key;

    IntegerPropertyHandler(RtfImportContext context) {
        super(context);
    }

    @Override
    final void visitElement(TextToken token) throws Exception {
        switch (this.getOptions().getType()) {
            case 122:
                this.key = token.parseInt();
                break;
            default:
        }

    }

    @Override
    final void onElementOpen(TextToken token) {
        switch (this.getOptions().getType()) {
            case 122:
                this.context.setValue(this.key, token.getText());
                break;
            default:
        }

    }

    @Override
    final ElementHandler getChildHandler(TypedName elemName) {
        switch (elemName.getType()) {
            case 122:
                return this;
            default:
                return null;
        }
    }
}
