/*
 * An abstract base specification that stores a list of rules for subclasses. Its textual form
 * shows the runtime type name followed by each rule in list order, separated by spaces and wrapped
 * in parentheses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.specifications;

import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

/**
 * Base specification that holds a list of rules.
 *
 * @param <TRules> The type of the rules.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.RulesSpecification`1")
public abstract class RulesSpecification<TRules> extends Specification {

    /**
     * Shared with subclasses and assigned once by the constructor. toString reads it, so it must
     * not be null when toString is called.
     */
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.RulesSpecification`1.Rules")
    protected IGenericList<TRules> rules;

    /**
     * The list is stored by reference with no copy, so changes made to it later show up in
     * toString.
     */
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.RulesSpecification`1.#ctor(IList<TRules>)")
    protected RulesSpecification(IGenericList<TRules> rules){
        this.rules = rules;
    }

    /**
     * Returns a string that represents this instance.
     *
     * @return
     * A string that represents this instance.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.RulesSpecification`1.ToString()")
    public String toString(){
        TextBuilder2 builder = new TextBuilder2();
        // The name comes from the runtime type, so each subclass prints its own name rather than
        // this base class's.
        builder.append(Strings.concat(new String[]{Equality.getType(this).getName(), ": ("}));
        Iterator iterator = this.rules.iterator();
        try {
            while (iterator.hasNext()) {
                Object rule = iterator.next();
                // Each rule is preceded by a single space. For a type named T with rules r1 and
                // r2, the result is "T: ( r1 r2 )", and an empty list gives "T: ( )".
                builder.append(Strings.concat(new Object[]{" ", rule}));
            }
        } finally {
            // The iterator is disposed when it implements Disposable, even if converting a rule to
            // text throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The leading space here pairs with the per-rule spaces, so the closing parenthesis is
        // always separated from the last item.
        builder.append(" )");

        return builder.toString();
    }
}
