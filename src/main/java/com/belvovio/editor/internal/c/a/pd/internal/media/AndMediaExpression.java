/*
 * Conjunction node of a media-query expression tree. It holds two IMediaExpression operands,
 * matches a device only when both do, and prints them joined by " AND ". MediaExpression.and
 * builds one with the receiver as the left operand.
 */
package com.belvovio.editor.internal.c.a.pd.internal.media;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.AndMediaExpression")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
class AndMediaExpression extends MediaExpression {
    /**
     * Left operand, evaluated first in isSatisfiedBy and printed first in getText.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.AndMediaExpression.left")
    private com.belvovio.editor.internal.c.a.pd.internal.media.IMediaExpression left;

    /**
     * Right operand, asked only when the left one matches.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.AndMediaExpression.rigth")
    private com.belvovio.editor.internal.c.a.pd.internal.media.IMediaExpression rigth;

    /**
     * Prints without parentheses: (color) and (grid) give "(color) AND (grid)". Nested nodes
     * therefore print flat, and the text alone does not show grouping.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Media.AndMediaExpression.Text")
    public String getText() {
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(new String[]{this.left.getText(), " AND ", this.rigth.getText()});
    }

    /**
     * Neither operand is checked here; a null one surfaces later as a NullPointerException from
     * getText or isSatisfiedBy.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.AndMediaExpression.#ctor(IMediaExpression,IMediaExpression)")
    public AndMediaExpression(com.belvovio.editor.internal.c.a.pd.internal.media.IMediaExpression leftExpression, com.belvovio.editor.internal.c.a.pd.internal.media.IMediaExpression rightExpression) {
        this.left = leftExpression;
        this.rigth = rightExpression;
    }

    /**
     * The && short-circuits: if the left operand fails, the right one is never asked, so any work
     * or exception in the right side's check is skipped for that device.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.AndMediaExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService deviceInformationService) {
        return this.left.isSatisfiedBy(deviceInformationService) && this.rigth.isSatisfiedBy(deviceInformationService);
    }
}
