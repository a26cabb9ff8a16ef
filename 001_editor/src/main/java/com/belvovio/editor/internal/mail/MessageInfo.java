package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.culture.Cultures;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.BooleanConverter;
import com.belvovio.editor.internal.globalization.LongUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.runtime.HeaderMapping;
import com.belvovio.editor.internal.c.a.e.internal.xml.MessageNode;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/** The MessageInfo represents one message in a compound document message. */

public final class MessageInfo
{
  /** Gets the MAPI properties of the message. */
  public final MapiPropertyCollection getProperties()
  {
    return properties;
  }

  PackedKey getMainStream()
  {
    return mainStream;
  }

  private String name;

  final String getName()
  {
    return name != null ? name : "";
  }

  final void setName(String value)
  {
    name = value;
  }

  private PackedKey parentStream;
  private PackedKey mainStream;
  private byte[] rawData;
  private int variant;

  private final MapiPropertyCollection properties;

  /** Initializes a new instance of the MessageInfo class. */
  public MessageInfo()
  {
    properties = new MapiPropertyCollection();
  }

  MessageInfo(BlockEnumerator enumerator, PackedKey parent, byte[] rawProps, int type)
  {
    properties = new MapiPropertyCollection();

    Guard.notNull(enumerator, StringDecoder.decode(new byte[]{}));

    this.parentStream = parent;
    this.mainStream = new PackedKey(enumerator.getData());
    this.rawData = MapiPropertyHelper.buildHeader(this.mainStream, rawProps);
    this.variant = type;

    for (MapiPropertyTag rowTag : enumerator)
    {
      if (rowTag.getValue() == null)
      {
        continue;
      }

      try
      {
        MapiProperty current = rowTag.toDefaultProperty();
        applySubjectFix(current);
        properties.addPropertyById(rowTag.getTag(), current);
      }
      catch (RuntimeException exc)
      {
        // unreadable properties are skipped
      }
    }
  }

  private void applySubjectFix(MapiProperty value)
  {
    if (value.getId() == 0x37001FL)
    {
      value.setData(MapiPropertyHelper.stripHeader(value.getData(), 0));
    }
    else if (value.getId() == 0x37001EL)
    {
      value.setData(MapiPropertyHelper.stripHeader(value.getData(), 1));
    }
  }

  /** Gets the original sender name. */
  public final String getSenderName()
  {
    if (getProperties().hasProperty(0x1A001FL))
    {
      return TextEncoding.getUnicode().decode(getProperties().getProperty(0x1A001FL).getData());
    }
    else if (getProperties().hasProperty(0x1A001EL))
    {
      return TextEncoding.getAnsi().decode(getProperties().getProperty(0x1A001EL).getData());
    }

    return StringHelper.EMPTY;
  }

  /** Gets the message subject. */
  public final String getSubject()
  {
    if (getProperties().hasProperty(0x37001FL))
    {
      return TextEncoding.getUnicode().decode(getProperties().getProperty(0x37001FL).getData());
    }
    else if (getProperties().hasProperty(0x37001EL))
    {
      return TextEncoding.getAnsi().decode(getProperties().getProperty(0x37001EL).getData());
    }

    return StringHelper.EMPTY;
  }

  /** Gets a textual representation of the message headers. */
  public final String getHeaderText()
  {
    if (variant == 0)
    {
      if (getProperties().hasProperty(0x42001FL))
      {
        return TextEncoding.getUnicode().decode(getProperties().getProperty(0x42001FL).getData());
      }
      else if (getProperties().hasProperty(0x42001EL))
      {
        return TextEncoding.getAnsi().decode(getProperties().getProperty(0x42001EL).getData());
      }

      return StringHelper.EMPTY;
    }
    else
    {
      if (!getProperties().hasProperty(0x410102L))
      {
        return null;
      }

      byte[] sourceBytes = getProperties().getProperty(0x410102L).getData();
      if (sourceBytes == null || sourceBytes.length == 0 || sourceBytes.length <= 24)
      {
        return null;
      }

      // the text follows a 24-byte prefix and ends at the first NUL
      byte[] bytes = new byte[sourceBytes.length - 24];
      ArrayCopier.copy(Array.wrap(sourceBytes), 24, Array.wrap(bytes), 0, bytes.length);
      String text = TextEncoding.getUnicode().decode(bytes);
      return StringHelper.split(text, '\u0000')[0];
    }
  }

  /** Gets a list of display names for message recipients. */
  public final String getDisplayTo()
  {
    if (getProperties().hasProperty(0xE03001FL))
    {
      return TextEncoding.getUnicode().decode(getProperties().getProperty(0xE03001FL).getData());
    }
    else if (getProperties().hasProperty(0xE03001EL))
    {
      return TextEncoding.getAnsi().decode(getProperties().getProperty(0xE03001EL).getData());
    }

    return StringHelper.EMPTY;
  }

  /** Gets a list of display names for CC recipients. */
  public final String getDisplayCc()
  {
    if (getProperties().hasProperty(0xE04001FL))
    {
      return TextEncoding.getUnicode().decode(getProperties().getProperty(0xE04001FL).getData());
    }
    else if (getProperties().hasProperty(0xE04001EL))
    {
      return TextEncoding.getAnsi().decode(getProperties().getProperty(0xE04001EL).getData());
    }

    return StringHelper.EMPTY;
  }

  final boolean matches(MessageNode node)
  {
    if (node == null || node.getFields() == null)
    {
      return false;
    }

    if (node.getFields().getField(Constants.logicAttribute) != null)
    {
      String kind = node.getFields().getField(Constants.logicAttribute).getText();

      switch (typeLookup.lookup(kind))
      {
        case 0:
          return matchesAll(node);
        case 1:
          return matchesAny(node);
      }
    }
    else if (node.getFields().getField(Constants.fieldAttribute) != null)
    {
      return matchesFilter(node);
    }

    return false;
  }

  private boolean matchesAny(MessageNode parent)
  {
    for (MessageNode message : parent.getChildren())
    {
      if (matches(message))
      {
        return true;
      }
    }

    return false;
  }

  private boolean matchesAll(MessageNode parent)
  {
    for (MessageNode message : parent.getChildren())
    {
      if (!matches(message))
      {
        return false;
      }
    }

    return true;
  }

  private boolean matchesFilter(MessageNode filter)
  {
    if (filter.getFields() == null)
    {
      return false;
    }

    boolean caseSensitive = false;
    String type = getRequiredValue(filter, Constants.fieldAttribute);
    String operation = getRequiredValue(filter, Constants.operationAttribute);
    String pattern = getRequiredValue(filter, Constants.valueAttribute);
    if (filter.getFields().getField(Constants.matchCaseAttribute) != null)
    {
      caseSensitive = BooleanConverter.parseBoolean(filter.getFields().getField(Constants.matchCaseAttribute).getText());
    }

    if (StringHelper.isNullOrEmpty(type) || StringHelper.isNullOrEmpty(operation))
    {
      return false;
    }

    switch (typeLookup.lookup(type))
    {
      case 2:
        return MapiPropertyHelper.evaluateStringCondition(getSubject(), operation, pattern, caseSensitive) || MapiPropertyHelper.evaluateStringCondition(getName(), operation, pattern, caseSensitive) || MapiPropertyHelper.evaluateStringCondition(getHeaderText(), operation, pattern, caseSensitive) || MapiPropertyHelper.evaluateStringCondition(getDisplayCc(), operation, pattern, caseSensitive) || MapiPropertyHelper.evaluateStringCondition(getDisplayTo(), operation, pattern, caseSensitive);
      case 3:
        return MapiPropertyHelper.evaluateStringCondition(getSubject(), operation, pattern, caseSensitive);
      case 4:
        return MapiPropertyHelper.evaluateStringCondition(getName(), operation, pattern, caseSensitive);
      case 5:
        return MapiPropertyHelper.evaluateStringCondition(getDisplayCc(), operation, pattern, caseSensitive);
      case 6:
        return MapiPropertyHelper.evaluateStringCondition(getDisplayTo(), operation, pattern, caseSensitive);
      case 7:
        return MapiPropertyHelper.evaluateStringCondition(getHeaderText(), operation, pattern, caseSensitive);
      case 8:
        return MapiPropertyHelper.evaluateStringCondition(getSenderName(), operation, pattern, caseSensitive);
      case 9:
        return matchesText(operation, pattern, caseSensitive);
      case 10:
        return matchesLong(operation, pattern);
      case 11:
        return matchesInt(operation, pattern);
      case 12:
        return matchesDate(operation, pattern);
      case 13:
      {
        String threadKey = ConversationIndex.computeTopic(getProperties());
        return threadKey != null && MapiPropertyHelper.evaluateStringCondition(threadKey, operation, pattern, false);
      }
      case 14:
        return matchesFlag(0x01L, operation, pattern);
      case 15:
        return matchesFlag(0x10L, operation, pattern);
      case 16:
        return matchesFlag(0x08L, operation, pattern);
      case 17:
        return matchesFlag(0x02L, operation, pattern);
      case 18:
        return matchesFlag(0x20L, operation, pattern);
      case 19:
        return matchesFlag(0x40L, operation, pattern);
      case 20:
        return matchesFlag(0x80L, operation, pattern);
      case 21:
        return matchesFlag(0x100L, operation, pattern);
      case 22:
        return matchesFlag(0x200L, operation, pattern);
      case 23:
        return matchesFlag(0x400L, operation, pattern);
    }

    throw new NotSupportedException(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{type}));
  }

  private static String getRequiredValue(MessageNode filter, String id)
  {
    if (filter.getFields() == null || filter.getFields().getField(id) == null)
    {
      {
        throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
      }
    }

    return filter.getFields().getField(id).getText();
  }

  private boolean matchesDate(String operation, String filter)
  {
    if (!properties.hasProperty(0x390040L))
    {
      return false;
    }

    DateTime value = properties.getProperty(0x390040L).getDateTime().normalize();
    DateTime filterDate = DateTime.parse(filter, Cultures.invariant()).normalize();
    int includeTime = filter.length() > 12 ? 1 : 0;

    return MapiPropertyHelper.evaluateDateCondition(value.normalize(), operation, filterDate.normalize(), includeTime);
  }

  private boolean matchesLong(String operation, String filter)
  {
    if (!properties.hasProperty(0xE080003L))
    {
      return false;
    }

    long value = properties.getProperty(0xE080003L).getLong();
    long[] parsed = {0L};
    LongUtils.tryParse(filter, parsed);
    long filterValue = parsed[0];
    if (value <= 0L || filterValue <= 0L)
    {
      return false;
    }

    return MapiPropertyHelper.evaluateLongCondition(value, operation, filterValue);
  }

  private boolean matchesInt(String operation, String filter)
  {
    if (!properties.hasProperty(0x170003L))
    {
      return false;
    }

    int value = properties.getProperty(0x170003L).getInt();
    long[] parsed = {0L};
    LongUtils.tryParse(filter, parsed);
    long filterValue = parsed[0];
    if (value < 0 || value > 0x02 || filterValue < 0 || filterValue > 0x02)
    {
      return false;
    }

    return MapiPropertyHelper.evaluateLongCondition(value, operation, filterValue);
  }

  private boolean matchesText(String operation, String filter, boolean caseSensitive)
  {
    String text;
    if (properties.hasProperty(0x1035001FL))
    {
      text = properties.getProperty(0x1035001FL).getString();
    }
    else if (properties.hasProperty(0x1035001EL))
    {
      text = properties.getProperty(0x1035001EL).getString();
    }
    else
    {
      return false;
    }

    text = StringHelper.trimEnd(StringHelper.trimStart(text, new char[]{}), new char[]{});
    filter = StringHelper.trimEnd(StringHelper.trimStart(filter, new char[]{}), new char[]{});
    return MapiPropertyHelper.evaluateStringCondition(text, operation, filter, caseSensitive);
  }

  private boolean matchesFlag(long flag, String operation, String filter)
  {
    if (!properties.hasProperty(0xE070003L))
    {
      return false;
    }

    long value = properties.getProperty(0xE070003L).getLong();
    if (value < 0)
    {
      return false;
    }

    return MapiPropertyHelper.evaluateFlagCondition(value, operation, flag, filter);
  }

  private static final HeaderMapping typeLookup = new HeaderMapping(StringDecoder.decode(new byte[]{}), "", StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "", "", StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

}
