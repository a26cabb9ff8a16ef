/*
 * A reflection test collects every type in Declaration's assembly that is assignable to
 * Declaration, removes Declaration itself and CssProperty, and skips interfaces and abstract
 * types. Each remaining type must expose a field named Name whose raw constant value is a
 * non-empty string. The iterator is disposed in finally when it implements IDisposable, including
 * when an assertion fails partway through.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.CssProperty;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Reflection.FieldInfo;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Type;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import java.util.Iterator;

import org.testng.annotations.Test;

/**
 * Checks that every concrete css declaration type has a non-empty constant 'Name' field.
 */
@Test
public class ObfuscationAttributeOnCssDeclarationVerifier {

    @Test
    @Public
    public final void test() {
        Type t = Operators.typeOf(Declaration.class);

        Type[] allTypes;
        List<Type> deps = new List<Type>();

        allTypes = t.getAssembly().getTypes();

        for (Type tC : allTypes)
            if (t.isAssignableFrom(tC))
                deps.addItem(tC);

        // A true result from removeItem also confirms that the scan found the type; if Declaration
        // or CssProperty were not collected, the test fails here.
        msAssert.isTrue(deps.removeItem(t));
        msAssert.isTrue(deps.removeItem(Operators.typeOf(CssProperty.class)));

        Iterator<Type> iterator = deps.iterator();
        try {
            while (iterator.hasNext()) {
                Type td = iterator.next();
                // Only concrete types are required to declare Name.
                if (td.isInterface() || td.isAbstract()) continue;

                FieldInfo fi = td.getField("Name");

                msAssert.isNotNull(fi, StringExtensions.format("Cannot find a 'Name' field in type '{0}'", td.getFullName()));

                // The constant is cast to String, so a Name constant of another type fails with
                // ClassCastException before the emptiness checks run.
                Object obj = fi.getRawConstantValue();
                String name = (String)obj;

                msAssert.isFalse(StringExtensions.isNullOrEmpty(name));
                msAssert.isNotNull(name);
                msAssert.isNotEmpty(name);
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
