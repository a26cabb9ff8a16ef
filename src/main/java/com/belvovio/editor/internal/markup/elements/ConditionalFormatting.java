/*
 * Holds one conditionalFormatting element of a spreadsheet: a pivot flag, a cell range reference
 * string, an ordered list of cfRule children and an optional extLst child. The reading constructor
 * takes the attributes first, then walks the child elements and builds one
 * ConditionalFormattingRule per cfRule in document order. writeElement writes the attributes, then
 * the rules in that same list order, then the extension list. The shared propertyNames table
 * indexes both attribute names (0–1) and child names (2–3), so its order must match the switch
 * cases in the constructor.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Conditional formatting: a cell range with its formatting rules.
 */
public class ConditionalFormatting extends TextElementBase {
  /**
   * pivot (PivotTable)
   * Type: bool.
   */
  private boolean pivot;

  /**
   * sqref (Cell Range Address List)
   * Type: string.
   */
  private String sqref;

  /** cfRule (Conditional Formatting Rule) elements. */
  private List<ConditionalFormattingRule> rules;
  private ExtensionList extensions;

  private static final NameIndex propertyNames = new NameIndex(
      "pivot", "sqref", "cfRule", "extLst");

  public ConditionalFormatting(final XmlReader2 reader) {
    this.resetDefaults();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(final String name, final String value) {
        switch (propertyNames.indexOf(name)) {
          case 0:
            pivot = XmlConvert.toBoolean(value);
            return true;
          case 1:
            sqref = value;
            return true;
          default:
            return false;
        }
      }
    });

    this.readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(final XmlReader2 current) {
        // A second extLst child replaces the first one. Unknown children return false and are not
        // stored here.
        switch (propertyNames.indexOf(reader.getName())) {
          case 2:
            ConditionalFormattingRule rule = new ConditionalFormattingRule(reader);
			rules.addItem(rule);
            break;
          case 3:
            extensions = new ExtensionList(reader);
            break;
          default:
            return false;
        }

        return true;
      }
    });
  }

  public ConditionalFormatting() {
    this.resetDefaults();
  }

  /**
   * The rule list starts empty so cfRule children can be appended. pivot starts false so it is
   * left out on write unless an attribute or caller sets it.
   */
  private void resetDefaults() {
    this.pivot = false;
    this.rules = new List<ConditionalFormattingRule>();
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);

    // pivot is written only when it is true, so the value written is always "1". sqref is left out
    // when it is null.
    if (this.pivot) {
      writer.writeAttributeUri("pivot", this.pivot ? "1" : "0");
    }

    if (this.sqref != null) {
      writer.writeAttributeUri("sqref", this.sqref);
    }

    // Rules are written in list order with the ssml prefix. The finally block disposes the
    // iterator when it is disposable, even if a rule's write throws.
    Iterator<ConditionalFormattingRule> enumerator = this.rules.iterator();
    try {
      while (enumerator.hasNext()) {
        ConditionalFormattingRule rule = enumerator.next();
        rule.writeElement("ssml", writer, "cfRule");
      }
    } finally {
      if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
        ((IDisposable) enumerator).dispose();
      }
    }

    if (this.extensions != null) {
      this.extensions.writeElement("ssml", writer, "extLst");
    }

    writer.writeEndElement();
  }
}
