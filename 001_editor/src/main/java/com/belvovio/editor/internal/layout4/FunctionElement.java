/*
 * Lays out a math function as two child boxes, a name and an argument, which are created in the
 * constructor. Incoming boxes are routed to one of the two by math object type. The layout adds an
 * optional spacer before the name and a margin between the name and the argument.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class FunctionElement extends MathBox
{
    private MathBox functionName;
    private MathBox argument;

    FunctionElement(DocumentContext context, OfficeMath mathObject)
    {
        super(context, mathObject);
        functionName = new MathBox(context, mathObject);
        argument = new MathBox(context, mathObject);
        // super.addChild is used because the overridden addChild would route these two boxes into
        // one of the parts or throw.
        super.addChild(functionName);
        super.addChild(argument);
    }

    @Override
    final void layoutEachChild() throws Exception
    {
        super.layoutEachChild();
        RectF bounds = functionName.getBounds();
        // The gap is 0.075 of the property size, so a size of 20 adds 1.5; the gap is dropped when
        // the argument starts with punctuation.
        functionName.setBounds(new RectF(bounds.getX(), bounds.getY(),
                bounds.getHeight() + ((NodeTypeChecker.isStartsWithPunctuation(argument)) ? 0 : getProperties().getSize() * 0.075f),
                bounds.getWidth()));
    }

    @Override
    final void addChild(MathBox box)
    {
        switch (box.getMathObject().getTypeInfo().getMathObjectType())
        {
            case 8:
            {
                argument.addChild(box);
                return;
            }
            case 14:
            {
                functionName.addChild(box);
                return;
            }
        }
        throw new IllegalArgumentException("Function element can have only function name and argument parts.");
    }

    @Override
    protected final void layoutChildren() throws Exception
    {
        // Only the first child of a parent whose math object type is 0 gets the spacer. With a
        // line spacing of 12 and a descent of 3, its second value is (12 - 3) / 2 = 4.5.
        if (getParent().getMathObject().getMathObjectType() == 0 && getIndex() == 0)
        {
            appendSpacer(functionName, getFontMetrics().getLineSpacingPoints(),
                    (getFontMetrics().getLineSpacingPoints() - getFontMetrics().getDescentPoints()) / 2);
        }
        functionName.layout();
        argument.layout();
        // Both parts are laid out first, so this comparison sees their laid-out widths. The center
        // moves by the same margin as the offset, keeping the two in step.
        if (argument.getWidth() > functionName.getWidth())
        {
            float separatorMargin = getProperties().getSize() * 0.075f;
            MathLayoutHelper.offset(argument, 0, separatorMargin);
            argument.setCenter(argument.getCenter() + separatorMargin);
        }
        super.layoutChildren();
    }

    @Override
    protected final void beforeLayout()
    {
        MathLayoutHelper.validate(this);
    }

    @Override
    protected final void afterLayout()
    {
        MathLayoutHelper.validateAfter(this);
    }

}
