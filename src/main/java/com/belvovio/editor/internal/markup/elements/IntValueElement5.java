/*
 * Holds a single integer "val" attribute with DEFAULT_VALUE as its default. The reader constructor
 * resets to the default, parses "val" if it is present and skips the content. writeElement writes
 * "val" only when it differs from the default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntValueElement5 extends TextElementBase {
	
private int value;

 public IntValueElement5(XmlReader2 reader)
{
resetDefaults();
readAttributes(reader, new AttributeHandler() {
@Override
public boolean handle(String name, String value)
{
switch (ATTRIBUTE_NAMES.indexOf(name))
{
case 0:
IntValueElement5.this.value = Int32Converter.parse(value);
return true;
  default:
  return false;
  }
  }
  });
  skipElement(reader);  } public IntValueElement5()
  {      resetDefaults();
  }

  /**
   * Both constructors call resetDefaults first, so an element without "val" ends up holding
   * DEFAULT_VALUE.
   */
  public static final int DEFAULT_VALUE = Int32Converter.parse("outer");private void resetDefaults() {			this.value = DEFAULT_VALUE;
	}

@Override
public void writeElement(String prefix, OoxmlUriWriter writer, String localName)  {
	      writer.writeAttributeValue(prefix, localName, null);
	// A value equal to DEFAULT_VALUE is left out, so explicitly setting the default produces the
	// same output as never setting a value.
	if (this.value != DEFAULT_VALUE)
	    writer.writeAttributeUri("val", Int32Converter.format(this.value));

	    writer.endElement();	}

public final int getValue()   {        return this.value;
}

 public final void setValue(int value)   {        this.value = value;
}

 private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");
}
