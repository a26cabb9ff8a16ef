package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Sort state element with its sort conditions and extension list.
 */
public class SortState extends TextElementBase {
	/**
	 * Value of the columnSort attribute. The default value is false.
	 */
	private boolean columnSort;
	/**
	 * Value of the caseSensitive attribute. The default value is false.
	 */
	private boolean caseSensitive;
	/**
	 * Sort Method. Indicates the sort method.
	 */
	private int sortMethod;
	/**
	 * Sort Reference. The range reference of the sort state.
	 */
	private String ref;
	/**
	 * Condition List. The &lt;sortCondition&gt; child elements.
	 */
	private List<SortCondition> sortConditions;
	/**
	 * Extensions List. The &lt;extLst&gt; child element.
	 */
	private ExtensionList extLst;

	/**
	 * Default sort method ("none").
	 */
	public static final int NONE = EmphasisConverter.parse("none");

	/**
	 * The position of each name is the index the switches below test: 0 to 3 are attributes and 4
	 * to 5 are child elements. Reordering the array breaks both switches.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]
	{
			"columnSort",
			"caseSensitive",
			"sortMethod",
			"ref",
			"sortCondition",
			"extLst"
	});

	/*
	 * Constructs the instance whle parsing the XML data.
	 */
	public SortState(final XmlReader2 reader) {
		// Defaults are set before attributes are read, so any attribute that is absent keeps them.
		// The condition list also has to exist before children are appended.
		reset();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// Names not in the table return false, so this reader does not handle them.
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
						columnSort = XmlConvert.toBoolean(value);
						return true;
					case 1:
						caseSensitive = XmlConvert.toBoolean(value);
						return true;
					case 2:
						sortMethod = EmphasisConverter.parse(value);
						return true;
					case 3:
						ref = value;
						return true;
					default:
						return false;
				}
			}
		});

		this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 child) {
				// sortCondition may repeat, and each one is appended in document order. For
				// extLst, a later occurrence replaces an earlier one.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
					case 4: {
						SortCondition sortCondition = new SortCondition(reader);
						sortConditions.addItem(sortCondition);
						break;
					}
					case 5:
						extLst = new ExtensionList(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	/*
	 * Constructs an empty instance.
	 */
	public SortState() {
		reset();
	}

	/**
	 * ref is not set here, so an empty instance keeps it null until it is assigned.
	 */
	private void reset() {
		this.columnSort = false;
		this.caseSensitive = false;
		this.sortMethod = NONE;
		this.sortConditions = new List<SortCondition>();
	}

	/*
	 * Writes the element into a given XML stream.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		// Boolean attributes and sortMethod are written only when they differ from their defaults.
		// A reader takes an absent attribute as the default.
		if (columnSort){
			writer.writeAttributeUri("columnSort", columnSort ? "1" : "0");
		}
		if (caseSensitive){
			writer.writeAttributeUri("caseSensitive", caseSensitive ? "1" : "0");
		}
		if (sortMethod != NONE){
			writer.writeAttributeUri("sortMethod", EmphasisConverter.format(sortMethod));
		}
		
		// ref is always written, unlike the defaulted attributes above.
		writer.writeAttributeUri("ref", ref);
		Iterator<SortCondition> iterator = sortConditions.iterator();
		try {
			while (iterator.hasNext()) {
				// Children always use the "ssml" prefix, whatever prefix this element got.
				// Conditions come before extLst, in the order they were read or added.
				iterator.next().writeElement("ssml", writer, "sortCondition");
			}
		} finally {
			// release the iterator if it holds resources
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		if (extLst != null) {
			extLst.writeElement("ssml", writer, "extLst");
		}
		writer.writeEndElement();
	}
}
