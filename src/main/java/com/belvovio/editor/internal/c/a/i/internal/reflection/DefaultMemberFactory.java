package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.MissingMethodException;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * The binder ManagedType.getDefaultBinder hands out. It picks, among candidates, the one whose
 * parameters accept the given argument types: a null argument type accepts any parameter, a
 * parameter accepts its own type, subclasses and implemented interfaces, and a numeric parameter
 * accepts the narrower numeric types Java widens to it. Of several applicable candidates the most
 * specific wins (each of its parameter types is accepted by the other's), then the one of the most
 * derived declaring type; a remaining tie is ambiguous.
 */
public class DefaultMemberFactory extends MemberFactory {
    private static final Class[] NUMERIC_ORDER = {Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class};

    public DefaultMemberFactory() {
    }

    /**
     * BindToField: the field whose type accepts the value's type (any field for a null value).
     */
    @Override
    public FieldInfo2 createConstructor(int bindingAttr, FieldInfo2[] match, Object regFields, CultureInfo2 culture) {
        if (match == null || match.length == 0) {
            throw new ArgumentNullException("match");
        }
        ManagedType valueType = regFields == null ? null : AttributeType.fromClass(regFields.getClass());
        FieldInfo2 best = null;
        for (FieldInfo2 field : match) {
            if (!accepts(field.getFieldType(), valueType)) {
                continue;
            }
            if (best == null || accepts(best.getFieldType(), field.getFieldType())
                    && !accepts(field.getFieldType(), best.getFieldType())) {
                best = field;
            }
        }
        return best;
    }

    /**
     * BindToMethod: selects by the runtime types of the arguments in args[0]. No argument is
     * reordered, so the state is null.
     */
    @Override
    public MethodBase createMethod(int bindingAttr, MethodBase[] match, Object[][] args, BoolArray[] modifiers,
                                   CultureInfo2 culture, String[] names, Object[] state) {
        Object[] values = args == null || args[0] == null ? new Object[0] : args[0];
        ManagedType[] types = new ManagedType[values.length];
        for (int i = 0; i < values.length; i++) {
            types[i] = values[i] == null ? null : AttributeType.fromClass(values[i].getClass());
        }
        if (state != null && state.length > 0) {
            state[0] = null;
        }
        MethodBase result = this.createSignedMethod(bindingAttr, match, types, modifiers);
        if (result == null) {
            throw new MissingMethodException();
        }
        return result;
    }

    /**
     * ChangeType is not supported by the default binder.
     */
    @Override
    public Object convertValue(Object value, ManagedType type, CultureInfo2 culture) {
        throw new NotSupportedException("ChangeType operation is not supported.");
    }

    /**
     * ReorderArgumentArray: createMethod never reorders arguments, so there is nothing to undo.
     */
    @Override
    public void assignValues(Object[][] args, Object state) {
    }

    /**
     * SelectMethod: the most specific candidate whose parameter count equals the number of types
     * and whose parameters accept them; null if none applies.
     */
    @Override
    public MethodBase createSignedMethod(int bindingAttr, MethodBase[] match, ManagedType[] types, BoolArray[] modifiers) {
        if (match == null || match.length == 0) {
            throw new ArgumentNullException("match");
        }
        MethodBase best = null;
        boolean ambiguous = false;
        for (MethodBase candidate : match) {
            ParameterInfo2[] parameters = candidate.getParameters();
            if (!applicable(parameters, types)) {
                continue;
            }
            if (best == null) {
                best = candidate;
                continue;
            }
            int order = compare(parameters, best.getParameters(), candidate.getDeclaringType(), best.getDeclaringType());
            if (order > 0) {
                best = candidate;
                ambiguous = false;
            } else if (order == 0) {
                ambiguous = true;
            }
        }
        if (ambiguous) {
            throw new AmbiguousMatchException("Ambiguous match found.");
        }
        return best;
    }

    /**
     * SelectProperty: as createSignedMethod over the index parameters, and the property type
     * must accept the asked return type.
     */
    @Override
    public PropertyInfo createProperty(int bindingAttr, PropertyInfo[] match, ManagedType returnType, ManagedType[] indexes,
                                       BoolArray[] modifiers) {
        if (match == null || match.length == 0) {
            throw new ArgumentNullException("match");
        }
        PropertyInfo best = null;
        boolean ambiguous = false;
        for (PropertyInfo candidate : match) {
            ParameterInfo2[] parameters = candidate.getIndexParameters();
            if (indexes != null && !applicable(parameters, indexes)) {
                continue;
            }
            if (returnType != null && !accepts(candidate.getPropertyType(), returnType)) {
                continue;
            }
            if (best == null) {
                best = candidate;
                continue;
            }
            int order = compare(parameters, best.getIndexParameters(), candidate.getDeclaringType(), best.getDeclaringType());
            if (order > 0) {
                best = candidate;
                ambiguous = false;
            } else if (order == 0) {
                ambiguous = true;
            }
        }
        if (ambiguous) {
            throw new AmbiguousMatchException("Ambiguous match found.");
        }
        return best;
    }

    private static boolean applicable(ParameterInfo2[] parameters, ManagedType[] types) {
        int count = types == null ? 0 : types.length;
        if (parameters.length != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (!accepts(parameters[i].getParameterType(), types[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 1 when the first parameter list is more specific (or equal and from a more derived type),
     * -1 when the second is, 0 for a tie.
     */
    private static int compare(ParameterInfo2[] first, ParameterInfo2[] second, ManagedType firstType, ManagedType secondType) {
        boolean firstNarrower = true;
        boolean secondNarrower = true;
        for (int i = 0; i < first.length; i++) {
            ManagedType a = first[i].getParameterType();
            ManagedType b = second[i].getParameterType();
            if (!accepts(b, a)) {
                firstNarrower = false;
            }
            if (!accepts(a, b)) {
                secondNarrower = false;
            }
        }
        if (firstNarrower != secondNarrower) {
            return firstNarrower ? 1 : -1;
        }
        if (firstType != null && secondType != null && !firstType.isSameClass(secondType)) {
            if (secondType.getNativeClass().isAssignableFrom(firstType.getNativeClass())) {
                return 1;
            }
            if (firstType.getNativeClass().isAssignableFrom(secondType.getNativeClass())) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Whether a parameter of type target accepts an argument of type source (null: any).
     */
    private static boolean accepts(ManagedType target, ManagedType source) {
        if (source == null) {
            return true;
        }
        ManagedType to = target.getReflectedType();
        ManagedType from = source.getReflectedType();
        if (to.isSameClass(from) || to.getNativeClass().isAssignableFrom(from.getNativeClass())) {
            return true;
        }
        Class fromClass = from.getNativeClass() == Character.class ? Integer.class : from.getNativeClass();
        int toRank = rank(to.getNativeClass());
        int fromRank = rank(fromClass);
        // A char widens from Integer's rank on (int, long, float, double).
        return toRank >= 0 && fromRank >= 0 && fromRank <= toRank
                && (from.getNativeClass() != Character.class || toRank >= 2);
    }

    private static int rank(Class c) {
        for (int i = 0; i < NUMERIC_ORDER.length; i++) {
            if (NUMERIC_ORDER[i] == c) {
                return i;
            }
        }
        return -1;
    }
}
