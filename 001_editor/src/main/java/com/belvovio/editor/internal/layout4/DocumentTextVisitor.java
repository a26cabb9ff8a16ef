/*
 * Resolves field results against a whole document: footnote and field lookups go through the
 * document's current page layout. Node visits do nothing, kind matching always answers false, and
 * there is no first node.
 */
package com.belvovio.editor.internal.layout4;

final class DocumentTextVisitor extends FieldResultResolver
{
    private Document document;

    DocumentTextVisitor(Document document, DocumentContext3 context)
    {
        super(context);
        this.document = document;
    }

    @Override
    final FootnoteReference findFootnote(Footnote note) throws Exception
    {
        // The footnote entry comes from the layout context of the page layout as it stands at call
        // time.
        return this.document.getPageLayoutNow().getLayoutContext().getFootnoteEntry(note);
    }

    @Override
    final void visitNode(CharacterInfo info)
    {
    }

    @Override
    protected final boolean matchesKind()
    {
        return false;
    }

    @Override
    protected final LayoutBox2 getFirstNode()
    {
        return null;
    }

    @Override
    protected final ContainerNode4 getFieldInfo(FieldStart fieldStart) throws Exception
    {
        return this.document.getPageLayoutNow().getField(fieldStart);
    }
}
