/*
 * Builds an intermediate slide XML document in the shared memory buffer and converts it into a
 * package part through an XSLT stylesheet. Callers open a section, then write images, text boxes,
 * paragraph properties and runs. They close each element with the matching end method and close
 * the section before transforming. One counter numbers images and text boxes, and single-space
 * runs take extra spacing from the size of the preceding run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlInput;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XsltArguments;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XsltTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.AnnotationNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.LinkedTextRunNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.TextRunNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.TransformNode;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongFormatter;
import com.belvovio.editor.internal.dotnet.System.Single;

class SlideWriter extends XsltPartWriter {
	/**
	 * Starts at 1; writeImage uses it before incrementing and beginTextBox after, so on a fresh
	 * writer an image gets id 1 and a following text box gets 3.
	 */
	private long shapeId;
	/**
	 * Resolved size of the latest run whose text is not a single space.
	 */
	private float lastSpacing;

	SlideWriter() {
		shapeId = 1;
		lastSpacing = 0;
	}

	public void beginSection() {
		writer.writeDeclaration();
		writer.writeStartElement("section");
	}

	public void endSection() {
		writer.writeEndElement();
		// Flushing puts buffered output into the memory stream before a transform rewinds and
		// reads it.
		writer.flush();
	}

	public void writeImage(ImageNode image, LookupTable lookup, Part part) {
		writer.writeStartElement("img");
		writer.writeAttribute("id", LongFormatter.toText(shapeId++));
		writer.writeAttribute("x", EmuConverter.toEmu(image.getOffset().getX()));
		writer.writeAttribute("y", EmuConverter.toEmu(image.getOffset().getY()));
		writer.writeAttribute("cx", EmuConverter.toEmu(image.getExtent().getWidth()));
		writer.writeAttribute("cy", EmuConverter.toEmu(image.getExtent().getHeight()));
		if (image.getHyperlink() != null) {
			String target = lookup.resolveHyperlink(image.getHyperlink().getTarget(), part);
			writer.writeAttribute("hyperlink", target);
		}
		// Out parameter: resolveId is expected to store the target part here, and the image bytes
		// then become that part's stream.
		final Part[] parts = { null };
		writer.writeAttribute("rId", lookup.resolveId(0, part, parts));
		parts[0].setStream(new MemoryStream2(image.getData()));
		writer.writeEndElement();
	}

	public void writeRun(TextRunNode run, FontRegistry fonts) {
		int flags = run.getFont().getStyleFlags();
		float size = run.getFontSize();
		int[] styles = { flags };
		float[] sizes = { size };
		// The registry may replace the style flags and size held in these in/out arrays; the
		// values read back drive the spacing logic and the style attributes.
		String fontName = fonts.resolveFontName(run.getFont(), styles, run.getText(), sizes,
				run.getFont().getSize());
		int style = styles[0];
		float resolvedSize = sizes[0];
		// A single-space run widens its spacing by its own resolved size plus the previous run's:
		// spacing 0, size 10 and previous size 12 gives 22.
		if (run.getText().equals(" ")) {
			run.setSpacing(run.getSpacing() + resolvedSize + lastSpacing);
		} else {
			lastSpacing = resolvedSize;
		}
		writer.writeStartElement("r");
		writer.writeAttribute("fSz", EmuConverter.toText(run.getFont().getSize()));
		// Spacing under 0.1 in magnitude writes no spc attribute.
		if (Math.abs(run.getSpacing()) >= 0.1) {
			writer.writeAttribute("spc", EmuConverter.toText(run.getSpacing()));
		}
		writer.writeAttribute("fName", fontName);
		// Style bits: 1 writes b, 2 writes i, 8 and 0x10 write strike values, 4 writes u.
		if ((style & 1) != 0) {
			writer.writeAttribute("b", "1");
		}
		if ((style & 2) != 0) {
			writer.writeAttribute("i", "1");
		}
		if ((style & 8) != 0) {
			writer.writeAttribute("strike", "sngStrike");
		}
		if ((style & 0x10) != 0) {
			writer.writeAttribute("strike", "dblStrike");
		}
		if ((style & 4) != 0) {
			writer.writeAttribute("u", "sng");
		}
		if (!Single.isEqual(run.getBaselineShift(), 0.0F)) {
			// Written times 1000, e.g. 0.3 becomes 300; a zero shift writes nothing.
			writer.writeAttribute("baseline", EmuConverter.toText(run.getBaselineShift() * 1000));
		}
		if (!Color2.isSame(run.getColor(), Color2.getDefault())) {
			writer.writeAttribute("clr", EmuConverter.toText(run.getColor().getRgb()));
		}
		if (!Color2.isSame(run.getHighlight(), Color2.getNoHighlight())) {
			writer.writeAttribute("highlight", EmuConverter.toText(run.getHighlight().getRgb()));
		}
		writer.writeElement("t", run.getText());
		writer.writeEndElement();
	}

	public void writeHyperlink(LinkedTextRunNode link, FontRegistry fonts) {
		// Only target/action types 1/7 or 0/0 get a hyperlink wrapper, and only 1/7 adds the jump
		// action; any other link becomes a plain run.
		if ((link.getLink().getTargetType() == 1 && link.getLink().getActionType() == 7)
				|| (link.getLink().getTargetType() == 0 && link.getLink().getActionType() == 0)) {
			writer.writeStartElement("hyperlink");
			writer.writeAttribute("anchor", link.getLink().getAnchor());
			if (link.getLink().getActionType() != 0) {
				writer.writeAttribute("action", "ppaction://hlinksldjump");
			}
			writeRun(link, fonts);
			writer.writeEndElement();
		} else {
			writeRun(link, fonts);
		}
	}

	public void writeParagraphProperties(TransformNode paragraph) {
		// Left open; endParagraph closes it.
		writer.writeStartElement("pr");
		String alignment = "l";
		// 1 maps to ctr and 2 to r; any other value keeps l.
		switch (paragraph.getAlignment()) {
			case 1:
				alignment = "ctr";
				break;
			case 2:
				alignment = "r";
				break;
		}
		writer.writeAttribute("align", alignment);
		writer.writeAttribute("leftInd", EmuConverter.toEmu(paragraph.getLeftIndent()));
		writer.writeAttribute("rightInd", EmuConverter.toEmu(paragraph.getRightIndent()));
		writer.writeAttribute("lnIntrv", EmuConverter.toText(paragraph.getLineSpacing()));
		writer.writeAttribute("before", EmuConverter.toText(paragraph.getSpaceBefore()));
		writer.writeAttribute("after", EmuConverter.toText(paragraph.getSpaceAfter()));
	}

	public void endParagraph() {
		writer.writeEndElement();
	}

	public void beginTextBox(AnnotationNode annotation) {
		writer.writeStartElement("tb");
		writer.writeAttribute("id", LongFormatter.toText(++shapeId));
		writer.writeAttribute("x", EmuConverter.toEmu(annotation.getBounds().getLeft()));
		writer.writeAttribute("y", EmuConverter.toEmu(annotation.getBounds().getTop()));
		writer.writeAttribute("cx", EmuConverter.toEmu(annotation.getBounds().getWidth()));
		writer.writeAttribute("cy", EmuConverter.toEmu(annotation.getBounds().getHeight()));
	}

	public void endTextBox() {
		writer.writeEndElement();
	}

	public void transform(XsltTransform transform, Part part) {
		writer.startDocument();
		// The caller supplies an already loaded transform; the part gets a fresh memory stream
		// that receives the output.
		part.setStream(new MemoryStream2());
		// Rewind, since writing left the buffer positioned at its end.
		stream.seek(0, 0);
		transform.transform(new XmlInput(ElementReader.open(stream), 2).build(), new XsltArguments(),
				XmlWriter.forStream(part.getStream()));
	}

	public static String slideTemplatePath() {
		return "/com/belvovio/editor/internal/c/a/pd/internal/pptx/Xslt/Slide.xslt";
	}

	@Override
	public String getTemplatePath() {
		return slideTemplatePath();
	}
}
