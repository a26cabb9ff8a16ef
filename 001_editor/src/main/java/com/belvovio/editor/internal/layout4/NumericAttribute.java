package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

abstract class NumericAttribute extends KeyedValue {
  /**
   * Numeric value.
   */
  private double amount;

  /**
   * Create copy of current value.
   */
  @Override
  public final ColorContext copy() {
    // The copy has the subclass type from createEmpty and carries only the numeric value.
    NumericAttribute copy = this.createEmpty();
    copy.setValue(this.getValue());
    return copy;
  }

  /**
   * Creates an empty instance of the derived class.
   */
  protected abstract NumericAttribute createEmpty();

  /**
   * Checks value equality.
   */
  @Override
  public boolean equals(Object other) {
    boolean retVal = false;
    do {
      if (!super.equals(other)) {
        break;
      }

      // This cast relies on super.equals returning true only when other can be cast here.
      NumericAttribute value = (NumericAttribute)other;
      return NumberUtil.doubleEquals(value.amount, this.amount);
    } while (false);

    return retVal;
  }

  /**
   * Calculate object hash code.
   */
  @Override
  public int hashCode() {
    // Hash combines the base hash with the amount, matching the fields compared in equals.
    return super.hashCode() ^ HashUtil.hashDouble(this.amount);
  }

  /**
   * Retrieve numeric value.
   */
  final double getValue() {
    return this.amount;
  }

  /**
   * Set numeric value.
   */
  final void setValue(double value) {
    this.amount = value;
  }

  /**
   * Writes a numeric value as an element with a "val" attribute.
   */
  protected static void writeAttribute(String elementName,
      String prefix, double value, DocumentXmlWriter writer) {
    // Format type 2 writes the value as a percent.
    boolean percent = writer.getFormatType() == 2;
    // For example, prefix "w" and element "sz" give "w:sz".
    String qualifiedName = StringFormatter.format("{0}:{1}", prefix, elementName);

    writer.writeStartElement(qualifiedName);
    writer.writeAttribute(
        DrawingNamespaces.qualifyName(prefix, "val"),
        PercentParser.formatLength(value, percent));
    writer.writeEndElement(qualifiedName);
  }
}
