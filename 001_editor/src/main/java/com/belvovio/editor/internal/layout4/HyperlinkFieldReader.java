/*
 * Reads a hyperlink element's dest, bookmark, target and screenTip values, then its children, and
 * attaches the link to what those children produced. If the last node added is cast to a shape,
 * the link is stored as shape attributes. Otherwise the content the children added is wrapped in a
 * field whose code comes from HyperlinkFieldCode.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

final class HyperlinkFieldReader extends AbstractElementReader {
	private static final KeywordTable ATTRIBUTE_NAMES = new KeywordTable("dest", "bookmark",
			"target", "screenTip");

	@Override
	final void readElement(DocumentBuilderBase builder) throws Exception {
		String dest = "";
		String bookmark = "";
		String target = "";
		String screenTip = "";

		OoxmlReader reader = builder.getSpanBuilder();

		// Unknown names only trigger builder.warn with the name found, so reading continues, and
		// any of the four values that is absent stays empty.
		while (reader.next()) {
			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					dest = reader.getValue();
					break;
				case 1:
					bookmark = reader.getValue();
					break;
				case 2:
					target = reader.getValue();
					break;
				case 3:
					screenTip = reader.getValue();
					break;
				default:
					builder.warn(
							16777216,
							13,
							StringFormatter.format("Tag or attribute with name '{0}' is unexpected.",
									reader.getLocalName()));
					break;
			}
		}

		// Captured before the children are read, so the field start can go right after it, ahead
		// of everything readChildren adds.
		Node last = builder.getCurrentNode().getLastChild();

		readChildren(builder);

		ShapeBase link = MapUtil.cast(builder.getCurrentNode().getLastChild(), ShapeBase.class);

		// The address from UriHelper.buildUri is set in every case on this branch; target and
		// screenTip are set only when they have text.
		if (link != null) {
			link.setShapeAttr(898, UriHelper.buildUri(dest, bookmark));

			if (StringUtils.hasText(target)) {
				link.setShapeAttr(4120, target);
			}

			if (StringUtils.hasText(screenTip)) {
				link.setShapeAttr(909, screenTip);
			}
		} else {
			// complex field transform
			FieldStart begin = new FieldStart(builder.getDocument(), new RunProperties(), 88);
			builder.insertNodeAfter(builder.getCurrentNode(), begin, last);

			HyperlinkFieldCode code = new HyperlinkFieldCode(dest, bookmark, screenTip, target, "",
					false);

			Run run = new Run(builder.getDocument(), code.buildFieldCode());
			builder.insertNodeAfter(builder.getCurrentNode(), run, begin);

			FieldSeparator separator = new FieldSeparator(builder.getDocument(), new RunProperties(), 88);
			builder.insertNodeAfter(builder.getCurrentNode(), separator, run);

			builder.appendNode(new FieldEnd(builder.getDocument(), new RunProperties(), 88, true));
		}
	}
}
