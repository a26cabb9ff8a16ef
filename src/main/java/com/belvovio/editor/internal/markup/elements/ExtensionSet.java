/*
 * Holds an extension list: an optional mod flag and a sequence of ext children kept in a List.
 * Reading parses the attributes first, then walks the child elements until the matching end tag,
 * turning each ext into a ChartElementNode and skipping all others. Writing emits mod only when it
 * is set, then every stored node in order. getTarget and getItems let ItemGroup callers append
 * nodes and list them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ExtensionSet extends ItemGroup {

	private boolean modified;
	
	private List<ChartElementNode> extensions;
	
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
			"mod",
			"ext"
	); 
	
	public ExtensionSet(XmlReader2 reader) {
		this.initDefaults();
		
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch(ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					ExtensionSet.this.modified = XmlConvert.toBoolean(value);
					return true;
				default:
					return false;
				}
			}
		});
		
		if(reader.isEmptyElement()) {
			return;
		}
		
		// node types: 1 element, 15 end element
		String startName = reader.getLocalName();
		// unparsed is true right after a child was built or skipped, because that call already
		// left the reader on the next node. The condition then does not call read(), so that node
		// is not lost.
		for(boolean unparsed = false;
			(unparsed && !reader.isEof()) || reader.read();
			) {
			unparsed = false;
			
			// Stops at the end tag whose local name matches this element's own; end tags with
			// other names fall through.
			if(reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), startName)) {
				break;
			}
			else if(reader.getNodeType() == 1) {				
				switch(ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 1:
					ChartElementNode element = new ChartElementNode(reader);
					this.extensions.addItem(element);
					unparsed = true;
					continue;
				default:
					reader.skip();
					unparsed = true;
					continue;
				}
			}
		}
	}

	public ExtensionSet() {
		this.initDefaults();
	}

	private void initDefaults() {
		this.modified = false;
		this.extensions = new List<ChartElementNode>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		
		// mod is written only when it is true, so a false flag round-trips as an absent attribute.
		if(this.modified) {
			writer.writeAttributeUri("mod", this.modified ? "1" : "0");
		}

		Iterator iterator = this.extensions.iterator();
		try {
			while(iterator.hasNext()) {
				ChartElementNode extensionNode = (ChartElementNode) iterator.next();
				extensionNode.writeElement("p", writer, "ext");
			}
		} finally {
			if(TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		
		writer.writeEndElement();
	}

	@Override
	protected ItemGroup createEmpty() {
		return new ExtensionSet();
	}

	/**
	 * Each call appends a fresh empty node and returns it for the caller to fill, so two calls add
	 * two items.
	 */
	@Override
	public XmlDocumentWrapper getTarget() {
		ChartElementNode node = new ChartElementNode();
		this.extensions.addItem(node);
		return node;
	}

	@Override
	public XmlDocumentWrapper[] getItems() {
		return this.extensions.toArray(new ChartElementNode[0]);
	}
}
