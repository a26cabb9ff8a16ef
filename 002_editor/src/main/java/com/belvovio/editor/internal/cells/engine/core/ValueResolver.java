/*
 * Resolves a reference against a value, returning the looked-up value only when it exists and is
 * simple, else EmptyValue.instance; resolveIndexed ignores its index and behaves like resolve.
 */
package com.belvovio.editor.internal.cells.engine.core;

class ValueResolver
  implements ValueResolverApi
{
  @Override
  public boolean accepts(Value value, boolean option)
  {
    return value.isSimple();
  }

  @Override
  public Value resolve(Value value, Reference reference, boolean option)
  {
    // A null input value also yields EmptyValue.instance.
    if (value != null)
    {
      Value resolved = value.lookup(reference);
      if ((resolved != null) && (resolved.isSimple()))
        return resolved;
    }
    Value fallback = EmptyValue.instance;
    return fallback;
  }

  @Override
  public Value resolveIndexed(Value value, Reference reference, boolean option, int index)
  {
    return resolve(value, reference, option);
  }

  @Override
  public Value getDefault()
  {
    return null;
  }
}
