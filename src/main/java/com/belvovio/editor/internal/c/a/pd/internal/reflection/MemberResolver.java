package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.binding.SignatureMatcher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.AsyncPredicate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class MemberResolver
{
	/* Thread-safe cache of lookup results keyed by name. Keeps at most ten named entries
	 * (the oldest is dropped first) plus one entry for the null key. */
	private class MemberCache<T>
	{
		private final Object lock = new Object();
		private final Dictionary2<String, GenericList<T>> entries = new Dictionary2<>();
		private GenericList<T> nullKeyEntry = null;
		private final GenericList<String> keyOrder = new GenericList<>();

		void put(String key, GenericList<T> value)
		{
			if (key == null)
				synchronized (lock)
				{
					nullKeyEntry = value;
				}
			else
				synchronized (lock)
				{
					// An existing name is never overwritten, so a second put for the same name
					// keeps the first list.
					if (!entries.containsKey(key))
					{
						entries.addItem(key, value);
						keyOrder.addItem(key);
						// Eviction follows insertion order, not last use. When the eleventh
						// distinct name arrives, the first name inserted is dropped.
						if (keyOrder.size() > 10)
						{
							String first = keyOrder.get_Item(0);
							entries.removeItemByKey(first);
							keyOrder.removeAt(0);
						}
					}
				}
		}

		GenericList<T> get(String key)
		{
			if (key == null)
				synchronized (lock)
				{
					return nullKeyEntry;
				}
			else
				synchronized (lock)
				{
					// tryGetValue fills ref[0] only when the key exists. A null result is a miss
					// for callers, while a cached empty list counts as a hit.
					GenericList<T>[] ref = new GenericList[]
					{ null };
					entries.tryGetValue(key, ref);
					return ref[0];
				}
		}

	}
	private Class targetType;
	private MemberList members = new MemberList();

	public MemberResolver(Class targetType)
	{
		this.targetType = targetType;
		// targetType must be assigned before load, because collectMembers and
		// getDeclaredConstructors read it.
		members.load();
	}

	/**
	 * The cache is keyed by name alone, so the mask is not part of the key and the first mask used
	 * for a name decides the cached list. An empty name filters like null but is cached under ""
	 * separately from null.
	 */
	public GenericList<FieldInfoImpl> findFields(int mask, String name)
	{
		if (fieldCache == null)
			fieldCache = new MemberCache<FieldInfoImpl>();
		GenericList<FieldInfoImpl> members = fieldCache.get(name);
		if (members == null)
		{
			boolean isNameEmpty = StringUtil.isNullOrEmpty(name);
			String sname = isNameEmpty ? null : name;
			NameFilter nameFilter = new NameFilter(sname, mask);
			members = collectFields(nameFilter);
			fieldCache.put(name, members);
		}
		return members;
	}

	private MemberCache<ReflectedConstructor> constructorCache;
	private MemberCache<MethodInfoImpl> methodCache;
	private MemberCache<FieldInfoImpl> fieldCache;
	private MemberCache<PropertyInfoImpl> propertyCache;

	/**
	 * Constructor.getName returns the declaring class's binary name, so name filtering compares
	 * against the full class name, not the simple name.
	 */
	public GenericList<ReflectedConstructor> findConstructors(int mask, String name)
	{
		if (constructorCache == null)
			constructorCache = new MemberCache<ReflectedConstructor>();
		GenericList<ReflectedConstructor> members = constructorCache.get(name);
		if (members == null)
		{
			boolean isNameEmpty = StringUtil.isNullOrEmpty(name);
			String sname = isNameEmpty ? null : name;
			NameFilter nameFilter = new NameFilter(sname, mask);
			members = collectConstructors(nameFilter);
			constructorCache.put(name, members);
		}
		return members;
	}

	/* Gets the methods of the type whose names pass the filter built from mask and name.
	 * mask
	 *      The name matching mode.
	 * name
	 *      The method to retrieve. */
	public GenericList<MethodInfoImpl> findMethods(int mask, String name)
	{
		if (methodCache == null)
			methodCache = new MemberCache<MethodInfoImpl>();
		GenericList<MethodInfoImpl> members = methodCache.get(name);
		if (members == null)
		{
			boolean isNameEmpty = StringUtil.isNullOrEmpty(name);
			String sname = isNameEmpty ? null : name;
			NameFilter nameFilter = new NameFilter(sname, mask);
			members = collectMethods(nameFilter);
			methodCache.put(name, members);
		}
		return members;
	}

	/* Gets the properties of the type whose names pass the filter built from mask and name.
	 * mask
	 *      The name matching mode.
	 * name
	 *      The property to retrieve. */
	public GenericList<PropertyInfoImpl> findProperties(int mask, String name)
	{
		if (propertyCache == null)
			propertyCache = new MemberCache<PropertyInfoImpl>();
		GenericList<PropertyInfoImpl> members = propertyCache.get(name);
		if (members == null)
		{

			// All properties are built once, with the mask of the first call, and stored under the
			// null key. Named lookups filter that list instead of rebuilding it. A null name makes
			// the put below replace that entry with its filtered list.
			GenericList<PropertyInfoImpl> allProps = propertyCache.get(null);
			if (allProps == null)
			{
				allProps = buildProperties(mask);
				// cache all properties
				propertyCache.put(null, allProps);
			}
			boolean isNameEmpty = StringUtil.isNullOrEmpty(name);
			String sname = isNameEmpty ? null : name;
			NameFilter nameFilter = new NameFilter(sname, mask);
			members = filterProperties(nameFilter, allProps);
			propertyCache.put(name, members);
		}
		return members;
	}

		/* Gets event information for the type; always returns an empty list.
		 * mask
		 *      The name matching mode.
		 * name
		 *      The event to retrieve. */
		public GenericList<EventInfoImpl> findEvents(int mask, String name)
		{
			return new GenericList<EventInfoImpl>();
		}

	public GenericList<ReflectedType> findDeclaredNestedTypes(final int bindingAttr, final String name)
	{
		if (declaredNestedTypes == null)
			declaredNestedTypes = new MemberCache<ReflectedType>();

		GenericList<ReflectedType> result = declaredNestedTypes.get(name);
		if (result == null)
		{
			boolean isNameEmpty = StringUtil.isNullOrEmpty(name);
			String sname = isNameEmpty ? null : name;
			NameFilter nameFilter = new NameFilter(sname, bindingAttr);
			result = new GenericList<ReflectedType>();
			collectDeclaredNestedTypes(nameFilter, targetType, result);
			declaredNestedTypes.put(name, result);
		}
		return result;
	}

	private MemberCache<ReflectedType> inheritedNestedTypes;
	private MemberCache<ReflectedType> declaredNestedTypes;

	public GenericList<ReflectedType> findInheritedNestedTypes(int bindingAttr, String name)
	{
		if (inheritedNestedTypes == null)
			inheritedNestedTypes = new MemberCache<ReflectedType>();

		GenericList<ReflectedType> result = inheritedNestedTypes.get(name);
		if (result == null)
		{
			boolean isNameEmpty = StringUtil.isNullOrEmpty(name);
			String sname = isNameEmpty ? null : name;
			NameFilter nameFilter = new NameFilter(sname, bindingAttr);
			result = new GenericList<ReflectedType>();
			collectInheritedNestedTypes(nameFilter, targetType, result);
			inheritedNestedTypes.put(name, result);
		}
		return result;
	}

	/* Builds the list of properties of the targetType. */
	private GenericList<PropertyInfoImpl> buildProperties(int bindingFlags)
	{
		// This reuses the method cache's null-key entry.
		GenericList<MethodInfoImpl> methods = findMethods(bindingFlags, null);
		GenericList<MethodInfoImpl> getters = filterMethods(methods, new AsyncPredicate<MethodInfoImpl>()
		{
			@Override
			public boolean invoke(MethodInfoImpl m)
			{
				return m.isSpecialName() && m.isGetter;
			}
		});
		GenericList<MethodInfoImpl> setters = filterMethods(methods, new AsyncPredicate<MethodInfoImpl>()
		{
			@Override
			public boolean invoke(MethodInfoImpl m)
			{
				return m.isSpecialName() && m.isSetter;
			}
		});
		// Hidden accessors are pruned before pairing, so an accessor redeclared at several levels
		// yields one property, taken from the lowest reflected type.
		getters = removeHiddenMethods(getters);
		setters = removeHiddenMethods(setters);
		GenericList<PropertyInfoImpl> properties = pairAccessors(getters, setters);
		return properties;
	}

	/* Among methods with the same name and parameter types, keeps only the one whose
	 * reflected type is lowest in the hierarchy. */
	private GenericList<MethodInfoImpl> removeHiddenMethods(GenericList<MethodInfoImpl> methods)
	{
		GenericList<MethodInfoImpl> resultMethods = new GenericList<MethodInfoImpl>();
		// Every ordered pair is compared, so the cost grows as n squared. Each pair contributes
		// either the lower of two same-signature methods or the inner method. addMethodIfNotHidden
		// drops the repeats this produces.
		for (MethodInfoImpl outer : methods)
		{
			for (MethodInfoImpl inner : methods)
			{
				if (isOverride(outer, inner))
				{
					MethodInfoImpl lowerMethodInHierarchy = outer.getReflectedType().isSubtypeOf(inner.getReflectedType()) ? outer : inner;
					addMethodIfNotHidden(resultMethods, lowerMethodInHierarchy);
				}
				else
					addMethodIfNotHidden(resultMethods, inner);
			}
		}
		return resultMethods;
	}

	/**
	 * A same-name, same-parameter entry already present is replaced only when the new method's
	 * reflected type is a subtype of it. Otherwise the new method is dropped.
	 */
	private void addMethodIfNotHidden(GenericList<MethodInfoImpl> resultMethods, MethodInfoImpl method)
	{
		if (!resultMethods.containsItem(method))
		{
			MethodInfoImpl overriddenMethod = null;
			for (MethodInfoImpl existingMethod : resultMethods)
			{
				if (isOverride(existingMethod, method))
				{
					overriddenMethod = existingMethod;
					break;
				}
			}
			
			if (overriddenMethod != null)
			{
				if(method.getReflectedType().isSubtypeOf(overriddenMethod.getReflectedType()))
				{
					resultMethods.removeItem(overriddenMethod);
					resultMethods.addItem(method);
				}				
			}
			else
			{
				resultMethods.addItem(method);
			}
		}
	}

	private boolean isOverride(MethodInfoImpl outer, MethodInfoImpl inner)
	{
		boolean result = StringUtil.equals(outer.getName(), inner.getName());
		result = result && SignatureMatcher.hasParameterTypes(outer.method, inner.method.getParameterTypes());
		// Identity comparison stops a method matching itself. Distinct instances with the same
		// signature still count.
		result = result && outer != inner;
		return result;
	}

	private GenericList<FieldInfoImpl> collectFields(NameFilter nameFilter)
	{
		GenericList<FieldInfoImpl> infos = new GenericList<FieldInfoImpl>();

		for (Field field : members.getFields())
		{
			if (nameFilter.matches(field.getName()))
			{
				int modifiers = field.getModifiers();
				boolean isPublic = Modifier.isPublic(modifiers);
				boolean isStatic = java.lang.reflect.Modifier.isStatic(modifiers);
				// A field counts as inherited when it is declared on a superclass. Constructors
				// and methods below always pass false.
				boolean inherited = !field.getDeclaringClass().equals(targetType);
				int bindings = ReflectedType.computeMemberFlags(isPublic, inherited, isStatic);
				FieldInfoImpl info = new FieldInfoImpl(field, bindings);
				infos.addItem(info);
			}
		}
		return infos;
	}

	private GenericList<ReflectedConstructor> collectConstructors(NameFilter nameFilter)
	{
		GenericList<ReflectedConstructor> infos = new GenericList<ReflectedConstructor>();
		for (java.lang.reflect.Constructor constructor : members.getConstructors())
		{
			if (nameFilter.matches(constructor.getName()))
			{
				int modifiers = constructor.getModifiers();
				boolean isPublic = Modifier.isPublic(modifiers);
				boolean isStatic = java.lang.reflect.Modifier.isStatic(modifiers);
				int bindings = ReflectedType.computeMemberFlags(isPublic, false, isStatic);
				ReflectedConstructor info = new ReflectedConstructor(constructor, bindings);
				infos.addItem(info);
			}
		}
		return infos;
	}

	private GenericList<MethodInfoImpl> collectMethods(NameFilter nameFilter)
	{
		GenericList<MethodInfoImpl> infos = new GenericList<MethodInfoImpl>();
		for (java.lang.reflect.Method method : members.getMethods())
		{
			if (nameFilter.matches(method.getName()))
			{
				int modifiers = method.getModifiers();
				boolean isPublic = Modifier.isPublic(modifiers);
				boolean isStatic = java.lang.reflect.Modifier.isStatic(modifiers);
				int bindings = ReflectedType.computeMemberFlags(isPublic, false, isStatic);
				MethodInfoImpl info = new MethodInfoImpl(method, bindings);
				infos.addItem(info);
			}
		}
		return infos;
	}

	private GenericList<PropertyInfoImpl> pairAccessors(GenericList<MethodInfoImpl> getters, GenericList<MethodInfoImpl> setters)
	{
		GenericList<PropertyInfoImpl> properties = new GenericList<PropertyInfoImpl>();
		for (MethodInfoImpl getter : getters)
		{
			GenericList<MethodInfoImpl> matchedSetters = findMatchingMethods(getter, setters);
			// More than one matching setter throws, which aborts the whole property build.
			if (matchedSetters.size() > 1)
				throw new AmbiguousMatchException();
			MethodInfoImpl setter = matchedSetters.size() == 1 ? matchedSetters.get_Item(0) : null;
			// Removing the paired setter leaves only unpaired setters for the loop below, which
			// turns them into setter-only properties.
			if (setter != null)
				setters.removeItem(setter);
			int bindings = getter.getIndex();
			PropertyInfoImpl property = new PropertyInfoImpl(getter, setter, bindings);
			properties.addItem(property);
		}
		for (MethodInfoImpl setter : setters)
		{
			int index = setter.getIndex();
			PropertyInfoImpl property = new PropertyInfoImpl(null, setter, index);
			properties.addItem(property);
		}
		return removeDuplicateProperties(properties);
	}

	private GenericList<PropertyInfoImpl> removeDuplicateProperties(GenericList<PropertyInfoImpl> properties)
	{
		GenericList<PropertyInfoImpl> resultProperties = new GenericList<PropertyInfoImpl>();
		for (PropertyInfoImpl outer : properties)
		{
				if (!resultProperties.containsItem(outer))
				{
					addPropertyIfNotHidden(resultProperties, outer);
				}
		}
		return resultProperties;
	}

	/**
	 * Among same-name properties, the one whose accessor has the lower reflected type wins. The
	 * getter decides when present, otherwise the setter. A later property at an unrelated or
	 * higher level is discarded.
	 */
	private void addPropertyIfNotHidden(GenericList<PropertyInfoImpl> resultProperties, PropertyInfoImpl property)
	{
		if (!resultProperties.containsItem(property))
		{
			PropertyInfoImpl overriddenProperty = null;
			for (PropertyInfoImpl existingProperty : resultProperties)
			{
				if(existingProperty.getName().equals(property.getName()))
				{
					overriddenProperty = existingProperty;
					break;
				}				
			}
			
			if (overriddenProperty != null)
			{
				// Every property has at least one accessor, since pairAccessors builds each one
				// from a getter or a leftover setter.
				RuntimeType overriddenPropDeclaringType = null;
				if(overriddenProperty.getReturnParameter(false) != null)
					overriddenPropDeclaringType = overriddenProperty.getReturnParameter(false).getReflectedType();
				else
					overriddenPropDeclaringType = overriddenProperty.getReturnParameterInfo(false).getReflectedType();

				RuntimeType existingPropDeclaringType = null;
				if(property.getReturnParameter(false) != null)
					existingPropDeclaringType = property.getReturnParameter(false).getReflectedType();
				else
					existingPropDeclaringType = property.getReturnParameterInfo(false).getReflectedType();
				
				if(existingPropDeclaringType.isSubtypeOf(overriddenPropDeclaringType))
				{
					resultProperties.removeItem(overriddenProperty);
					resultProperties.addItem(property);
				}				
			}
			else
			{
				resultProperties.addItem(property);
			}
		}		
	}

	private boolean matchesAccessorSignature(MethodInfoImpl getter, MethodInfoImpl setter)
	{
		// Names are compared from index 4 on. For example, get_Size and set_Size both reduce to
		// Size.
		final String method0Name = getter.getName();
		final String method1Name = setter.getName();

		// Skip accessor prefix
		if (!StringUtil.equals(StringUtil.substring(method0Name, 4), StringUtil.substring(method1Name, 4)))
			return false;

		// Both accessors must come from the same type
		if (getter.getReflectedType() != setter.getReflectedType())
		{
			return false;
		}

		ParameterInfo2 getterIndex = getter.getReturnParameter();
		ParameterInfo2 setterIndex = setter.getReturnParameter();

		// A void getter or a non-void setter throws instead of returning false, so one malformed
		// special-name method stops buildProperties.
		if (ReflectedTypes.fromClass(void.class).isSameType(getterIndex.getParameterType()))
			throw new NotSupportedException2("bad getter signature");

		if (!ReflectedTypes.fromClass(void.class).isSameType(setterIndex.getParameterType()))
			throw new NotSupportedException2("bad setter signature");

		ParameterInfo2[] getterParameters = getter.getParameters();

		GenericList<RuntimeType> getterParameterTypes = new GenericList<RuntimeType>();
		for (ParameterInfo2 p : getterParameters)
		{
			getterParameterTypes.addItem(p.getParameterType());
		}
		// The setter must take the getter's parameters followed by its return type. For example, a
		// getter (int) returning String pairs with a setter (int, String).
		getterParameterTypes.addItem(getterIndex.getParameterType());

		RuntimeType[] methodParameterTypes = getterParameterTypes.toArray(new RuntimeType[0]);

		return SignatureMatcher.matchesParameterTypes(setter, methodParameterTypes);
	}

	private GenericList<MethodInfoImpl> findMatchingMethods(MethodInfoImpl method, GenericList<MethodInfoImpl> setters)
	{
		GenericList<MethodInfoImpl> matchedSetters = new GenericList<MethodInfoImpl>();
		for (MethodInfoImpl setter : setters)
		{
			if (matchesAccessorSignature(method, setter))
				matchedSetters.addItem(setter);
		}
		return matchedSetters;
	}

	private GenericList<PropertyInfoImpl> filterProperties(NameFilter nameFilter, GenericList<PropertyInfoImpl> properties)
	{
		GenericList<PropertyInfoImpl> resultProperties = new GenericList<PropertyInfoImpl>();

		for (PropertyInfoImpl property : properties)
		{
			if (nameFilter.matches(property.getName()))
				resultProperties.addItem(property);
		}

		return resultProperties;
	}

	private void collectDeclaredNestedTypes(NameFilter nameFilter, Class klass, GenericList<ReflectedType> types)
	{
		// Only classes declared directly on klass are collected, not those of its superclasses.
		for (Class c : klass.getDeclaredClasses())
		{
			if (nameFilter.matches(c.getSimpleName()))
			{
				ReflectedType rt = new ReflectedType(c);
				if (!types.containsItem(rt))
					types.addItem(rt);
			}
		}
	}

	private void collectInheritedNestedTypes(NameFilter nameFilter, Class klass, GenericList<ReflectedType> types)
	{
		// The superclass chain is visited first. Only interfaces are ever added, never classes,
		// and containsItem drops repeats reached through several paths.
		if (klass.getSuperclass() != null)
			collectInheritedNestedTypes(nameFilter, klass.getSuperclass(), types);
		// if it's an interface type check name
		if (klass.isInterface() && nameFilter.matches(klass.getSimpleName()))
		{
			ReflectedType rt = new ReflectedType(klass);
			if (!types.containsItem(rt))
				types.addItem(rt);
		}
		// process declared interfaces
		for (Class c : klass.getInterfaces())
		{
			collectInheritedNestedTypes(nameFilter, c, types);
		}
	}

	private GenericList<MethodInfoImpl> filterMethods(GenericList<MethodInfoImpl> methods, AsyncPredicate<MethodInfoImpl> pred)
	{
		GenericList<MethodInfoImpl> filteredMethods = new GenericList<MethodInfoImpl>();
		for (MethodInfoImpl minfo : methods)
		{
			if (pred.invoke(minfo))
			{
				filteredMethods.addItem(minfo);
			}
		}
		return filteredMethods;
	}

	private static class NameFilter
	{
		private int matchMode;
		private String name;

		public NameFilter(String name, int mask)
		{
			matchMode = mask;
			this.name = name;
		}

		// mode 1: exact name (any name when none is set), mode 2: prefix comparison, other modes match everything
		public boolean matches(String compareName)
		{
			if (matchMode == 1)
				return name == null && compareName != null || StringUtil.equals(name, compareName);
			else if (matchMode == 2)
				return StringUtil.startsWith(name, compareName, (short) 3);
			else
				return true;
		}
	}

	/* Manages the real list of members for the target type */
	private class MemberList
	{
		Field[] fields;
		Constructor[] constructors;
		Method[] methods;

		/* Loads the member list. */
		void load()
		{
			// Fields and methods include non-private ancestor members. Constructors are only those
			// declared on targetType.
			GenericList<Field> fields = new GenericList<Field>();
			GenericList<Method> methods = new GenericList<Method>();
			collectMembers(targetType, fields, methods);

			this.fields = fields.toArray(new Field[0]);
			this.constructors = targetType.getDeclaredConstructors();
			this.methods = methods.toArray(new Method[0]);
		}

		/* Collects the member for a given type. */
		private void collectMembers(Class type, GenericList<Field> fields, GenericList<Method> methods)
		{
			// Superclasses are visited first, stopping below Object. This lists ancestor members
			// earlier, so a subclass method replaces its ancestor's same-signature entry. Object's
			// members are never collected. An interface has no superclass, so only its own
			// declarations count.
			if (type.getSuperclass() != null && !(type.getSuperclass() == Object.class))
			{
				collectMembers(type.getSuperclass(), fields, methods);
			}
			for (Field f : type.getDeclaredFields())
			{
				// Private fields are kept only for targetType. Same-name fields from different
				// levels are all kept.
				if (type.equals(targetType))
				{
					fields.addItem(f);
				}
				else if (!Modifier.isPrivate(f.getModifiers()))
				{
					fields.addItem(f);
				}
			}
			for (Method m : type.getDeclaredMethods())
			{
				if (!Modifier.isPrivate(m.getModifiers()) || type.equals(targetType))
				{					
					Method lowestHierarchyLevelMethod = m;
					// collect the lowest overridden methods in hierarchy
					if (!m.isBridge())
					{
						Method[] overridden = {null};
						if (findOverridden(m, methods, overridden))
						{
							// The entry was just found in this list, so a failed removal signals a
							// broken list.
							if (!methods.removeItem(overridden[0]))
								throw new IllegalStateException();
						}

						methods.addItem(lowestHierarchyLevelMethod);
					}
				}
			}
		}

		// finds the one that's declared earlier in the hierarchy; the reference to overridden is passed through the 'overridden' parameter
		private boolean findOverridden(Method subjMethod, GenericList<Method> methods, Method[] overridden)
		{

			// Only the first same-signature entry is reported and replaced.
			for (Method m : methods)
			{
				if (isOverride(m, subjMethod))
				{
					overridden[0] = m;
					return true;
				}
			}
			return false;
		}

		private boolean isOverride(Method outer, Method inner)
		{
			// No identity check is needed because the subject method is not yet in the list.
			boolean result = outer.getName().equals(inner.getName());
			result = result && SignatureMatcher.hasParameterTypes(outer, inner.getParameterTypes());
			return result;
		}

		/**
		 * load always sets all three arrays, so these fallbacks run only if load has not been
		 * called. The JDK calls they use include inherited public members.
		 */
		Field[] getFields()
		{
			if (fields == null)
			{
				fields = targetType.getFields();
			}
			return fields;
		}

		Constructor[] getConstructors()
		{
			if (constructors == null)
			{
				constructors = targetType.getConstructors();
			}
			return constructors;
		}

		Method[] getMethods()
		{
			if (methods == null)
			{
				methods = targetType.getMethods();
			}
			return methods;
		}
	};
}
