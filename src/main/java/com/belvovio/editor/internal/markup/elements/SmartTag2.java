/*
 * Reads a smart tag element: two attributes, an optional properties child and an ordered list of
 * mixed inline children, and writes the same structure back. One NameIndex serves both the
 * attributes (positions 0 and 1) and the child element names (position 2 onwards). The reader and
 * the writer each switch on those positions. Each kept child is stored together with its element
 * name, so the writer can recover both the name to emit and the class to cast to. Nested smart
 * tags are parsed by recursion through the same constructor.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class SmartTag2 extends TextElementBase {
  /**
   * Comes from the attribute matched at position 0. It may stay null, and in that case
   * writeElement leaves w:uri out.
   */
  private String uri;
  /**
   * Comes from the attribute matched at position 1 and is written back on every call to
   * writeElement.
   */
  private String element;
  /**
   * Holds the smartTagPr child. If several appear, the last one parsed is kept, and it is written
   * ahead of all other children.
   */
  private AttributeList smartTagProperties;
  /**
   * Holds every other recognised child in document order, each paired with its element name.
   * Several names share one class, so only the stored name tells them apart on write.
   */
  private List<NamedObject> children;

  public SmartTag2(XmlReader2 reader) {
    // Must run before readChildren, because the child filter appends to this list.
    initChildren();
    readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        // Only positions 0 and 1 are attribute cases here. An attribute whose name matches a
        // child-element position reaches default and is not stored.
        switch (childElementNames.indexOf(name)) {
          case 0: {
            uri = value;
            return true;
          }
          case 1: {
            element = value;
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });
    // Each accepted child is consumed by its own constructor. Returning true marks it handled, and
    // false leaves it to readChildren.
    readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        // Positions 0 and 1 have no case here, so a child whose local name matches an attribute
        // entry is refused like any unknown name.
        switch (childElementNames.indexOf(reader.getLocalName())) {
          case 2: {
            smartTagProperties = new AttributeList(reader);
            break;
          }
          case 3: {
            // Each case builds the child object from the reader and appends it under the literal
            // name for its position. For example, <w:r> gives indexOf("r") = 6 and is stored as
            // ("r", TextRun3).
            CustomXmlBlock customXml = new CustomXmlBlock(reader);
            children.addItem(new NamedObject("customXml", customXml));
            break;
          }
          case 4: {
            // A nested smart tag is parsed in full, with its own attributes and children, before
            // this filter returns.
            SmartTag2 smartTag = new SmartTag2(reader);
            children.addItem(new NamedObject("smartTag", smartTag));
            break;
          }
          case 5: {
            StructuredDocumentTag2 sdt = new StructuredDocumentTag2(reader);
            children.addItem(new NamedObject("sdt", sdt));
            break;
          }
          case 6: {
            TextRun3 run = new TextRun3(reader);
            children.addItem(new NamedObject("r", run));
            break;
          }
          case 7: {
            ElementType2 proofErr = new ElementType2(reader);
            children.addItem(new NamedObject("proofErr", proofErr));
            break;
          }
          case 8: {
            PermissionRange permStart = new PermissionRange(reader);
            children.addItem(new NamedObject("permStart", permStart));
            break;
          }
          case 9: {
            // permEnd is stored as a BookmarkMarker, while bookmarkEnd and the range markers use
            // CustomXmlMarker. The write switch must cast each position to the same class used
            // here.
            BookmarkMarker permEnd = new BookmarkMarker(reader);
            children.addItem(new NamedObject("permEnd", permEnd));
            break;
          }
          case 10: {
            WNameElement bookmarkStart = new WNameElement(reader);
            children.addItem(new NamedObject("bookmarkStart", bookmarkStart));
            break;
          }
          case 11: {
            // CustomXmlMarker backs bookmarkEnd, moveFromRangeEnd, moveToRangeEnd,
            // commentRangeStart and commentRangeEnd.
            CustomXmlMarker bookmarkEnd = new CustomXmlMarker(reader);
            children.addItem(new NamedObject("bookmarkEnd", bookmarkEnd));
            break;
          }
          case 12: {
            // CommentInfo serves both moveFromRangeStart and moveToRangeStart.
            CommentInfo info = new CommentInfo(reader);
            children.addItem(new NamedObject("moveFromRangeStart", info));
            break;
          }
          case 13: {
            CustomXmlMarker marker = new CustomXmlMarker(reader);
            children.addItem(new NamedObject("moveFromRangeEnd", marker));
            break;
          }
          case 14: {
            CommentInfo info = new CommentInfo(reader);
            children.addItem(new NamedObject("moveToRangeStart", info));
            break;
          }
          case 15: {
            CustomXmlMarker marker = new CustomXmlMarker(reader);
            children.addItem(new NamedObject("moveToRangeEnd", marker));
            break;
          }
          case 16: {
            CustomXmlMarker marker = new CustomXmlMarker(reader);
            children.addItem(new NamedObject("commentRangeStart", marker));
            break;
          }
          case 17: {
            CustomXmlMarker marker = new CustomXmlMarker(reader);
            children.addItem(new NamedObject("commentRangeEnd", marker));
            break;
          }
          case 18: {
            // The four customXml...RangeStart names share Comment2, and their matching ...RangeEnd
            // names share WordIdElement.
            Comment2 comment = new Comment2(reader);
            children.addItem(new NamedObject("customXmlInsRangeStart", comment));
            break;
          }
          case 19: {
            WordIdElement wordId = new WordIdElement(reader);
            children.addItem(new NamedObject("customXmlInsRangeEnd", wordId));
            break;
          }
          case 20: {
            Comment2 comment = new Comment2(reader);
            children.addItem(new NamedObject("customXmlDelRangeStart", comment));
            break;
          }
          case 21: {
            WordIdElement wordId = new WordIdElement(reader);
            children.addItem(new NamedObject("customXmlDelRangeEnd", wordId));
            break;
          }
          case 22: {
            Comment2 comment = new Comment2(reader);
            children.addItem(new NamedObject("customXmlMoveFromRangeStart", comment));
            break;
          }
          case 23: {
            WordIdElement wordId = new WordIdElement(reader);
            children.addItem(new NamedObject("customXmlMoveFromRangeEnd", wordId));
            break;
          }
          case 24: {
            Comment2 comment = new Comment2(reader);
            children.addItem(new NamedObject("customXmlMoveToRangeStart", comment));
            break;
          }
          case 25: {
            WordIdElement wordId = new WordIdElement(reader);
            children.addItem(new NamedObject("customXmlMoveToRangeEnd", wordId));
            break;
          }
          case 26: {
            // ins, del, moveFrom and moveTo all map to RevisionElement, and only the stored name
            // keeps them apart.
            RevisionElement revision = new RevisionElement(reader);
            children.addItem(new NamedObject("ins", revision));
            break;
          }
          case 27: {
            RevisionElement revision = new RevisionElement(reader);
            children.addItem(new NamedObject("del", revision));
            break;
          }
          case 28: {
            RevisionElement revision = new RevisionElement(reader);
            children.addItem(new NamedObject("moveFrom", revision));
            break;
          }
          case 29: {
            RevisionElement revision = new RevisionElement(reader);
            children.addItem(new NamedObject("moveTo", revision));
            break;
          }
          case 30: {
            OMathParagraph mathPara = new OMathParagraph(reader);
            children.addItem(new NamedObject("oMathPara", mathPara));
            break;
          }
          case 31: {
            MathElement2 math = new MathElement2(reader);
            children.addItem(new NamedObject("oMath", math));
            break;
          }
          case 32: {
            SimpleFieldElement fldSimple = new SimpleFieldElement(reader);
            children.addItem(new NamedObject("fldSimple", fldSimple));
            break;
          }
          case 33: {
            Hyperlink3 hyperlink = new Hyperlink3(reader);
            children.addItem(new NamedObject("hyperlink", hyperlink));
            break;
          }
          case 34: {
            RelationshipId2 subDoc = new RelationshipId2(reader);
            children.addItem(new NamedObject("subDoc", subDoc));
            break;
          }
          default: {
            // Unknown children are refused and never added to the list, so they are absent from
            // the written output.
            return false;
          }
        }
        return true;
      }
    });
  }

  // Attribute names (indices 0-1) followed by child element names; the switch cases rely on these positions.
  private static final NameIndex childElementNames = new NameIndex("w_Uri", "w_Element", "smartTagPr", "customXml", "smartTag", "sdt", "r", "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd", "customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd", "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath", "fldSimple", "hyperlink", "subDoc");

  /**
   * Leaves uri, element and smartTagProperties null and starts with an empty child list.
   */
  public SmartTag2() {
    initChildren();
  }

  private void initChildren() {
    children = new List<NamedObject>();
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);
    if (uri != null) {
      writer.writeAttributeUri("w:uri", uri);
    }
    writer.writeAttributeUri("w:element", element);
    // Properties are written ahead of every inline child, wherever smartTagPr stood in the source.
    if (smartTagProperties != null) {
      smartTagProperties.writeElement("w", writer, "smartTagPr");
    }
    {
      // Children are written in the order they were read, each under its stored name.
      Iterator iterator = children.iterator();
      try {
        while (iterator.hasNext()) {
          NamedObject entry = (NamedObject) iterator.next();
          // This switch uses the same positions as the read switch. The stored name is looked up
          // again to pick the cast, so a name-to-class pairing changed on one side must also
          // change on the other, or the cast throws ClassCastException. For example, an entry
          // named "bookmarkEnd" gives position 11 and is cast to CustomXmlMarker.
          switch (childElementNames.indexOf(entry.getName())) {
            case 3: {
              ((CustomXmlBlock) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 4: {
              ((SmartTag2) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 5: {
              ((StructuredDocumentTag2) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 6: {
              ((TextRun3) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 7: {
              ((ElementType2) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 8: {
              ((PermissionRange) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 9: {
              ((BookmarkMarker) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 10: {
              ((WNameElement) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 11: {
              ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 12: {
              ((CommentInfo) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 13: {
              ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 14: {
              ((CommentInfo) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 15: {
              ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 16: {
              ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 17: {
              ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 18: {
              ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 19: {
              ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 20: {
              ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 21: {
              ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 22: {
              ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 23: {
              ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 24: {
              ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 25: {
              ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 26: {
              ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 27: {
              ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 28: {
              ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 29: {
              ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            // The math children at positions 30 and 31 are written with the m prefix, and every
            // other child uses w.
            case 30: {
              ((OMathParagraph) entry.getValue()).writeElement("m", writer, entry.getName());
              break;
            }
            case 31: {
              ((MathElement2) entry.getValue()).writeElement("m", writer, entry.getName());
              break;
            }
            case 32: {
              ((SimpleFieldElement) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 33: {
              ((Hyperlink3) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            case 34: {
              ((RelationshipId2) entry.getValue()).writeElement("w", writer, entry.getName());
              break;
            }
            // An entry whose name is not at positions 3 to 34 is skipped and produces no output.
            default: {
              break;
            }
          }
        }
      }
      finally {
        // Disposal sits in finally, so a write that fails partway through the list still releases
        // an iterator that is disposable.
        if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
          ((IDisposable) iterator).dispose();
        }
      }
    }
    writer.writeEndElement();
  }
}
