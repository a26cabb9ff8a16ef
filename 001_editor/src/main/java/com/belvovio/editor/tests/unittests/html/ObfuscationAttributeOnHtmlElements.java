package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.dom.elements.TableCellElement;
import com.belvovio.editor.htmlcss.dom.elements.TableRowGroupElement;
import com.belvovio.editor.htmlcss.elements.HeadingElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.TextContainerElement;
import com.belvovio.editor.htmlcss.dom.InlineElement;
import com.belvovio.editor.htmlcss.dom.EmptyElement;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.FieldInfo;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Type;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests that every concrete HtmlElement inheritor declares a TagName field holding a non-empty
 * constant string.
 */
@Test
public class ObfuscationAttributeOnHtmlElements
{
    @Test
    @Public
    public final void test()
    {
        // Get type of the base class
        Type baseType = Operators.typeOf(HtmlElement.class);

        // Get all types from the assembly of the base type
        Type[] allTypes = baseType.getAssembly().getTypes();

        // Make list of types that are inherited from the base type
        List<Type> typesToInspect = new List<Type>();
        for (Type type : allTypes)
        {
            // isAssignableFrom also matches the base type itself, which is why it is removed
            // below.
            if (baseType.isAssignableFrom(type))
            {
                typesToInspect.addItem(type);
            }
        }

        // Remove all base types, that does not have TAG_NAME field
        msAssert.isTrue(typesToInspect.removeItem(baseType));
        // Each removal is asserted, so if one of these intermediate types stops being found among
        // the assembly's types, the test fails here rather than silently inspecting fewer types.
        msAssert.isTrue(typesToInspect.removeItem(Operators.typeOf(ContainerElement.class)));
        msAssert.isTrue(typesToInspect.removeItem(Operators.typeOf(TableRowGroupElement.class)));
        msAssert.isTrue(typesToInspect.removeItem(Operators.typeOf(TableCellElement.class)));
        msAssert.isTrue(typesToInspect.removeItem(Operators.typeOf(HeadingElement.class)));
        msAssert.isTrue(typesToInspect.removeItem(Operators.typeOf(InlineElement.class)));
        msAssert.isTrue(typesToInspect.removeItem(Operators.typeOf(TextContainerElement.class)));
        msAssert.isTrue(typesToInspect.removeItem(Operators.typeOf(EmptyElement.class)));

        // Interfaces and abstract types are skipped. Each remaining type must expose this field,
        // and its raw constant value is cast to String, so a non-string constant would throw
        // ClassCastException.
        final String TAG_NAME_FIELD = "TagName";

        // Check all inheritors in order to determine if they have TagName field
        for ( Type t : typesToInspect )
        {
            // Skip interfaces and abstract types
            if ( t.isInterface() || t.isAbstract() )
                continue;

            // Get name of the type
            String typeName = t.getFullName();

            // Get TagName field
            FieldInfo tagNameField = t.getField(TAG_NAME_FIELD);

            // Check if it exists
            msAssert.isNotNull(tagNameField,
                StringExtensions.format("Cannot find a '{0}' field in type '{1}'", TAG_NAME_FIELD, typeName));

            // Get value and verify that it is not null or empty
            msAssert.isFalse(StringExtensions.isNullOrEmpty((String) tagNameField.getRawConstantValue()),
                StringExtensions.format("Value of a {0} field in '{1}' inheritor should not be NULL or empty", TAG_NAME_FIELD, typeName));
        }
    }
}
