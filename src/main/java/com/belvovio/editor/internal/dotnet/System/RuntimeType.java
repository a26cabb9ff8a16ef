package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System2.Copyable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System2.UInt64;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.s.exceptions.TypeLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.Binder;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.BoolList;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ConstructorInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.DefaultBinder;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.FieldInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MemberFilter;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MemberInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MemberLookup;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MethodBase;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.PropertyBase;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ReflectedMember;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ReflectedMethod;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ReflectedTypes;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Base for the runtime type descriptors. Kind, layout, visibility and string-format answers are
 * all read from getAttributeFlags, so subclasses only supply computeAttributeFlags and the
 * abstract lookups. Equality is by the underlying Java class.
 */
@MarkerAttribute
public abstract class RuntimeType extends MemberInfo2 implements MemberLookup {
    public static char namespaceSeparator = '.';
    private static final RuntimeType markerTypeA = ReflectedTypes.fromClass(Copyable.class);
    private static final RuntimeType markerTypeB = ReflectedTypes.fromClass(EnumBase.class);
    public static RuntimeType[] emptyTypes = new RuntimeType[0];
    public static Object cachedDefault;
    private static Binder defaultBinder;
    public static final Object objectType;

    static {
        objectType = ReflectedTypes.fromClass(Object.class);
    }

    public static final Object classType;

    static {
        classType = ReflectedTypes.fromClass(Class.class);
    }

    protected RuntimeType() {
    }

    public abstract Class getUnderlyingClass();

    protected abstract int computeAttributeFlags();

    public int getAttributeFlags() {
        // Recomputed on every call and never cached. Each isKind, isLayout or is*Class query calls
        // computeAttributeFlags again.
        return this.computeAttributeFlags();
    }

    @Override
    public int getMemberType() {
        return 32;
    }

    public abstract Assembly getAssembly();

    public abstract String getFullName();

    @Override
    public RuntimeType getReflectedType() {
        return this;
    }

    public MethodBase getEnclosingMethod() {
        return null;
    }

    @Override
    public RuntimeType getRuntimeType() {
        return this;
    }

    public abstract String getNamespaceName();

    public String toDisplayString() {
        return StringUtil.format("{0}, {1}", new Object[]{this.getFullName(), this.getAssembly().getName()});
    }

    public abstract RuntimeType getBaseType();

    public ConstructorInfo2 getDefaultConstructor() {
        // The default constructor is the one that takes no arguments, looked up with an empty type
        // array.
        return this.findConstructor(56, null, 3, RuntimeType.emptyTypes, null);
    }

    public boolean hasDeclaringType() {
        return this.getReflectedType() != null;
    }

    public int getDimensionCount() {
        throw new NotSupportedException3();
    }

    public boolean isBoxedPrimitive() {
        if (this.isKindArray()) {
            RuntimeType type = this.getReflectedType();
            while (type != null) {
                if (type.isKindPrimitive() || type.isKindArray()) {
                    type = type.getReflectedType();
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return this.isKindPrimitive();
        }
    }

    /**
     * The low three bits hold the kind, from 0 to 7, so exactly one isKind* method is true for any
     * flags value. For example, flags 0x10012 give 0x10012 & 7 = 2, which is an array.
     */
    public boolean isKindVoid() {
        return (this.getAttributeFlags() & 7) == 0;
    }

    public boolean isKindPrimitive() {
        return (this.getAttributeFlags() & 7) == 1;
    }

    public boolean isKindArray() {
        return (this.getAttributeFlags() & 7) == 2;
    }

    public boolean isKindPointer() {
        return (this.getAttributeFlags() & 7) == 3;
    }

    public boolean isKindEnum() {
        return (this.getAttributeFlags() & 7) == 4;
    }

    public boolean isKindStruct() {
        return (this.getAttributeFlags() & 7) == 5;
    }

    public boolean isKindInterface() {
        return (this.getAttributeFlags() & 7) == 6;
    }

    public boolean isKindOther() {
        return (this.getAttributeFlags() & 7) == 7;
    }

    /**
     * Bits 0x18 hold the layout, where 0 is sequential, 8 is explicit and 16 is auto. The value 24
     * matches none of the three. For 0x10012, 0x10012 & 0x18 = 16, which is auto.
     */
    public boolean isLayoutSequential() {
        return (this.getAttributeFlags() & 0x18) == 0;
    }

    public boolean isLayoutExplicit() {
        return (this.getAttributeFlags() & 0x18) == 8;
    }

    public boolean isLayoutAuto() {
        return (this.getAttributeFlags() & 0x18) == 16;
    }

    /**
     * Requires bit 0x20 to be clear and also not isUnboundGeneric. A type with bit 0x20 clear can
     * therefore be neither public nor nested.
     */
    public boolean isPublicType() {
        return (this.getAttributeFlags() & 0x20) == 0 && !this.isUnboundGeneric();
    }

    public boolean isNestedType() {
        return (this.getAttributeFlags() & 0x20) == 32;
    }

    public boolean isUnboundGeneric() {
        return this.isValueLikeType();
    }

    /**
     * True only for strict subtypes of the two marker types, or for generic parameters. The marker
     * types themselves are excluded by the identity checks.
     */
    protected boolean isValueLikeType() {
        final RuntimeType markerType = this;
        markerType.getUnderlyingClass();
        return markerType != RuntimeType.markerTypeA && markerType != RuntimeType.markerTypeB
                && (this.isSubtypeOf(RuntimeType.markerTypeA) || this.isSubtypeOf(RuntimeType.markerTypeB))
                || this.isGenericParameter();
    }

    public boolean isSerializable() {
        return (this.getAttributeFlags() & 0x80) != 0;
    }

    public boolean isImportType() {
        return (this.getAttributeFlags() & 0x100) != 0;
    }

    public boolean isEnumType() {
        final RuntimeType markerType = this;
        // isSubtypeOf never matches the type itself, so the marker base type reports false and
        // only its subtypes report true.
        return markerType.isSubtypeOf(RuntimeType.markerTypeB);
    }

    public boolean isFinalizable() {
        throw new NotSupportedException3();
    }

    public boolean isAbstractType() {
        return (this.getAttributeFlags() & 0x400) != 0;
    }

    public boolean isSpecialName() {
        return (this.getAttributeFlags() & 0x1000) != 0;
    }

    public boolean hasMarkerAnnotation() {
        // Object counts as marked without a lookup. Other types need the attribute declared
        // directly, because inherited attributes are not searched.
        if (this.equals(RuntimeType.objectType)) {
            return true;
        }
        Object[] res = this.getCustomAttributes(ReflectedTypes.fromClass(MarkerAttribute.class), false);
        return res.length != 0;
    }
    public boolean isAnsiClass() {
        // Bits 0x30000 hold the string format, where 0 is ansi, 0x10000 is unicode and 0x20000 is
        // auto. The value 0x30000 matches none. For 0x10012 the result is 0x10000, which is
        // unicode.
        return (this.getAttributeFlags() & 0x30000) == 0;
    }

    public boolean isUnicodeClass() {
        return (this.getAttributeFlags() & 0x30000) == 65536;
    }

    public boolean isAutoClass() {
        return (this.getAttributeFlags() & 0x30000) == 131072;
    }

    public boolean isContainerType() {
        return this.checkContainerType();
    }

    protected abstract boolean checkContainerType();

    public boolean isComImport() {
        return false;
    }

    public boolean isPointerLike() {
        return false;
    }

    public boolean isByRefLike() {
        return false;
    }

    public int getRankValue() {
        throw new NotSupportedException3();
    }

    public boolean isInterfaceLike() {
        return this.isComImport();
    }

    public boolean isConcreteType() {
        // This is the exact negation of isUnboundGeneric, so strict subtypes of the marker types
        // and generic parameters are never concrete.
        return !this.isUnboundGeneric();
    }

    public boolean isCollectible() {
        return false;
    }

    public boolean isGenericParameter() {
        return this.checkGenericParameter();
    }

    protected abstract boolean checkGenericParameter();

    public boolean isPinned() {
        return false;
    }

    public boolean isHandleType() {
        return this.checkHandleType();
    }

    protected abstract boolean checkHandleType();

    public boolean getElementTypeOrNull() {
        throw new NotSupportedException3();
    }

    public boolean getGenericArgCount() {
        throw new NotSupportedException3();
    }

    @Override
    public abstract RuntimeType getUnderlyingType();

    public RuntimeType getElementType() {
        throw new NotSupportedException2();
    }

    public RuntimeType getBaseDefinition() {
        throw new NotSupportedException2();
    }

    public RuntimeType makePointerType() {
        throw new NotSupportedException2();
    }

    public RuntimeType makeArrayType(int rank) {
        throw new NotSupportedException2();
    }

    public int getArrayRank() {
        throw new InvalidOperationException2("Derived classes must provide an implementation.");
    }

    public ConstructorInfo2 getConstructor(RuntimeType[] types) {
        // Callers that take no binding flags use 20 for constructors and 28 for other members.
        return this.getConstructorWithFlags(20, null, types, null);
    }

    public ConstructorInfo2 getConstructorWithFlags(final int bindingAttr, final Binder binder, final RuntimeType[] types, final BoolList[] modifiers) {
        // A null types array, or any null element in it, throws with the name "types" before the
        // lookup runs.
        if (types == null) {
            throw new ArgumentNullException2("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException2("types");
            }
        }
        // This overload always passes call convention 3. findConstructor lets the caller choose
        // it.
        return this.lookupConstructor(bindingAttr, binder, 3, types, modifiers);
    }

    public ConstructorInfo2 findConstructor(final int bindingAttr, final Binder binder, final int callConvention, final RuntimeType[] types, final BoolList[] modifiers) {
        if (types == null) {
            throw new ArgumentNullException2("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException2("types");
            }
        }
        return this.lookupConstructor(bindingAttr, binder, callConvention, types, modifiers);
    }

    protected abstract ConstructorInfo2 lookupConstructor(int bindingAttr, Binder binder, int callConvention, RuntimeType[] types, BoolList[] modifiers);

    public ConstructorInfo2[] getConstructors() {
        return this.getConstructorsWithFlags(20);
    }

    public abstract ConstructorInfo2[] getConstructorsWithFlags(final int p0);

    public ReflectedMethod getField(String name) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        // Looks the name up through lookupMethod with no parameter types, so the result is a
        // ReflectedMethod.
        return this.lookupMethod(name, 28, null, 3, null, null);
    }

    @Override
    public ReflectedMethod getMethodByName(String name, int bindingAttr) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        return this.lookupMethod(name, bindingAttr, null, 3, null, null);
    }

    public ReflectedMethod getMethodWithTypes(String name, RuntimeType[] types) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        if (types == null) {
            throw new ArgumentNullException2("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException2("types");
            }
        }
        return this.lookupMethod(name, 28, null, 3, types, null);
    }

    public ReflectedMethod getMethodWithModifiers(String name, RuntimeType[] types, BoolList[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        if (types == null) {
            throw new ArgumentNullException2("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException2("types");
            }
        }
        return this.lookupMethod(name, 28, null, 3, types, modifiers);
    }

    @Override
    public ReflectedMethod getMethod(final String name, final int bindingAttr, final Binder binder, final RuntimeType[] types, final BoolList[] modifiers) {
        // The name is validated first, then the types array and each of its elements. Null
        // modifiers and a null binder are passed through.
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        if (types == null) {
            throw new ArgumentNullException2("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException2("types");
            }
        }
        return this.lookupMethod(name, bindingAttr, binder, 3, types, modifiers);
    }

    public ReflectedMethod findMethod(final String name, final int bindingAttr, final Binder binder, final int callConvention, final RuntimeType[] types, final BoolList[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        if (types == null) {
            throw new ArgumentNullException2("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException2("types");
            }
        }
        return this.lookupMethod(name, bindingAttr, binder, callConvention, types, modifiers);
    }

    protected abstract ReflectedMethod lookupMethod(String name, int bindingAttr, Binder binder, int callConvention, RuntimeType[] types, BoolList[] modifiers);

    public ReflectedMethod[] getMethods() {
        return this.getMethods(28);
    }

    @Override
    public abstract ReflectedMethod[] getMethods(int p0);

    @Override
    public abstract FieldInfo2 getFieldByName(String name, int bindingAttr);

    public FieldInfo2 getFieldNamed(String name) {
        return this.getFieldByName(name, 28);
    }

    public FieldInfo2[] getFields() {
        return this.getFields(28);
    }

    @Override
    public abstract FieldInfo2[] getFields(int p0);

    public RuntimeType getNestedType(String name) {
        return this.lookupNestedType(name, false);
    }

    public abstract RuntimeType lookupNestedType(String p0, boolean p1);

    public abstract RuntimeType[] getNestedTypes();

    public PropertyBase getEvent(String name) {
        return this.lookupEvent(name, 28);
    }

    public abstract PropertyBase lookupEvent(String p0, int p1);

    public PropertyBase[] getEvents() {
        return this.getEventsWithFlags(28);
    }

    public abstract PropertyBase[] getEventsWithFlags(int p0);

    public ReflectedMember getProperty(String name) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        // Null types and a null return type are passed through, so the lookup is by name and flags
        // only.
        return this.findPropertyFull(name, 28, null, null, null, null);
    }

    @Override
    public ReflectedMember getPropertyByName(String name, int bindingAttr) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        return this.findPropertyFull(name, bindingAttr, null, null, null, null);
    }

    public ReflectedMember getPropertyWithType(String name, RuntimeType returnType) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        // This overload requires a return type. The others accept null for it.
        if (returnType == null) {
            throw new ArgumentNullException2("returnType");
        }
        return this.findPropertyFull(name, 28, null, returnType, null, null);
    }

    public ReflectedMember findPropertyWithTypes(String name, RuntimeType[] types) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        // Only the array itself is checked here. Null elements inside it reach findPropertyFull as
        // they are.
        if (types == null) {
            throw new ArgumentNullException2("types");
        }
        return this.findPropertyFull(name, 28, null, null, types, null);
    }

    public ReflectedMember getPropertyWithIndexTypes(String name, RuntimeType returnType, RuntimeType[] types) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        if (types == null) {
            throw new ArgumentNullException2("types");
        }
        return this.findPropertyFull(name, 28, null, returnType, types, null);
    }

    public ReflectedMember getPropertyWithModifiers(String name, RuntimeType returnType, RuntimeType[] types, BoolList[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        if (types == null) {
            throw new ArgumentNullException2("types");
        }
        return this.findPropertyFull(name, 28, null, returnType, types, modifiers);
    }

    @Override
    public ReflectedMember getProperty(String name, final int bindingAttr, final Binder binder, final RuntimeType returnType, final RuntimeType[] types, final BoolList[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }
        if (types == null) {
            throw new ArgumentNullException2("types");
        }
        return this.findPropertyFull(name, bindingAttr, binder, returnType, types, modifiers);
    }

    protected abstract ReflectedMember findPropertyFull(String p0, int p1, Binder p2, RuntimeType p3, RuntimeType[] p4, BoolList[] p5);

    @Override
    public abstract ReflectedMember[] getProperties(int p0);

    public ReflectedMember[] getProperties() {
        return this.getProperties(28);
    }

    public RuntimeType[] getInterfaceTypes() {
        return this.getInterfaceTypesWithFlags(28);
    }

    public abstract RuntimeType[] getInterfaceTypesWithFlags(int p0);

    public RuntimeType getInterface(String name) {
        return this.findInterface(name, 28);
    }

    public abstract RuntimeType findInterface(String p0, int p1);

    public MemberInfo2[] getMembersByName(String name) {
        return this.getMemberByName(name, 28);
    }

    @Override
    public MemberInfo2[] getMemberByName(String name, int bindingAttr) {
        // Member type 191 is fixed for name lookups. Only the binding flags vary.
        return this.lookupMembers(name, 191, bindingAttr);
    }

    public MemberInfo2[] lookupMembers(String name, int memberType, int bindingAttr) {
        // Throws unless a subclass overrides it, so getMemberByName and getMembersByName depend on
        // that override.
        throw new NotSupportedException2("Derived classes must provide an implementation.");
    }

    public MemberInfo2[] getMembers() {
        return this.getMembers(28);
    }

    @Override
    public abstract MemberInfo2[] getMembers(int p0);

    public Object invokeMember(String name, final int invokeAttr, final Binder binder, final Object target, final Object[] args) {
        // Modifiers, culture and named parameters are all passed as null.
        return this.invokeMember(name, invokeAttr, binder, target, args, null, null, null);
    }

    public Object invokeMemberWithContext(String name, final int invokeAttr, final Binder binder, final Object target, final Object[] args, final CultureInfo2 culture) {
        return this.invokeMember(name, invokeAttr, binder, target, args, null, culture, null);
    }

    @Override
    public abstract Object invokeMember(String p0, int p1, Binder p2, Object p3, Object[] p4, BoolList[] p5, CultureInfo2 p6, String[] p7);

    public MemberInfo2[] getGenericMembers() {
        throw new NotSupportedException3();
    }

    public RuntimeType[] getGenericParameterConstraints() {
        // Every path throws. Only the message depends on isByRefLike.
        if (!this.isByRefLike()) {
            throw new InvalidOperationException2("Method may only be called on a Type for which Type.IsGenericParameter is true.");
        }
        throw new InvalidOperationException2();
    }

    public RuntimeType getGenericTypeWith(RuntimeType[] targs) {
        throw new NotSupportedException2("Derived classes must provide an implementation.");
    }

    public abstract RuntimeType getGenericTypeDefinition();

    public RuntimeType[] getGenericArgumentsArray() {
        throw new NotSupportedException2("Derived classes must provide an implementation.");
    }

    public RuntimeType getGenericTypeArgument() {
        throw new NotSupportedException2("Derived classes must provide an implementation.");
    }

    public boolean isSubtypeOf(RuntimeType c) {
        // A null argument throws, unlike isAssignableFrom, which returns false for null.
        if (c == null) {
            throw new ArgumentNullException2("type");
        }
        // Walks the base chain starting at the base type, so a type is never a subtype of itself
        // through this loop.
        for (RuntimeType t = this.getBaseType(); t != null; t = t.getBaseType()) {
            if (t.isSameType(c)) {
                return true;
            }
        }
        // Object is treated as a supertype of every other type, even when the base chain never
        // reaches it. Object is still not a subtype of itself.
        return c.isSameType(ReflectedTypes.fromClass(Object.class)) && !c.isSameType(this);
    }

    public boolean isInstanceOfObject(Object o) {
        // A null argument fails here with a NullPointerException before any check runs.
        RuntimeType oType = ReflectedTypes.fromClass(o.getClass());
        if (this.isPublicType()) {
            // Public types match when the object's class or any of its base types is the same
            // type.
            for (RuntimeType t2 = oType; t2 != null; t2 = t2.getBaseType()) {
                if (t2.isSameType(this)) {
                    return true;
                }
            }
        } else if (this.isNestedType()) {
            // Nested types match by simple name only. The object's type must expose a nested type
            // with that name.
            return oType.getNestedType(this.getName()) != null;
        }
        // Types that are neither public nor nested, such as unbound generics, never match.
        return false;
    }

    public boolean isAssignableFrom(RuntimeType c) {
        // Null is never assignable, and this path does not throw.
        if (c == null) {
            return false;
        }
        // The checks run from cheapest to most specific: identity, subtype, nested name, then
        // generic container shape.
        if (c.isSameType(this)) {
            return true;
        }
        if (c.isSubtypeOf(this)) {
            return true;
        }
        if (this.isNestedType() && c.getNestedType(this.getName()) != null) {
            return true;
        }
        // Both types must be containers with the same generic definition and equal rank.
        // Subclasses that report container types must therefore override getGenericTypeDefinition
        // and getArrayRank, because the base getArrayRank throws.
        return c.isContainerType()
                && this.isContainerType() && c.getGenericTypeDefinition().isSameType(this.getGenericTypeDefinition()) && c.getArrayRank() == this.getArrayRank();
    }

    @Override
    public String toString() {
        return StringUtil.format("Name = {0}, FullName = {1}",
                new Object[]{this.getName(), this.getFullName()});
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RuntimeType)) {
            return false;
        }
        final RuntimeType rhsType = (RuntimeType) obj;
        // Compares underlying classes only. Two descriptor instances that wrap the same class are
        // equal.
        return this.isSameType(rhsType);
    }

    public boolean isSameType(RuntimeType t) {
        // Throws a NullPointerException when t is null or when either side has no underlying
        // class.
        return this.getUnderlyingClass().equals(t.getUnderlyingClass());
    }

    @Override
    public int hashCode() {
        // Delegates to the underlying type when it differs from this one. Otherwise the hash comes
        // from the superclass.
        final RuntimeType type = this.getUnderlyingType();
        if (type != this) {
            return type.hashCode();
        }
        return super.hashCode();
    }

    public static RuntimeType resolveType(String name, boolean throwOnError, boolean ignoreCase) {
        throw new NotSupportedException3();
    }

    public static RuntimeType findType(String typeName, boolean throwOnError) {
        // The name is tried first exactly as given. A Java binary name or an unqualified class
        // name resolves here without any mapping.
        try {
            // Try .net/java name
            Class clazz = Class.forName(typeName);
            return ReflectedTypes.fromClass(clazz);
        } catch (ClassNotFoundException e) {
        }
        try {
            // Extract type name skipping assembly.
            String[] parts = StringUtil.split(typeName, ',');
            String normalizedName = parts[0];
            normalizedName = mapSystemTypeName(normalizedName);
            Class clazz;
            // Names ending in "[]" are matched against the fixed array table before falling back
            // to Class.forName.
            if (StringUtil.endsWith(normalizedName, "[]")) {
                ValueHolder<Class> arrClass = new ValueHolder<Class>(null);
                if (tryAssignArrayType(normalizedName, arrClass)) {
                    clazz = arrClass.value;
                }
                else {
                    clazz = Class.forName(normalizedName);
                }
            }
            else {
                clazz = Class.forName(normalizedName);
            }

            return ReflectedTypes.fromClass(clazz);
        } catch (ClassNotFoundException e) {
            // With throwOnError false, a missing class yields null. Exceptions other than
            // ClassNotFoundException always propagate.
            if (throwOnError)
                throw new TypeLoadException(StringUtil.format("Type '{0}' is not found", new Object[]{typeName}));
            return null;
        }
    }

    /**
     * Fills the holder and returns true only for names in this table, compared ignoring case.
     * Otherwise it returns false and leaves the holder null.
     */
    private static boolean tryAssignArrayType(String normalizedName, ValueHolder<Class> arrClass) {
        if (StringUtil.equalsIgnoreCase(normalizedName, "byte[]"))
            arrClass.value = byte[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "Byte[]"))
            arrClass.value = Byte[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "boolean[]"))
            arrClass.value = boolean[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "Boolean[]"))
            arrClass.value = Boolean[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "char[]"))
            arrClass.value = char[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "Character[]"))
            arrClass.value = Character[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "short[]"))
            arrClass.value = short[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "Short[]"))
            arrClass.value = Short[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "int[]"))
            arrClass.value = int[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "Integer[]"))
            arrClass.value = Integer[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "long[]"))
            arrClass.value = long[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "Long[]"))
            arrClass.value = Long[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "float[]"))
            arrClass.value = float[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "Float[]"))
            arrClass.value = Float[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "double[]"))
            arrClass.value = double[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "Double[]"))
            arrClass.value = Double[].class;
        else if (StringUtil.equalsIgnoreCase(normalizedName, "Object[]"))
            arrClass.value = Object[].class;
        else {
            return false;
        }
        return true;
    }

    /**
     * Matching is exact and case sensitive. Both System.Byte and System.SByte map to
     * java.lang.Byte.
     */
    private static String mapSystemTypeName(String normalizedName) {
        if (normalizedName.equals("System.String"))
            return "java." + "lang.String";
        else if (normalizedName.equals("System.Boolean"))
            return "java." + "lang.Boolean";
        else if (normalizedName.equals("System.Byte") || normalizedName.equals("System.SByte"))
            return "java." + "lang.Byte";
        else if (normalizedName.equals("System.Char"))
            return "java." + "lang.Character";
        else if (normalizedName.equals("System.Double"))
            return "java." + "lang.Double";
        else if (normalizedName.equals("System.Single"))
            return "java." + "lang.Float";
        else if (normalizedName.equals("System.Int32"))
            return "java." + "lang.Integer";
        else if (normalizedName.equals("System.Int64"))
            return "java." + "lang.Long";
        else if (normalizedName.equals("System.Int16"))
            return "java." + "lang.Short";
        else if (normalizedName.equals("System.Object"))
            return "java." + "lang.Object";
        else if (normalizedName.startsWith("System."))
            return "com." + "belvovio." + "editor.internal.c.a.pd.internal.ms." + normalizedName;
        else
            return normalizedName;

    }

    public static RuntimeType forName(String typeName) {
        // Never throws for an unknown name. It returns null instead.
        return findType(typeName, false);
    }

    public static RuntimeType findTypeStrict(String typeName, boolean throwOnError, boolean ignoreCase) {
        throw new NotSupportedException3();
    }

    public static RuntimeType parseTypeName(String typeName) {
        throw new NotSupportedException3();
    }

    public static RuntimeType parseTypeNameWith(String typeName, boolean throwOnError) {
        throw new NotSupportedException3();
    }

    public static RuntimeType getTypeWithAssembly(String name, String assemblyName) {
        throw new NotSupportedException3();
    }

    public static RuntimeType getTypeWithAssemblyFlag(String typeName, String assemblyName, boolean throwOnError) {
        throw new NotSupportedException3();
    }

    public static RuntimeType fromTypeHandle(Uri handle) {
        throw new NotSupportedException3();
    }

    public static RuntimeType fromTypeHandleFlag(Uri handle, boolean throwOnError) {
        throw new NotSupportedException3();
    }

    public static RuntimeType fromTypeHandleName(Uri handle, String name) {
        throw new NotSupportedException3();
    }

    public static RuntimeType fromTypeHandleNameFlag(Uri handle, String name, boolean throwOnError) {
        throw new NotSupportedException3();
    }

    public static int getPrimitiveCode(RuntimeType type) {
        // A null type maps to code 0 instead of throwing.
        return type == null ? 0 : type.getTypeCode();
    }

    int getTypeCode() {
        Class cls = this.getUnderlyingClass();

        // Boxed and primitive classes share one code. Each class can match at most one branch, so
        // the branch order does not change the result.
        if (cls.equals(Boolean.class) || cls.equals(Boolean.TYPE))
            return 3;
        else if (cls.equals(Character.class) || cls.equals(Character.TYPE))
            return 4;
        else if (cls.equals(Byte.class) || cls.equals(Byte.TYPE))
            return 6;
        else if (cls.equals(Short.class) || cls.equals(Short.TYPE))
            return 7;
        else if (cls.equals(Integer.class) || cls.equals(Integer.TYPE))
            return 9;
        else if (cls.equals(UInt64.class))
            return 12;
        else if (cls.equals(Long.class) || cls.equals(Long.TYPE))
            return 11;
        else if (cls.equals(DecimalNumber.class))
            return 15;
        else if (cls.equals(Double.class) || cls.equals(Double.TYPE))
            return 14;
        else if (cls.equals(Float.class) || cls.equals(Float.TYPE))
            return 13;
        else if (cls.equals(DateTime2.class))
            return 16;
        else if (cls.equals(String.class))
            return 18;
        // Every class not listed here, including Object and arrays, gets code 1.
        return 1;
    }

    public static RuntimeType[] toTypeArray(Object[] args) {
        // A null array throws with the name "args". A null element throws without a parameter
        // name. An empty array gives an empty result.
        if (args == null) {
            throw new ArgumentNullException2("args");
        }
        RuntimeType[] typeArray = new RuntimeType[args.length];
        for (int i = 0; i < typeArray.length; i++) {
            if (args[i] == null) {
                throw new ArgumentNullException2();
            }
            typeArray[i] = ReflectedTypes.typeOf(args[i]);
        }
        return typeArray;
    }

    public void validateType(RuntimeType type) {
        throw new NotSupportedException2("Derived classes must provide an implementation.");
    }

    public static Binder getDefaultBinder() {
        // The binder is created on first use and reused by every later call.
        if (RuntimeType.defaultBinder == null) {
            RuntimeType.defaultBinder = new DefaultBinder();
        }
        return RuntimeType.defaultBinder;
    }

    public RuntimeType[] filterTypes(final TypeFilter filter, final Object filterCriteria) {
        if (filter == null) {
            throw new ArgumentNullException2("filter");
        }
        // Only nested types are filtered, never members.
        RuntimeType[] c = this.getNestedTypes();
        int cnt = 0;
        RuntimeType[] filtered = new RuntimeType[c.length];
        for (int i = 0; i < c.length; ++i) {
            if (filter.accept(c[i], filterCriteria)) {
                filtered[cnt++] = c[i];
            }
        }
        // When every nested type passes, the array from getNestedTypes is returned itself rather
        // than a copy.
        if (cnt == c.length) {
            return c;
        }
        RuntimeType[] result = new RuntimeType[cnt];
        // Trims the buffer to the number of accepted entries. For example, 5 nested types with 2
        // accepted give a 2-element result.
        System.arraycopy((Object) filtered, 0, (Object) result, 0, cnt);
        return result;
    }

    public MemberInfo2[] getMembersFiltered(final int memberType, final int bindingAttr, final MemberFilter filter, final Object filterCriteria) {
        // The result is grouped by member kind in this order: methods (bit 8), constructors (1),
        // fields (4), properties (0x10), events (2), interfaces (0x80). A null filter accepts
        // everything.
        GenericList<MemberInfo2> c = new GenericList();
        if ((memberType & 8) != 0x0) {
            ReflectedMethod[] methods = this.getMethods(bindingAttr);
            for (int i = 0; i < methods.length; ++i) {
                if (filter == null || filter.matches(methods[i], filterCriteria)) {
                    c.addItem(methods[i]);
                }
            }
        }
        if ((memberType & 0x1) != 0x0) {
            ConstructorInfo2[] constructors = this.getConstructorsWithFlags(bindingAttr);
            for (int i = 0; i < constructors.length; ++i) {
                if (filter == null || filter.matches(constructors[i], filterCriteria)) {
                    c.addItem(constructors[i]);
                }
            }
        }
        if ((memberType & 0x4) != 0x0) {
            FieldInfo2[] fields = this.getFields(bindingAttr);
            for (int i = 0; i < fields.length; ++i) {
                if (filter == null || filter.matches(fields[i], filterCriteria)) {
                    c.addItem(fields[i]);
                }
            }
        }
        if ((memberType & 0x10) != 0x0) {
            ReflectedMember[] properties = this.getProperties(bindingAttr);
            for (int i = 0; i < properties.length; ++i) {
                if (filter == null || filter.matches(properties[i], filterCriteria)) {
                    c.addItem(properties[i]);
                }
            }
        }
        if ((memberType & 0x2) != 0x0) {
            // Events come from getEvents, so the default event flags apply here, not bindingAttr.
            PropertyBase[] events = this.getEvents();
            for (int i = 0; i < events.length; ++i) {
                if (filter == null || filter.matches(events[i], filterCriteria)) {
                    c.addItem(events[i]);
                }
            }
        }
        if ((memberType & 0x80) != 0x0) {
            RuntimeType[] interfaces = this.getInterfaceTypesWithFlags(bindingAttr);
            for (int i = 0; i < interfaces.length; ++i) {
                if (filter == null || filter.matches(interfaces[i], filterCriteria)) {
                    c.addItem(interfaces[i]);
                }
            }
        }
        // Returns an empty array, not null, when no bit is set or nothing matches.
        return c.toArray(new MemberInfo2[0]);
    }
}
