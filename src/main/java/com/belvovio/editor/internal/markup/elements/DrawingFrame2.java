/*
 * Models a drawing frame element with a section GUID, an optional title and description, X/Y
 * offset and scale factors, a zoom-properties child and an optional extension list. The reading
 * constructor first resets every field to its default, then parses attributes, then child
 * elements, so anything absent from the markup keeps its default. writeElement follows the same
 * layout and omits a title, description or factor that still holds its default value.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawingFrame2 extends TextElementBase {
  /**
   * initDefaults and setSectionId copy into this instance in place; only the sectionId attribute
   * replaces it with a new object.
   */
  private Guid2 sectionId = new Guid2();
  private String title;
  private String description;
  /**
   * Offsets default to 0 and scales to 100, all in the percent units used by parsing and writing.
   */
  private float offsetFactorX;
  private float offsetFactorY;
  private float scaleFactorX;
  private float scaleFactorY;
  private DrawingProperties2 zoomProperties;
  private ExtensionList4 extensionList;
  /**
   * The attribute handler uses indices 0 to 6 and the child filter uses 7 and 8, so each switch
   * reacts only to its own range of positions.
   */
  private static final NameIndex attributeNames = new NameIndex("sectionId", "title", "descr", "offsetFactorX", "offsetFactorY", "scaleFactorX", "scaleFactorY", "zmPr", "extLst");

  public DrawingFrame2(XmlReader2 reader) {
    initDefaults();
    readAttributes(reader, new TextElementBase.AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        // Factors ending in '%' are read as percentages, otherwise the integer value is divided by 1000
        switch (DrawingFrame2.attributeNames.indexOf(name)) {
            case 0:
                sectionId = new Guid2(value);
                return true;
            case 1:
                title = value;
                return true;
            case 2:
                description = value;
                return true;
            case 3:
                // Example: "25%" gives 25.0 from the text before the percent sign, and "25000"
                // gives 25000 / 1000 = 25.0, so both forms land on the same scale.
                offsetFactorX = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toInt32(value) / 1000F;
                return true;
            case 4:
                offsetFactorY = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toInt32(value) / 1000F;
                return true;
            case 5:
                scaleFactorX = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toInt32(value) / 1000F;
                return true;
            case 6:
                scaleFactorY = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toInt32(value) / 1000F;
                return true;
            default:
                return false;
        }
      }
    });
    readChildren(reader, new TextElementBase.NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        // Only zmPr and extLst children are claimed. A repeated child replaces the object read
        // earlier.
        switch (DrawingFrame2.attributeNames.indexOf(reader.getLocalName())) {
            case 7:
                zoomProperties = new DrawingProperties2(reader);
                break;
            case 8:
                extensionList = new ExtensionList4(reader);
                break;
            default:
                return false;
        }

        return true;
      }
    });
  }

  /**
   * This constructor also creates an empty zoomProperties, which writeElement writes without a
   * null check.
   */
  public DrawingFrame2() {
    initDefaults();
    zoomProperties = new DrawingProperties2();
  }

  private void initDefaults() {
    // The empty GUID is copied into the existing instance rather than sharing Guid2.EMPTY, so
    // later in-place copies through setSectionId cannot alter that constant.
    Guid2.EMPTY.copyTo(sectionId);
    title = "";
    description = "";
    offsetFactorX = 0F;
    offsetFactorY = 0F;
    scaleFactorX = 100F;
    scaleFactorY = 100F;
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
    writer.writeAttributeValue(prefix, elementName, null);
    // The GUID text is written upper-cased and enclosed in braces.
    writer.writeAttributeUri("sectionId", StringHelper.concat(new String[] {
          "{", StringHelper.toUpper(sectionId.copy().toString()), "}"
       }));
    if (!"".equals(title))
        writer.writeAttributeUri("title", title);
    if (!"".equals(description))
        writer.writeAttributeUri("descr", description);
    // Each factor is written only when it differs from its default. Strict output keeps the
    // percent form, so 12.5 becomes "12.5%". Otherwise the value is multiplied by 1000 and
    // rounded, so 12.5 becomes 12500 and 12.3456 becomes 12346.
    if (offsetFactorX != 0.0F) {
        if (writer.useStrictUris)
            writer.writeAttributeUri("offsetFactorX", StringHelper.concat(new String[] {
                  XmlConvert.toString(offsetFactorX), "%"
               }));
        else
            writer.writeAttributeUri("offsetFactorX", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(offsetFactorX * 1000F)), 14)));
    }
    if (offsetFactorY != 0.0F) {
        if (writer.useStrictUris)
            writer.writeAttributeUri("offsetFactorY", StringHelper.concat(new String[] {
                  XmlConvert.toString(offsetFactorY), "%"
               }));
        else
            writer.writeAttributeUri("offsetFactorY", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(offsetFactorY * 1000F)), 14)));
    }
    // The comparison is against 100, the default set in initDefaults, so a scale of 100 is left
    // out.
    if (scaleFactorX != 100F) {
        if (writer.useStrictUris)
            writer.writeAttributeUri("scaleFactorX", StringHelper.concat(new String[] {
                  XmlConvert.toString(scaleFactorX), "%"
               }));
        else
            writer.writeAttributeUri("scaleFactorX", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(scaleFactorX * 1000F)), 14)));
    }
    if (scaleFactorY != 100F) {
        if (writer.useStrictUris)
            writer.writeAttributeUri("scaleFactorY", StringHelper.concat(new String[] {
                  XmlConvert.toString(scaleFactorY), "%"
               }));
        else
            writer.writeAttributeUri("scaleFactorY", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(scaleFactorY * 1000F)), 14)));
    }
    // zmPr is always written; extLst is written only when one was read. Both use the "psuz" prefix
    // and come before the element is closed.
    zoomProperties.writeElement("psuz", writer, "zmPr");
    if (extensionList != null)
        extensionList.writeElement("psuz", writer, "extLst");
    writer.writeEndElement();
  }

  /**
   * Returns the held instance itself, so changes made through the returned object alter this
   * frame's section id.
   */
  public final Guid2 getSectionId() {
    return sectionId;
  }

  public final void setSectionId(Guid2 value) {
    // The argument is copied into the existing instance and the caller's object is not retained. A
    // null argument fails on the copyTo call.
    value.copyTo(sectionId);
  }

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getDescription() {
    return description;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final float getOffsetFactorX() {
    return offsetFactorX;
  }

  /**
   * There is no range check. A value of 0 equals the default and is omitted by writeElement.
   */
  public final void setOffsetFactorX(float offsetFactorX) {
    this.offsetFactorX = offsetFactorX;
  }

  public final float getOffsetFactorY() {
    return offsetFactorY;
  }

  public final void setOffsetFactorY(float offsetFactorY) {
    this.offsetFactorY = offsetFactorY;
  }

  public final float getScaleFactorX() {
    return scaleFactorX;
  }

  /**
   * A value of 100 equals the default and is omitted on write.
   */
  public final void setScaleFactorX(float scaleFactorX) {
    this.scaleFactorX = scaleFactorX;
  }

  public final float getScaleFactorY() {
    return scaleFactorY;
  }

  public final void setScaleFactorY(float scaleFactorY) {
    this.scaleFactorY = scaleFactorY;
  }

  public final DrawingProperties2 getZoomProperties() {
    return zoomProperties;
  }
}
