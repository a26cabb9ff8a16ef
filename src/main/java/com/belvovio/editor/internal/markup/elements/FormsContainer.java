/*
 * Reads and writes a forms container with two boolean attributes and an ordered mix of form and
 * model children. Parsing sets defaults, reads attributes, then walks child nodes until the
 * matching end element, storing each recognised child as a NamedObject tagged "form" or "model" so
 * document order survives. Writing emits only attributes that differ from their defaults and then
 * replays the stored children in order, dispatching on the stored tag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class FormsContainer extends TextElementBase {
	
	private boolean automaticFocus;
	private boolean applyDesignMode;
	private List<NamedObject> items;
	
	/**
	 * Defaults are set before attributes are read so that any attribute missing from the input
	 * keeps its default value.
	 */
	public FormsContainer(XmlReader2 reader) {
		resetDefaults();
		
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// Indexes 0 and 1 in attributeNames are the two attributes; the same table also
				// names the child elements at 2 and 3.
				switch (attributeNames.indexOf(name)) {
				case 0:
					FormsContainer.this.automaticFocus = XmlConvert.toBoolean(value);
					return true;
				case 1:
					FormsContainer.this.applyDesignMode = XmlConvert.toBoolean(value);
					return true;
				default:
					return false;
				}
			}
		});
		
		// An empty element has no children and no end tag to look for, so parsing stops after the
		// attributes.
		if (reader.isEmptyElement()) {
			return;
		}
		
		// When true, the reader already sits on the next unread node, so the loop test uses it
		// instead of calling read() and skipping a node; the isEof check stops that reuse at end
		// of input.
		boolean callReadNext = false;
		
		String rootElementName = reader.getName();
		while ((callReadNext && !reader.isEof()) || reader.read()) {
			// node type 15 is an end element, 1 is an element
			if (reader.getNodeType() == 15 && StringHelper.isSameName(reader.getName(), rootElementName)) {
				break;
			}
			callReadNext = false;
			if (reader.getNodeType() == 1) {
				// Child element names are looked up in attributeNames, where "form" is index 2 and
				// "model" index 3.
				switch (attributeNames.indexOf(reader.getName())) {
				// After a form child, callReadNext stays false, so the next iteration advances
				// with read().
				case 2:
					{
						FormElement node = new FormElement(reader);
						this.items.addItem(new NamedObject("form", node));
						continue;
					}
				// After a model child, the loop reuses the reader's current position instead of
				// reading again.
				case 3:
					{
						ChartDataElement node2 = new ChartDataElement(reader);
						this.items.addItem(new NamedObject("model", node2));
						callReadNext = true;
						continue;
					}
				// Unrecognised children are skipped whole, leaving the reader on the following
				// node.
				default:
					reader.skip();
					callReadNext = true;
					continue;
				}
			}
		}
	}
	
	/**
	 * automaticFocus defaults to false and applyDesignMode to true; writeElement writes each only
	 * when it differs from these.
	 */
	private void resetDefaults() {
		this.automaticFocus = false;
		this.applyDesignMode = true;
		this.items = new List<NamedObject>();
	}
	
	public FormsContainer() {
		resetDefaults();
	}
	
	/**
	 * Both attributes are written only when non-default, so each ternary here always produces the
	 * single value its condition allows: "true" for automatic focus, "false" for design mode.
	 */
	@Override
	public void writeElement(String tagName, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(tagName, prefix, null);
		if (this.automaticFocus) {
			writer.writeAttributeUri("form:automatic-focus", this.automaticFocus ? "true" : "false");
		}
		if (!this.applyDesignMode) {
			writer.writeAttributeUri("form:apply-design-mode", this.applyDesignMode ? "true" : "false");
		}
		{
			Iterator<NamedObject> iterator$ = this.items.iterator();
			try {
				while (iterator$.hasNext()) {
					NamedObject element = iterator$.next();
					// Dispatch uses the tag stored at read time; an entry tagged with neither name
					// is written as nothing.
					switch (attributeNames.indexOf(element.getName())) {
					case 2:
						{
							FormElement form = (FormElement) element.getValue();
							form.writeElement("form", writer, element.getName());
							break;
						}
					case 3:
						{
							ChartDataElement chart = (ChartDataElement) element.getValue();
							chart.writeElement("xforms", writer, element.getName());
							break;
						}
					}
				}
			}
			finally {
				// The iterator is disposed in finally so it is released even when writing a child
				// throws.
				if (TypeHelper.isDisposableIterator(iterator$, IDisposable.class)) {
					IDisposable d = (IDisposable) iterator$;
					d.dispose();
				}
			}
		}
		writer.writeEndElement();
	}
	
	private static final NameIndex attributeNames = new NameIndex("form:automatic-focus", "form:apply-design-mode", "form", "model");

}
