/*
 * Negation node of the media-query expression tree. It wraps one IMediaExpression, matches exactly
 * when that inner expression does not, and prints it prefixed with "NOT ". MediaExpression.not
 * builds it around the receiver.
 */
package com.belvovio.editor.internal.c.a.pd.internal.media;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.NotMediaExpression")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class NotMediaExpression extends MediaExpression {
    /**
     * Wrapped operand, set only in the constructor.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.NotMediaExpression.expression")
    private com.belvovio.editor.internal.c.a.pd.internal.media.IMediaExpression expression;

    /**
     * Adds the prefix without parentheses. Wrapping an AND node gives "NOT (color) AND (grid)",
     * which reads the same as negating only the left side.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Media.NotMediaExpression.Text")
    public String getText() {
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(new String[]{"NOT ", this.expression.getText()});
    }

    /**
     * Stores the operand as given; a null one causes a NullPointerException later in getText or
     * isSatisfiedBy.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.NotMediaExpression.#ctor(IMediaExpression)")
    public NotMediaExpression(com.belvovio.editor.internal.c.a.pd.internal.media.IMediaExpression expression) {
        this.expression = expression;
    }

    /**
     * Inverts the inner result. A MediaTypeExpression with an empty holder never matches, so its
     * negation matches every device.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.NotMediaExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService deviceInformationService) {
        return !this.expression.isSatisfiedBy(deviceInformationService);
    }
}
