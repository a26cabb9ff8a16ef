/*
 * Describes a type at runtime in the style of a managed type system, with each instance backed by
 * a Java Class. Subclasses supply the native class, the attribute bits and the core lookups for
 * constructors, methods, properties, fields, events, nested types and interfaces. The public
 * overloads here check their arguments and then forward to those cores, adding fixed default flags
 * and calling conventions. The predicates read the integer from computeAttributes through bit
 * masks, while equality and assignability compare the underlying Java classes. Static helpers
 * resolve types from name strings, compute numeric type codes and lazily create one shared default
 * binder.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.TypeLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.reflection.BoolArray;
import com.belvovio.editor.internal.c.a.i.internal.reflection.ConstructorBase;
import com.belvovio.editor.internal.c.a.i.internal.reflection.DefaultMemberFactory;
import com.belvovio.editor.internal.c.a.i.internal.reflection.EventInfo;
import com.belvovio.editor.internal.c.a.i.internal.reflection.FieldInfo2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.MemberFactory;
import com.belvovio.editor.internal.c.a.i.internal.reflection.MemberFilter;
import com.belvovio.editor.internal.c.a.i.internal.reflection.MemberInfo2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.IReflect;
import com.belvovio.editor.internal.c.a.i.internal.reflection.MethodBase;
import com.belvovio.editor.internal.c.a.i.internal.reflection.MethodInfo2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.PropertyInfo;
import com.belvovio.editor.internal.c.a.i.internal.reflection.ResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.reflection.TypeFilter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

@SerializableAttribute
public abstract class ManagedType extends MemberInfo2
        implements IReflect {
    public static Object cachedObject;
    public static char nameSeparator = '.';
    /**
     * Shared zero-length array used as the argument list when looking up a parameterless
     * constructor. Its length is zero, so sharing it between callers cannot expose changed
     * contents.
     */
    public static ManagedType[] emptyTypes = new ManagedType[0];
    /**
     * isSerializable compares against this through equals, which matches by native class.
     */
    public static final Object objectType = AttributeType.fromClass(Object.class);
    public static final Object classType = AttributeType.fromClass(Class.class);

    /**
     * Ancestor marker that computeValueType looks for in a type's chain. Reaching this class, or
     * the enum marker below, makes a type count as a value type.
     */
    private static final ManagedType valueTypeMarker = AttributeType.fromClass(CloneableType.class);
    private static final ManagedType enumType = AttributeType.fromClass(com.belvovio.editor.internal.c.a.i.system.Enum.class);
    /**
     * Created on the first call to getDefaultBinder and returned by every later call.
     */
    private static MemberFactory defaultBinder;

    protected ManagedType() {
    }

    public abstract Class getNativeClass();

    public abstract ResourceLoader getAssembly();

    public abstract String getName18();

    public abstract String getNamespace();

    /**
     * Recomputed on every call, so each is* predicate below triggers a fresh computeAttributes
     * call.
     */
    public int getAttributes() {
        return computeAttributes();
    }

    protected abstract int computeAttributes();

    @Override
    public int getMemberType() {
        return 0x20;
    }

    @Override
    public ManagedType getDeclaringType() {
        // Returns the instance itself rather than an enclosing type, so hasBaseType returns true
        // unless a subclass overrides this method.
        return this;
    }

    public MethodBase getGenericDeclaration() {
        return null;
    }

    @Override
    public ManagedType getReflectedType2() {
        return this;
    }

    public String getQualifiedName() {
        // Joins the name and the assembly's format name with ", "; for example, name "Foo" and
        // assembly format "Lib" give "Foo, Lib". getAssembly must not return null here.
        return StringHelper.format("{0}, {1}", new Object[]{getName18(), getAssembly().getFormatName()});
    }

    public abstract ManagedType getDeclaringType2();

    public ConstructorBase getDefaultConstructor() {
        // Asks the core constructor lookup for a match with no arguments by passing the shared
        // empty array, flag 56, calling convention 3, and no binder or modifiers.
        return createConstructor(56, null, 3, emptyTypes, null);
    }

    public boolean hasBaseType() {
        return getDeclaringType() != null;
    }

    public int getIndex() {
        throw new NotImplementedException();
    }

    /**
     * For a nested public type, walks outward through getDeclaringType and requires every
     * enclosing type to be public or nested public. Any other enclosing type ends the walk with
     * false. A type that is not nested public falls through to isPublic.
     */
    public boolean isPublicNestedChain() {
        if (isNestedPublic()) {
            ManagedType t = getDeclaringType();
            while (t != null) {
                if (t.isPublic() || t.isNestedPublic()) {
                    t = t.getDeclaringType();
                } else {
                    return false;
                }
            }
            return true;
        }
        return isPublic();
    }

    public boolean isNotPublic() {
        // The low three attribute bits hold one visibility value from 0 to 7, and these eight
        // predicates each test one value, so exactly one of them is true. For example, attributes
        // 0x102 give 0x102 & 7 = 2, and only isNestedPublic is true.
        return (getAttributes() & 7) == 0;
    }

    public boolean isPublic() {
        return (getAttributes() & 7) == 1;
    }

    public boolean isNestedPublic() {
        return (getAttributes() & 7) == 2;
    }

    public boolean isNestedPrivate() {
        return (getAttributes() & 7) == 3;
    }

    public boolean isNestedFamily() {
        return (getAttributes() & 7) == 4;
    }

    public boolean isNestedAssembly() {
        return (getAttributes() & 7) == 5;
    }

    public boolean isNestedFamilyAndAssembly() {
        return (getAttributes() & 7) == 6;
    }

    public boolean isNestedFamilyOrAssembly() {
        return (getAttributes() & 7) == 7;
    }

    public boolean isAutoLayout() {
        // Bits 0x18 select the layout: 0 is auto, 8 is sequential and 16 is explicit. The value 24
        // matches none of the three layout predicates.
        return (getAttributes() & 0x18) == 0;
    }

    public boolean isSequentialLayout() {
        return (getAttributes() & 0x18) == 8;
    }

    public boolean isExplicitLayout() {
        return (getAttributes() & 0x18) == 16;
    }

    public boolean isClass() {
        // Needs bit 0x20 clear and also not a value type. Because isValueType can walk the type's
        // ancestor chain, this check costs more than isInterface.
        return (getAttributes() & 0x20) == 0 
                && !isValueType();
    }

    public boolean isInterface() {
        return (getAttributes() & 0x20) == 0x20;
    }

    public boolean isValueType() {
        return computeValueType();
    }

    protected boolean computeValueType() {
        // True when the type is a proper descendant of either marker, with the markers themselves
        // excluded, or when it is primitive-like. For example, for a subclass of the enum marker,
        // type != enumType holds and isAssignableFrom(enumType) finds the marker in its chain, so
        // the result is true.
        ManagedType type = this;
        type.getNativeClass();
        return (type != valueTypeMarker && type != enumType
                && (isAssignableFrom(valueTypeMarker)
                || isAssignableFrom(enumType))) 
                || isPrimitiveLike();
    }

    public boolean isRuntimeSpecial() {
        // The predicates from here down to hasExtendedFlag each test a single bit, 0x80, 0x100,
        // 0x400 or 0x1000, and are true when that bit is set.
        return (getAttributes() & 0x80) != 0;
    }

    public boolean isAbstract() {
        return (getAttributes() & 0x100) != 0;
    }

    public boolean isEnum() {
        // Looks for the enum marker in this type's ancestor chain through isAssignableFrom. Unlike
        // computeValueType, it does not exclude the marker itself.
        return isAssignableFrom(enumType);
    }

    public boolean isSpecialName() {
        throw new NotImplementedException();
    }

    public boolean hasImportFlag() {
        return (getAttributes() & 0x400) != 0;
    }

    public boolean hasExtendedFlag() {
        return (getAttributes() & 0x1000) != 0;
    }

    public boolean isSerializable() {
        // The object type counts as serializable without any attribute lookup. Every other type
        // needs at least one SerializableAttribute returned by getCustomAttributesOfType with the
        // false argument shown.
        if (this.equals(objectType)) {
            return true;
        }
        return getCustomAttributesOfType(AttributeType.fromClass(SerializableAttribute.class), false).length != 0;
    }

    public boolean isAnsiClass() {
        // Bits 0x30000 select the string format: 0 is ansi, 0x10000 is unicode and 0x20000 is
        // auto. The value 0x30000 matches none of the three.
        return (getAttributes() & 0x30000) == 0;
    }

    public boolean isUnicodeClass() {
        return (getAttributes() & 0x30000) == 0x10000;
    }

    public boolean isAutoClass() {
        return (getAttributes() & 0x30000) == 0x20000;
    }

    public boolean isGeneric() {
        return computeGeneric();
    }

    protected abstract boolean computeGeneric();

    public boolean isGenericTypeDefinition() {
        return false;
    }

    public boolean isByRef() {
        return false;
    }

    public boolean isGenericParameter() {
        return false;
    }

    public int getGenericParameterPosition() {
        throw new NotImplementedException();
    }

    public boolean isUnmanagedPointer() {
        return isGenericTypeDefinition();
    }

    public boolean isReferenceType() {
        // The exact negation of isValueType, so primitive-like types and descendants of either
        // marker are never reference types.
        return !isValueType();
    }

    public boolean isComObject() {
        return false;
    }

    public boolean isPrimitiveLike() {
        return computePrimitive();
    }

    protected abstract boolean computePrimitive();

    public boolean isPointer() {
        return false;
    }

    public boolean isNullable() {
        return computeNullable();
    }

    protected abstract boolean computeNullable();

    public boolean isByRefLike() {
        throw new NotImplementedException();
    }

    public boolean isSzArray() {
        throw new NotImplementedException();
    }

    @Override
    public abstract ManagedType getReflectedType();

    /**
     * From here to makeArrayType these throw NotSupportedException unless a subclass overrides
     * them.
     */
    public ManagedType getElementType() {
        throw new NotSupportedException();
    }

    public ManagedType getArrayType() {
        throw new NotSupportedException();
    }

    public ManagedType getPointerType() {
        throw new NotSupportedException();
    }

    public ManagedType makeArrayType(int rank) {
        throw new NotSupportedException();
    }

    public int getArrayRank() {
        // isCompatibleWith calls this on both types when both are generic. A subclass whose
        // computeGeneric can return true must therefore override it, or that branch throws.
        throw new InvalidOperationException("Derived classes must provide an implementation.");
    }

    /**
     * Uses flag 20 and calling convention 3, the same flag that getConstructors uses.
     */
    public ConstructorBase getConstructor(ManagedType[] types) {
        return getConstructor(20, null, types, null);
    }

    public ConstructorBase getConstructor(int bindingAttr,
            MemberFactory binder, ManagedType[] types,
            BoolArray[] modifiers) {
        // A null array and a null element both throw ArgumentNullException naming "types". An
        // empty array passes the check and asks for a constructor with no parameters.
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return getConstructorInfo(bindingAttr, binder, 
                3, types, modifiers);
    }

    /**
     * Same validation as getConstructor, but the caller's calling convention replaces the fixed 3.
     */
    public ConstructorBase createConstructor(int bindingAttr,
            MemberFactory binder,
            int callingConvention, ManagedType[] types,
            BoolArray[] modifiers) {
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return getConstructorInfo(bindingAttr, binder, callingConvention, types, modifiers);
    }

    /**
     * Core constructor lookup. Every path in this class reaches it only after validation, so types
     * is always a non-null array with no null entries.
     */
    protected abstract ConstructorBase getConstructorInfo(int bindingAttr,
            MemberFactory binder, int callingConvention, ManagedType[] types,
            BoolArray[] modifiers);

    /**
     * Uses the default flag 20, the same one the single-argument getConstructor uses.
     */
    public ConstructorBase[] getConstructors() {
        return fetchConstructors(20);
    }

    public abstract ConstructorBase[] fetchConstructors(int bindingAttr);

    /**
     * Passes null for types and modifiers, unlike the typed overloads, which reject a null types
     * array. The core getMethod must therefore accept null types.
     */
    public MethodInfo2 getMethod(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return getMethod(name, 28, null, 
                3, 
                null, null);
    }

    @Override
    public MethodInfo2 findMethodByName(String name, int bindingAttr) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return getMethod(name, bindingAttr, null, 3, null, null);
    }

    /**
     * Rejects a null name, a null array or any null element before searching with the default flag
     * 28 and calling convention 3.
     */
    public MethodInfo2 getMethodWithTypes(String name, ManagedType[] types) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return getMethod(name, 28,
                null, 3, 
                types, null);
    }

    /**
     * Same checks as getMethodWithTypes; the modifiers array is passed through unchecked and may
     * be null.
     */
    public MethodInfo2 getMethodWithTypesAndModifiers(String name,
            ManagedType[] types, BoolArray[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return getMethod(name, 28,
                null, 3, 
                types, modifiers);
    }

    /**
     * Validates name and types and then fixes the calling convention at 3, keeping the caller's
     * flags, binder and modifiers.
     */
    @Override
    public MethodInfo2 findMethod(String name, int bindingAttr,
            MemberFactory binder, ManagedType[] types,
            BoolArray[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return getMethod(name, bindingAttr, binder, 
                3, types, 
                modifiers);
    }

    /**
     * The only method overload here that lets the caller choose the calling convention; the
     * validation matches findMethod.
     */
    public MethodInfo2 createMethod(String name, int bindingAttr,
            MemberFactory binder, int callingConvention,
            ManagedType[] types, BoolArray[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return getMethod(name, bindingAttr, binder, callingConvention, types, modifiers);
    }

    /**
     * Core method lookup. It receives null types only from getMethod(name) and findMethodByName;
     * every other caller guarantees a non-null array without null entries.
     */
    protected abstract MethodInfo2 getMethod(String name, int bindingAttr, 
            MemberFactory binder, int callingConvention, 
            ManagedType[] types, BoolArray[] modifiers);

    /**
     * The parameterless collection getters getMethods, getFields, getEvents, getProperties,
     * getInterfaces and getMembers all use the same default flag 28.
     */
    public MethodInfo2[] getMethods() {
        return  getMethods(28);
    }

    @Override
    public abstract MethodInfo2[] getMethods(int bindingAttr);

    @Override
    public abstract FieldInfo2 findField(String name, int bindingAttr);

    public FieldInfo2 getFieldByName(String name) {
        // Does not check name for null itself; that is left to findField.
        return  findField(name, 28);
    }

    public FieldInfo2[] getFields() {
        return  getFields(28);
    }

    @Override
    public abstract FieldInfo2[] getFields(int bindingAttr);

    public ManagedType getNestedType(String name) {
        // Searches case-sensitively, since ignoreCase is false. isInstanceOf and isCompatibleWith
        // also use it to test for an interface by name.
        return findNestedType(name, false);
    }

    public abstract ManagedType findNestedType(String name, boolean ignoreCase);

    public abstract ManagedType[] getNestedTypes();

    public EventInfo getEvent(String name) {
        return getEventWithFlags(name, 28);
    }

    public abstract EventInfo getEventWithFlags(String name,
            int bindingAttr);

    public EventInfo[] getEvents() {
        return  fetchEvents(28);
    }

    public abstract EventInfo[] fetchEvents(int bindingAttr);

    /**
     * Passes null for the return type, the index types and the modifiers, so the core property
     * lookup must accept all three as null.
     */
    public PropertyInfo getProperty(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return  createProperty(name, 28, 
                null, null, null, null);
    }

    @Override
    public PropertyInfo findProperty(String name, int bindingAttr) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return  createProperty(name, bindingAttr, null, null, null, null);
    }

    /**
     * The return type is required here, while getPropertyWithReturnAndIndexTypes lets a null
     * return type through to the core lookup.
     */
    public PropertyInfo getPropertyWithReturnType(String name, 
            ManagedType returnType) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (returnType == null) {
            throw new ArgumentNullException("returnType");
        }
        return  createProperty(name, 28, 
                null, returnType, null, null);
    }

    /**
     * The array itself must be non-null, but unlike the method and constructor overloads, its
     * elements are not checked for null.
     */
    public PropertyInfo getPropertyWithIndexTypes(String name,
            ManagedType[] types) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        return  createProperty(name, 28, 
                null, null, types, null);
    }

    public PropertyInfo getPropertyWithReturnAndIndexTypes(String name, 
            ManagedType returnType, ManagedType[] types) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        return  createProperty(name, 28, 
                null, returnType, types, null);
    }

    /**
     * Same checks as getPropertyWithReturnAndIndexTypes; the modifiers array is passed through
     * unchecked.
     */
    public PropertyInfo getPropertyWithModifiers(String name,
            ManagedType returnType, ManagedType[] types, BoolArray[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        return  createProperty(name, 28, 
                null, returnType, types, modifiers);
    }

    @Override
    public PropertyInfo findPropertyFull(String name, int bindingAttr,
            MemberFactory binder, ManagedType returnType,
            ManagedType[] types, BoolArray[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        return  createProperty(name, bindingAttr, binder, returnType, types, modifiers);
    }

    /**
     * Core property lookup. It gets null types only from getProperty, findProperty and
     * getPropertyWithReturnType.
     */
    protected abstract PropertyInfo createProperty(String name, int bindingAttr,
            MemberFactory binder, ManagedType returnType, ManagedType[] types,
            BoolArray[] modifiers);

    @Override
    public abstract PropertyInfo[] getProperties(int bindingAttr);

    public PropertyInfo[] getProperties() {
        return  getProperties(28);
    }

    public ManagedType[] getInterfaces() {
        return  fetchInterfaces(28);
    }

    public abstract ManagedType[] fetchInterfaces(int bindingAttr);

    /**
     * Passes the same default value 28 into the int parameter of findInterface.
     */
    public ManagedType getInterface(String name) {
        return  findInterface(name, 28);
    }

    public abstract ManagedType findInterface(String name, int ignoreCase);

    public MemberInfo2[] getMembers(String name) {
        return  findMembers(name, 28);
    }

    @Override
    public MemberInfo2[] findMembers(String name, int bindingAttr) {
        // Forwards with the fixed member-type mask 191. The base findMembersFiltered throws, so
        // name-based member lookup only works when a subclass overrides it.
        return findMembersFiltered(name,
                191,
                bindingAttr);
    }

    public MemberInfo2[] findMembersFiltered(String name,
            int memberType, 
            int bindingAttr) {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }

    public MemberInfo2[] getDefaultMembers() {
        // Calls the abstract flag-only findMembers with the default flag 28.
        return  findMembers(28);
    }

    @Override
    public abstract MemberInfo2[] findMembers(int bindingAttr);

    public MemberInfo2[] getAllMembers() {
        throw new NotImplementedException();
    }

    public Object invokeMember(String name, int invokeAttr, MemberFactory binder, 
            Object target, Object[] args) {
        // The shorter invoke overloads fill modifiers, culture and named parameters with null;
        // this one also passes a null culture.
        return  invokeMember(name, invokeAttr, binder, target, args, null, null, null);
    }

    public Object invokeMemberWithBinder(String name, int invokeAttr,
            MemberFactory binder, Object target, Object[] args,
            CultureInfo2 culture) {
        return  invokeMember(name, invokeAttr, binder, target, 
                args, null, culture, null);
    }

    @Override
    public abstract Object invokeMember(String name, int invokeAttr, MemberFactory binder, 
            Object target, Object[] args, BoolArray[] modifiers, 
            CultureInfo2 culture, String[] namedParameters);

    public MemberInfo2[] getGenericParameters() {
        throw new NotImplementedException();
    }

    public ManagedType[] getGenericParameters2() {
        // Throws InvalidOperationException in both branches. Only the message differs: the
        // descriptive one is used when the type is not a generic parameter.
        if (!isGenericParameter()) {
            throw new InvalidOperationException(
                    "Method may only be called on a Type for which Type.IsGenericParameter is true.");
        }
        throw new InvalidOperationException();
    }

    public ManagedType makeGenericType(ManagedType[] typeArgs) {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }

    public abstract ManagedType getUnderlyingType();

    public ManagedType[] getGenericTypeArguments() {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }

    public ManagedType getGenericTypeDefinition() {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }

    /**
     * Starts at this type's getDeclaringType2 rather than at the type itself and compares by
     * native class. For a chain C → B → A, C.isAssignableFrom(A) is true and C.isAssignableFrom(C)
     * is false. The last clause returns true for the Object type whenever this type is not Object,
     * even if Object is absent from the chain.
     */
    public boolean isAssignableFrom(ManagedType type) {
        if (type == null) {
            throw new ArgumentNullException("type");
        }
        ManagedType _this = getDeclaringType2();
        while (_this != null) {
            if (_this.isSameClass(type)) {
                return true;
            }
            _this = _this.getDeclaringType2();
        }
        return type.isSameClass(AttributeType.fromClass(Object.class)) 
                && !type.isSameClass(this);
    }

    /**
     * obj must be non-null, because obj.getClass() is called first. For a class target, it walks
     * the object's runtime type, including that type itself, through getDeclaringType2. For an
     * interface target, it succeeds when the runtime type has a nested type with this type's name.
     * Any other target returns false.
     */
    public boolean isInstanceOf(Object obj) {
        ManagedType type = AttributeType.fromClass(obj.getClass());
        if (isClass()) {
            while (type != null) {
                if (type.isSameClass(this)) {
                    return true;
                }
                type = type.getDeclaringType2();
            }
        } else if (isInterface()) {
            return type.getNestedType(getName()) != null;
        }
        return false;
    }

    /**
     * Tries the checks in order and returns true at the first match: same class, then
     * other.isAssignableFrom(this), then an interface found by name among other's nested types,
     * and finally two generic types with the same underlying class and equal array rank.
     */
    public boolean isCompatibleWith(ManagedType other) {
        if (other == null) {
            return false;
        }
        if (other.isSameClass(this)) {
            return true;
        }
        if (other.isAssignableFrom(this)) {
            return true;
        }
        if (isInterface() && other.getNestedType(getName()) != null) {
            return true;
        }
        if (other.isGeneric() && isGeneric()
                && other.getUnderlyingType().isSameClass(getUnderlyingType())
                && other.getArrayRank() == getArrayRank()) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return getName18();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on the native class, so two distinct descriptor objects for the
        // same Java class are equal.
        return (obj instanceof ManagedType) && isSameClass((ManagedType) obj);
    }

    public boolean isSameClass(ManagedType other) {
        // other must not be null, because its getNativeClass is called directly.
        return this.getNativeClass().equals(other.getNativeClass());
    }

    public static boolean notEquals(ManagedType t1, ManagedType t2) {
        return !areEqual(t1, t2);
    }

    /**
     * A null-safe form of isSameClass: two nulls are equal, and a single null is unequal to
     * anything.
     */
    public static boolean areEqual(ManagedType t1, ManagedType t2) {
        if (t1 == t2) {
            return true;
        }
        if (t1 == null || t2 == null) {
            return false;
        }
        return t1.isSameClass(t2);
    }

    @Override
    public int hashCode() {
        // Delegates to the reflected type when that is a different object; otherwise it uses the
        // inherited hashCode.
        ManagedType t = getReflectedType();
        if (t != this) {
            return t.hashCode();
        }
        return super.hashCode();
    }

    public static ManagedType lookupType(String typeName, boolean throwOnError,
                                         boolean ignoreCase) {
        throw new NotImplementedException();
    }

    /**
     * First tries the name exactly as given. On failure it keeps only the text before the first
     * comma, maps system names and resolves source-style array names. For example, "System.Int32,
     * mscorlib" fails the first lookup, is cut to "System.Int32" and becomes java.lang.Integer.
     * "int[]" passes through the mapping unchanged and is resolved by the array table.
     */
    public static ManagedType loadType(String typeName, boolean throwOnError) {
        try {
            return AttributeType.fromClass(Class.forName(typeName));
        } catch (ClassNotFoundException ex) {
            try {
                String mappedName = mapDotNetName(StringHelper.split(typeName, ',')[0]);
                ValueHolder<Class> res = new ValueHolder<Class>(null);
                Class type;
                // Class.forName does not accept source-style names such as "int[]", so names
                // ending in "[]" are matched against the table first. Only names that are not in
                // the table go to Class.forName.
                if (StringHelper.endsWith(mappedName, "[]")) {
                    if (!resolvePrimitiveArray(mappedName, res)) {
                        type = Class.forName(mappedName);
                    } else {
                        type = res.value;
                    }
                } else {
                    type = Class.forName(mappedName);
                }
                return AttributeType.fromClass(type);
            } catch (ClassNotFoundException ex2) {
                // When the second attempt also fails, the method throws TypeLoadException with the
                // original full name if throwOnError is set, and otherwise returns null.
                if (throwOnError) {
                    throw new TypeLoadException(
                            StringHelper.format("Type '{0}' is not found", new Object[]{typeName}));
                }
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive matches for the eight primitive array types, their wrapper arrays and
     * Object[]. On a match it sets result.value and returns true; otherwise it leaves result
     * untouched and returns false.
     */
    private static boolean resolvePrimitiveArray(String type, ValueHolder<Class> result) {
        boolean res = true;
        if (StringHelper.stringEquals(type, "byte[]")) {
            result.value = byte[].class;
        } else if (StringHelper.stringEquals(type, "Byte[]")) {
            result.value = Byte[].class;
        } else if (StringHelper.stringEquals(type, "boolean[]")) {
            result.value = boolean[].class;
        } else if (StringHelper.stringEquals(type, "Boolean[]")) {
            result.value = Boolean[].class;
        } else if (StringHelper.stringEquals(type, "char[]")) {
            result.value = char[].class;
        } else if (StringHelper.stringEquals(type, "Character[]")) {
            result.value = Character[].class;
        } else if (StringHelper.stringEquals(type, "short[]")) {
            result.value = short[].class;
        } else if (StringHelper.stringEquals(type, "Short[]")) {
            result.value = Short[].class;
        } else if (StringHelper.stringEquals(type, "int[]")) {
            result.value = int[].class;
        } else if (StringHelper.stringEquals(type, "Integer[]")) {
            result.value = Integer[].class;
        } else if (StringHelper.stringEquals(type, "long[]")) {
            result.value = long[].class;
        } else if (StringHelper.stringEquals(type, "Long[]")) {
            result.value = Long[].class;
        } else if (StringHelper.stringEquals(type, "float[]")) {
            result.value = float[].class;
        } else if (StringHelper.stringEquals(type, "Float[]")) {
            result.value = Float[].class;
        } else if (StringHelper.stringEquals(type, "double[]")) {
            result.value = double[].class;
        } else if (StringHelper.stringEquals(type, "Double[]")) {
            result.value = Double[].class;
        } else if (StringHelper.stringEquals(type, "Object[]")) {
            result.value = Object[].class;
        } else {
            res = false;
        }
        return res;
    }

    // Maps .NET system type names to their Java counterparts.
    private static String mapDotNetName(String name) {
        // Both System.Byte and System.SByte map to java.lang.Byte. Any other name starting with
        // "System." keeps its full text behind a fixed package prefix, so "System.Decimal" becomes
        // that prefix followed by "System.Decimal". Names without that start come back unchanged.
        if (name.equals("System.String")) {
            return "java.lang.String";
        } else if (name.equals("System.Boolean")) {
            return "java.lang.Boolean";
        } else if (name.equals("System.Byte") || name.equals("System.SByte")) {
            return "java.lang.Byte";
        } else if (name.equals("System.Char")) {
            return "java.lang.Character";
        } else if (name.equals("System.Double")) {
            return "java.lang.Double";
        } else if (name.equals("System.Single")) {
            return "java.lang.Float";
        } else if (name.equals("System.Int32")) {
            return "java.lang.Integer";
        } else if (name.equals("System.Int64")) {
            return "java.lang.Long";
        } else if (name.equals("System.Int16")) {
            return "java.lang.Short";
        } else if (name.equals("System.Object")) {
            return "java.lang.Object";
        } else if (name.startsWith("System.")) {
            return "com.aspose.tmp.ms." + name;
        }
        return name;
    }

    public static ManagedType getType(String typeName) {
        // Never throws for an unknown name; it returns null instead.
        return loadType(typeName, false);
    }

    public static ManagedType loadTypeChecked(String typeName, boolean throwOnError, boolean ignoreCase) {
        throw new NotImplementedException();
    }

    public static ManagedType getTypeByFullName(String typeName) {
        throw new NotImplementedException();
    }

    public static ManagedType getTypeIgnoreCase(String typeName, boolean throwOnError) {
        throw new NotImplementedException();
    }

    public static ManagedType getTypeFromAssembly(String name, String assemblyName) {
        throw new NotImplementedException();
    }

    public static ManagedType getTypeFromAssemblyOrNot(String name, 
            String assemblyName, boolean throwOnError) {
        throw new NotImplementedException();
    }

    public static ManagedType getTypeOf(Guid2 classId) {
        throw new NotImplementedException();
    }

    public static ManagedType getTypeOfWithFlag(Guid2 classId, 
            boolean throwOnError) {
        throw new NotImplementedException();
    }

    public static ManagedType getTypeOfNamed(Guid2 classId, String name) {
        throw new NotImplementedException();
    }

    public static ManagedType getTypeOfNamedChecked(Guid2 classId, String name, boolean throwOnError) {
        throw new NotImplementedException();
    }

    /**
     * A null type yields 0, which computeTypeCode itself never returns.
     */
    public static int getTypeCode(ManagedType _this) {
        if (_this == null) {
            return 0;
        }
        return _this.computeTypeCode();
    }

    // Returns the type code that corresponds to the native class.
    int computeTypeCode() {
        Class cls = getNativeClass();

        // A boxed class and its primitive class share one code; for example, Integer.class and
        // int.class both give 0x9. The checks run in order, and any class that matches none of
        // them, Object included, falls through to 0x01.
        if (cls.equals(Boolean.class)
                || cls.equals(boolean.class)) {
            return 0x3;
        } else if (cls.equals(Character.class)
                || cls.equals(char.class)) {
            return 0x4;
        } else if (cls.equals(Byte.class)
                || cls.equals(byte.class)) {
            return 0x6;
        } else if (cls.equals(Short.class)
                || cls.equals(short.class)) {
            return 0x7;
        } else if (cls.equals(Integer.class)
                || cls.equals(int.class)) {
            return 0x9;
        } else if (cls.equals(UnsignedLong.class)) {
            return 0xC;
        } else if (cls.equals(Long.class)
                || cls.equals(long.class)) {
            return 0xB;
        } else if (cls.equals(Guid2.class)) {
            return 0xF;
        } else if (cls.equals(Double.class)
                || cls.equals(double.class)) {
            return 0xE;
        } else if (cls.equals(Float.class)
                || cls.equals(float.class)) {
            return 0xD;
        } else if (cls.equals(DateTimeValue.class)) {
            return 0x10;
        } else if (cls.equals(String.class)) {
            return 0x12;
        }
        return 0x01;
    }

    /**
     * A null array throws with the parameter name "args", while a null element throws without a
     * name. An empty array gives an empty result. Each type comes from ReferenceHelper.getType
     * rather than directly from getClass.
     */
    public static ManagedType[] getTypesOf(Object[] args) {
        if (args == null) {
            throw new ArgumentNullException(
                    "args");
        }
        ManagedType[] types = new ManagedType[args.length];
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                throw new ArgumentNullException();
            }
            types[i] = AttributeType.fromClass(ReferenceHelper.getType(args[i]).getJavaClass());
        }
        return types;
    }

    public void setUnderlyingType(ManagedType type) {
        throw new NotSupportedException(
                "Derived classes must provide an implementation.");
    }

    public static MemberFactory getDefaultBinder() {
        // The shared binder is created on the first call, and every later call returns that same
        // instance.
        if (defaultBinder == null) {
            defaultBinder = new DefaultMemberFactory();
        }
        return defaultBinder;
    }

    /**
     * Filters the nested types, not the other members. If every nested type passes, it returns the
     * array from getNestedTypes itself. Otherwise it returns a trimmed copy: with 4 nested types
     * and 2 passing, counter ends at 2 and a two-element copy is returned.
     */
    public ManagedType[] filterMembers(TypeFilter filter, Object filterCriteria) {
        if (filter == null) {
            throw new ArgumentNullException("filter");
        }
        ManagedType[] members = getNestedTypes();
        int counter = 0;
        ManagedType[] res = new ManagedType[members.length];
        for (int i = 0; i < members.length; i++) {
            if (filter.invoke(members[i], filterCriteria)) {
                res[counter++] = members[i];
            }
        }
        if (counter == members.length) {
            return members;
        }
        ManagedType[] tr = new ManagedType[counter];
        System.arraycopy(res, 0, tr, 0, counter);
        return tr;
    }

    /**
     * Each bit of kind adds one group to the result: 8 adds methods, 1 constructors, 4 fields,
     * 0x10 properties, 2 events and 0x80 interfaces. Groups appear in that order, and a null
     * filter keeps every member. For example, kind 9 returns the methods followed by the
     * constructors.
     */
    public MemberInfo2[] getMembersByKind(int kind, int bindingAttr,
            MemberFilter filter, Object filterCriteria) {
        List members = new List<>();
        if ((kind & 8) != 0) {
            MethodInfo2[] methods = getMethods(bindingAttr);
            for (int i = 0; i < methods.length; i++) {
                if (filter == null || filter.invoke(methods[i], filterCriteria)) {
                    members.addItem(methods[i]);
                }
            }
        }
        if ((kind & 1) != 0) {
            ConstructorBase[] ctors = fetchConstructors(bindingAttr);
            for (int i = 0; i < ctors.length; i++) {
                if (filter == null || filter.invoke(ctors[i], filterCriteria)) {
                    members.addItem(ctors[i]);
                }
            }
        }
        if ((kind & 4) != 0) {
            FieldInfo2[] fields = getFields(bindingAttr);
            for (int i = 0; i < fields.length; i++) {
                if (filter == null || filter.invoke(fields[i], filterCriteria)) {
                    members.addItem(fields[i]);
                }
            }
        }
        if ((kind & 0x10) != 0) {
            PropertyInfo[] properties = getProperties(bindingAttr);
            for (int i = 0; i < properties.length; i++) {
                if (filter == null || filter.invoke(properties[i], filterCriteria)) {
                    members.addItem(properties[i]);
                }
            }
        }
        if ((kind & 2) != 0) {
            // Events are fetched through getEvents, that is with the default flag 28, whatever
            // bindingAttr is.
            EventInfo[] events = getEvents();
            for (int i = 0; i < events.length; i++) {
                if (filter == null || filter.invoke(events[i], filterCriteria)) {
                    members.addItem(events[i]);
                }
            }
        }
        if ((kind & 0x80) != 0) {
            ManagedType[] interfaces = fetchInterfaces(bindingAttr);
            for (int i = 0; i < interfaces.length; i++) {
                if (filter == null || filter.invoke(interfaces[i], filterCriteria)) {
                    members.addItem(interfaces[i]);
                }
            }
        }
        return (MemberInfo2[]) members.toArray(new MemberInfo2[0]);
    }
}
