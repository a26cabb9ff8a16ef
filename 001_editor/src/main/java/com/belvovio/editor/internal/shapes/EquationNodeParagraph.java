/*
 * Presents a text paragraph as an equation node of kind EQUATION_PARAGRAPH. The paragraph's
 * alignment is turned into a justification number once, at construction, and after that the number
 * changes only through setJustification. Equality checks the base node, the same paragraph object
 * and the justification.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.api.shapes.porting.lang.ObjectCasts;

/**
 * Represents a paragraph in an equation.
 */
public class EquationNodeParagraph extends EquationNode
{

    // Underlying paragraph
    TextParagraph textParagraph;

    private int justification = 1;

    EquationNodeParagraph(Workbook root, FontSetting font, TextParagraph paragraph)
    {
        super(root, font, EquationNodeType.EQUATION_PARAGRAPH);
        this.textParagraph = paragraph;
        // Alignment is read only here, so later changes to the paragraph's alignment are not seen:
        // alignment 257 gives 2, 259 gives 3, and any other value gives 1.
        this.justification = mapJustification(paragraph.getAlignmentType());
    }

    // Maps the text paragraph alignment to the equation justification value.
    private int mapJustification(int justification)
    {
        switch (justification)
        {
            case 257:
                return 2;
            case 259:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Get or set the justification of paragraph.
     */
    public int getJustification()
    {
        return justification;
    }

    public void setJustification(int value)
    {
        this.justification = value;
    }

    @Override
    public boolean equals(Object obj)
    {
        EquationNodeParagraph node = ObjectCasts.as(obj, EquationNodeParagraph.class);
        if (node == null)
        {
            return false;
        }

        // The paragraph is compared by reference, so two nodes over distinct but equal paragraphs
        // are not equal.
        if (super.equals((EquationNode) obj) &&
                this.textParagraph == node.textParagraph &&
                this.getJustification() == node.getJustification())
        {
            return true;
        }
        return false;
    }
}
