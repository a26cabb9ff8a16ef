package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.HeadingElement;

/**
 * A processor for setext heading underlines.
 *
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.InSetextHeadingProcessor")
@ApiType
class InSetextHeadingProcessor extends Processor {

    /**
     * Gets the condition that must be met.
     *
     * @return The condition that must be met.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.InSetextHeadingProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.alwaysTrue;
    }


    /**
     * Processes the unit.
     *
     * @param context The compiler context for the unit
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.InSetextHeadingProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {

        // The element on top of the builder must be a HeadingElement, or this cast throws
        // ClassCastException. The marker read below must be non-empty, since its first character
        // is read.
        final HeadingElement heading = (HeadingElement) context.getBuilder().getCurrent();

        // A '-' underline makes a second-level heading
        if (TokenHelper.readMarker(context.getSource()).getValue().charAt(0) == '-')
            heading.setLevel(2);

        // The heading is popped whatever the marker was, so the underline always closes it. With
        // any marker other than '-' the level stays as it already was.
        context.getBuilder().pop();
    }

}
