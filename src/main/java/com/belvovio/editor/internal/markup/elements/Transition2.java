/*
 * Reads a shape id and a speed from prefixed attributes and writes them back, leaving the speed
 * out when it equals the default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Transition2 extends TextElementBase {
  private String shapeId;
  private int speed;

  public Transition2(XmlReader2 reader) {
    // The default is set first, so an element with no presentation:speed attribute keeps
    // defaultSpeed.
    initDefaults();
    readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (attributeNames.indexOf(name)) {
          case 0: {
            shapeId = value;
            return true;
          }
          case 1: {
            speed = TransitionSpeed.parseSpeed(value);
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });
    skipElement(reader);
  }

  /**
   * Computed once when the class initialises, from the "medium" keyword through the same parser
   * used for attributes, so parsed values and the default share one scale.
   */
  public static final int defaultSpeed = TransitionSpeed.parseSpeed("medium");

  private static final NameIndex attributeNames = new NameIndex("draw:shape-id", "presentation:speed");

  public Transition2() {
    initDefaults();
  }

  private void initDefaults() {
    speed = defaultSpeed;
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);
    writer.writeAttributeUri("draw:shape-id", shapeId);
    // The speed attribute is only written when it differs from the default.
    if (speed != defaultSpeed) {
      // A source value of "medium" parses equal to defaultSpeed, so it is dropped on write rather
      // than repeated.
      writer.writeAttributeUri("presentation:speed", TransitionSpeed.formatSpeed(speed));
    }
    writer.writeEndElement();
  }
}
