/*
 * Base for named elements. It binds attribute values from an XML context and registers elements
 * that set use or usehref, and those with an id. It writes a simple nested XML outline, and copies
 * by building a fresh instance through createCopy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;

public abstract class SvgElement extends DomNode {
	protected SvgElement() {
	}

	@Override
	public String getNodeName() {
		return getTagName();
	}

	void loadAttributes(DataSource dataSource, Context context) {
		// Elements tagged "xfa" or "template" skip binding entirely, so their name and id are not
		// set here.
		if ("xfa".equals(getTagName()) || "template".equals(getTagName())) {
			return;
		}

		for (KeyValuePair2<String, XfaValue> attr : getAttributes()) {
			attr.getValue().bind(context, attr.getKey());
			// An element with both use and usehref set is added to the data source items twice.
			if (("use".equals(attr.getKey()) || "usehref".equals(attr.getKey()))
					&& !attr.getValue().isEmpty()) {
				dataSource.getItems().addItem(this);
			}
		}
		setName(XfaValue.lookup(context, "name"));
		setId(XfaValue.lookup(context, "id"));

		// Only non-empty ids go into the document id map, keyed by id.
		if (!Strings.isNullOrEmpty(getId())) {
			getDocument().getIdMap().set_Item(getId(), this);
		}
	}

	void writeXml(TextBuilder2 output) {
		// Only the name attribute is written; children nest recursively between the start and end
		// tags.
		output.append("<{0} name=\"{1}\">\n", new Object[] { getNodeName(), getName() });
		for (SvgElement child : getChildren().items()) {
			child.writeXml(output);
		}
		output.append("</{0}>\n", new Object[] { getNodeName() });
	}

	Size2 identity(Size2 size) {
		return size;
	}

	void copyAttributesFrom(SvgElement src) {
		for (KeyValuePair2<String, XfaValue> attr : src.getAttributes()) {
			// Fills only attributes that are empty here and non-empty in src, so existing values
			// win. Each src key is looked up in this element's own attributes, so it must exist
			// there.
			if (!attr.getValue().isEmpty()
					&& ((XfaValue) ((Dictionary2) getAttributes()).get_Item(attr.getKey())).isEmpty()) {
				((XfaValue) ((Dictionary2) getAttributes()).get_Item(attr.getKey()))
						.setValue(attr.getValue().getValue());
			}
		}
	}

	@Override
	public DomNode copy() {
		return createCopy();
	}

	public abstract SvgElement createCopy();

	protected abstract String getTagName();
}
