/*
 * Models a diagram layout node: four attributes plus an ordered, mixed list of child elements that
 * can include further layout nodes, so trees of any depth are read and written recursively.
 * Reading fills the attributes, then appends each recognized child to children as a NamedObject
 * that pairs its element name with the parsed object. Writing emits the non-default attributes,
 * then walks children in stored order. Each entry's name picks the cast and the element name, so
 * the output keeps the input's child order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DiagramLayoutNode extends TextElementBase {
	private String name;
	private String styleLabel;
	/**
	 * Holds the integer that BorderSideEnum.parse returns for the chOrder attribute;
	 * BorderSideEnum.format turns it back into text on write.
	 */
	private int chOrder;
	private String moveWith;
	/**
	 * Keeps child elements in document order. The same element name may occur many times, and each
	 * occurrence is a separate entry.
	 */
	private List<NamedObject> children;

	/**
	 * Default for chOrder, taken from BorderSideEnum.parse("b"). A node whose chOrder equals it
	 * omits the attribute on write.
	 */
	public static final int defaultChOrder = BorderSideEnum.parse("b");

	/**
	 * Indexes 0 to 3 are matched only as attribute names and 4 to 13 only as child element names.
	 * The write loop switches on the same indexes.
	 */
	private static final NameIndex childNames = new NameIndex(
			// Order matters: the switch cases below use these indexes.
			"name",
			"styleLbl",
			"chOrder",
			"moveWith",
			"alg",
			"shape",
			"presOf",
			"constrLst",
			"ruleLst",
			"varLst",
			"forEach",
			"layoutNode",
			"choose",
			"extLst");

	public DiagramLayoutNode(final XmlReader2 reader) {
		init();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (childNames.indexOf(name)) {
					case 0:
						DiagramLayoutNode.this.name = value;
						return true;
					case 1:
						styleLabel = value;
						return true;
					case 2:
						chOrder = BorderSideEnum.parse(value);
						return true;
					case 3:
						moveWith = value;
						return true;
					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// Each recognized child is built directly from the reader and appended. The name
				// stored with it must match its childNames entry, or the write loop will not find
				// it.
				switch (childNames.indexOf(reader.getName())) {
					case 4: {
						ContentVersion contentVersion = new ContentVersion(reader);
						children.addItem(new NamedObject("alg", contentVersion));
						break;
					}
					case 5: {
						ShapeProperties3 shapeProperties = new ShapeProperties3(reader);
						children.addItem(new NamedObject("shape", shapeProperties));
						break;
					}
					case 6: {
						AxisData axisData = new AxisData(reader);
						children.addItem(new NamedObject("presOf", axisData));
						break;
					}
					case 7: {
						ConstraintsElement constraints = new ConstraintsElement(reader);
						children.addItem(new NamedObject("constrLst", constraints));
						break;
					}
					case 8: {
						DiagramRules rules = new DiagramRules(reader);
						children.addItem(new NamedObject("ruleLst", rules));
						break;
					}
					case 9: {
						DiagramLayout2 layout = new DiagramLayout2(reader);
						children.addItem(new NamedObject("varLst", layout));
						break;
					}
					case 10: {
						LayoutNode layoutNode = new LayoutNode(reader);
						children.addItem(new NamedObject("forEach", layoutNode));
						break;
					}
					case 11: {
						// A nested layoutNode is parsed by this same constructor, which is what
						// makes reading recursive.
						DiagramLayoutNode childNode = new DiagramLayoutNode(reader);
						children.addItem(new NamedObject("layoutNode", childNode));
						break;
					}
					case 12: {
						DiagramChoice choice = new DiagramChoice(reader);
						children.addItem(new NamedObject("choose", choice));
						break;
					}
					case 13: {
						ExtensionList3 extensions = new ExtensionList3(reader);
						children.addItem(new NamedObject("extLst", extensions));
						break;
					}
					default:
						return false;
				}
				return true;
			}
		});
	}

	public DiagramLayoutNode() {
		init();
	}

	/**
	 * Sets the defaults that writeElement compares against, so values still at their default
	 * produce no attribute. Both constructors call it; the reading one does so before any
	 * attribute is applied.
	 */
	private void init() {
		name = "";
		styleLabel = "";
		chOrder = defaultChOrder;
		moveWith = "";
		children = new List<NamedObject>();
	}

	@Override
	public void writeElement(String schema, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(schema, elementName, null);
		if (!"".equals(name))
			writer.writeAttributeUri("name", name);
		if (!"".equals(styleLabel))
			writer.writeAttributeUri("styleLbl", styleLabel);
		if (chOrder != defaultChOrder)
			writer.writeAttributeUri("chOrder", BorderSideEnum.format(chOrder));
		if (!"".equals(moveWith))
			writer.writeAttributeUri("moveWith", moveWith);

		Iterator iterator = children.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject entry = (NamedObject) iterator.next();
				// An entry whose name has no case from 4 to 13, such as one added through
				// getChildren under another name, is skipped without output.
				switch (childNames.indexOf(entry.getName())) {
					case 4:
						((ContentVersion) entry.getValue()).writeElement("dgm", writer, entry.getName());
						break;
					case 5:
						((ShapeProperties3) entry.getValue()).writeElement("dgm", writer, entry.getName());
						break;
					case 6:
						((AxisData) entry.getValue()).writeElement("dgm", writer, entry.getName());
						break;
					case 7:
						((ConstraintsElement) entry.getValue()).writeElement("dgm", writer, entry.getName());
						break;
					case 8:
						((DiagramRules) entry.getValue()).writeElement("dgm", writer, entry.getName());
						break;
					case 9:
						((DiagramLayout2) entry.getValue()).writeElement("dgm", writer, entry.getName());
						break;
					case 10:
						((LayoutNode) entry.getValue()).writeElement("dgm", writer, entry.getName());
						break;
					case 11:
						((DiagramLayoutNode) entry.getValue()).writeElement("dgm", writer, entry.getName());
						break;
					case 12:
						((DiagramChoice) entry.getValue()).writeElement("dgm", writer, entry.getName());
						break;
					case 13:
						((ExtensionList3) entry.getValue()).writeElement("dgm", writer, entry.getName());
						break;
				}
			}
		} finally {
			// The iterator is disposed in finally only if it implements IDisposable, so it is
			// released even when a child's write throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.endElement();
	}

	public final String getName() {
		return name;
	}

	public final String getStyleLabel() {
		return styleLabel;
	}

	public final int getChOrder() {
		return chOrder;
	}

	public final String getMoveWith() {
		return moveWith;
	}

	/**
	 * Returns the field itself, so changes made through it are exactly what writeElement later
	 * emits.
	 */
	public final List<NamedObject> getChildren() {
		return children;
	}
}
