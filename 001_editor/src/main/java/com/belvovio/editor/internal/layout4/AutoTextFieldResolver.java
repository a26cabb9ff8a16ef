/*
 * Resolves an AutoText field by looking up its entry name in the owner document's glossary and
 * inserting that building block's content at the field's end. resolve returns an error-text writer
 * when the name is empty and null when no block has that name. Otherwise it returns a
 * FieldResultUpdater4 after the insert. The insert runs while the field's update context is
 * suspended, and the last inserted paragraph's formatting is then copied to the field's paragraph.
 */
package com.belvovio.editor.internal.layout4;

final class AutoTextFieldResolver
{
    private Field field;
    private EntrySource entrySource;

    private AutoTextFieldResolver(Field field, EntrySource entrySource)
    {
        this.field = field;
        this.entrySource = entrySource;
    }

    static FieldTask create(Field field) throws Exception
    {
        // The field must also implement EntrySource, since the same object is cast and read for
        // the entry name.
        return new AutoTextFieldResolver(field, (EntrySource)field).resolve();
    }

    private FieldTask resolve() throws Exception
    {
        if (!com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(entrySource.getEntryName()))
            return new FieldTextWriter2(field, "Error! No AutoText entry specified.");

        BuildingBlock block = field.getOwnerDocument().getGlossary().getBuildingBlock(entrySource.getEntryName());
        if (block == null)
            return null;

        // The suspension is disposed in finally, so it ends even when the insert or the formatting
        // copy throws.
        com.belvovio.editor.internal.support.internal.Releasable state = field.getUpdateContext().suspend();
        try
        {
            DocumentRange range = new DocumentRange(block.getFirstSection(), block.getLastSection());
            ReferenceNode reference = new ReferenceNode(range.getDocument(), field.getStart().getFontAttributes(), 0);
            RangeInserter.insert(range, field.getEnd(), reference, null, 5);
            copyParagraphFormatting(range, reference);
        }
        finally
        {
            state.dispose();
        }

        return new FieldResultUpdater4(field);
    }

    // Applies the formatting of the inserted range's last paragraph to the paragraph holding the field.
    private void copyParagraphFormatting(DocumentRange range, NodeProcessor processor) throws Exception
    {
        // Node type 8 is the type cast to Paragraph below; when the range holds such nodes,
        // nothing is copied.
        if (range.hasNodeType(8))
            return;

        Paragraph paragraph = (Paragraph)range.getEnd().getNode().getAncestor(8);
        if (paragraph == null)
            return;

        Paragraph paragraph2 = (Paragraph)processor.importNode(paragraph, paragraph, false, null);
        ParagraphFormat3 paragraphFormat = paragraph2.getParagraphAttributes();
        Paragraph tempVar = field.getStart().getParentParagraph();
        tempVar.setParagraphAttributes((ParagraphFormat3)paragraphFormat.deepClone());
        RunProperties chr = paragraph2.getParagraphBreakAttributes();
        tempVar.setParagraphBreakAttributes((RunProperties)chr.deepClone());
    }
}
