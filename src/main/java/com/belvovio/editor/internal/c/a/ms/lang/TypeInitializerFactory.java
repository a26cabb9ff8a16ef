package com.belvovio.editor.internal.c.a.ms.lang;

/**
 * Interface to implement in order to enable a type to be initialized in a lazy fashion.
*/
public interface TypeInitializerFactory<T>
{
	/**
	 Builds an instance of type. Returned instance will be used as a value for that type.
	*/
	T createInstance();
}
