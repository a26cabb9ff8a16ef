/*
 * Walks a document as a DocumentVisitor and hands every run-properties object it meets to the
 * abstract processResource, so a subclass only defines what to do with one resource. Node
 * callbacks forward the run properties of paragraphs, comments, footnotes, shapes, group shapes,
 * form fields, runs, field parts and special characters as each node is visited. Resources reached
 * only through styles and lists are handled in the end callbacks of the main and glossary
 * documents. Every override returns 0.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

/// <summary>
/// Accessor that can process direct and indirect resources of a document primitive.
/// </summary>
abstract class ResourceVisitor extends DocumentVisitor
{
    @Override
    public int visitDocumentEnd(Document document)
    {
        // Both document kinds share the DocumentBase path, so styles and lists are covered the
        // same way for main and glossary documents.
        processDocumentBase(document);
        return 0;
    }

    @Override
    public int visitGlossaryDocumentEnd(GlossaryDocument document)
    {
        processDocumentBase(document);
        return 0;
    }

    //region Process DocumentBase

    private void processDocumentBase(DocumentBase document)
    {
        // Process styles.
        processStyles(document.getStyles());

        // Process list definitions and nodes.
        processLists(document.getLists());
    }

    /**
     * Default run properties are processed first, then each style's own, so a subclass sees the
     * defaults before any style.
     */
    private void processStyles(StyleCollection styles)
    {
        // Process default properties.
        processResource(styles.getDefaultRunProperties());

        // Process styles one by one.
        for (final Style style : styles)
        {
            // Process style properties.
            processResource(style.getRunProperties());

            // Specific processing for style types.
            switch (style.getType())
            {
                // Table style.
                case 3:
                    // The cast depends on every style of type 3 being a TableStyle; other types
                    // contribute only their run properties.
                    processTableStyle((TableStyle)style);
                    break;
            }
        }
    }

    private void processTableStyle(TableStyle style)
    {
        // Process conditional style properties.
        for (final ConditionalStyle conditionalStyle : style.getConditionalStyles().getAll())
            processResource(conditionalStyle.getRunAttrs());
    }

    private void processLists(ListCollection lists)
    {
        // Process list definitions.
        for (int i = 0; i < lists.getDefinitionCount(); i++)
        {
            // Definitions are read by index from 0 up to getDefinitionCount, and each contributes
            // the run attributes of all its levels.
            final ListTemplate template = lists.getDefinition(i);

            // Process list levels.
            for (final ListLevel level : template.getLevels())
                processResource(level.getRunAttributes());
        }

        // Process list nodes.
        Iterator iterator = lists.iterator();
        while (iterator.hasNext())
        {
            // This List is the package's list node type, not java.util.List, and the raw
            // iterator's elements are cast to it.
            final List list = (List)iterator.next();

            // Process levels' numbering states.
            for (final ListNumberingState3 levelState : list.getOverrides())
            {
                // Process properties in the case when a numbering state is "continued".
                if (levelState.isContinued)
                    processResource(levelState.getListLevel().getRunAttributes());
            }
        }
    }

    //endregion

    //region Visitor methods

    @Override
    public int visitParagraphStart(Paragraph paragraph)
    {
        // Each node callback forwards exactly one properties object and does nothing else.
        processResource(paragraph.getRunProperties());
        return 0;
    }

    @Override
    public int visitCommentStart(Comment comment)
    {
        processResource(comment.getRunPr());
        return 0;
    }

    @Override
    public int visitFootnoteStart(Footnote footnote)
    {
        processResource(footnote.getRunPr());
        return 0;
    }

    @Override
    public int visitShapeStart(Shape shape)
    {
        processResource(shape.getRunProperties());
        return 0;
    }

    @Override
    public int visitGroupShapeStart(GroupShape groupShape)
    {
        processResource(groupShape.getRunProperties());
        return 0;
    }

    @Override
    public int visitFormField(FormField formField)
    {
        processResource(formField.getRunProperties());
        return 0;
    }

    @Override
    public int visitRun(Run run)
    {
        processResource(run.getRunProperties());
        return 0;
    }

    @Override
    public int visitFieldStart(FieldStart fieldStart)
    {
        processResource(fieldStart.getRunProperties());
        return 0;
    }

    @Override
    public int visitFieldSeparator(FieldSeparator fieldSeparator)
    {
        processResource(fieldSeparator.getRunProperties());
        return 0;
    }

    @Override
    public int visitFieldEnd(FieldEnd fieldEnd)
    {
        processResource(fieldEnd.getRunProperties());
        return 0;
    }

    @Override
    public int visitSpecialChar(SpecialChar specialChar)
    {
        processResource(specialChar.getRunProperties());
        return 0;
    }

    //endregion

    //region Class members

    protected abstract void processResource(RunProperties resource);

    //endregion
}
