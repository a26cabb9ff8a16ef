/*
 * Base of the media-query expression tree. It declares text rendering and device matching as
 * abstract, and adds two combinators that build AND and NOT nodes around the receiver. Subclasses
 * such as MediaTypeExpression, MediaFeatureExpression, AndMediaExpression and NotMediaExpression
 * fill in getText and isSatisfiedBy. The combinators let callers chain these nodes into larger
 * queries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.media;

@com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate(value = "{Text}")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.MediaExpression")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public abstract class MediaExpression
        implements com.belvovio.editor.internal.c.a.pd.internal.media.IMediaExpression {
    /**
     * Subclasses return the query text for this node, including the text of any operands.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Media.MediaExpression.Text")
    public abstract String getText();

    /**
     * Subclasses decide whether the device described by the service matches this node.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.MediaExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public abstract boolean isSatisfiedBy(com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService deviceInformationService);

    /**
     * Returns a new node with this expression on the left and the argument on the right. Neither
     * operand is changed, so a stays usable on its own after a.and(b).
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.MediaExpression.And(IMediaExpression)")
    public final MediaExpression and(com.belvovio.editor.internal.c.a.pd.internal.media.IMediaExpression expression) {
        return new AndMediaExpression(this, expression);
    }

    /**
     * Wraps this expression in a negation. With a = (color) and b = (grid), a.and(b).not() prints
     * as "NOT (color) AND (grid)" and matches exactly when the conjunction does not.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.MediaExpression.Not()")
    public final MediaExpression not() {
        return new NotMediaExpression(this);
    }
}
