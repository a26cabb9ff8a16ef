/*
 * Exposes a PagedShortArray as an ArrayBase of 16-bit values. Boxed access goes through getItem
 * and setItem, and primitive access goes through get, set and their long-index forms; every path
 * ends in the paged buffer. copyTo and copyFrom validate both ranges and then choose one of three
 * routes by the other array's kind. Two ArrayBase storages are copied chunk by chunk. Other arrays
 * are copied element by element through IElementAccess. Arrays that report themselves wrapped are
 * copied between the storage and a plain Java array.
 */
package com.belvovio.editor.internal.arrays2;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IElementAccess;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;
import com.belvovio.editor.internal.c.a.i.internal.chunked.PagedShortArray;
import com.belvovio.editor.internal.c.a.i.internal.enumerators.PagedShortEnumerator;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;

public class ShortArray
  extends ArrayBase
  implements IElementAccess
{
  /**
   * Field initializers run after the super constructor returns, so storage already holds the
   * PagedShortArray built in the four-argument constructor when this cast runs.
   */
  private final PagedShortArray<Short> buffer = (PagedShortArray)this.storage;
  private static final String lengthName = "length";
  
  public ShortArray(int length)
  {
    this(length, Short.valueOf((short)0));
  }
  
  public ShortArray(int length, Short defaultValue)
  {
    // The int length widens to long, and the options come from LoadOptions2.create().
    this(length, defaultValue, LoadOptions2.create());
  }
  
  public ShortArray(long length, LoadOptions2 options)
  {
    this(length, Short.valueOf((short)0), options);
  }
  
  public ShortArray(long length, Short defaultValue, LoadOptions2 options)
  {
    // The base class receives LoadOptions2.create() when options is null, while the storage is
    // given options exactly as passed.
    super(options != null ? options : 
      LoadOptions2.create(), 
      new PagedShortArray<>(length, options, defaultValue));
  }
  
  public Short getItem(int index)
  {
    return Short.valueOf(get(index));
  }
  
  /**
   * Unboxing a null value throws NullPointerException before the storage is touched.
   */
  @Override
  public void setItem(int index, Short value)
  {
    set(index, value.shortValue());
  }
  
  public Short getItem(long index)
  {
    return Short.valueOf(getLong(index));
  }
  
  @Override
  public void setItem(long index, Short value)
  {
    setLong(index, value.shortValue());
  }
  
  @Override
  public boolean isWrapped()
  {
    return false;
  }
  
  @Override
  public <ArrayType> ArrayType getUnderlying()
  {
    // Returns this array itself, so a copy with another ShortArray sees an ArrayBase here and
    // takes the chunk-to-chunk route.
    return (ArrayType)this;
  }
  
  @Override
  public ArrayBase asArrayBase()
  {
    return this;
  }
  
  public final PagedShortEnumerator asReadOnlyView()
  {
    return new PagedShortEnumerator(this.buffer, true, false);
  }
  
  @Override
  public final short get(int index)
  {
    return this.buffer.getShort(index);
  }
  
  @Override
  public final void set(int index, short value)
  {
    this.buffer.setShort(index, value);
  }
  
  @Override
  public final short getLong(long index)
  {
    return this.buffer.getShort(index);
  }
  
  @Override
  public final void setLong(long index, short value)
  {
    this.buffer.setShort(index, value);
  }
  
  /**
   * Checks run in this order: null destination, negative offsets, negative length, then the range
   * on each side. For example, with this array of length 10, index 8 and length 3 give 11 > 10 and
   * are rejected. A length of 0 passes every check and copies nothing.
   */
  @Override
  public final void copyTo(long index, IArrayLike<?> destArray, long destIndex, long length)
  {
    if (destArray == null) {
      throw new ArgumentNullException("destArray", "destination array is null.");
    }
    if (index < 0L) {
      throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
    }
    if (destIndex < 0L) {
      throw new ArgumentOutOfRangeException("selfIndex", "destination index is less than the lower bound of destination array.");
    }
    if (length < 0L) {
      throw new ArgumentOutOfRangeException("length", "length is less than zero.");
    }
    if (index + length > getLongLength()) {
      throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");
    }
    if (destIndex + length > destArray.getLongLength()) {
      throw new ArgumentException("length", "length is greater than the number of elements from destination index to the end of destination array.");
    }
    // A non-wrapped destination whose underlying object is an ArrayBase shares chunked storage.
    // Any other non-wrapped destination must implement IElementAccess, or the cast below throws
    // ClassCastException.
    if (!destArray.isWrapped()) {
      if ((destArray.getUnderlying() instanceof ArrayBase)) {
        // both sides are chunked storages: copy block by block
        ChunkedArray.copy(this.storage, index, destArray
          .asArrayBase().storage, destIndex, length);
      } else {
        IElementAccess accessor = (IElementAccess)destArray;
        // The post-decrement runs the loop exactly length times. For length 3 from index 5 to
        // destIndex 0, it writes destination 0, 1 and 2 from source 5, 6 and 7.
        for (; length-- > 0L; destIndex += 1L) {
          accessor.setLong(destIndex, 
            getLong(index++));
        }
      }
    } else {
      // A fixed-size destination's getUnderlying() result is handed to the storage as a plain array.
      this.storage.copyIn(index, destArray.getUnderlying(), destIndex, length);
    }
  }
  
  /**
   * Mirror of copyTo with data flowing into this array: the same checks apply to sourceIndex and
   * sourceArray, and the same three routes are picked by the source's kind.
   */
  @Override
  public final void copyFrom(long index, IArrayLike<?> sourceArray, long sourceIndex, long length)
  {
    if (sourceArray == null) {
      throw new ArgumentNullException("sourceArray", "source array is null.");
    }
    if (index < 0L) {
      throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
    }
    if (sourceIndex < 0L) {
      throw new ArgumentOutOfRangeException("selfIndex", "source index is less than the lower bound of source array.");
    }
    if (length < 0L) {
      throw new ArgumentOutOfRangeException("length", "length is less than zero.");
    }
    if (index + length > getLongLength()) {
      throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");
    }
    if (sourceIndex + length > sourceArray.getLongLength()) {
      throw new ArgumentException("length", "length is greater than the number of elements from source index to the end of source array.");
    }
    if (!sourceArray.isWrapped()) {
      if ((sourceArray.getUnderlying() instanceof ArrayBase)) {
        ChunkedArray.copy(sourceArray
          .asArrayBase().storage, sourceIndex, this.storage, index, length);
      } else {
        IElementAccess accessor = (IElementAccess)sourceArray;
        for (long i = sourceIndex; i < sourceIndex + length; i += 1L) {
          setLong(index++, accessor.getLong(i));
        }
      }
    } else {
      // copyOut reads the plain array from sourceIndex onward and writes into this storage
      // starting at index.
      this.storage.copyOut(index, sourceArray.getUnderlying(), sourceIndex, length);
    }
  }
  
  @Override
  public final Object deepClone()
  {
    // The clone gets this array's length and allocator but a default value of 0, whatever default
    // this array was built with. Its elements are then filled by the copyTo overload.
    ShortArray copy = new ShortArray(getLongLength(), this.allocator);
    copyTo(copy);
    return copy;
  }

  /**
   * Boxes the element as a Short through getItem.
   */
  @Override
  public Object getElement(long index)
  {
    return getItem(index);
  }

  @Override
  public Object getElement(int index)
  {
    return getItem(index);
  }
}
