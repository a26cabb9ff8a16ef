/*
 * Resolves types, values, members and operators by trying fixed, ordered tables of converters,
 * adapters and member providers, then a fallback supplied by the ResolverContext, then the
 * TypeRegistry. Type and value resolution first map a class through the first matching TypeFilter
 * and rebuild the reference with ValueFactory. resolveUnwrapped chains type resolution and then
 * value resolution with converters switched off. Every member and operator lookup goes through
 * findProvider, which reads and fills the context's provider cache keyed by class. Data-source
 * checks and unwrapping consult the ObjectAdapter table, and handle DataWrapper instances before
 * any adapter.
 */
package com.belvovio.editor.internal.cmap;

/**
 * A static container for type resolution logic.
 */
final class TypeResolver {
    /**
     * Returned by resolveTypeInternal for any type assignable to Iterable that the registry could
     * not resolve.
     */
    private static TypedReference objectTypeRef = new TypedReference(Object.class);
    /**
     * Returned by resolveValueInternal when the type is exactly Object.
     */
    private static TypedReference iterableTypeRef = new TypedReference(Iterable.class);
    /**
     * Order matters: findConverter returns the first filter that matches a class, so earlier
     * entries win when several match.
     */
    private static TypeFilter[] converters = new TypeFilter[]{
            PrimitiveConverters.INSTANCE,
            ObjectConverter.INSTANCE,
            StringConverter.INSTANCE,
    };

    /**
     * Scanned in order by findAdapter, and the first adapter that accepts a class handles it. For
     * example, if both ArrayAdapter and ValueAdapter accept a class, ArrayAdapter is used.
     */
    private static ObjectAdapter[] adapters = new ObjectAdapter[]{
            ArrayAdapter.INSTANCE,
            PrimitiveConverters.INSTANCE,
            DictionaryAdapter.INSTANCE,
            ObjectConverter.INSTANCE,
            EnumerableAdapter.INSTANCE,
            StringConverter.INSTANCE,
            ValueAdapter.INSTANCE,
    };

    /**
     * Scanned in order by findStaticProvider; FallbackMemberProvider is tried only when none of
     * these supports the class.
     */
    private static MemberProvider[] providers = new MemberProvider[]{
            ArrayTypeHandler.instance,
            PrimitiveConverters.INSTANCE,
            ObjectConverter.INSTANCE,
            ListProvider.INSTANCE,
            StringConverter.INSTANCE,
            ValueAdapter.INSTANCE,
    };

    static TypedReference resolveType(TypedReference type, ResolverContext context) {
        return resolveTypeInternal(type, context, true);
    }

    /**
     * When useConverters is false, both the converters and the context fallback are skipped and
     * lookup starts at the TypeRegistry; resolveUnwrapped relies on this.
     */
    private static TypedReference resolveTypeInternal(TypedReference type, ResolverContext context, boolean useConverters) {
        TypedReference result;
        if (useConverters) {
            Class c;
            // The first filter whose isTypeAllowed matches supplies its default type, and the
            // reference is rebuilt with that class and the same value.
            if ((c = findConvertedClass(type.getType())) != null) {
                return ValueFactory.create(c, type.getValue(), null);
            }
            // The context fallback is asked only when no converter matched; any non-null answer
            // ends resolution.
            if ((result = (TypedReference) context.getFallback().resolve(type)) != null) {
                return result;
            }
        }

        if ((result = TypeRegistry.find(type.getType(), type.getName(), type.getValue())) != null) {
            return result;
        }

        // Reached only when the registry found nothing; Iterable types map to the shared Object
        // reference, and all other types give null.
        if (Iterable.class.isAssignableFrom(type.getType())) {
            return objectTypeRef;
        }

        return null;
    }

    static TypedReference resolveValue(TypedReference type, ResolverContext context) {
        return resolveValueInternal(type, context, true);
    }

    /**
     * Mirrors resolveTypeInternal, but converters are matched with isTypeAccepted and yield their
     * base type instead of their default type.
     */
    private static TypedReference resolveValueInternal(TypedReference type, ResolverContext context, boolean useConverters) {
        TypedReference result;
        if (useConverters) {
            Class c;
            if ((c = findTargetClass(type.getType())) != null) {
                return ValueFactory.create(c, type.getValue(), null);
            }
            if ((result = (TypedReference) context.getFallback().unwrapResolve(type)) != null) {
                return result;
            }
        }

        // This is an identity check, so only Object itself matches here; other classes go to the
        // registry.
        if (type.getType() == Object.class) {
            return iterableTypeRef;
        }

        return TypeRegistry.resolve(type.getType(), type.getName(), type.getValue());
    }

    static TypedReference resolveUnwrapped(TypedReference type, ResolverContext context) {
        Class c;
        TypedReference result;

        // Two converter passes are chained here: the class allowed by a filter gives that filter's
        // default type, and the first filter accepting that default type then supplies the base
        // type.
        if ((c = findConvertedClass(type.getType())) != null) {
            return ValueFactory.create(findTargetClass(c), type.getValue(), null);
        }
        if ((result = (TypedReference) context.getFallback().unwrap(type)) != null) {
            return result;
        }
        // Types the registry already knows are returned unchanged.
        if (TypeRegistry.isKnown(type.getType())) {
            return type;
        }
        // With converters disabled, a type resolved from the registry is passed straight on to
        // value resolution.
        if ((result = resolveTypeInternal(type, context, false)) != null) {
            return resolveValueInternal(result, context, false);
        }
        return null;
    }

    private static Class findConvertedClass(Class cls) {
        TypeFilter filter;

        if ((filter = findConverter(cls, true)) != null) {
            return filter.getDefaultType();
        }

        return null;
    }

    private static Class findTargetClass(Class cls) {
        TypeFilter filter;

        if ((filter = findConverter(cls, false)) != null) {
            return filter.getBaseType();
        }

        return null;
    }

    /**
     * The flag picks the predicate: true tests isTypeAllowed, used for default-type conversion;
     * false tests isTypeAccepted, used for base-type lookup.
     */
    private static TypeFilter findConverter(Class cls, boolean allowed) {
        for (TypeFilter filter : converters) {
            if (allowed ? filter.isTypeAllowed(cls) : filter.isTypeAccepted(cls)) {
                return filter;
            }
        }

        return null;
    }

    static void validateDataSource(Object dataSource) {
        // The null check runs first, so a null argument fails there before isDataSource can
        // dereference it.
        ObjectHelper.checkNotNull(dataSource, "dataSource");

        if (!isDataSource(dataSource)) {
            throw new IllegalArgumentException(MessageFormatter.format("A data source object must be of a visible type or implement '{0}'.", Iterable.class) + "\r\nParameter name: dataSource");
        }
    }

    /**
     * Determines if object can be used as a data source.
     */
    private static boolean isDataSource(Object value) {
        Class c;
        DataWrapper wrapper = ObjectHelper.tryCast(value, DataWrapper.class);

        // For a wrapper, the class tested is its declared type, not the wrapper's own runtime
        // class.
        c = wrapper != null
                ? wrapper.getType()
                : value.getClass();

        if (ObjectHelper.isVisible(c)) {
            return true;
        }

        // Adapters are consulted only for unwrapped values; a wrapper whose type is not visible
        // passes only if that type implements Iterable.
        if (wrapper == null) {
            // Test if an adapter accepts the class
            if (findAdapter(c) != null) {
                return true;
            }
        }

        // Test if class implements Iterable
        if (Iterable.class.isAssignableFrom(c)) {
            return true;
        }

        return false;
    }

    /**
     * Returns a wrapped object's type, if the value is a wrapper.
     */
    static Class getWrappedClass(Object value) {
        DataWrapper wrapper;

        if ((wrapper = ObjectHelper.tryCast(value, DataWrapper.class)) != null) {
            return wrapper.getType();
        }

        return null;
    }

    /**
     * Tries to unwrap the specified value.
     */
    static Object unwrap(Object value) {
        DataWrapper wrapper;
        ObjectAdapter adapter;

        if ((wrapper = ObjectHelper.tryCast(value, DataWrapper.class)) != null) {
            // For a wrapper, the registry's object for the wrapped type is returned instead of the
            // wrapper itself.
            return TypeRegistry.getWrapped(wrapper.getType());
        }
        // A value that no adapter accepts is returned unchanged.
        if ((adapter = findAdapter(value.getClass())) != null) {
            return adapter.unwrap(value);
        }

        return value;
    }

    static Object getAdapterValue(Object value) {
        DataWrapper wrapper;
        ObjectAdapter adapter;

        // Wrappers, and values that no adapter accepts, both yield null; only values accepted by
        // an adapter yield that adapter's getValue result.
        if ((wrapper = ObjectHelper.tryCast(value, DataWrapper.class)) != null) {
            return null;
        }
        if ((adapter = findAdapter(value.getClass())) != null) {
            return adapter.getValue(value);
        }

        return null;
    }

    private static ObjectAdapter findAdapter(Class cls) {
        for (ObjectAdapter adapter : adapters) {
            if (adapter.accepts(cls)) {
                return adapter;
            }
        }

        return null;
    }

    /**
     * Gets a member descriptor by name for the specified class.
     */
    static MemberInfo findMember(Class cls, String name, ResolverContext context) {
        // This lookup uses only the class and the name; the reference-based variants below also
        // pass the reference's value to the provider.
        MemberProvider provider;
        if ((provider = findProvider(cls, context)) != null) {
            return provider.getMember(name);
        }
        return null;
    }

    static MemberInfo findNamedMember(TypedReference type, String name, ResolverContext context) {
        MemberProvider provider;
        // An empty reference gives null without any provider lookup.
        if ((provider = findMemberProvider(type, context)) != null) {
            return provider.getMember(type.getValue(), name);
        }
        return null;
    }

    static MemberInfo findNamedMemberWithArg(TypedReference type, String name, TypedReference arg, ResolverContext context) {
        MemberProvider provider;
        if ((provider = findMemberProvider(type, context)) != null) {
            return provider.getMember(type.getValue(), name, arg);
        }
        return null;
    }

    static MemberInfo findNamedMethodForValue(TypedReference type, String name, TypedReference[] args, ResolverContext context) {
        MemberProvider provider;
        if ((provider = findMemberProvider(type, context)) != null) {
            return provider.getMember(type.getValue(), name, args);
        }
        return null;
    }

    static MemberInfo findIndexedMember(TypedReference type, TypedReference[] args, ResolverContext context) {
        MemberProvider provider;
        if ((provider = findMemberProvider(type, context)) != null) {
            return provider.getIndexedMember(type.getValue(), args);
        }
        return null;
    }

    static MemberInfo findIndexedMethod(Class cls, TypedReference[] args, ResolverContext context) {
        MemberProvider provider;
        if ((provider = findProvider(cls, context)) != null) {
            return provider.getIndexedMember(args);
        }
        return null;
    }

    static MemberInfo findNamedMethod(Class cls, String name, TypedReference[] args,
                                      ResolverContext context) {
        MemberProvider provider;
        if ((provider = findProvider(cls, context)) != null) {
            return provider.getMember(name, args);
        }
        return null;
    }

    static MemberInfo findOperator(TypedReference left, TypedReference right, ResolverContext context) {
        // Both operands must be non-empty; kind 0 selects the unnamed two-operand getOperator.
        if (left.isEmpty() || right.isEmpty()) {
            return null;
        }
        return dispatchOperator(0, null, left, right, context);
    }

    static MemberInfo findNamedOperator(String name, TypedReference operand, ResolverContext context) {
        OperatorProvider operators;
        if ((operators = findOperatorProvider(operand, context)) != null) {
            return operators.getOperator(name, operand);
        }
        return null;
    }

    static MemberInfo findBinaryOperator(String name, TypedReference left, TypedReference right, ResolverContext context) {
        return dispatchOperator(1, name, left, right, context);
    }

    /**
     * The left operand's provider is preferred, and the right one is handed to it as p2. If only
     * the right operand has a provider, that provider becomes primary and p2 is null. For example,
     * with no left provider and a right provider R, the call is R.getOperator(left, right, null).
     */
    private static MemberInfo dispatchOperator(int type, String name, TypedReference left, TypedReference right, ResolverContext context) {
        OperatorProvider opLeft = findOperatorProvider(left, context);
        OperatorProvider opRight = findOperatorProvider(right, context);

        if (opLeft == null && opRight == null) {
            return null;
        }
        return (opLeft != null)
                ? invokeOperator(type, name, left, right, opLeft, opRight)
                : invokeOperator(type, name, left, right, opRight, null);
    }

    private static MemberInfo invokeOperator(int type, String name, TypedReference left, TypedReference right,
                                             OperatorProvider p1, OperatorProvider p2) {
        // Only kinds 0 and 1 are passed from within this class; any other value throws
        // IllegalArgumentException.
        switch (type) {
            case 0:
                return p1.getOperator(left, right, p2);
            case 1:
                return p1.getOperator(name, left, right, p2);
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: type");
        }
    }

    private static OperatorProvider findOperatorProvider(TypedReference operand, ResolverContext context) {
        if (operand.isEmpty()) {
            return null;
        }
        // The provider is looked up for the operand's inner class rather than its type, and then
        // narrowed to OperatorProvider.
        MemberProvider provider = findProvider(operand.getInner(), context);
        return ObjectHelper.tryCast(provider, OperatorProvider.class);
    }

    private static MemberProvider findMemberProvider(TypedReference targetType, ResolverContext context) {
        if (targetType.isEmpty()) {
            return null;
        }
        return findProvider(targetType.getType(), context);
    }

    /**
     * Lookup order is: the context cache, then the static table, then
     * FallbackMemberProvider.create. A null result is never cached, so a class with no provider is
     * searched again on every call.
     */
    private static MemberProvider findProvider(Class cls, ResolverContext context) {
        MemberProvider provider;

        // The cache belongs to the context, so one provider per class is reused across all lookups
        // that share a ResolverContext.
        if ((provider = (MemberProvider) context.getCache().get(cls)) != null) {
            return provider;
        }

        if ((provider = findStaticProvider(cls)) == null) {
            if ((provider = FallbackMemberProvider.create(cls)) == null) {
                return null;
            }
        }

        context.getCache().put(cls, provider);
        return provider;
    }

    private static MemberProvider findStaticProvider(Class cls) {
        // The first provider whose supports returns true wins, in array order.
        for (MemberProvider provider : providers) {
            if (provider.supports(cls)) {
                return provider;
            }
        }

        return null;
    }
}
