package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.MethodAccessException;
import com.belvovio.editor.internal.c.a.i.internal.reflection.BoolArray;
import com.belvovio.editor.internal.c.a.i.internal.reflection.ConstructorBase;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;

public class Activator {
	/**
	 * Creates an instance of the type through its parameterless constructor;
	 * a primitive type gives its default value.
	 */
	public static Object createInstance(ManagedType obj, boolean throwOnError) {
		Class cls =  obj.getNativeClass();
		// Primitive types have no constructor, so their default value is returned instead.
		if (cls.isPrimitive()) {
			return defaultValueOfPrimitive(cls);
		}else{
		// constructor lookup flags
		ConstructorBase ctr = obj.getConstructor(4 | (throwOnError ? 48 : 16), null, ManagedType.emptyTypes, new BoolArray[0]); 

		if (ctr == null) {
			throw new MethodAccessException("Cannot access to constructor or parameterless constructor missing\n");
		}
		return ctr.invoke(new Object[0]);
		}
	}
	
	/**
	 * void.class is primitive but matches no branch, so it yields null.
	 */
	private static Object defaultValueOfPrimitive(Class primitive){
		if (!primitive.isPrimitive()) {
			throw new ArgumentException(primitive.getName()+" is not a primitive class!"); 
		}
		if (primitive ==  Boolean.class) {
			return false;
		}else if (primitive == boolean.class) {
			return false;
		}else if (primitive == double.class) {
			return 0.0d;
		}else if (primitive == float.class) {
			return 0f;
		}else if (primitive == int.class) {
			return 0;
		}else if (primitive == short.class) {
			return (short) 0;
		}else if (primitive == byte.class) {
			return (byte) 0;
		}else if (primitive == long.class) {
			return 0L;
		}else if (primitive == char.class) {
			return (char) 0;
		}
	return null;
	}
	
	  /**
	   * Constructors are matched on the runtime classes of the arguments. A null argument is
	   * matched as Object.
	   */
	  public static Object createInstanceWithArgs(ManagedType type, Object... args){
	    ManagedType[] types = new ManagedType[args.length];
	    for(int i=0;i<types.length;i++){
	      if (args[i] != null) {
		types[i] = AttributeType.fromClass(args[i].getClass());
	      }else{
		types[i] = AttributeType.fromClass(Object.class);
	      }
	    }
	    return type.getConstructor(types).invoke(args);
	  }
	  
	  public static Object invokeWithTypes(ManagedType type, Object[] args, ManagedType[] types){
	      return type.getConstructor(types).invoke(args);
	    }

	  /**
	   * Accessibility is switched on so a non-public constructor can be invoked.
	   */
	  public static Object createInstancePrivate(ManagedType type){
	    // constructor lookup flags
	    ConstructorBase ctr = type.getConstructor(52, null, new ManagedType[0], null); 
	    ctr.getConstructor().setAccessible(true);
	    return ctr.invoke(new Object[0]);
	  }
	  
	  public static Object invokeWithArgs(ManagedType type, Object... args) {
	      ConstructorBase ctr = null;
	      ManagedType[] types = new ManagedType[args.length];
	      for(int i=0; i<types.length; ++i){
	        types[i] = AttributeType.fromClass(ReferenceHelper.getType(args[i]).getJavaClass());
	      }
	      ctr = type.getConstructor(52, null, types, null);
	      ctr.getConstructor().setAccessible(true);
	      return ctr.invoke(args);
	    } 
}
