/*
 * Builds plain-text signatures from Java reflection objects. formatClass, formatMethod, formatCtor
 * and formatField put the parts in order and send every type through formatParams and formatParam.
 * Names and punctuation go through the overridable hooks at the bottom of the class. formatParam
 * calls itself on the parts of generic types, so nested generics are written out in full.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.info.formatters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

public class TextMembersFormatter implements IMembersFormatter
{
    private boolean writeFullName = false;

    public boolean isWriteFullName()
    {
        return writeFullName;
    }

    public void setWriteFullName(boolean writeFullName)
    {
        this.writeFullName = writeFullName;
    }

    public String formatClass(Class clazz)
    {
        StringBuilder sb = new StringBuilder();

        sb.append(formatClassName(clazz.getName()));
        sb.append(formatClassTypeParameters(clazz.getTypeParameters()));

        return sb.toString();
    }

    /**
     * Returns an empty string for a non-generic class, so no angle brackets appear. A class
     * declaring T and U gives "<T, U>". The comma goes through formatSymbol, but the brackets do
     * not.
     */
    private String formatClassTypeParameters(TypeVariable[] typeParameters)
    {
        StringBuilder sb = new StringBuilder();

        List<String> arguments = new ArrayList<String>();
        for (TypeVariable type : typeParameters)
        {
            arguments.add(formatParam(type));
        }
        if (arguments.size() > 0)
        {
            sb.append("<");
            sb.append(StringExtensions.join(formatSymbol(",") + " ", arguments.toArray(new String[arguments.size()])));
            sb.append(">");
        }

        return sb.toString();
    }

    public String formatMethod(Method method)
    {
        StringBuilder sb = new StringBuilder();

        // The return type is wrapped in a one-element array so it can reuse formatParams. A method
        // List<String> get(int) yields "java.util.List<java.lang.String> get(int)".
        sb.append(formatParams(new Type[]{method.getGenericReturnType()}));
        sb.append(" ");
        sb.append(formatName(method.getName(), MemberType.Method));
        sb.append(formatSymbol("("));
        sb.append(formatParams(method.getGenericParameterTypes()));
        sb.append(formatSymbol(")"));

        return sb.toString();
    }

    public String formatCtor(Constructor ctor)
    {
        StringBuilder sb = new StringBuilder();

        // Constructors are always named with the literal "ctor", not the declaring class name, and
        // are tagged MemberType.Ctor so an override can style them.
        sb.append(formatName("ctor", MemberType.Ctor));
        sb.append(formatSymbol("("));
        sb.append(formatParams(ctor.getGenericParameterTypes()));
        sb.append(formatSymbol(")"));

        return sb.toString();
    }

    public String formatField(Field field)
    {
        StringBuilder sb = new StringBuilder();

        sb.append(formatParams(new Type[]{field.getGenericType()}));
        sb.append(" ");
        sb.append(formatName(field.getName(), MemberType.Field));

        return sb.toString();
    }

    /**
     * Each type is formatted by formatParam, and the results are joined with a formatted comma
     * plus a space. For the types {int, String[]} the result is "int, [Ljava.lang.String;",
     * because plain array classes use Class.getName.
     */
    public String formatParams(Type[] params)
    {
        StringBuilder sb = new StringBuilder();

        List<String> arguments = new ArrayList<String>();
        for (Type type : params)
        {
            arguments.add(formatParam(type));
        }
        sb.append(StringExtensions.join(formatSymbol(",") + " ", arguments.toArray(new String[arguments.size()])));

        return sb.toString();
    }

    /**
     * Dispatches on the reflection Type subtype. Only the parameterized branch recurses into type
     * arguments.
     */
    public String formatParam(Type param)
    {
        if (param instanceof ParameterizedType)
        {
            StringBuilder sb = new StringBuilder();

            List<String> arguments = new ArrayList<String>();
            ParameterizedType pt = (ParameterizedType) param;
            // The raw type goes through formatParam, which already applies formatType, and is then
            // passed through formatType a second time. An override of formatType therefore runs
            // twice on raw generic type names.
            sb.append(formatType(formatParam(pt.getRawType())));
            for (Type type : pt.getActualTypeArguments())
            {
                arguments.add(formatParam(type));
            }
            // Type arguments recurse, so Map<String, List<T>> is written with every level. The
            // angle brackets are appended directly, not through formatSymbol.
            sb.append("<");
            sb.append(StringExtensions.join(formatSymbol(",") + " ", arguments.toArray(new String[arguments.size()])));
            sb.append(">");

            return sb.toString();
        }
        else if (param instanceof TypeVariable)
        {
            TypeVariable tv = (TypeVariable) param;
            return formatType(tv.getName());
        }
        else if (param instanceof GenericArrayType)
        {
            GenericArrayType gat = (GenericArrayType) param;
            // Generic arrays and wildcards use the JDK toString text, such as "T[]" or "? extends
            // java.lang.Number". Their inner types skip recursion, and the hooks see the text only
            // as a whole.
            return formatType(gat.toString());
        }
        else if (param instanceof WildcardType)
        {
            WildcardType wt = (WildcardType) param;
            return formatType(wt.toString());
        }
        else if (param instanceof Class)
        {
            Class pc = (Class) param;
            return formatType(pc.getName());
        }

        // Any Type implementation other than the five handled above ends here with
        // NotImplementedException.
        throw new NotImplementedException();
    }

    /**
     * These four hooks return their argument unchanged. Subclasses override them to add markup
     * without changing how signatures are put together.
     */
    public String formatClassName(String typeName)
    {
        return typeName;
    }

    public String formatType(String typeName)
    {
        return typeName;
    }

    public String formatName(String name, MemberType memberType)
    {
        return name;
    }

    public String formatSymbol(String symbol)
    {
        return symbol;
    }

    /**
     * Passed to formatName so an override can style constructor, field and method names
     * differently.
     */
    public enum MemberType
    {
        Ctor,
        Field,
        Method
    }
}
