package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.ParameterModifier;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;

/**
 * The TypeInfo2 of one Java class, the type TypeCache hands out. A primitive is held as its
 * wrapper class for member lookup, while the primitive itself gives the names and the native
 * class. Member lookups go through a MemberCache built on first use.
 * <p>
 * Binding flags follow .NET BindingFlags (IgnoreCase 1, DeclaredOnly 2, Instance 4, Static 8,
 * Public 16, NonPublic 32, FlattenHierarchy 64, ExactBinding 0x10000, OptionalParamBinding
 * 0x40000); each cached member carries the flags computeFlags gave it, and a search admits it when
 * (bindingAttr ^ DeclaredOnly) holds all of them.
 */
public class RuntimeTypeInfo extends TypeInfo2 {
    private final Class sourceClass;
    private final Class runtimeClass;
    private final int attributeFlags;
    private MemberCache memberCache;

    public RuntimeTypeInfo(Class aClass) {
        if (aClass == null) {
            throw new ArgumentNullException("aClass");
        }
        this.sourceClass = aClass;
        this.runtimeClass = aClass.isPrimitive() ? toWrapper(aClass) : aClass;
        // runtimeClass must be assigned first: the flags are read from it.
        this.attributeFlags = this.computeTypeFlags();
    }

    /**
     * The binding flags of a cached member: Public 16 or NonPublic 32; an inherited member adds
     * DeclaredOnly 2 (so that DeclaredOnly searches drop it) and, when static, FlattenHierarchy
     * 64; then Static 8 or Instance 4.
     */
    static int computeFlags(boolean isPublic, boolean isInherited, boolean isStatic) {
        int flags = isPublic ? 16 : 32;
        if (isInherited) {
            flags |= 2;
            return isStatic ? flags | 0x48 : flags | 4;
        }
        return isStatic ? flags | 8 : flags | 4;
    }

    private static Class toWrapper(Class primitive) {
        if (primitive == int.class) return Integer.class;
        if (primitive == long.class) return Long.class;
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == double.class) return Double.class;
        if (primitive == float.class) return Float.class;
        if (primitive == short.class) return Short.class;
        if (primitive == byte.class) return Byte.class;
        if (primitive == char.class) return Character.class;
        return Void.class;
    }

    /**
     * .NET TypeAttributes: Interface 0x20, Abstract 0x80 (not for interfaces), Sealed 0x100, and
     * the visibility in the low three bits: Public 1 for a top-level public class, NestedPublic 2,
     * NestedPrivate 3, NestedFamily 4 or NestedAssembly 5 for a nested one.
     */
    private int computeTypeFlags() {
        int flags = 0;
        int mod = this.runtimeClass.getModifiers();
        if (this.runtimeClass.isInterface()) {
            flags |= 0x20;
        }
        if (Modifier.isAbstract(mod) && !this.runtimeClass.isInterface()) {
            flags |= 0x80;
        }
        if (Modifier.isFinal(mod)) {
            flags |= 0x100;
        }
        if (this.runtimeClass.getDeclaringClass() != null) {
            if (Modifier.isPublic(mod)) {
                flags |= 2;
            } else if (Modifier.isPrivate(mod)) {
                flags |= 3;
            } else if (Modifier.isProtected(mod)) {
                flags |= 4;
            } else {
                flags |= 5;
            }
        } else if (Modifier.isPublic(mod)) {
            flags |= 1;
        }
        return flags;
    }

    private MemberCache getMemberCache() {
        if (this.memberCache == null) {
            this.memberCache = new MemberCache(this.runtimeClass);
        }
        return this.memberCache;
    }

    // // identity and names

    @Override
    public Class getNativeClass() {
        return this.sourceClass;
    }

    @Override
    public ResourceProvider getAssembly() {
        return ResourceProvider.getInstance();
    }

    @Override
    public ParameterProvider getDeclaringAssembly() {
        return null;
    }

    @Override
    public String getFullName() {
        return this.sourceClass.getName();
    }

    @Override
    public String getNamespaceName() {
        return this.sourceClass.getPackageName();
    }

    @Override
    public String getName() {
        return this.sourceClass.getSimpleName();
    }

    @Override
    protected int computeAttributes() {
        return this.attributeFlags;
    }

    /**
     * TypeInfo (0x20) for a top-level class, NestedType (0x80) for a nested one.
     */
    @Override
    public int getMemberType() {
        return this.sourceClass.getDeclaringClass() != null ? 0x80 : 0x20;
    }

    /**
     * The enclosing class of a nested type, or null for a top-level one.
     */
    @Override
    public TypeInfo2 getDeclaringType() {
        Class enclosing = this.sourceClass.getDeclaringClass();
        return enclosing != null ? TypeCache.getType(enclosing) : null;
    }

    @Override
    public TypeInfo2 getReflectedType() {
        return this.getDeclaringType();
    }

    /**
     * Null for Object, interfaces and void. A primitive reports its wrapper's superclass.
     */
    @Override
    public TypeInfo2 getParentType() {
        Class superclass = this.runtimeClass.getSuperclass();
        return superclass != null ? TypeCache.getType(superclass) : null;
    }

    /**
     * The wrapper's type for a primitive, else this type.
     */
    @Override
    public TypeInfo2 getCanonicalType() {
        return this.sourceClass.isPrimitive() ? TypeCache.getType(this.runtimeClass) : this;
    }

    /**
     * The element type of an array, else null (AnnotationCollector reports no attributes for a
     * type that has one).
     */
    @Override
    public TypeInfo2 getGenericTypeDefinition() {
        return this.runtimeClass.isArray() ? TypeCache.getType(this.runtimeClass.getComponentType()) : null;
    }

    @Override
    protected boolean isGenericTypeCore() {
        return this.runtimeClass.getTypeParameters().length > 0;
    }

    /**
     * A Java primitive or its wrapper, which stands for it in boxed values (void excluded).
     */
    @Override
    protected boolean isPrimitiveCore() {
        Class c = this.runtimeClass;
        return c == Boolean.class || c == Character.class || this.isNumericPrimitiveCore();
    }

    @Override
    protected boolean isNumericPrimitiveCore() {
        Class c = this.runtimeClass;
        return c == Byte.class || c == Short.class || c == Integer.class || c == Long.class
                || c == Float.class || c == Double.class;
    }

    // // attributes

    @Override
    public Annotation[] getDeclaredAnnotations() {
        return this.runtimeClass.getDeclaredAnnotations();
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // Asking for Object lets every annotation through.
        return AnnotationCollector.getAnnotations2(this, TypeCache.getType(Object.class), inherit);
    }

    @Override
    public Object[] getCustomAttributes(TypeInfo2 attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeTypeInfo type = TypeHelper.asType(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (type == null) {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        }
        return AnnotationCollector.getAnnotations2(this, type, inherit);
    }

    @Override
    public boolean isDefined(TypeInfo2 attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeTypeInfo type = TypeHelper.asType(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (type == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AnnotationCollector.hasAnnotations(this, type, inherit);
    }

    // // name and flag matching

    /**
     * The MemberCache name mode of a lookup: 0 keeps every name (no name given), 2 matches
     * ignoring case (IgnoreCase bit), 1 matches the exact name.
     */
    private static int nameMode(String name, int bindingAttr) {
        if (name == null) {
            return 0;
        }
        return (bindingAttr & 1) != 0 ? 2 : 1;
    }

    private static boolean matchesFlags(int bindingAttr, int memberFlags) {
        return ((bindingAttr ^ 2) & memberFlags) == memberFlags;
    }

    private static boolean matchesName(String memberName, String name, boolean ignoreCase) {
        return ignoreCase ? memberName.equalsIgnoreCase(name) : memberName.equals(name);
    }

    /**
     * The calling convention and parameter filter of a lookup. A null types array admits any
     * parameter list. Unequal counts pass only for the invoke kinds (0x3300) with a trailing
     * parameter array, or with OptionalParamBinding when the first missing parameter is optional.
     * With ExactBinding (and not InvokeMethod) every given type must be the parameter's type.
     */
    private static boolean matchesParameters(MethodInfo2 method, int bindingAttr, int callConvention, TypeInfo2[] types) {
        if ((callConvention & 3) != 3) {
            if ((callConvention & 2) != 0 && (method.getCallingConvention() & 2) == 0) {
                return false;
            }
            if ((callConvention & 1) != 0 && (method.getCallingConvention() & 1) == 0) {
                return false;
            }
        }
        if (types == null) {
            return true;
        }
        Node2[] parameters = method.getParameterInfos();
        if (types.length != parameters.length) {
            if ((bindingAttr & 0x3300) == 0) {
                return false;
            }
            boolean testForParamArray;
            if (types.length > parameters.length) {
                if ((method.getCallingConvention() & 2) != 0) {
                    return true;
                }
                testForParamArray = true;
            } else {
                testForParamArray = (bindingAttr & 0x40000) == 0 || !parameters[types.length].isOptional();
            }
            if (testForParamArray) {
                if (parameters.length == 0 || types.length < parameters.length - 1) {
                    return false;
                }
                return parameters[parameters.length - 1].getParameterType().getNativeClass().isArray();
            }
            return true;
        }
        if ((bindingAttr & 0x10000) != 0 && (bindingAttr & 0x100) == 0) {
            for (int i = 0; i < parameters.length; i++) {
                if (types[i] != null && !parameters[i].getParameterType().isSameType(types[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    private MethodInfo3[] findMethods(String name, int bindingAttr, int callConvention, TypeInfo2[] types) {
        ObjectList<MethodInfo3> result = new ObjectList<MethodInfo3>();
        for (RuntimeMethodInfo method : this.getMemberCache().findMethods(nameMode(name, bindingAttr), name)) {
            if (matchesFlags(bindingAttr, method.getIndex()) && matchesParameters(method, bindingAttr, callConvention, types)) {
                result.addItem(method);
            }
        }
        return result.toArray(new MethodInfo3[0]);
    }

    private Invoker[] findConstructors(int bindingAttr, int callConvention, TypeInfo2[] types) {
        ObjectList<Invoker> result = new ObjectList<Invoker>();
        for (Record ctor : this.getMemberCache().findConstructors(0, null)) {
            if (matchesFlags(bindingAttr, ctor.getSlot()) && matchesParameters(ctor, bindingAttr, callConvention, types)) {
                result.addItem(ctor);
            }
        }
        return result.toArray(new Invoker[0]);
    }

    private FieldInfo2[] findFields(String name, int bindingAttr) {
        ObjectList<FieldInfo2> result = new ObjectList<FieldInfo2>();
        for (RuntimeFieldInfo field : this.getMemberCache().findFields(nameMode(name, bindingAttr), name)) {
            if (matchesFlags(bindingAttr, field.getIndex())) {
                result.addItem(field);
            }
        }
        return result.toArray(new FieldInfo2[0]);
    }

    private MethodBaseInfo[] findProperties(String name, int bindingAttr, TypeInfo2[] types) {
        // The full property list is cached under the null key with the mode of the first call, so it
        // is always built with mode 0 (every accessor) and the name is matched here.
        ObjectList<MethodBaseInfo> result = new ObjectList<MethodBaseInfo>();
        for (RuntimePropertyInfo property : this.getMemberCache().findMethodOverloads(0, null)) {
            if (name != null && !matchesName(property.getName(), name, (bindingAttr & 1) != 0)) {
                continue;
            }
            if (!matchesFlags(bindingAttr, property.getAttributeFlags())) {
                continue;
            }
            // Only the parameter count is compared here; the binder checks the types later.
            if (types != null && property.getParameters().length != types.length) {
                continue;
            }
            result.addItem(property);
        }
        return result.toArray(new MethodBaseInfo[0]);
    }

    private MethodBase[] findEvents(String name, int bindingAttr) {
        ObjectList<MethodBase> result = new ObjectList<MethodBase>();
        for (Section2 event : this.getMemberCache().findEvents(nameMode(name, bindingAttr), name)) {
            if (matchesFlags(bindingAttr, event.getAttributes())) {
                result.addItem(event);
            }
        }
        return result.toArray(new MethodBase[0]);
    }

    /**
     * The interfaces of the type whose simple name matches (any name when null), and, when the
     * name is qualified, whose package is the part before the last dot.
     */
    private TypeInfo2[] findInterfaces(String fullName, int bindingAttr) {
        String ns = null;
        String name = fullName;
        if (fullName != null) {
            int dot = fullName.lastIndexOf('.');
            if (dot != -1) {
                ns = fullName.substring(0, dot);
                name = fullName.substring(dot + 1);
            }
        }
        ObjectList<TypeInfo2> result = new ObjectList<TypeInfo2>();
        for (RuntimeTypeInfo candidate : this.getMemberCache().findNestedTypes(nameMode(name, bindingAttr), name)) {
            if (ns != null && !candidate.getNamespaceName().equals(ns)) {
                continue;
            }
            result.addItem(candidate);
        }
        return result.toArray(new TypeInfo2[0]);
    }

    private static TypeInfo2 single(TypeInfo2[] candidates) {
        if (candidates.length > 1) {
            throw new AmbiguousMatchException("Ambiguous match found.");
        }
        return candidates.length == 0 ? null : candidates[0];
    }

    // // constructors, methods, fields, properties, events, interfaces and nested types

    /**
     * A single parameterless candidate for an empty types array is taken as is; otherwise the
     * binder (the default one when none is given) chooses.
     */
    @Override
    protected Invoker getConstructorCore(int bindingAttr, ReflectionEmitter binder, int callConvention, TypeInfo2[] types, ParameterModifier[] modifiers) {
        Invoker[] candidates = this.findConstructors(bindingAttr, callConvention, types);
        if (candidates.length == 0) {
            return null;
        }
        if (types.length == 0 && candidates.length == 1) {
            Node2[] parameters = candidates[0].getParameterInfos();
            if (parameters == null || parameters.length == 0) {
                return candidates[0];
            }
        }
        if (binder == null) {
            binder = TypeInfo2.getDefaultBinder();
        }
        return TypeHelper.asType(binder.createMethodSignature(bindingAttr, candidates, types, modifiers), Invoker.class);
    }

    @Override
    public Invoker[] getConstructorsCore(int bindingAttr) {
        return this.findConstructors(bindingAttr, 3, null);
    }

    /**
     * With no types (null) any signature is accepted: several candidates must then share one
     * parameter list, and the one of the most derived declaring type wins. Otherwise a single
     * candidate is taken as is for an empty types array, and the binder chooses among several.
     */
    @Override
    protected MethodInfo3 getMethodCore(String name, int bindingAttr, ReflectionEmitter binder, int callConvention, TypeInfo2[] types, ParameterModifier[] modifiers) {
        MethodInfo3[] candidates = this.findMethods(name, bindingAttr, callConvention, types);
        if (candidates.length == 0) {
            return null;
        }
        if (types == null || types.length == 0) {
            if (candidates.length == 1) {
                return candidates[0];
            }
            if (types == null) {
                MethodInfo3 best = candidates[0];
                for (int i = 1; i < candidates.length; i++) {
                    if (!sameParameters(candidates[i], candidates[0])) {
                        throw new AmbiguousMatchException("Ambiguous match found.");
                    }
                    if (candidates[i].getDeclaringType().isSubclassOfType(best.getDeclaringType())) {
                        best = candidates[i];
                    }
                }
                return best;
            }
        }
        if (binder == null) {
            binder = TypeInfo2.getDefaultBinder();
        }
        return TypeHelper.asType(binder.createMethodSignature(bindingAttr, candidates, types, modifiers), MethodInfo3.class);
    }

    private static boolean sameParameters(MethodInfo3 a, MethodInfo3 b) {
        Node2[] pa = a.getParameterInfos();
        Node2[] pb = b.getParameterInfos();
        if (pa.length != pb.length) {
            return false;
        }
        for (int i = 0; i < pa.length; i++) {
            if (!pa[i].getParameterType().isSameType(pb[i].getParameterType())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public MethodInfo3[] getMethodsCore(int bindingAttr) {
        return this.findMethods(null, bindingAttr, 3, null);
    }

    /**
     * The field of that name the flags admit. Of two candidates the one declared in the more
     * derived class wins; two of one class (a case-insensitive search) are ambiguous.
     */
    @Override
    public FieldInfo2 getFieldCore(String name, int bindingAttr) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        FieldInfo2 match = null;
        for (FieldInfo2 candidate : this.findFields(name, bindingAttr)) {
            if (match == null) {
                match = candidate;
                continue;
            }
            Class matchClass = match.getField().getDeclaringClass();
            Class candidateClass = candidate.getField().getDeclaringClass();
            if (matchClass == candidateClass) {
                throw new AmbiguousMatchException("Ambiguous match found.");
            }
            if (matchClass.isAssignableFrom(candidateClass)) {
                match = candidate;
            }
        }
        return match;
    }

    @Override
    public FieldInfo2[] getFieldsCore(int bindingAttr) {
        return this.findFields(null, bindingAttr);
    }

    /**
     * With no (or empty) parameter types a single candidate is taken unless its type differs from
     * the asked return type; several need a return type for the binder to choose.
     */
    @Override
    protected MethodBaseInfo getPropertyCore(String name, int bindingAttr, ReflectionEmitter binder, TypeInfo2 returnType, TypeInfo2[] types, ParameterModifier[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        MethodBaseInfo[] candidates = this.findProperties(name, bindingAttr, types);
        if (candidates.length == 0) {
            return null;
        }
        if (types == null || types.length == 0) {
            if (candidates.length == 1) {
                if (returnType != null && !returnType.isSameType(candidates[0].getDeclaringType3())) {
                    return null;
                }
                return candidates[0];
            }
            if (returnType == null) {
                throw new AmbiguousMatchException("Ambiguous match found.");
            }
        }
        if (binder == null) {
            binder = TypeInfo2.getDefaultBinder();
        }
        return binder.createPropertyAccessor(bindingAttr, candidates, returnType, types, modifiers);
    }

    @Override
    public MethodBaseInfo[] getPropertiesCore(int bindingAttr) {
        return this.findProperties(null, bindingAttr, null);
    }

    @Override
    public MethodBase getEventCore(String name, int bindingAttr) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        MethodBase[] events = this.findEvents(name, bindingAttr);
        if (events.length > 1) {
            throw new AmbiguousMatchException("Ambiguous match found.");
        }
        return events.length == 0 ? null : events[0];
    }

    @Override
    public MethodBase[] getEventsCore(int bindingAttr) {
        return this.findEvents(null, bindingAttr);
    }

    @Override
    public TypeInfo2[] getInterfaces() {
        return this.findInterfaces(null, 0);
    }

    /**
     * The interface of that name ("Name" or "package.Name"); null if none, and
     * AmbiguousMatchException if several match.
     */
    @Override
    public TypeInfo2 getInterfaceCore(String name, int bindingAttr) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return single(this.findInterfaces(name, bindingAttr));
    }

    /**
     * isInstanceOf and isAssignableFrom test interfaces through this lookup: it finds an
     * interface of the type by name.
     */
    @Override
    public TypeInfo2 getNestedTypeCore(String name, boolean ignoreCase) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return single(this.findInterfaces(name, ignoreCase ? 1 : 0));
    }

    /**
     * The classes declared in this type whose access the flags admit (Public 16 for public ones,
     * NonPublic 32 for the others).
     */
    @Override
    public TypeInfo2[] getNestedTypesCore(int bindingAttr) {
        ObjectList<TypeInfo2> result = new ObjectList<TypeInfo2>();
        for (RuntimeTypeInfo nested : this.getMemberCache().findDeclaredNestedTypes(0, null)) {
            boolean isPublic = Modifier.isPublic(nested.getNativeClass().getModifiers());
            if ((bindingAttr & (isPublic ? 16 : 32)) != 0) {
                result.addItem(nested);
            }
        }
        return result.toArray(new TypeInfo2[0]);
    }

    /**
     * Every member the flags admit, in the order methods, constructors, properties, events,
     * fields, nested types.
     */
    @Override
    public MemberInfo2[] getDeclaredMembersCore(int bindingAttr) {
        return this.getMembersCore(null, 0xbf, bindingAttr);
    }

    /**
     * Members of the requested kinds (Constructor 1, Event 2, Field 4, Method 8, Property 16,
     * NestedType 0x80) with that name (null: any) that the flags admit, in the order methods,
     * constructors, properties, events, fields, nested types.
     */
    @Override
    public MemberInfo2[] getMembersCore(String name, int memberType, int bindingAttr) {
        boolean ignoreCase = (bindingAttr & 1) != 0;
        ObjectList<MemberInfo2> result = new ObjectList<MemberInfo2>();
        if ((memberType & 8) != 0) {
            for (MethodInfo3 method : this.findMethods(name, bindingAttr, 3, null)) {
                result.addItem(method);
            }
        }
        if ((memberType & 1) != 0) {
            for (Invoker ctor : this.findConstructors(bindingAttr, 3, null)) {
                if (name == null || matchesName(ctor.getName(), name, ignoreCase)) {
                    result.addItem(ctor);
                }
            }
        }
        if ((memberType & 16) != 0) {
            for (MethodBaseInfo property : this.findProperties(name, bindingAttr, null)) {
                result.addItem(property);
            }
        }
        if ((memberType & 2) != 0) {
            for (MethodBase event : this.findEvents(name, bindingAttr)) {
                result.addItem(event);
            }
        }
        if ((memberType & 4) != 0) {
            for (FieldInfo2 field : this.findFields(name, bindingAttr)) {
                result.addItem(field);
            }
        }
        if ((memberType & 0xa0) != 0) {
            for (TypeInfo2 nested : this.getNestedTypesCore(bindingAttr)) {
                if (name == null || matchesName(nested.getName(), name, ignoreCase)) {
                    result.addItem(nested);
                }
            }
        }
        return result.toArray(new MemberInfo2[0]);
    }

    /**
     * Invocation by name is not supported by this runtime type.
     */
    @Override
    public Object invokeMemberWithModifiers(String name, int invokeAttr, ReflectionEmitter binder, Object target, Object[] args, ParameterModifier[] modifiers, CultureInfo2 culture, String[] namedParameters) {
        throw new NotSupportedException();
    }
}
