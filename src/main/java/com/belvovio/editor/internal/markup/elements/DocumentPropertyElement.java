/*
 * Models one custom document property: the identity attributes fmtid, pid, name and linkTarget,
 * plus a single typed value. The value is stored as a NamedObject whose name is a variant type
 * such as "i4", "r8", "lpwstr" or "filetime". The reader constructor parses the attributes and
 * then the variant child, keeping only the supported types; assignValue sets the value from a Java
 * object instead. writeElement looks the stored type name up in attributeNames and emits the
 * matching "vt:" child, so every type string must appear in that shared table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Date;

public final class DocumentPropertyElement extends TextElementBase {
	private String fmtId;
	private int pid;
	private String name;
	private String linkTarget;
	private NamedObject value;

	DocumentPropertyElement(XmlReader2 reader) {
		String namespaceUri = reader.getNamespaceUri();

		while (true) {
			while (reader.moveToNextAttribute()) {
				// Namespace declarations named "xmlns" are passed over rather than treated as
				// property attributes.
				if (!"xmlns".equals(reader.getName())) {
					// Attributes in the element's own namespace are matched by local name.
					String name = StringHelper.isEqual(reader.lookupNamespace(reader.getName()), namespaceUri)
							? reader.getLocalName()
							: reader.getName();
					// Only indices 0 to 3 are attributes. Any other name, including a variant type
					// name, throws an exception that quotes the attribute's qualified name.
					switch (attributeNames.indexOf(name)) {
					case 0:
						this.fmtId = reader.getValue();
						break;

					case 1:
						this.pid = XmlConvert.parseInt(reader.getValue());
						break;

					case 2:
						this.name = reader.getValue();
						break;

					case 3:
						this.linkTarget = reader.getValue();
						break;

					default:
						throw new Exception(StringHelper.concat(new String[] { "Unknown attribute \"",
								reader.getName(), "\"" }));
					}
				}
			}

			// Moves the reader from the last attribute back to the element so that readChildren
			// starts from the element itself.
			reader.moveToElement();
			this.readChildren(reader, new NodeFilter2() {
				@Override
				public boolean accept(XmlReader2 current) {
					switch (DocumentPropertyElement.attributeNames.indexOf(reader.getLocalName())) {
					// Variant types that this class cannot store, such as vector, blob or i8, are
					// skipped whole and reported as unhandled, and value keeps its previous
					// content.
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 22:
					case 23:
					case 25:
					case 26:
					case 29:
					case 30:
					case 31:
					case 32:
					case 33:
					case 34:
					case 35:
					case 36:
					case 37:
						reader.skip();
						return false;

					case 12:
						// read() steps onto the child's text so that getValue returns the literal.
						// For example, <vt:i4>42</vt:i4> yields NamedObject("i4", 42).
						reader.read();
						DocumentPropertyElement.this.value = new NamedObject("i4",
								Int32.parseInt(reader.getValue()));
						break;

					case 20:
						reader.read();
						DocumentPropertyElement.this.value = new NamedObject("r4",
								XmlConvert.parseFloat(reader.getValue()));
						break;

					case 21:
						reader.read();
						DocumentPropertyElement.this.value = new NamedObject("r8",
								XmlConvert.parseDouble(reader.getValue()));
						break;

					case 24:
						// lpwstr text is gathered across several nodes. readString returns one
						// run, and the loop keeps reading and concatenating until the node type is
						// 15, so split text ends up joined into one string.
						String stringVal = reader.readString();
						if (!reader.isEmptyElement()) {
							while (reader.getNodeType() != 15) {
								reader.read();
								stringVal = StringHelper.concat(stringVal, reader.readString());
							}
						}

						DocumentPropertyElement.this.value = new NamedObject("lpwstr", stringVal);
						break;

					case 27:
						// The filetime text is parsed with the default binding context and the
						// argument 16, and a copy of the parsed value is stored.
						reader.read();
						DocumentPropertyElement.this.value = new NamedObject("filetime",
								DateTimeValue
										.parse(reader.getValue(),
												BindingContext.getDefault(), 16)
										.copy());
						break;

					case 28:
						reader.read();
						DocumentPropertyElement.this.value = new NamedObject("bool",
								XmlConvert.parseBoolean(reader.getValue()));
						break;

					default:
						return false;
					}

					return true;
				}
			});
			return;
		}
	}

	DocumentPropertyElement() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, (String) null);
		// fmtid and pid are always written, pid as its decimal text. name and linkTarget appear
		// only when they are set.
		writer.writeAttributeUri("fmtid", this.fmtId);
		writer.writeAttributeUri("pid", XmlConvert.toXmlString(this.pid));
		if (this.name != null) {
			writer.writeAttributeUri("name", this.name);
		}

		if (this.linkTarget != null) {
			writer.writeAttributeUri("linkTarget", this.linkTarget);
		}

		if (this.value != null) {
			// The stored type name is mapped back through attributeNames. For example, "i4" gives
			// index 12 and produces a vt:i4 child. A name outside the six handled indices writes
			// no value child.
			switch (attributeNames.indexOf(this.value.getName())) {
			case 12:
				writer.writeValue(StringHelper.concat(new String[] { "vt:", "i4" }), XmlConvert.toXmlString(
						TypeHelper.checkNotNull(this.value.getValue(), Integer.TYPE).intValue()));
				break;

			case 20:
				writer.writeValue(StringHelper.concat(new String[] { "vt:", "r4" }), XmlConvert.toXmlString(
						TypeHelper.checkNotNull(this.value.getValue(), Float.TYPE).floatValue()));
				break;

			case 21:
				writer.writeValue(StringHelper.concat(new String[] { "vt:", "r8" }), XmlConvert.toXmlString(
						TypeHelper.checkNotNull(this.value.getValue(), Double.TYPE).doubleValue()));
				break;

			case 24:
				writer.writeValue(
						StringHelper.concat(new String[] { "vt:", "lpwstr" }),
						(String) this.value.getValue());
				break;

			case 27:
				// Dates are formatted with the fixed pattern shown, so the output text can differ
				// from the text that was read.
				writer.writeValue(StringHelper.concat(new String[] { "vt:", "filetime" }),
						XmlConvert.formatDateTime(TypeHelper
								.checkNotNull(this.value.getValue(), DateTimeValue.class)
								.copy(), "yyyy-MM-ddTHH:mm:ssZ"));
				break;

			case 28:
				writer.writeValue(StringHelper.concat(new String[] { "vt:", "bool" }), XmlConvert.toXmlString(
						TypeHelper.checkNotNull(this.value.getValue(), Boolean.TYPE).booleanValue()));
			}
		}

		writer.endElement();
	}

	/**
	 * Sets the value only once; a second call throws while a value is present. The Java type
	 * selects the variant name. DateTimeValue becomes filetime, and Date does too after conversion
	 * by DateTimeValue.fromDate. Boolean becomes bool, Integer i4, Float r4 and Double r8. Any
	 * other object is stored as lpwstr through toString, so a Long 5 becomes the string "5".
	 */
	public final NamedObject assignValue(Object value) {
		if (this.value != null) {
			throw new Exception("PropertyValue already is initialized.");
		} else {
			if (TypeHelper.isInstance2(value, DateTimeValue.class)) {
				this.value = new NamedObject("filetime", value);
			} else if (TypeHelper.isInstance2(value, Date.class)) {
				this.value = new NamedObject("filetime",
						DateTimeValue.fromDate((Date) value));
			} else if (TypeHelper.isInstance2(value, Boolean.class)) {
				this.value = new NamedObject("bool", value);
			} else if (TypeHelper.isInstance2(value, Integer.class)) {
				this.value = new NamedObject("i4", value);
			} else if (TypeHelper.isInstance2(value, Float.class)) {
				this.value = new NamedObject("r4", value);
			} else if (TypeHelper.isInstance2(value, Double.class)) {
				this.value = new NamedObject("r8", value);
			} else {
				this.value = new NamedObject("lpwstr", value.toString());
			}

			return this.value;
		}
	}

	public final void setFmtId(String value) {
		this.fmtId = value;
	}

	public final void setPid(int value) {
		this.pid = value;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	public final NamedObject getValue() {
		return this.value;
	}

	/**
	 * One table serves both the attribute names (indices 0 to 3) and the variant type names (index
	 * 4 onward). The index constants in every switch depend on this order.
	 */
	private static final NameIndex attributeNames = new NameIndex(new String[] { "fmtid", "pid", "name",
			"linkTarget", "vector", "array", "blob", "oblob", "empty", "null", "i1", "i2", "i4", "i8", "int", "ui1",
			"ui2", "ui4", "ui8", "uint", "r4", "r8", "decimal", "lpstr", "lpwstr", "bstr", "date", "filetime", "bool",
			"cy", "error", "stream", "ostream", "storage", "ostorage", "vstream", "clsid", "cf" });
}
