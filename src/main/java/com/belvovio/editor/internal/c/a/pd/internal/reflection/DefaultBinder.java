package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.MissingMethodException;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

/**
 * The binder used when a lookup or an invocation gets none: it picks among candidate members by
 * their parameter types, the most specific candidate winning. A parameter accepts an argument type
 * when it is assignable from it; of two candidates the one whose parameters are all assignable to
 * the other's is more specific, and between equal signatures the member of the most derived type
 * wins. Ties that remain throw AmbiguousMatchException.
 */
public class DefaultBinder extends Binder {

    public DefaultBinder() {
    }

    @Override
    public MethodBase selectMethod(int bindingAttr, MethodBase[] match, RuntimeType[] types, BoolList[] modifiers) {
        if (match == null || match.length == 0) {
            throw new ArgumentException2("Array may not be empty.", "match");
        }
        MethodBase[] candidates = new MethodBase[match.length];
        int count = 0;
        for (MethodBase method : match) {
            if (acceptsTypes(method.getParameters(), types)) {
                candidates[count++] = method;
            }
        }
        if (count == 0) {
            return null;
        }
        return (MethodBase) mostSpecific(candidates, count, false);
    }

    @Override
    public ReflectedMember selectProperty(int bindingAttr, ReflectedMember[] match, RuntimeType returnType, RuntimeType[] indexes, BoolList[] modifiers) {
        if (match == null || match.length == 0) {
            throw new ArgumentException2("Array may not be empty.", "match");
        }
        ReflectedMember[] candidates = new ReflectedMember[match.length];
        int count = 0;
        for (ReflectedMember property : match) {
            if (indexes != null && !acceptsTypes(property.getParameterInfos(), indexes)) {
                continue;
            }
            if (returnType != null && !returnType.isAssignableFrom(property.getReturnType())) {
                continue;
            }
            candidates[count++] = property;
        }
        if (count == 0) {
            return null;
        }
        return (ReflectedMember) mostSpecific(candidates, count, true);
    }

    @Override
    public FieldInfo2 selectField(int bindingAttr, FieldInfo2[] match, Object value, CultureInfo2 culture) {
        if (match == null || match.length == 0) {
            throw new ArgumentException2("Array may not be empty.", "match");
        }
        // SetField (0x800): only fields that can hold the value take part.
        boolean setField = (bindingAttr & 0x800) != 0;
        FieldInfo2 result = null;
        for (FieldInfo2 field : match) {
            if (setField && !accepts(field.getFieldType(), value)) {
                continue;
            }
            if (result == null || field.getReflectedType().isSubtypeOf(result.getReflectedType())) {
                result = field;
            } else if (!result.getReflectedType().isSubtypeOf(field.getReflectedType())) {
                throw new AmbiguousMatchException("Ambiguous match found.");
            }
        }
        return result;
    }

    /**
     * args[0] holds the arguments. When names are given, the arguments are first put in the order
     * of the chosen method's parameters, and state[0] keeps that order so reorderArguments can put
     * them back.
     */
    @Override
    public MethodBase invokeMethod(int bindingAttr, MethodBase[] match, Object[][] args, BoolList[] modifiers, CultureInfo2 culture, String[] names, Object[] state) {
        if (match == null || match.length == 0) {
            throw new ArgumentException2("Array may not be empty.", "match");
        }
        Object[] arguments = args[0] != null ? args[0] : new Object[0];
        MethodBase[] candidates = new MethodBase[match.length];
        int[][] orders = new int[match.length][];
        int count = 0;
        for (MethodBase method : match) {
            ParameterInfo2[] parameters = method.getParameters();
            if (parameters.length != arguments.length) {
                continue;
            }
            int[] order = names != null ? namedOrder(parameters, names, arguments.length) : null;
            if (names != null && order == null) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < arguments.length && fits; i++) {
                Object argument = arguments[order != null ? order[i] : i];
                fits = accepts(parameters[i].getParameterType(), argument);
            }
            if (fits) {
                orders[count] = order;
                candidates[count++] = method;
            }
        }
        if (count == 0) {
            throw new MissingMethodException();
        }
        MethodBase result = (MethodBase) mostSpecific(candidates, count, false);
        int[] order = null;
        for (int i = 0; i < count; i++) {
            if (candidates[i] == result) {
                order = orders[i];
            }
        }
        if (order != null) {
            Object[] reordered = new Object[arguments.length];
            for (int i = 0; i < order.length; i++) {
                reordered[i] = arguments[order[i]];
            }
            args[0] = reordered;
        }
        if (state != null) {
            state[0] = order;
        }
        return result;
    }

    @Override
    public void reorderArguments(Object[][] args, Object state) {
        // state is the order invokeMethod applied: parameter i got argument order[i].
        if (!(state instanceof int[])) {
            return;
        }
        int[] order = (int[]) state;
        Object[] original = new Object[args[0].length];
        for (int i = 0; i < order.length; i++) {
            original[order[i]] = args[0][i];
        }
        args[0] = original;
    }

    /**
     * As the .NET default binder: it does no coercion.
     */
    @Override
    public Object changeType(Object value, RuntimeType type, CultureInfo2 culture) {
        throw new NotSupportedException3("ChangeType operation is not supported.");
    }

    /**
     * The candidate whose parameter types are exactly the given types, or null.
     */
    public static MethodBase selectExactConstructor(MethodBase[] match, RuntimeType[] types, BoolList[] modifiers) {
        MethodBase[] exact = new MethodBase[match.length];
        int count = 0;
        for (MethodBase method : match) {
            if (hasTypes(method.getParameters(), types)) {
                exact[count++] = method;
            }
        }
        if (count == 0) {
            return null;
        }
        return findMostSpecificMethod(exact, count);
    }

    /**
     * The property whose index types are exactly the given types and whose type is returnType (when
     * given), or null; two such properties throw AmbiguousMatchException.
     */
    public static ReflectedMember selectExactProperty(ReflectedMember[] match, RuntimeType returnType, RuntimeType[] types, BoolList[] modifiers) {
        ReflectedMember result = null;
        for (ReflectedMember property : match) {
            if (types != null && !hasTypes(property.getParameterInfos(), types)) {
                continue;
            }
            if (returnType != null && !returnType.isSameType(property.getReturnType())) {
                continue;
            }
            if (result != null) {
                throw new AmbiguousMatchException("Ambiguous match found.");
            }
            result = property;
        }
        return result;
    }

    /**
     * True when both methods have the same name and the same parameter types.
     */
    public static boolean isSameSignature(MethodBase first, MethodBase second) {
        if (!first.getName().equals(second.getName())) {
            return false;
        }
        ParameterInfo2[] p1 = first.getParameters();
        ParameterInfo2[] p2 = second.getParameters();
        if (p1.length != p2.length) {
            return false;
        }
        for (int i = 0; i < p1.length; i++) {
            if (!p1[i].getParameterType().isSameType(p2[i].getParameterType())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Of the first count methods, the one declared by the most derived type; two at the same depth
     * throw AmbiguousMatchException.
     */
    public static MethodBase findMostSpecificMethod(MethodBase[] match, int count) {
        int deepest = -1;
        MethodBase result = null;
        boolean ambiguous = false;
        for (int i = 0; i < count; i++) {
            int depth = depthOf(match[i].getReflectedType());
            if (depth > deepest) {
                deepest = depth;
                result = match[i];
                ambiguous = false;
            } else if (depth == deepest) {
                ambiguous = true;
            }
        }
        if (ambiguous) {
            throw new AmbiguousMatchException("Ambiguous match found.");
        }
        return result;
    }

    private static int depthOf(RuntimeType type) {
        int depth = 0;
        for (RuntimeType t = type; t != null; t = t.getBaseType()) {
            depth++;
        }
        return depth;
    }

    private static boolean acceptsTypes(ParameterInfo2[] parameters, RuntimeType[] types) {
        if (types == null) {
            return true;
        }
        if (parameters.length != types.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] != null && !parameters[i].getParameterType().isAssignableFrom(types[i])) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasTypes(ParameterInfo2[] parameters, RuntimeType[] types) {
        if (parameters.length != types.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (!parameters[i].getParameterType().isSameType(types[i])) {
                return false;
            }
        }
        return true;
    }

    private static boolean accepts(RuntimeType type, Object value) {
        if (value == null) {
            return !type.getUnderlyingClass().isPrimitive();
        }
        return type.isInstanceOfObject(value);
    }

    /**
     * order[i] is the argument that parameter i takes: the named arguments (names name the first
     * names.length arguments) go to the parameters of those names, the others keep their places
     * in front. Null when a name matches no parameter.
     */
    private static int[] namedOrder(ParameterInfo2[] parameters, String[] names, int argumentCount) {
        int[] order = new int[argumentCount];
        boolean[] taken = new boolean[argumentCount];
        int positional = argumentCount - names.length;
        for (int i = 0; i < positional; i++) {
            order[i] = i;
            taken[i] = true;
        }
        for (int n = 0; n < names.length; n++) {
            int found = -1;
            for (int p = positional; p < parameters.length; p++) {
                if (!taken[p] && parameters[p].getName().equals(names[n])) {
                    found = p;
                }
            }
            if (found < 0) {
                return null;
            }
            order[found] = positional + n;
            taken[found] = true;
        }
        return order;
    }

    /**
     * The most specific of the first count candidates: one whose parameter types are all
     * assignable to every other's; equal signatures go to the most derived type.
     */
    private static MemberInfo2 mostSpecific(MemberInfo2[] candidates, int count, boolean properties) {
        int best = 0;
        for (int i = 1; i < count; i++) {
            if (compare(parametersOf(candidates[i], properties), parametersOf(candidates[best], properties)) > 0) {
                best = i;
            }
        }
        MethodBase[] tied = new MethodBase[count];
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (i == best || compare(parametersOf(candidates[best], properties), parametersOf(candidates[i], properties)) > 0) {
                continue;
            }
            if (!properties && isSameSignature((MethodBase) candidates[i], (MethodBase) candidates[best])) {
                tied[n++] = (MethodBase) candidates[i];
                continue;
            }
            throw new AmbiguousMatchException("Ambiguous match found.");
        }
        if (n == 0) {
            return candidates[best];
        }
        tied[n++] = (MethodBase) candidates[best];
        return findMostSpecificMethod(tied, n);
    }

    private static ParameterInfo2[] parametersOf(MemberInfo2 member, boolean properties) {
        return properties ? ((ReflectedMember) member).getParameterInfos() : ((MethodBase) member).getParameters();
    }

    /**
     * 1 when p1 is more specific than p2 (each of its types assignable to the other's, one of them
     * strictly), -1 for the reverse, 0 when neither or both are.
     */
    private static int compare(ParameterInfo2[] p1, ParameterInfo2[] p2) {
        boolean p1Narrower = true;
        boolean p2Narrower = true;
        for (int i = 0; i < p1.length && i < p2.length; i++) {
            RuntimeType t1 = p1[i].getParameterType();
            RuntimeType t2 = p2[i].getParameterType();
            if (t1.isSameType(t2)) {
                continue;
            }
            if (!t2.isAssignableFrom(t1)) {
                p1Narrower = false;
            }
            if (!t1.isAssignableFrom(t2)) {
                p2Narrower = false;
            }
        }
        if (p1Narrower == p2Narrower) {
            return 0;
        }
        return p1Narrower ? 1 : -1;
    }
}
