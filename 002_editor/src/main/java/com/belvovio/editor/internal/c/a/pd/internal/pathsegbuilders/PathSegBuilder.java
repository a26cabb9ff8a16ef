/*
 * Turns the lexems of one path command's arguments into a path segment. process walks the argument
 * types a subclass lists and advances the shared tree iterator once per argument. It appends each
 * parsed float to numbers and each parsed flag to flags. When every argument parses, it asks the
 * subclass's createSeg for the segment and adds it to the list builder. The two lists carry state
 * from process to createSeg, and clear empties them between uses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SVGPathSegListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.iterators.TreeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.lexing.Lexem;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FloatParser;
import com.belvovio.editor.internal.c.a.i.internal.core.IntegerParser;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@AbstractMarker
@DocReference(name = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.PathSegBuilder")
public abstract class PathSegBuilder {

    /**
     * The flags list.
     */
    @ConstructorMarker
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.PathSegBuilder.Flags")
    protected List2<Boolean> flags = new List2<Boolean>();

    /// <summary>
    /// Gets or sets the numbers list.
    /// </summary>
    /// <value>
    /// The numbers list.
    /// </value>
    @ConstructorMarker
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.PathSegBuilder.Numbers")
    protected List2<Float> numbers = new List2<Float>();

    /**
     * Gets or sets the arguments types.
     *
     * @value The arguments types.
     */
    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.PathSegBuilder.ArgTypes")
    protected abstract List2<Element2> getArgTypes();

    /**
     * Clears this instance.
     */
    @ApiType
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.PathSegBuilder.Clear()")
    public final void clear() {
        // Empties both argument lists; process only appends, so without this createSeg would read
        // values left from earlier segments.
        this.numbers.clear();
        this.flags.clear();
    }

    /**
     * Initializes the segment.
     *
     * @return Returns the initialized segment if possible; otherwise, null.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.PathSegBuilder.CreateSeg()")
    protected abstract SVGPathSeg createSeg();

    /**
     * Processes the specified tree.
     *
     * @param tree    The tree iterator.
     * @param builder The list builder with owns this segment.
     */
    @ApiType
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.PathSegBuilder.Process(TreeIterator,SVGPathSegListBuilder)")
    public boolean process(TreeIterator tree, SVGPathSegListBuilder builder) {
        // Stays true until an argument fails to parse, and a failure also stops the loop.
        boolean flag = true;

        Iterator iterator = this.getArgTypes().iterator();
        try {
            // An argument type other than float or boolean leaves the flag unchanged and uses up a
            // lexem without storing anything.
            while (flag && iterator.hasNext()) {
                Element2 current = (Element2) iterator.next();
                // The iterator moves before it is read, so on entry it must sit on the lexem just
                // before the first argument.
                tree.moveNext(); // Go to next value first
                if (current == TypeHelper.typeOf(float.class)) flag = this.processNumber(tree);
                else if (current == TypeHelper.typeOf(boolean.class)) flag = this.processBool(tree);
            }
        } finally {
            // Releases the iterator if it is disposable, even when parsing throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // On failure no segment is added, but values parsed before the failing argument stay in
        // the lists until clear is called. For example, with two float arguments where only the
        // first lexem is a number, that number is kept and false is returned.
        if (flag) builder.addSeg(this.createSeg());
        return flag;
    }

    /**
     * Processes a boolean.
     *
     * @param tree The tree iterator.
     * @return True if lexem type is boolean, otherwise false.
     */
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.PathSegBuilder.ProcessBool(TreeIterator)")
    protected final boolean processBool(TreeIterator tree) {
        // One lexem type appends false and the other appends true; any other type fails without
        // changing flags.
        switch (tree.getCurrent().getType()) {
            case 36:
                this.flags.addItem(false);
                break;
            case 37:
                this.flags.addItem(true);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Processes a number lexem with an optional exponent.
     *
     * @param tree The tree iterator.
     * @return True if lexem type is number, otherwise false.
     */
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.PathSegBuilder.ProcessNumber(TreeIterator)")
    protected final boolean processNumber(TreeIterator tree) {
        Lexem lexem = tree.getCurrent();
        float num;
        // The integer lexem type and the float lexem type are both parsed with the default culture
        // and stored as a float; any other type fails and stores nothing.
        switch (lexem.getType()) {
            case 17:
                num = IntegerParser.parse(lexem.getValue(), CommonConstants.defaultCulture);
                break;
            case 24:
                num = FloatParser.parse(lexem.getValue(), CommonConstants.defaultCulture);
                break;
            default:
                return false;
        }

        // Looks at the next lexem to see whether it is an exponent for this number.
        if (tree.moveNext()) {
            lexem = tree.getCurrent();
            if (lexem.getType() == 15) { // e-2
                // Drops the first character of the exponent lexem and scales by that power of ten.
                // For example, 5 followed by e-2 gives 5 × 10^-2 = 0.05.
                num *= (float) MathHelper.pow(10.0, FloatParser.parse(Strings.substring(lexem.getValue(), 1), CommonConstants.defaultCulture));
            } else {
                // Steps back so that the next argument's moveNext in process lands on this lexem
                // again.
                tree.movePrev();
            }
        }

        // Stored after any exponent scaling, in argument order.
        this.numbers.addItem(num);
        return true;
    }
}
