/*
 * Renders page records as tagged output and builds interactive annotation elements from them.
 * processRecord opens a tag for each record, and property 46 carries a command that
 * createAnnotation turns into a text element, text box, path node, label or list centred on the
 * record's vertical middle. currentAnnotation and commandCode persist across records, so later
 * records fill in the last annotation. Property 50 equal to 0x95 adds joined text, property 51
 * equal to 0x95 sets a marker, and command 0xD6 captures the rendered children as the annotation's
 * content.
 */
package com.belvovio.editor.internal.c.a.s.internal.annotations;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ListElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LabelElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PositionedText;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextBox;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ScaledPathNode;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.ImageData2;
import com.belvovio.editor.internal.c.a.s.internal.layout6.CompositeNode2;
import com.belvovio.editor.internal.c.a.s.internal.layout6.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.layout6.TextRun;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.rendering.ResourceContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ApsAnnotationHandler extends PageSetRenderer {
	/**
	 * The element last created by createAnnotation, kept between records so later records can fill
	 * it; null after command 0x27 or a zero-height text box.
	 */
	private PositionedText currentAnnotation = null;

	/**
	 * 39 equals 0x27, the reset command, so before any command record the text and marker switches
	 * in processRecord match no case.
	 */
	private int commandCode = (int) 39;

	public ApsAnnotationHandler(ResourceContext context, List<PageContent> pages, boolean asTextOnly) {
		super(context, pages, asTextOnly);
	}

	@Override
	public String getMimeType() {
		return "application/X-fop-ex-aps";
	}

	/**
	 * The annotation origin is the current page offset, with pageLeft and pageTop both scaled by
	 * 1/1000.
	 */
	private PointF2 computeCurrentTransform() {
		return new PointF2(pageLeft / 1000.0F, pageTop.getValue() / 1000.0F);
	}

	/**
	 * Properties 48 and 49 must hold non-null integers; for example 12000 and 3000 give a size of
	 * 12.0 by 3.0.
	 */
	private static SizeF2 readSize(CompositeNode2 record) {
		return new SizeF2(TypeHelper.<Integer>checkNotNull(record.getProperty(48), int.class)
				.intValue() / 1000.0F,
				TypeHelper.<Integer>checkNotNull(record.getProperty(49), int.class)
						.intValue()
						/ 1000.0F);
	}

	/**
	 * A fill is built only when property 3 holds an image, and property 4 then supplies its pixel
	 * format; otherwise the annotation receives a null font.
	 */
	private FontMetrics2 readFill(CompositeNode2 record) {
		if (record.hasProperty(3)) {
			ImageData2 image = (ImageData2) record.getProperty(3);
			int pixelFormat = TypeHelper.<Integer>checkNotNull(record.getProperty(4),
					int.class).intValue();
			return ListElement2.createFill(image, pixelFormat, image.getSize()).build();
		} else
			return null;
	}

	/**
	 * The command is stored even when no element results, so processRecord's fill-in switches
	 * follow the latest command. The y position centres the box on middle: a middle of 50 and a
	 * height of 20 give y 40.
	 */
	private void createAnnotation(int command, PointF2 origin, SizeF2 size, FontMetrics2 brush, String value,
			float middle) {
		commandCode = command;
		PointF2 location = new PointF2(origin.getX(), middle - size.getHeight() / 2);

		switch (command) {
			case 0x27:
				currentAnnotation = null;
				break;
			case 0xCF:
				TextElement text = new TextElement(location.copy(), value, size.copy(), false);
				text.setFont(brush);
				currentAnnotation = text;
				break;
			case 0xD4:
				TextBox textbox = null;
				// A zero-height text box is never created, which leaves currentAnnotation null and
				// makes later 0xD4 text records find nothing.
				if (size.getHeight() != 0) {
					textbox = new TextBox(location.copy(), value, size.copy());
					textbox.setFont(brush);
				}
				currentAnnotation = textbox;
				break;
			case 0xD0:
				currentAnnotation = new ScaledPathNode(location.copy(), value, 10);
				break;
			case 0xD1:
				currentAnnotation = new LabelElement(location.copy(), value, 10);
				break;
			case 0xD2:
				ListElement2 list =
						new ListElement2(location.copy(), value, new List<String>(), 0);
				list.setFont(brush);
				list.setSize(size.copy());
				currentAnnotation = list;
				break;
		}

		// A null result from 0x27 or a zero-height 0xD4 is not attached to the current node.
		if (currentAnnotation != null)
			currentNode().addChild(currentAnnotation);
	}

	/**
	 * Concatenates the text of the TextRun children in order and skips other node types, so an
	 * empty list gives an empty string; the finally block disposes the iterator when it is
	 * disposable.
	 */
	private static String joinTextLines(List<LayoutNode> lines) {
		TextBuilder2 result = new TextBuilder2();

		{
			Iterator<LayoutNode> iterator = (lines).iterator();
			try {
				while (iterator.hasNext()) {
					LayoutNode node = iterator.next();
					TextRun run = TypeHelper.asType(node, TextRun.class);
					if (run != null)
						result.append(run.getText());
				}
			} finally {
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		}

		return result.toString();
	}

	/**
	 * True only when property 51 exists and equals 0x95; both list selection and the marker switch
	 * rely on it.
	 */
	private static boolean isMarkerSet(CompositeNode2 textLine) {
		return textLine.hasProperty(51) && (Integer) (textLine.getProperty(51)) == 0x95;
	}

	@Override
	protected void processRecord(CompositeNode2 textLine) {
		String instructionName = getActualText((LayoutItem) textLine);

		new RectangleF2();
		float x = 0;

		// The record's box starts at the page offset with its own width and height, all scaled by
		// 1/1000. The matrix then shifts it down by the baseline: a pageTop of 100000 and a
		// baseline of 5000 give a top of 105.
		RectangleF2 bounds = new RectangleF2(pageLeft / 1000.0F, pageTop.getValue() / 1000.0F,
				textLine.getWidth()
						/ 1000.0F,
				textLine.getHeight()
						/ 1000.0F);
		Matrix2 transform = new Matrix2();
		transform.translate(x, textLine.getBaseline() / 1000.0F);
		transform.transformRect(bounds.copyRect()).copyTo(bounds);

		// The vertical centre of the shifted box; createAnnotation centres the new element on it.
		float middle = bounds.getTop() + bounds.getHeight() / 2;
		// The tag is closed in the finally block, so it is closed even when processing throws.
		beginTag(instructionName, bounds.copyRect());
		try {
			if (textLine.hasProperty(46)) {
				int command = (Integer) (textLine.getProperty(46));

				if (command == 0x27) {
					currentAnnotation = null;
					commandCode = command;
				} else if (command != 0xD6 && !(currentAnnotation != null
						&& StringHelper.areEqual(currentAnnotation.getName(), instructionName))) {
					createAnnotation(command, computeCurrentTransform().copy(), readSize(textLine).copy(),
							readFill(textLine),
							getActualText((LayoutItem) textLine), middle);
					// Naming the new element lets the next record with the same actual text be
					// matched to it.
					if (currentAnnotation != null)
						currentAnnotation.setName(instructionName);
				}
			}

			// This switches on commandCode, the last command seen, not on this record. For 0xCF,
			// the first text sets the value and later text is appended after a newline, so "a"
			// then "b" gives "a\nb".
			if (textLine.hasProperty(50) && (Integer) (textLine.getProperty(50)) == 0x95) {
				switch (commandCode) {
					case 0xCF:
						TextElement textbox = TypeHelper.asType(currentAnnotation, TextElement.class);
						if (textbox != null)
							if (StringHelper.isNullOrEmpty(textbox.getText()))
								textbox.setText(joinTextLines(textLine.children));
							else
								textbox.setText(StringHelper.concat(new String[]{textbox.getText(),
										StringHelper.concatObjects(new Object[]{Character.valueOf('\n'),
												joinTextLines(textLine.children)})}));
						break;
					case 0xD1:
						LabelElement label = TypeHelper.asType(currentAnnotation, LabelElement.class);
						if (label != null)
							label.setText(joinTextLines(textLine.children));
						break;
					case 0xD2:
						ListElement2 list = TypeHelper.asType(currentAnnotation, ListElement2.class);
						if (list != null) {
							// The item list is created when it is missing, so items can be added
							// whatever state the list is in.
							if (list.getItems() == null)
								list.setItems(new List<String>());

							String listText = joinTextLines(textLine.children);
							// The placeholder text is stored as an empty item.
							if (StringHelper.areEqual(listText, "@{EMPTY_VALUE}"))
								listText = StringHelper.EMPTY;

							list.getItems().addItem(listText);
							// The marker selects the item just added; for example, on the third
							// item the index is 2.
							if (isMarkerSet(textLine))
								list.setSelectedIndex(list.getItems().size() - 1);
						}
						break;
					case 0xD4:
						TextBox textBox = TypeHelper.asType(currentAnnotation, TextBox.class);
						if (textBox != null)
							textBox.setText(joinTextLines(textLine.children));
						break;
				}
			}

			// With the marker set, the last command decides the effect: a path node is closed, or
			// a label is selected.
			if (isMarkerSet(textLine)) {
				switch (commandCode) {
					case 0xD0:
						ScaledPathNode pathNode = TypeHelper.asType(currentAnnotation, ScaledPathNode.class);
						if (pathNode != null)
							pathNode.setClosed(true);
						break;
					case 0xD1:
						LabelElement label = TypeHelper.asType(currentAnnotation, LabelElement.class);
						if (label != null)
							label.setSelected(true);
						break;
				}
			}

			// setContent must run before endGroup, while currentNode() still returns the new group
			// holding the rendered children.
			if (textLine.hasProperty(46) && TypeHelper.<Integer>checkNotNull(
					(textLine.getProperty(46)),
					int.class).intValue() == 0xD6) {
				// Render the children into a separate group owned by the current annotation
				beginGroup();
				super.processRecord(textLine);
				currentAnnotation.setContent(currentNode());
				endGroup();

				// After endGroup, the group is detached from the now-current node and stays
				// reachable through the annotation's content.
				currentNode().removeChild(currentAnnotation.getContent());
			} else
				super.processRecord(textLine);
		} finally {
			endTag();
		}
	}
}
