package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.compat.dotnet.runtime.internal.binding.ParameterMatcher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/*package*/ class MemberLookup {
    /**
     * Answers member queries for one class. Each member kind has its own cache, created on first
     * query and keyed by the requested name.
     */
    private Class declaringType;
    private MemberArrays memberCache = new MemberArrays();

    private LookupCache<RuntimeConstructorInfo> constructorCache;
    private LookupCache<MethodMember> methodCache;
    private LookupCache<RuntimeFieldInfo> fieldCache;
    private LookupCache<PropertyMember> methodOverrideCache;
    private LookupCache<AttributeType> interfaceCache;
    private LookupCache<AttributeType> nestedTypeCache;

    public MemberLookup(Class declaringType) {
        this.declaringType = declaringType;

        // The superclass chain is walked once here, before any query runs.
        memberCache.load();
    }

    public List<RuntimeFieldInfo> findFields(int flags, String name) {
        if (fieldCache == null) {
            fieldCache = new LookupCache<RuntimeFieldInfo>();
        }

        // A null or empty name is a wildcard. Null goes to the cache's single null-key slot, which
        // is not counted against the limit, while "" takes one of the named slots.
        List<RuntimeFieldInfo> fields = fieldCache.get(name);
        if (fields == null) {
            boolean wildcard = StringHelper.isNullOrEmpty(name);
            fields = collectFields(new NameFilter(wildcard ? null : name, flags));

            fieldCache.put(name, fields);
        }

        return fields;
    }

    public List<RuntimeConstructorInfo> findConstructors(int flags, String name) {
        if (constructorCache == null) {
            constructorCache = new LookupCache<RuntimeConstructorInfo>();
        }

        List<RuntimeConstructorInfo> constructors = constructorCache.get(name);
        if (constructors == null) {
            boolean wildcard = StringHelper.isNullOrEmpty(name);
            constructors = collectConstructors(new NameFilter(wildcard ? null : name, flags));

            constructorCache.put(name, constructors);
        }

        return constructors;
    }

    public List<MethodMember> findMethods(int flags, String name) {
        if (methodCache == null) {
            methodCache = new LookupCache<MethodMember>();
        }

        List<MethodMember> methods = methodCache.get(name);
        if (methods == null) {
            boolean wildcard = StringHelper.isNullOrEmpty(name);
            methods = collectMethods(new NameFilter(wildcard ? null : name, flags));

            methodCache.put(name, methods);
        }

        return methods;
    }

    public List<PropertyMember> findMethodOverrides(int flags, String name){
        if (methodOverrideCache == null) {
            methodOverrideCache = new LookupCache<>();
        }

        List<PropertyMember> methods = methodOverrideCache.get(name);
        if (methods == null) {
            // The full accessor-pair list is built once and kept under the null key, and each
            // named query filters it. So a null name returns that list unfiltered, while an empty
            // name runs it through a wildcard filter.
            List<PropertyMember> all = methodOverrideCache.get(null);
            if (all == null) {
                all = buildMethodOverrides(flags);
                methodOverrideCache.put(null, all);
            }

            boolean wildcard = StringHelper.isNullOrEmpty(name);
            methods = filterOverrides(new NameFilter(wildcard ? null : name, flags), all);

            methodOverrideCache.put(name, methods);
        }

        return methods;
    }

    private List<PropertyMember> buildMethodOverrides(int flags) {
        // Pairs are built from the wildcard method list, so they cover every accessor whatever
        // name was asked for.
        List<MethodMember> all = findMethods(flags, null);
        List<MethodMember> methodsGetters = filterMethods(all, new PredicateDelegate<MethodMember>() {
            @Override
            public boolean invoke(MethodMember obj) {
                return obj.isAccessor() && obj.hasGetter;
            }
        });

        List<MethodMember> methodsSetters = filterMethods(all, new PredicateDelegate<MethodMember>() {
            @Override
            public boolean invoke(MethodMember obj) {
                return obj.isAccessor() && obj.hasSetter;
            }
        });

        // Getters and setters are deduplicated separately before pairing, so an accessor
        // redeclared along the hierarchy yields one property, not two.
        return pairOverrides(dedupeMethods(methodsGetters), dedupeMethods(methodsSetters));
    }

    // Keeps one method of each pair that shares a name and parameter types.
    private List<MethodMember> dedupeMethods(List<MethodMember> source) {
        // Every ordered pair is visited, so this is quadratic in the list size. For a matching
        // pair, the member whose declaring type is assignable from the other's (the more base
        // declaration) is offered. addDistinctMethod makes the final choice.
        List<MethodMember> result = new List<MethodMember>();
        for (MethodMember s : source) {
            for(MethodMember r: source) {
                if (isOverridingPair(s, r)) {
                    MethodMember choice = s.getDeclaringType().isAssignableFrom(r.getDeclaringType()) ? s : r;
                    addDistinctMethod(result, choice);
                    continue;
                }

                addDistinctMethod(result, r);
            }
        }
        return result;
    }

    /**
     * On a name-and-parameter collision, next replaces the existing entry only when next's
     * declaring type is assignable from the existing one's. With equal declaring types the later
     * member wins.
     */
    private void addDistinctMethod(List<MethodMember> list, MethodMember next) {
        if (list.containsItem(next)) {
            return;
        }

        MethodMember collision = null;
        for(MethodMember existing: list) {
            if (isOverridingPair(existing, next)) {
                collision = existing;
                break;
            }
        }

        if (collision != null) {
            if (next.getDeclaringType().isAssignableFrom(collision.getDeclaringType())) {
                list.removeItem(collision);
                list.addItem(next);
            }
            return;
        }

        list.addItem(next);
    }

    private boolean isOverridingPair(MethodMember left, MethodMember right) {
        // The left != right test compares references, so a member never pairs with itself in
        // dedupeMethods' nested loop.
        return StringHelper.equals(left.getName(), right.getName())
                && ParameterMatcher.parametersMatch(left.method, right.method.getParameterTypes()) && left != right;
    }

    public List<EventInfo> findEvents(int flags, String name) {
        // Always returns a new, empty list; the arguments are not read.
        return new List<EventInfo>();
    }

    public List<AttributeType> findNestedTypes(int bindingAttr, String name) {
        if (nestedTypeCache == null) {
            nestedTypeCache = new LookupCache<AttributeType>();
        }

        List<AttributeType> types = nestedTypeCache.get(name);
        if (types == null) {
            boolean wildcard = StringHelper.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(wildcard ? null : name, bindingAttr);
            types = new List<AttributeType>();

            // Only classes declared directly by declaringType are listed, matched by simple name.
            // Nested types of superclasses are not included.
            collectNestedTypes(filter, declaringType, types);

            nestedTypeCache.put(name, types);
        }

        return types;
    }

    public List<AttributeType> findInterfaces(int bindingAttr, String name) {
        if (interfaceCache == null) {
            interfaceCache = new LookupCache<AttributeType>();
        }

        List<AttributeType> types = interfaceCache.get(name);
        if (types == null) {
            boolean wildcard = StringHelper.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(wildcard ? null : name, bindingAttr);
            types = new List<AttributeType>();

            collectInterfaces(filter, declaringType, types);

            interfaceCache.put(name, types);
        }

        return types;
    }

    private void collectNestedTypes(NameFilter filter, Class declaring, List<AttributeType> list) {
        for (Class clazz : declaring.getDeclaredClasses()) {
            if (filter.matches(clazz.getSimpleName())) {
                AttributeType type = new AttributeType(clazz);
                if (!list.containsItem(type)) {
                    list.addItem(type);
                }
            }
        }
    }

    private void collectInterfaces(NameFilter filter, Class declaring, List<AttributeType> list) {
        // Superclasses are visited first, then the type itself, then its interfaces, so interfaces
        // reached through superclasses come first. The containsItem check lists an interface
        // reached along several paths only once.
        if (declaring.getSuperclass() != null) {
            collectInterfaces(filter, declaring.getSuperclass(), list);
        }

        // declaringType itself is listed when it is an interface and its name matches.
        if (declaring.isInterface() && filter.matches(declaring.getSimpleName())) {
            AttributeType type = new AttributeType(declaring);
            if (!list.containsItem(type)) {
                list.addItem(type);
            }
        }

        for (Class clazz : declaring.getInterfaces()) {
            collectInterfaces(filter, clazz, list);
        }
    }

    private List<RuntimeFieldInfo> collectFields(NameFilter filter) {
        List<RuntimeFieldInfo> list = new List<RuntimeFieldInfo>();

        for (Field field : memberCache.getFields()) {
            if (filter.matches(field.getName())) {
                int modifiers = field.getModifiers();
                boolean isPublic = Modifier.isPublic(modifiers);
                boolean isStatic = Modifier.isStatic(modifiers);
                // The second flag is true only for fields declared in a superclass; constructors
                // and methods always pass false.
                int attributes = AttributeType.computeFlags(isPublic, !field.getDeclaringClass().equals(declaringType), isStatic);

                RuntimeFieldInfo info = new RuntimeFieldInfo(field, attributes);
                list.addItem(info);
            }
        }

        return list;
    }

    private List<RuntimeConstructorInfo> collectConstructors(NameFilter filter) {
        List<RuntimeConstructorInfo> list = new List<RuntimeConstructorInfo>();

        for (Constructor ctor : memberCache.getConstructors()) {
            if (filter.matches(ctor.getName())) {
                int modifiers = ctor.getModifiers();
                // Java constructors cannot be static, so the static flag is always false here.
                int attributes = AttributeType.computeFlags(Modifier.isPublic(modifiers), false, Modifier.isStatic(modifiers));

                RuntimeConstructorInfo info = new RuntimeConstructorInfo(ctor, attributes);
                list.addItem(info);
            }
        }

        return list;
    }

    private List<MethodMember> collectMethods(NameFilter filter) {
        List<MethodMember> list = new List<MethodMember>();

        for (Method method : memberCache.getMethods()) {
            if (filter.matches(method.getName())) {
                int modifiers = method.getModifiers();
                int attributes = AttributeType.computeFlags(Modifier.isPublic(modifiers), false, Modifier.isStatic(modifiers));

                MethodMember info = new MethodMember(method, attributes);
                list.addItem(info);
            }
        }

        return list;
    }

    // Pair getter/setter members by signature so property metadata has both accessors
    // when they are found.
    private List<PropertyMember> pairOverrides(List<MethodMember> getters, List<MethodMember> setters) {
        List<PropertyMember> pairs = new List<PropertyMember>();

        for (MethodMember getter : getters) {
            List<MethodMember> matched = findMatchingMethods(getter, setters);
            // A getter with two candidate setters cannot be paired, and the whole lookup fails.
            if (matched.size() > 1) {
                // Multiple setters match the same getter signature
                throw new AmbiguousMatchException();
            }

            MethodMember setter = matched.size() == 1 ? matched.get_Item(0) : null;
            if (setter != null) {
                // Removing the matched setter leaves only unpaired setters for the loop below,
                // which turns them into setter-only properties.
                setters.removeItem(setter);
            }

            int slot = getter.getSlot();
            pairs.addItem(new PropertyMember(getter, setter, slot));
        }

        for (MethodMember setter : setters) {
            int slot = setter.getSlot();
            pairs.addItem(new PropertyMember(null, setter, slot));
        }

        return dedupeOverrides(pairs);
    }

    // Keeps one property member per name.
    private List<PropertyMember> dedupeOverrides(List<PropertyMember> source) {
        List<PropertyMember> result = new List<PropertyMember>();
        for (PropertyMember p : source) {
            if (!result.containsItem(p)) {
                addDistinctOverride(result, p);
            }
        }
        return result;
    }

    private void addDistinctOverride(List<PropertyMember> list, PropertyMember next) {
        if (list.containsItem(next)) {
            return;
        }

        PropertyMember collision = null;
        for(PropertyMember existing: list) {
            if (existing.getName().equals(next.getName())) {
                collision = existing;
                break;
            }
        }

        if (collision != null) {
            // The declaring type comes from the getter, or from the setter when there is no
            // getter. pairOverrides gives every pair at least one accessor.
            ManagedType collisionDeclaringType = collision.getGetMethod() != null
                    ? collision.getGetMethod().getDeclaringType()
                    : collision.getSetMethod().getDeclaringType();
            ManagedType nextDeclaringType = next.getGetMethod() != null
                    ? next.getGetMethod().getDeclaringType()
                    : next.getSetMethod().getDeclaringType();

            // As with methods, the pair from the more base type is kept, and equal types let the
            // later pair replace the earlier one.
            if (nextDeclaringType.isAssignableFrom(collisionDeclaringType)) {
                list.removeItem(collision);
                list.addItem(next);
            }
            return;
        }

        list.addItem(next);
    }

    private List<MethodMember> findMatchingMethods(MethodMember getter, List<MethodMember> setters) {
        List<MethodMember> result = new List<MethodMember>();

        for(MethodMember m: setters) {
            if (hasSameSignature(getter, m)) {
                result.addItem(m);
            }
        }

        return result;
    }

    private boolean hasSameSignature(MethodMember getter, MethodMember setter) {
        String getterName = getter.getName();
        String setterName = setter.getName();

        // Only the part of each name from its accessorKind index onward is compared.
        if (!StringHelper.equals(StringHelper.substring(getterName, getter.accessorKind),
                StringHelper.substring(setterName, setter.accessorKind))) {
            return false;
        }

        // Declaring types are compared by reference, so accessors declared in different classes
        // never pair.
        if (getter.getDeclaringType() != setter.getDeclaringType()) {
            return false;
        }

        ParameterInfo2 getterResult = getter.getReturnParameter();
        ParameterInfo2 setterResult = setter.getReturnParameter();
        // A getter must return a value and a setter must return void.
        if (AttributeType.fromClass(void.class).isSameClass(getterResult.getParameterType())) {
            return false;
        }

        if (!AttributeType.fromClass(void.class).isSameClass(setterResult.getParameterType())) {
            return false;
        }

        ParameterInfo2[] parameters = getter.getParameters();

        List<ManagedType> types = new List<ManagedType>();
        for (ParameterInfo2 parameter : parameters) {
            types.addItem(parameter.getParameterType());
        }

        // The setter takes the getter's parameters followed by the value
        types.addItem(getterResult.getParameterType());

        // Example: a getter returning int with one String parameter pairs only with a void setter
        // taking (String, int).
        return signatureMatches(setter, types.toArray(new ManagedType[0]));
    }

    /**
     * True when the method's parameters have exactly the given types, in order.
     */
    private static boolean signatureMatches(MethodBase method, ManagedType[] types) {
        ParameterInfo2[] parameters = method.getParameters();
        if (parameters.length != types.length) {
            return false;
        }
        for (int i = 0; i < parameters.length; i++) {
            if (!ManagedType.areEqual(parameters[i].getParameterType(), types[i])) {
                return false;
            }
        }
        return true;
    }

    private List<PropertyMember> filterOverrides(NameFilter filter, List<PropertyMember> overrides) {
        List<PropertyMember> result = new List<PropertyMember>();
        for(PropertyMember o: overrides) {
            if (filter.matches(o.getName())) {
                result.addItem(o);
            }
        }

        return result;
    }

    private List<MethodMember> filterMethods(List<MethodMember> methods, PredicateDelegate<MethodMember> del) {
        List<MethodMember> res = new List<MethodMember>();
        for (MethodMember method : methods) {
            if (del.invoke(method)) {
                res.addItem(method);
            }
        }
        return res;
    }

    /**
     * Flattened member arrays for declaringType and its superclasses. load() fills all three
     * arrays, so the getters fall back to the public-only reflection calls only if load has not
     * run.
     */
    private class MemberArrays {
        Field[] fields;
        Constructor[] constructors;
        Method[] methods;

        void load() {
            List<Field> fieldList = new List<Field>();
            List<Method> methodList = new List<Method>();
            collectMembers(MemberLookup.this.declaringType, fieldList, methodList);

            fields = fieldList.toArray(new Field[0]);
            // Constructors come from declaringType alone, non-public ones included, since
            // constructors are not inherited.
            constructors = MemberLookup.this.declaringType.getDeclaredConstructors();
            methods = methodList.toArray(new Method[0]);
        }

        private void collectMembers(Class clazz, List<Field> fields, List<Method> methods) {
            // Recursion stops below Object, so Object's members appear only when declaringType is
            // Object itself. Interfaces are not walked, so their default methods are not
            // collected.
            if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
                collectMembers(clazz.getSuperclass(), fields, methods);
            }

            for (Field field : clazz.getDeclaredFields()) {
                // Every field of declaringType is kept, private ones included, but superclass
                // fields only when not private. Same-named fields from different classes are all
                // kept.
                if (clazz.equals(MemberLookup.this.declaringType)) {
                    fields.addItem(field);
                }
                else {
                    if (!Modifier.isPrivate(field.getModifiers())) {
                        fields.addItem(field);
                    }
                }
            }

            for (Method method : clazz.getDeclaredMethods()) {
                // Superclass private methods and bridge methods are skipped, so an override with a
                // covariant or generic signature is listed once. && binds tighter than ||.
                if (Modifier.isPrivate(method.getModifiers()) && !clazz.equals(MemberLookup.this.declaringType)
                        || method.isBridge()) {
                    continue;
                }

                // Base classes were walked first, so a match here is an inherited method that this
                // class redeclares, and it is replaced by the subclass version. The removal must
                // succeed because the match was just found in the same list.
                Method[] overriden = new Method[1];
                if (findOverridden(method, methods, overriden)) {
                    if (!methods.removeItem(overriden[0])) {
                        throw new IllegalStateException();
                    }
                }

                methods.addItem(method);
            }
        }

        private boolean findOverridden(Method newMethod, List<Method> methods, Method[] overriden) {
            for (Method method : methods) {
                if (isSameMethod(method, newMethod)) {
                    overriden[0] = method;
                    return true;
                }
            }
            return false;
        }

        private boolean isSameMethod(Method mi1, Method mi2) {
            if (mi1.getName().equals(mi2.getName())) {
                return ParameterMatcher.parametersMatch(mi1, mi2.getParameterTypes());
            }
            return false;
        }

        Field[] getFields() {
            if (fields == null) {
                fields = MemberLookup.this.declaringType.getFields();
            }
            return fields;
        }

        Constructor[] getConstructors() {
            if (constructors == null) {
                constructors = MemberLookup.this.declaringType.getConstructors();
            }
            return constructors;
        }

        Method[] getMethods() {
            if (methods == null) {
                methods = MemberLookup.this.declaringType.getMethods();
            }
            return methods;
        }
    }

    private static class NameFilter {
        private int flags;
        private String name;

        public NameFilter(String name, int flags) {
            this.flags = flags;
            this.name = name;
        }

        public boolean matches(String string) {
            if (flags == 1) {
                // flags is tested for equality, not as bits. 1 requires an exact name, with a null
                // name matching every non-null string. 2 compares with mode 3. Any other value, 0
                // or a combination included, matches everything.
                return name == null && string != null || StringHelper.equals(name, string);
            }
            else if (flags == 2) {
                return StringHelper.equalsWithComparison(name, string, (short) 3);
            }

            return true;
        }
    }

    /**
     * Holds at most MAX_CACHE_ENTRIES named results plus one null-key result, under one lock.
     * Eviction is first-in, first-out, and reads do not refresh an entry. Example: after eleven
     * distinct names are stored, the first is dropped, and its next query recomputes it.
     */
    private class LookupCache<T> {
        private final Object lock = new Object();
        private final Dictionary<String, List<T>> cache = new Dictionary<String, List<T>>();
        private List<T> nullKeyResult = null;
        private final List<String> keyOrder = new List<String>();
        private static final int MAX_CACHE_ENTRIES = 10;

        void put(String key, List<T> data) {
            if (key == null) {
                synchronized (lock) {
                    nullKeyResult = data;
                }
                return;
            }
            synchronized (lock) {
                // A key already present keeps its first list, and the new data is dropped.
                if (!cache.containsKey(key)) {
                    cache.addItem(key, data);
                    keyOrder.addItem(key);

                    // Remove oldest entry if cache exceeds limit
                    if (keyOrder.size() > MAX_CACHE_ENTRIES) {
                        String oldestKey = keyOrder.get_Item(0);
                        cache.removeItemByKey(oldestKey);
                        keyOrder.removeAt(0);
                    }
                }
            }
        }

        List<T> get(String key) {
            if (key == null) {
                synchronized (lock) {
                    return nullKeyResult;
                }
            }
            synchronized (lock) {
                List<T>[] value = new List[] {null};
                // tryGetValue writes through the one-element array. A missing key leaves null,
                // which callers treat as not cached, so a stored null would never count as a hit.
                cache.tryGetValue(key, value);
                return (List<T>) value[0];
            }
        }
    }
}
