/*
 * Reads and writes one diagram layout XML element. The reading constructor fills eleven attribute
 * fields and appends each recognized child element, wrapped with its element name, to an ordered
 * list; writeElement emits the attributes and then replays that list in stored order. One shared
 * name index drives the attribute handler, the child filter and the writer, so its positions are
 * the case labels in all three. The defaults set by initFields are also the omit-if-equal tests in
 * writeElement, so an attribute that still holds its default is not written out.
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
 * Diagram layout element with rule attributes and an ordered list of child elements.
 */
public class DiagramPoint extends TextElementBase {

	/**
	 * @name
	 */
	private String name;
	/**
	 * @axis
	 */
	private String axis;
	/**
	 * @ptType
	 */
	private String ptType;
	/**
	 * @hideLastTrans
	 */
	private String hideLastTrans;
	/**
	 * @st
	 */
	private String st;
	/**
	 * @cnt
	 */
	private String cnt;
	/**
	 * @step
	 */
	private String step;
	/**
	 * @func
	 */
	private int func;
	/**
	 * @arg
	 */
	private String arg;
	/**
	 * @op
	 */
	private int op;
	/**
	 * @val
	 */
	private String value;
	/**
	 * Child elements in document order.
	 */
	private List<NamedObject> children;

	/**
	 * Positions 0 to 10 are attribute names and 11 to 19 are child element names. The switch
	 * labels in the constructor and in writeElement depend on these exact positions, so inserting
	 * or reordering an entry shifts every later case. For example, "alg" sits at 11, so an alg
	 * child is both read and written through case 11.
	 */
	private static final NameIndex attributeNames = new NameIndex(
			"name",
			"axis",
			"ptType",
			"hideLastTrans",
			"st",
			"cnt",
			"step",
			"func",
			"arg",
			"op",
			"val",
			"alg",
			"shape",
			"presOf",
			"constrLst",
			"ruleLst",
			"forEach",
			"layoutNode",
			"choose",
			"extLst");

	/**
	 * Defaults are set first so that any attribute the element lacks keeps its default; attributes
	 * are read next, then child elements.
	 */
	public DiagramPoint(XmlReader2 reader) {
		initFields();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// Names outside positions 0 to 10, including child element names, fall to default
				// and return false, so this handler does not claim them.
				switch (attributeNames.indexOf(name)) {

					case 0:
						DiagramPoint.this.name = value;
						return true;
					case 1:
						DiagramPoint.this.axis = value;
						return true;
					case 2:
						DiagramPoint.this.ptType = value;
						return true;
					case 3:
						DiagramPoint.this.hideLastTrans = value;
						return true;
					case 4:
						DiagramPoint.this.st = value;
						return true;
					case 5:
						DiagramPoint.this.cnt = value;
						return true;
					case 6:
						DiagramPoint.this.step = value;
						return true;
					case 7:
						// func and op are stored as integer codes from their converters and are
						// turned back into text only when writing.
						DiagramPoint.this.func = AnimationAttributeNames.toIndex(value);
						return true;
					case 8:
						DiagramPoint.this.arg = value;
						return true;
					case 9:
						DiagramPoint.this.op = ComparisonOperators.parseOperator(value);
						return true;
					case 10:
						DiagramPoint.this.value = value;
						return true;



					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// Each recognized child is parsed from the reader and appended with its element
				// name, so repeated children and their relative order survive to output;
				// unrecognized names return false and are not stored.
				switch (attributeNames.indexOf(reader.getLocalName())) {

					case 11:
						ContentVersion algorithm = new ContentVersion(reader);
						DiagramPoint.this.children.addItem(new NamedObject("alg", algorithm));
						break;

					case 12:
						ShapeProperties3 shape = new ShapeProperties3(reader);
						DiagramPoint.this.children.addItem(new NamedObject("shape", shape));
						break;

					case 13:
						AxisData presentationOf = new AxisData(reader);
						DiagramPoint.this.children.addItem(new NamedObject("presOf", presentationOf));
						break;

					case 14:
						ConstraintsElement constraints = new ConstraintsElement(reader);
						DiagramPoint.this.children.addItem(new NamedObject("constrLst", constraints));
						break;

					case 15:
						DiagramRules rules = new DiagramRules(reader);
						DiagramPoint.this.children.addItem(new NamedObject("ruleLst", rules));
						break;

					case 16:
						LayoutNode forEach = new LayoutNode(reader);
						DiagramPoint.this.children.addItem(new NamedObject("forEach", forEach));
						break;

					case 17:
						DiagramLayoutNode layoutNode = new DiagramLayoutNode(reader);
						DiagramPoint.this.children.addItem(new NamedObject("layoutNode", layoutNode));
						break;

					case 18:
						DiagramChoice choice = new DiagramChoice(reader);
						DiagramPoint.this.children.addItem(new NamedObject("choose", choice));
						break;

					case 19:
						ExtensionList3 extensionList = new ExtensionList3(reader);
						DiagramPoint.this.children.addItem(new NamedObject("extLst", extensionList));
						break;


					default:
						return false;
				}

				return true;
			}
		});
	}

	/**
	 * Creates an element holding only the initFields defaults and an empty child list.
	 */
	public DiagramPoint() {
		initFields();
	}

	/**
	 * These defaults are the same literals that writeElement compares against, so changing one
	 * here without the matching comparison would put the default value into the output. value is
	 * not set here and stays null until a val attribute is read.
	 */
	private void initFields() {
		this.name = "";
		this.axis = "none";
		this.ptType = "all";
		this.hideLastTrans = "true";
		this.st = "1";
		this.cnt = "0";
		this.step = "1";
		this.func = 0;
		this.arg = "none";
		this.op = 0;
		this.children = new List<>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// Each optional attribute is written only when it differs from its default; for example,
		// an axis of "none" is omitted, while any other axis text is written.
		if (!("").equals(this.name)) {
			writer.writeAttributeUri("name", this.name);
		}

		if (!("none").equals(this.axis)) {
			writer.writeAttributeUri("axis", this.axis);
		}

		if (!("all").equals(this.ptType)) {
			writer.writeAttributeUri("ptType", this.ptType);
		}

		if (!("true").equals(this.hideLastTrans)) {
			writer.writeAttributeUri("hideLastTrans", this.hideLastTrans);
		}

		if (!("1").equals(this.st)) {
			writer.writeAttributeUri("st", this.st);
		}

		if (!("0").equals(this.cnt)) {
			writer.writeAttributeUri("cnt", this.cnt);
		}

		if (!("1").equals(this.step)) {
			writer.writeAttributeUri("step", this.step);
		}

		// func, op and val have no default check and are written on every call.
		writer.writeAttributeUri("func", AnimationAttributeNames.toName(this.func));

		if (!("none").equals(this.arg)) {
			writer.writeAttributeUri("arg", this.arg);
		}

		writer.writeAttributeUri("op", ComparisonOperators.formatOperator(this.op));
		writer.writeAttributeUri("val", this.value);


		// Children are written in list order with the dgm prefix and their stored name; an entry
		// whose name is not at positions 11 to 19 reaches default and is left out of the output.
		Iterator<NamedObject> iterator = this.children.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject child = iterator.next();

				switch (attributeNames.indexOf(child.getName())) {

					case 11:
						ContentVersion algorithm = (ContentVersion) child.getValue();
						algorithm.writeElement("dgm", writer, child.getName());
						break;
					case 12:
						ShapeProperties3 shape = (ShapeProperties3) child.getValue();
						shape.writeElement("dgm", writer, child.getName());
						break;
					case 13:
						AxisData presentationOf = (AxisData) child.getValue();
						presentationOf.writeElement("dgm", writer, child.getName());
						break;
					case 14:
						ConstraintsElement constraints = (ConstraintsElement) child.getValue();
						constraints.writeElement("dgm", writer, child.getName());
						break;
					case 15:
						DiagramRules rules = (DiagramRules) child.getValue();
						rules.writeElement("dgm", writer, child.getName());
						break;
					case 16:
						LayoutNode forEach = (LayoutNode) child.getValue();
						forEach.writeElement("dgm", writer, child.getName());
						break;
					case 17:
						DiagramLayoutNode layoutNode = (DiagramLayoutNode) child.getValue();
						layoutNode.writeElement("dgm", writer, child.getName());
						break;
					case 18:
						DiagramChoice choice = (DiagramChoice) child.getValue();
						choice.writeElement("dgm", writer, child.getName());
						break;
					case 19:
						ExtensionList3 extensionList = (ExtensionList3) child.getValue();
						extensionList.writeElement("dgm", writer, child.getName());
						break;
                    default:
                        break;
				}
			}
		} finally {
			// The iterator is disposed in the finally block when it implements IDisposable, so it
			// is released even if writing a child throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}

		}
		writer.writeEndElement();
	}

	/**
	 * @axis
	 */
	public final String getAxis() {
		return this.axis;
	}

	/**
	 * @ptType
	 */
	public final String getPtType() {
		return this.ptType;
	}

	/**
	 * @hideLastTrans
	 */
	public final String getHideLastTrans() {
		return this.hideLastTrans;
	}

	/**
	 * @st
	 */
	public final String getSt() {
		return this.st;
	}

	/**
	 * @cnt
	 */
	public final String getCnt() {
		return this.cnt;
	}

	/**
	 * @step
	 */
	public final String getStep() {
		return this.step;
	}

	/**
	 * @func
	 */
	public final int getFunc() {
		return this.func;
	}

	/**
	 * @arg
	 */
	public final String getArg() {
		return this.arg;
	}

	/**
	 * @op
	 */
	public final int getOp() {
		return this.op;
	}

	/**
	 * @val
	 */
	public final String getVal() {
		return this.value;
	}

	/**
	 * Child elements in document order.
	 */
	public final List<NamedObject> getChildren() {
		// Returns the live list, so items added or removed through it change what writeElement
		// emits.
		return this.children;
	}
}
