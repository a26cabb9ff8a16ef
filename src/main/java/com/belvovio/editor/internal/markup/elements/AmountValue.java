/*
 * Holds a percentage read from the amt attribute, with 100 as the default. The reading constructor
 * accepts either a value ending in '%', which is taken as is, or a whole number in thousandths,
 * which is divided by 1000. writeElement turns the amount back into the form that the writer's
 * useStrictUris flag picks, and leaves the attribute out while it still equals 100.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AmountValue extends TextElementBase {
  /// <summary>
  /// Represents the percentage value.
  /// </summary>
  private float amount;

  private static final NameIndex attributeNames = new NameIndex(
      new String[] {
      "amt",
      });

  public AmountValue(XmlReader2 reader) {
    this.initDefaults();

    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (AmountValue.attributeNames.indexOf(name)) {
          case 0:
            // '50%' gives 50, and '50000' gives 50000 / 1000 = 50; a value whose last character is
            // not '%' must parse as a whole number.
            AmountValue.this.amount = (value.charAt(value.length() - 1) == '%')
              ? (float)XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) 
              : XmlConvert.parseLong(value) / (float)1000;
            return true;
          default:
            return false;
        }
      }
    });

    // Moves the reader past the rest of this element once its attributes have been read.
    skipElement(reader);
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="AmountValue" /> class. 
  /// </summary>
  public AmountValue() {
    this.initDefaults();
  }

  /// <summary>
  /// Initializes default values.
  /// </summary>
  private void initDefaults() {
    this.amount = 100;
  }

  /// <summary>
  /// Creates OOXML representation of the element.
  /// </summary>
  /// <param name="prefix">Namespace prefix.</param>
  /// <param name="writer">OOXML writer.</param>
  /// <param name="name">Element name.</param>
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);

    // 100 is the default that initDefaults sets, so leaving it out lets a re-read element come
    // back with the same amount.
    if (this.amount != 100) {
      // Strict output keeps the percent form, so 50 becomes '50%'; otherwise 50 * 1000 is rounded
      // and written as '50000'.
      if (writer.useStrictUris)
        writer.writeAttributeUri("amt", StringHelper.concat(new String[] { XmlConvert.formatFloat(this.amount), "%" }));
      else
        writer.writeAttributeUri("amt", XmlConvert.formatInt(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.amount * 1000)), 14)));
    }

    writer.writeEndElement();
  }

  /// <summary>
  /// Gets or sets represents the percentage value.
  /// </summary>
  public final float getAmount() {
    return this.amount;
  }

  public final void setAmount(float value) {
    this.amount = value;
  }
}
