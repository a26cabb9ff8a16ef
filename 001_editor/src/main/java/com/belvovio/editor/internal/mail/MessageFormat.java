/*
 * Defines a fixed set of message format values. Each value is a shared static instance that wraps
 * a Guid2 identifier and is returned by its own static getter. The constructor is private, so the
 * six statics are the only instances built here. Equality and hashing go by the wrapped
 * identifier, while toString picks a name by comparing against the statics by reference.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.runtime.TypeConverter;

/** Exposes supported MessageFormat values. */

public final class MessageFormat
{
  /** Binary string format */
  public final static com.belvovio.editor.internal.mail.MessageFormat getBinaryFormat()
  {
    return binaryFormat;
  }
  ;
  private static MessageFormat binaryFormat = new MessageFormat(new Guid2(StringDecoder.decode(new byte[]{})));

  ;
  /** HTML string format */
  public final static com.belvovio.editor.internal.mail.MessageFormat getHtmlFormat()
  {
    return htmlFormat;
  }
  ;
  private static MessageFormat htmlFormat = new MessageFormat(new Guid2(StringDecoder.decode(new byte[]{})));

  ;
  /** Default (Unknown) string format */
  public final static com.belvovio.editor.internal.mail.MessageFormat getDefaultFormat()
  {
    return defaultFormat;
  }
  ;
  private static MessageFormat defaultFormat = new MessageFormat(new Guid2(StringDecoder.decode(new byte[]{})));

  ;
  /** Unknown string format */
  public final static com.belvovio.editor.internal.mail.MessageFormat getUnknownFormat()
  {
    return unknownFormat;
  }
  ;
  /**
   * Unlike the other formats, this one is built from a copy of Guid2.EMPTY rather than from a
   * decoded string.
   */
  private static MessageFormat unknownFormat = new MessageFormat(Guid2.EMPTY.copy());

  ;
  /** Plain text string format */
  public final static com.belvovio.editor.internal.mail.MessageFormat getPlainFormat()
  {
    return plainFormat;
  }
  ;
  private static MessageFormat plainFormat = new MessageFormat(new Guid2(StringDecoder.decode(new byte[]{})));

  ;
  /** Rich text string format */
  public final static com.belvovio.editor.internal.mail.MessageFormat getRichFormat()
  {
    return richFormat;
  }
  ;
  private static MessageFormat richFormat = new MessageFormat(new Guid2(StringDecoder.decode(new byte[]{})));

  ;
  /**
   * Each instance owns a fresh Guid2 that the constructor fills through copyTo, so no instance
   * shares its store object with the constructor argument.
   */
  private final Guid2 store = new Guid2();

  private MessageFormat(Guid2 guid)
  {
    guid.copyTo(store);
  }

  @Override
  public boolean equals(Object obj)
  {
    MessageFormat other = TypeConverter.cast(obj, MessageFormat.class);
    if (other == null)
    {
      return false;
    }
    // Two formats match when their Guid2 values are equal, and hashCode reads the same store, so
    // equal formats hash alike.
    return Guid2.equal(store, other.store);
  }

  @Override
  public int hashCode()
  {
    return store.hashCode();
  }

  @Override
  public String toString()
  {
    if (this == richFormat)
    {
      return StringDecoder.decode(new byte[]{});
    }
    else if (this == defaultFormat)
    {
      return StringDecoder.decode(new byte[]{});
    }
    else if (this == plainFormat)
    {
      return StringDecoder.decode(new byte[]{});
    }
    else if (this == unknownFormat)
    {
      return StringDecoder.decode(new byte[]{});
    }
    else if (this == htmlFormat)
    {
      return StringDecoder.decode(new byte[]{});
    }
    else if (this == binaryFormat)
    {
      return StringDecoder.decode(new byte[]{});
    }
    // An instance that is not one of the statics by reference falls through to a generic form that
    // ends with the store value and a closing bracket.
    return StringHelper.concat(new Object[]{StringDecoder.decode(new byte[]{}), this.store, "]"});
  }
}
