package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The ManagedType of one Java class, the type fromClass hands out. A primitive is held as its
 * wrapper class for member lookup, while the primitive itself gives the names and the native
 * class. Member lookups go through a MemberLookup built on first use.
 * <p>
 * Binding flags follow .NET BindingFlags (IgnoreCase 1, DeclaredOnly 2, Instance 4, Static 8,
 * Public 16, NonPublic 32, FlattenHierarchy 64, ExactBinding 0x10000, OptionalParamBinding
 * 0x40000); each member carries the flags computeFlags gave it, and a search admits it when
 * (bindingAttr ^ DeclaredOnly) holds all of them.
 */
public class AttributeType extends ManagedType {
    /**
     * Entries are only added and never removed; one type per class, so identity checks hold. The
     * map sits in its own holder because ManagedType's static fields call fromClass while this
     * class may still be initializing.
     */
    private static final class Cache {
        static final Map<Class, AttributeType> types = new HashMap<Class, AttributeType>();
    }

    private final Class sourceClass;
    private final Class runtimeClass;
    private final int attributeFlags;
    private MemberLookup memberLookup;

    public AttributeType(Class aClass) {
        if (aClass == null) {
            throw new ArgumentNullException("aClass");
        }
        this.sourceClass = aClass;
        this.runtimeClass = aClass.isPrimitive() ? toWrapper(aClass) : aClass;
        // runtimeClass must be assigned first: the flags are read from it.
        this.attributeFlags = this.computeTypeFlags();
    }

    /**
     * The cached type of a class; null is rejected before any lookup.
     */
    public static AttributeType fromClass(Class aClass) {
        if (aClass == null) {
            throw new ArgumentNullException("aClass");
        }
        synchronized (Cache.types) {
            AttributeType result = Cache.types.get(aClass);
            if (result == null) {
                result = new AttributeType(aClass);
                Cache.types.put(aClass, result);
            }
            return result;
        }
    }

    /**
     * The binding flags of a member: Public 16 or NonPublic 32; an inherited member adds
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

    private MemberLookup getMemberLookup() {
        if (this.memberLookup == null) {
            this.memberLookup = new MemberLookup(this.runtimeClass);
        }
        return this.memberLookup;
    }

    // // identity and names

    @Override
    public Class getNativeClass() {
        return this.sourceClass;
    }

    @Override
    public ResourceLoader getAssembly() {
        return ResourceLoader.getInstance();
    }

    @Override
    public ReflectionMemberBase getModule() {
        return null;
    }

    @Override
    public String getName18() {
        return this.sourceClass.getName();
    }

    @Override
    public String getNamespace() {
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
     * The superclass: null for Object, interfaces and void. A primitive reports its wrapper's
     * superclass.
     */
    @Override
    public ManagedType getDeclaringType2() {
        Class superclass = this.runtimeClass.getSuperclass();
        return superclass != null ? fromClass(superclass) : null;
    }

    /**
     * The wrapper's type for a primitive, else this type.
     */
    @Override
    public ManagedType getReflectedType() {
        return this.sourceClass.isPrimitive() ? fromClass(this.runtimeClass) : this;
    }

    /**
     * The element type of an array, else null (AttributeHelper reports no attributes for a type
     * that has one).
     */
    @Override
    public ManagedType getGenericTypeDefinition() {
        return this.getUnderlyingType();
    }

    /**
     * The element type of an array, else null.
     */
    @Override
    public ManagedType getUnderlyingType() {
        return this.sourceClass.isArray() ? fromClass(this.sourceClass.getComponentType()) : null;
    }

    @Override
    public int getArrayRank() {
        if (!this.sourceClass.isArray()) {
            throw new ArgumentException("Must be an array type.");
        }
        int rank = 0;
        for (Class c = this.sourceClass; c.isArray(); c = c.getComponentType()) {
            rank++;
        }
        return rank;
    }

    @Override
    protected boolean computeGeneric() {
        return this.sourceClass.isArray();
    }

    /**
     * A Java primitive or its wrapper, which stands for it in boxed values (void excluded).
     */
    @Override
    protected boolean computePrimitive() {
        Class c = this.runtimeClass;
        return c == Boolean.class || c == Character.class || c == Byte.class || c == Short.class
                || c == Integer.class || c == Long.class || c == Float.class || c == Double.class;
    }

    /**
     * Whether the type has an element type (an array).
     */
    @Override
    protected boolean computeNullable() {
        return this.sourceClass.isArray();
    }

    // // attributes

    @Override
    public Annotation[] getAnnotations() {
        return this.runtimeClass.getDeclaredAnnotations();
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // Asking for Object lets every annotation through.
        return AttributeHelper.getMemberCustomAttributes(this, fromClass(Object.class), inherit);
    }

    @Override
    public Object[] getCustomAttributesOfType(ManagedType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        AttributeType type = TypeHelper.tryCast(attributeType.getReflectedType(), AttributeType.class);
        if (type == null) {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        }
        return AttributeHelper.getMemberCustomAttributes(this, type, inherit);
    }

    @Override
    public boolean isDefined(ManagedType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        AttributeType type = TypeHelper.tryCast(attributeType.getReflectedType(), AttributeType.class);
        if (type == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AttributeHelper.isMemberDefined(this, type, inherit);
    }

    // // name and flag matching

    /**
     * The MemberLookup name mode of a lookup: 0 keeps every name (no name given), 2 matches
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
    private static boolean matchesParameters(MethodBase method, int bindingAttr, int callConvention, ManagedType[] types) {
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
        ParameterInfo2[] parameters = method.getParameters();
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
                if (types[i] != null && !parameters[i].getParameterType().isSameClass(types[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    private MethodInfo2[] findMethods(String name, int bindingAttr, int callConvention, ManagedType[] types) {
        List<MethodInfo2> result = new List<MethodInfo2>();
        for (MethodMember method : this.getMemberLookup().findMethods(nameMode(name, bindingAttr), name)) {
            if (matchesFlags(bindingAttr, method.getSlot()) && matchesParameters(method, bindingAttr, callConvention, types)) {
                result.addItem(method);
            }
        }
        return result.toArray(new MethodInfo2[0]);
    }

    private ConstructorBase[] findConstructors(int bindingAttr, int callConvention, ManagedType[] types) {
        List<ConstructorBase> result = new List<ConstructorBase>();
        for (RuntimeConstructorInfo ctor : this.getMemberLookup().findConstructors(0, null)) {
            if (matchesFlags(bindingAttr, ctor.getPosition()) && matchesParameters(ctor, bindingAttr, callConvention, types)) {
                result.addItem(ctor);
            }
        }
        return result.toArray(new ConstructorBase[0]);
    }

    private FieldInfo2[] findFields(String name, int bindingAttr) {
        List<FieldInfo2> result = new List<FieldInfo2>();
        for (RuntimeFieldInfo field : this.getMemberLookup().findFields(nameMode(name, bindingAttr), name)) {
            if (matchesFlags(bindingAttr, field.getPosition())) {
                result.addItem(field);
            }
        }
        return result.toArray(new FieldInfo2[0]);
    }

    private PropertyInfo[] findProperties(String name, int bindingAttr, ManagedType[] types) {
        // The full property list is cached under the null key with the mode of the first call, so it
        // is always built with mode 0 (every accessor) and the name is matched here.
        List<PropertyInfo> result = new List<PropertyInfo>();
        for (PropertyMember property : this.getMemberLookup().findMethodOverrides(0, null)) {
            if (name != null && !matchesName(property.getName(), name, (bindingAttr & 1) != 0)) {
                continue;
            }
            if (!matchesFlags(bindingAttr, property.getCount())) {
                continue;
            }
            // Only the parameter count is compared here; the binder checks the types later.
            if (types != null && property.getIndexParameters().length != types.length) {
                continue;
            }
            result.addItem(property);
        }
        return result.toArray(new PropertyInfo[0]);
    }

    private EventInfo[] findEvents(String name, int bindingAttr) {
        List<EventInfo> result = new List<EventInfo>();
        for (EventInfo event : this.getMemberLookup().findEvents(nameMode(name, bindingAttr), name)) {
            if (matchesFlags(bindingAttr, event.getAttributes())) {
                result.addItem(event);
            }
        }
        return result.toArray(new EventInfo[0]);
    }

    /**
     * The interfaces of the type whose simple name matches (any name when null), and, when the
     * name is qualified, whose package is the part before the last dot.
     */
    private ManagedType[] findInterfaces(String fullName, int bindingAttr) {
        String ns = null;
        String name = fullName;
        if (fullName != null) {
            int dot = fullName.lastIndexOf('.');
            if (dot != -1) {
                ns = fullName.substring(0, dot);
                name = fullName.substring(dot + 1);
            }
        }
        List<ManagedType> result = new List<ManagedType>();
        for (AttributeType candidate : this.getMemberLookup().findInterfaces(nameMode(name, bindingAttr), name)) {
            if (ns != null && !candidate.getNamespace().equals(ns)) {
                continue;
            }
            result.addItem(candidate);
        }
        return result.toArray(new ManagedType[0]);
    }

    private static ManagedType single(ManagedType[] candidates) {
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
    protected ConstructorBase getConstructorInfo(int bindingAttr, MemberFactory binder, int callingConvention,
            ManagedType[] types, BoolArray[] modifiers) {
        ConstructorBase[] candidates = this.findConstructors(bindingAttr, callingConvention, types);
        if (candidates.length == 0) {
            return null;
        }
        if (types.length == 0 && candidates.length == 1) {
            ParameterInfo2[] parameters = candidates[0].getParameters();
            if (parameters == null || parameters.length == 0) {
                return candidates[0];
            }
        }
        if (binder == null) {
            binder = ManagedType.getDefaultBinder();
        }
        return TypeHelper.tryCast(binder.createSignedMethod(bindingAttr, candidates, types, modifiers), ConstructorBase.class);
    }

    @Override
    public ConstructorBase[] fetchConstructors(int bindingAttr) {
        return this.findConstructors(bindingAttr, 3, null);
    }

    /**
     * With no types (null) any signature is accepted: several candidates must then share one
     * parameter list, and the one of the most derived declaring type wins. Otherwise a single
     * candidate is taken as is for an empty types array, and the binder chooses among several.
     */
    @Override
    protected MethodInfo2 getMethod(String name, int bindingAttr, MemberFactory binder, int callingConvention,
            ManagedType[] types, BoolArray[] modifiers) {
        MethodInfo2[] candidates = this.findMethods(name, bindingAttr, callingConvention, types);
        if (candidates.length == 0) {
            return null;
        }
        if (types == null || types.length == 0) {
            if (candidates.length == 1) {
                return candidates[0];
            }
            if (types == null) {
                MethodInfo2 best = candidates[0];
                for (int i = 1; i < candidates.length; i++) {
                    if (!sameParameters(candidates[i], candidates[0])) {
                        throw new AmbiguousMatchException("Ambiguous match found.");
                    }
                    if (best.getDeclaringType().getNativeClass().isAssignableFrom(candidates[i].getDeclaringType().getNativeClass())) {
                        best = candidates[i];
                    }
                }
                return best;
            }
        }
        if (binder == null) {
            binder = ManagedType.getDefaultBinder();
        }
        return TypeHelper.tryCast(binder.createSignedMethod(bindingAttr, candidates, types, modifiers), MethodInfo2.class);
    }

    private static boolean sameParameters(MethodInfo2 a, MethodInfo2 b) {
        ParameterInfo2[] pa = a.getParameters();
        ParameterInfo2[] pb = b.getParameters();
        if (pa.length != pb.length) {
            return false;
        }
        for (int i = 0; i < pa.length; i++) {
            if (!pa[i].getParameterType().isSameClass(pb[i].getParameterType())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public MethodInfo2[] getMethods(int bindingAttr) {
        return this.findMethods(null, bindingAttr, 3, null);
    }

    /**
     * The field of that name the flags admit. Of two candidates the one declared in the more
     * derived class wins; two of one class (a case-insensitive search) are ambiguous.
     */
    @Override
    public FieldInfo2 findField(String name, int bindingAttr) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        FieldInfo2 match = null;
        for (FieldInfo2 candidate : this.findFields(name, bindingAttr)) {
            if (match == null) {
                match = candidate;
                continue;
            }
            Class matchClass = match.getJavaField().getDeclaringClass();
            Class candidateClass = candidate.getJavaField().getDeclaringClass();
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
    public FieldInfo2[] getFields(int bindingAttr) {
        return this.findFields(null, bindingAttr);
    }

    /**
     * With no (or empty) parameter types a single candidate is taken unless its type differs from
     * the asked return type; several need a return type for the binder to choose.
     */
    @Override
    protected PropertyInfo createProperty(String name, int bindingAttr, MemberFactory binder, ManagedType returnType,
            ManagedType[] types, BoolArray[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        PropertyInfo[] candidates = this.findProperties(name, bindingAttr, types);
        if (candidates.length == 0) {
            return null;
        }
        if (types == null || types.length == 0) {
            if (candidates.length == 1) {
                if (returnType != null && !returnType.isSameClass(candidates[0].getPropertyType())) {
                    return null;
                }
                return candidates[0];
            }
            if (returnType == null) {
                throw new AmbiguousMatchException("Ambiguous match found.");
            }
        }
        if (binder == null) {
            binder = ManagedType.getDefaultBinder();
        }
        return binder.createProperty(bindingAttr, candidates, returnType, types, modifiers);
    }

    @Override
    public PropertyInfo[] getProperties(int bindingAttr) {
        return this.findProperties(null, bindingAttr, null);
    }

    @Override
    public EventInfo getEventWithFlags(String name, int bindingAttr) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        EventInfo[] events = this.findEvents(name, bindingAttr);
        if (events.length > 1) {
            throw new AmbiguousMatchException("Ambiguous match found.");
        }
        return events.length == 0 ? null : events[0];
    }

    @Override
    public EventInfo[] fetchEvents(int bindingAttr) {
        return this.findEvents(null, bindingAttr);
    }

    @Override
    public ManagedType[] fetchInterfaces(int bindingAttr) {
        return this.findInterfaces(null, 0);
    }

    /**
     * The interface of that name ("Name" or "package.Name"); null if none, and
     * AmbiguousMatchException if several match.
     */
    @Override
    public ManagedType findInterface(String name, int ignoreCase) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return single(this.findInterfaces(name, ignoreCase));
    }

    /**
     * isInstanceOf and isCompatibleWith test interfaces through this lookup: it finds an
     * interface of the type by name.
     */
    @Override
    public ManagedType findNestedType(String name, boolean ignoreCase) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return single(this.findInterfaces(name, ignoreCase ? 1 : 0));
    }

    /**
     * The classes declared in this type.
     */
    @Override
    public ManagedType[] getNestedTypes() {
        return this.getMemberLookup().findNestedTypes(0, null).toArray(new ManagedType[0]);
    }

    /**
     * Every member the flags admit, in the order methods, constructors, properties, events,
     * fields, nested types.
     */
    @Override
    public MemberInfo2[] findMembers(int bindingAttr) {
        return this.findMembersFiltered(null, 0xbf, bindingAttr);
    }

    /**
     * Members of the requested kinds (Constructor 1, Event 2, Field 4, Method 8, Property 16,
     * NestedType 0x80) with that name (null: any) that the flags admit, in the order methods,
     * constructors, properties, events, fields, nested types.
     */
    @Override
    public MemberInfo2[] findMembersFiltered(String name, int memberType, int bindingAttr) {
        boolean ignoreCase = (bindingAttr & 1) != 0;
        List<MemberInfo2> result = new List<MemberInfo2>();
        if ((memberType & 8) != 0) {
            for (MethodInfo2 method : this.findMethods(name, bindingAttr, 3, null)) {
                result.addItem(method);
            }
        }
        if ((memberType & 1) != 0) {
            for (ConstructorBase ctor : this.findConstructors(bindingAttr, 3, null)) {
                if (name == null || matchesName(ctor.getName(), name, ignoreCase)) {
                    result.addItem(ctor);
                }
            }
        }
        if ((memberType & 16) != 0) {
            for (PropertyInfo property : this.findProperties(name, bindingAttr, null)) {
                result.addItem(property);
            }
        }
        if ((memberType & 2) != 0) {
            for (EventInfo event : this.findEvents(name, bindingAttr)) {
                result.addItem(event);
            }
        }
        if ((memberType & 4) != 0) {
            for (FieldInfo2 field : this.findFields(name, bindingAttr)) {
                result.addItem(field);
            }
        }
        if ((memberType & 0xa0) != 0) {
            for (ManagedType nested : this.getNestedTypes()) {
                boolean isPublic = Modifier.isPublic(nested.getNativeClass().getModifiers());
                if ((bindingAttr & (isPublic ? 16 : 32)) != 0
                        && (name == null || matchesName(nested.getName(), name, ignoreCase))) {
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
    public Object invokeMember(String name, int invokeAttr, MemberFactory binder, Object target, Object[] args,
            BoolArray[] modifiers, CultureInfo2 culture, String[] namedParameters) {
        throw new NotSupportedException();
    }
}
