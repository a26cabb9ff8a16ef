package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.PredicateOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.compat.dotnet.runtime.internal.binding.ParameterMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * Caches reflection lookups for one class. Each member kind has its own NameCache keyed only by
 * the requested name, so a later call with the same name but different flags gets the list built
 * for the first call.
 */
class MemberCache {
    private Class type;
    private MemberIndex memberIndex = new MemberIndex();
    private NameCache<Record> constructorCache;
    private NameCache<RuntimeMethodInfo> methodCache;
    private NameCache<RuntimeFieldInfo> fieldCache;
    private NameCache<RuntimePropertyInfo> overloadCache;
    private NameCache<RuntimeTypeInfo> inheritedTypeCache;
    private NameCache<RuntimeTypeInfo> declaredTypeCache;

    public MemberCache(Class type) {
        this.type = type;
        // type must already be assigned, because load reads it to walk the hierarchy.
        this.memberIndex.load();
    }

    /**
     * Builds the field list for a name on the first request and reuses it afterwards. A null name
     * uses the cache's single null slot; an empty name gets its own named entry but filters the
     * same way as null.
     */
    public ObjectList<RuntimeFieldInfo> findFields(int flags, String name) {
        if (fieldCache == null) {
            fieldCache = new NameCache<RuntimeFieldInfo>();
        }
        ObjectList<RuntimeFieldInfo> result = fieldCache.get(name);
        if (result == null) {
            boolean namespaceQuery = StringUtils.isNullOrEmpty(name);
            // flags becomes the NameFilter mode: 1 matches the exact name, 2 does a pattern match,
            // and any other value keeps every member.
            NameFilter filter = new NameFilter(namespaceQuery ? null : name, flags);
            result = collectFields(filter);
            fieldCache.put(name, result);
        }
        return result;
    }

    /**
     * Uses the same caching scheme as findFields, over the constructors held in memberIndex.
     */
    public ObjectList<Record> findConstructors(int flags, String name) {
        if (constructorCache == null) {
            constructorCache = new NameCache<Record>();
        }
        ObjectList<Record> result = constructorCache.get(name);
        if (result == null) {
            boolean namespaceQuery = StringUtils.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(namespaceQuery ? null : name, flags);
            result = collectConstructors(filter);
            constructorCache.put(name, result);
        }
        return result;
    }

    public ObjectList<RuntimeMethodInfo> findMethods(int flags, String name) {
        if (methodCache == null) {
            methodCache = new NameCache<RuntimeMethodInfo>();
        }
        ObjectList<RuntimeMethodInfo> result = methodCache.get(name);
        if (result == null) {
            boolean namespaceQuery = StringUtils.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(namespaceQuery ? null : name, flags);
            result = collectMethods(filter);
            methodCache.put(name, result);
        }
        return result;
    }

    /**
     * The full accessor-pair list is built once, with the flags of the first call, and kept under
     * the null key. Each named query then filters that list.
     */
    public ObjectList<RuntimePropertyInfo> findMethodOverloads(int flags, String name) {
        if (overloadCache == null) {
            overloadCache = new NameCache<RuntimePropertyInfo>();
        }
        ObjectList<RuntimePropertyInfo> result = overloadCache.get(name);
        if (result == null) {
            ObjectList<RuntimePropertyInfo> cached = overloadCache.get(null);
            if (cached == null) {
                cached = resolveOverloads(flags);
                overloadCache.put(null, cached);
            }
            boolean namespaceQuery = StringUtils.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(namespaceQuery ? null : name, flags);
            result = filterOverloadsByName(filter, cached);
            // When name is null, this replaces the full list in the null slot with the filtered
            // one. NameCache.put overwrites the null entry but never a named one.
            overloadCache.put(name, result);
        }
        return result;
    }

    public ObjectList<Section2> findEvents(int flags, String name) {
        return new ObjectList<Section2>();
    }

    /**
     * Pairs getter and setter accessors from every method of the type into RuntimePropertyInfo
     * entries. Passing a null name reuses the method cache's null slot.
     */
    private ObjectList<RuntimePropertyInfo> resolveOverloads(int flags) {
        ObjectList<RuntimeMethodInfo> druntimeMethodInfoList = findMethods(flags, null);
        ObjectList<RuntimeMethodInfo> getters = filterMethods(druntimeMethodInfoList, new PredicateOperation<RuntimeMethodInfo>() {
            @Override
            public boolean test(RuntimeMethodInfo mi) {
                return mi.isSpecialName() && mi.isGetter;
            }
        });
        ObjectList<RuntimeMethodInfo> setters = filterMethods(druntimeMethodInfoList, new PredicateOperation<RuntimeMethodInfo>() {
            @Override
            public boolean test(RuntimeMethodInfo mi) {
                return mi.isSpecialName() && mi.isSetter;
            }
        });
        // Narrowing each side to one method per signature first stops a base-class accessor from
        // being paired alongside its override.
        getters = keepMostSpecific(getters);
        setters = keepMostSpecific(setters);
        return mergeMethodOverloads(getters, setters);
    }

    /**
     * Returns one method per name-and-parameter signature, preferring the most derived declaring
     * type. Every pair is compared, so the cost grows with the square of the list size.
     */
    private ObjectList<RuntimeMethodInfo> keepMostSpecific(ObjectList<RuntimeMethodInfo> methodInfoList) {
        ObjectList<RuntimeMethodInfo> result = new ObjectList<RuntimeMethodInfo>();
        Iterator i = methodInfoList.iterator();
        while (i.hasNext()) {
            RuntimeMethodInfo druntimeMethodInfo1 = (RuntimeMethodInfo) i.next();
            Iterator j = methodInfoList.iterator();
            while (j.hasNext()) {
                RuntimeMethodInfo druntimeMethodInfo2 = (RuntimeMethodInfo) j.next();
                if (isSameSignature(druntimeMethodInfo1, druntimeMethodInfo2)) {
                    // Of two matching methods, the first is kept only when its declaring type is a
                    // subclass of the other's. Otherwise the second wins, even when the types are
                    // unrelated.
                    RuntimeMethodInfo detailed = druntimeMethodInfo1.getDeclaringType().isSubclassOfType(druntimeMethodInfo2.getDeclaringType()) ? druntimeMethodInfo1 : druntimeMethodInfo2;
                    addMostSpecific(result, detailed);
                } else {
                    addMostSpecific(result, druntimeMethodInfo2);
                }
            }
        }
        return result;
    }

    /**
     * Adds a method unless it is already present. An entry with the same signature is replaced
     * only by a method from a subclass of its declaring type; otherwise the entry already there
     * stays.
     */
    private void addMostSpecific(ObjectList<RuntimeMethodInfo> result, RuntimeMethodInfo druntimeMethodInfo1) {
        if (result.containsItem(druntimeMethodInfo1)) {
            return;
        }
        RuntimeMethodInfo found = null;
        Iterator iterator = result.iterator();
        while (iterator.hasNext()) {
            RuntimeMethodInfo druntimeMethodInfo2 = (RuntimeMethodInfo) iterator.next();
            if (isSameSignature(druntimeMethodInfo2, druntimeMethodInfo1)) {
                found = druntimeMethodInfo2;
                break;
            }
        }
        if (found != null) {
            if (druntimeMethodInfo1.getDeclaringType().isSubclassOfType(found.getDeclaringType())) {
                result.removeItem(found);
                result.addItem(druntimeMethodInfo1);
            }
        } else {
            result.addItem(druntimeMethodInfo1);
        }
    }

    /**
     * The reference check means a method never matches itself. When keepMostSpecific compares an
     * item with itself, it takes the else branch and just adds the item.
     */
    private boolean isSameSignature(RuntimeMethodInfo druntimeMethodInfo1, RuntimeMethodInfo druntimeMethodInfo2) {
        return StringUtils.areEqual(druntimeMethodInfo1.getName(), druntimeMethodInfo2.getName()) && ParameterMatcher.parametersMatch(druntimeMethodInfo1.method, druntimeMethodInfo2.method.getParameterTypes())
                && druntimeMethodInfo1 != druntimeMethodInfo2;
    }

    public ObjectList<RuntimeTypeInfo> findDeclaredNestedTypes(int flags, String name) {
        if (declaredTypeCache == null) {
            declaredTypeCache = new NameCache<RuntimeTypeInfo>();
        }
        ObjectList<RuntimeTypeInfo> result = declaredTypeCache.get(name);
        if (result == null) {
            boolean namespaceQuery = StringUtils.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(namespaceQuery ? null : name, flags);
            result = new ObjectList<RuntimeTypeInfo>();
            collectDeclaredTypes(filter, type, result);
            declaredTypeCache.put(name, result);
        }
        return result;
    }

    public ObjectList<RuntimeTypeInfo> findNestedTypes(int flags, String name) {
        if (inheritedTypeCache == null) {
            inheritedTypeCache = new NameCache<RuntimeTypeInfo>();
        }
        ObjectList<RuntimeTypeInfo> result = inheritedTypeCache.get(name);
        if (result == null) {
            boolean namespaceQuery = StringUtils.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(namespaceQuery ? null : name, flags);
            result = new ObjectList<RuntimeTypeInfo>();
            collectInheritedTypes(filter, type, result);
            inheritedTypeCache.put(name, result);
        }
        return result;
    }

    private ObjectList<RuntimeMethodInfo> filterMethods(ObjectList<RuntimeMethodInfo> methodInfoList, PredicateOperation<RuntimeMethodInfo> condition) {
        ObjectList<RuntimeMethodInfo> result = new ObjectList<RuntimeMethodInfo>();
        Iterator i = methodInfoList.iterator();
        while (i.hasNext()) {
            RuntimeMethodInfo mi = (RuntimeMethodInfo) i.next();
            if (condition.test(mi)) {
                result.addItem(mi);
            }
        }
        return result;
    }

    /**
     * Each getter takes at most one matching setter; two or more throw AmbiguousMatchException.
     * Setters left over become setter-only entries, and the result is then cut to one entry per
     * name.
     */
    private ObjectList<RuntimePropertyInfo> mergeMethodOverloads(ObjectList<RuntimeMethodInfo> getters, ObjectList<RuntimeMethodInfo> setters) {
        ObjectList<RuntimePropertyInfo> result = new ObjectList<RuntimePropertyInfo>();
        for (Iterator i = getters.iterator(); i.hasNext(); ) {
            RuntimeMethodInfo getter = (RuntimeMethodInfo) i.next();
            int ki;
            RuntimeMethodInfo setter = null;
            ObjectList<RuntimeMethodInfo> r = findMatchingMethods(getter, setters);
            if (r.size() > 1) {
                throw new AmbiguousMatchException();
            } else if (r.size() == 1) {
                setter = r.get_Item(0);
            }

            if (setter != null) {
                // Removing the paired setter stops it from also producing a setter-only entry in
                // the loop below.
                setters.removeItem(setter);
            }
            ki = getter.getIndex();
            result.addItem(new RuntimePropertyInfo(getter, setter, ki));
        }
        for (Iterator i = setters.iterator(); i.hasNext(); ) {
            RuntimeMethodInfo setter = (RuntimeMethodInfo) i.next();
            int ki = setter.getIndex();
            result.addItem(new RuntimePropertyInfo(null, setter, ki));
        }
        result = dedupeOverloads(result);
        return result;
    }

    /**
     * Every entry here has a getter or a setter. addOverloadIfBetter relies on this when it reads
     * the declaring type.
     */
    private ObjectList<RuntimePropertyInfo> dedupeOverloads(ObjectList<RuntimePropertyInfo> druntimePropertyInfos) {
        ObjectList<RuntimePropertyInfo> result = new ObjectList<RuntimePropertyInfo>();
        Iterator iterator = druntimePropertyInfos.iterator();
        while (iterator.hasNext()) {
            RuntimePropertyInfo pi = (RuntimePropertyInfo) iterator.next();
            if (!result.containsItem(pi)) {
                addOverloadIfBetter(result, pi);
            }
        }
        return result;
    }

    /**
     * Keeps one entry per name. On a clash, each entry's declaring type comes from its getter, or
     * from its setter when there is no getter. The newcomer replaces the existing entry only if
     * its type is a subclass.
     */
    private void addOverloadIfBetter(ObjectList<RuntimePropertyInfo> result, RuntimePropertyInfo pi) {
        if (result.containsItem(pi)) {
            return;
        }
        RuntimePropertyInfo found = null;
        for (Iterator iterator = result.iterator(); iterator.hasNext(); ) {
            RuntimePropertyInfo propertyInfo = (RuntimePropertyInfo) iterator.next();
            if (propertyInfo.getName().equals(pi.getName())) {
                found = propertyInfo;
                break;
            }
        }
        if (found != null) {
            TypeInfo2 typeInfo1;
            TypeInfo2 typeInfo2;
            if (found.getOverloadInternal(true) != null) {
                typeInfo1 = found.getOverloadInternal(true).getDeclaringType();
            } else {
                typeInfo1 = found.getAccessorInternal(true).getDeclaringType();
            }
            if (pi.getOverloadInternal(true) != null) {
                typeInfo2 = pi.getOverloadInternal(true).getDeclaringType();
            } else {
                typeInfo2 = pi.getAccessorInternal(true).getDeclaringType();
            }
            if (typeInfo2.isSubclassOfType(typeInfo1)) {
                result.removeItem(found);
                result.addItem(pi);
            }
        } else {
            result.addItem(pi);
        }
    }

    private ObjectList<RuntimeMethodInfo> findMatchingMethods(RuntimeMethodInfo getter, ObjectList<RuntimeMethodInfo> setters) {
        ObjectList<RuntimeMethodInfo> result = new ObjectList<RuntimeMethodInfo>();
        Iterator iterator = setters.iterator();
        while (iterator.hasNext()) {
            RuntimeMethodInfo setter = (RuntimeMethodInfo) iterator.next();
            if (matchesSignature(getter, setter)) {
                result.addItem(setter);
            }
        }
        return result;
    }

    /**
     * A setter matches a getter when the qualified names agree, both have the same declaring type
     * object, the getter returns non-void, the setter returns void, and the setter's parameters
     * are the getter's followed by its return type. For example, a getter taking (int) and
     * returning String needs a setter taking (int, String).
     */
    private boolean matchesSignature(RuntimeMethodInfo getter, RuntimeMethodInfo setter) {
        String getterName = getter.getName();
        String setterName = setter.getName();
        if (!StringUtils.areEqual(StringUtils.getPropertyName(getterName, getter.accessorKind), StringUtils.getPropertyName(setterName, setter.accessorKind))) {
            return false;
        }
        if (getter.getDeclaringType() != setter.getDeclaringType()) {
            return false;
        }
        Node2 lParam = getter.getReturnParameter();
        Node2 sParam = setter.getReturnParameter();
        if (TypeCache.getType(Void.TYPE).isAssignableFrom(lParam.getParameterType())) {
            return false;
        }

        if (!TypeCache.getType(Void.TYPE).isAssignableFrom(sParam.getParameterType())) {
            return false;
        }

        Node2[] lParams = getter.getParameterInfos();
        ObjectList<Class> gtypes = new ObjectList<Class>();
        for (Node2 p : lParams) {
            gtypes.addItem(p.getParameterType().getNativeClass());
        }
        // The getter's return type goes last, to line up with the value parameter at the end of
        // the setter's list.
        gtypes.addItem(lParam.getParameterType().getNativeClass());
        return ParameterMatcher.parametersMatch(setter.method, gtypes.toArray(new Class[0]));
    }

    private ObjectList<RuntimePropertyInfo> filterOverloadsByName(NameFilter filter, ObjectList<RuntimePropertyInfo> overloads) {
        ObjectList<RuntimePropertyInfo> result = new ObjectList<RuntimePropertyInfo>();
        Iterator i = overloads.iterator();
        while (i.hasNext()) {
            RuntimePropertyInfo pi = (RuntimePropertyInfo) i.next();
            if (filter.matches(pi.getName())) {
                result.addItem(pi);
            }
        }
        return result;
    }

    /**
     * Only classes declared directly in ownerType are visited; nothing is gathered from its base
     * types.
     */
    private void collectDeclaredTypes(NameFilter filter, Class ownerType,
                                      ObjectList<RuntimeTypeInfo> result) {
        for (Class nestedType : ownerType.getDeclaredClasses()) {
            if (filter.matches(nestedType.getSimpleName())) {
                RuntimeTypeInfo nestedTypeInfo = new RuntimeTypeInfo(nestedType);
                if (!result.containsItem(nestedTypeInfo)) {
                    result.addItem(nestedTypeInfo);
                }
            }
        }
    }

    /**
     * Walks the superclasses first, then the class itself, then its interfaces, so interfaces from
     * the top of the hierarchy come first. Only interfaces are added, including the start type
     * when it is one; classes never are. An interface reached by several paths is added once.
     */
    private void collectInheritedTypes(NameFilter filter, Class current, ObjectList<RuntimeTypeInfo> result) {
        if (current.getSuperclass() != null) {
            collectInheritedTypes(filter, current.getSuperclass(), result);
        }
        if (current.isInterface()) {
            if (filter.matches(current.getSimpleName())) {
                RuntimeTypeInfo nestedTypeInfo = new RuntimeTypeInfo(current);
                if (!result.containsItem(nestedTypeInfo)) {
                    result.addItem(nestedTypeInfo);
                }
            }
        }
        Class[] baseInterfaces = current.getInterfaces();
        for (Class baseInterface : baseInterfaces) {
            collectInheritedTypes(filter, baseInterface, result);
        }
    }

    private ObjectList<RuntimeFieldInfo> collectFields(NameFilter filter) {
        ObjectList<RuntimeFieldInfo> result = new ObjectList<RuntimeFieldInfo>();
        Field[] fields = memberIndex.getFields();
        for (Field field : fields) {
            if (filter.matches(field.getName())) {
                int modifiers = field.getModifiers();
                boolean isPublic = Modifier.isPublic(modifiers);
                boolean isStatic = Modifier.isStatic(modifiers);
                // The second argument is true only for fields declared in a superclass of type.
                int flags = RuntimeTypeInfo.computeFlags(isPublic, !field.getDeclaringClass().equals(type), isStatic);
                RuntimeFieldInfo fieldInfo = new RuntimeFieldInfo(field, flags);
                result.addItem(fieldInfo);
            }
        }
        return result;
    }

    private ObjectList<Record> collectConstructors(NameFilter filter) {
        ObjectList<Record> result = new ObjectList<Record>();
        Constructor[] constructors = memberIndex.getConstructors();
        for (Constructor c : constructors) {
            // Constructor.getName returns the class's binary name, so an exact-name filter must
            // use that full name.
            if (filter.matches(c.getName())) {
                int modifiers = c.getModifiers();
                boolean isPublic = Modifier.isPublic(modifiers);
                boolean isStatic = Modifier.isStatic(modifiers);
                int flags = RuntimeTypeInfo.computeFlags(isPublic, false, isStatic);
                Record m = new Record(c, flags);
                result.addItem(m);
            }
        }
        return result;
    }

    private ObjectList<RuntimeMethodInfo> collectMethods(NameFilter filter) {
        ObjectList<RuntimeMethodInfo> result = new ObjectList<RuntimeMethodInfo>();
        Method[] methods = memberIndex.getMethods();
        for (Method method : methods) {
            if (filter.matches(method.getName())) {
                int modifiers = method.getModifiers();
                boolean isPublic = Modifier.isPublic(modifiers);
                boolean isStatic = Modifier.isStatic(modifiers);
                // Methods always pass false here, including those declared in a superclass.
                int flags = RuntimeTypeInfo.computeFlags(isPublic, false, isStatic);
                RuntimeMethodInfo m = new RuntimeMethodInfo(method, flags);
                result.addItem(m);
            }
        }
        return result;
    }

    /**
     * mode holds the flags value passed to the find methods.
     */
    private static class NameFilter {
        private int mode;
        private String pattern;

        public NameFilter(String pattern, int mode) {
            this.mode = mode;
            this.pattern = pattern;
        }

        // Mode 1 compares names for equality (a missing pattern matches any name),
        // mode 2 uses StringUtils.equals with comparison 3 (invariant, ignoring case), any other mode matches everything.
        public boolean matches(String name) {
            if (mode == 1) {
                return (pattern == null) && (name != null) || StringUtils.areEqual(pattern, name);
            }
            if (mode == 2) {
                return StringUtils.equals(pattern, name, (short) 3);
            }
            return true;
        }
    }

    /**
     * Every access locks on lock. The null key has one slot, and put overwrites it. Named keys are
     * never overwritten; once there are more than ten, the earliest inserted one is evicted,
     * whether or not it was read since. get returns null on a miss.
     */
    private class NameCache<T> {
        private final Object lock = new Object();
        private final Dictionary2<String, ObjectList<T>> entries = new Dictionary2<String, ObjectList<T>>();
        private ObjectList<T> nullEntry = null;
        private final ObjectList<String> recentKeys = new ObjectList<String>();

        void put(String s, ObjectList<T> result) {
            if (s == null) {
                synchronized (lock) {
                    nullEntry = result;
                }
            } else {
                synchronized (lock) {
                    // A repeated put for a name already present is ignored, so the first list
                    // stays.
                    if (!entries.containsKey(s)) {
                        entries.addItem(s, result);
                        recentKeys.addItem(s);
                        // Keep at most 10 named entries, dropping the oldest one.
                        if (recentKeys.size() > 10) {
                            String oldestKey = recentKeys.get_Item(0);
                            entries.removeItemByKey(oldestKey);
                            recentKeys.removeAt(0);
                        }
                    }
                }
            }
        }

        ObjectList<T> get(String s) {
            if (s == null) {
                synchronized (lock) {
                    return nullEntry;
                }
            } else {
                synchronized (lock) {
                    ObjectList<T>[] fr = new ObjectList[1];
                    entries.tryGetValue(s, fr);
                    return (ObjectList<T>) fr[0];
                }
            }
        }
    }

    /**
     * Gathers fields and methods from type and its superclasses, stopping before Object;
     * interfaces are not walked. Constructors are type's own declared ones, at every access level.
     */
    private class MemberIndex {
        Field[] fields;
        Constructor[] constructors;
        Method[] methods;

        void load() {
            ObjectList<Field> fld = new ObjectList<Field>();
            ObjectList<Method> met = new ObjectList<Method>();
            collectMembers(type, fld, met);
            fields = fld.toArray(new Field[0]);
            constructors = type.getDeclaredConstructors();
            methods = met.toArray(new Method[0]);
        }

        private void collectMembers(Class current, ObjectList<Field> fld, ObjectList<Method> met) {
            // Recursing into the base first means subclass declarations arrive later and replace
            // the base versions.
            if (current.getSuperclass() != null && current.getSuperclass() != Object.class) {
                collectMembers(current.getSuperclass(), fld, met);
            }
            for (Field field : current.getDeclaredFields()) {
                // Private fields are kept only when type itself declares them.
                if (current.equals(type)) {
                    fld.addItem(field);
                } else {
                    if (!Modifier.isPrivate(field.getModifiers())) {
                        fld.addItem(field);
                    }
                }
            }
            for (Method method : current.getDeclaredMethods()) {
                if (Modifier.isPrivate(method.getModifiers()) && !current.equals(type)) {
                    continue;
                }
                // Bridge methods are skipped, so only the declared method stands for its
                // signature.
                if (method.isBridge()) continue;
                Method overridden[] = new Method[1];
                // An entry already in the list with the same name and matching parameters came
                // from a base class and is replaced. If it cannot be removed,
                // IllegalStateException is thrown.
                if (findOverridden(method, met, overridden)) {
                    if (!met.removeItem(overridden[0]))
                        throw new IllegalStateException();
                }
                met.addItem(method);
            }
        }

        private boolean findOverridden(Method overriding, ObjectList<Method> met, Method overridden[]) {
            for (Iterator iterator = met.iterator(); iterator.hasNext(); ) {
                Method item = (Method) iterator.next();
                if (sameSignature(item, overriding)) {
                    overridden[0] = item;
                    return true;
                }
            }
            return false;
        }

        private boolean sameSignature(Method method1, Method method2) {
            if (method1.getName().equals(method2.getName())) {
                Class[] types1 = method2.getParameterTypes();
                if (ParameterMatcher.parametersMatch(method1, types1)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Falls back to the public members, inherited ones included, when load has not set the
         * array.
         */
        Field[] getFields() {
            if (fields == null)
                fields = type.getFields();
            return fields;
        }

        Constructor[] getConstructors() {
            if (constructors == null)
                constructors = type.getConstructors();
            return constructors;
        }

        Method[] getMethods() {
            if (methods == null)
                methods = type.getMethods();
            return methods;
        }
    }
}
