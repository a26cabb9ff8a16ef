/*
 * Collects the fields, constructors, methods, properties, nested types and interfaces of one Java
 * class and returns them as runtime member descriptors. The constructor loads raw reflection
 * arrays once through MemberArrays. Field, constructor and method lookups filter those arrays with
 * a NameFilter whose mode is the attrs argument, wrap the members that pass and store the list in
 * that kind's LruCache, keyed by name. Properties are derived, not read: special-name getter and
 * setter methods are paired by stripped name and signature. Caches are created on first use, so
 * the lookups may be called in any order after construction.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.reflection.TypeMatcher;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

class MemberCache
{
  /**
   * Name-keyed cache that holds at most LRU_CAP named lists plus one separate entry for the null
   * key; every access runs under one private lock.
   */
  private class LruCache<T>
  {
    private static final int LRU_CAP = 10;

    private final Object lock = new Object();
    private final Dictionary<String, List<T>> entries = new Dictionary<String, List<T>>();
    private List<T> nullKeyEntry = null;

    /**
     * Records keys in insertion order only; get never reorders it, so eviction drops the oldest
     * inserted key, not the least recently read one.
     */
    private final List<String> keyOrder = new List<String>();

    void put(String key, List<T> value)
    {
      if (key == null)
      {
        synchronized (this.lock)
        {
          this.nullKeyEntry = value;
        }
      }
      else
      {
        synchronized (this.lock)
        {
          // An existing key is left untouched, so a second put for the same name keeps the first
          // list. When the eleventh distinct name arrives, keyOrder holds 11 entries and the first
          // name is removed from both collections. The null-key entry is overwritten on each put
          // and is never evicted.
          if (!this.entries.containsKey(key))
          {
            this.entries.addItem(key, value);
            this.keyOrder.addItem(key);
            if (this.keyOrder.size() > LRU_CAP)
            {
              String lastItem = this.keyOrder.get_Item(0);
              this.entries.removeItemByKey(lastItem);
              this.keyOrder.removeAt(0);
            }
          }
        }
      }
    }

    List<T> get(String key)
    {
      if (key == null)
      {
        synchronized (this.lock)
        {
          return this.nullKeyEntry;
        }
      }

      synchronized (this.lock)
      {
        // tryGetValue writes into the one-element array; a missing key leaves it null, which
        // callers treat as a cache miss.
        List<T>[] outParam = new List[] { null };
        this.entries.tryGetValue(key, outParam);
        return (List<T>) outParam[0];
      }
    }
  }

  // Collect members of a class

  private static class NameFilter
  {
    private int mode;
    private String pattern;

    public NameFilter(String pattern, int mode)
    {
      this.mode = mode;
      this.pattern = pattern;
    }

    /**
     * Mode 1 is an exact match, and a null pattern then accepts any non-null name. Mode 2
     * delegates to StringHelper.equals (comparison 3). Any other mode accepts every name, null included.
     */
    public boolean matches(String value)
    {
      if (mode == 1)
        return pattern == null && value != null || StringHelper.areEqual(pattern, value);
      if (mode == 2)
        return StringHelper.equals(pattern, value, (short) 3);
      return true;
    }
  }

  /**
   * Raw reflection arrays for the cached class, filled by load when MemberCache is constructed.
   */
  private class MemberArrays
  {
    Field[] fields;
    Constructor[] constructors;
    Method[] methods;

    void load()
    {
      List<Field> fields = new List<Field>();
      List<Method> methods = new List<Method>();

      collectMembers(MemberCache.this.type, fields, methods);
      this.fields = fields.toArray(new Field[0]);
      this.constructors = MemberCache.this.type.getDeclaredConstructors();
      this.methods = methods.toArray(new Method[0]);
    }

    /**
     * Recurses first to the topmost superclass below Object, so subclass members are added after
     * base ones. Private fields and methods of superclasses are skipped and bridge methods are
     * dropped. A method whose name and parameters match one already listed replaces it, which
     * leaves only the most derived override. Example: if Base and Sub both declare run(int),
     * Base's is added first and removed when Sub's arrives.
     */
    private void collectMembers(Class type, List<Field> fields, List<Method> methods)
    {
      if (type.getSuperclass() != null && type.getSuperclass() != Object.class)
      {
        this.collectMembers(type.getSuperclass(), fields, methods);
      }

      Field[] tmpFields = type.getDeclaredFields();
      for (Field field : tmpFields)
      {
        if (type.equals(MemberCache.this.type))
          fields.addItem(field);
        else
        {
          if (Modifier.isPrivate(field.getModifiers()))
            continue; // not a member
          fields.addItem(field);
        }
      }

      Method[] tmpMethods = type.getDeclaredMethods();
      for (Method method : tmpMethods)
      {
        if (Modifier.isPrivate(method.getModifiers()) && !type.equals(MemberCache.this.type))
          continue;
        if (method.isBridge())
          continue;
        Method[] params = new Method[1];
        if (this.findOverridden(method, methods, params))
        {
          // removeItem can return false only if the candidate findOverridden just read from this
          // list is no longer in it.
          if (!methods.removeItem(params[0]))
            throw new IllegalStateException();
        }
        methods.addItem(method);
      }
    }

    private boolean findOverridden(Method method, List<Method> others, Method[] otherMethod)
    {
      for (Method candidate : others)
      {
        if (this.sameSignature(candidate, method))
        {
          otherMethod[0] = candidate;
          return true;
        }
      }
      return false;
    }

    private boolean sameSignature(Method method1, Method method2)
    {
      if (!method1.getName().equals(method2.getName()))
        return false;

      return TypeMatcher.matchesMethodParams(method1, method2.getParameterTypes());
    }

    /**
     * Return the loaded arrays; the public-only getFields, getConstructors and getMethods are used
     * only if load left an array null.
     */
    Field[] fields()
    {
      if (this.fields == null)
        this.fields = MemberCache.this.type.getFields();
      return this.fields;
    }

    Constructor[] constructors()
    {
      if (this.constructors == null)
        this.constructors = MemberCache.this.type.getConstructors();
      return this.constructors;
    }

    Method[] methods()
    {
      if (this.methods == null)
        this.methods = MemberCache.this.type.getMethods();
      return this.methods;
    }
  }

  private Class type;
  private MemberArrays arrays = new MemberArrays();

  private LruCache<RuntimeConstructorInfo> constructorCache;
  private LruCache<MethodMember> methodCache;
  private LruCache<FieldInfo2> fieldCache;
  private LruCache<PropertyInfo> propertyCache;
  private LruCache<RuntimeType> interfaceCache;
  private LruCache<RuntimeType> nestedTypeCache;

  public MemberCache(Class type1)
  {
    this.type = type1;
    this.arrays.load();
  }

  /**
   * The cache key is the name alone, so a later call with the same name but different attrs gets
   * the list built for the first attrs. A null or empty name gives a filter with a null pattern,
   * which with attrs 1 accepts every named field. Any attrs other than 1 or 2 accepts every name,
   * so getFields(0, "x") returns all fields, not just x.
   */
  public List<FieldInfo2> getFields(int attrs, String name)
  {
    if (this.fieldCache == null)
      this.fieldCache = new LruCache<FieldInfo2>();

    List<FieldInfo2> flds = this.fieldCache.get(name);
    if (flds == null)
    {
      boolean ignoreCase = StringHelper.isNullOrEmpty(name);
      flds = this.collectFields(new NameFilter(ignoreCase ? null : name, attrs));
      this.fieldCache.put(name, flds);
    }
    return flds;
  }

  public List<RuntimeConstructorInfo> getConstructors(int attrs, String name)
  {
    if (this.constructorCache == null)
      this.constructorCache = new LruCache<RuntimeConstructorInfo>();

    List<RuntimeConstructorInfo> ctors = this.constructorCache.get(name);
    if (ctors == null)
    {
      boolean ignoreCase = StringHelper.isNullOrEmpty(name);
      ctors = this.collectConstructors(new NameFilter(ignoreCase ? null : name, attrs));
      this.constructorCache.put(name, ctors);
    }
    return ctors;
  }

  /**
   * Same scheme as getFields; collectProperties calls it with a null name, which stores that
   * result in the null-key slot.
   */
  public List<MethodMember> getMethods(int attrs, String name)
  {
    if (this.methodCache == null)
      this.methodCache = new LruCache<MethodMember>();

    List<MethodMember> meths = this.methodCache.get(name);
    if (meths == null)
    {
      boolean ignoreCase = StringHelper.isNullOrEmpty(name);
      meths = this.collectMethods(new NameFilter(ignoreCase ? null : name, attrs));
      this.methodCache.put(name, meths);
    }
    return meths;
  }

  /**
   * The unfiltered property list is built once under the null key and then narrowed by name.
   * Because the filtered result is stored under the same key, a call with a null name overwrites
   * that slot with its own filtered list.
   */
  public List<PropertyInfo> getProperties(int attrs, String name)
  {
    if (this.propertyCache == null)
      this.propertyCache = new LruCache<PropertyInfo>();

    List<PropertyInfo> props = this.propertyCache.get(name);
    if (props == null)
    {
      List<PropertyInfo> allProps = this.propertyCache.get(null);
      if (allProps == null)
      {
        allProps = this.collectProperties(attrs);
        this.propertyCache.put(null, allProps);
      }
      boolean ignoreCase = StringHelper.isNullOrEmpty(name);
      props = this.filterProperties(new NameFilter(ignoreCase ? null : name, attrs), allProps);
      this.propertyCache.put(name, props);
    }
    return props;
  }

  public List<RuntimeParameterInfo> getEvents(int accessibility, String name)
  {
    // not implemented
    return new List<RuntimeParameterInfo>();
  }

  /**
   * Lists only classes declared directly by this type, matched on simple name; nested classes of
   * superclasses are not searched.
   */
  public List<RuntimeType> getNestedTypes(int attrs, String name)
  {
    if (this.nestedTypeCache == null)
      this.nestedTypeCache = new LruCache<RuntimeType>();

    List<RuntimeType> types = this.nestedTypeCache.get(name);
    if (types == null)
    {
      boolean ignoreCase = StringHelper.isNullOrEmpty(name);
      NameFilter filter = new NameFilter(ignoreCase ? null : name, attrs);
      types = new List<RuntimeType>();
      this.collectNestedTypes(filter, this.type, types);
      this.nestedTypeCache.put(name, types);
    }
    return types;
  }

  /**
   * Walks superclasses and then interfaces recursively, so interfaces of base classes are
   * included; an interface reachable by several paths appears once.
   */
  public List<RuntimeType> getInterfaces(int attrs, String name)
  {
    if (this.interfaceCache == null)
      this.interfaceCache = new LruCache<RuntimeType>();

    List<RuntimeType> types = this.interfaceCache.get(name);
    if (types == null)
    {
      boolean ignoreCase = StringHelper.isNullOrEmpty(name);
      NameFilter filter = new NameFilter(ignoreCase ? null : name, attrs);
      types = new List<RuntimeType>();
      this.collectInterfaces(filter, this.type, types);
      this.interfaceCache.put(name, types);
    }
    return types;
  }

  // Processing of members of different kinds

  // // fields

  private List<FieldInfo2> collectFields(NameFilter filter)
  {
    List<FieldInfo2> values = new List<FieldInfo2>();
    for (Field field1 : this.arrays.fields())
    {
      String fieldName = field1.getName();
      if (!filter.matches(fieldName))
        continue;

      int modified = field1.getModifiers();
      boolean isPublic = Modifier.isPublic(modified);
      boolean isStatic = Modifier.isStatic(modified);
      // True when the field was inherited from a superclass; filterPreCalculate folds it together
      // with public and static into the level that FieldInfo2 returns from getCallingConvention.
      boolean isFlatten = !(field1.getDeclaringClass().equals(this.type));

      int accessLevel = RuntimeType.filterPreCalculate(isPublic, isFlatten, isStatic);
      values.addItem(new FieldInfo2(field1, accessLevel));
    }
    return values;
  }

  // // constructor

  private List<RuntimeConstructorInfo> collectConstructors(NameFilter filter)
  {
    List<RuntimeConstructorInfo> values = new List<RuntimeConstructorInfo>();
    for (Constructor ctor : this.arrays.constructors())
    {
      String ctorName = ctor.getName();
      if (!filter.matches(ctorName))
        continue;

      int modified = ctor.getModifiers();
      int accessLevel = RuntimeType.filterPreCalculate(Modifier.isPublic(modified), false, Modifier.isStatic(modified));
      values.addItem(new RuntimeConstructorInfo(ctor, accessLevel));
    }
    return values;
  }

  // // methods

  private List<MethodMember> collectMethods(NameFilter filter)
  {
    List<MethodMember> values = new List<MethodMember>();
    for (Method method1 : this.arrays.methods())
    {
      String methName = method1.getName();
      if (!filter.matches(methName))
        continue;

      int modified = method1.getModifiers();
      // Unlike fields, methods always pass false for the inherited flag, including those collected
      // from superclasses.
      int accessLevel = RuntimeType.filterPreCalculate(Modifier.isPublic(modified), false, Modifier.isStatic(modified));
      values.addItem(new MethodMember(method1, accessLevel));
    }
    return values;
  }

  // // properties

  private List<PropertyInfo> collectProperties(int accessLevel)
  {
    // Properties come from accessor methods: special-name getters and setters are each reduced by
    // selectMostDerived to one per signature and then paired by buildProperties. The attrs value
    // also serves as the NameFilter mode for the null-name method lookup.
    List<MethodMember> allMeths = this.getMethods(accessLevel, null);

    List<MethodMember> tmp = this.filter(allMeths, new Predicate2<MethodMember>()
    {
      public boolean matches(MethodMember m)
      {
        return m.isSpecialName() && m.isGetter;
      }

      @Override
      public boolean invoke(MethodMember param1)
      {
        return matches(param1);
      }
    });
    List<MethodMember> getters = this.selectMostDerived(tmp);

    tmp = this.filter(allMeths, new Predicate2<MethodMember>()
    {
      public boolean matches(MethodMember m)
      {
        return m.isSpecialName() && m.isSetter;
      }

      @Override
      public boolean invoke(MethodMember param1)
      {
        return matches(param1);
      }
    });
    List<MethodMember> setters = this.selectMostDerived(tmp);

    return this.buildProperties(getters, setters);
  }

  /**
   * Compares every ordered pair, so n members cost n squared checks. For a pair with the same name
   * and parameters, the member whose declaring type isAssignableFrom the other's is offered to
   * addMethod; a member with no same-signature partner is offered as it is. addMethod ignores
   * repeats, so each member appears at most once.
   */
  private List<MethodMember> selectMostDerived(List<MethodMember> members)
  {
    List<MethodMember> newMeths = new List<MethodMember>();

    for (MethodMember method1 : members)
    {
      for (MethodMember method2 : members)
      {
        if (this.isSameSignature(method1, method2))
        {
          boolean isTop1 = method1.getDeclaringType().isAssignableFrom(method2.getDeclaringType());
          this.addMethod(newMeths, isTop1 ? method1 : method2);
        }
        else
        {
          this.addMethod(newMeths, method2);
        }
      }
    }
    return newMeths;
  }

  /**
   * Identical repeats are dropped first. If an entry with the same signature exists, method
   * replaces it only when method's declaring type isAssignableFrom the existing entry's; otherwise
   * the existing entry stays and method is discarded.
   */
  private void addMethod(List<MethodMember> list, MethodMember method)
  {
    if (list.containsItem(method))
      return;

    MethodMember other = null;
    for (MethodMember existing : list)
    {
      if (this.isSameSignature(existing, method))
      {
        other = existing;
        break;
      }
    }
    if (other != null)
    {
      if (method.getDeclaringType().isAssignableFrom(other.getDeclaringType()) == true)
      {
        list.removeItem(other);
        list.addItem(method);
      }
    }
    else
    {
      list.addItem(method);
    }
  }

  /**
   * The final identity check keeps a member from matching itself, which selectMostDerived relies
   * on when both loops reach the same element.
   */
  private boolean isSameSignature(MethodMember method1, MethodMember method2)
  {
    return StringHelper.areEqual(method1.getName(), method2.getName())
        && TypeMatcher.matchesMethodParams(method1.method, method2.method.getParameterTypes())
        && method1 != method2;
  }

  private List<PropertyInfo> buildProperties(List<MethodMember> getters, List<MethodMember> setters)
  {
    List<PropertyInfo> res = new List<PropertyInfo>();

    for (MethodMember getter : getters)
    {
      List<MethodMember> matchingSetters = this.findMatchingAccessors(getter, setters);
      // Two setters that fit one getter cannot be paired, so the whole property scan fails with
      // AmbiguousMatchException.
      if (matchingSetters.size() > 1)
        throw new AmbiguousMatchException();

      MethodMember setter = (matchingSetters.size() == 1 ? matchingSetters.get_Item(0) : null);
      // A matched setter is removed so that the second loop turns only unpaired setters into
      // set-only properties; the list was built inside collectProperties, so this change stays
      // local.
      if (setter != null)
        setters.removeItem(setter);

      int pos = getter.getPosition();
      res.addItem(new PropertyInfo(getter, setter, pos));
    }

    for (MethodMember setter : setters)
    {
      int pos = setter.getPosition();
      res.addItem(new PropertyInfo(null, setter, pos));
    }

    return this.removeDuplicateProperties(res);
  }

  private List<PropertyInfo> removeDuplicateProperties(List<PropertyInfo> properties)
  {
    List<PropertyInfo> nonDups = new List<PropertyInfo>();
    for (PropertyInfo property : properties)
    {
      if (nonDups.containsItem(property))
        continue;

      this.addProperty(nonDups, property);
    }
    return nonDups;
  }

  /**
   * Properties match by name. Each property's declaring type is its getter's, or its setter's when
   * there is no getter. The incoming property replaces the existing one only when its type
   * isAssignableFrom the existing one's, and the replacement moves to the end of the list.
   */
  private void addProperty(List<PropertyInfo> list, PropertyInfo property)
  {
    if (list.containsItem(property))
      return;

    PropertyInfo other = null;
    for (PropertyInfo existing : list)
    {
      String name1 = existing.getName();
      String name2 = property.getName();
      if (name1.equals(name2))
      {
        other = existing;
        break;
      }
    }

    if (other != null)
    {
      RuntimeType type1;
      if (other.getGetMethod() != null)
      {
        type1 = other.getGetMethod().getDeclaringType();
      }
      else
      {
        type1 = other.getSetMethod().getDeclaringType();
      }

      RuntimeType type2;
      if (property.getGetMethod() != null)
      {
        type2 = property.getGetMethod().getDeclaringType();
      }
      else
      {
        type2 = property.getSetMethod().getDeclaringType();
      }

      if (type2.isAssignableFrom(type1) == true)
      {
        list.removeItem(other);
        list.addItem(property);
      }
    }
    else
    {
      list.addItem(property);
    }
  }

  private List<MethodMember> findMatchingAccessors(MethodMember accessor, List<MethodMember> accessors)
  {
    List<MethodMember> accessors2 = new List<MethodMember>();
    for (MethodMember accessor2 : accessors)
    {
      if (this.isMatchingAccessor(accessor, accessor2))
        accessors2.addItem(accessor2);
    }
    return accessors2;
  }

  /**
   * Names must agree after StringHelper.stripPrefix(name, 4), and both accessors must share a
   * declaring type, before signatures are checked. A void getter or a non-void setter then throws
   * NotSupportedException instead of returning false. The setter must take the getter's parameters
   * followed by the getter's return type: a getter taking (int) and returning String matches a
   * setter taking (int, String).
   */
  private boolean isMatchingAccessor(MethodMember getter, MethodMember setter)
  {
    String getterName = getter.getName();
    String setterName = setter.getName();
    String s1 = StringHelper.stripPrefix(getterName, 4);
    String s2 = StringHelper.stripPrefix(setterName, 4);

    if (!StringHelper.areEqual(s1, s2))
      return false;
    if (getter.getDeclaringType() != setter.getDeclaringType())
      return false;

    ParameterInfo2 retType1 = getter.getReturnParameter();
    ParameterInfo2 retType2 = setter.getReturnParameter();

    if (TypeHelper.getTypeInfo(void.class).isSameType(retType1.getParameterType()))
    {
      throw new NotSupportedException("bad getter signature");
    }

    if (!TypeHelper.getTypeInfo(void.class).isSameType(retType2.getParameterType()))
    {
      throw new NotSupportedException("bad setter signature");
    }

    ParameterInfo2[] getterParams = getter.getParameters();
    List<RuntimeType> tmpSetterParams = new List<RuntimeType>();
    for (ParameterInfo2 param : getterParams)
    {
      tmpSetterParams.addItem(param.getParameterType());
    }
    tmpSetterParams.addItem(retType1.getParameterType());
    RuntimeType[] setterParams = tmpSetterParams.toArray(new RuntimeType[0]);

    return TypeMatcher.matchesSignature(setter, setterParams);
  }

  private List<PropertyInfo> filterProperties(NameFilter filter, List<PropertyInfo> properties)
  {
    List<PropertyInfo> result = new List<PropertyInfo>();
    for (PropertyInfo prop : properties)
    {
      if (filter.matches(prop.getName()))
        result.addItem(prop);
    }
    return result;
  }

  // // nested types

  private void collectNestedTypes(NameFilter filter, Class type, List<RuntimeType> types)
  {
    Class[] intfs = type.getDeclaredClasses();
    for (Class inner : intfs)
    {
      String innerName = inner.getSimpleName();
      if (!filter.matches(innerName))
        continue;

      RuntimeType innerNamed = TypeCache.getType(inner);
      if (!types.containsItem(innerNamed))
        types.addItem(innerNamed);
    }
  }

  private void collectInterfaces(NameFilter filter, Class type, List<RuntimeType> types)
  {
    // Superclasses are visited first; interfaces have no superclass, so recursion through them
    // follows only getInterfaces.
    if (type.getSuperclass() != null)
      this.collectInterfaces(filter, type.getSuperclass(), types);

    // A type is added only when it is itself an interface; class types are traversed but never
    // added.
    if (type.isInterface())
    {
      if (filter.matches(type.getSimpleName()))
      {
        RuntimeType asUser = TypeCache.getType(type);
        if (!types.containsItem(asUser))
          types.addItem(asUser);
      }
    }

    Class[] intfs = type.getInterfaces();
    for (Class intf : intfs)
    {
      this.collectInterfaces(filter, intf, types);
    }
  }

  // // common helpers

  private List<MethodMember> filter(List<MethodMember> list, Predicate2<MethodMember> filterPredicate)
  {
    List<MethodMember> result = new List<MethodMember>();
    for (MethodMember elem : list)
    {
      if (filterPredicate.invoke(elem))
        result.addItem(elem);
    }
    return result;
  }
}
