package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.MissingMemberException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.annotation.Annotation;
import java.lang.invoke.MethodType;
import java.lang.reflect.Modifier;

/**
 * The runtime type of one Java class, the concrete type TypeCache hands out for every typeof.
 * A primitive is held as its wrapper class for member lookup, while the primitive itself gives
 * the names and getUnderlyingClass. Member lookups go through a lazily built MemberCache.
 * <p>
 * Binding flags follow .NET BindingFlags (IgnoreCase 1, DeclaredOnly 2, Instance 4, Static 8,
 * Public 16, NonPublic 32, FlattenHierarchy 64, InvokeMethod 0x100, CreateInstance 0x200,
 * GetField 0x400, SetField 0x800, GetProperty 0x1000, SetProperty 0x2000, ExactBinding 0x10000,
 * OptionalParamBinding 0x40000); attribute flags follow .NET TypeAttributes.
 */
public final class ClassRuntimeType extends RuntimeType {
    private final Class<?> sourceClass;
    private final Class<?> resolvedClass;
    private final int attributeFlags;
    private MemberCache memberCache;

    public ClassRuntimeType(Class<?> aClass) {
        if (aClass == null)
            throw new ArgumentNullException("aClass");

        this.sourceClass = aClass;
        this.resolvedClass = aClass.isPrimitive() ? MethodType.methodType(aClass).wrap().returnType() : aClass;
        // resolvedClass must be assigned first: the flags are read from it.
        this.attributeFlags = this.computeTypeAttributes();
    }

    /**
     * .NET TypeAttributes of the class: Interface 0x20, Abstract 0x80 (not for interfaces, which
     * Java reports as abstract), Sealed 0x100, and in the low three bits the visibility: Public 1
     * for a top-level public class, NestedPublic 2, NestedPrivate 3, NestedFamily 4 or
     * NestedAssembly 5 for a nested one.
     */
    private int computeTypeAttributes() {
        int flags = 0;
        int mod = this.resolvedClass.getModifiers();
        if (this.resolvedClass.isInterface())
            flags |= 0x20;
        if (Modifier.isAbstract(mod) && !this.resolvedClass.isInterface())
            flags |= 0x80;
        if (Modifier.isFinal(mod))
            flags |= 0x100;

        if (this.resolvedClass.getDeclaringClass() != null) {
            if (Modifier.isPublic(mod))
                flags |= 2;
            else if (Modifier.isPrivate(mod))
                flags |= 3;
            else if (Modifier.isProtected(mod))
                flags |= 4;
            else
                flags |= 5;
        } else if (Modifier.isPublic(mod)) {
            flags |= 1;
        }
        return flags;
    }

    private MemberCache getMemberCache() {
        // Built on first use and reused by every later lookup on this instance.
        if (this.memberCache == null)
            this.memberCache = new MemberCache(this.resolvedClass);
        return this.memberCache;
    }

    // // identity and names

    @Override
    public Class getUnderlyingClass() {
        return this.sourceClass;
    }

    @Override
    protected int computeAttributeFlags() {
        return this.attributeFlags;
    }

    /**
     * TypeInfo (0x20) for a top-level class, NestedType (0x80) for a nested one.
     */
    @Override
    public int getMemberType() {
        return this.sourceClass.getDeclaringClass() != null ? 0x80 : 0x20;
    }

    @Override
    public String getName() {
        return this.sourceClass.getSimpleName();
    }

    /**
     * The binary name, which Class.forName (RuntimeType.resolveType) reads back.
     */
    @Override
    public String getFullName() {
        return this.sourceClass.getName();
    }

    /**
     * The package name; empty for primitives and classes of the unnamed package.
     */
    @Override
    public String getNamespace() {
        return this.sourceClass.getPackageName();
    }

    @Override
    public RuntimeProvider getAssembly() {
        return RuntimeProvider.getInstance();
    }

    /**
     * Null for Object, interfaces and void. A primitive reports its wrapper's superclass.
     */
    @Override
    public RuntimeType getBaseType() {
        Class<?> superclass = this.resolvedClass.getSuperclass();
        return superclass != null ? TypeCache.getType(superclass) : null;
    }

    /**
     * The underlying system type: the wrapper's type for a primitive, else this type.
     */
    @Override
    public RuntimeType getUnderlyingType() {
        return this.sourceClass.isPrimitive() ? TypeCache.getType(this.resolvedClass) : this;
    }

    /**
     * For an array the element type (isCompatibleWith's binder and the serializers climb array
     * types through getDeclaringType while isComplexType holds); for any other type the enclosing
     * class, or null for a top-level class.
     */
    @Override
    public RuntimeType getDeclaringType() {
        if (this.resolvedClass.isArray())
            return this.getElementType();
        Class<?> enclosing = this.sourceClass.getDeclaringClass();
        return enclosing != null ? TypeCache.getType(enclosing) : null;
    }

    /**
     * The enclosing class of a nested type, or null.
     */
    @Override
    public RuntimeType getReflectedType() {
        Class<?> enclosing = this.sourceClass.getDeclaringClass();
        return enclosing != null ? TypeCache.getType(enclosing) : null;
    }

    /**
     * Whether the type is nested in another class (.NET IsNested: a declaring class stands). The
     * base answer, getRootType() != null, holds for every type; ParameterInfo2 asks this to drop
     * the enclosing-instance parameter of an inner class's constructors, which a top-level class
     * does not have.
     */
    @Override
    public boolean hasUnderlyingType() {
        return this.sourceClass.getDeclaringClass() != null;
    }

    /**
     * AttributeResolver gives a type that reports one no attributes. Only a generic parameter has
     * a declaring method, and a Java class never is one.
     */
    public MethodBase getDeclaringMethod() {
        return null;
    }

    // // kind hooks

    /**
     * Whether the type is an array (isCompatibleWith then compares element types and ranks).
     */
    @Override
    protected boolean checkComplexType() {
        return this.resolvedClass.isArray();
    }

    /**
     * Whether the type is primitive: a Java primitive or its wrapper, which stands for it in
     * boxed values (void excluded). checkSpecialType counts these as value types, and the
     * serializers write them as primitives.
     */
    @Override
    protected boolean checkMarshalable() {
        Class<?> c = this.resolvedClass;
        return c == Boolean.class || c == Character.class || c == Byte.class || c == Short.class
                || c == Integer.class || c == Long.class || c == Float.class || c == Double.class;
    }

    /**
     * Whether the type has an element type: an array, a by-ref or a pointer type.
     */
    @Override
    protected boolean checkNestedType() {
        return this.isComplexType() || this.isMarshalByRef() || this.isComImport();
    }

    @Override
    public RuntimeType getElementType() {
        return this.resolvedClass.isArray() ? TypeCache.getType(this.resolvedClass.getComponentType()) : null;
    }

    /**
     * Counts nested array levels, so int[][] gives 2. A non-array type throws ArgumentException.
     */
    @Override
    public int getArrayRank() {
        if (!this.resolvedClass.isArray())
            throw new ArgumentException("The type must be an array type.", "this");

        int rank = 0;
        for (Class<?> c = this.resolvedClass; c.isArray(); c = c.getComponentType())
            rank++;
        return rank;
    }

    // // attributes

    @Override
    public Annotation[] getAnnotations() {
        return this.resolvedClass.getAnnotations();
    }

    @Override
    public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit) {
        if (attributeType == null)
            throw new ArgumentNullException("attributeType");

        ClassRuntimeType runtimeType = TypeHelper.asType(attributeType.getRootType(), ClassRuntimeType.class);
        if (runtimeType == null)
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");

        return AttributeResolver.collectAttributes(this, runtimeType, inherit);
    }

    @Override
    public boolean isDefined(RuntimeType attributeType, boolean inherit) {
        if (attributeType == null)
            throw new ArgumentNullException("attributeType");

        ClassRuntimeType runtimeType = TypeHelper.asType(attributeType.getRootType(), ClassRuntimeType.class);
        if (runtimeType == null)
            throw new ArgumentException("Argument must be a Type", "attributeType");

        return AttributeResolver.hasTypeAttribute(this, runtimeType, inherit);
    }

    // // interfaces

    @Override
    public RuntimeType[] getInterfaces() {
        List<RuntimeType> interfaces = this.getMemberCache().getInterfaces(1, null);
        return interfaces.toArray(new RuntimeType[0]);
    }

    /**
     * Finds an interface of this type by name ("Name" or "package.Name"); null if none, and
     * AmbiguousMatchException if several match.
     */
    @Override
    public RuntimeType findType(String typeName, boolean ignoreCase) {
        if (typeName == null)
            throw new ArgumentNullException("typeName");

        String ns = null;
        String name = typeName;
        int dot = typeName.lastIndexOf('.');
        if (dot != -1) {
            ns = typeName.substring(0, dot);
            name = typeName.substring(dot + 1);
        }

        RuntimeType result = null;
        for (RuntimeType candidate : this.getMemberCache().getInterfaces(1, ignoreCase ? null : name)) {
            if (!matchesName(candidate.getName(), name, ignoreCase))
                continue;
            if (ns != null && !matchesName(candidate.getNamespace(), ns, ignoreCase))
                continue;
            if (result != null)
                throw new AmbiguousMatchException("Ambiguous match found.");
            result = candidate;
        }
        return result;
    }

    // // constructors, methods and fields

    /**
     * The search flags admit a member when they hold every one of its binding-flag bits, with
     * DeclaredOnly (2) turned around: an inherited member carries bit 2 and passes only when the
     * search does not ask for declared members only.
     */
    private static boolean matchesBindingFlags(int bindingAttr, int memberFlags) {
        int flags = bindingAttr ^ 2;
        return (flags & memberFlags) == memberFlags;
    }

    private static boolean matchesName(String memberName, String name, boolean ignoreCase) {
        return ignoreCase ? memberName.equalsIgnoreCase(name) : memberName.equals(name);
    }

    private static boolean isVarArgs(MethodBase member) {
        if (member instanceof MethodInfo2)
            return ((MethodInfo2) member).getMethod().isVarArgs();
        if (member instanceof ConstructorInfo2)
            return ((ConstructorInfo2) member).getConstructor().isVarArgs();
        return false;
    }

    /**
     * The calling convention and parameter filter of a lookup. A null types array admits any
     * parameter list. A count mismatch is allowed only for the invoke kinds (InvokeMethod,
     * CreateInstance, GetProperty, SetProperty): with a parameter array (Java varargs) as last
     * parameter, or with OptionalParamBinding and an optional first missing parameter. With
     * ExactBinding (and not InvokeMethod) every given type must be the parameter's type.
     */
    private static boolean matchesParameters(MethodBase member, int bindingAttr, int callConvention, RuntimeType[] types) {
        if ((callConvention & 3) != 3) {
            if ((callConvention & 2) != 0 && (member.getCallingConvention() & 2) == 0)
                return false;
            if ((callConvention & 1) != 0 && (member.getCallingConvention() & 1) == 0)
                return false;
        }

        if (types == null)
            return true;

        ParameterInfo2[] parameters = member.getParameters();
        if (types.length != parameters.length) {
            if ((bindingAttr & (0x100 | 0x200 | 0x1000 | 0x2000)) == 0)
                return false;

            boolean testForParamArray;
            if (types.length > parameters.length) {
                if ((member.getCallingConvention() & 2) != 0)
                    return true;
                testForParamArray = true;
            } else {
                testForParamArray = (bindingAttr & 0x40000) == 0 || !parameters[types.length].isOptional();
            }

            if (testForParamArray) {
                if (parameters.length == 0 || types.length < parameters.length - 1)
                    return false;
                ParameterInfo2 last = parameters[parameters.length - 1];
                return last.getParameterType().isComplexType() && isVarArgs(member);
            }
            return true;
        }

        if ((bindingAttr & 0x10000) != 0 && (bindingAttr & 0x100) == 0) {
            for (int i = 0; i < parameters.length; i++) {
                if (types[i] != null && !parameters[i].getParameterType().isSameType(types[i]))
                    return false;
            }
        }
        return true;
    }

    private ConstructorInfo2[] findConstructors(int bindingAttr, int callConvention, RuntimeType[] types) {
        List<ConstructorInfo2> result = new List<ConstructorInfo2>();
        for (RuntimeConstructorInfo ctor : this.getMemberCache().getConstructors(1, null)) {
            if (matchesBindingFlags(bindingAttr, ctor.getSlot())
                    && matchesParameters(ctor, bindingAttr, callConvention, types))
                result.addItem(ctor);
        }
        return result.toArray(new ConstructorInfo2[0]);
    }

    private MethodInfo2[] findMethods(String name, int bindingAttr, int callConvention, RuntimeType[] types) {
        boolean ignoreCase = (bindingAttr & 1) != 0;
        List<MethodInfo2> result = new List<MethodInfo2>();
        for (MethodMember method : this.getMemberCache().getMethods(1, ignoreCase ? null : name)) {
            if (name != null && !matchesName(method.getName(), name, ignoreCase))
                continue;
            if (matchesBindingFlags(bindingAttr, method.getPosition())
                    && matchesParameters(method, bindingAttr, callConvention, types))
                result.addItem(method);
        }
        return result.toArray(new MethodInfo2[0]);
    }

    private FieldInfo3[] findFields(String name, int bindingAttr) {
        boolean ignoreCase = (bindingAttr & 1) != 0;
        List<FieldInfo3> result = new List<FieldInfo3>();
        for (FieldInfo2 field : this.getMemberCache().getFields(1, ignoreCase ? null : name)) {
            if (name != null && !matchesName(field.getName(), name, ignoreCase))
                continue;
            if (matchesBindingFlags(bindingAttr, field.getCallingConvention()))
                result.addItem(field);
        }
        return result.toArray(new FieldInfo3[0]);
    }

    /**
     * A single parameterless candidate for an empty types array is taken as is; with
     * ExactBinding only exact parameter types count; otherwise the binder (the default one when
     * none is given) chooses.
     */
    @Override
    protected ConstructorInfo2 getConstructorCore(int attr, Binder binder, int callConvention, RuntimeType[] types,
                                                  Placeholder[] modifiers) {
        ConstructorInfo2[] candidates = this.findConstructors(attr, callConvention, types);
        if (candidates.length == 0)
            return null;

        if (types.length == 0 && candidates.length == 1) {
            ParameterInfo2[] parameters = candidates[0].getParameters();
            if (parameters == null || parameters.length == 0)
                return candidates[0];
        }

        if ((attr & 0x10000) != 0)
            return TypeHelper.asType(DefaultBinder.findBestMethod(candidates, types, modifiers), ConstructorInfo2.class);

        if (binder == null)
            binder = RuntimeType.getDefaultBinder();
        return TypeHelper.asType(binder.selectMethod(attr, candidates, types, modifiers), ConstructorInfo2.class);
    }

    /**
     * With no types (null) any signature is accepted: several candidates must then share one
     * signature and the most derived wins. An empty or given types array goes to the binder
     * unless a single candidate stands.
     */
    @Override
    protected MethodInfo2 getMethodCore(String name, int bindingAttr, Binder binder, int callingConvention,
                                        RuntimeType[] types, Placeholder[] modifiers) {
        MethodInfo2[] candidates = this.findMethods(name, bindingAttr, callingConvention, types);
        if (candidates.length == 0)
            return null;

        if (types == null || types.length == 0) {
            if (candidates.length == 1)
                return candidates[0];

            if (types == null) {
                for (int i = 1; i < candidates.length; i++) {
                    if (!DefaultBinder.haveSameParameters(candidates[i], candidates[0]))
                        throw new AmbiguousMatchException("Ambiguous match found.");
                }
                return TypeHelper.asType(DefaultBinder.findMostDerived(candidates, candidates.length), MethodInfo2.class);
            }
        }

        if (binder == null)
            binder = RuntimeType.getDefaultBinder();
        return TypeHelper.asType(binder.selectMethod(bindingAttr, candidates, types, modifiers), MethodInfo2.class);
    }

    /**
     * The methods of the type that the binding flags admit.
     */
    @Override
    public MethodInfo2[] getConstructorsByFlags(int bindingAttr) {
        return this.findMethods(null, bindingAttr, 3, null);
    }

    /**
     * The field of that name the binding flags admit; a field of a subclass hides a field of the
     * same name in a superclass. Two fields of one class (a case-insensitive search) are
     * ambiguous.
     */
    @Override
    public FieldInfo3 getField(String name, int bindingAttr) {
        if (name == null)
            throw new ArgumentNullException("name");

        FieldInfo3 match = null;
        for (FieldInfo3 candidate : this.findFields(name, bindingAttr)) {
            if (match == null) {
                match = candidate;
                continue;
            }
            Class<?> matchClass = match.getField().getDeclaringClass();
            Class<?> candidateClass = candidate.getField().getDeclaringClass();
            if (matchClass == candidateClass)
                throw new AmbiguousMatchException("Ambiguous match found.");
            if (matchClass.isAssignableFrom(candidateClass))
                match = candidate;
        }
        return match;
    }

    @Override
    public FieldInfo3[] getFields(int bindingAttr) {
        return this.findFields(null, bindingAttr);
    }

    // // members by name and late-bound invocation

    /**
     * Members of the requested kinds (MemberTypes: Constructor 1, Field 4, Method 8, Property 16,
     * NestedType 0x80) with that name (null: any) that the binding flags admit.
     */
    @Override
    public MemberInfo2[] getMembersCore(String memberName, int memberType, int bindingFlags) {
        boolean ignoreCase = (bindingFlags & 1) != 0;
        List<MemberInfo2> result = new List<MemberInfo2>();

        if ((memberType & 8) != 0) {
            for (MethodInfo2 method : this.findMethods(memberName, bindingFlags, 3, null))
                result.addItem(method);
        }
        if ((memberType & 1) != 0) {
            for (ConstructorInfo2 ctor : this.findConstructors(bindingFlags, 3, null)) {
                if (memberName == null || matchesName(ctor.getName(), memberName, ignoreCase))
                    result.addItem(ctor);
            }
        }
        if ((memberType & 16) != 0) {
            for (PropertyInfo property : this.getMemberCache().getProperties(1, null)) {
                if ((memberName == null || matchesName(property.getName(), memberName, ignoreCase))
                        && matchesBindingFlags(bindingFlags, property.getPosition()))
                    result.addItem(property);
            }
        }
        if ((memberType & 4) != 0) {
            for (FieldInfo3 field : this.findFields(memberName, bindingFlags))
                result.addItem(field);
        }
        if ((memberType & 0x80) != 0) {
            for (RuntimeType nested : this.getMemberCache().getNestedTypes(1, null)) {
                if (memberName == null || matchesName(nested.getName(), memberName, ignoreCase))
                    result.addItem(nested);
            }
        }
        return result.toArray(new MemberInfo2[0]);
    }

    /**
     * Late-bound access by name: CreateInstance (0x200) calls a constructor, InvokeMethod (0x100)
     * a method, GetField/SetField (0x400/0x800) read or write a field and GetProperty/SetProperty
     * (0x1000/0x2000) call a property accessor (SetProperty: the last argument is the value). The
     * candidate is chosen by the binder from the arguments' types. Named parameters are not
     * supported. With neither Instance nor Static given, both count; with neither Public nor
     * NonPublic, Public.
     */
    @Override
    public Object invokeMemberCore(String name, int invokeAttr, Binder binder, Object target, Object[] args,
                                   Placeholder[] modifiers, BindingContext culture, String[] namedParams) {
        if (namedParams != null && namedParams.length != 0)
            throw new NotSupportedException("Named parameters are not supported.");
        if ((invokeAttr & (0x100 | 0x200 | 0x400 | 0x800 | 0x1000 | 0x2000)) == 0)
            throw new ArgumentException("Must specify binding flags describing the invoke operation required.", "invokeAttr");

        if (args == null)
            args = new Object[0];
        if ((invokeAttr & (4 | 8)) == 0)
            invokeAttr |= 4 | 8;
        if ((invokeAttr & (16 | 32)) == 0)
            invokeAttr |= 16;
        if (binder == null)
            binder = RuntimeType.getDefaultBinder();

        if ((invokeAttr & 0x200) != 0) {
            ConstructorInfo2[] ctors = this.findConstructors(invokeAttr, 3, argumentTypes(args));
            ConstructorInfo2 ctor = ctors.length == 0 ? null
                    : TypeHelper.asType(binder.selectMethod(invokeAttr, ctors, argumentTypes(args), modifiers), ConstructorInfo2.class);
            if (ctor == null)
                throw this.missingMember(ConstructorInfo2.ctorName);
            return ctor.invokeInternal(invokeAttr, binder, args, culture);
        }

        if (name == null)
            throw new ArgumentNullException("name");

        if ((invokeAttr & (0x400 | 0x800)) != 0) {
            FieldInfo3 field = this.getField(name, invokeAttr);
            if (field != null) {
                if ((invokeAttr & 0x800) != 0) {
                    if (args.length != 1)
                        throw new ArgumentException("Only the field value can be specified to set a field value.", "args");
                    field.setValueInternal(target, args[0], invokeAttr, binder, culture);
                    return null;
                }
                return field.getValue(target);
            }
            if ((invokeAttr & (0x100 | 0x1000 | 0x2000)) == 0)
                throw this.missingMember(name);
        }

        MethodBase method = null;
        if ((invokeAttr & 0x100) != 0)
            method = this.selectByArguments(name, invokeAttr, binder, args, modifiers);
        if (method == null && (invokeAttr & 0x1000) != 0)
            method = this.selectAccessor(name, invokeAttr, binder, args, modifiers, true);
        if (method == null && (invokeAttr & 0x2000) != 0)
            method = this.selectAccessor(name, invokeAttr, binder, args, modifiers, false);
        if (method == null)
            throw this.missingMember(name);

        return method.invokeInternal(target, invokeAttr, binder, args, culture);
    }

    private MissingMemberException missingMember(String memberName) {
        return new MissingMemberException("Member '" + this.getFullName() + "." + memberName + "' not found.");
    }

    private MethodBase selectByArguments(String name, int invokeAttr, Binder binder, Object[] args, Placeholder[] modifiers) {
        RuntimeType[] types = argumentTypes(args);
        MethodInfo2[] candidates = this.findMethods(name, invokeAttr, 3, types);
        if (candidates.length == 0)
            return null;
        return binder.selectMethod(invokeAttr, candidates, types, modifiers);
    }

    /**
     * The get (or set) accessor of the property of that name whose parameters fit the arguments.
     */
    private MethodBase selectAccessor(String name, int invokeAttr, Binder binder, Object[] args, Placeholder[] modifiers,
                                      boolean getter) {
        boolean ignoreCase = (invokeAttr & 1) != 0;
        boolean nonPublic = (invokeAttr & 32) != 0;
        List<MethodBase> accessors = new List<MethodBase>();
        for (PropertyInfo property : this.getMemberCache().getProperties(1, null)) {
            if (!matchesName(property.getName(), name, ignoreCase)
                    || !matchesBindingFlags(invokeAttr, property.getPosition()))
                continue;
            MethodInfo2 accessor = getter ? property.getGetMethod(nonPublic) : property.getSetMethod(nonPublic);
            if (accessor != null)
                accessors.addItem(accessor);
        }
        if (accessors.size() == 0)
            return null;
        RuntimeType[] types = argumentTypes(args);
        return binder.selectMethod(invokeAttr, accessors.toArray(new MethodBase[0]), types, modifiers);
    }

    /**
     * The runtime types of the arguments; a null argument gives a null entry, which the binder
     * takes as matching any parameter.
     */
    private static RuntimeType[] argumentTypes(Object[] args) {
        RuntimeType[] types = new RuntimeType[args.length];
        for (int i = 0; i < args.length; i++)
            types[i] = args[i] == null ? null : TypeHelper.getTypeInfo(args[i].getClass());
        return types;
    }
}
