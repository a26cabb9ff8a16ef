/*
 * Turns an SVG length value into a result of type T by walking the length subtree that
 * SvgPropertiesAntlrParser.parseLengthValue returns. Each node, in iteration order, updates one
 * builder obtained from the inherited createBuilder: number nodes set the value, an exponent node
 * goes to applyExponent, and each unit node sets a unit-type code. Subclasses choose the builder
 * and decide, through errorAction, what an unrecognized node produces. Otherwise the builder's
 * getResult is the outcome.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.AbstractSVGLengthBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.iterators.TreeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.i.internal.core.IntegerParser;
import com.belvovio.editor.internal.dotnet.System.Single;
import org.antlr.runtime.tree.CommonTree;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;

@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.AbstractSVGLengthParser`1")
public abstract class AbstractSVGLengthParser<T> extends UnitParser<T> {

    /**
     * Receives the builder as it stands when parse meets a node type it has no case for. Whatever
     * this returns is returned from parse at once, and the remaining nodes are not visited.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.AbstractSVGLengthParser`1.ErrorAction(AbstractSVGLengthBuilder<T>)")
    protected abstract T errorAction(AbstractSVGLengthBuilder<T> builder);

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.AbstractSVGLengthParser`1.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    public T parse(BrowsingContext context, SvgPropertiesAntlrParser parser) {
        CommonTree v = parser.parseLengthValue();
        // The cast requires each subclass's createBuilder to return an AbstractSVGLengthBuilder,
        // or this line fails with a ClassCastException before any node is read.
        AbstractSVGLengthBuilder<T> builder = (AbstractSVGLengthBuilder<T>) createBuilder(context);

        // With no length tree, an input of zero tokens counts as an empty value and yields the
        // untouched builder's result. Tokens that did not form a length are a syntax error.
        if (v == null) {
            if (parser.getTokenStream().size() != 0)
                ExceptionHelper.throwSyntaxError();

            return builder.getResult();
        }

        TreeIterator iterator = TreeIterator.getIterator(v);
        // getCurrent is read before the first moveNext, so the iterator starts on a node, and each
        // node is handled once until moveNext returns false.
        do {
            switch (iterator.getCurrent().getType()) {
                case 23:
                    builder.setUnitType(8);
                    break;
                case 41:
                    builder.setUnitType(9);
                    break;
                case 13:
                    builder.setUnitType(3);
                    break;
                case 14:
                    builder.setUnitType(4);
                    break;
                case 38:
                    builder.setUnitType(10);
                    break;
                case 39:
                    builder.setUnitType(2);
                    break;
                case 5:
                    builder.setUnitType(6);
                    break;
                case 33:
                    builder.setUnitType(7);
                    break;
                case 24:
                    // Integer text is parsed as a whole number and widened to float, so setValue
                    // gets a float for both integer (24) and decimal (17) nodes. Both kinds are
                    // parsed with CommonConstants.defaultCulture, not with a culture taken from
                    // the context.
                    builder.setValue((float) IntegerParser.parse(iterator.getCurrent().getText(), CommonConstants.defaultCulture));
                    break;
                case 17:
                    builder.setValue(Single.parse(iterator.getCurrent().getText(), CommonConstants.defaultCulture));
                    break;
                case 15:
                    // The exponent node's text loses its first character before integer parsing,
                    // so text "e-3" becomes "-3" and applyExponent(-3) is called.
                    builder.applyExponent(IntegerParser.parse(
                            Strings.substring(iterator.getCurrent().getText(), 1), CommonConstants.defaultCulture));
                    break;
                case 42:
                    builder.setUnitType(5);
                    break;
                default:
                    return errorAction(builder);
            }
        } while (iterator.moveNext());

        return builder.getResult();
    }
}
