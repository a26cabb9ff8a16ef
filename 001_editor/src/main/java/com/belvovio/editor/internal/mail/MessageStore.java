/*
 * Loads a message store's property table once, at construction. Each row from the reader's
 * property enumerator goes into a collection, and null rows are skipped. The Entry ID and search
 * key lookups then read from that collection and return null when the property is absent.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public class MessageStore
{
  private final PackedKey headerStream;
  private final MapiFileReader source;
  private final MapiPropertyCollection properties;

  MessageStore(MapiFileReader reader)
  {
    properties = new MapiPropertyCollection();
    headerStream = new PackedKey(33L);

    Guard.notNull(reader, StringDecoder.decode(new byte[]{}));

    source = reader;
    IGenericEnumerator<MapiPropertyTag> tagEnum = source.openPropertyRows();
    while (tagEnum.hasNext())
    {
      MapiPropertyTag rowTag = tagEnum.next();
      if (rowTag == null)
      {
        continue;
      }

      // No catch surrounds this call, so if toDefaultProperty throws for one row, the exception
      // leaves the constructor and no store is built.
      getProperties().addPropertyById(rowTag.getTag(), rowTag.toDefaultProperty());
    }
  }

  /** Gets the MAPI properties of the MessageStore. */
  public final MapiPropertyCollection getProperties()
  {
    return properties;
  }

  /** Gets the Entry ID for the MessageStore. */
  final byte[] getEntryId()
  {
    if (properties.hasProperty(0xFF90102L))
    {
      return properties.getProperty(0xFF90102L).getData();
    }

    return null;
  }

  /** Gets the search key for the MessageStore. */
  final byte[] getSearchKey()
  {
    if (properties.hasProperty(0x35E00102L))
    {
      return properties.getProperty(0x35E00102L).getData();
    }

    return null;
  }
}
