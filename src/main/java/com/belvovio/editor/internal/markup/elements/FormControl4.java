/*
 * Holds the attributes and two optional child elements of a form control, reading them from an
 * XmlReader2 and writing them back. Construction sets defaults first, then overwrites fields from
 * attributes, then reads the properties and event-listeners children. One NameIndex serves both
 * passes, with positions 0 to 16 for attributes and 17 and 18 for children. writeElement omits an
 * optional attribute while its field still holds the value from initDefaults, so an attribute
 * spelled out with its default value, such as form:printable="true", is not written back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FormControl4 extends TextElementBase {
   private String formName;
   private String controlImplementation;
   private String controlId;
   private String xformsBind;
   private boolean currentSelected;
   private boolean disabled;
   private String label;
   private boolean printable;
   private boolean selected;
   private long tabIndex;
   private boolean tabStop;
   private String title;
   private String value;
   private String dataField;
   private int visualEffect;
   private int imagePosition;
   private int imageAlign;
   /**
    * Optional child elements; each stays null unless the matching child is read, and writeElement
    * skips it while null.
    */
   private FormProperties properties;
   private EventListeners eventListeners;
   /**
    * Parsed once from "center" so that initDefaults and writeElement compare against the same
    * code.
    */
   public static final int defaultImageAlign = TextAlignment4.toAlignmentValue("center");
   /**
    * Attribute entries carry their prefixes to match the attribute names handed to the handler,
    * while the two child entries have none because the child filter matches on local name.
    */
   private static final NameIndex attributeNames = new NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-selected", "form:disabled", "form:label", "form:printable", "form:selected", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:data-field", "form:visual-effect", "form:image-position", "form:image-align", "properties", "event-listeners");

   public FormControl4(final XmlReader2 reader) {

      // Defaults are set before the attributes are read, so each attribute present overrides its
      // default and each absent one keeps it.
      this.initDefaults();
      this.readAttributes(reader, new AttributeHandler() {
         @Override
         public boolean handle(String attributeName, String attributeValue) {
            // Returning true marks the attribute as consumed; a child name such as "properties"
            // would reach default here and return false.
            switch(FormControl4.attributeNames.indexOf(attributeName)) {
               case 0:
                  FormControl4.this.formName = attributeValue;
                  return true;
               case 1:
                  FormControl4.this.controlImplementation = attributeValue;
                  return true;
               case 2:
                  FormControl4.this.controlId = attributeValue;
                  return true;
               case 3:
                  FormControl4.this.xformsBind = attributeValue;
                  return true;
               case 4:
                  FormControl4.this.currentSelected = XmlConvert.toBoolean(attributeValue);
                  return true;
               case 5:
                  FormControl4.this.disabled = XmlConvert.toBoolean(attributeValue);
                  return true;
               case 6:
                  FormControl4.this.label = attributeValue;
                  return true;
               case 7:
                  FormControl4.this.printable = XmlConvert.toBoolean(attributeValue);
                  return true;
               case 8:
                  FormControl4.this.selected = XmlConvert.toBoolean(attributeValue);
                  return true;
               case 9:
                  FormControl4.this.tabIndex = TextElementBase.parseUnsignedLong(attributeValue);
                  return true;
               case 10:
                  FormControl4.this.tabStop = XmlConvert.toBoolean(attributeValue);
                  return true;
               case 11:
                  FormControl4.this.title = attributeValue;
                  return true;
               case 12:
                  FormControl4.this.value = attributeValue;
                  return true;
               case 13:
                  FormControl4.this.dataField = attributeValue;
                  return true;
               case 14:
                  // Visual effect, image position and image align are kept as int codes from their
                  // converters and turned back into names by the matching format methods on write.
                  FormControl4.this.visualEffect = ShadeModeEnum.parse(attributeValue);
                  return true;
               case 15:
                  FormControl4.this.imagePosition = AlignmentConverter2.parse(attributeValue);
                  return true;
               case 16:
                  FormControl4.this.imageAlign = TextAlignment4.toAlignmentValue(attributeValue);
                  return true;
               default:
                  return false;
            }
         }
      });
      this.readChildren(reader, new NodeFilter2() {
         @Override
         public boolean accept(XmlReader2 current) {
            // Only positions 17 and 18 are handled here; a repeated child replaces the object read
            // before it.
            switch(FormControl4.attributeNames.indexOf(reader.getLocalName())) {
               case 17:
                  FormControl4.this.properties = new FormProperties(reader);
                  break;
               case 18:
                  FormControl4.this.eventListeners = new EventListeners(reader);
                  break;
               default:
                  return false;
            }

            return true;
         }
      });
   }

   /**
    * Leaves every string and both children null, with the same defaults as the reading
    * constructor.
    */
   public FormControl4() {

      this.initDefaults();
   }

   /**
    * These values decide what is omitted on write: printable and tabStop start true, so only false
    * is written for them, while the other flags start false, so only true is written.
    */
   private void initDefaults() {
      this.currentSelected = false;
      this.disabled = false;
      this.printable = true;
      this.selected = false;
      this.tabIndex = 0L;
      this.tabStop = true;
      this.visualEffect = 0;
      this.imagePosition = 0;
      this.imageAlign = defaultImageAlign;
   }

   /**
    * Writes the element, then each attribute that is set or differs from its default, then the
    * properties child under "form" and the event listeners under "office", then closes the
    * element.
    */
   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      writer.writeAttributeValue(prefix, localName, null);
      if(this.formName != null) {
         writer.writeAttributeUri("form:name", this.formName);
      }

      if(this.controlImplementation != null) {
         writer.writeAttributeUri("form:control-implementation", this.controlImplementation);
      }

      // form:id, like form:value below, is passed to the writer without a null check, unlike the
      // other string attributes.
      writer.writeAttributeUri("form:id", this.controlId);
      if(this.xformsBind != null) {
         writer.writeAttributeUri("xforms:bind", this.xformsBind);
      }

      if(this.currentSelected) {
         writer.writeAttributeUri("form:current-selected", this.currentSelected?"true":"false");
      }

      if(this.disabled) {
         writer.writeAttributeUri("form:disabled", this.disabled?"true":"false");
      }

      if(this.label != null) {
         writer.writeAttributeUri("form:label", this.label);
      }

      if(!this.printable) {
         writer.writeAttributeUri("form:printable", this.printable?"true":"false");
      }

      if(this.selected) {
         writer.writeAttributeUri("form:selected", this.selected?"true":"false");
      }

      // the tab index is an unsigned 32-bit value held in a long
      if((this.tabIndex & 0xffffffffL) != 0L) {
         // For example a tab index of 3 gives 3 & 0xffffffff = 3, so it is written, while the
         // default 0 is left out.
         writer.writeAttributeUri("form:tab-index", XmlConvert.toString(this.tabIndex));
      }

      if(!this.tabStop) {
         writer.writeAttributeUri("form:tab-stop", this.tabStop?"true":"false");
      }

      if(this.title != null) {
         writer.writeAttributeUri("form:title", this.title);
      }

      writer.writeAttributeUri("form:value", this.value);
      if(this.dataField != null) {
         writer.writeAttributeUri("form:data-field", this.dataField);
      }

      // Zero is the default for both visual effect and image position, set in initDefaults, so
      // only a parsed nonzero code produces an attribute.
      if(this.visualEffect != 0) {
         writer.writeAttributeUri("form:visual-effect", ShadeModeEnum.format(this.visualEffect));
      }

      if(this.imagePosition != 0) {
         writer.writeAttributeUri("form:image-position", AlignmentConverter2.format(this.imagePosition));
      }

      // Compared against the code parsed from "center" rather than zero, since that is the value
      // initDefaults assigns.
      if(this.imageAlign != defaultImageAlign) {
         writer.writeAttributeUri("form:image-align", TextAlignment4.toAlignmentName(this.imageAlign));
      }

      FormProperties currentProperties = this.properties;
      if(currentProperties != null) {
         // Children come after every attribute, so the attribute list is complete before any child
         // is written.
         this.properties.writeElement("form", writer, "properties");
      }

      EventListeners currentListeners = this.eventListeners;
      if(currentListeners != null) {
         this.eventListeners.writeElement("office", writer, "event-listeners");
      }

      writer.endElement();
   }
}
