/*
 * Represents a diagram layout element that carries eight iteration attributes and an ordered,
 * mixed list of child elements. Attributes are stored as raw strings with defaults from
 * resetDefaults; the reading constructor overwrites the ones it finds, and writeElement writes
 * only those that differ from their default. Children of nine kinds are wrapped in NamedObject
 * pairs of tag name and parsed object and kept in document order, so interleaved kinds are written
 * back in their original sequence. Nested forEach children are parsed recursively as LayoutNode.
 * Reading and writing both dispatch through the same propertyNames table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Diagram forEach element: iteration attributes and an ordered list of named child elements.
 */
public class LayoutNode extends TextElementBase {
  private String name;
  private String ref;
  private String axis;
  private String ptType;
  private String hideLastTrans;
  private String st;
  private String cnt;
  private String step;
  private List<NamedObject> children;

  /**
   * Indexes 0–7 are attributes and 8–16 are child tags. The constructor and writeElement both
   * switch on these positions, so the list must stay in this order.
   */
  private static final NameIndex propertyNames = new NameIndex("name",
      "ref", "axis", "ptType", "hideLastTrans", "st", "cnt", "step", "alg",
      "shape", "presOf", "constrLst", "ruleLst", "forEach", "layoutNode",
      "choose", "extLst");

  public LayoutNode(final XmlReader2 reader) {
    // defaults
    this.resetDefaults();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(final String key, final String value) {
        switch (propertyNames.indexOf(key)) {
          case 0:
            name = value;
            return true;
          case 1:
            ref = value;
            return true;
          case 2:
            axis = value;
            return true;
          case 3:
            ptType = value;
            return true;
          case 4:
            hideLastTrans = value;
            return true;
          case 5:
            st = value;
            return true;
          case 6:
            cnt = value;
            return true;
          case 7:
            step = value;
            return true;
          default:
            return false;
        }
      }
    });

    this.readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(final XmlReader2 current) {
        // Each recognised child is appended with its tag as the name, and writeElement later
        // reuses that name as the element name. Unknown tags return false and are not stored, so
        // they are absent on write.
        switch (propertyNames.indexOf(reader.getName())) {
          case 8:
            ContentVersion alg = new ContentVersion(reader);
            children.addItem(new NamedObject("alg", alg));
            break;
          case 9:
            ShapeProperties3 shape = new ShapeProperties3(reader);
            children.addItem(new NamedObject("shape", shape));
            break;
          case 10:
            AxisData presOf = new AxisData(reader);
            children.addItem(new NamedObject("presOf", presOf));
            break;
          case 11:
            ConstraintsElement cons = new ConstraintsElement(reader);
            children.addItem(new NamedObject("constrLst", cons));
            break;
          case 12:
            DiagramRules rules = new DiagramRules(reader);
            children.addItem(new NamedObject("ruleLst", rules));
            break;
          case 13:
            // forEach recurses into this same class, so nested forEach blocks form a tree of
            // LayoutNode objects.
            LayoutNode forEach = new LayoutNode(reader);
            children.addItem(new NamedObject("forEach", forEach));
            break;
          case 14:
            DiagramLayoutNode layoutNode = new DiagramLayoutNode(reader);
            children.addItem(new NamedObject("layoutNode", layoutNode));
            break;
          case 15:
            DiagramChoice choose = new DiagramChoice(reader);
            children.addItem(new NamedObject("choose", choose));
            break;
          case 16:
            ExtensionList3 extensions = new ExtensionList3(reader);
            children.addItem(new NamedObject("extLst", extensions));
            break;
          default:
            return false;
        }

        return true;
      }
    });
  }

  public LayoutNode() {
    this.resetDefaults();
  }

  /**
   * These defaults are also the values writeElement leaves out. If one is changed here without
   * changing its check below, that attribute is written on every write where the value equals the
   * new default.
   */
  private void resetDefaults() {
    this.name = "";
    this.ref = "";
    this.axis = "none";
    this.ptType = "all";
    this.hideLastTrans = "true";
    this.st = "1";
    this.cnt = "0";
    this.step = "1";
    this.children = new List<NamedObject>();
  }

  @Override
  public void writeElement(String prefix, final OoxmlUriWriter writer, final String name) {
    writer.writeAttributeValue(prefix, name, null);

    // For example, a node read with axis="ch" keeps "ch" and writes it. A node with axis="none",
    // or with no axis attribute, writes nothing, because both store "none".
    if (!"".equals(this.name)) {
      writer.writeAttributeUri("name", this.name);
    }

    if (!"".equals(this.ref)) {
      writer.writeAttributeUri("ref", this.ref);
    }

    if (!"none".equals(this.axis)) {
      writer.writeAttributeUri("axis", this.axis);
    }

    if (!"all".equals(this.ptType)) {
      writer.writeAttributeUri("ptType", this.ptType);
    }

    if (!"true".equals(this.hideLastTrans)) {
      writer.writeAttributeUri("hideLastTrans", this.hideLastTrans);
    }

    if (!"1".equals(this.st)) {
      writer.writeAttributeUri("st", this.st);
    }

    if (!"0".equals(this.cnt)) {
      writer.writeAttributeUri("cnt", this.cnt);
    }

    if (!"1".equals(this.step)) {
      writer.writeAttributeUri("step", this.step);
    }

    // The name stored with each child picks the cast. A NamedObject added by a caller must pair a
    // name with the matching type, or the cast throws ClassCastException. A name whose index is
    // outside 8–16 is skipped without output.
    Iterator<NamedObject> enumerator = this.children.iterator();
    try {
      while (enumerator.hasNext()) {
        NamedObject p = enumerator.next();
        switch (propertyNames.indexOf(p.getName())) {
          case 8:
            ContentVersion alg = (ContentVersion) p.getValue();
            // Passing p.getName() keeps the original tag. Every child is written with the dgm
            // prefix.
            alg.writeElement("dgm", writer, p.getName());
            break;
          case 9:
            ShapeProperties3 shape = (ShapeProperties3) p.getValue();
            shape.writeElement("dgm", writer, p.getName());
            break;
          case 10:
            AxisData presOf = (AxisData) p.getValue();
            presOf.writeElement("dgm", writer, p.getName());
            break;
          case 11:
            ConstraintsElement cons = (ConstraintsElement) p.getValue();
            cons.writeElement("dgm", writer, p.getName());
            break;
          case 12:
            DiagramRules rules = (DiagramRules) p.getValue();
            rules.writeElement("dgm", writer, p.getName());
            break;
          case 13:
            LayoutNode forEach = (LayoutNode) p.getValue();
            forEach.writeElement("dgm", writer, p.getName());
            break;
          case 14:
            DiagramLayoutNode layoutNode = (DiagramLayoutNode) p.getValue();
            layoutNode.writeElement("dgm", writer, p.getName());
            break;
          case 15:
            DiagramChoice choose = (DiagramChoice) p.getValue();
            choose.writeElement("dgm", writer, p.getName());
            break;
          case 16:
            ExtensionList3 extensions = (ExtensionList3) p.getValue();
            extensions.writeElement("dgm", writer, p.getName());
            break;
          default:
            break;
        }
      }
    } finally {
      // Disposes the iterator when it supports disposal, even if a child's write throws.
      if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
        ((IDisposable) enumerator).dispose();
      }
    }

    writer.writeEndElement();
  }

  /**
   * The getters return the stored strings, including defaults such as "none" or "1" when the
   * attribute was absent.
   */
  public final String getName() {
    return this.name;
  }

  public final String getRef() {
    return this.ref;
  }

  public final String getAxis() {
    return this.axis;
  }

  public final String getPtType() {
    return this.ptType;
  }

  public final String getHideLastTrans() {
    return this.hideLastTrans;
  }

  public final String getSt() {
    return this.st;
  }

  public final String getCnt() {
    return this.cnt;
  }

  public final String getStep() {
    return this.step;
  }

  /**
   * Returns the stored list itself, so items added or removed through it change what writeElement
   * writes.
   */
  public final List<NamedObject> getChildren() {
    return this.children;
  }
}
