/*
 * Holds the overloads of one member and chooses which of them fits a sequence of script argument
 * values. `findFor` copies the entries and hands them, along with one enumerator over the values,
 * to the recursive `findMatch`. That method drops candidates that are too short for the current
 * position and, where their parameter types differ, reads a value and drops those that do not
 * support it. The recursion stops when one candidate remains or the values run out, and the first
 * entry is the fallback whenever narrowing leaves nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MemberDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.Parameter;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.values.Reference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.ListBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@DocReference("T:Aspose.Html.Bindings.Ecma.Impl.MemberDefinitionCollection")
@ApiType
class MemberDefinitionCollection extends ListBase<MemberDefinition> {
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Bindings.Ecma.Impl.MemberDefinitionCollection.ReturnType")
    public final TypeDefinition getReturnType() {
        // Taken from the first entry only, so the collection must not be empty.
        return get_Item(0).getReturnType();
    }
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.MemberDefinitionCollection.Any()")
    public final MemberDefinition first() {
        return get_Item(0);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.MemberDefinitionCollection.FindFor(IEnumerable<JsValue>)")
    public final MemberDefinition findFor(Enumerable<Reference> jsValues) {
        // Narrowing removes items from the list, so it works on a copy and this collection itself
        // stays unchanged.
        List2<MemberDefinition> defs = new List2<MemberDefinition>(this);
        Enumerator<Reference> ps = jsValues.iterator();
        try {
            return findMatch(defs, ps, 0);
        } finally {
            // The enumerator is disposed even if matching throws.
            if (ps != null)
                ps.dispose();
        }
    }

    // Narrows the candidates parameter by parameter until a single overload remains.
    @ApiStatic
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.MemberDefinitionCollection.FindFor(List<TypeMemberDefinition>,IEnumerator<JsValue>,int)")
    @ApiField
    private static MemberDefinition findMatch(List2<MemberDefinition> defs, Enumerator<Reference> ps, int i) {
        // Captured before any removal so it can serve as the fallback when narrowing leaves no
        // candidate; an empty `defs` fails here.
        MemberDefinition first = defs.get_Item(0);
        if (defs.size() == 1)
            return first;

        // When no values remain, a candidate whose parameter count equals `i` is preferred. For
        // example, with overloads of 1 and 2 parameters and `i` equal to 1, the 1-parameter one is
        // returned; if none matches, the fallback is used.
        if (!ps.hasNext()) {
            Iterator iterator = defs.iterator();
            try {
                while (iterator.hasNext()) {
                    MemberDefinition def = (MemberDefinition) iterator.next();
                    if (def.getParameters().size() == i)
                        return def;
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
            return first;
        }
        // A candidate with `i` or fewer parameters has no parameter at position `i`; at `i` equal
        // to 0 this removes the zero-parameter overloads.
        defs.removeAll(new Predicate<MemberDefinition>() {
            @Override
            public boolean test(MemberDefinition obj) {
                return obj.getParameters().size() <= i;
            }
        });
        if (defs.size() == 0)
            return first;

        // If every remaining candidate has this same type at `i`, no value is read and nothing is
        // removed at this level.
        TypeDefinition type = ((Parameter) defs.get_Item(0).getParameters().get_Item(i)).getType();

        for (int j = 1; j < defs.size(); j++){
            if (Equality.areEqual(type, ((Parameter) defs.get_Item(j).getParameters().get_Item(i)).getType()))
                continue;

            // At the first differing type, one value is read and checked against every candidate;
            // the `break` makes this happen at most once per level.
            Object value = ps.next().toObject();
            for (int k = 0; k < defs.size(); k++){
                if (((Parameter) defs.get_Item(k).getParameters().get_Item(i)).getType().isSupported(value))
                    continue;

                // Entries are nulled rather than removed so that the index `k` stays valid during
                // the loop.
                defs.set_Item(k, null);
            }
            break;
        }
        defs.removeAll(new Predicate<MemberDefinition>() {
            @Override
            public boolean test(MemberDefinition obj) {
                return obj == null;
            }
        });

        if (defs.size() == 0)
            return first;
        return findMatch(defs, ps, i + 1);
    }
}
