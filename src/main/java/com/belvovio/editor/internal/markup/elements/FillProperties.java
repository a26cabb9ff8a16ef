/*
 * Holds at most one DrawingML fill choice, stored as a NamedObject whose name is the fill's
 * element name and whose value is the matching element object. Both the reading constructor and
 * createFill build it. writeElement uses the name's position in fillKinds to cast the value back
 * and write it with the "a" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FillProperties extends TextElementBase {

	/**
	 * Null until a fill is read or created; after that it is one of six kinds, keyed by its name.
	 */
	private NamedObject fill;

	public FillProperties(XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 child) {
				// Each recognised child replaces any earlier fill, so when two fill children are
				// present the last one is kept.
				switch (fillKinds.indexOf(reader.getLocalName())) {
				case 0: {
					fill = new NamedObject("noFill", new DrawingMlNamespaceWriter(reader));
					break;
				}
				case 1: {
					fill = new NamedObject("solidFill", new ColorChoiceElement(reader));
					break;
				}
				case 2: {
					fill = new NamedObject("gradFill", new GradientFillProperties(reader));
					break;
				}
				case 3: {
					fill = new NamedObject("blipFill", new BlipFill(reader));
					break;
				}
				case 4: {
					fill = new NamedObject("pattFill", new PatternFill2(reader));
					break;
				}
				case 5: {
					fill = new NamedObject("grpFill", new BareElement(reader));
					break;
				}
				default:
					return false;
				}
				return true;
			}
		});
	}

	public FillProperties() {

	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		if (this.fill != null) {
			// The name comes from the same table, so it selects the cast; for example "gradFill"
			// is position 2 and is cast to GradientFillProperties.
			switch (fillKinds.indexOf(this.fill.getName())) {
			case 0:
				((DrawingMlNamespaceWriter) this.fill.getValue()).writeElement("a", writer, this.fill.getName());
				break;
			case 1:
				((ColorChoiceElement) this.fill.getValue()).writeElement("a", writer, this.fill.getName());
				break;
			case 2:
				((GradientFillProperties) this.fill.getValue()).writeElement("a", writer, this.fill.getName());
				break;
			case 3:
				((BlipFill) this.fill.getValue()).writeElement("a", writer, this.fill.getName());
				break;
			case 4:
				((PatternFill2) this.fill.getValue()).writeElement("a", writer, this.fill.getName());
				break;
			case 5:
				((BareElement) this.fill.getValue()).writeElement("a", writer, this.fill.getName());
				break;
			default:
				break;
			}
		}
		// Closes the element even when no fill is set, which gives an element with no children.
		writer.endElement();
	}

	public final NamedObject getFill() {
		return this.fill;
	}

	/**
	 * Throws if a fill is already set, so it never replaces one. Otherwise it builds an empty
	 * element of the named kind; for example "pattFill" gives a PatternFill2.
	 */
	public final NamedObject createFill(String value) {
		if (this.fill != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("FillProperties already is initialized.");

		switch (fillKinds.indexOf(value)) {
		case 0:
			this.fill = new NamedObject("noFill", new DrawingMlNamespaceWriter());
			break;
		case 1:
			this.fill = new NamedObject("solidFill", new ColorChoiceElement());
			break;
		case 2:
			this.fill = new NamedObject("gradFill", new GradientFillProperties());
			break;
		case 3:
			this.fill = new NamedObject("blipFill", new BlipFill());
			break;
		case 4:
			this.fill = new NamedObject("pattFill", new PatternFill2());
			break;
		case 5:
			this.fill = new NamedObject("grpFill", new BareElement());
			break;
		default:
			// An unknown name throws with that name in the message and leaves fill null.
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[] { "Wrong element: ", value }));
		}

		return this.fill;
	}

	/**
	 * The order fixes the case numbers in all three switches.
	 */
	private final static NameIndex fillKinds = new NameIndex("noFill", "solidFill", "gradFill", "blipFill", "pattFill",
			"grpFill");
}
