/*
 * Handles the element of an RTF import that targets the document's default run properties. When
 * the root context type is 79, visiting the element resets the default name. In that case,
 * entering the node checks the far-east font name when a name is set. On close, tokens that the
 * MathObjectHandler does not handle are applied as element names.
 */
package com.belvovio.editor.internal.layout4;

final class NamedStyleHandler extends ElementHandler implements DocumentSource2 {
    private MathObjectHandler styleFilter;

    NamedStyleHandler(final RtfImportContext parserContext) {
        super(parserContext);
        this.styleFilter = new MathObjectHandler(parserContext, this);
    }

    @Override
    final void visitElement(final TextToken token) {
        if (this.getRootContext().getType5().getType() == 79) {
            this.getDocument().getStyles().getDefaultRunProperties().setName(RunProperties.createDefault());
        }
    }

    @Override
    final void onEnterNode() throws Exception {
        if (this.getRootContext().getType5().getType() == 79 && !this.getDocument().getStyles().getDefaultRunProperties().getNameInfo().isEmpty()) {
            FontNameChecker.check(this.getDocument().getStyles().getDefaultRunProperties().getNameFarEast());
        }
    }

    @Override
    final void onElementClose(final TextToken token) throws Exception {
        // The math handler gets the first chance at each closing token; a false return means it
        // was not consumed.
        if (!this.styleFilter.handle(token)) {
            this.applyElementName(token);
        }
    }

    @Override
    public final RunProperties openPrimary() {
        return this.getDocument().getStyles().getDefaultRunProperties();
    }

    @Override
    public final ParagraphFormat3 openSecondary() {
        return null;
    }
}
