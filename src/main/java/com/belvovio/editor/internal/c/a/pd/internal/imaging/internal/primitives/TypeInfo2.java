package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.TypeCache;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.TypeLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.FieldInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.MethodInfo3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.MethodBaseInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.DefaultEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.ReflectionEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.Invoker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.ResourceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.MethodInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.TypeInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.MethodBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.MethodInvoker;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.ParameterModifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.MemberInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.MemberResolver;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Access, layout and string-format flags are packed into the int from computeAttributes(); each
 * group of predicates below reads one bit field of it.
 */
@Attribute2
public abstract class TypeInfo2 extends MemberInfo2 implements MemberResolver
{
	/**
	 * Wraps CloneableObject (see the static block); strict subclasses of it count as value types.
	 */
	private static final TypeInfo2 attributeType;
    /**
     * Wraps EnumBase (see the static block); strict subclasses of it count as value types and as
     * nested-in-type.
     */
    private static final TypeInfo2 ruleType;
    public static Object sentinel;
    public static char namespaceSeparator = '.';
    /**
     * Shared zero-length array passed where a lookup takes no argument types, such as the default
     * constructor lookup.
     */
    public static TypeInfo2[] emptyTypes = new TypeInfo2[0];
    /**
     * Holds a TypeInfo2 for java.lang.Object despite the Object declaration; isObjectOrAttributed
     * compares against it through equals.
     */
    public static final Object objectType;
    public static final Object classType;
    private static ReflectionEmitter binder;
    
    protected TypeInfo2() {
    }
    
    public abstract Class getNativeClass();
    
    public abstract ResourceProvider getAssembly();
    
    public abstract String getFullName();
    
    public abstract String getNamespaceName();
    
    public int getAttributes() {
        return this.computeAttributes();
    }
    
    protected abstract int computeAttributes();
    
    @Override
    public int getMemberType() {
        return 32;
    }
    
    @Override
    public TypeInfo2 getDeclaringType() {
        return this;
    }
    
    public MethodInfo2 getEnclosingMethod() {
        return null;
    }
    
    @Override
    public TypeInfo2 getReflectedType() {
        return this;
    }
    
    /**
     * Produces "<full name>, <platform name of the assembly>"; getAssembly() must not return null
     * here.
     */
    public String toDisplayString() {
        return StringUtils.format("{0}, {1}", new Object[]{this.getFullName(), this.getAssembly().getPlatformName()});
    }
    
    public abstract TypeInfo2 getParentType();
    
    public Invoker getDefaultConstructor() {
        // Passes emptyTypes rather than null, so the null checks in getConstructorWithCallConv
        // accept it and it asks for a constructor taking no arguments.
        return this.getConstructorWithCallConv(56, null, 3, TypeInfo2.emptyTypes, null);
    }
    
    public boolean isNested() {
        return this.getDeclaringType() != null;
    }
    
    public int getGuid() {
        throw new NotImplementedException();
    }
    
    /**
     * A family-access type qualifies only if every enclosing type on the getDeclaringType chain is
     * public or family; any other type qualifies only when it is public.
     */
    public boolean isPureValueType() {
        final boolean result;
        if (this.isFamilyAccess()) {
            for (TypeInfo2 parent = this.getDeclaringType(); parent != null; parent = parent.getDeclaringType()) {
                if (!parent.isPublicAccess() && !parent.isFamilyAccess()) {
                    return false;
                }
            }
            result = true;
        }
        else {
            result = this.isPublicAccess();
        }
        return result;
    }
    
    public boolean isPrivateAccess() {
        // The low three bits hold one access value from 0 to 7, so exactly one of these eight
        // predicates is true. Example: attributes 0x101 give 0x101 & 0x7 = 1, public.
        return (this.getAttributes() & 0x7) == 0x0;
    }
    
    public boolean isPublicAccess() {
        return (this.getAttributes() & 0x7) == 0x1;
    }
    
    public boolean isFamilyAccess() {
        return (this.getAttributes() & 0x7) == 0x2;
    }
    
    public boolean isAssemblyAccess() {
        return (this.getAttributes() & 0x7) == 0x3;
    }
    
    public boolean isFamilyOrAssemblyAccess() {
        return (this.getAttributes() & 0x7) == 0x4;
    }
    
    public boolean isFamilyAndAssemblyAccess() {
        return (this.getAttributes() & 0x7) == 0x5;
    }
    
    public boolean isExtendedAccess() {
        return (this.getAttributes() & 0x7) == 0x6;
    }
    
    public boolean isUnspecifiedAccess() {
        return (this.getAttributes() & 0x7) == 0x7;
    }
    
    public boolean isAutoLayout() {
        // Bits 0x18 hold the layout: 0x0 auto, 0x8 sequential, 0x10 explicit. The value 0x18
        // matches none of the three.
        return (this.getAttributes() & 0x18) == 0x0;
    }
    
    public boolean isSequentialLayout() {
        return (this.getAttributes() & 0x18) == 0x8;
    }
    
    public boolean isExplicitLayout() {
        return (this.getAttributes() & 0x18) == 0x10;
    }
    
    public boolean isClass() {
        // A type with the 0x20 bit clear still counts as a class only if it is not a value type.
        return (this.getAttributes() & 0x20) == 0x0 && !this.isValueType();
    }
    
    public boolean isInterface() {
        return (this.getAttributes() & 0x20) == 0x20;
    }
    
    public boolean isValueType() {
        return this.isValueTypeCore();
    }
    
    protected boolean isValueTypeCore() {
        final TypeInfo2 self = this;
        self.getNativeClass();
        // The two base types themselves are excluded, so only their strict subclasses, plus
        // primitives, count as value types.
        return (self != TypeInfo2.attributeType && self != TypeInfo2.ruleType && (this.isSubclassOfType(TypeInfo2.attributeType) || this.isSubclassOfType(TypeInfo2.ruleType))) || this.isPrimitiveType();
    }
    
    public boolean isAbstract() {
        // Single-bit flags, tested independently of the access and layout fields. Example: 0x101
        // is sealed but not abstract.
        return (this.getAttributes() & 0x80) != 0x0;
    }
    
    public boolean isSealed() {
        return (this.getAttributes() & 0x100) != 0x0;
    }
    
    public boolean isNestedInType() {
        // True for every strict subclass of EnumBase, following the same parent chain as
        // isSubclassOfType.
        return this.isSubclassOfType(TypeInfo2.ruleType);
    }
    
    public boolean isSpecialName() {
        throw new NotImplementedException();
    }
    
    public boolean hasSecurity() {
        return (this.getAttributes() & 0x400) != 0x0;
    }
    
    public boolean isBeforeFieldInit() {
        return (this.getAttributes() & 0x1000) != 0x0;
    }
    
    public boolean isObjectOrAttributed() {
        // Also true when the type carries at least one Attribute2 custom attribute; inherited
        // attributes are not requested.
        return this.equals(TypeInfo2.objectType) || this.getCustomAttributes(TypeCache.getType(Attribute2.class), false).length != 0;
    }
    
    public boolean isAnsiClass() {
        // Bits 0x30000 hold the string format: 0x0 ansi, 0x10000 unicode, 0x20000 auto.
        return (this.getAttributes() & 0x30000) == 0x0;
    }
    
    public boolean isUnicodeClass() {
        return (this.getAttributes() & 0x30000) == 0x10000;
    }
    
    public boolean isAutoClass() {
        return (this.getAttributes() & 0x30000) == 0x20000;
    }
    
    public boolean isGenericType() {
        return this.isGenericTypeCore();
    }
    
    protected abstract boolean isGenericTypeCore();
    
    public boolean isPointer() {
        return false;
    }
    
    public boolean isByRef() {
        return false;
    }
    
    public boolean isGenericParameter() {
        return false;
    }
    
    public int getArrayRankValue() {
        throw new NotImplementedException();
    }
    
    public boolean isPointerType() {
        return this.isPointer();
    }
    
    public boolean isReferenceType() {
        return !this.isValueType();
    }
    
    public boolean isSzArray() {
        return false;
    }
    
    public boolean isPrimitiveType() {
        return this.isPrimitiveCore();
    }
    
    protected abstract boolean isPrimitiveCore();
    
    public boolean isMarshalByRefType() {
        return false;
    }
    
    public boolean isNumericPrimitive() {
        return this.isNumericPrimitiveCore();
    }
    
    protected abstract boolean isNumericPrimitiveCore();
    
    public boolean isMarshalable() {
        throw new NotImplementedException();
    }
    
    public boolean isSpecializedGeneric() {
        throw new NotImplementedException();
    }
    
    @Override
    public abstract TypeInfo2 getCanonicalType();
    
    public TypeInfo2 makeArrayType() {
        throw new NotSupportedException();
    }
    
    public TypeInfo2 makeByRefType() {
        throw new NotSupportedException();
    }
    
    public TypeInfo2 makePointerType() {
        throw new NotSupportedException();
    }
    
    public TypeInfo2 makeArrayOfRank(final int rank) {
        throw new NotSupportedException();
    }
    
    public int getGenericParameterPosition() {
        throw new InvalidOperationException("Derived classes must provide an implementation.");
    }
    
    public Invoker getConstructorWithBinder(final int bindingAttr, final ReflectionEmitter binder, final TypeInfo2[] types, final ParameterModifier[] modifiers) {
        // A null array or any null element throws ArgumentNullException naming "types"; an empty
        // array is accepted and means no parameters.
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; ++i) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        // The call convention is fixed at 3, the same value the name-only method lookups pass.
        return this.getConstructorCore(bindingAttr, binder, 3, types, modifiers);
    }
    
    public Invoker getConstructor(final TypeInfo2[] types) {
        return this.getConstructorWithBinder(20, null, types, null);
    }
    
    public Invoker getConstructorWithCallConv(final int bindingAttr, final ReflectionEmitter binder, final int callConvention, final TypeInfo2[] types, final ParameterModifier[] modifiers) {
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; ++i) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return this.getConstructorCore(bindingAttr, binder, callConvention, types, modifiers);
    }
    
    protected abstract Invoker getConstructorCore(final int p0, final ReflectionEmitter p1, final int p2, final TypeInfo2[] p3, final ParameterModifier[] p4);
    
    public Invoker[] getConstructors() {
        return this.getConstructorsCore(20);
    }
    
    public abstract Invoker[] getConstructorsCore(final int p0);
    
    public MethodInfo3 getMethodByName(final String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        // Only a null name is rejected here. No types are passed, so the match is by name alone.
        return this.getMethodCore(name, 28, null, 3, null, null);
    }
    
    @Override
    public MethodInfo3 getMethodByNameAndFlags(final String name, final int bindingAttr) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return this.getMethodCore(name, bindingAttr, null, 3, null, null);
    }
    
    public MethodInfo3 getMethodByNameAndTypes(final String name, final TypeInfo2[] types) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        // Method lookups with types reject both a null array and a null element, just as the
        // constructor lookups do.
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; ++i) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return this.getMethodCore(name, 28, null, 3, types, null);
    }
    
    public MethodInfo3 getMethodByNameTypesBinder(final String name, final TypeInfo2[] types, final ParameterModifier[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; ++i) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return this.getMethodCore(name, 28, null, 3, types, modifiers);
    }
    
    @Override
    public MethodInfo3 getMethodByNameFlagsBinder(final String name, final int bindingAttr, final ReflectionEmitter binder, final TypeInfo2[] types, final ParameterModifier[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; ++i) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return this.getMethodCore(name, bindingAttr, binder, 3, types, modifiers);
    }
    
    public MethodInfo3 getMethodByNameWithCallConv(final String name, final int bindingAttr, final ReflectionEmitter binder, final int callConvention, final TypeInfo2[] types, final ParameterModifier[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; ++i) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return this.getMethodCore(name, bindingAttr, binder, callConvention, types, modifiers);
    }
    
    protected abstract MethodInfo3 getMethodCore(final String p0, final int p1, final ReflectionEmitter p2, final int p3, final TypeInfo2[] p4, final ParameterModifier[] p5);
    
    public MethodInfo3[] getMethods() {
        return this.getMethodsCore(28);
    }
    
    @Override
    public abstract MethodInfo3[] getMethodsCore(final int p0);
    
    @Override
    public abstract FieldInfo2 getFieldCore(final String name, final int bindingAttr);
    
    public FieldInfo2 getField(final String name) {
        return this.getFieldCore(name, 28);
    }
    
    @Override
    public abstract FieldInfo2[] getFieldsCore(final int p0);
    
    public FieldInfo2[] getFields() {
        return this.getFieldsCore(28);
    }
    
    public TypeInfo2 getNestedType(final String name) {
        return this.getNestedTypeCore(name, false);
    }
    
    public abstract TypeInfo2 getNestedTypeCore(final String p0, final boolean p1);
    
    public abstract TypeInfo2[] getInterfaces();
    
    public abstract TypeInfo2 getInterfaceCore(final String name, final int bindingAttr);
    
    public MethodBase getEvent(final String name) {
        return this.getEventCore(name, 28);
    }
    
    public abstract MethodBase getEventCore(final String p0, final int p1);
    
    public MethodBase[] getEvents() {
        return this.getEventsCore(28);
    }
    
    public abstract MethodBase[] getEventsCore(final int p0);
    
    public MethodBaseInfo getPropertyByName(final String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return this.getPropertyCore(name, 28, null, null, null, null);
    }
    
    @Override
    public MethodBaseInfo getPropertyByNameAndFlags(final String name, final int bindingAttr) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return this.getPropertyCore(name, bindingAttr, null, null, null, null);
    }
    
    /**
     * Unlike the other property overloads, this one requires a return type and passes no parameter
     * types.
     */
    public MethodBaseInfo getPropertyByNameAndReturnType(final String name, final TypeInfo2 returnType) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (returnType == null) {
            throw new ArgumentNullException("returnType");
        }
        return this.getPropertyCore(name, 28, null, returnType, null, null);
    }
    
    public MethodBaseInfo getPropertyByNameAndTypes(final String name, final TypeInfo2[] types) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        // Only the array itself is checked here; its elements go to getPropertyCore as they are.
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        return this.getPropertyCore(name, 28, null, null, types, null);
    }
    
    public MethodBaseInfo getPropertyByNameReturnTypeAndTypes(final String name, final TypeInfo2 returnType, final TypeInfo2[] types) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        // returnType may be null in this overload; only name and types are required.
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        return this.getPropertyCore(name, 28, null, returnType, types, null);
    }
    
    public MethodBaseInfo getPropertyByNameReturnTypeTypesModifiers(final String name, final TypeInfo2 returnType, final TypeInfo2[] types, final ParameterModifier[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        return this.getPropertyCore(name, 28, null, returnType, types, modifiers);
    }
    
    @Override
    public MethodBaseInfo getPropertyByNameFlagsBinder(final String name, final int bindingAttr, final ReflectionEmitter binder, final TypeInfo2 returnType, final TypeInfo2[] types, final ParameterModifier[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        return this.getPropertyCore(name, bindingAttr, binder, returnType, types, modifiers);
    }
    
    protected abstract MethodBaseInfo getPropertyCore(final String p0, final int p1, final ReflectionEmitter p2, final TypeInfo2 p3, final TypeInfo2[] p4, final ParameterModifier[] p5);
    
    @Override
    public abstract MethodBaseInfo[] getPropertiesCore(final int p0);
    
    public MethodBaseInfo[] getProperties() {
        return this.getPropertiesCore(28);
    }
    
    public TypeInfo2[] getNestedTypes() {
        return this.getNestedTypesCore(28);
    }
    
    public abstract TypeInfo2[] getNestedTypesCore(final int p0);
    
    public TypeInfo2 getInterface(final String name) {
        return this.getInterfaceCore(name, 28);
    }
    
    public MemberInfo2[] getMembers(final String name) {
        return this.getMembersByFilter(name, 28);
    }
    
    @Override
    public MemberInfo2[] getMembersByFilter(final String name, final int bindingAttr) {
        // The member-type mask is fixed, so callers choose only the binding flags.
        return this.getMembersCore(name, 191, bindingAttr);
    }
    
    public MemberInfo2[] getMembersCore(final String name, final int memberType, final int bindingAttr) {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }
    
    public MemberInfo2[] getDeclaredMembers() {
        return this.getDeclaredMembersCore(28);
    }
    
    @Override
    public abstract MemberInfo2[] getDeclaredMembersCore(final int p0);
    
    public Object invokeMember(final String name, final int invokeAttr, final ReflectionEmitter binder, final Object target, final Object[] args) {
        return this.invokeMemberWithModifiers(name, invokeAttr, binder, target, args, null, null, null);
    }
    
    public Object invokeMemberWithCulture(final String name, final int invokeAttr, final ReflectionEmitter binder, final Object target, final Object[] args, final CultureInfo2 culture) {
        return this.invokeMemberWithModifiers(name, invokeAttr, binder, target, args, null, culture, null);
    }
    
    @Override
    public abstract Object invokeMemberWithModifiers(final String p0, final int p1, final ReflectionEmitter p2, final Object p3, final Object[] p4, final ParameterModifier[] p5, final CultureInfo2 p6, final String[] p7);
    
    public MemberInfo2[] getMemberInfos() {
        throw new NotImplementedException();
    }
    
    public TypeInfo2[] getGenericParameterConstraints() {
        if (!this.isGenericParameter()) {
            throw new InvalidOperationException("Method may only be called on a Type for which Type.IsGenericParameter is true.");
        }
        throw new InvalidOperationException();
    }
    
    public TypeInfo2 makeGenericType(final TypeInfo2[] typeArguments) {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }
    
    public abstract TypeInfo2 getGenericTypeDefinition();
    
    public TypeInfo2[] getGenericArguments() {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }
    
    public TypeInfo2 getOptionalCustomModifiers() {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }
    
    public boolean isSubclassOfType(final TypeInfo2 type) {
        if (type == null) {
            throw new ArgumentNullException("type");
        }
        // Walks the getParentType chain upward, starting above this type, so a type is never its
        // own subclass. A null argument throws.
        for (TypeInfo2 parent = this.getParentType(); parent != null; parent = parent.getParentType()) {
            if (parent.isSameType(type)) {
                return true;
            }
        }
        // When the chain has no match, the result is still true for Object whenever this type is
        // not Object itself, even when the chain is empty.
        return type.isSameType(TypeCache.getType(Object.class)) && !type.isSameType(this);
    }
    
    public boolean isInstanceOf(final Object value) {
        // value must not be null; value.getClass() throws NullPointerException on null.
        final TypeInfo2 type = TypeCache.getType(value.getClass());
        if (this.isClass()) {
            // For class targets the check starts at the value's own type, so an exact match counts
            // as an instance.
            for (TypeInfo2 objType = type; objType != null; objType = objType.getParentType()) {
                if (objType.isSameType(this)) {
                    return true;
                }
            }
        }
        else if (this.isInterface()) {
            // For interface targets, membership is decided by finding a nested type with this
            // type's simple name on the value's type.
            return type.getNestedType(this.getName()) != null;
        }
        // Types that are neither class nor interface by these predicates never match.
        return false;
    }
    
    /**
     * A null argument returns false rather than throwing. The checks run from cheapest to
     * broadest, and the first match wins.
     */
    public boolean isAssignableFrom(final TypeInfo2 objType) {
        if (objType == null) {
            return false;
        }
        if (objType.isSameType(this)) {
            return true;
        }
        if (objType.isSubclassOfType(this)) {
            return true;
        }
        if (this.isInterface() && objType.getNestedType(this.getName()) != null) {
            return true;
        }
        if (objType.isGenericType() && this.isGenericType() && objType.getGenericTypeDefinition().isSameType(this.getGenericTypeDefinition()) && objType.getGenericParameterPosition() == this.getGenericParameterPosition()) {
            return true;
        }
        return false;
    }
    
    @Override
    public String toString() {
        return this.getFullName();
    }
    
    @Override
    public boolean equals(final Object obj) {
        // Equality is by wrapped native class, so two distinct TypeInfo2 instances over the same
        // Class are equal.
        return obj instanceof TypeInfo2 && this.isSameType((TypeInfo2)obj);
    }
    
    public boolean isSameType(final TypeInfo2 rhs) {
        // rhs must not be null; use areEqualTypes when either side may be null.
        return this.getNativeClass().equals(rhs.getNativeClass());
    }
    
    public static boolean areNotEqualTypes(final TypeInfo2 type1, final TypeInfo2 type2) {
        return !TypeInfo2.areEqualTypes(type1, type2);
    }
    
    public static boolean areEqualTypes(final TypeInfo2 type1, final TypeInfo2 type2) {
        // Two nulls are equal. One null and one non-null are not.
        if (type1 == type2) {
            return true;
        }
        if (type1 != null && type2 != null && type1.isSameType(type2)) {
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // When a canonical type other than this one exists, the hash comes from it.
        final TypeInfo2 type = this.getCanonicalType();
        if (type != this) {
            return type.hashCode();
        }
        return super.hashCode();
    }
    
    public static TypeInfo2 getTypeByNameWithCase(final String typeName, final boolean throwOnError, final boolean ignoreCase) {
        throw new NotImplementedException();
    }
    
    public static TypeInfo2 getTypeByNameExtended(final String typeName, final boolean throwOnError) {
        try {
            // First try the name as a plain Java class name, such as "java.lang.String".
            final Class clazz = Class.forName(typeName);
            return TypeCache.getType(clazz);
        }
        catch (final ClassNotFoundException ex) {
            // Retry with the part before the first comma, mapped from .NET names, or as a known array type
            try {
                // Only the text before the first comma is kept. Example: "System.Int32, X" becomes
                // "System.Int32", which maps to "java.lang.Integer".
                final String name = mapSystemTypeName(StringUtils.split(typeName, ',')[0]);
                final ArrayHolder<Class> clazzArrayHolder = new ArrayHolder<Class>(null);
                Class clazz2;
                // Class.forName does not accept source-style names like "int[]", so known array
                // names are looked up in a table first. Other "[]" names go to Class.forName, and
                // a miss there ends in the catch below.
                if (StringUtils.endsWith(name, "[]")) {
                    if (!tryResolveArrayType(name, clazzArrayHolder)) {
                        clazz2 = Class.forName(name);
                    }
                    else {
                        clazz2 = (Class) clazzArrayHolder.value;
                    }
                }
                else {
                    clazz2 = Class.forName(name);
                }
                return TypeCache.getType(clazz2);
            }
            catch (final ClassNotFoundException ex2) {
                // A miss on both attempts throws TypeLoadException with the original name when
                // throwOnError is set, and returns null otherwise.
                if (throwOnError) {
                    throw new TypeLoadException(StringUtils.format("Type \'{0}\' is not found", new Object[]{typeName}));
                }
                return null;
            }
        }
    }
    
    /**
     * Returns true and stores the array class in the holder on a match. On no match it returns
     * false and leaves the holder unchanged.
     */
    private static boolean tryResolveArrayType(final String name, final ArrayHolder<Class> clazz) {
        boolean result = true;
        // Comparisons ignore case, so "BYTE[]" also matches this branch.
        if (StringUtils.equalsIgnoreCase(name, "byte[]")) {
            clazz.value = byte[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "Byte[]")) {
            clazz.value = Byte[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "boolean[]")) {
            clazz.value = boolean[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "Boolean[]")) {
            clazz.value = Boolean[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "char[]")) {
            clazz.value = char[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "Character[]")) {
            clazz.value = Character[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "short[]")) {
            clazz.value = short[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "Short[]")) {
            clazz.value = Short[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "int[]")) {
            clazz.value = int[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "Integer[]")) {
            clazz.value = Integer[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "long[]")) {
            clazz.value = long[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "Long[]")) {
            clazz.value = Long[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "float[]")) {
            clazz.value = float[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "Float[]")) {
            clazz.value = Float[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "double[]")) {
            clazz.value = double[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "Double[]")) {
            clazz.value = Double[].class;
        }
        else if (StringUtils.equalsIgnoreCase(name, "Object[]")) {
            clazz.value = Object[].class;
        }
        else {
            result = false;
        }
        return result;
    }
    
    // Maps .NET system type names to their Java counterparts
    private static String mapSystemTypeName(final String systemTypeName) {
        // Matching is exact and case-sensitive. The specific names must come before the generic
        // "System." prefix rule, or they would get the prefix too.
        if (systemTypeName.equals("System.String")) {
            return "java.lang.String";
        }
        if (systemTypeName.equals("System.Boolean")) {
            return "java.lang.Boolean";
        }
        // Signed and unsigned bytes both map to java.lang.Byte.
        if (systemTypeName.equals("System.Byte") || systemTypeName.equals("System.SByte")) {
            return "java.lang.Byte";
        }
        if (systemTypeName.equals("System.Char")) {
            return "java.lang.Character";
        }
        if (systemTypeName.equals("System.Double")) {
            return "java.lang.Double";
        }
        if (systemTypeName.equals("System.Single")) {
            return "java.lang.Float";
        }
        if (systemTypeName.equals("System.Int32")) {
            return "java.lang.Integer";
        }
        if (systemTypeName.equals("System.Int64")) {
            return "java.lang.Long";
        }
        if (systemTypeName.equals("System.Int16")) {
            return "java.lang.Short";
        }
        if (systemTypeName.equals("System.Object")) {
            return "java.lang.Object";
        }
        // Any other "System." name gets a fixed package prefix and keeps its full name. Names
        // without "System." pass through unchanged.
        if (systemTypeName.startsWith("System.")) {
            return "com.aspose.tmp.ms." + systemTypeName;
        }
        return systemTypeName;
    }
    
    public static TypeInfo2 getType(final String typeName) {
        // Never throws for an unknown name; it returns null instead.
        return getTypeByNameExtended(typeName, false);
    }
    
    public static TypeInfo2 getTypeReflectionOnly(final String typeName, final boolean throwOnError, final boolean ignoreCase) {
        throw new NotImplementedException();
    }
    
    public static TypeInfo2 getTypeByNameAssembly(final String assemblyName) {
        throw new NotImplementedException();
    }
    
    public static TypeInfo2 getTypeByNameCore(final String name, final boolean throwOnError) {
        throw new NotImplementedException();
    }
    
    public static TypeInfo2 getTypeByNameAndAssembly(final String name, final String assemblyString) {
        throw new NotImplementedException();
    }
    
    public static TypeInfo2 getTypeByNameAndAssemblyFlag(final String name, final String assemblyString, final boolean throwOnError) {
        throw new NotImplementedException();
    }
    
    public static TypeInfo2 getTypeFromHandle(final Guid2 guid) {
        throw new NotImplementedException();
    }
    
    public static TypeInfo2 getTypeFromHandleOrThrow(final Guid2 guid, final boolean throwOnError) {
        throw new NotImplementedException();
    }
    
    public static TypeInfo2 getTypeFromHandleAndName(final Guid2 guid, final String s) {
        throw new NotImplementedException();
    }
    
    public static TypeInfo2 getTypeFromHandleNameFlag(final Guid2 guid, final String name, final boolean b) {
        throw new NotImplementedException();
    }
    
    public static int getTypeCodeOf(final TypeInfo2 type) {
        // A null type yields 0, which getTypeCode itself never returns.
        if (type == null) {
            return 0;
        }
        return type.getTypeCode();
    }
    
    int getTypeCode() {
        final Class clazz = this.getNativeClass();
        // Boxed and primitive classes map to the same code. Example: Integer.class and int.class
        // both give 9.
        if (clazz.equals(Boolean.class) || clazz.equals(Boolean.TYPE)) {
            return 3;
        }
        if (clazz.equals(Character.class) || clazz.equals(Character.TYPE)) {
            return 4;
        }
        if (clazz.equals(Byte.class) || clazz.equals(Byte.TYPE)) {
            return 6;
        }
        if (clazz.equals(Short.class) || clazz.equals(Short.TYPE)) {
            return 7;
        }
        if (clazz.equals(Integer.class) || clazz.equals(Integer.TYPE)) {
            return 9;
        }
        if (clazz.equals(UInt64.class)) {
            return 12;
        }
        if (clazz.equals(Long.class) || clazz.equals(Long.TYPE)) {
            return 11;
        }
        if (clazz.equals(DecimalNumber.class)) {
            return 15;
        }
        if (clazz.equals(Double.class) || clazz.equals(Double.TYPE)) {
            return 14;
        }
        if (clazz.equals(Float.class) || clazz.equals(Float.TYPE)) {
            return 13;
        }
        if (clazz.equals(DateTimeValue.class)) {
            return 16;
        }
        if (clazz.equals(String.class)) {
            return 18;
        }
        // Every class not listed, arrays included, falls back to 1.
        return 1;
    }
    
    public static TypeInfo2[] toTypeArray(final Object[] values) {
        if (values == null) {
            // A null array throws with the name "args". A null element throws with no name. An
            // empty array yields an empty result.
            throw new ArgumentNullException("args");
        }
        final TypeInfo2[] types = new TypeInfo2[values.length];
        for (int i = 0; i < types.length; ++i) {
            if (values[i] == null) {
                throw new ArgumentNullException();
            }
            types[i] = TypeCache.getType(values[i].getClass());
        }
        return types;
    }
    
    public void setBaseType(final TypeInfo2 typeNativeValueType) {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }
    
    public static ReflectionEmitter getDefaultBinder() {
        // Created on first call and reused afterwards.
        if (TypeInfo2.binder == null) {
            TypeInfo2.binder = new DefaultEmitter();
        }
        return TypeInfo2.binder;
    }
    
    public TypeInfo2[] getInterfacesFiltered(final TypeInvoker filter, final Object filterCriteria) {
        // Only the filter is required. filterCriteria is passed to it unchecked.
        if (filter == null) {
            throw new ArgumentNullException("filter");
        }
        final TypeInfo2[] interfaces = this.getInterfaces();
        int n = 0;
        final TypeInfo2[] temp = new TypeInfo2[interfaces.length];
        for (int i = 0; i < interfaces.length; ++i) {
            if (filter.invoke(interfaces[i], filterCriteria)) {
                temp[n++] = interfaces[i];
            }
        }
        // If every interface matches, the array from getInterfaces() is returned as is. Otherwise
        // a new, shorter array is built. Example: 3 interfaces with 2 matches give a new array of
        // length 2.
        if (n == interfaces.length) {
            return interfaces;
        }
        final TypeInfo2[] ret = new TypeInfo2[n];
        System.arraycopy(temp, 0, ret, 0, n);
        return ret;
    }
    
    /**
     * Each bit of memberType adds one kind: 0x8 methods, 0x1 constructors, 0x4 fields, 0x10
     * properties, 0x2 events, 0x80 nested types. Results keep that order, and a null filter
     * accepts every member. Example: memberType 0x9 returns the methods followed by the
     * constructors.
     */
    public MemberInfo2[] getMembersFiltered(final int memberType, final int bindingAttr, final MethodInvoker filter, final Object filterCriteria) {
        int num = 0;
        final ObjectList list = new ObjectList();
        if ((memberType & 0x8) != 0x0) {
            final MethodInfo3[] methods = this.getMethodsCore(bindingAttr);
            for (int i = 0; i < methods.length; ++i) {
                if (filter == null || filter.invoke(methods[i], filterCriteria)) {
                    list.addItem(methods[i]);
                }
            }
        }
        if ((memberType & 0x1) != 0x0) {
            final Invoker[] constructors = this.getConstructorsCore(bindingAttr);
            for (int i = 0; i < constructors.length; ++i) {
                if (filter == null || filter.invoke(constructors[i], filterCriteria)) {
                    list.addItem(constructors[i]);
                }
            }
        }
        if ((memberType & 0x4) != 0x0) {
            final FieldInfo2[] fields = this.getFieldsCore(bindingAttr);
            for (int i = 0; i < fields.length; ++i) {
                if (filter == null || filter.invoke(fields[i], filterCriteria)) {
                    list.addItem(fields[i]);
                }
            }
        }
        if ((memberType & 0x10) != 0x0) {
            final MethodBaseInfo[] properties = this.getPropertiesCore(bindingAttr);
            for (int i = 0; i < properties.length; ++i) {
                if (filter == null || filter.invoke(properties[i], filterCriteria)) {
                    list.addItem(properties[i]);
                }
            }
        }
        if ((memberType & 0x2) != 0x0) {
            final MethodBase[] events = this.getEvents();
            for (int i = 0; i < events.length; ++i) {
                if (filter == null || filter.invoke(events[i], filterCriteria)) {
                    list.addItem(events[i]);
                }
            }
        }
        if ((memberType & 0x80) != 0x0) {
            final TypeInfo2[] nestedTypes = this.getNestedTypesCore(bindingAttr);
            for (int i = 0; i < nestedTypes.length; ++i) {
                if (filter == null || filter.invoke(nestedTypes[i], filterCriteria)) {
                    list.addItem(nestedTypes[i]);
                }
            }
        }
        return (MemberInfo2[])list.toArray(new MemberInfo2[0]);
    }
    
    static {
        // These wrappers are built in this static block, so the value-type and Object checks above
        // rely on TypeHelper.fromClass working during class initialization.
        attributeType = TypeCache.getType(CloneableObject.class);
        ruleType = TypeCache.getType(EnumBase.class);
        objectType = TypeHelper.fromClass(Object.class);
        classType = TypeHelper.fromClass(Class.class);
    }
}
