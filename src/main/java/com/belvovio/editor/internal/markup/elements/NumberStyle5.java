/*
 * Holds a number style read from XML and writes it back. The constructor fills fields from
 * attributes, then walks child elements. Number and text children go into one ordered list of
 * name/value pairs, and map children go into a second list. writeElement replays both lists after
 * the attributes. Attributes still at their reset defaults are left out of the output, so a
 * default-valued style writes back compactly. One static name index serves both attribute names
 * (0–8) and child names (9–12).
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Describes a number style element.
 */
public class NumberStyle5 extends TextElementBase {
  /**
   * Style name.
   */
  private String name;
  /**
   * Language code.
   */
  private String language;
  /**
   * Country code.
   */
  private String country;
  /**
   * Title.
   */
  private String title;
  /**
   * Volatile flag.
   */
  private byte volatileFlag;
  /**
   * Transliteration format.
   */
  private String transliterationFormat;
  /**
   * Transliteration language.
   */
  private String transliterationLanguage;
  /**
   * Transliteration country.
   */
  private String transliterationCountry;
  /**
   * Transliteration style.
   */
  private int transliterationStyle;
  /**
   * Text properties.
   */
  private TextProperties textProperties;
  /**
   * Number elements and text content.
   */
  private List<NamedObject> parts;
  /**
   * Conditional maps.
   */
  private List<ConditionalStyle> maps;

  /**
   * Reads the element from an XML reader.
   *
   * @param reader XML reader.
   */
  public NumberStyle5(XmlReader2 reader) {
    // Must run before the readers below: it creates the parts and maps lists that readChildren
    // appends to, and it sets the defaults kept for absent attributes.
    this.reset();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        // Only entries 0–8 are handled here; any other name, including a child name such as "map",
        // reaches the default branch and returns false.
        switch (NumberStyle5.attributeNames.indexOf(name)) {
          case 0: // "style:name"
            NumberStyle5.this.name = value;
            return true;
          case 1: // "number:language"
            NumberStyle5.this.language = value;
            return true;
          case 2: // "number:country"
            NumberStyle5.this.country = value;
            return true;
          case 3: // "number:title"
            NumberStyle5.this.title = value;
            return true;
          case 4: // "style:volatile"
            // The parsed byte replaces the 0xff "unset" marker from reset, so the attribute will
            // be written back even if it matches a default.
            NumberStyle5.this.volatileFlag = TextElementBase.parseBoolean(value);
            return true;
          case 5: // "number:transliteration-format"
            NumberStyle5.this.transliterationFormat = value;
            return true;
          case 6: // "number:transliteration-language"
            NumberStyle5.this.transliterationLanguage = value;
            return true;
          case 7: // "number:transliteration-country"
            NumberStyle5.this.transliterationCountry = value;
            return true;
          case 8: // "number:transliteration-style"
            // Stored as the converter's integer; writeElement formats it again only when it
            // differs from defaultTransliterationStyle.
            NumberStyle5.this.transliterationStyle = DateStyleConverter.parse(value);
            return true;
          default:
            return false;
        }
      }
    });
    // Children are matched by local name. Only entries 9–12 carry no prefix, so only they can
    // match; prefixed entries such as "style:name" never equal a local name.
    this.readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        switch (NumberStyle5.attributeNames.indexOf(reader.getLocalName())) {
          case 9: // "text-properties"
            NumberStyle5.this.textProperties = new TextProperties(reader);
            break;
          case 10: // "number"
            NumberFormat4 numberFormat = new NumberFormat4(reader);
            // Number and text children share one list, tagged by name, so their document order
            // survives. For example, number then " kg" is written back as number then text.
            NumberStyle5.this.parts.addItem(new NamedObject("number", numberFormat));
            break;
          case 11: // "text"
            // Moves the reader off the start tag so readString returns the element's text content.
            reader.read();
            String text = reader.readString();
            NumberStyle5.this.parts.addItem(new NamedObject("text", text));
            break;
          case 12: // "map"
            // Several maps may occur; each is kept and written after all parts.
            ConditionalStyle conditionalStyle = new ConditionalStyle(reader);
            NumberStyle5.this.maps.addItem(conditionalStyle);
            break;
          default:
            return false;
        }
        return true;
      }
    });
  }

  /**
   * Creates a new instance of the NumberStyle5 class.
   */
  public NumberStyle5() {
    // Also resets so both lists exist; writeElement iterates them without null checks.
    this.reset();
  }

  /**
   * Initializes the volatile flag, transliteration format, transliteration style,
   * parts and maps.
   */
  private void reset() {
    // 0xff means "not given"; writeElement skips style:volatile while this value remains.
    volatileFlag = (byte) 0xff;
    // "1" is the default format; writeElement writes the attribute only when the value differs
    // from it.
    transliterationFormat = "1";
    transliterationStyle = defaultTransliterationStyle;
    parts = new List<>();
    maps = new List<>();
  }

  /**
   * Serializes content of the <see cref="NumberStyle5"/> element into an XML string.
   *
   * @param prefix XML prefix.
   * @param writer XML writer.
   * @param name   Local element name.
   */
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    // Opens the element; attributes must follow before any child element is written.
    writer.writeAttributeValue(prefix, name, null);
    writer.writeAttributeUri("style:name", this.name);
    if (language != null) {
      // Declares xmlns:odftext only if the writer cannot yet resolve that URI. The later checks
      // then find it and declare nothing more, so the declaration appears once at most.
      if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
        writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }
      writer.writeAttributeUri("number:language", language);
    }
    if (country != null) {
      if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
        writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }
      writer.writeAttributeUri("number:country", country);
    }
    if (title != null) {
      // A title brings in the XML Schema namespace under the xs prefix, which is checked
      // separately from the text namespace.
      if (writer.resolveUri("http://www.w3.org/2001/XMLSchema") == null) {
        writer.writeNamespacedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
      }
      writer.writeAttributeUri("number:title", title);
    }
    // 1 is written as "true", and any other parsed byte is written as "false".
    if (volatileFlag != (byte) 0xff) {
      writer.writeAttributeUri("style:volatile", volatileFlag == 1 ? "true": "false");
    }
    if (!"1".equals(transliterationFormat)) {
      if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
        writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }
      writer.writeAttributeUri("number:transliteration-format", transliterationFormat);
    }
    if (transliterationLanguage != null) {
      if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
        writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }
      writer.writeAttributeUri("number:transliteration-language", transliterationLanguage);
    }
    if (transliterationCountry != null) {
      if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
        writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }
      writer.writeAttributeUri("number:transliteration-country", transliterationCountry);
    }
    // Compared as integers against parse("short"), so a style equal to the default is omitted.
    if (transliterationStyle != defaultTransliterationStyle) {
      writer.writeAttributeUri("number:transliteration-style", DateStyleConverter.format(transliterationStyle));
    }
    if (textProperties != null) {
      textProperties.writeElement("style", writer, "text-properties");
    }
    // Parts are written in the order they were read or added. Index 10 writes a NumberFormat4 and
    // index 11 writes a string; any other name is skipped.
    Iterator iterator = parts.iterator();
    try {
      while (iterator.hasNext()) {
          NamedObject part = (NamedObject) (iterator.next());
             switch (NumberStyle5.attributeNames.indexOf(part.getName())) {
              case 10:
                    ((NumberFormat4) (part.getValue())).writeElement("number", writer, part.getName());
                    break;
              case 11:
                    // Text parts come out as number:text elements carrying the stored string.
                    writeTextElement("number", writer, "text", (String) (part.getValue()), false);
                    break;
              }
      }
    } finally {
      // Runs even if a write throws, releasing the iterator when it implements IDisposable.
      if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
        ((IDisposable)iterator).dispose();
      }
    }
    // Every map follows all number and text parts, whatever their order in the source.
    Iterator mapIterator = maps.iterator();
    try {
      while (mapIterator.hasNext()) {
        ConditionalStyle map = (ConditionalStyle) (mapIterator.next());
        map.writeElement("style", writer, "map");
      }
    } finally {
      if (TypeHelper.isDisposableIterator(mapIterator, IDisposable.class)) {
        ((IDisposable)mapIterator).dispose();
      }
    }
    // Closes the element opened by writeAttributeValue at the top.
    writer.writeEndElement();
  }

  /**
   * Index of attribute and child element names.
   */
  private static final NameIndex attributeNames = new NameIndex(
      "style:name",
      "number:language",
      "number:country",
      "number:title",
      "style:volatile",
      "number:transliteration-format",
      "number:transliteration-language",
      "number:transliteration-country",
      "number:transliteration-style",
      "text-properties",
      "number",
      "text",
      "map"
  );

  /**
   * Default value of the transliteration style attribute.
   */
  public static final int defaultTransliterationStyle = DateStyleConverter.parse("short");
}
