/*
 * Adapts a Java Class to the RuntimeType reflection model, answering queries about members, custom
 * attributes, array shape, names and type flags. A primitive class is kept next to its wrapper
 * class: the wrapper serves superclass, member and flag queries, while names and the underlying
 * class come from the class as given. Member lookups follow one pattern. parseMemberName
 * normalizes the requested name and picks a case mode, the MemberResolver built on first use
 * returns candidates for that name, and each candidate is then filtered by binding bits,
 * parameters or name. Lookups that return a single member throw AmbiguousMatchException when more
 * than one candidate survives, or hand overload choice to a Binder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.typeutil.ClassHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.CacheField;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;

/**
 * RuntimeType backed by a Java Class, with its type flags computed once at construction and its
 * member table built on first lookup.
 */
@MarkerAttribute
class ReflectedType
        extends RuntimeType {
    /**
     * The class exactly as passed to the constructor, possibly primitive; names, the full name and
     * getUnderlyingClass are read from it.
     */
    private final Class sourceClass;
    /**
     * Equal to sourceClass except for primitives, where it holds the wrapper class; superclass,
     * array, annotation, modifier and member queries go through it.
     */
    private final Class runtimeClass;
    /**
     * For a primitive, the RuntimeType of its wrapper class; otherwise this instance itself. It is
     * returned as the underlying type, which the attribute methods require to be a ReflectedType.
     */
    private final RuntimeType boxedType;
    /**
     * Type of the enclosing class, or null for a top-level class; it serves as both the reflected
     * type and the runtime type of this type.
     */
    private final RuntimeType declaringType;
    /**
     * Flag bits from computeTypeFlags, fixed at construction because the class modifiers they read
     * cannot change.
     */
    private final int attributeFlags;
    @CacheField
    private MemberResolver memberCache;

    @Override
    public RuntimeType getBaseType() {
        // Uses the wrapper for primitives, so int reports the type of Number (Integer's
        // superclass); Object and interfaces have no superclass and yield null.
        if (runtimeClass.getSuperclass() != null) {
            return ReflectedTypes.fromClass(runtimeClass.getSuperclass());
        }
        return null;
    }

    @Override
    protected boolean checkContainerType() {
        // Both native Java arrays and subclasses of Array2 count as container types.
        return runtimeClass.isArray() || Array2.class.isAssignableFrom(runtimeClass);
    }

    @Override
    public boolean isComImport() {
        // True exactly when the runtime class declares at least one type parameter, for example a
        // class declared as Box<T>.
        return runtimeClass.getTypeParameters().length > 0;
    }

    @Override
    public RuntimeType[] getGenericArgumentsArray() {
        return super.getGenericArgumentsArray();
    }

    @Override
    public RuntimeType getGenericTypeDefinition() {
        // For an array the component type one level down is returned, so String[][] gives
        // String[]; any other class yields null.
        if (runtimeClass.isArray()) {
            return ReflectedTypes.fromClass(runtimeClass.getComponentType());
        }
        return null;
    }

    @Override
    public int getArrayRank() {
        // Counts array nesting by peeling component types: int[][] gives String-free rank 2 after
        // two steps, and int[] gives 1. A non-array class throws instead of returning 0.
        if (runtimeClass.isArray()) {
            int rank = 0;
            Class componentType = runtimeClass;

            while (componentType.isArray()) {
                rank++;
                componentType = componentType.getComponentType();
            }
            return rank;
        }
        throw new ArgumentException2();

    }

    @Override
    protected int computeAttributeFlags() {
        return attributeFlags;
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // Passes the type for Object as the attribute filter, so the filter is not narrowed to a
        // particular attribute class.
        return CustomAttributes.getMemberAttributes(this, ReflectedTypes.fromClass(Object.class), inherit);
    }

    @Override
    public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException2("attributeType");
        }

        // Only attribute types whose underlying type is a ReflectedType are accepted; the null
        // check that follows rejects any other kind.
        ReflectedType attributeTypeUnderlying = TypeHelper.cast(attributeType.getUnderlyingType(), ReflectedType.class);
        if (attributeTypeUnderlying == null) {
            throw new ArgumentException2("Argument must be a Type",
                    "attributeType");
        }

        return CustomAttributes.getMemberAttributes(this, attributeTypeUnderlying, inherit);
    }

    @Override
    public Annotation[] getAnnotations() {
        return runtimeClass.getAnnotations();
    }

    @Override
    protected boolean checkGenericParameter() {
        // True when ClassHelper has a mapped type for the runtime class; a null mapping means
        // false.
        return ClassHelper.getMappedType(runtimeClass) != null;
    }

    @Override
    public boolean isDefined(RuntimeType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException2("attributeType");
        }
        // Same validation as getCustomAttributes(RuntimeType, boolean), with a different message
        // for a type not backed by ReflectedType.
        ReflectedType attributeTypeUnderlying = TypeHelper.cast(attributeType.getUnderlyingType(), ReflectedType.class);
        if (attributeTypeUnderlying == null) {
            throw new ArgumentException2("Type must be a type provided by the runtime.",
                    "attributeType");
        }
        return CustomAttributes.isMemberAttributeDefined(this, attributeTypeUnderlying, inherit);
    }

    @Override
    protected boolean checkHandleType() {
        // Container or collectible types, and concrete types as the base class decides, count as
        // handle types; anything else does not.
        if (super.isContainerType() || super.isCollectible()) {
            return true;
        }
        if (super.isConcreteType()) {
            return true;
        }
        return false;
    }

    @Override
    public MemberInfo2[] getMembers(int bindingAttr) {
        // The same binding bits filter every member kind. Call flags 3 and null argument types
        // leave the parameter check in matchesParameters with nothing to reject, and the final
        // false turns off name matching.
        ReflectedMethod[] methods = findMethods(null, bindingAttr, 3, null, false);
        ConstructorInfo2[] constructors = findConstructors(null, bindingAttr, 3, null, false);
        ReflectedMember[] properties = findProperties(null, bindingAttr, null, false);
        PropertyBase[] events = findEvents(null, bindingAttr, false);
        FieldInfo2[] fields = findFields(null, bindingAttr, false);
        RuntimeType[] nestedTypes = findNestedTypes(null, bindingAttr, false);
        // The result keeps the order methods, constructors, properties, events, fields, nested
        // types; offset carries the start of each section, so with 2 methods and 1 constructor the
        // properties begin at index 3.
        MemberInfo2[] members = new MemberInfo2[methods.length + constructors.length + properties.length +
                events.length + fields.length + nestedTypes.length];

        int offset = 0;
        System.arraycopy(methods, 0, members, offset, methods.length);
        offset += methods.length;
        System.arraycopy(constructors, 0, members, offset, constructors.length);
        offset += constructors.length;
        System.arraycopy(properties, 0, members, offset, properties.length);
        offset += properties.length;
        System.arraycopy(events, 0, members, offset, events.length);
        offset += events.length;
        System.arraycopy(fields, 0, members, offset, fields.length);
        offset += fields.length;
        System.arraycopy(nestedTypes, 0, members, offset, nestedTypes.length);
        offset += nestedTypes.length;

        return members;
    }

    @Override
    public MemberInfo2[] lookupMembers(String filter, int memberType, int bindingAttr) {
        // Unlike getMembers, a null filter is rejected, because every search here matches the
        // filter by name.
        if (filter == null) {
            throw new ArgumentNullException2();
        }

        ReflectedMethod[] methods = new ReflectedMethod[0];
        ConstructorInfo2[] constructors = new ConstructorInfo2[0];
        ReflectedMember[] properties = new ReflectedMember[0];
        PropertyBase[] events = new PropertyBase[0];
        FieldInfo2[] fields = new FieldInfo2[0];
        RuntimeType[] nestedTypes = new RuntimeType[0];

        // Each bit of memberType enables one search: 1 constructors, 2 events, 4 fields, 8
        // methods, 0x10 properties, and either 0x20 or 0x80 nested types. Kinds whose bit is clear
        // keep their empty array.
        if ((memberType & 8) != 0) {
            methods = findMethods(filter, bindingAttr, 3, null, true);
        }
        if ((memberType & 1) != 0) {
            constructors = findConstructors(filter, bindingAttr, 3, null, true);
        }
        if ((memberType & 0x10) != 0) {
            properties = findProperties(filter, bindingAttr, null, true);
        }
        if ((memberType & 2) != 0) {
            events = findEvents(filter, bindingAttr, true);
        }
        if ((memberType & 4) != 0) {
            fields = findFields(filter, bindingAttr, true);
        }
        // 0xa0 is 0x20 | 0x80, so either nested-type bit runs the same search.
        if ((memberType & 0xa0) != 0) {
            nestedTypes = findNestedTypes(filter, bindingAttr, true);
        }

        // A single member kind returns its own array; 9 combines methods and constructors
        switch (memberType) {
            case 1:
                return constructors;
            case 2:
                return events;
            case 4:
                return fields;
            case 8:
                return methods;
            case 9:
                MethodBase[] methodBases = new MethodBase[methods.length + constructors.length];
                System.arraycopy(methods, 0, methodBases, 0, methods.length);
                System.arraycopy(constructors, 0, methodBases, methods.length, constructors.length);
                return methodBases;
            case 16:
                return properties;
            case 32:
                return nestedTypes;
            case 128:
                return nestedTypes;
        }

        // Combinations the switch does not list, such as 3 (constructors and events) or 0x14
        // (fields and properties), fall through to one array in the same section order as
        // getMembers.
        MemberInfo2[] members = new MemberInfo2[methods.length + constructors.length + properties.length +
                events.length + fields.length + nestedTypes.length];

        int offset = 0;
        // Copies are skipped for empty sections, but offset still advances by each length, which
        // is zero for those sections.
        if (methods.length > 0) {
            System.arraycopy(methods, 0, members, offset, methods.length);
        }
        offset += methods.length;
        if (constructors.length > 0) {
            System.arraycopy(constructors, 0, members, offset, constructors.length);
        }
        offset += constructors.length;
        if (properties.length > 0) {
            System.arraycopy(properties, 0, members, offset, properties.length);
        }
        offset += properties.length;
        if (events.length > 0) {
            System.arraycopy(events, 0, members, offset, events.length);
        }
        offset += events.length;
        if (fields.length > 0) {
            System.arraycopy(fields, 0, members, offset, fields.length);
        }
        offset += fields.length;
        if (nestedTypes.length > 0) {
            System.arraycopy(nestedTypes, 0, members, offset, nestedTypes.length);
        }
        offset += nestedTypes.length;

        return members;
    }

    /**
     * Builds a member's flag value from three facts. Public sets 16 and non-public sets 32. Static
     * adds 2, plus 0x48 more when also instance, or else 4. A non-static member adds 8 if instance
     * and 4 otherwise. Worked values: public instance gives 16|8 = 0x18; non-public static gives
     * 32|2|4 = 0x26; public static and instance gives 16|2|0x48 = 0x5A.
     */
    static int computeMemberFlags(boolean isPublic, boolean isStatic, boolean isInstance) {
        int flags = isPublic ? 16 : 32;
        if (isStatic) {
            flags |= 2;
            if (isInstance) {
                return flags | 0x48;
            }
            return flags | 4;
        }
        if (isInstance) {
            return flags | 8;
        }
        return flags | 4;
    }

    @Override
    public ConstructorInfo2[] getConstructorsWithFlags(int bindingAttr) {
        // Call flags 3 and null types, so candidates are filtered only by binding bits.
        return findConstructors(null, bindingAttr, 3, null, false);
    }

    @Override
    protected ConstructorInfo2 lookupConstructor(int bindingAttr, Binder binder, int callConvention, RuntimeType[] types, BoolList[] modifiers) {
        // The argument types already filter candidates by parameter count, and by exact type when
        // the binding bits request it, so binder defaulting and selection below see only this
        // narrowed list.
        ConstructorInfo2[] constructors = findConstructors(null, bindingAttr, 3, types, false);
        if (binder == null) {
            binder = RuntimeType.getDefaultBinder();
        }
        if (constructors.length == 0) {
            return null;
        }
        // Shortcut that skips the binder: no argument types, one candidate, and that candidate has
        // no parameters or reports none as null.
        if (types.length == 0 && constructors.length == 1) {
            ParameterInfo2[] parameters = constructors[0].getParametersInternal();
            if (parameters == null || parameters.length == 0) {
                return constructors[0];
            }
        }
        // Binding bit 0x10000 sends the choice to DefaultBinder.selectExactConstructor in place of
        // the caller's binder.
        if ((bindingAttr & 0x10000) != 0) {
            return TypeHelper.<ConstructorInfo2>cast(DefaultBinder.selectExactConstructor(constructors, types, modifiers), ConstructorInfo2.class);
        }
        return TypeHelper.<ConstructorInfo2>cast(binder.selectMethod(bindingAttr, constructors, types, modifiers), ConstructorInfo2.class);
    }

    @Override
    protected ReflectedMethod lookupMethod(String name, int bindingAttr, Binder binder, int callConvention, RuntimeType[] types, BoolList[] modifiers) {
        // callConvention is passed through as the call flags that matchesParameters checks.
        ReflectedMethod[] methods = findMethods(name, bindingAttr, callConvention, types, false);
        if (methods.length == 0) {
            return null;
        } else if (types == null || types.length == 0) {
            if (methods.length == 1) {
                return methods[0];
            } else if (types == null) {
                for (int i = 1; i < methods.length; i++) {
                    if (!DefaultBinder.isSameSignature(methods[i], methods[0])) {
                        throw new AmbiguousMatchException("Ambiguous match found.");
                    }
                }
                return TypeHelper.<ReflectedMethod>cast(DefaultBinder.findMostSpecificMethod(methods, methods.length), ReflectedMethod.class);
            }
        }
        // The default binder is fetched only here, after the shortcuts above have had their chance
        // to return.
        if (binder == null) {
            binder = RuntimeType.getDefaultBinder();
        }
        return TypeHelper.<ReflectedMethod>cast(binder.selectMethod(bindingAttr, methods, types, modifiers), ReflectedMethod.class);
    }

    @Override
    public ReflectedMethod[] getMethods(int bindingAttr) {
        return findMethods(null, bindingAttr, 3, null, false);
    }

    @Override
    public FieldInfo2 getFieldByName(String name, int bindingAttr) {
        FieldInfo2 result = null;
        boolean ambigiousMatch = false;

        if (name == null) {
            throw new ArgumentNullException2();
        }

        // One-element arrays act as out parameters for parseMemberName. The four-argument overload
        // used here never strips a trailing "*", and the second array receives whether the name
        // was lower-cased.
        String[] outRealName = {name};
        boolean[] wildCard = {false};
        int[] outCase = {0};
        parseMemberName(bindingAttr, outRealName, wildCard, outCase);
        String adjustedName = outRealName[0];
        boolean requiresPrefixMatching = wildCard[0];
        int actualCaseMode = outCase[0];

        // Candidates come from the resolver by case mode and name, so each remaining check only
        // tests binding bits and the reflected type.
        GenericList cachedFields = getMemberCache().findFields(actualCaseMode, adjustedName);
        // Bit 2 is flipped before the subset test, so it is set in bindingFlags exactly when the
        // caller left it clear. A field passes when all bits of its own value are present: with
        // bindingAttr 0x14, bindingFlags is 0x16, which admits a field of value 0x14 and rejects
        // one of 0x18.
        int bindingFlags = bindingAttr ^ 2;

        for (int i = 0; i < cachedFields.size(); i++) {
            FieldInfoImpl currentField = (FieldInfoImpl) cachedFields.get_Item(i);
            if ((bindingFlags & currentField.getIndex()) != currentField.getIndex()) {
                continue;
            }
            // Two matches from the same reflected type are always ambiguous. Two matches whose
            // reflected types are both nested only set a flag, which is checked after the loop.
            if (result != null) {
                if (currentField.getReflectedType() == result.getReflectedType()) {
                    throw new AmbiguousMatchException("Ambiguous match found.");
                }
                if (result.getReflectedType().isNestedType() && currentField.getReflectedType().isNestedType()) {
                    ambigiousMatch = true;
                }
            }
            // The later match wins when nothing is held yet, when its reflected type is a subtype
            // of the held one's, or when the held one's reflected type is nested. For a field
            // declared in both a class and its subclass, the subclass field is kept.
            if (result == null || currentField.getReflectedType().isSubtypeOf(result.getReflectedType()) || result.getReflectedType().isNestedType()) {
                result = currentField;

            }
        }

        // Ambiguity between nested reflected types is reported only if the field finally kept is
        // also from a nested type.
        if (ambigiousMatch && result.getReflectedType().isNestedType()) {
            throw new AmbiguousMatchException("Ambiguous match found.");
        }

        return result;
    }

    @Override
    public FieldInfo2[] getFields(int bindingAttr) {
        return findFields(null, bindingAttr, false);
    }

    @Override
    protected ReflectedMember findPropertyFull(String name, int bindingAttr, Binder binder, RuntimeType returnType, RuntimeType[] types, BoolList[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException2();
        }
        // Passing types filters properties by parameter count before any binder sees them.
        ReflectedMember[] properties = findProperties(name, bindingAttr, types, false);
        if (binder == null) {
            binder = RuntimeType.getDefaultBinder();
        }
        if (properties.length == 0) {
            return null;
        } else if (types == null || types.length == 0) {
            if (properties.length == 1) {
                if (returnType != null && returnType != properties[0].getReturnType()) {
                    return null;
                }
                return properties[0];
            } else if (returnType == null) {
                throw new AmbiguousMatchException("Ambiguous match found.");
            }
        }
        // Bit 0x10000 selects the exact-match path, as in lookupConstructor.
        if ((bindingAttr & 0x10000) != 0) {
            return DefaultBinder.selectExactProperty(properties, returnType, types, modifiers);
        }
        return binder.selectProperty(bindingAttr, properties, returnType, types, modifiers);
    }

    @Override
    public ReflectedMember[] getProperties(int bindingAttr) {
        return findProperties(null, bindingAttr, null, false);
    }

    /**
     * Fixes ignoreCase at false, so no trailing "*" is stripped; the array passed as
     * ignoreAttrCase reports whether the name was lower-cased.
     */
    private static void parseMemberName(int bindingAttr, String[] name, boolean[] ignoreAttrCase, int[] caseMode) {
        parseMemberName(bindingAttr, name, false, new boolean[]{false}, ignoreAttrCase, caseMode);
    }

    // Normalizes the name for a cache lookup and reports the case mode to search with.
    private static void parseMemberName(int bindingAttr, String[] name, boolean ignoreCase, boolean[] wildCard, boolean[] ignoreAttrCase, int[] caseMode) {
        // Both outputs are reset on entry, so a caller's starting values in these arrays never
        // reach the result.
        wildCard[0] = false;
        ignoreAttrCase[0] = false;
        if (name[0] != null) {
            // Bit 1 lower-cases the name with the invariant culture and selects case mode 2;
            // without it the name is kept as given and mode 1 is used.
            if ((bindingAttr & 1) != 0) {
                name[0] = StringUtil.toLower(name[0], CultureInfo2.getInvariantCulture());
                ignoreAttrCase[0] = true;
                caseMode[0] = 2;
            } else {
                caseMode[0] = 1;
            }

            // Lower-casing runs first, so "Get*" with bit 1 and ignoreCase becomes "get*" and then
            // "get", with wildCard true and case mode 0. A name without the star keeps mode 1 or
            // 2.
            if (ignoreCase && StringUtil.endsWith(name[0], "*", (short) 4)) {
                name[0] = StringUtil.substring(name[0], 0, name[0].length() - 1);
                wildCard[0] = true;
                caseMode[0] = 0;
            }
        } else {
            // A null name, meaning no name filter, also uses case mode 0.
            caseMode[0] = 0;
        }
    }

    private static boolean matchesMember(RuntimeType member, int bindingAttr, String prefix, boolean ignoreCase, String nameSpace) {

        // Arrays and primitives are checked against binding bit 0x10, all other kinds against
        // 0x20. isNestedType is passed as false, so a member of a kind other than 32 or 128 must
        // have bit 4 set.
        boolean isArrayOrObject = member.isKindArray() || member.isKindPrimitive();
        if (!matchesMemberFlags(member, bindingAttr, isArrayOrObject, member.isKindStruct(), false, prefix, ignoreCase)) {
            return false;
        }

        // A null namespace means no namespace check; otherwise the member's namespace must equal
        // it exactly.
        if (nameSpace != null && !member.getNamespaceName().equals(nameSpace)) {
            return false;
        }

        return true;
    }

    private static boolean matchesMemberFlags(MemberInfo2 member, int bindingAttr, boolean isArrayOrObject, boolean isValueType, boolean isNestedType, String prefix, boolean ignoreCase) {
        if (isArrayOrObject) {
            // The first test reads isArrayOrObject: such members require bit 0x10 and all others
            // bit 0x20.
            if ((bindingAttr & 0x10) == 0)
                return false;
        } else {
            if ((bindingAttr & 0x20) == 0)
                return false;
        }
        // A member counts as inherited when its reflected type and runtime type are different
        // objects. For a ReflectedType both getters return the same declaringType, so such members
        // are never counted as inherited here.
        boolean inherited = member.getReflectedType() != member.getRuntimeType();
        // Bit 2 excludes inherited members.
        if ((bindingAttr & 2) != 0 && inherited)
            return false;
        // Member types 32 and 128 skip the static/instance checks
        if (member.getMemberType() != 32 && member.getMemberType() != 128) {
            // Nested members need bit 8, and need 0x40 as well when inherited; other members need
            // bit 4.
            if (isNestedType) {
                if ((bindingAttr & 0x40) == 0 && inherited)
                    return false;
                if ((bindingAttr & 8) == 0)
                    return false;
            } else {
                if ((bindingAttr & 4) == 0)
                    return false;
            }
        }
        // The ignoreCase parameter turns the name check on at all; bit 1 decides whether that
        // check ignores case.
        if (ignoreCase && !matchesName(member, prefix, (bindingAttr & 1) != 0))
            return false;
        // An inherited member of a value type, found with bits 0x20 and 4 and without bit 2,
        // passes only if it is a method that is virtual or abstract; fields and other kinds are
        // rejected.
        if ((bindingAttr & 2) == 0 && inherited && isValueType && (bindingAttr & 0x20) != 0 && !isNestedType && (bindingAttr & 4) != 0) {
            ReflectedMethod method = TypeHelper.cast(member, ReflectedMethod.class);
            if (method == null) {
                return false;
            }
            if (!method.isVirtual() && !method.isAbstract()) {
                return false;
            }
        }
        return true;
    }


    private static boolean matchesParameters(MethodBase method, int bindingAttr, int callFlags, RuntimeType[] types) {
        if ((callFlags & 3) == 0) {
            if ((callFlags & 2) != 0 && (method.getSlotCount() & 2) == 0) {
                return false;
            }
            if ((callFlags & 1) != 0 && (method.getSlotCount() & 1) == 0) {
                return false;
            }
        }
        // Null types skips all parameter checks. The callers pass the flipped binding value, but
        // no bit tested in this method is bit 2, so the flip has no effect here.
        if (types != null) {
            ParameterInfo2[] formalTypes = method.getParametersInternal();
            if (types.length != formalTypes.length) {
                // A count mismatch is rejected unless one of the bits in 0x3300 is set.
                if ((bindingAttr & 0x3300) == 0) {
                    return false;
                } else {
                    boolean doesNotMatch = false;
                    // Extra arguments are allowed only when the method's slot count has bit 2.
                    // Fewer arguments are allowed only with bit 0x40000 and when the first missing
                    // formal parameter is optional. For example, 1 argument against 2 formals
                    // checks formalTypes[1].
                    if (types.length > formalTypes.length) {
                        if ((method.getSlotCount() & 2) == 0) {
                            doesNotMatch = true;
                        }
                    } else if ((bindingAttr & 0x40000) == 0) {
                        doesNotMatch = true;
                    } else if (!formalTypes[types.length].isOptional()) {
                        doesNotMatch = true;
                    }
                    // Every path through this block returns false, so a count mismatch passes only
                    // when doesNotMatch stayed false above.
                    if (doesNotMatch) {
                        if (formalTypes.length != 0) {

                            if (types.length < formalTypes.length - 1) {
                                return false;
                            } else if (!formalTypes[formalTypes.length - 1].getParameterType().isContainerType()) {
                                return false;
                            }
                        }
                        return false;
                    }
                }
            } else {
                // With equal counts, bit 0x10000 without 0x100 demands that each non-null argument
                // type be the identical RuntimeType of its formal parameter; null entries match
                // anything.
                if ((bindingAttr & 0x10000) != 0 && (bindingAttr & 0x100) == 0) {
                    for (int i = 0; i < formalTypes.length; i++) {
                        if (types[i] != null && formalTypes[i].getParameterType() != types[i]) {
                            return false;
                        }

                    }
                }
            }
        }
        return true;
    }

    private static boolean matchesName(MemberInfo2 member, String prefix, boolean ignoreCase) {
        // Compares the whole name for equality, not only its start. When ignoreCase is set, the
        // member name is lower-cased with the invariant culture, which matches the lower-casing
        // parseMemberName applies to the searched name.
        if (ignoreCase) {
            if (!StringUtil.equals(StringUtil.toLower(member.getName(), CultureInfo2.getInvariantCulture()), prefix, (short) 4)) {
                return false;
            }
        } else {
            if (!StringUtil.equals(member.getName(), prefix, (short) 4)) {
                return false;
            }
        }
        return true;
    }

    private MemberResolver getMemberCache() {

        // Built from runtimeClass on first use and reused afterwards, so the member table is
        // created once per instance.
        if (memberCache == null) {
            memberCache = new MemberResolver(runtimeClass);
        }
        return memberCache;
    }

    private ReflectedMethod[] findMethods(String name, int bindingAttr, int callFlags, RuntimeType[] types, boolean ignoreCase) {

        String[] outRealName = new String[]{name};
        boolean[] wildCard = new boolean[]{false};
        boolean[] ignoreAttrCase = new boolean[]{false};
        int[] outCase = new int[]{0};
        // The parsed outputs drive the loop below: the adjusted name and case mode pick candidates
        // from the resolver, and the wildcard flag decides whether matchesName runs at all.
        parseMemberName(bindingAttr, outRealName, ignoreCase, wildCard, ignoreAttrCase, outCase);
        String adjustedName = outRealName[0];
        boolean requiresPrefixMatching = wildCard[0];
        boolean attrAndParamsMatchCase = ignoreAttrCase[0];
        int actualCaseMode = outCase[0];

        GenericList<ReflectedMethod> result = new GenericList<>();
        GenericList<MethodInfoImpl> cachedMethods = getMemberCache().findMethods(actualCaseMode, adjustedName);

        // Same subset test as in getFieldByName: bit 2 is flipped, then every bit of the method's
        // own value must be present.
        int bindingFlags = bindingAttr ^ 2;

        for (int i = 0; i < cachedMethods.size(); i++) {
            MethodInfoImpl currentMethod = cachedMethods.get_Item(i);
            if ((bindingFlags & currentMethod.getIndex()) != currentMethod.getIndex()) {
                continue;
            }
            if (!matchesParameters(currentMethod, bindingFlags, callFlags, types)) {
                continue;
            }
            // Without a wildcard every surviving candidate is kept. With one, the name must still
            // equal the trimmed name under the recorded case rule.
            if (!requiresPrefixMatching || matchesName(currentMethod, adjustedName, attrAndParamsMatchCase)) {
                result.addItem(currentMethod);
            }
        }

        return (ReflectedMethod[]) result.toArray(new ReflectedMethod[0]);
    }

    private ConstructorInfo2[] findConstructors(String name, int bindingAttr, int callFlags, RuntimeType[] types, boolean ignoreCase) {

        String[] outRealName = new String[]{name};
        boolean[] wildCard = new boolean[]{false};
        boolean[] ignoreAttrCase = new boolean[]{false};
        int[] outCase = new int[]{0};
        parseMemberName(bindingAttr, outRealName, ignoreCase, wildCard, ignoreAttrCase, outCase);
        String adjustedName = outRealName[0];
        boolean requiresPrefixMatching = wildCard[0];
        boolean attrAndParamsMatchCase = ignoreAttrCase[0];
        int actualCaseMode = outCase[0];

        GenericList<ConstructorInfo2> result = new GenericList<>();
        GenericList<ReflectedConstructor> cachedConstructors = getMemberCache().findConstructors(actualCaseMode, adjustedName);
        // Constructors are tested against getSlot rather than getIndex, with the same subset rule.
        int bindingFlags = bindingAttr ^ 2;

        for (int i = 0; i < cachedConstructors.size(); i++) {
            ReflectedConstructor currentConstructor = cachedConstructors.get_Item(i);
            if ((bindingFlags & currentConstructor.getSlot()) != currentConstructor.getSlot()) {
                continue;
            }
            if (!matchesParameters(currentConstructor, bindingFlags, callFlags, types)) {
                continue;
            }
            if (!requiresPrefixMatching || matchesName(currentConstructor, adjustedName, attrAndParamsMatchCase)) {
                result.addItem(currentConstructor);
            }

        }

        return (ConstructorInfo2[]) result.toArray(new ConstructorInfo2[0]);
    }


    private FieldInfo2[] findFields(String name, int bindingAttr, boolean ignoreCase) {

        String[] outRealName = new String[]{name};
        boolean[] wildCard = new boolean[]{false};
        boolean[] ignoreAttrCase = new boolean[]{false};
        int[] outCase = new int[]{0};
        parseMemberName(bindingAttr, outRealName, ignoreCase, wildCard, ignoreAttrCase, outCase);
        String adjustedName = outRealName[0];
        boolean requiresPrefixMatching = wildCard[0];
        boolean attrAndParamsMatchCase = ignoreAttrCase[0];
        int actualCaseMode = outCase[0];

        GenericList<FieldInfo2> result = new GenericList<>();
        // Fields take only the binding-bit and name tests; nothing checks parameters.
        GenericList<FieldInfoImpl> cachedFields = getMemberCache().findFields(actualCaseMode, adjustedName);

        int bindingFlags = bindingAttr ^ 2;

        for (int i = 0; i < cachedFields.size(); i++) {
            FieldInfoImpl currentField = cachedFields.get_Item(i);
            if ((bindingFlags & currentField.getIndex()) != currentField.getIndex()) {
                continue;
            }
            if (!requiresPrefixMatching || matchesName(currentField, adjustedName, attrAndParamsMatchCase)) {
                result.addItem(currentField);
            }
        }

        return (FieldInfo2[]) result.toArray(new FieldInfo2[0]);
    }

    private PropertyBase[] findEvents(String name, int bindingAttr, boolean ignoreCase) {
        String[] outRealName = new String[]{name};
        boolean[] wildCard = new boolean[]{false};
        boolean[] ignoreAttrCase = new boolean[]{false};
        int[] outCase = new int[]{0};
        parseMemberName(bindingAttr, outRealName, ignoreCase, wildCard, ignoreAttrCase, outCase);
        String adjustedName = outRealName[0];
        boolean requiresPrefixMatching = wildCard[0];
        boolean attrAndParamsMatchCase = ignoreAttrCase[0];
        int actualCaseMode = outCase[0];

        GenericList<PropertyBase> result = new GenericList<>();
        GenericList<EventInfoImpl> cachedEvents = getMemberCache().findEvents(actualCaseMode, adjustedName);
        int bindingFlags = bindingAttr ^ 2;

        for (int i = 0; i < cachedEvents.size(); i++) {
            EventInfoImpl currentEvent = cachedEvents.get_Item(i);
            // Events are compared through getAttributes2 with the same subset rule.
            if ((bindingFlags & currentEvent.getAttributes2()) != currentEvent.getAttributes2()) {
                continue;

            }
            if (!requiresPrefixMatching || matchesName(currentEvent, adjustedName, attrAndParamsMatchCase)) {
                result.addItem(currentEvent);
            }
        }

        return (PropertyBase[]) result.toArray(new PropertyBase[0]);
    }

    private ReflectedMember[] findProperties(String name, int bindingAttr, RuntimeType[] types, boolean ignoreCase) {

        String[] outRealName = new String[]{name};
        boolean[] wildCard = new boolean[]{false};
        boolean[] ignoreAttrCase = new boolean[]{false};
        int[] outCase = new int[]{0};
        parseMemberName(bindingAttr, outRealName, ignoreCase, wildCard, ignoreAttrCase, outCase);
        String adjustedName = outRealName[0];
        boolean requiresPrefixMatching = wildCard[0];
        boolean attrAndParamsMatchCase = ignoreAttrCase[0];
        int actualCaseMode = outCase[0];

        GenericList<ReflectedMember> result = new GenericList<>();
        GenericList<PropertyInfoImpl> cachedProperties = getMemberCache().findProperties(actualCaseMode, adjustedName);
        int bindingFlags = bindingAttr ^ 2;

        for (int i = 0; i < cachedProperties.size(); i++) {
            PropertyInfoImpl currentProperty = cachedProperties.get_Item(i);
            if ((bindingFlags & currentProperty.getIndex()) != currentProperty.getIndex()) {
                continue;
            }
            // The filters run in this order: binding bits, name when wildcarded, then an exact
            // parameter count when types is supplied.
            if (requiresPrefixMatching && !matchesName(currentProperty, adjustedName, attrAndParamsMatchCase)) {
                continue;
            }
            if (types != null && currentProperty.getParameterInfos().length != types.length) {
                continue;
            }
            result.addItem(currentProperty);
        }

        return (ReflectedMember[]) result.toArray(new ReflectedMember[0]);
    }

    @Override
    public PropertyBase lookupEvent(String name, int bindingAttr) {
        EventInfoImpl result = null;
        if (name == null) {
            throw new ArgumentNullException2();
        }

        String[] outRealName = new String[]{name};
        boolean[] outIgnoreCase = new boolean[]{false};
        int[] outCase = new int[]{0};
        // Passes no wildcard handling, so a trailing "*" is part of the name searched for.
        parseMemberName(bindingAttr, outRealName, outIgnoreCase, outCase);
        String adjustedName = outRealName[0];
        boolean requiresCaseInsensitiveName = outIgnoreCase[0];
        int actualCaseMode = outCase[0];

        GenericList<EventInfoImpl> cachedEvents = getMemberCache().findEvents(actualCaseMode, adjustedName);
        int bindingFlags = bindingAttr ^ 2;
        for (int i = 0; i < cachedEvents.size(); i++) {
            EventInfoImpl currentEvent = cachedEvents.get_Item(i);
            if ((bindingFlags & currentEvent.getAttributes2()) != currentEvent.getAttributes2()) {
                continue;
            }
            // A second event passing the binding test makes the lookup ambiguous, even if it
            // matches the first one's signature.
            if (result != null) {
                throw new AmbiguousMatchException("Ambiguous match found.");
            }
            result = currentEvent;
        }

        return result;
    }

    @Override
    public PropertyBase[] getEventsWithFlags(int bindingAttr) {
        return findEvents(null, bindingAttr, false);
    }

    @Override
    public RuntimeType lookupNestedType(String fullname, boolean ignoreCase) {
        RuntimeType result = null;
        String ns = "";
        String typeName = "";
        // 0x30 & ~8 is 0x30, which sets bits 0x10 and 0x20 so both array/primitive kinds and other
        // kinds can pass matchesMemberFlags.
        int bindingAttr = 0x30 & ~8;
        if (fullname == null) {
            throw new ArgumentNullException2();
        }
        if (ignoreCase) {
            bindingAttr |= 1;
        }
        String[] outNameSpace = new String[]{ns};
        String[] outTypeName = new String[]{typeName};
        // Splits at the last dot: "a.b.Inner" gives namespace "a.b" and type name "Inner", while a
        // name without a dot leaves the namespace null.
        splitQualifiedName(fullname, outNameSpace, outTypeName);
        ns = outNameSpace[0];
        typeName = outTypeName[0];
        String[] outRealName = new String[]{typeName};
        int[] outCase = new int[]{0};
        // The initial value is discarded because parseMemberName resets it; it ends true exactly
        // when ignoreCase added bit 1.
        boolean[] wildCard = new boolean[]{ignoreCase};
        parseMemberName(bindingAttr, outRealName, wildCard, outCase);
        typeName = outRealName[0];
        boolean requiresPrefixMatching = wildCard[0];
        int actualCaseMode = outCase[0];

        GenericList<ReflectedType> cachedNestedTypes = getMemberCache().findInheritedNestedTypes(actualCaseMode, typeName);
        for (int i = 0; i < cachedNestedTypes.size(); i++) {
            ReflectedType currentNestedType = cachedNestedTypes.get_Item(i);
            // Name matching is off here, since the resolver lookup by name and case mode already
            // selected the candidates; only kind, binding bits and namespace are checked.
            if (!matchesMember(currentNestedType, bindingAttr, typeName, false, ns)) {
                continue;
            }
            if (result != null) {
                throw new AmbiguousMatchException("Ambiguous match found.");
            }
            result = currentNestedType;
        }

        return result;
    }

    @Override
    public RuntimeType[] getInterfaceTypesWithFlags(int bindingAttr) {
        // Returns the declared nested types found by findNestedTypes, filtered by the given
        // binding bits with bit 8 cleared.
        return findNestedTypes(null, bindingAttr, false);
    }


    @Override
    public RuntimeType[] getNestedTypes() {

        // Case mode 0 with a null name asks the resolver for every inherited nested type, with no
        // binding or namespace filter.
        GenericList<ReflectedType> cachedNestedTypes = getMemberCache().findInheritedNestedTypes(0, null);
        RuntimeType[] result = new RuntimeType[cachedNestedTypes.size()];
        for (int i = 0; i < cachedNestedTypes.size(); i++) {
            result[i] = cachedNestedTypes.get_Item(i);
        }

        return result;
    }

    /**
     * True when the type was built from a primitive, which is held as its wrapper class.
     */
    private boolean hasUnderlyingClass() {
        return sourceClass != runtimeClass;
    }

    @Override
    public boolean isSameType(RuntimeType thisType) {
        // A primitive type also counts as the same type as any type whose underlying class is its
        // wrapper, so int matches Integer through this check.
        if (hasUnderlyingClass()) {
            return runtimeClass.equals(thisType.getUnderlyingClass()) || super.isSameType(thisType);
        }
        return super.isSameType(thisType);
    }

    public ReflectedType(Class cls) {
        this.sourceClass = cls;
        // The order of these assignments matters: computeTypeFlags reads runtimeClass, so
        // runtimeClass has to be assigned before attributeFlags.
        boolean unbox = cls.isPrimitive();
        this.runtimeClass = unbox ? ClassHelper.toWrapperClass(cls) : cls;
        // Only primitives get a separate boxed type, built from the wrapper; everything else
        // points at itself.
        this.boxedType = unbox ? ReflectedTypes.fromClass(runtimeClass) : this;
        this.attributeFlags = computeTypeFlags();
        // Read from the class as given, so a top-level class has a null declaring type.
        this.declaringType = cls.getDeclaringClass() != null ? ReflectedTypes.fromClass(cls.getDeclaringClass()) : null;
    }

    private int computeTypeFlags() {
        int flags = 0;
        int mod = runtimeClass.getModifiers();
        // Flags are additive. A public top-level abstract class gives 0x80 | 1 = 0x81. A public
        // final nested class gives 0x100 | 2 = 0x102. An interface gets 0x20 and never 0x80, even
        // though its modifiers include abstract.
        if (runtimeClass.isInterface()) {
            flags |= 0x20;
        }
        if (Modifier.isAbstract(mod) && !runtimeClass.isInterface()) {
            flags |= 0x80;
        }
        if (Modifier.isFinal(mod)) {
            flags |= 0x100;
        }
        // Visibility bits differ for nested and top-level classes
        if (runtimeClass.getDeclaringClass() != null) {
            if (Modifier.isPublic(mod)) {
                flags |= 2;
            } else if (Modifier.isPrivate(mod)) {
                flags |= 3;
            } else if (Modifier.isProtected(mod)) {
                flags |= 4;
            } else {
                flags |= 5;
            }
        } else {
            if (Modifier.isPublic(mod)) {
                flags |= 1;
            }
        }
        return flags;
    }

    @Override
    public Class getUnderlyingClass() {
        // Returns the class as given, so a primitive reports int.class, not its wrapper.
        return sourceClass;
    }

    @Override
    public Assembly getAssembly() {

        return Assembly.getExecutingAssembly();
    }

    @Override
    public String getFullName() {
        // Names come from the source class, so a primitive reports "int", not the wrapper's name.
        return getUnderlyingClass().getName();
    }

    @Override
    public String getNamespaceName() {
        return getUnderlyingClass().getPackage().getName();
    }

    @Override
    public MethodBase2 getDeclaringType() {
        return null;
    }

    @Override
    public String getName() {
        return getUnderlyingClass().getSimpleName();
    }

    @Override
    public RuntimeType getRuntimeType() {
        // Returns the same declaringType as getReflectedType, which is why matchesMemberFlags
        // never sees a ReflectedType as inherited.
        return getReflectedType();
    }

    // Splits a dotted name into its namespace part and its simple type name.
    private static void splitQualifiedName(String name, String[] ns, String[] typeName) {
        // Both outputs start at null, so a null name leaves both null.
        typeName[0] = null;
        ns[0] = null;
        if (name != null) {

            int index = StringUtil.lastIndexOf(name, ".", (short) 4);
            if (index != -1) {
                ns[0] = StringUtil.substring(name, 0, index);
                // len counts the characters after the last dot; for "pkg.Outer", index is 3 and
                // len is 9 - 3 - 1 = 5. A trailing dot, as in "pkg.", gives len 0 and an empty
                // type name.
                int len = name.length() - ns[0].length() - 1;
                if (len != 0) {
                    typeName[0] = StringUtil.substring(name, index + 1, len);

                } else {
                    typeName[0] = "";

                }
            } else {
                typeName[0] = name;

            }
        }
    }

    @Override
    public RuntimeType getReflectedType() {
        return declaringType;
    }

    @Override
    public RuntimeType getUnderlyingType() {
        return boxedType;
    }

    @Override
    public RuntimeType findInterface(String filter, int bindingAttr) {
        ReflectedType result = null;
        String ns = "";
        String typeName = "";
        if (filter == null) {
            throw new ArgumentNullException2();
        }

        // Bit 8 is cleared before matching, so it can never be required of candidates.
        bindingAttr &= ~8;
        String[] outNameSpace = new String[]{ns};
        String[] outTypeName = new String[]{typeName};
        splitQualifiedName(filter, outNameSpace, outTypeName);
        ns = outNameSpace[0];
        typeName = outTypeName[0];
        String[] outRealName = new String[]{typeName};
        int[] outCase = new int[]{0};
        boolean[] wildCard = new boolean[]{false};
        // The four-argument overload keeps any trailing "*" in the name, so the resolver lookup
        // uses the name and case mode exactly as parsed.
        parseMemberName(bindingAttr, outRealName, wildCard, outCase);
        typeName = outRealName[0];
        boolean requiresPrefixMatching = wildCard[0];
        int actualCaseMode = outCase[0];

        // Searches the inherited nested types from the resolver. As in lookupNestedType, only
        // kind, binding bits and namespace filter the candidates, and a second survivor is
        // ambiguous.
        GenericList<ReflectedType> cachedInterfaces = getMemberCache().findInheritedNestedTypes(actualCaseMode, typeName);
        for (int i = 0; i < cachedInterfaces.size(); i++) {
            ReflectedType currentInterface = cachedInterfaces.get_Item(i);
            if (!matchesMember(currentInterface, bindingAttr, typeName, false, ns)) {
                continue;
            }
            if (result != null) {
                throw new AmbiguousMatchException("Ambiguous match found.");
            }
            result = currentInterface;
        }

        return result;
    }

    private RuntimeType[] findNestedTypes(String name, int bindingAttr, boolean ignoreCase) {
        String ns = "";
        String typeName = "";
        GenericList<RuntimeType> result = new GenericList();
        // Bit 8 is cleared as in findInterface. Unlike the single-result lookups, this returns
        // every match and searches only declared nested types.
        bindingAttr &= ~8;

        String[] outNameSpace = new String[]{ns};
        String[] outTypeName = new String[]{typeName};
        splitQualifiedName(name, outNameSpace, outTypeName);
        ns = outNameSpace[0];
        typeName = outTypeName[0];
        String[] outRealName = new String[]{typeName};
        boolean[] wildCard = new boolean[]{false};
        boolean[] ignoreAttrCase = new boolean[]{false};
        int[] outCase = new int[]{0};
        parseMemberName(bindingAttr, outRealName, ignoreCase, wildCard, ignoreAttrCase, outCase);
        typeName = outRealName[0];
        boolean requiresPrefixMatching = wildCard[0];
        boolean attrAndParamsMatchCase = ignoreAttrCase[0];
        int actualCaseMode = outCase[0];

        GenericList<ReflectedType> cachedNestedTypes = getMemberCache().findDeclaredNestedTypes(actualCaseMode, typeName);
        for (int i = 0; i < cachedNestedTypes.size(); i++) {
            ReflectedType currentNestedType = cachedNestedTypes.get_Item(i);
            // The wildcard flag is passed as matchesMember's ignoreCase, so the name is compared
            // only when a trailing "*" was stripped; bit 1 then picks case-insensitive comparison.
            if (!matchesMember(currentNestedType, bindingAttr, typeName, requiresPrefixMatching, ns)) {
                continue;
            }
            result.addItem(currentNestedType);
        }
        return (RuntimeType[]) result.toArray(new RuntimeType[0]);
    }

    @Override
    public Object invokeMember(String name, int invokeAttr, Binder binder, Object target, Object[] args, BoolList[] modifiers, CultureInfo2 culture, String[] namedParameters) {

        // Every call throws; no arguments are examined.
        throw new NotSupportedException3();


    }
}
