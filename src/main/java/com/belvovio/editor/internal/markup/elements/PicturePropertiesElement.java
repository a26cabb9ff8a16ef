/*
 * Models a picture properties element with a preferRelativeResize flag and optional picLocks and
 * extLst children. The reader constructor fills these from markup. The no-argument constructor,
 * together with addPicLocks, setExtLst and the setter, builds one in code. writeElement emits the
 * children under prefix "a" and leaves the flag out when it holds its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PicturePropertiesElement extends TextElementBase {
	/**
	 * Defaults to true through initialize; both constructors call initialize, so a missing
	 * attribute reads as true.
	 */
	private boolean preferRelativeResize;
	private ShapeLocks5 picLocks;
	private ExtensionList3 extLst;

	public PicturePropertiesElement(final XmlReader2 reader) {
		initialize();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				default:
					return false;
				case 0:
					PicturePropertiesElement.this.preferRelativeResize = XmlConvert.toBoolean(value);
					return true;
				}
			}
		});

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				// attributeNames index 0 is the attribute, so only 1 and 2 are children here; a
				// repeated child replaces the earlier one.
				switch (attributeNames.indexOf(reader.getName())) {
				case 1:
					PicturePropertiesElement.this.picLocks = new ShapeLocks5(reader);
					break;
				case 2:
					PicturePropertiesElement.this.extLst = new ExtensionList3(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public PicturePropertiesElement() {
		initialize();
	}

	private void initialize() {
		preferRelativeResize = true;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		// This branch runs only when the flag is false, so the value written is always "0"; true,
		// the default, is left out.
		if (!preferRelativeResize) {
			writer.writeAttributeUri("preferRelativeResize", (preferRelativeResize) ? ("1") : ("0"));
		}
		if (picLocks != null) {
			picLocks.writeElement("a", writer, "picLocks");
		}
		if (extLst != null) {
			extLst.writeElement("a", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * Throws if picLocks is already set, whether it came from parsing or an earlier call, so the
	 * caller gets the one empty ShapeLocks5 to fill.
	 */
	public final ShapeLocks5 addPicLocks() {
		if (picLocks != null) {
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <picLocks> element can be added.");
		}
		picLocks = new ShapeLocks5();
		return picLocks;
	}

	/**
	 * The cast throws ClassCastException for an ItemGroup that is not an ExtensionList3; null
	 * passes the cast and clears extLst.
	 */
	public final void setExtLst(ItemGroup extensionList) {
		extLst = (ExtensionList3) extensionList;
	}

	public final boolean isPreferRelativeResize() {
		return preferRelativeResize;
	}

	public final void setPreferRelativeResize(boolean value) {
		preferRelativeResize = value;
	}

	public final ShapeLocks5 getPicLocks() {
		return picLocks;
	}

	public final ItemGroup getExtLst() {
		return extLst;
	}

	private static final NameIndex attributeNames = new NameIndex("preferRelativeResize", "picLocks", "extLst");
}
