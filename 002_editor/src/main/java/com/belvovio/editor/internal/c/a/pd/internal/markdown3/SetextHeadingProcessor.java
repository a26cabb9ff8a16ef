/*
 * Turns the block currently being built into a heading when the setext condition matches. A
 * heading element is created and the builder's top wrapper is replaced by a HeadingWrapper around
 * it. Every child of the old node is moved into the heading, and the heading then takes the old
 * node's place in the tree.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.HeadingElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.HeadingWrapper;

/**
 * The setext heading processor.
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.SetextHeadingProcessor")
@ApiType
class SetextHeadingProcessor extends Processor {
    /**
     * Gets the condition.
     *
     * @return The condition.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.SetextHeadingProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.setextHeading;
    }

    /**
     * Processes the specified context.
     *
     * @param context Context of compilation.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.SetextHeadingProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        // This is read before the builder's stack changes, so the original block stays reachable
        // after pop.
        Node node = context.getBuilder().getCurrent();

        HeadingElement heading = (HeadingElement) context.getBuilder().createElement(HtmlTag.fromName(MarkdownElement.HEADING));

        // replace the current wrapper with the heading wrapper
        HeadingWrapper headingWrapper = new HeadingWrapper(heading);
        // pop comes before pushWrapper so the heading wrapper replaces the old block's wrapper at
        // the same depth instead of nesting inside it.
        context.getBuilder().pop();
        context.getBuilder().pushWrapper(headingWrapper);

        // move the collected content into the heading
        while (node.getFirstChild() != null) {
            // appendChild moves the node out of its old parent, so getFirstChild returns the next
            // child on each pass. The loop ends once the old node is empty, and children keep
            // their order.
            heading.appendChild(node.getFirstChild());
        }

        // The old node must still have a parent here. After the swap, the emptied node is no
        // longer in the tree.
        node.getParentNode().replaceChild(heading, node);
    }
}
