package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.exceptions.TypeLoadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.reflection3.Binder;
import com.belvovio.editor.internal.reflection3.ConstructorInfo2;
import com.belvovio.editor.internal.reflection3.DefaultBinder;
import com.belvovio.editor.internal.reflection3.FieldInfo3;
import com.belvovio.editor.internal.reflection3.MemberInfo2;
import com.belvovio.editor.internal.reflection3.MethodInfo2;
import com.belvovio.editor.internal.reflection3.Placeholder;
import com.belvovio.editor.internal.reflection3.RuntimeProvider;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.globalization.DecimalNumber;

/**
 * Represents a type.
 */
@Attribute2
public abstract class RuntimeType extends MemberInfo2 {

    protected RuntimeType() {
    }

    /**
     * Sentinel types for checkSpecialType and isDelegate, compared by identity there.
     */
    private static final RuntimeType attributeType = TypeHelper.getTypeInfo(Copyable.class);
    private static final RuntimeType delegateType = TypeHelper.getTypeInfo(EnumBase.class);
    /**
     * Built on the first getDefaultBinder call and reused afterwards.
     */
    private static Binder defaultBinder;

    /**
     * Gets the underlying platform-specific class presented by this type instance.
     *
     * @return The underlying class presented by this type instance.
     */
    public abstract Class getUnderlyingClass();

    /**
     * The Java class behind this type (the name the System.Reflection callers use).
     */
    public Class getJavaClass() {
        return getUnderlyingClass();
    }

    /**
     * Gets the type provided by the runtime that represents this type: a runtime type is its own
     * underlying system type.
     */
    public RuntimeType getUnderlyingSystemType() {
        return this;
    }

    /**
     * The binding flags that select a member with these traits: Public (16) or NonPublic (32),
     * Static (8) or Instance (4); an inherited member also gets DeclaredOnly (2), and an inherited
     * static one FlattenHierarchy (64).
     */
    public static int filterPreCalculate(boolean isPublic, boolean isInherited, boolean isStatic) {
        int flags = isPublic ? 16 : 32;
        if (isInherited) {
            flags |= 2;
            flags |= isStatic ? 8 | 64 : 4;
        } else {
            flags |= isStatic ? 8 : 4;
        }
        return flags;
    }

    /**
     * Gets the assembly in which the type is declared.
     *
     * @return The assembly in which the type is declared.
     */
    public abstract RuntimeProvider getAssembly();

    /**
     * Gets the fully qualified name of the type, including its namespace but not its assembly.
     *
     * @return The fully qualified type name.
     */
    public abstract String getFullName();

    /**
     * Gets the namespace of the type.
     *
     * @return The namespace of the type.
     */
    public abstract String getNamespace();

    /**
     * Gets bitwise combination of type attribute flags for this type.
     *
     * @return bitwise combination of {@code TypeAttributes} for this type.
     */
    public int getAttributeFlags() {
        // Recomputed on every call; no value is cached here.
        return this.computeAttributeFlags();
    }

    /**
     * Computes bitwise combination of type attribute flags for this type.
     *
     * @return bitwise combination of {@code TypeAttributes} for this type.
     */
    protected abstract int computeAttributeFlags();

    public int getSizeInBits() {
        // The same fixed value for every type, regardless of the underlying class.
        return 32;
    }

    /**
     * Root type corresponds to the type definition in metadata.
     *
     * @return Returns this type reference.
     */
    public RuntimeType getRootType() {
        return this;
    }

    /**
     * Gets the canonical type of this type.
     *
     * @return Returns this type reference.
     */
    public RuntimeType getCanonicalType() {
        return this;
    }

    /**
     * Gets the full type name along with its assembly.
     *
     * @return The full type name along with its assembly.
     */
    public String getFullDescription() {
        // Produces "full name, assembly runtime name"; getAssembly must not return null.
        return StringHelper.format("{0}, {1}", new Object[]{this.getFullName(), this.getAssembly().getRuntimeName()});
    }

    /**
     * Gets the base class of the current type.
     *
     * @return The base {@code RuntimeType} of the current type.
     */
    public abstract RuntimeType getBaseType();

    /**
     * Specifies whether this type has a root type.
     *
     * @return {@code true} if the root type of this type is not {@code null}; otherwise, {@code false}.
     */
    public boolean hasUnderlyingType() {
        // With the base getRootType returning this, this is true unless a subclass overrides
        // getRootType to return null.
        return this.getRootType() != null;
    }

    /**
     * Gets a value indicating whether the current {@code RuntimeType} represents an interface.
     *
     * @return {@code true} if the current {@code RuntimeType} represents an interface; otherwise, {@code false}.
     */
    public boolean isInterface() {
        // isInterface, isClassSemantics and isSealedSemantics test the same masked bits against
        // different values, so at most one of them is true.
        return (this.getAttributeFlags() & 0x07) == 0x01;
    }

    /**
     * Gets a value indicating whether the type has class semantics.
     *
     * @return {@code true} if the type has class semantics; otherwise, {@code false}.
     */
    public boolean isClassSemantics() {
        return (this.getAttributeFlags() & 0x07) == 0x02;
    }

    /**
     * Gets a value indicating whether the type has sealed semantics.
     *
     * @return {@code true} if this type has sealed semantics; otherwise, {@code false}.
     */
    public boolean isSealedSemantics() {
        return (this.getAttributeFlags() & 0x07) == 0x05;
    }

    /**
     * Gets a value indicating whether the type is a reference type.
     *
     * @return {@code true} if this type is a reference type; otherwise, {@code false}.
     */
    public boolean isReferenceType() {
        // Special types are excluded, so a special type with the 0x20 bit clear is neither a
        // reference type nor a value type, and isInstanceOfType returns false for it.
        return (this.getAttributeFlags() & 0x20) == 0 && !this.isSpecialType();
    }

    /**
     * Gets a value indicating whether the type is a value type.
     *
     * @return {@code true} if this type is a value type; otherwise, {@code false}.
     */
    public boolean isValueType() {
        return (this.getAttributeFlags() & 0x20) == 0x20;
    }

    /**
     * Gets a value indicating whether the type is a special type.
     *
     * @return {@code true} if this type is a special type; otherwise, {@code false}.
     */
    public boolean isSpecialType() {
        return checkSpecialType();
    }

    protected boolean checkSpecialType() {
        RuntimeType rhsType = this;
        rhsType.getUnderlyingClass(); // return value is not used

        // Because isAssignableFrom looks for its argument among this type's bases, this is true
        // for types deriving from either sentinel type. The identity checks keep the sentinels
        // themselves from counting, and marshalable types count as special as well.
        return (rhsType != attributeType && rhsType != delegateType && (this.isAssignableFrom(attributeType) || this.isAssignableFrom(delegateType)))
                || this.isMarshalable();
    }

    /**
     * Gets a value indicating whether the type is a delegate.
     *
     * @return {@code true} if this type is a delegate; otherwise, {@code false}.
     */
    public boolean isDelegate() {
        // delegateType itself is not a delegate here, because the base walk skips the current type
        // and delegateType is not Object.
        return this.isAssignableFrom(delegateType);
    }

    /**
     * Gets a value indicating whether the type is an object or attributed object.
     *
     * @return {@code true} if this type is an object or attributed object; otherwise, {@code false}.
     */
    public boolean isObjectOrAttributed() {
        if (this.equals(objectType)) {
            return true;
        }
        // Only attributes declared on this type count, since inheritance is turned off in the
        // lookup.
        Object[] rhsAttributeCandidates = this.getCustomAttributes(TypeHelper.getTypeInfo(Attribute2.class), false);
        return rhsAttributeCandidates.length != 0;
    }

    /**
     * Gets a value indicating whether the type is a complex type.
     *
     * @return {@code true} if this type is a complex type; otherwise, {@code false}.
     */
    public boolean isComplexType() {
        return checkComplexType();
    }

    protected abstract boolean checkComplexType();

    /**
     * Specifies whether the current {@code RuntimeType} is transmitted by reference.
     *
     * @return {@code true} if the current {@code RuntimeType} is transmitted by reference; otherwise, {@code false}.
     */
    public boolean isMarshalByRef() {
        return false;
    }

    /**
     * Gets a value indicating whether the target type represents a type imported from a COM type library.
     *
     * @return {@code true} if the type is imported from a COM type library; otherwise, {@code false}.
     */
    public boolean isComImport() {
        return false;
    }

    /**
     * Gets a value indicating whether the type is NOT a special type.
     *
     * @return {@code true} if this type is NOT a special type; otherwise, {@code false}.
     */
    public boolean isNonSpecialType() {
        return !this.isSpecialType();
    }

    /**
     * Identifies the {@code ContextBoundObject} type in the remoting services.
     *
     * @return {@code true} if the type is {@code System.ContextBoundObject}; otherwise, {@code false}.
     */
    public boolean isContextful() {
        return false;
    }

    /**
     * Gets a value indicating whether the type is marshalable.
     *
     * @return {@code true} if this type is marshalable; otherwise, {@code false}.
     */
    public boolean isMarshalable() {
        return checkMarshalable();
    }

    protected abstract boolean checkMarshalable();

    /**
     * Gets a value indicating whether the type is nested.
     *
     * @return {@code true} if this type is nested; otherwise, {@code false}.
     */
    public boolean isNestedType() {
        return checkNestedType();
    }

    protected abstract boolean checkNestedType();

    /**
     * Gets the underlying type of this type.
     *
     * @return The underlying type, or {@code null}.
     */
    public abstract RuntimeType getUnderlyingType();

    /**
     * Returns the array rank (i.e. number of dimensions of the array).
     *
     * @return If this type is an array type, number of dimensions of the array.
     */
    public int getArrayRank() {
        // The base version always throws; only subclasses that override it can report a rank.
        throw new InvalidOperationException("Derived classes must provide an implementation.");
    }

    public ConstructorInfo2 getConstructor(RuntimeType[] types) {
        // Uses fixed binding flags with no binder and no modifiers; the null checks happen in
        // getConstructorWithFlags.
        return this.getConstructorWithFlags(
                20, null, types, null);
    }

    /**
     * Searches for a constructor whose parameters match the specified argument types and modifiers, using the specified binding constraints.
     *
     * @param bindingAttr A bitmask of binding flags that specify how the search is conducted.
     * @param binder      The binder to use, or {@code null}.
     * @param types       The parameter types of the desired constructor; neither the array nor any of its elements may be {@code null}.
     * @param modifiers   An array of {@link Placeholder} objects for the corresponding elements in the types array.
     * @return A {@link ConstructorInfo2} object representing the matching constructor.
     */
    public ConstructorInfo2 getConstructorWithFlags(int bindingAttr, Binder binder, RuntimeType[] types,
                                                    Placeholder[] modifiers) {
        // The array and every element must be non-null; both cases report the name "types".
        if (types == null) {
            throw new ArgumentNullException("types");
        }

        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }

        return this.getConstructorCore(bindingAttr, binder, 3, types, modifiers);
    }

    /**
     * Searches for the constructor whose parameters match the specified argument types and modifiers, using the specified binding constraints and the specified calling convention.
     *
     * @param attr           A bitmask of binding flags that specify how the search is conducted.
     * @param binder         The binder to use, or {@code null}.
     * @param callConvention The calling convention.
     * @param types          The parameter types of the desired constructor.
     * @param modifiers      An array of {@link Placeholder} objects for the corresponding elements in the types array.
     * @return A {@link ConstructorInfo2} object representing the matching constructor.
     */
    protected abstract ConstructorInfo2 getConstructorCore(int attr, Binder binder, int callConvention, RuntimeType[] types,
                                                           Placeholder[] modifiers);

    /**
     * Searches for a method with the specified parameter types.
     *
     * @param name  The string containing the name of the method to get.
     * @param types An array of zero or more {@code RuntimeType} objects representing the number, order, and type of the parameters for the method to get.
     * @return A {@code MethodInfo2} object representing the method whose parameter list matches the specified array of {@code RuntimeType} objects.
     */
    public MethodInfo2 getMethod(String name, RuntimeType[] types) {
        // name is checked before types, so when both are null the exception names "name".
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

        return this.getMethodCore(name,
                28,
                null, 3, types, null);
    }

    protected abstract MethodInfo2 getMethodCore(
            String name, int bindingAttr, Binder binder, int callingConvention, RuntimeType[] types, Placeholder[] modifiers);

    public abstract MethodInfo2[] getConstructorsByFlags(int bindingAttr);

    public abstract FieldInfo3 getField(String name, int bindingAttr);

    public abstract FieldInfo3[] getFields(int bindingAttr);

    /**
     * Finds a type by name, matching the name case-sensitively.
     *
     * @param typeName The name of the type to find.
     * @return The found {@code RuntimeType} object.
     */
    public RuntimeType findType(String typeName) {
        return this.findType(typeName, false);
    }

    /**
     * Finds a type by name.
     *
     * @param typeName   The name of the type to find.
     * @param ignoreCase Whether the name is matched case-insensitively.
     * @return The found {@code RuntimeType} object.
     */
    public abstract RuntimeType findType(String typeName, boolean ignoreCase);

    public abstract RuntimeType[] getInterfaces();

    public MemberInfo2[] getMembers(final String name) {
        return this.getMembersByName(name,
                28);
    }

    public MemberInfo2[] getMembersByName(String name, int bindingAttr) {
        int memberType = 191;
        return this.getMembersCore(name, memberType, bindingAttr);
    }

    /**
     * The base version always throws, so getMembers and getMembersByName need a subclass override.
     */
    public MemberInfo2[] getMembersCore(String memberName, int memberType, int bindingFlags) {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }

    public Object invokeMember(String name, int invokeAttr, Binder binder, Object target, Object[] args) {
        return this.invokeMemberCore(name, invokeAttr, binder, target, args, null, null, null);
    }

    public abstract Object invokeMemberCore(
            String name, int invokeAttr, Binder binder, Object target, Object[] args, Placeholder[] modifiers, BindingContext culture, String[] namedParams);

    public abstract RuntimeType getElementType();

    public RuntimeType[] getNestedTypesArray() {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }

    public RuntimeType getEnclosingMethod() {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }

    /**
     * Determines whether the specified {@code RuntimeType} is one of the base types of the current {@code RuntimeType}.
     * <p>
     * {@code Object} counts as a base of every type other than itself.
     *
     * @param c The {@code RuntimeType} to look for among the base types of the current {@code RuntimeType}.
     * @return {@code true} if c is found in the base type chain of the current type; otherwise, {@code false}.
     * @throws ArgumentNullException if c is {@code null}.
     */
    public boolean isAssignableFrom(RuntimeType c) {
        if (c == null) {
            throw new ArgumentNullException("type");
        }

        // The walk starts at the base type, so the current type itself never matches here. The
        // sense is "c is an ancestor of this": with B extending A, B.isAssignableFrom(A) is true
        // and A.isAssignableFrom(B) is false.
        RuntimeType rt = this.getBaseType();
        while (rt != null) {
            if (rt.isSameType(c)) {
                return true;
            }

            rt = rt.getBaseType();
        }

        // Object counts even when the base chain ends without reaching it, but not for Object
        // itself, so Object.isAssignableFrom(Object) is false.
        return c.isSameType(TypeHelper.getTypeInfo(Object.class)) && !c.isSameType(this);
    }

    /**
     * Determines if the specified object is an instance of the current <b>RuntimeType</b> .
     *
     * @param o An object to compare with the current <b>RuntimeType</b> .
     * @return true if o is an instance of the current <b>RuntimeType</b> or an instance of a derived class of the current <b>RuntimeType</b> ; otherwise, false.
     */
    public boolean isInstanceOfType(Object o) {
        // o must not be null, or getClass throws. The walk starts at o's own class, so an exact
        // match counts.
        RuntimeType t = TypeHelper.getTypeInfo(o.getClass());

        if (this.isReferenceType()) {
            while (t != null) {
                if (t.isSameType(this)) {
                    return true;
                }

                t = t.getBaseType();
            }
        } else if (this.isValueType()) {
            // Value types are matched by a name lookup in o's type, not by walking its bases.
            return t.findType(this.getName()) != null;
        }

        return false;
    }

    public boolean isCompatibleWith(RuntimeType t) {
        // A null target is treated as incompatible rather than as an error.
        if (t == null) {
            return false;
        }

        if (t.isSameType(this)) {
            return true;
        }

        // True when this type is among t's base types, following the direction of
        // isAssignableFrom.
        if (t.isAssignableFrom(this)) {
            return true;
        }

        // Value types match by name through t.findType rather than by identity.
        if (this.isValueType()
                && t.findType(this.getName()) != null) {
            return true;
        }

        // isComplexType is checked on both sides first. The short-circuit keeps getElementType and
        // getArrayRank, whose base version throws, from running on other types.
        if (t.isComplexType()
                && this.isComplexType()
                && t.getElementType().isSameType(this.getElementType())
                && t.getArrayRank() == this.getArrayRank()) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return this.getFullName();
    }

    /**
     * Determines whether the specified object is equal to the current <b>RuntimeType</b> .
     *
     * @param o The object to compare with the current <b>RuntimeType</b> .
     * @return
     * - If o is equal to the current <b>RuntimeType</b>, {@code true}.
     * - Otherwise, {@code false}.
     */
    @Override
    public boolean equals(Object o) {
        // Equality depends only on the underlying class, so separate RuntimeType instances for the
        // same class are equal.
        return o instanceof RuntimeType
                && isSameType((RuntimeType) o);
    }

    public boolean isSameType(RuntimeType type) {
        // type must not be null.
        return this.getUnderlyingClass().equals(type.getUnderlyingClass());
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <b>RuntimeType</b> .
     */
    @Override
    public int hashCode() {
        // When getUnderlyingType returns another type, that type's hash is used. When it returns
        // this, the inherited hash is used.
        RuntimeType root = this.getUnderlyingType();
        if (root != this) {
            return root.hashCode();
        } else {
            return super.hashCode();
        }
    }

    public static RuntimeType resolveType(String typeName, boolean throwOnError) {
        try {
            // The name is first tried as a Java class name; the mapping below runs only after that
            // fails.
            return TypeHelper.getTypeInfo(Class.forName(typeName));
        } catch (ClassNotFoundException e) {
            try {
                // Map the .NET type name to a Java type name
                String typeFullName = typeName;
                // Everything after the first comma is dropped. For example, "System.Int32,
                // SomeAssembly" becomes "System.Int32", which mapSystemTypeName turns into
                // "java.lang.Integer".
                String nameWithoutAssembly = StringHelper.split(typeFullName, ',')[0];  // Cut assembly name
                String rhsJavaTypeName = RuntimeType.mapSystemTypeName(nameWithoutAssembly);


                Class resolvedType = null;
                ValueBox<Class> tempValue = new ValueBox<Class>(null);
                // Class.forName cannot load source-style names such as "int[]", so these go
                // through the fixed table first.
                if (StringHelper.contains(rhsJavaTypeName, "[]")) {
                    if (RuntimeType.assignArrayType(rhsJavaTypeName, tempValue)) {
                        resolvedType = tempValue.value;
                    }
                }

                // Fall back to loading the class by name
                if (resolvedType == null) {
                    resolvedType = Class.forName(rhsJavaTypeName);
                }

                return TypeHelper.getTypeInfo(resolvedType);
            } catch (ClassNotFoundException e1) {
                // Only ClassNotFoundException becomes null or TypeLoadException; other errors from
                // Class.forName propagate.
                if (throwOnError) {
                    throw new TypeLoadException(StringHelper.format("Type '{0}' is not found", new Object[]{typeName}));
                }
                return null;
            }
        }
    }

    private static boolean assignArrayType(String rhsType, ValueBox<Class> resultType) {
        // This is an exact, case-sensitive match on one-dimensional primitive and boxed arrays
        // plus Object[]. Any other spelling returns false and leaves resultType untouched.
        if (StringHelper.areEqual(rhsType, "byte[]")) {
            resultType.value = byte[].class;
        } else if (StringHelper.areEqual(rhsType, "Byte[]")) {
            resultType.value = Byte[].class;
        } else if (StringHelper.areEqual(rhsType, "boolean[]")) {
            resultType.value = boolean[].class;
        } else if (StringHelper.areEqual(rhsType, "Boolean[]")) {
            resultType.value = Boolean[].class;
        } else if (StringHelper.areEqual(rhsType, "char[]")) {
            resultType.value = char[].class;
        } else if (StringHelper.areEqual(rhsType, "Character[]")) {
            resultType.value = Character[].class;
        } else if (StringHelper.areEqual(rhsType, "short[]")) {
            resultType.value = short[].class;
        } else if (StringHelper.areEqual(rhsType, "Short[]")) {
            resultType.value = Short[].class;
        } else if (StringHelper.areEqual(rhsType, "int[]")) {
            resultType.value = int[].class;
        } else if (StringHelper.areEqual(rhsType, "Integer[]")) {
            resultType.value = Integer[].class;
        } else if (StringHelper.areEqual(rhsType, "long[]")) {
            resultType.value = long[].class;
        } else if (StringHelper.areEqual(rhsType, "Long[]")) {
            resultType.value = Long[].class;
        } else if (StringHelper.areEqual(rhsType, "float[]")) {
            resultType.value = float[].class;
        } else if (StringHelper.areEqual(rhsType, "Float[]")) {
            resultType.value = Float[].class;
        } else if (StringHelper.areEqual(rhsType, "double[]")) {
            resultType.value = double[].class;
        } else if (StringHelper.areEqual(rhsType, "Double[]")) {
            resultType.value = Double[].class;
        } else if (StringHelper.areEqual(rhsType, "Object[]")) {
            resultType.value = Object[].class;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Only exact names match, and System.Byte and System.SByte both map to java.lang.Byte. Other
     * names starting with "System." are moved under the internal ms package with the full name
     * kept, and everything else is returned unchanged.
     */
    private static String mapSystemTypeName(String netTypeName) {
        if (netTypeName.equals("System.String")) {
            return "java.lang.String";
        } else if (netTypeName.equals("System.Boolean")) {
            return "java.lang.Boolean";
        } else if (netTypeName.equals("System.Byte") || netTypeName.equals("System.SByte")) {
            return "java.lang.Byte";
        } else if (netTypeName.equals("System.Char")) {
            return "java.lang.Character";
        } else if (netTypeName.equals("System.Double")) {
            return "java.lang.Double";
        } else if (netTypeName.equals("System.Single")) {
            return "java.lang.Float";
        } else if (netTypeName.equals("System.Int32")) {
            return "java.lang.Integer";
        } else if (netTypeName.equals("System.Int64")) {
            return "java.lang.Long";
        } else if (netTypeName.equals("System.Int16")) {
            return "java.lang.Short";
        } else if (netTypeName.equals("System.Object")) {
            return "java.lang.Object";
        }

        if (netTypeName.startsWith("System.")) {
            return "com.belvovio.editor.internal.c.a.s.ms." + netTypeName;
        }

        return netTypeName;
    }

    /**
     * Never throws for an unknown name; it returns null instead.
     */
    public static RuntimeType getType(String typeName) {
        return RuntimeType.resolveType(typeName, false);
    }

    public static RuntimeType parseType(String typeName) {
        throw new NotImplementedException();
    }

    public static int getTypeCode(RuntimeType type) {
        // null gives 0, which is distinct from the 1 that computeTypeCode returns for unlisted
        // classes.
        if (type == null) {
            return 0;
        } else {
            return type.computeTypeCode();
        }
    }

    /**
     * Returns the numeric type code of this type.
     *
     * @return Type code of the underlying class; 1 for classes without a dedicated code.
     */
    int computeTypeCode() {
        final Class c = this.getUnderlyingClass();

        // A primitive and its boxed class give the same code. Any class not listed here gives 1.
        if (c.equals(Boolean.class) || c.equals(boolean.class)) {
            return 3;
        } else if (c.equals(Character.class) || c.equals(char.class)) {
            return 4;
        } else if (c.equals(Byte.class) || c.equals(byte.class)) {
            return 6;
        } else if (c.equals(Short.class) || c.equals(short.class)) {
            return 7;
        } else if (c.equals(Integer.class) || c.equals(int.class)) {
            return 9;
        } else if (c.equals(UInt64.class)) {
            return 12;
        } else if (c.equals(Long.class) || c.equals(long.class)) {
            return 11;
        } else if (c.equals(DecimalNumber.class)) {
            return 15;
        } else if (c.equals(Double.class) || c.equals(double.class)) {
            return 14;
        } else if (c.equals(Float.class) || c.equals(float.class)) {
            return 13;
        } else if (c.equals(DateTimeValue.class)) {
            return 16;
        } else if (c.equals(String.class)) {
            return 18;
        } else {
            return 1;
        }
    }

    /**
     * Typed as Object but holding a RuntimeType, so comparisons go through RuntimeType.equals, as
     * in isObjectOrAttributed.
     */
    public static final Object objectType = TypeHelper.getTypeInfo(Object.class);
    public static final Object classType = TypeHelper.getTypeInfo(Class.class);

    /**
     * The separator character used in type names.
     */
    public static char nameSeparator = '.';

    /**
     * Created lazily on first use; later calls return the same instance.
     */
    public static Binder getDefaultBinder() {
        if (defaultBinder == null) {
            defaultBinder = new DefaultBinder();
        }
        return defaultBinder;
    }

    public static RuntimeType[] emptyTypes = new RuntimeType[0];
}
