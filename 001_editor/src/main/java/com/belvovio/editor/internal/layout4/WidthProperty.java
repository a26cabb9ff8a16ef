/*
 * Defines the width property, defaulting to auto and accepting non-negative values, non-negative
 * type five values or auto. A parsed preferred width is then applied to a cell format or a shape.
 */
package com.belvovio.editor.internal.layout4;

final class WidthProperty extends ChoiceFieldBase
{
    WidthProperty()
    {
        super("width", false, CssValue.AUTO, PropertyMatchers.anyOf(PropertyMatchers.nonNegativeMatcher, PropertyMatchers.nonNegativeTypeFiveMatcher, PropertyMatchers.ofOperands(CssValue.AUTO)));
    }

    @Override
    final void visitCellFormat(ItemSet v, CellFormat format)
    {
        v.getCount();
        PreferredWidth operand = NodeTypeChecker.parsePreferredWidth(v);
        // A value that does not parse leaves the cell format unchanged.
        if (operand != null)
        {
            format.setPreferredWidth(operand);
        }
    }

    @Override
    final void visitShape(ItemSet v, Shape shape)
    {
        v.getCount();
        PreferredWidth operand;
        if ((operand = NodeTypeChecker.parsePreferredWidth(v)) != null)
        {
            Section section;
            switch (operand.getType())
            {
                // Type 1 changes nothing; negative values of the other types are ignored.
                case 1:
                    break;
                case 2:
                    // The section ancestor is looked up only for percentages.
                    section = (Section) shape.getAncestor(2);
                    if (operand.getValue() >= 0.0)
                    {
                        // A percentage of the section content width: 50 on a content width of 468
                        // gives 234.
                        shape.getShapeInfo().getRelativeSize().setWidthPercent(operand.getValue());
                        double pageWidth = section.getPageSetup().getContentWidth();
                        shape.setWidthOnly(pageWidth * shape.getShapeInfo().getRelativeSize().getWidthPercent() / 100.0);
                    }
                    break;
                case 3:
                    if (operand.getValue() >= 0.0)
                    {
                        shape.setWidthOnly(operand.getValue());
                        // An absolute width clears the stored percentage.
                        shape.getShapeInfo().getRelativeSize().setWidthPercentRaw(0.0);
                    }
                    break;
            }
        }
    }
}
