/*
 * Models an effect container with up to three parts: one effect list that is either an effectLst
 * or an effectDag, an optional scene3d and an optional sp3d. The effect list is kept in a
 * NamedObject whose name records its kind, and writeElement looks that name up again to cast the
 * value back. Parts come from XML or from the add and parseLong methods, which refuse to replace a
 * part already present. Parts are written under the a prefix in the order effect list, scene3d,
 * sp3d.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ShapeEffectProperties extends TextElementBase {
	private NamedObject effectList;
	private Scene3D2 scene3d;
	private Shape3D sp3d;
	private static final NameIndex effectNames = new NameIndex("effectLst", "effectDag", "scene3d", "sp3d");

	public ShapeEffectProperties(XmlReader2 reader) {
		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 childReader) {
				// effectLst and effectDag share one field, so when both occur the later child
				// wins. A repeated scene3d or sp3d likewise replaces the earlier one.
				switch (effectNames.indexOf(reader.getName())) {
				case 0:
					effectList = new NamedObject("effectLst", new EffectList(reader));
					break;
				case 1:
					effectList = new NamedObject("effectDag", new EffectDag(reader));
					break;
				case 2:
					scene3d = new Scene3D2(reader);
					break;
				case 3:
					sp3d = new Shape3D(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public ShapeEffectProperties() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String element_sealed) {
		writer.writeAttributeValue(prefix, element_sealed, null);

		if (effectList != null) {
			// This class sets the stored name only to effectLst or effectDag, so only indexes 0
			// and 1 are handled here.
			switch (effectNames.indexOf(effectList.getName())) {
			case 0:
				((EffectList) effectList.getValue()).writeElement("a", writer, effectList.getName());
				break;
			case 1:
				((EffectDag) effectList.getValue()).writeElement("a", writer, effectList.getName());
				break;
			}

		}

		if (scene3d != null) {
			scene3d.writeElement("a", writer, "scene3d");
		}

		if (sp3d != null) {
			sp3d.writeElement("a", writer, "sp3d");
		}

		writer.writeEndElement();
	}

	public final Scene3D2 addScene3d() {
		if (scene3d != null) {
			throw new Exception("Only one <scene3d> element can be added.");
		}

		return scene3d = new Scene3D2();
	}

	public final Shape3D addSp3d() {
		if (sp3d != null) {
			throw new Exception("Only one <sp3d> element can be added.");
		}

		return sp3d = new Shape3D();
	}

	public final NamedObject parseLong(String name) {
		if (effectList != null) {
			throw new Exception("EffectProperties already is initialized.");
		}

		// Only names at index 0 or 1 are accepted. scene3d and sp3d sit in the same table at 2 and
		// 3 but still throw here, since they have their own add methods.
		switch (effectNames.indexOf(name)) {
		case 0:
			effectList = new NamedObject("effectLst", new EffectList());
			break;
		case 1:
			effectList = new NamedObject("effectDag", new EffectDag());
			break;
		default:
			throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
		}

		return effectList;
	}

	public final NamedObject getEffectList() {
		return effectList;
	}

	public final Scene3D2 getScene3d() {
		return scene3d;
	}

	public final Shape3D getSp3d() {
		return sp3d;
	}
}
