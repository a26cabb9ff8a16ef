/*
 * Gathers static helpers that turn document parts into output and read a few back: a two-pass page
 * background render, style-declaration import for frames and shape heights, chart XML writing,
 * drawing anchors and ink parts, keymap customization and app property parts, numbering, a flagged
 * binary data block, HTML span merging, RTF math and file tables, and shading words. Chart writers
 * take isOfficeMath and build prefixed names through zzEW, so one method emits either the c or the
 * cx form. Each writer opens its element, writes attributes, then children in a fixed order, and
 * closes it; many return early on null or empty input so no empty wrapper is left. Drawing shapes
 * are written by a start and end pair that must bracket the shape body. The only instance state is
 * a two-word record read from and written to binary streams, and the two nested operations carry
 * one render part from a first batch into a second.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.w.internal.zzWaY$1;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Instances hold one small two-word record (zzVY9 plus a flag word); every other member is static
 * and works only on its arguments.
 */
class zzXXi
{
	/**
	 * First 16-bit word of the record, kept unsigned (0 to 65535) and written back as a short.
	 */
	int zzVY9;
	/**
	 * Low 13 bits of the second word (0 to 8191); bits 0x2000 and 0x8000 are dropped on read.
	 */
	int zzYvf;
	/**
	 * Mirrors bit 0x4000 of the second word; on write it also decides bit 0x8000, which is set
	 * exactly when this is false.
	 */
	boolean zzXEQ;

	/**
	 * Returns null when the document has no background shape. A shape without an image and with a
	 * non-zero fill type takes the two-pass path below so its fill can be adjusted before it is
	 * replayed at page size; any other background is rendered once at the size built from zzX7()
	 * and zzYFQ().
	 */
	static com.belvovio.editor.internal.c.a.w.internal.zzWnu zzWe9(zzWmA context)
			throws Exception
	{
		Shape background;
		if ((background = context.zzZcb.getBackgroundShape()) == null)
		{
			return null;
		}
		// A fresh renderer per call, with zzWct(true) set before either path uses it.
		zzY8k renderer = new zzY8k(null, context.zzZcb.getWarningCallback(), context.zzZcb.zzWt6());
		renderer.zzWct(true);

		int fillType = background.zzYWq().getFillType();
		boolean hasImage = background.hasImage();

		// Fill type 0, or any shape with an image, goes to the single render branch.
		if (hasImage == false && fillType != 0)
		{
			return zzWe9(context, background, renderer, fillType);
		}
		else
		{
			return renderer.zzWe9(new zzBF(background,
					com.belvovio.editor.internal.c.a.w.internal.zzW35.zzYXn(context.zzX7(), context.zzYFQ())), false);
		}
	}

	/**
	 * Renders the background once at a size derived from its fill alone, takes the first part from
	 * that batch, adjusts it as a fill, then renders again at the target size and appends the fill
	 * part to the second batch. Fill types above 9 make zzZ7b or the size helper throw
	 * IllegalArgumentException.
	 */
	private static com.belvovio.editor.internal.c.a.w.internal.zzWnu zzWe9(zzWmA context, Shape background,
			zzY8k renderer, int fillType) throws Exception
	{
		long size = zzWe9(background.zzYWq());
		com.belvovio.editor.internal.c.a.w.internal.zzWnu sourceBatch = renderer.zzWe9(new zzBF(background, size), false);

		// zzXvr keeps the first part the batch reports; it is null if the batch reports none.
		com.belvovio.editor.internal.c.a.w.internal.zzZaH part = zzWe9.zzXvr(sourceBatch);
		com.belvovio.editor.internal.c.a.w.internal.zzZMt fill = com.belvovio.editor.internal.c.a.w.internal.zzVN
				.zzWe9(part, com.belvovio.editor.internal.c.a.w.internal.zzZMt.class);
		// When fill is null nothing is tuned and the null is still handed to zzOk, whose apply
		// step then does nothing.
		if (fill != null)
		{
			// Fill types 4 to 8 set 3 and types 1 to 3 or 9 set 0; for example fill type 5 sets 3.
			fill.zzYpE(zzZ7b(fillType));
			// A fill reporting 3 is replaced by the zzav-based conversion from zzXid, so the
			// converted part is the one appended later.
			if (fill.zz1O() == 3)
			{
				fill = com.belvovio.editor.internal.c.a.w.internal.zzXid
						.zzZR0((com.belvovio.editor.internal.c.a.w.internal.zzav) fill);
			}
		}

		long targetSize = com.belvovio.editor.internal.c.a.w.internal.zzW35.zzYXn(context.zzX7(), context.zzYFQ());
		// Second render at the page-derived size; this batch is what the caller receives.
		com.belvovio.editor.internal.c.a.w.internal.zzWnu result = renderer.zzWe9(new zzBF(background, targetSize), false);
		// zzW4d(null) runs on the result before the fill operation is appended to it.
		result.zzW4d(null);

		// Appends a one-shot operation that hands the fill part on when the batch is applied.
		zzOk.zzWe9(result, fill);
		return result;
	}

	/**
	 * Maps fill types 0 to 9 to one of two values: 0 for 0, 1, 2, 3 and 9, and 3 for 4 to 8; any
	 * other input throws IllegalArgumentException with no message.
	 */
	private static int zzZ7b(int fillType)
	{
		switch (fillType)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 9:
				return 0;

			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return 3;

			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Computes the first-pass render size from the fill type, starting from an 800 by 600 pixel
	 * default at scale 1. Types 2 and 3 take the image's own pixel size when its bytes pass
	 * zzY5t.zzW4d, types 5 and 7 shrink the default by 0.64 and 0.5, and values outside 0 to 9
	 * throw. For example type 7 yields pixelToPoint(800) * 0.5 by pixelToPoint(600) * 0.5.
	 */
	private static long zzWe9(zzOY fill) throws Exception
	{
		int fillType = fill.getFillType();
		int width = 800;
		int height = 600;
		float scale = 1.0f;

		switch (fillType)
		{
			case 0:
			case 1:
			case 4:
			case 6:
			case 8:
			case 9:
				break; // use defaults

			case 2:
			case 3:
				// If the bytes fail this check, types 2 and 3 keep the 800 by 600 default.
				if (com.belvovio.editor.internal.c.a.w.internal.zzY5t.zzW4d(fill.getImageBytes()) == true)
				{
					com.belvovio.editor.internal.c.a.w.internal.zz3b imageInfo = com.belvovio.editor.internal.c.a.w.internal.zzYuD
							.zzWTE(fill.getImageBytes());
					width = imageInfo.zzWVT();
					height = imageInfo.zz4j();
				}
				break;

			case 5:
				scale = 0.64f;
				break;

			case 7:
				scale = 0.5f;
				break;

			default:
				throw new IllegalArgumentException(
						"Specified argument was out of the range of valid values.\r\nParameter name: fillType");
		}

		// The scale is applied after the pixel-to-point conversion, and both sides are narrowed to
		// float before zzYXn combines them into the returned long.
		return com.belvovio.editor.internal.c.a.w.internal.zzW35.zzYXn(
				(float) com.belvovio.editor.internal.c.a.w.internal.zzVN.pixelToPoint(width) * scale,
				(float) com.belvovio.editor.internal.c.a.w.internal.zzVN.pixelToPoint(height) * scale);
	}

	/**
	 * Leaves all three fields at their defaults until set.
	 */
	zzXXi()
	{
	}

	/**
	 * Reads two 16-bit words; the & 0xFFFF keeps them unsigned. Example: words 0x0007 and 0x4005
	 * give zzVY9 = 7, zzYvf = 5 and zzXEQ = true.
	 */
	zzXXi(com.belvovio.editor.internal.c.a.w.internal.zz7H reader) throws Exception
	{
		zzVY9 = reader.zzXdU() & 0xFFFF;
		int flags = reader.zzXdU() & 0xFFFF;
		zzYvf = flags & 0x1FFF;
		zzXEQ = (flags & 0x4000) != 0;
	}

	/**
	 * Writes the record as two shorts in the order read. The second word always gains 0x2000, plus
	 * 0x4000 when zzXEQ is true or 0x8000 when it is false; for example zzYvf 5 writes 0x6005 with
	 * zzXEQ true and 0xA005 with it false.
	 */
	void zzWe9(zzWaY$1 writer) throws Exception
	{
		writer.zzXAK((short) zzVY9);
		writer.zzXAK((short) (zzYvf | 0x2000 | (zzXEQ ? 0x4000 : 0) | (zzXEQ == false ? 0x8000 : 0)));
	}

	/**
	 * Copies frame settings from -aw-* style properties onto a paragraph format. Each property is
	 * applied only when present: string values must pass zzY3k.zzWnO, and numeric ones are used
	 * only when zzwt.zzkA reports false for the parsed value.
	 */
	static void zzWe9(zztN styleDecl, ParagraphFormat frameProperties)
	{
		String strVal;
		if (com.belvovio.editor.internal.c.a.w.internal.zzY3k.zzWnO(strVal = styleDecl.zzXZz("-aw-element-wrap")))
		{
			frameProperties.setWrapType(zzY4L.zzXEz(strVal));
		}

		if (com.belvovio.editor.internal.c.a.w.internal.zzY3k
				.zzWnO(strVal = styleDecl.zzXZz("-aw-element-anchor-vertical")))
		{
			RefInt position = new RefInt(0);
			// The vertical anchor is set only when zzYdW parses the string; a failed parse leaves
			// the format's current value in place.
			boolean parsed = zzY4L.zzYdW(strVal, position);
			int relativePosition = position.get();
			if (parsed)
			{
				frameProperties.setRelativeVerticalPosition(relativePosition);
			}
		}

		if (com.belvovio.editor.internal.c.a.w.internal.zzY3k
				.zzWnO(strVal = styleDecl.zzXZz("-aw-element-anchor-horizontal")))
		{
			frameProperties.setRelativeHorizontalPosition(zzY4L.zzWF8(strVal));
		}
		if (com.belvovio.editor.internal.c.a.w.internal.zzY3k.zzWnO(strVal = styleDecl.zzXZz("-aw-height-rule")))
		{
			frameProperties.zzYL2(zzY4L.zzWOR(strVal));
		}

		// Lock is only ever switched on here; a missing or different value leaves it untouched.
		if ("locked".equals(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzrw(styleDecl.zzXZz("-aw-element-anchor-lock"))))
		{
			frameProperties.zzVZQ(true);
		}

		double distance = 0.0d;
		// A usable numeric top offset wins; only when zzkA flags it is the same property read
		// again as a string and parsed by zzY4L.zzZcj into a vertical alignment.
		if (com.belvovio.editor.internal.c.a.w.internal.zzwt.zzkA(distance = styleDecl.zzZvb("-aw-element-top")) == false)
		{
			frameProperties.zzWd4(distance);
		}
		else if (com.belvovio.editor.internal.c.a.w.internal.zzY3k
				.zzWnO(strVal = styleDecl.zzXZz("-aw-element-top")))
		{
			frameProperties.setVerticalAlignment(zzY4L.zzZcj(strVal));
		}

		// Same rule for the left edge: a numeric offset first, otherwise the string parsed into a
		// horizontal alignment.
		if (com.belvovio.editor.internal.c.a.w.internal.zzwt.zzkA(distance = styleDecl.zzZvb("-aw-element-left")) == false)
		{
			frameProperties.zzJA(distance);
		}
		else if (com.belvovio.editor.internal.c.a.w.internal.zzY3k.zzWnO(strVal = styleDecl.zzXZz("-aw-element-left")))
		{
			frameProperties.setHorizontalAlignment(zzY4L.zzXYX(strVal));
		}

		if (com.belvovio.editor.internal.c.a.w.internal.zzwt.zzkA(distance = styleDecl.zzZvb("-aw-frame-width")) == false)
		{
			// Width, height and both spacings are clamped at zero, so -2.5 becomes 0.0 while 12.0
			// stays 12.0.
			frameProperties.zzZKz(Math.max(0.0d, distance));
		}

		if (com.belvovio.editor.internal.c.a.w.internal.zzwt.zzkA(distance = styleDecl.zzZvb("-aw-frame-height")) == false)
		{
			frameProperties.zzZZz(Math.max(0.0d, distance));
		}

		if (com.belvovio.editor.internal.c.a.w.internal.zzwt
				.zzkA(distance = styleDecl.zzZvb("-aw-element-frame-hspace")) == false)
		{
			frameProperties.zzWGK(Math.max(0.0d, distance));
		}

		if (com.belvovio.editor.internal.c.a.w.internal.zzwt
				.zzkA(distance = styleDecl.zzZvb("-aw-element-frame-vspace")) == false)
		{
			frameProperties.zzWiL(Math.max(0.0d, distance));
		}
	}

	/**
	 * Sets a shape length through zzXR1 as the height property plus the top and bottom border
	 * widths. A border counts only if its style is present, is not zzbX.zzQo, and a width is
	 * given; a height that zzkA flags counts as 0. Example: height 20, top 1 and bottom 1.5 give
	 * 22.5; with no height property only the borders are summed.
	 */
	static void zzWe9(zztN styleDecl, Shape shape)
	{
		zzWb1 value;
		double height = 0.0d;

		if ((value = styleDecl.zzWcO("height")) != null)
		{
			if (com.belvovio.editor.internal.c.a.w.internal.zzwt
					.zzkA(height = zzoV.zzZpB(value.zzR3())) == true)
			{
				height = 0.0d;
			}
		}

		zzWb1 topStyle = styleDecl.zzWcO("border-top-style");
		zzWb1 bottomStyle = styleDecl.zzWcO("border-bottom-style");
		double borderTopSize = 0.0d;
		double borderBottomSize = 0.0d;

		if (topStyle != null && topStyle.zzR3().zzZw1(zzbX.zzQo) == false)
		{
			if ((value = styleDecl.zzWcO("border-top-width")) != null)
			{
				borderTopSize = zzoV.zzW48(value.zzR3());
			}
		}
		if (bottomStyle != null && bottomStyle.zzR3().zzZw1(zzbX.zzQo) == false)
		{
			if ((value = styleDecl.zzWcO("border-bottom-width")) != null)
			{
				borderBottomSize = zzoV.zzW48(value.zzR3());
			}
		}

		shape.zzXR1(height + borderTopSize + borderBottomSize);
	}

	// COMMON ELEMENTS

	static void zzWe9(zzZwQ shapeProperties, zzZV8 s, boolean isOfficeMath, String prefix)
			throws Exception
	{
		// Null or empty shape properties write nothing. A prefix failing zzWnO falls back to c or
		// cx, which is why callers may pass null.
		if (shapeProperties == null || shapeProperties.isEmpty())
		{
			return;
		}

		if (com.belvovio.editor.internal.c.a.w.internal.zzY3k.zzWnO(prefix) == false)
		{
			prefix = zzXX5(isOfficeMath);
		}

		zzY82 xws = s.zzKb();
		xws.zzYKI(zzhb(prefix, "spPr"));

		// Geometry whose zzWkM() is 0 goes through the zzH6 overload with the a prefix; any other
		// geometry, including a null one, uses the general overload.
		if (shapeProperties.zzXYM() != null && shapeProperties.zzXYM().zzWkM() == 0)
		{
			zzXuc.zzWe9("a", (zzH6) shapeProperties.zzXYM(), s);
		}
		else
		{
			zzXuc.zzWe9(shapeProperties.zzXYM(), s, false, false);
		}

		// Children follow a fixed order: geometry, a:ln outline, three further blocks, then
		// extensions; new members must be slotted into this order.
		zzXuc.zzWe9("a:ln", shapeProperties.zzVRc(), s);
		zzXuc.zzWe9(shapeProperties.zzYO3(), s, false);
		zzXuc.zzWe9(shapeProperties.zzWhd(), s, false);
		zzXuc.zzWe9(shapeProperties.zzZxO(), s, false);

		// Extensions are named from isOfficeMath alone, not from the prefix argument.
		zzXze.zzWe9(zzXX5(isOfficeMath), shapeProperties.getExtensions(), s);

		// Closes with the same name built at open, including the fallback prefix.
		xws.zzVPi(zzhb(prefix, "spPr"));
	}

	static void zzWe9(zzYmP textProperties, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// Null or empty text properties write nothing; otherwise txPr holds body properties, an
		// empty a:lstStyle and the paragraph block, in that order.
		if (textProperties == null || textProperties.isEmpty())
		{
			return;
		}
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("txPr", isOfficeMath));

		zzXuc.zzWe9("a:bodyPr", textProperties.zzZNv(), s);
		// a:lstStyle is always emitted empty here.
		xws.writeEmptyElement("a:lstStyle");
		zzXuc.zzWe9(textProperties.zzWhV(), s);
		xws.zzVPi(zzEW("txPr", isOfficeMath));
	}

	static void zzWe9(zzY5x title, zzZV8 s,
			boolean deleted, boolean isOfficeMath, boolean empty)
			throws Exception
	{
		// A deleted title writes nothing, even if it carries text or formatting.
		if (title == null || deleted == true)
		{
			return;
		}
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("title", isOfficeMath));

		// In cx form pos and align become attributes only when they differ from 1, and overlay is
		// an attribute too; with empty set none of the three is written. They must come right
		// after the start tag, before any child is written.
		if (isOfficeMath == true && empty == false)
		{
			if (title.zzYkf() != 1)
			{
				xws.writeAttribute("pos", zzXyl.zzZFu(title.zzYkf()));
			}
			if (title.zzZXO() != 1)
			{
				xws.writeAttribute("align", zzXyl.zzXth(title.zzZXO()));
			}
			xws.zzZAJ("overlay", title.getOverlay());
		}

		zzWe9(title.zzYka(), s, isOfficeMath);
		// The c form writes layout and overlay as child elements instead, after the text.
		if (isOfficeMath == false)
		{
			zzWe9(zzXX5(isOfficeMath), title.zzZPQ(), s,
					isOfficeMath);
			xws.zzZpB(zzEW("overlay", isOfficeMath), "val", Boolean.valueOf(title.getOverlay()));
		}
		// Shape and text properties follow tx in both forms; spPr gets a null prefix so the
		// default is used.
		zzWe9(title.zzY55(), s, isOfficeMath, null);
		zzWe9(title.zzZjJ(), s, isOfficeMath);

		zzXze.zzWe9(zzXX5(isOfficeMath), title.getExtensions(), s);
		xws.zzVPi(zzEW("title", isOfficeMath));
	}

	static void zzWe9(zzXJe text, zzZV8 s,
			boolean isOfficeMath)
			throws Exception
	{
		// Null text, or rich text (zzzR() is 1) with no paragraphs, writes nothing, so no empty tx
		// element appears.
		if (text == null)
		{
			return;
		}
		if (text.zzzR() == 1 && text.zzZNV().zzZub().size() == 0)
		{
			return;
		}

		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("tx", isOfficeMath));

		// With no reference (zzZ54 null) the text is inline: rich paragraphs, cx txData, or a c v
		// value. With a reference, it is written in c form whatever isOfficeMath says.
		if (text.zzZ54() == null)
		{
			if (text.zzzR() == 1)
			{
				zzOk(text, s, isOfficeMath);
			}
			else
			{
				if (isOfficeMath == true)
				{
					zzWe9(text, s);
				}
				else
				{
					xws.zzYmG(zzEW("v", isOfficeMath), text.zzWzm());
				}
			}
		}
		else
		{
			zzWe9(text.zzZ54(), s, false);
		}
		zzXze.zzWe9(zzXX5(isOfficeMath), text.getExtensions(), s);

		xws.zzVPi(zzEW("tx", isOfficeMath));
	}

	/**
	 * Writes rich text as a:bodyPr, an empty a:lstStyle and each paragraph in stored order; the
	 * caller has already ruled out an empty paragraph list.
	 */
	private static void zzOk(zzXJe text, zzZV8 s,
			boolean isOfficeMath)
			throws Exception
	{
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("rich", isOfficeMath));

		zzXuc.zzWe9("a:bodyPr", text.zzZNV().zzWpC(), s);
		xws.writeEmptyElement("a:lstStyle");
		for (zzXmK paragraph : text.zzZNV().zzZub())
		{
			zzXuc.zzWe9(paragraph, s);
		}

		xws.zzVPi(zzEW("rich", isOfficeMath));
	}

	/**
	 * cx-only inline text data: the formula goes through the zzWl helper, which skips blank
	 * values, and v is written only when zzYUp is non-null.
	 */
	private static void zzWe9(zzXJe text, zzZV8 s)
	{
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("txData", true));

		if (text.zzXNP() != null)
		{
			zzWe9(zzEW("f", true), text.zzXNP(), xws);
		}

		if (text.zzYUp() != null)
		{
			xws.zzYKI(zzEW("v", true));
			xws.zzr9(text.zzYUp());
			xws.zzVPi(zzEW("v", true));
		}

		xws.zzVPi(zzEW("txData", true));
	}

	// DATA SOURCE

	static void zzWe9(String elementName, zz4Z seriesData, zzZV8 s,
			boolean isOfficeMath) throws Exception
	{
		zzWKo data;
		// No series data (zzg8 null) writes nothing, not even the wrapper named by elementName.
		if ((data = seriesData.zzg8()) == null)
		{
			return;
		}

		zzY82 xws = s.zzKb();
		xws.zzYKI(elementName);

		// A reference (zz4o not flagged by zzYBQ) is preferred over literal data.
		if (seriesData.zz4o().zzYBQ() == false)
		{
			zzWe9(seriesData.zz4o(), s, isOfficeMath);
		}
		else if (isOfficeMath == false && data.getValueType() == 3)
		{
			xws.zzYKI("mc:AlternateContent");
			xws.writeAttribute("xmlns:mc", zzWfG.zzWUZ(14, false));
			xws.zzYKI("mc:Choice");
			xws.writeAttribute("Requires", "c16ac");
			xws.writeAttribute("xmlns:c16ac", zzWfG.zzWUZ(39, false));
			zzWe9(data, s, false, false);
			xws.zzVPi("mc:Choice");
			xws.zzYKI("mc:Fallback");
			zzWe9(seriesData.zzXnT(), s, false, false);
			xws.zzVPi("mc:Fallback");
			xws.zzVPi("mc:AlternateContent");
		}
		else
		{
			// Literal data with absoluteRef false, named by the cache-name helper.
			zzWe9(data, s, false, isOfficeMath);
		}

		xws.zzVPi(elementName);
	}

	/**
	 * Writes prefix:layout. A null layout still yields an empty element; otherwise manualLayout
	 * holds layoutTarget only when zzLz() is 0, the four mode elements unless a mode is 1, x and y
	 * together when zzAd or zzXPo is set, and w and h each on their own flag.
	 */
	static void zzWe9(String prefix, zzZ28 layout, zzZV8 s,
			boolean isOfficeMath) throws Exception
	{
		zzY82 xws = s.zzKb();
		if (layout == null)
		{
			xws.writeEmptyElement(com.belvovio.editor.internal.c.a.w.internal.zzYtn
					.zzOk("{0}:layout", new Object[] { prefix }));
			return;
		}

		xws.zzYKI(com.belvovio.editor.internal.c.a.w.internal.zzYtn
				.zzOk("{0}:layout", new Object[] { prefix }));
		xws.zzYKI(zzEW("manualLayout", isOfficeMath));
		// Only target 0 is written; other targets are left out.
		if (layout.zzLz() == 0)
		{
			xws.zzZpB(zzEW("layoutTarget", isOfficeMath),
					new Object[] { "val", zzXyl.zzWnR(layout.zzLz()) });
		}

		zzWe9(layout.getLeftMode(), xws, zzEW("xMode", isOfficeMath));
		zzWe9(layout.getTopMode(), xws, zzEW("yMode", isOfficeMath));
		zzWe9(layout.zzXBQ(), xws, zzEW("wMode", isOfficeMath));
		zzWe9(layout.zzWcL(), xws, zzEW("hMode", isOfficeMath));

		// x and y are written as a pair, so either flag alone emits both coordinates.
		if (layout.zzAd() == true || layout.zzXPo() == true)
		{
			xws.zzZpB(zzEW("x", isOfficeMath), new Object[] { "val",
					com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWRg(layout.getLeft()) });
			xws.zzZpB(zzEW("y", isOfficeMath), new Object[] { "val",
					com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWRg(layout.getTop()) });
		}

		if (layout.zzTH())
		{
			xws.zzZpB(zzEW("w", isOfficeMath), new Object[] { "val",
					com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWRg(layout.getWidth()) });
		}

		if (layout.zzZ3A())
		{
			xws.zzZpB(zzEW("h", isOfficeMath), new Object[] { "val",
					com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWRg(layout.getHeight()) });
		}

		zzXze.zzWe9(zzXX5(isOfficeMath), layout.getExtensions(), s);

		xws.zzVPi(zzEW("manualLayout", isOfficeMath));
		xws.zzVPi(com.belvovio.editor.internal.c.a.w.internal.zzYtn
				.zzOk("{0}:layout", new Object[] { prefix }));
	}

	/**
	 * Writes name with val true only when value is true; a false flag is left out of the output.
	 */
	static void zzWe9(String name, boolean value, zzY82 xws)
	{
		if (value == true)
		{
			xws.zzZpB(name, "val", Boolean.valueOf(value));
		}
	}

	// CHART ELEMENTS

	static void zzWe9(String name, zzkb outline, zzZV8 s, boolean isOfficeMath) throws Exception
	{
		// Null outline writes nothing. thickness and pictureOptions exist only in c form; spPr and
		// extensions are shared by both forms.
		if (outline == null)
		{
			return;
		}

		zzY82 xws = s.zzKb();
		xws.zzYKI(name);

		if (isOfficeMath == false)
		{
			xws.zzZpB(zzEW("thickness", isOfficeMath), "val", Integer.valueOf(outline.zzXiw()));
		}
		zzWe9(outline.zzY55(), s, isOfficeMath, null);
		if (isOfficeMath == false)
		{
			zzWe9(outline.zzYXj(), xws, isOfficeMath);
		}
		zzXze.zzWe9(zzXX5(isOfficeMath), outline.getExtensions(), s);

		xws.zzVPi(name);
	}

	/**
	 * Writes pictureOptions: the three apply flags only when true, pictureFormat always, and
	 * pictureStackUnit unless zzwt.zzWEj flags the stored value.
	 */
	static void zzWe9(zzXOt pictureOptions, zzY82 xws, boolean isOfficeMath)
	{
		if (pictureOptions == null)
		{
			return;
		}

		xws.zzYKI(zzEW("pictureOptions", isOfficeMath));

		zzWe9(zzEW("applyToEnd", isOfficeMath), pictureOptions.zzXUz(), xws);
		zzWe9(zzEW("applyToFront", isOfficeMath), pictureOptions.zzZb3(), xws);
		zzWe9(zzEW("applyToSides", isOfficeMath), pictureOptions.zzHY(), xws);
		xws.zzZpB(zzEW("pictureFormat", isOfficeMath),
				new Object[] { "val", zzXyl.zzXof(pictureOptions.zzYU5()) });

		if (com.belvovio.editor.internal.c.a.w.internal.zzwt
				.zzWEj(pictureOptions.zzZf1()) == false)
		{
			xws.zzZpB(zzEW("pictureStackUnit", isOfficeMath), "val",
					Double.valueOf(pictureOptions.zzZf1()));
		}

		xws.zzVPi(zzEW("pictureOptions", isOfficeMath));
	}

	/**
	 * Skips null or invisible legends. cx puts pos and align (each only when not 1) and overlay on
	 * the start tag; c writes legendPos, the legend entries, layout and overlay as children in
	 * that order. Shape and text properties and extensions follow in both forms.
	 */
	static void zzWe9(ChartLegend legend, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		if (legend == null || legend.isVisible() == false)
		{
			return;
		}
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("legend", isOfficeMath));

		if (isOfficeMath == true)
		{
			if (legend.zzYkf() != 1)
			{
				xws.writeAttribute("pos", zzXyl.zzZFu(legend.zzYkf()));
			}
			if (legend.zzZXO() != 1)
			{
				xws.writeAttribute("align", zzXyl.zzXth(legend.zzZXO()));
			}
			xws.zzZAJ("overlay", legend.getOverlay());
		}
		else
		{
			xws.zzZpB(zzEW("legendPos", isOfficeMath), new Object[] {
					"val", zzXyl.zzRF(legend.getPosition()) });

			// Entries with zzVUN false are dropped by the entry writer, so fewer entries may be
			// written than visited.
			for (ChartLegendEntry entry : legend.getLegendEntries().zzZil())
			{
				zzWe9(entry, s, isOfficeMath);
			}

			zzWe9(zzXX5(isOfficeMath), legend.zzZPQ(), s,
					isOfficeMath);
			xws.zzZpB(zzEW("overlay", isOfficeMath), "val", Boolean.valueOf(legend.getOverlay()));
		}

		zzWe9(legend.zzY55(), s, isOfficeMath, null);
		zzWe9(legend.zzZjJ(), s, isOfficeMath);

		zzXze.zzWe9(zzXX5(isOfficeMath), legend.getExtensions(), s);

		xws.zzVPi(zzEW("legend", isOfficeMath));
	}

	/**
	 * Nothing is written unless protection exists and zzvm() is true; each of the five flags
	 * appears only when true.
	 */
	static void zzWe9(zzzr protection, zzY82 xws, boolean isOfficeMath)
	{
		if (protection == null || protection.zzvm() == false)
		{
			return;
		}

		xws.zzYKI(zzEW("protection", isOfficeMath));

		zzWe9(zzEW("chartObject", isOfficeMath), protection.zzXWz(), xws);
		zzWe9(zzEW("data", isOfficeMath), protection.zzv1(), xws);
		zzWe9(zzEW("formatting", isOfficeMath), protection.zzZie(), xws);
		zzWe9(zzEW("selection", isOfficeMath), protection.zzZRF(), xws);
		zzWe9(zzEW("userInterface", isOfficeMath), protection.zzqd(), xws);

		xws.zzVPi(zzEW("protection", isOfficeMath));
	}

	/**
	 * Writes numFmt with sourceLinked; a format code that zzYEs flags is replaced by General.
	 */
	static void zzWe9(zzZy7 numberFormat, zzY82 xws, boolean isOfficeMath)
	{
		if (numberFormat == null)
		{
			return;
		}

		xws.zzYKI(zzEW("numFmt", isOfficeMath));
		xws.writeAttribute("formatCode",
				com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzYEs(numberFormat.zzY0Y()) == false
						? numberFormat.zzY0Y() : "General");
		xws.zzWeV("sourceLinked", numberFormat.zzXtD());

		xws.zzVPi(zzEW("numFmt", isOfficeMath));
	}

	/**
	 * Writes the label collection, dataLabels in cx and dLbls in c. Each label is written first,
	 * then the shared options with hidden false; in cx the hidden labels, which the single-label
	 * writer skips, are listed afterwards as dataLabelHidden entries by index.
	 */
	static void zzWe9(ChartDataLabelCollection labels, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		zzYuD options = labels.zzZ0x();
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW(isOfficeMath ? "dataLabels" : "dLbls", isOfficeMath));

		Object pos;
		// Option key 2 becomes the pos attribute only in cx; in c the same key is written later as
		// dLblPos by the field writer.
		if (isOfficeMath == true && (pos = options.zzXWH(2)) != null)
		{
			xws.writeAttribute("pos", zzXyl.zzWW3((Integer) pos));
		}

		ArrayList sourceLabels = labels.zzXYq();
		Iterator enumerator = sourceLabels.iterator();
		while (enumerator.hasNext())
		{
			ChartDataLabel label = (ChartDataLabel) enumerator.next();
			zzWe9(label, s, isOfficeMath);
		}

		zzWe9(zzXX5(isOfficeMath), labels.zzZ0x(), s, isOfficeMath, false);

		if (isOfficeMath == true)
		{
			enumerator = sourceLabels.iterator();
			while (enumerator.hasNext())
			{
				ChartDataLabel label = (ChartDataLabel) enumerator.next();
				if (label.isHidden())
				{
					xws.zzZpB(zzEW("dataLabelHidden", true), "idx", Integer.valueOf(label.getIndex()));
				}
			}
		}

		xws.zzVPi(zzEW(isOfficeMath ? "dataLabels" : "dLbls", isOfficeMath));
	}

	/**
	 * Wraps spPr and extensions in the prefixed name; a null element writes nothing.
	 */
	static void zzWe9(String name, zzYRq element, zzZV8 s,
			boolean isOfficeMath) throws Exception
	{
		if (element == null)
		{
			return;
		}
		s.zzKb().zzYKI(zzEW(name, isOfficeMath));

		zzWe9(element.zzY55(), s, isOfficeMath, null);
		zzXze.zzWe9(zzXX5(isOfficeMath), element.getExtensions(), s);

		s.zzKb().zzVPi(zzEW(name, isOfficeMath));
	}

	/**
	 * Writes name around spPr when the properties are non-null and either non-empty or forced.
	 * Forcing empty properties yields an empty wrapper, because the inner spPr writer returns
	 * early on empty input.
	 */
	static void zzWe9(String name, zzZwQ shapeProperties, zzZV8 s,
			boolean forceWrite, boolean isOfficeMath) throws Exception
	{
		if (shapeProperties == null
				|| (shapeProperties.isEmpty() == false || forceWrite == true) == false)
		{
			return;
		}
		s.zzKb().zzYKI(name);
		zzWe9(shapeProperties, s, isOfficeMath, null);
		s.zzKb().zzVPi(name);
	}

	/**
	 * Writes one point element for each data point whose zzVUN is true, dPt in c and dataPt in cx.
	 * In c the order is idx, invertIfNegative, bubble3D, explosion, marker, pictureOptions; both
	 * forms then write spPr and extensions. Fields with no stored value are skipped by the field
	 * writer.
	 */
	static void zzWe9(ChartSeries series, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// Computed once per series; when true, invertIfNegative is written for every point, even
		// one that never set it.
		boolean autoInverse = ChartDataPointCollection.zzYi8(series.zzWdh()
				.zzZzw());
		zzY82 xws = s.zzKb();
		for (ChartDataPoint dataPoint : series.getDataPoints().zzYE9())
		{
			if (dataPoint.zzVUN() == false)
			{
				continue;
			}

			xws.zzYKI(zzEW(isOfficeMath ? "dataPt" : "dPt",
					isOfficeMath));

			zzYvs point = dataPoint.zzWt1();
			if (isOfficeMath == true)
			{
				// cx carries the index on the start tag instead of as an idx child.
				xws.zzYKI("idx", dataPoint.getIndex());
			}
			else
			{
				zzWe9(point, 0, s, isOfficeMath);
				// invertIfNegative is written here rather than through the field writer so it can
				// be forced; field 2 is only checked for presence.
				if (autoInverse == true
						|| dataPoint.zzWt1().zzZBV(2) == true)
				{
					xws.zzZpB(
							zzEW("invertIfNegative", false),
							"val", Boolean.valueOf(dataPoint.getInvertIfNegative()));
				}

				zzWe9(point, 3, s, isOfficeMath);
				zzWe9(point, 1, s, isOfficeMath);
				zzWe9(point, 4, s, isOfficeMath);
				zzWe9(point, 6, s, isOfficeMath);
			}

			zzWe9(point, 5, s, isOfficeMath);
			zzWe9(point, 7, s, isOfficeMath);

			xws.zzVPi(zzEW(isOfficeMath ? "dataPt" : "dPt",
							isOfficeMath));
		}
	}

	static void zzWe9(ChartMarker marker, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		zzAu options;
		// A marker with no stored options writes nothing; otherwise symbol, size, spPr and
		// extensions follow key order 0 to 3, each skipped when absent.
		if ((options = marker.zzXo5()).getCount() == 0)
		{
			return;
		}

		s.zzKb().zzYKI(zzEW("marker", isOfficeMath));

		zzWe9(options, 0, s, isOfficeMath);
		zzWe9(options, 1, s, isOfficeMath);
		zzWe9(options, 2, s, isOfficeMath);
		zzWe9(options, 3, s, isOfficeMath);

		s.zzKb().zzVPi(zzEW("marker", isOfficeMath));
	}

	static void zzWe9(zzZW5 errorBars, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// Error bars always use the c prefix, whatever isOfficeMath says. errDir is left out when
		// zzWRD is 1; type, value type and noEndCap are always written, plus and minus only when
		// their values hold points, and val unless zzWEj flags it.
		if (errorBars == null)
		{
			return;
		}

		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("errBars", false));

		if (errorBars.zzWRD() != 1)
		{
			xws.zzZpB(zzEW("errDir", false), new Object[] {
					"val", zzXyl.zzXem(errorBars.zzWRD()) });
		}
		xws.zzZpB(zzEW("errBarType", false),
				new Object[] { "val", zzXyl.zzgJ(errorBars.zzZGg()) });
		xws.zzZpB(zzEW("errValType", false),
				new Object[] { "val", zzXyl.zzZWI(errorBars.zzYpl()) });
		xws.zzZpB(zzEW("noEndCap", false), "val", Boolean.valueOf(errorBars.zzYJX()));

		// plus and minus go through the numeric values writer, which returns early for null, empty
		// or type-0 data.
		zzWe9(zzEW("plus", false), errorBars.zzsT()
				.zzWh1(), s, false);
		zzWe9(zzEW("minus", false), errorBars.zzZGI()
				.zzWh1(), s, false);

		if (com.belvovio.editor.internal.c.a.w.internal.zzwt.zzWEj(errorBars.zzWiG()) == false)
		{
			xws.zzZpB(zzEW("val", false), "val", Double.valueOf(errorBars.zzWiG()));
		}

		zzWe9(errorBars.zzY55(), s, false, null);
		zzXze.zzWe9(zzXX5(false), errorBars.getExtensions(), s);

		xws.zzVPi(zzEW("errBars", false));
	}

	/**
	 * Writes one trendline per entry, c prefix only. Key order 5, 8, 10, 6, 7, 3, 0, 4, 2, 1, 9,
	 * 11 yields name, spPr, trendlineType, order, period, forward, backward, intercept, dispRSqr,
	 * dispEq, trendlineLbl and extensions; absent keys are skipped, so only their place in this
	 * order matters when adding one.
	 */
	static void zzWe9(ArrayList<zzVPR> trendlines, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		zzY82 xws = s.zzKb();
		for (zzVPR trendline : trendlines)
		{
			xws.zzYKI(zzEW("trendline", false));
			zzZyq options = trendline.zzVVj();
			zzWe9(options, 5, s, false);
			zzWe9(options, 8, s, false);
			zzWe9(options, 10, s, false);
			zzWe9(options, 6, s, false);
			zzWe9(options, 7, s, false);
			zzWe9(options, 3, s, false);
			zzWe9(options, 0, s, false);
			zzWe9(options, 4, s, false);
			zzWe9(options, 2, s, false);
			zzWe9(options, 1, s, false);
			zzWe9(options, 9, s, false);
			zzWe9(options, 11, s, false);

			xws.zzVPi(zzEW("trendline", false));
		}
	}

	static void zzWe9(zzWYj view3D, zzZV8 s,
			boolean isOfficeMath) throws Exception
	{
		zzWi0 view;
		// Nothing is written when zzjg() is null. rotX, rotY and rAngAx are always written;
		// hPercent and depthPercent only when not 100, perspective only when not 30.
		if ((view = view3D.zzjg()) == null)
		{
			return;
		}

		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("view3D", isOfficeMath));

		xws.zzZpB(zzEW("rotX", isOfficeMath), "val", Integer.valueOf(view.zzXEk()));
		zzWe9(zzEW("hPercent", isOfficeMath), view.zzYk1(), 100d, xws);

		int rotationY = view.zzWs8();
		// For a chart whose zzZzw() is 8, rotY is written as 0 unless zzW8G() is true; a stored 20
		// would come out as 0.
		if (view3D.zzYnU().zzYXR().zzZzw() == 8 && view.zzW8G() == false)
		{
			rotationY = 0;
		}
		xws.zzZpB(zzEW("rotY", isOfficeMath), "val", Integer.valueOf(rotationY));

		zzWe9(zzEW("depthPercent", isOfficeMath), view.zzWlj(), 100d, xws);
		xws.zzZpB(zzEW("rAngAx", isOfficeMath), "val", Boolean.valueOf(view.zzY72()));
		zzWe9(zzEW("perspective", isOfficeMath), view.zzYvO(), 30d, xws);

		zzXze.zzWe9(zzXX5(isOfficeMath), view.getExtensions(), s);

		xws.zzVPi(zzEW("view3D", isOfficeMath));
	}

	static void zzWe9(zzXBw pivotFormats, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// A null collection writes nothing, but an empty one still writes an empty pivotFmts. Each
		// item writes idx, spPr, txPr, marker, the zzXpV block and extensions.
		if (pivotFormats == null)
		{
			return;
		}

		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("pivotFmts", isOfficeMath));

		for (zzWZ3 item : pivotFormats.zzZBB().zzXzH())
		{
			xws.zzYKI(zzEW("pivotFmt", isOfficeMath));
			xws.zzZpB(zzEW("idx", isOfficeMath), "val", Integer.valueOf(item.getIndex()));

			zzWe9(item.zzY55(), s, isOfficeMath, null);
			zzWe9(item.zzZjJ(), s, isOfficeMath);
			zzWe9(item.getMarker(), s, isOfficeMath);
			zzWe9(item.zzXpV(), s, isOfficeMath);

			zzXze.zzWe9(zzXX5(isOfficeMath), item.getExtensions(), s);

			xws.zzVPi(zzEW("pivotFmt", isOfficeMath));
		}

		xws.zzVPi(zzEW("pivotFmts", isOfficeMath));
	}

	static void zzWe9(zzVQj pivotSource, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// Writes name, fmtId and extensions; null writes nothing.
		if (pivotSource == null)
		{
			return;
		}
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("pivotSource", isOfficeMath));

		xws.zzYmG(zzEW("name", isOfficeMath), pivotSource.getName());
		xws.zzZpB(zzEW("fmtId", isOfficeMath), "val", Integer.valueOf(pivotSource.zzXO1()));
		zzXze.zzWe9(zzXX5(isOfficeMath), pivotSource.getExtensions(), s);

		xws.zzVPi(zzEW("pivotSource", isOfficeMath));
	}

	static void zzWe9(AxisDisplayUnit displayUnits, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// Skips null or undefined units; the element is units in cx and dispUnits in c. Unit 0
		// writes no unit. Otherwise cx adds a unit attribute unless the unit is 1, while c writes
		// builtInUnit for units other than 1 and custUnit with the custom value for 1. The label
		// and extensions follow.
		if (displayUnits == null || displayUnits.isDefined() == false)
		{
			return;
		}

		zzY82 xws = s.zzKb();
		String name = isOfficeMath ? "units" : "dispUnits";
		xws.zzYKI(zzEW(name, isOfficeMath));

		if (displayUnits.getUnit() != 0)
		{
			if (isOfficeMath == true)
			{
				if (displayUnits.getUnit() != 1)
				{
					xws.writeAttribute("unit", zzXyl.zzWqu(displayUnits.getUnit()));
				}
			}
			else
			{
				if (displayUnits.getUnit() != 1)
				{
					xws.zzZpB(zzEW("builtInUnit", isOfficeMath), new Object[] {
							"val", zzXyl.zzWqu(displayUnits.getUnit()) });
				}
				else
				{
					xws.zzZpB(zzEW("custUnit", isOfficeMath), new Object[] {
							"val", com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWRg(displayUnits.getCustomUnit()) });
				}
			}
		}

		zzWe9(displayUnits.zzXq1(), s, isOfficeMath);

		zzXze.zzWe9(zzXX5(isOfficeMath), displayUnits.getExtensions(), s);

		xws.zzVPi(zzEW(name, isOfficeMath));
	}

	static void zzWe9(AxisScaling scaling, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// Always writes scaling, so the argument must be non-null: logBase only for type 1,
		// orientation always, max and min only when not automatic.
		zzY82 xws = s.zzKb();

		xws.zzYKI(zzEW("scaling", isOfficeMath));
		if (scaling.getType() == 1)
		{
			xws.zzZpB(zzEW("logBase", isOfficeMath), new Object[] {
					"val", com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWRg(scaling.getLogBase()) });
		}

		xws.zzZpB(zzEW("orientation", isOfficeMath),
				new Object[] { "val", zzXyl.zzY5V(scaling.getOrientation()) });

		if (scaling.getMaximum().isAuto() == false)
		{
			xws.zzZpB(zzEW("max", isOfficeMath), new Object[] {
					"val", com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWRg(scaling.getMaximum().getValue()) });
		}

		if (scaling.getMinimum().isAuto() == false)
		{
			xws.zzZpB(zzEW("min", isOfficeMath), new Object[] {
					"val", com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWRg(scaling.getMinimum().getValue()) });
		}

		zzXze.zzWe9(zzXX5(isOfficeMath), scaling.getExtensions(), s);
		xws.zzVPi(zzEW("scaling", isOfficeMath));
	}

	static void zzWe9(zzYdn bandFormats, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// Null or empty band formats write nothing; each band writes idx then spPr.
		if (bandFormats == null || bandFormats.getCount() == 0)
		{
			return;
		}
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("bandFmts", isOfficeMath));

		for (zzX7U item : bandFormats.zzhl())
		{
			xws.zzYKI(zzEW("bandFmt", isOfficeMath));
			xws.zzZpB(zzEW("idx", isOfficeMath), "val", Integer.valueOf(item.getIndex()));
			zzWe9(item.zzY55(), s, isOfficeMath, null);
			xws.zzVPi(zzEW("bandFmt", isOfficeMath));
		}
		xws.zzVPi(zzEW("bandFmts", isOfficeMath));
	}

	static void zzWe9(int[] points, zzY82 xws, boolean isOfficeMath)
	{
		// One secondPiePt per entry in array order; an empty array still writes an empty
		// custSplit, and points must be non-null.
		xws.zzYKI(zzEW("custSplit", isOfficeMath));
		for (int i = 0; i < points.length; i++)
		{
			int point = points[i];
			xws.zzZpB(zzEW("secondPiePt", isOfficeMath), "val", Integer.valueOf(point));
		}
		xws.zzVPi(zzEW("custSplit", isOfficeMath));
	}

	static void zzWe9(zzFr upDownBars, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// Null or empty bars write nothing. gapWidth is always written, then upBars and downBars,
		// each forced by its own flag (zzXt4, zzZO0) even when empty.
		if (upDownBars == null || upDownBars.isEmpty())
		{
			return;
		}
		s.zzKb().zzYKI(zzEW("upDownBars", isOfficeMath));

		s.zzKb().zzZpB(zzEW("gapWidth", isOfficeMath), "val", Integer.valueOf(upDownBars.getGapWidth()));
		zzWe9(zzEW("upBars", isOfficeMath), upDownBars.zzXu3(), s,
				upDownBars.zzXt4(), isOfficeMath);
		zzWe9(zzEW("downBars", isOfficeMath), upDownBars.zzPq(), s,
				upDownBars.zzZO0(), isOfficeMath);

		zzXze.zzWe9(zzXX5(isOfficeMath), upDownBars.getExtensions(), s);
		s.zzKb().zzVPi(zzEW("upDownBars", isOfficeMath));
	}

	// SERIES TEXT

	private static void zzWe9(zzWgj seriesText, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// Writes a series text or value reference whose element name follows the cache's value
		// type. cx adds a type attribute, the f and nf text, then the cache as lvl data; c writes
		// the formula as f and the cache with absoluteRef true (strCache, numCache or
		// multiLvlStrCache), then extensions.
		zzY82 xws = s.zzKb();
		String elementName = zzZtM(seriesText.zzg8().getValueType(), isOfficeMath);
		xws.zzYKI(elementName);

		if (isOfficeMath == true)
		{
			xws.writeAttribute("type", zzXyl.zzZEg(seriesText.zzY6X()));
			zzWe9(zzEW("f", isOfficeMath), seriesText.zzXNP(),
					xws);
			zzWe9(zzEW("nf", isOfficeMath), seriesText.zzWgp(),
					xws);
			zzWe9(seriesText.zzg8(), xws, isOfficeMath);
		}
		else
		{
			// The formula value is read without a null check, so zzXNP() must be non-null in c
			// form.
			xws.zzYmG(zzEW("f", isOfficeMath), seriesText.zzXNP().getValue());
			zzWe9(seriesText.zzg8(), s, true, isOfficeMath);
			zzXze.zzWe9(zzXX5(isOfficeMath), seriesText.getExtensions(), s);
		}

		xws.zzVPi(elementName);
	}

	/**
	 * Writes name with the text as content; null text or text failing zzWnO writes nothing, and
	 * dir appears only for non-zero directions.
	 */
	private static void zzWe9(String name, zzWl textData, zzY82 xws)
	{
		if (textData == null || com.belvovio.editor.internal.c.a.w.internal.zzY3k.zzWnO(textData.getValue()) == false)
		{
			return;
		}

		xws.zzYKI(name);
		if (textData.getDirection() != 0)
		{
			xws.writeAttribute("dir", zzXyl.zzZx5(textData.getDirection()));
		}

		xws.zzr9(textData.getValue());
		xws.zzYPt();
	}

	/**
	 * Maps a value type to a reference element: 1 strRef, 2 numRef, 3 strDim in cx or
	 * multiLvlStrRef in c, 4 numDim in cx only. Type 4 in c, like any other value, falls through
	 * to IllegalArgumentException.
	 */
	private static String zzZtM(int valueType, boolean isOfficeMath)
	{
		switch (valueType)
		{
			case 1:
				return zzEW("strRef", isOfficeMath);

			case 2:
				return zzEW("numRef", isOfficeMath);

			case 3:
				return zzEW(isOfficeMath ? "strDim" : "multiLvlStrRef", isOfficeMath);

			case 4:
				if (isOfficeMath == true)
				{
					return zzEW("numDim", isOfficeMath);
				}
				break;
		}

		throw new IllegalArgumentException("Unexpected Dml Chart Value Reference Type");
	}

	// NUMERIC VALUES

	static void zzWe9(String valuesType, zzWKo values, zzZV8 s,
			boolean isOfficeMath) throws Exception
	{
		// Skips null values, a point count of zero or less, or value type 0, so no empty cache
		// element is written.
		if ((values == null || values.zzar() <= 0) == true
				|| values.getValueType() == 0)
		{
			return;
		}

		zzY82 xws = s.zzKb();
		xws.zzYKI(valuesType);

		// formatCode is written only for numeric (type 2) data with a code that passes zzWnO.
		if (values.getValueType() == 2
				&& com.belvovio.editor.internal.c.a.w.internal.zzY3k.zzWnO(values.getFormatCode()) == true)
		{
			xws.zzYmG(zzEW("formatCode", isOfficeMath), values.getFormatCode());
		}

		xws.zzZpB(zzEW("ptCount", isOfficeMath), "val", Integer.valueOf(values.zzar()));

		// Multi-level data is written as lvl groups in c form whatever isOfficeMath says; other
		// types write one pt for each non-null slot from 0 to count minus 1, so gaps leave their
		// indices out.
		if (values.getValueType() == 3)
		{
			zzWe9(values, xws, false);
		}
		else
		{
			for (int i = 0; i < values.zzar(); i++)
			{
				zzW45 value;
				if ((value = values.zzWNW(i)) != null)
				{
					zzWe9(value, xws, isOfficeMath);
				}
			}
		}

		zzXze.zzWe9(zzXX5(isOfficeMath), values.getExtensions(), s);

		xws.zzVPi(valuesType);
	}

	private static void zzWe9(zzWKo cacheData, zzZV8 s,
			boolean absoluteRef, boolean isOfficeMath) throws Exception
	{
		// Picks the cache or literal element name, then writes the values under it.
		String cacheElementType = zzWe9(cacheData, absoluteRef, isOfficeMath);
		zzWe9(cacheElementType, cacheData, s, isOfficeMath);
	}

	/**
	 * absoluteRef picks cache over literal: type 1 strCache or strLit, type 2 numCache or numLit.
	 * Type 3 gives c16ac:multiLvlStrLit only for a c literal and multiLvlStrCache otherwise; other
	 * types throw IllegalArgumentException.
	 */
	private static String zzWe9(zzWKo cacheData, boolean absoluteRef,
			boolean isOfficeMath)
	{
		switch (cacheData.getValueType())
		{
			case 1:
				return zzEW(absoluteRef ? "strCache" : "strLit", isOfficeMath);

			case 2:
				return zzEW(absoluteRef ? "numCache" : "numLit", isOfficeMath);

			case 3:
				if (absoluteRef == false && isOfficeMath == false)
				{
					return "c16ac:multiLvlStrLit";
				}
				else
				{
					return zzEW("multiLvlStrCache", isOfficeMath);
				}
		}
		throw new IllegalArgumentException("Unexpected Dml Chart Value Type");
	}

	/**
	 * Writes multi-level data as one lvl per level. In cx the level count is the size of zzWDd();
	 * in c it is the longest level list among the points, so points with 2 and 3 levels give 3
	 * groups. Each level visits every point index up to and including zzW5e() and writes a pt only
	 * where the point exists and has a non-null entry at that level.
	 */
	private static void zzWe9(zzWKo cacheData, zzY82 xws,
			boolean isOfficeMath)
	{
		int levelCount = 0;

		if (isOfficeMath == true)
		{
			levelCount = cacheData.zzWDd().size();
		}
		else
		{
			for (zzW45 value : cacheData)
			{
				levelCount = Math.max(((zzZxp) value).zzWOF().size(),
						levelCount);
			}
		}

		for (int i = 0; i < levelCount; i++)
		{
			xws.zzYKI(zzEW("lvl", isOfficeMath));

			zzZ2Z levelInfo;
			// Level info attributes are written only in cx and only when the stored entry is
			// non-null.
			if (isOfficeMath == true && (levelInfo = (zzZ2Z) cacheData.zzWDd().get(i)) != null)
			{
				xws.zzYKI("ptCount", levelInfo.zzar());
				xws.writeAttribute("formatCode", levelInfo.getFormatCode());
				xws.writeAttribute("name", levelInfo.getName());
			}

			for (int pointIndex = 0; pointIndex <= cacheData.zzW5e(); pointIndex++)
			{
				zzYQH level;

				if ((level = (zzYQH) cacheData.zzWNW(pointIndex)) != null)
				{
					if (level.zzWOF().size() > i && level.zzWOF().get(i) != null)
					{
						xws.zzYKI(zzEW("pt", isOfficeMath));
						xws.zzYKI("idx", level.getIndex());

						// cx writes the entry as text, the string itself for type 3 and otherwise
						// a Double formatted by zzoV.zzXXi; c wraps it in a v child, so c entries
						// must be strings.
						if (isOfficeMath == true)
						{
							xws.zzr9(cacheData.getValueType() == 3
									? (String) level.zzWOF().get(i)
									: com.belvovio.editor.internal.c.a.w.internal.zzoV
											.zzXXi(((Double) level.zzWOF().get(i))
													.doubleValue()));
						}
						else
						{
							xws.zzYmG(zzEW("v", isOfficeMath), (String) level.zzWOF().get(i));
						}

						xws.zzVPi(zzEW("pt", isOfficeMath));
					}
				}
			}

			xws.zzVPi(zzEW("lvl", isOfficeMath));
		}
	}

	private static void zzWe9(zzW45 value, zzY82 xws, boolean isOfficeMath)
	{
		// Type 0 writes nothing. Type 1 writes its string as v; type 2 adds formatCode when it
		// passes zzWnO and writes the number, or #N/A when it is NaN.
		if (value.getValueType() == 0)
		{
			return;
		}

		xws.zzYKI(zzEW("pt", isOfficeMath));
		xws.zzYKI("idx", value.getIndex());

		if (value.getValueType() == 1)
		{
			xws.zzYmG(zzEW("v", isOfficeMath), value.getStringValue());
		}

		if (value.getValueType() == 2)
		{
			zzAO numericValue;
			if (com.belvovio.editor.internal.c.a.w.internal.zzY3k
					.zzWnO((numericValue = (zzAO) value).zzY0Y()) == true)
			{
				xws.writeAttribute("formatCode", numericValue.zzY0Y());
			}

			xws.zzYmG(
					zzEW("v", isOfficeMath),
					Double.isNaN(numericValue.getValue()) == false
							? com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWRg(numericValue
									.getValue()) : "#N/A");
		}

		xws.zzVPi(zzEW("pt", isOfficeMath));
	}

	// ANY FIELD

	private static void zzWe9(int mode, zzY82 xws, String name)
	{
		// Mode 1 is left out; any other mode is written as name with its mapped val.
		if (mode == 1)
		{
			return;
		}
		xws.zzZpB(name, new Object[] { "val", zzXyl.zzZ3z(mode) });
	}

	private static void zzWe9(ChartLegendEntry legendEntry, zzZV8 s,
			boolean isOfficeMath) throws Exception
	{
		// Entries with zzVUN false write nothing. delete is written only for hidden entries, then
		// txPr and extensions.
		if (legendEntry.zzVUN() == false)
		{
			return;
		}

		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("legendEntry", isOfficeMath));

		xws.zzZpB(zzEW("idx", isOfficeMath), "val", Integer.valueOf(legendEntry.getIndex()));
		zzWe9(zzEW("delete", isOfficeMath), legendEntry.isHidden(), xws);
		zzWe9(legendEntry.zzZjJ(), s, isOfficeMath);
		zzXze.zzWe9(zzXX5(isOfficeMath), legendEntry.getExtensions(), s);

		xws.zzVPi(zzEW("legendEntry", isOfficeMath));
	}

	private static void zzWe9(ChartDataLabel label, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// Skips null labels and, in cx, hidden ones, which the collection writer lists separately.
		// cx puts idx and pos on the start tag; the shared field writer then receives the hidden
		// flag so a hidden c label keeps only its structural fields.
		if (label == null || (isOfficeMath == true && label.isHidden() == true))
		{
			return;
		}
		zzY82 xws = s.zzKb();

		xws.zzYKI(zzEW(isOfficeMath ? "dataLabel" : "dLbl", isOfficeMath));
		if (isOfficeMath == true)
		{
			xws.zzYKI("idx", label.getIndex());

			Object position;
			if ((position = label.zzZ0x().zzXWH(2)) != null)
			{
				xws.writeAttribute("pos", zzXyl.zzWW3((Integer) position));
			}
		}

		zzWe9(zzXX5(isOfficeMath),
				label.zzZ0x(), s, isOfficeMath, label
						.isHidden());
		xws.zzVPi(zzEW(isOfficeMath ? "dataLabel" : "dLbl", isOfficeMath));
	}

	// DATA LABEL FIELDS

	private static void zzWe9(String prefix, zzYuD options, zzZV8 s,
			boolean isOfficeMath, boolean hidden) throws Exception
	{
		// Field order for a label or label collection. c starts with idx, delete, layout and, for
		// visible labels, tx; both forms then write numFmt, spPr and txPr. cx adds one visibility
		// element, while visible c labels write dLblPos and the six show flags. Separator follows,
		// then the c leader-line fields, then extensions; the order matters because each key goes
		// straight to the output.
		if (isOfficeMath == false)
		{
			zzWe9(prefix, options, 3, s, isOfficeMath);
			zzWe9(prefix, options, 1, s, isOfficeMath);
			zzWe9(prefix, options, 4, s, isOfficeMath);
			if (hidden == false)
			{
				zzWe9(prefix, options, 16, s, isOfficeMath);
			}
		}

		zzWe9(prefix, options, 5, s, isOfficeMath);
		zzWe9(prefix, options, 15, s, isOfficeMath);
		zzWe9(prefix, options, 17, s, isOfficeMath);

		if (isOfficeMath == true)
		{
			zzOk(prefix, options, s);
		}
		else if (hidden == false)
		{
			zzWe9(prefix, options, 2, s, isOfficeMath);
			zzWe9(prefix, options, 9, s, isOfficeMath);
			zzWe9(prefix, options, 12, s, isOfficeMath);
			zzWe9(prefix, options, 8, s, isOfficeMath);
			zzWe9(prefix, options, 11, s, isOfficeMath);
			zzWe9(prefix, options, 10, s, isOfficeMath);
			zzWe9(prefix, options, 7, s, isOfficeMath);
		}

		zzWe9(prefix, options, 6, s, isOfficeMath);

		if (isOfficeMath == false)
		{
			zzWe9(prefix, options, 13, s, isOfficeMath);
			zzWe9(prefix, options, 18, s, isOfficeMath);
		}

		zzWe9(prefix, options, 19, s, isOfficeMath);
	}

	/**
	 * Writes the c-form extension fields of a label in this fixed order: layout, key 21 through
	 * zzXuc, txPr, the field table, showDataLabelsRange, showLeaderLines, leaderLines and
	 * xForSave.
	 */
	static void zzWe9(String prefix, zzYuD options, zzZV8 s)
			throws Exception
	{
		zzWe9(prefix, options, 4, s, false);
		zzWe9(prefix, options, 21, s, false);
		zzWe9(prefix, options, 17, s, false);
		zzWe9(prefix, options, 22, s, false);
		zzWe9(prefix, options, 14, s, false);
		zzWe9(prefix, options, 13, s, false);
		zzWe9(prefix, options, 18, s, false);
		zzWe9(prefix, options, 20, s, false);
	}

	private static void zzOk(String prefix, zzYuD options, zzZV8 s)
	{
		// Combines keys 11, 8 and 12 into a single visibility element with seriesName,
		// categoryName and value attributes, written only if at least one of them is stored.
		Object seriesName = options.zzXWH(11);
		Object categoryName = options.zzXWH(8);
		Object value = options.zzXWH(12);

		if (seriesName != null || categoryName != null || value != null)
		{
			s.zzKb().zzZpB(
					com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
							"{0}:visibility", new Object[] { prefix }), "seriesName",
					seriesName, "categoryName", categoryName, "value", value);
		}
	}

	private static void zzWe9(String prefix, zzYuD options,
			int field, zzZV8 s, boolean isOfficeMath) throws Exception
	{
		zzY82 xws = s.zzKb();
		Object value;
		// A missing value or an unlisted key writes nothing. Most keys pass the stored object
		// unchanged as val, while keys 2 and the object-valued keys cast it to the type they must
		// hold.
		if ((value = options.zzXWH(field)) == null)
		{
			return;
		}

		switch (field)
		{
			case 1:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:delete", new Object[] { prefix }), "val", value);
				break;

			case 2:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:dLblPos", new Object[] { prefix }), new Object[] {
						"val", zzXyl.zzWW3(((Integer) value).intValue()) });
				break;

			case 3:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:idx", new Object[] { prefix }), "val", value);
				break;

			case 4:
				// Because null values return before the switch, the layout writer's empty-element
				// case for a null layout is never reached from here.
				zzWe9(prefix, (zzZ28) value, s, isOfficeMath);
				break;

			case 5:
				zzWe9((zzZy7) value, xws, isOfficeMath);
				break;

			case 6:
				xws.zzYmG(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
								"{0}:separator", new Object[] { prefix }), (String) value);
				break;

			case 7:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:showBubbleSize", new Object[] { prefix }), "val", value);
				break;

			case 8:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:showCatName", new Object[] { prefix }), "val", value);
				break;

			case 9:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:showLegendKey", new Object[] { prefix }), "val", value);
				break;

			case 10:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:showPercent", new Object[] { prefix }), "val", value);
				break;

			case 11:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:showSerName", new Object[] { prefix }), "val", value);
				break;

			case 12:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:showVal", new Object[] { prefix }), "val", value);
				break;

			case 13:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:showLeaderLines", new Object[] { prefix }), "val", value);
				break;

			case 14:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:showDataLabelsRange", new Object[] { prefix }), "val", value);
				break;

			case 15:
				zzWe9((zzZwQ) value, s, isOfficeMath, prefix);
				break;

			case 16:
				zzWe9((zzXJe) value, s, isOfficeMath);
				break;

			case 17:
				zzWe9((zzYmP) value, s, isOfficeMath);
				break;

			case 18:
				zzWe9(
						com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk("{0}:leaderLines",
								new Object[] { prefix }), (zzZwQ) value, s, false, isOfficeMath);
				break;

			case 19:
				zzXze.zzWe9(zzXX5(isOfficeMath),
						(com.belvovio.editor.internal.c.a.w.internal.zzXtC) value, s);
				break;

			case 20:
				xws.zzZpB(com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
						"{0}:xForSave", new Object[] { prefix }), "val", value);
				break;

			case 21:
				zzXuc.zzWe9(prefix, (zzWYq) value, s, false);
				break;

			case 22:
				zzWe9(prefix, (ArrayList) value, s.zzKb());
				break;

			default:
				break;
		}
	}

	/**
	 * Writes prefix:dlblFieldTable with one zzXwM call per field name in list order; null or empty
	 * lists write nothing.
	 */
	private static void zzWe9(String prefix, ArrayList<String> fieldTable, zzY82 xws)
	{
		if (fieldTable == null || fieldTable.size() == 0)
		{
			return;
		}

		String elementName = com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk(
				"{0}:dlblFieldTable", new Object[] { prefix });
		xws.zzYKI(elementName);

		for (String fieldName : fieldTable)
		{
			xws.zzXwM(fieldName);
		}

		xws.zzVPi(elementName);
	}

	// DATA POINT FIELDS

	private static void zzWe9(zzYvs options, int field, zzZV8 s,
			boolean isOfficeMath) throws Exception
	{
		Object value;
		// Data point options: keys 0 to 7 map to idx, explosion, invertIfNegative, bubble3D,
		// marker, spPr, pictureOptions and extensions; missing values and other keys are ignored.
		if ((value = options.zzXWH(field)) == null)
		{
			return;
		}

		zzY82 xws = s.zzKb();

		switch (field)
		{
			case 0:
				xws.zzZpB(zzEW("idx", isOfficeMath), "val", value);
				break;

			case 1:
				xws.zzZpB(zzEW("explosion", isOfficeMath), "val", value);
				break;

			case 2:
				xws.zzZpB(zzEW("invertIfNegative", isOfficeMath), "val", value);
				break;

			case 3:
				xws.zzZpB(zzEW("bubble3D", isOfficeMath), "val", value);
				break;

			case 4:
				zzWe9((ChartMarker) value, s, isOfficeMath);
				break;

			case 5:
				zzWe9((zzZwQ) value, s, isOfficeMath, null);
				break;

			case 6:
				zzWe9((zzXOt) value, xws, isOfficeMath);
				break;

			case 7:
				zzXze.zzWe9(zzXX5(isOfficeMath),
						(com.belvovio.editor.internal.c.a.w.internal.zzXtC) value, s);
				break;

			default:
				break;
		}
	}

	// MARKER FIELDS

	private static void zzWe9(zzAu options, int field, zzZV8 s,
			boolean isOfficeMath) throws Exception
	{
		Object value;
		// Marker options: 0 symbol mapped through zzXyl.zzVQy, 1 size, 2 spPr, 3 extensions.
		if ((value = options.zzXWH(field)) == null)
		{
			return;
		}

		zzY82 xws = s.zzKb();

		switch (field)
		{
			case 0:
				xws.zzZpB(zzEW("symbol", isOfficeMath), new Object[] {
						"val", zzXyl.zzVQy(((Integer) value).intValue()) });
				break;

			case 1:
				xws.zzZpB(zzEW("size", isOfficeMath),
						"val", value);
				break;

			case 2:
				zzWe9((zzZwQ) value, s, isOfficeMath, null);
				break;

			case 3:
				zzXze.zzWe9(zzXX5(isOfficeMath),
						(com.belvovio.editor.internal.c.a.w.internal.zzXtC) value, s);
				break;

			default:
				break;
		}
	}

	// TRENDLINE FIELDS

	private static void zzWe9(zzZyq options, int field, zzZV8 s,
			boolean isOfficeMath) throws Exception
	{
		Object value;
		// Trendline options: key 5 is written as plain text, key 10 is mapped through zzXyl.zzWkB,
		// and key 9 is the nested label writer.
		if ((value = options.zzXWH(field)) == null)
		{
			return;
		}

		zzY82 xws = s.zzKb();

		switch (field)
		{
			case 0:
				xws.zzZpB(zzEW("backward", isOfficeMath), "val", value);
				break;

			case 1:
				xws.zzZpB(zzEW("dispEq", isOfficeMath), "val", value);
				break;

			case 2:
				xws.zzZpB(zzEW("dispRSqr", isOfficeMath), "val", value);
				break;

			case 3:
				xws.zzZpB(zzEW("forward", isOfficeMath), "val", value);
				break;

			case 4:
				xws.zzZpB(zzEW("intercept", isOfficeMath), "val", value);
				break;

			case 5:
				xws.zzYmG(zzEW("name", isOfficeMath),
						(String) value);
				break;

			case 6:
				xws.zzZpB(zzEW("order", isOfficeMath), "val", value);
				break;

			case 7:
				xws.zzZpB(zzEW("period", isOfficeMath), "val", value);
				break;

			case 8:
				zzWe9((zzZwQ) value, s, isOfficeMath, null);
				break;

			case 9:
				zzWe9((zzYli) value, s, isOfficeMath);
				break;

			case 10:
				xws.zzZpB(zzEW("trendlineType", isOfficeMath),
						new Object[] { "val", zzXyl.zzWkB(((Integer) value).intValue()) });
				break;

			case 11:
				zzXze.zzWe9(zzXX5(isOfficeMath),
						(com.belvovio.editor.internal.c.a.w.internal.zzXtC) value, s);
				break;

			default:
				break;
		}
	}

	// TRENDLINE LABEL

	private static void zzWe9(zzYli label, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		// Null labels write nothing; otherwise layout, numFmt, spPr, tx, txPr and extensions, in
		// that order.
		if (label == null)
		{
			return;
		}
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("trendlineLbl", isOfficeMath));
		zzWe9(zzXX5(isOfficeMath), label.zzZPQ(), s,
				isOfficeMath);
		zzWe9(label.zzYC6(), xws, isOfficeMath);
		zzWe9(label.zzY55(), s, isOfficeMath, null);
		zzWe9(label.zzYka(), s, isOfficeMath);
		zzWe9(label.zzZjJ(), s, isOfficeMath);
		zzXze.zzWe9(zzXX5(isOfficeMath), label.getExtensions(), s);
		xws.zzVPi(zzEW("trendlineLbl", isOfficeMath));
	}

	/**
	 * Writes name only when value differs from defaultValue by zzwt.zzWnu; with default 30, a
	 * perspective of 30 is left out and 45 is written.
	 */
	private static void zzWe9(String name, double value, double defaultValue, zzY82 xws)
	{
		if (com.belvovio.editor.internal.c.a.w.internal.zzwt.zzWnu(value, defaultValue) == false)
		{
			xws.zzZpB(name, "val", Double.valueOf(value));
		}
	}

	/**
	 * Display unit label, unitsLabel in cx and dispUnitsLbl in c; layout only in c, then spPr,
	 * txPr and tx.
	 */
	private static void zzWe9(zzY5x label, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		if (label == null)
		{
			return;
		}
		zzY82 xws = s.zzKb();
		String name = isOfficeMath ? "unitsLabel" : "dispUnitsLbl";
		xws.zzYKI(zzEW(name, isOfficeMath));

		if (isOfficeMath == false)
		{
			zzWe9(zzXX5(isOfficeMath), label.zzZPQ(), s,
					isOfficeMath);
		}

		zzWe9(label.zzY55(), s, isOfficeMath, null);
		zzWe9(label.zzZjJ(), s, isOfficeMath);
		zzWe9(label.zzYka(), s, isOfficeMath);

		zzXze.zzWe9(zzXX5(isOfficeMath), label.getExtensions(), s);
		xws.zzVPi(zzEW(name, isOfficeMath));
	}

	/**
	 * Writes the data element with its id attribute; each series reference inside is written in cx
	 * form regardless of isOfficeMath, while the outer names and extensions follow the flag.
	 */
	static void zzWe9(zzX5q chartData, zzZV8 s, boolean isOfficeMath) throws Exception
	{
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("data", isOfficeMath));
		xws.zzYKI("id", chartData.getId());
		for (zz4Z seriesData : chartData.zzXDe())
		{
			zzWe9(seriesData.zz4o(), s, true);
		}
		zzXze.zzWe9(zzXX5(isOfficeMath), chartData.getExtensions(), s);
		xws.zzVPi(zzEW("data", isOfficeMath));
	}

	/**
	 * Writes fmtOvr with idx, spPr when present, and extensions.
	 */
	static void zzWe9(zzYC8 formatOverride, zzZV8 s, boolean isOfficeMath) throws Exception
	{
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("fmtOvr", isOfficeMath));
		xws.zzYKI("idx", formatOverride.getIndex());
		if (formatOverride.zzY55() != null)
		{
			zzWe9(formatOverride.zzY55(), s, isOfficeMath, null);
		}
		zzXze.zzWe9(zzXX5(isOfficeMath), formatOverride.getExtensions(), s);
		xws.zzVPi(zzEW("fmtOvr", isOfficeMath));
	}

	/**
	 * Writes one enumerated value: a type attribute plus extensions in cx, or a val attribute
	 * alone in c.
	 */
	static void zzWe9(String name, int type,
			com.belvovio.editor.internal.c.a.w.internal.zzXtC<zzXS2> extensions, zzZV8 s, boolean isOfficeMath)
			throws Exception
	{
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW(name, isOfficeMath));
		xws.writeAttribute(isOfficeMath ? "type" : "val", zzXyl.zzY62(type));
		if (isOfficeMath)
		{
			zzXze.zzWe9(zzXX5(isOfficeMath), extensions, s);
		}
		xws.zzVPi(zzEW(name, isOfficeMath));
	}

	/**
	 * cx-only valueColors holding optional min, mid and max colours; null or empty writes nothing.
	 */
	static void zzWe9(zzU5 valueColors, zzZV8 s)
	{
		if (valueColors == null || valueColors.isEmpty())
		{
			return;
		}
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("valueColors", true));
		zzWe9("minColor", valueColors.zzZnq(), s);
		zzWe9("midColor", valueColors.zzli(), s);
		zzWe9("maxColor", valueColors.zzWhp(), s);
		xws.zzVPi(zzEW("valueColors", true));
	}

	/**
	 * One cx colour element, skipped when the colour is null.
	 */
	private static void zzWe9(String name, zzX93 color, zzZV8 s)
	{
		if (color == null)
		{
			return;
		}
		s.zzKb().zzYKI(zzEW(name, true));
		zzXuc.zzWe9(color, s);
		s.zzKb().zzVPi(zzEW(name, true));
	}

	/**
	 * cx-only layout properties read by key: 0 and 1 the label layouts, 2 to 6 the five visibility
	 * attributes on one element, 7 an empty aggregation element, 8 binning, 10 statistics, 11
	 * subtotals, 12 extensions. An empty set writes nothing; otherwise visibility is always
	 * written.
	 */
	static void zzWe9(zzYoJ layoutProperties, zzZV8 s) throws Exception
	{
		if (layoutProperties.getCount() == 0)
		{
			return;
		}
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("layoutPr", true));

		Object parentLabelLayout;
		if ((parentLabelLayout = layoutProperties.zzXWH(0)) != null)
		{
			xws.zzZpB(zzEW("parentLabelLayout", true),
					new Object[] { "val", zzXyl.zzZEW(((Integer) parentLabelLayout).intValue()) });
		}
		Object regionLabelLayout;
		if ((regionLabelLayout = layoutProperties.zzXWH(1)) != null)
		{
			xws.zzZpB(zzEW("regionLabelLayout", true),
					new Object[] { "val", zzXyl.zzZBC(((Integer) regionLabelLayout).intValue()) });
		}
		xws.zzZpB(zzEW("visibility", true), "connectorLines", layoutProperties.zzXWH(2), "meanLine",
				layoutProperties.zzXWH(3), "meanMarker", layoutProperties.zzXWH(4), "nonoutliers",
				layoutProperties.zzXWH(5), "outliers", layoutProperties.zzXWH(6));
		if (layoutProperties.zzXWH(7) != null)
		{
			xws.writeEmptyElement(zzEW("aggregation", true));
		}
		// Key 8 is cast to binning without a type check; a null entry is handled by the binning
		// writer itself.
		zzWe9((zzW2b) layoutProperties.zzXWH(8), s);
		Object quartileMethod;
		if ((quartileMethod = layoutProperties.zzXWH(10)) != null)
		{
			xws.zzZpB(zzEW("statistics", true),
					new Object[] { "quartileMethod", zzXyl.zzY4u(((Integer) quartileMethod).intValue()) });
		}
		zzWe9((ArrayList) layoutProperties.zzXWH(11), xws);
		zzXze.zzWe9(zzXX5(true),
				(com.belvovio.editor.internal.c.a.w.internal.zzXtC) layoutProperties.zzXWH(12), s);
		xws.zzVPi(zzEW("layoutPr", true));
	}

	/**
	 * Writes binning with intervalClosed, underflow and overflow attributes, then binSize, or
	 * binCount only when no size is stored; null or empty binning writes nothing.
	 */
	private static void zzWe9(zzW2b binning, zzZV8 s)
	{
		if (binning == null || binning.getCount() == 0)
		{
			return;
		}
		zzY82 xws = s.zzKb();
		xws.zzYKI(zzEW("binning", true));
		Object intervalClosed;
		if ((intervalClosed = binning.zzXWH(2)) != null)
		{
			xws.writeAttribute("intervalClosed", zzXyl.zzWLY((Integer) intervalClosed));
		}
		zzWe9("underflow", (zzW9G) binning.zzXWH(3), xws);
		zzWe9("overflow", (zzW9G) binning.zzXWH(4), xws);
		Object binSize;
		if ((binSize = binning.zzXWH(0)) != null)
		{
			xws.zzZpB(zzEW("binSize", true), "val", binSize);
		}
		else
		{
			Object binCount;
			if ((binCount = binning.zzXWH(1)) != null)
			{
				xws.zzZpB(zzEW("binCount", true), "val", binCount);
			}
		}
		xws.zzVPi(zzEW("binning", true));
	}

	/**
	 * Writes a bound as an attribute: nothing for null or when zzYew is true, auto for automatic,
	 * otherwise the number.
	 */
	static void zzWe9(String name, zzW9G bound, zzY82 xws)
	{
		if (bound == null || bound.zzYew())
		{
			return;
		}
		if (bound.isAuto())
		{
			xws.writeAttribute(name, "auto");
			return;
		}
		xws.zzWZE(name, bound.getValue());
	}

	/**
	 * Same as the overload above but with no null or zzYew check, so bound must be non-null.
	 */
	static void zzWe9(String name, AxisBound bound, zzY82 xws)
	{
		if (bound.isAuto())
		{
			xws.writeAttribute(name, "auto");
			return;
		}
		xws.zzWZE(name, bound.getValue());
	}

	/**
	 * Writes subtotals with one idx per entry; null or empty writes nothing, and entries are
	 * unboxed, so a null entry throws.
	 */
	private static void zzWe9(ArrayList<Integer> subtotals, zzY82 xws)
	{
		if (subtotals == null || subtotals.size() == 0)
		{
			return;
		}
		xws.zzYKI(zzEW("subtotals", true));
		for (Integer index : subtotals)
		{
			int value = index;
			xws.zzZpB(zzEW("idx", true), "val", Integer.valueOf(value));
		}
		xws.zzVPi(zzEW("subtotals", true));
	}

	/**
	 * Builds a prefixed name: zzEW("legend", true) gives cx:legend and with false c:legend.
	 */
	static String zzEW(String name, boolean useNewPrefix)
	{
		return zzhb(zzXX5(useNewPrefix), name);
	}

	/**
	 * Joins prefix and name with a colon.
	 */
	private static String zzhb(String prefix, String name)
	{
		return com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk("{0}:{1}",
				new Object[] { prefix, name });
	}

	/**
	 * The single switch between the two chart prefixes: true gives cx, false gives c.
	 */
	static String zzXX5(boolean useNewPrefix)
	{
		if (useNewPrefix == true)
		{
			return "cx";
		}
		else
		{
			return "c";
		}
	}

	// DRAWINGML SHAPES

	static void zzWe9(ShapeBase shape, zzYwq writer) throws Exception
	{
		// Writes w14:contentPart with bwMode, the relationship id of a newly created ink part, the
		// r and w14 namespace declarations, then the nested content, its w14:xfrm and extensions.
		// The shape's zzZcx() must be a zzZaA, and compliance 2 selects the strict namespace set.
		zzZaA contentPart = (zzZaA) shape.zzZcx();
		zzWIf xml = writer.zzWhc();
		boolean isStrict = writer.getCompliance() == 2;
		xml.zzYKI("w14:contentPart");
		xml.writeAttribute("bwMode", zzW8B.zzW3R(contentPart.zzVVG()));
		// The ink part is created while this attribute is written, so its relationship id exists
		// before any child element.
		xml.writeAttribute("r:id", zzWe9(contentPart, writer));
		xml.writeAttribute("xmlns:r", zzWfG.zzWUZ(0, isStrict));
		xml.writeAttribute("xmlns:w14", zzWfG.zzWUZ(20, isStrict));
		zzXuc.zzWe9("w14", contentPart, writer);
		zzXuc.zzWe9("w14:xfrm", contentPart.zzTT(), writer);
		zzXze.zzWe9("w14", contentPart.getExtensions(), writer);
		xml.zzVPi("w14:contentPart");
	}

	/**
	 * Creates the ink part named ink/ink{n}.xml, with n from writer.zzTS for the relationship type
	 * (n = 3 gives ink/ink3.xml) and the source's content type. The relationship id comes back
	 * through the Ref; the part then receives zzVQ9 with the source's zzYwu() value and
	 * zzYwq.zzWe9 fills it from the source.
	 */
	private static String zzWe9(zzZaA contentPart, zzYwq writer) throws Exception
	{
		String contentType = contentPart.zzXr5().getContentType();
		String relationshipType = zzZfa.zzZbP(21, writer.getCompliance() == 2);
		String partName = com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk("ink/ink{0}.xml",
				Integer.valueOf(writer.zzTS(relationshipType)));
		Ref relationshipIdRef = new Ref<>(null);
		com.belvovio.editor.internal.c.a.w.internal.zzZu0 part = writer.zzG1()
				.zzWe9(writer.zzWhc().zzX9r(), partName, contentType, relationshipType, relationshipIdRef);
		String relationshipId = (String) relationshipIdRef.get();
		part.zzVQ9(contentPart.zzXr5().zzYwu());
		zzYwq.zzWe9(contentPart.zzXr5(), contentPart.zzWN5(), part, writer);
		return relationshipId;
	}

	/**
	 * Start half of a drawing shape: top-level shapes get the w:drawing wrapper and inline or
	 * anchor header first, then zzWp7.zzOk writes the shape. Must be paired with zzW4d, which
	 * closes in reverse order.
	 */
	static void zzOk(ShapeBase shape, zzYwq writer) throws Exception
	{
		if (shape.isTopLevel())
		{
			zzZR0(shape, writer);
		}
		zzWp7.zzOk(shape, writer);
	}

	/**
	 * End half: zzWp7.zzW4d closes the shape first, then a top-level shape gets its size-relative
	 * elements and its two open wrappers closed.
	 */
	static void zzW4d(ShapeBase shape, zzYwq writer) throws Exception
	{
		zzWp7.zzW4d(shape, writer);
		if (shape.isTopLevel())
		{
			zzWe9(writer, shape);
		}
	}

	/**
	 * Opens w:drawing and wp:inline or wp:anchor and writes what precedes the graphic. zzBH is
	 * filled from zzYoE(), with zzYZa replaced by the shape's own zzXWy() when present. Anchors
	 * add simplePos, relativeHeight, four layout flags and both positions; both forms then write
	 * extent, effectExtent, wrap, docPr and cNvGraphicFramePr. The header stays open for the end
	 * half.
	 */
	private static void zzZR0(ShapeBase shape, zzYwq writer) throws Exception
	{
		zzY82 xws = writer.zzWhc();
		xws.zzYKI("w:drawing");
		zzBH props = new zzBH();
		props.zzXzy(shape.zzYoE());
		if (shape.zzZcx().zzXWy() != null)
		{
			props.zzYZa = shape.zzZcx().zzXWy();
		}
		xws.zzYKI(shape.zzYoE().isInline() ? "wp:inline" : "wp:anchor");
		xws.zz9y("distT", props.zzWPx);
		xws.zz9y("distB", props.zzW0m);
		xws.zz9y("distL", props.zzWn9);
		xws.zz9y("distR", props.zzXWL);
		if (shape.zzYoE().isInline() == false)
		{
			xws.zzWeV("simplePos", false);
			xws.zzYKI("relativeHeight", writer.zzXRw().zzZzK(shape));
			// Each of these four passes a default: false for behindDoc and locked, true for
			// layoutInCell and allowOverlap.
			xws.zzOk("behindDoc", props.zzZdY, Boolean.FALSE);
			xws.zzOk("locked", props.zzSd, Boolean.FALSE);
			xws.zzOk("layoutInCell", props.zzZzU, Boolean.TRUE);
			xws.zzOk("allowOverlap", props.zzYSg, Boolean.TRUE);
			zzXuc.zzWe9("wp:simplePos", 0, 0, xws);
			zzWe9(props, writer);
			zzOk(props, writer);
		}
		zzXuu(props, writer);
		zzWEE(props, writer);
		// Wrap is written for inline shapes as well; with no stored type it defaults to 3, which
		// writes wp:wrapNone.
		zzW4d(props, writer);
		zzW48(props, writer);
		zzYdW(props, writer);
	}

	/**
	 * Writes wp14:sizeRelH and sizeRelV after the shape body, then zzYPt ends the inline or anchor
	 * element and w:drawing is ended by name.
	 */
	private static void zzWe9(zzYwq writer, ShapeBase shape)
	{
		zzWe9(shape.zzYoE(), writer);
		zzOk(shape.zzYoE(), writer);
		writer.zzWhc().zzYPt();
		writer.zzWhc().zzVPi("w:drawing");
	}

	private static void zzWe9(zzWqj attributes, zzYwq writer)
	{
		// sizeRelH is written only when both attribute keys 1988 and 1984 are set; either one
		// alone writes nothing.
		if (attributes.zzWiD(1988) && attributes.zzWiD(1984))
		{
			zzY82 xws = writer.zzWhc();
			xws.zzYKI("wp14:sizeRelH");
			xws.writeAttribute("relativeFrom", zzW8B.zzZLA(attributes.get(1988)));
			zzWe9("wp14:pctWidth", ((Integer) attributes.get(1984)).intValue(), xws, writer.getCompliance() == 2);
			xws.zzYPt();
		}
	}

	/**
	 * Writes a percentage element whose text comes from three zzZ9W conversions, the last one
	 * taking isStrict.
	 */
	private static void zzWe9(String name, int percent, zzY82 xws, boolean isStrict)
	{
		xws.zzYmG(name, zzZ9W.zzWEE(zzZ9W.zzWVi(zzZ9W.zzYlr(percent)), isStrict));
	}

	private static void zzOk(zzWqj attributes, zzYwq writer)
	{
		// Vertical counterpart, needing both keys 1989 and 1985.
		if (attributes.zzWiD(1989) && attributes.zzWiD(1985))
		{
			zzY82 xws = writer.zzWhc();
			xws.zzYKI("wp14:sizeRelV");
			xws.writeAttribute("relativeFrom", zzW8B.zzX6K(attributes.get(1989)));
			zzWe9("wp14:pctHeight", ((Integer) attributes.get(1985)).intValue(), xws, writer.getCompliance() == 2);
			xws.zzYPt();
		}
	}

	/**
	 * With a stored percentage offset (zzZoq) the horizontal position goes out as an
	 * AlternateContent pair; otherwise only the absolute form is written.
	 */
	private static void zzWe9(zzBH props, zzYwq writer)
	{
		zzWIf xml = writer.zzWhc();
		boolean isStrict = writer.getCompliance() == 2;
		if (props.zzZoq != null)
		{
			zzWe9(props, xml, true, isStrict);
			return;
		}
		zzW4d(props, xml, true, isStrict);
	}

	/**
	 * Vertical counterpart, keyed on zzWg6.
	 */
	private static void zzOk(zzBH props, zzYwq writer)
	{
		zzWIf xml = writer.zzWhc();
		boolean isStrict = writer.getCompliance() == 2;
		if (props.zzWg6 != null)
		{
			zzWe9(props, xml, false, isStrict);
			return;
		}
		zzOk(props, xml, true, isStrict);
	}

	// Writes a relative (wp14) position with an absolute fallback.
	private static void zzWe9(zzBH props, zzY82 xws, boolean horizontal, boolean isStrict)
	{
		// The Choice requires c14 and writes the percentage form; the Fallback repeats the element
		// with absolute true. A stored alignment is written in both branches, since alignment is
		// checked before the absolute flag.
		xws.zzYKI("mc:AlternateContent");
		xws.writeAttribute("xmlns:mc", zzWfG.zzWUZ(14, isStrict));
		xws.zzYKI("mc:Choice");
		xws.writeAttribute("Requires", "c14");
		xws.writeAttribute("xmlns:c14", zzWfG.zzWUZ(25, isStrict));
		if (horizontal)
		{
			zzW4d(props, xws, false, isStrict);
		}
		else
		{
			zzOk(props, xws, false, isStrict);
		}
		xws.zzVPi("mc:Choice");
		xws.zzYKI("mc:Fallback");
		if (horizontal)
		{
			zzW4d(props, xws, true, isStrict);
		}
		else
		{
			zzOk(props, xws, true, isStrict);
		}
		xws.zzVPi("mc:Fallback");
		xws.zzVPi("mc:AlternateContent");
	}

	/**
	 * Writes wp:positionV with relativeFrom and then one of: wp:align when zzZcE holds a value
	 * other than 0 or -1; the absolute offset, zzZQ5 converted by zzVN.zzXAK or 0 when unset; or
	 * the percentage from zzWg6.
	 */
	private static void zzOk(zzBH props, zzY82 xws, boolean absolute, boolean isStrict)
	{
		xws.zzYKI("wp:positionV");
		xws.writeAttribute("relativeFrom", zzW8B.zzhb(props.zzWHp));
		if (props.zzZcE != null && ((Integer) props.zzZcE).intValue() != 0 && ((Integer) props.zzZcE).intValue() != -1)
		{
			xws.zzYmG("wp:align", zzW8B.zzYUp(props.zzZcE));
		}
		else if (absolute)
		{
			xws.zzYmG("wp:posOffset",
					com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWJ7(props.zzZQ5 != null
							? com.belvovio.editor.internal.c.a.w.internal.zzVN.zzXAK(((Double) props.zzZQ5).doubleValue())
							: 0));
		}
		else
		{
			// zzWg6 is unboxed here; this branch is reached only through the AlternateContent
			// path, which requires it to be non-null.
			zzWe9("wp14:pctPosVOffset", ((Integer) props.zzWg6).intValue(), xws, isStrict);
		}
		xws.zzVPi("wp:positionV");
	}

	/**
	 * Horizontal counterpart: align when zzYL9 is set and non-zero (-1 is not excluded here), else
	 * zzOt as an absolute offset or zzZoq as a percentage.
	 */
	private static void zzW4d(zzBH props, zzY82 xws, boolean absolute, boolean isStrict)
	{
		xws.zzYKI("wp:positionH");
		xws.writeAttribute("relativeFrom", zzW8B.zziX(props.zzZCz));
		if (props.zzYL9 != null && ((Integer) props.zzYL9).intValue() != 0)
		{
			xws.zzYmG("wp:align", zzW8B.zzYye(props.zzYL9));
		}
		else if (absolute)
		{
			xws.zzYmG("wp:posOffset",
					com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWJ7(props.zzOt != null
							? com.belvovio.editor.internal.c.a.w.internal.zzVN.zzXAK(((Double) props.zzOt).doubleValue())
							: 0));
		}
		else
		{
			zzWe9("wp14:pctPosHOffset", ((Integer) props.zzZoq).intValue(), xws, isStrict);
		}
		xws.zzVPi("wp:positionH");
	}

	/**
	 * Writes the wrap element for the stored type, defaulting to 3: 0 writes nothing, 1
	 * topAndBottom, 2 square with wrapText, 3 an empty wrapNone, 4 tight and 5 through with
	 * wrapText and a polygon. Other values write nothing.
	 */
	private static void zzW4d(zzBH props, zzYwq writer)
	{
		zzY82 xws = writer.zzWhc();
		int wrapType = (Integer) (props.zzY7P != null ? props.zzY7P : Integer.valueOf(3));
		switch (wrapType)
		{
			case 0:
				return;

			case 1:
				xws.zzYKI("wp:wrapTopAndBottom");
				xws.zzYPt();
				break;

			case 2:
				xws.zzYKI("wp:wrapSquare");
				zzZR0(props, writer);
				xws.zzYPt();
				return;

			case 3:
				xws.writeEmptyElement("wp:wrapNone");
				return;

			case 4:
				xws.zzYKI("wp:wrapTight");
				zzZR0(props, writer);
				zzZpB(props, writer);
				xws.zzYPt();
				return;

			case 5:
				xws.zzYKI("wp:wrapThrough");
				zzZR0(props, writer);
				zzZpB(props, writer);
				xws.zzYPt();
				return;

			default:
				break;
		}
	}

	/**
	 * wrapText comes from zzZUZ, or 0 when unset.
	 */
	private static void zzZR0(zzBH props, zzYwq writer)
	{
		writer.zzWhc().writeAttribute("wrapText",
				zzW8B.zzXkl(props.zzZUZ != null ? ((Integer) props.zzZUZ).intValue() : 0));
	}

	/**
	 * Writes wp:wrapPolygon with its edited flag. Stored points become a start, one lineTo per
	 * further point and a final lineTo back to the first: three points give start p0, lineTo p1,
	 * lineTo p2, lineTo p0. A stored array must hold at least one point.
	 */
	private static void zzZpB(zzBH props, zzYwq writer)
	{
		zzY82 xws = writer.zzWhc();
		xws.zzYKI("wp:wrapPolygon");
		xws.zz9y("edited", props.zzXkb);
		if (props.zzWR8 != null)
		{
			zzXOY[] points = (zzXOY[]) props.zzWR8;
			zzWe9(points[0], xws);
			for (int i = 1; i < points.length; i++)
			{
				zzOk(points[i], xws);
			}
			zzOk(points[0], xws);
		}
		else
		{
			// Default wrap polygon when none is stored.
			zzXuc.zzWe9("wp:start", -389, 0, xws);
			// The fallback is a fixed rectangle spanning (-389, 0) to (21795, 21340), closed by
			// returning to its start point.
			zzXuc.zzWe9("wp:lineTo", -389, 21340, xws);
			zzXuc.zzWe9("wp:lineTo", 21795, 21340, xws);
			zzXuc.zzWe9("wp:lineTo", 21795, 0, xws);
			zzXuc.zzWe9("wp:lineTo", -389, 0, xws);
		}
		xws.zzYPt();
	}

	/**
	 * Coordinates come from zzZOS and zzYh4, in that order.
	 */
	private static void zzWe9(zzXOY point, zzY82 xws)
	{
		zzXuc.zzWe9("wp:start", point.zzZOS().getValue(), point.zzYh4().getValue(), xws);
	}

	private static void zzOk(zzXOY point, zzY82 xws)
	{
		zzXuc.zzWe9("wp:lineTo", point.zzZOS().getValue(), point.zzYh4().getValue(), xws);
	}

	/**
	 * Writes wp:docPr: id defaulting to 0, name as an empty string when unset, descr and title,
	 * hidden only when stored, the click hyperlink data and, when zzYZa is set, extensions under
	 * the a prefix.
	 */
	private static void zzW48(zzBH props, zzYwq writer) throws Exception
	{
		zzY82 xws = writer.zzWhc();
		boolean isStrict = writer.getCompliance() == 2;
		xws.zzYKI("wp:docPr");
		xws.zzOk("id", props.zzZuT, Integer.valueOf(0));
		xws.zzXuz("name", props.zzWCB != null ? (String) props.zzWCB : "");
		xws.zz9y("descr", props.zzXKF);
		xws.zz9y("title", props.zzWh0);
		if (props.zzWLF != null)
		{
			xws.zzZAJ("hidden", (Boolean) props.zzWLF);
		}
		zzXuc.zzWe9("a:hlinkClick", (String) props.zzZFN, (String) props.zzWop, (String) props.zzYow, null, writer);
		if (props.zzYZa != null)
		{
			zzXze.zzWe9("a", zzWfG.zzWUZ(6, isStrict), props.zzYZa, writer);
		}
		xws.zzYPt();
	}

	/**
	 * wp:extent from zzVYU and zzXru, each converted by zzVN.zzXAK; both must be non-null Doubles.
	 */
	private static void zzXuu(zzBH props, zzYwq writer)
	{
		zzWIf xml = writer.zzWhc();
		zzXuc.zzOk("wp:extent",
				com.belvovio.editor.internal.c.a.w.internal.zzVN.zzXAK(((Double) props.zzVYU).doubleValue()),
				com.belvovio.editor.internal.c.a.w.internal.zzVN.zzXAK(((Double) props.zzXru).doubleValue()), xml);
	}

	private static void zzWEE(zzBH props, zzYwq writer)
	{
		// effectExtent is skipped only when all four sides are unset; otherwise each side is
		// written with default 0.
		if (props.zzj6 == null && props.zzW27 == null && props.zzWyG == null && props.zzWS7 == null)
		{
			return;
		}
		zzY82 xws = writer.zzWhc();
		xws.zzYKI("wp:effectExtent");
		xws.zzOk("l", props.zzj6, Integer.valueOf(0));
		xws.zzOk("t", props.zzW27, Integer.valueOf(0));
		xws.zzOk("r", props.zzWyG, Integer.valueOf(0));
		xws.zzOk("b", props.zzWS7, Integer.valueOf(0));
		xws.zzYPt();
	}

	/**
	 * cNvGraphicFramePr is always written, but its a:graphicFrameLocks child only when at least
	 * one of the six lock values is set.
	 */
	private static void zzYdW(zzBH props, zzYwq writer)
	{
		zzY82 xws = writer.zzWhc();
		xws.zzYKI("wp:cNvGraphicFramePr");
		zzXzy(props, writer);
		xws.zzYPt();
	}

	private static void zzXzy(zzBH props, zzYwq writer)
	{
		if (props.zzWtX == null && props.zzZBp == null && props.zzZjc == null && props.zzYmO == null
				&& props.zzXaT == null && props.zzW2r == null)
		{
			return;
		}
		zzY82 xws = writer.zzWhc();
		xws.zzYKI("a:graphicFrameLocks");
		// The locks element declares its own a namespace from zzqU().
		xws.writeAttribute("xmlns:a", writer.zzqU().zzY1C());
		xws.zz9y("noChangeAspect", props.zzWtX);
		xws.zz9y("noGrp", props.zzZBp);
		xws.zz9y("noMove", props.zzZjc);
		xws.zz9y("noSelect", props.zzYmO);
		xws.zz9y("noDrilldown", props.zzXaT);
		xws.zz9y("noResize", props.zzW2r);
		xws.zzYPt();
	}

	// KEYMAP CUSTOMIZATIONS

	static void zzWe9(zzXtC writer) throws Exception
	{
		// Creates customizations.xml only when zzXFd() is true, writes the wne:tcg root with r and
		// wne namespaces, then keymaps, toolbars and the command list in that order.
		if (writer.getDocument().zzXFd() == false)
		{
			return;
		}
		zzWIf xml = writer.zz9y("customizations.xml", "application/vnd.ms-word.keyMapCustomizations+xml",
				writer.zzZ3().zzYCV());
		xml.zzY08("wne:tcg");
		xml.zzXuz("xmlns:r", writer.zzqU().zzXl5());
		xml.zzXuz("xmlns:wne", writer.zzqU().zzVg());
		zzWe9(writer, xml);
		zzOk(writer, xml);
		zzWe9(writer, (zzY82) xml);
		xml.zzYoq();
	}

	/**
	 * Writes wne:keymaps when zzXvb() is true. Entries of type 0 are skipped, type 1 adds mask 1,
	 * and the four key codes appear only when non-zero. Types 2 to 6 add one child element each,
	 * and any other type throws IllegalStateException.
	 */
	private static void zzWe9(zzXtC writer, zzWIf xml)
	{
		Document document = writer.getDocument();
		if (document.zzXvb() == false)
		{
			return;
		}
		xml.zzYKI("wne:keymaps");
		for (zzZDb keyMap : document.zzVPU())
		{
			if (keyMap.zzYpS == 0)
			{
				continue;
			}
			xml.zzYKI("wne:keymap");
			if (keyMap.zzYpS == 1)
			{
				xml.zzYKI("wne:mask", 1);
			}
			zzWe9(xml, "wne:chmPrimary", keyMap.zzZsO);
			zzWe9(xml, "wne:chmSecondary", keyMap.zzWzH);
			zzWe9(xml, "wne:kcmPrimary", keyMap.zzZ2j);
			zzWe9(xml, "wne:kcmSecondary", keyMap.zzW5P);
			switch (keyMap.zzYpS)
			{
				case 0:
				case 1:
					break;

				case 2:
					xml.zzYKI("wne:acd");
					// Names follow the acd{index} pattern so they line up with the manifest and
					// command entries; zzBe 4 gives acd4.
					xml.writeAttribute("wne:acdName", zzXez(keyMap.zzBe));
					xml.zzYPt();
					break;

				case 3:
					xml.zzYKI("wne:fci");
					xml.writeAttribute("wne:fciIndex",
							com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWMc(keyMap.zzZVx));
					xml.writeAttribute("wne:swArg",
							com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWMc(keyMap.zzW2A));
					xml.zzYPt();
					break;

				case 4:
					xml.zzYKI("wne:macro");
					xml.writeAttribute("wne:macroName", keyMap.zzZUh);
					xml.zzYPt();
					break;

				case 5:
					xml.zzYKI("wne:wch");
					xml.writeAttribute("wne:val",
							com.belvovio.editor.internal.c.a.w.internal.zzoV.zzoS(keyMap.zzWIC));
					xml.zzYPt();
					break;

				case 6:
					xml.zzYKI("wne:wll");
					xml.writeAttribute("wne:macroName", keyMap.zzZUh);
					xml.zzYPt();
					break;

				default:
					throw new IllegalStateException("Unknown keymap type.");
			}
			xml.zzYPt();
		}
		xml.zzYPt();
	}

	/**
	 * A zero code is left out of the output.
	 */
	private static void zzWe9(zzY82 xws, String name, int value)
	{
		if (value != 0)
		{
			xws.writeAttribute(name, com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWMc(value));
		}
	}

	/**
	 * Formats a command name, so 0 gives acd0.
	 */
	private static String zzXez(int index)
	{
		return com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzOk("acd{0}", Integer.valueOf(index));
	}

	/**
	 * Writes wne:toolbars when either the command list or the attached toolbar data exists. The
	 * manifest lists acd0 to acdN-1, one per command whatever its zzXgN; the toolbar bytes go into
	 * a new attachedToolbars.bin part whose relationship id is written as toolbarData.
	 */
	private static void zzOk(zzXtC writer, zzWIf xml) throws Exception
	{
		Document document = writer.getDocument();
		if (document.zzpg() == false && document.zzZ9w() == false)
		{
			return;
		}
		xml.zzYKI("wne:toolbars");
		if (document.zzpg())
		{
			xml.zzYKI("wne:acdManifest");
			for (int i = 0; i < document.zzZzV().size(); i++)
			{
				xml.zzYKI("wne:acdEntry");
				xml.writeAttribute("wne:acdName", zzXez(i));
				xml.zzYPt();
			}
			xml.zzYPt();
		}
		if (document.zzZ9w())
		{
			Ref relationshipIdRef = new Ref<>(null);
			com.belvovio.editor.internal.c.a.w.internal.zzZu0 part = writer.zzG1()
					.zzWe9(xml.zzX9r(), "attachedToolbars.bin", "application/vnd.ms-word.attachedToolbars",
							writer.zzZ3().zzYF7(), relationshipIdRef);
			String relationshipId = (String) relationshipIdRef.get();
			// Writes the whole zzZw5() array; it is fetched once for the data and again for its
			// length.
			part.zzYwu().write(document.zzZw5(), 0, document.zzZw5().length);
			xml.zzWWK("wne:toolbarData", relationshipId);
		}
		xml.zzYPt();
	}

	/**
	 * Writes wne:acds for commands whose zzXgN is non-zero. The name uses the list position i, not
	 * a running count, so skipped commands leave gaps while names still match the manifest.
	 */
	private static void zzWe9(zzXtC writer, zzY82 xws)
	{
		Document document = writer.getDocument();
		if (document.zzpg() == false)
		{
			return;
		}
		xws.zzYKI("wne:acds");
		for (int i = 0; i < document.zzZzV().size(); i++)
		{
			zzX3v command = (zzX3v) document.zzZzV().get(i);
			if (command.zzXgN != 0)
			{
				xws.zzYKI("wne:acd");
				xws.zzXuu("wne:argValue", command.zzYOM);
				xws.writeAttribute("wne:acdName", zzXez(i));
				xws.writeAttribute("wne:fciIndexBasedOn",
						com.belvovio.editor.internal.c.a.w.internal.zzoV.zzWMc(command.zzXgN));
				xws.zzYPt();
			}
		}
		xws.zzYPt();
	}

	// EXTENDED PROPERTIES

	static void zzWe9(zzXp2 writer) throws Exception
	{
		// Writes /docProps/app.xml from the built-in properties in a fixed element order; several
		// fields are constants (Application, ScaleCrop, LinksUpToDate, SharedDoc,
		// HyperlinksChanged).
		zzWIf xml = writer.zzWO6("/docProps/app.xml",
				"application/vnd.openxmlformats-officedocument.extended-properties+xml", writer.zzZ3().zz8S());
		xml.zzZ5E();
		Document document = writer.zzXRw().zzZcb;
		BuiltInDocumentProperties properties = document.getBuiltInDocumentProperties();
		xml.zzZKK("Template", properties.getTemplate());
		xml.zzWZE("TotalTime", properties.getTotalEditingTime());
		xml.zzWZE("Pages", properties.getPages());
		xml.zzWZE("Words", properties.getWords());
		xml.zzWZE("Characters", properties.getCharacters());
		xml.zzYmG("Application", "Microsoft Office Word");
		xml.zzWZE("DocSecurity", properties.getSecurity());
		xml.zzWZE("Lines", properties.getLines());
		xml.zzWZE("Paragraphs", properties.getParagraphs());
		xml.zzYmG("ScaleCrop", "false");
		zzWe9(xml, properties.getHeadingPairs());
		zzWe9(xml, properties.getTitlesOfParts());
		xml.zzZKK("Manager", properties.getManager());
		xml.zzYmG("Company", properties.getCompany());
		xml.zzYmG("LinksUpToDate", "false");
		xml.zzWZE("CharactersWithSpaces", properties.getCharactersWithSpaces());
		xml.zzYmG("SharedDoc", "false");
		xml.zzZKK("HyperlinkBase", properties.getHyperlinkBase());
		xml.zzYmG("HyperlinksChanged", "false");
		// AppVersion uses the high 16 bits of the stored version: 12 or less gives 12.0000, as for
		// 0x000C0000, while 0x000E0000 (14) is formatted by zzWG2.zzXYU.
		xml.zzYmG("AppVersion",
				properties.getVersion() >> 16 <= 12 ? "12.0000" : zzWG2.zzXYU(properties.getVersion()));
		xml.zzYoq();
	}

	/**
	 * Writes HeadingPairs as a variant vector sized to the array; strings become lpstr and
	 * Integers i4, anything else throws IllegalStateException. An empty array writes nothing,
	 * while null is not accepted.
	 */
	private static void zzWe9(zzWIf xml, Object[] headingPairs)
	{
		if (headingPairs.length == 0)
		{
			return;
		}
		xml.zzYKI("HeadingPairs");
		xml.zzYKI("vt:vector");
		xml.zzYKI("size", headingPairs.length);
		xml.writeAttribute("baseType", "variant");
		for (int i = 0; i < headingPairs.length; i++)
		{
			Object item = headingPairs[i];
			xml.zzYKI("vt:variant");
			if (item instanceof String)
			{
				xml.zzYmG("vt:lpstr", (String) item);
			}
			else
			{
				if ((item instanceof Integer) == false)
				{
					throw new IllegalStateException("Unexpected value type in heading pairs.");
				}
				xml.zzWZE("vt:i4", ((Integer) item).intValue());
			}
			xml.zzYPt();
		}
		xml.zzYPt();
		xml.zzYPt();
	}

	/**
	 * Writes TitlesOfParts as an lpstr vector in array order; an empty array writes nothing.
	 */
	private static void zzWe9(zzWIf xml, String[] titles)
	{
		if (titles.length == 0)
		{
			return;
		}
		xml.zzYKI("TitlesOfParts");
		xml.zzYKI("vt:vector");
		xml.zzYKI("size", titles.length);
		xml.writeAttribute("baseType", "lpstr");
		for (int i = 0; i < titles.length; i++)
		{
			xml.zzYmG("vt:lpstr", titles[i]);
		}
		xml.zzYPt();
		xml.zzYPt();
	}

	// NUMBERING

	static void zzWe9(zzYwq writer) throws Exception
	{
		// Creates numbering.xml only when there is at least one list or list definition. Output
		// order is picture bullets, abstract definitions, list instances, then numIdMacAtCleanup;
		// writer.zzWe9(xml) runs before the root and writer.zzFC() after the part is finished.
		DocumentBase document = writer.getDocument();
		if (document.getLists().zzWAi() == 0 && document.getLists().getCount() == 0)
		{
			return;
		}
		zzWIf xml = writer.zz9y("numbering.xml",
				"application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml",
				writer.zzZ3().zzXjX());
		writer.zzWe9(xml);
		xml.zzYi8("w:numbering");
		zzOk(document, writer);
		zzW4d(document, writer);
		zzZR0(document, writer);
		zzWe9(document, writer);
		xml.zzYoq();
		writer.zzFC();
	}

	/**
	 * numIdMacAtCleanup is written only when a value is stored.
	 */
	private static void zzWe9(DocumentBase document, zzYwq writer)
	{
		Object numIdMacAtCleanup;
		if ((numIdMacAtCleanup = document.getLists().zzWgA()) != null)
		{
			writer.zzWhc().zzWnu("w:numIdMacAtCleanup", (Integer) numIdMacAtCleanup);
		}
	}

	/**
	 * Writes one numPicBullet per picture bullet, its id being the position. A shape with zzZBG
	 * set is bracketed by writer.zzXhp and writer.zzZYx. Markup language 1 goes out inside w:pict;
	 * other shapes use the drawing start and end pair.
	 */
	private static void zzOk(DocumentBase document, zzYwq writer) throws Exception
	{
		zzWIf xml = writer.zzWhc();
		for (int i = 0; i < document.getLists().zzYIs(); i++)
		{
			Shape shape = document.getLists().zzBU(i);
			xml.zzYKI("w:numPicBullet");
			xml.zzYKI("w:numPicBulletId", i);
			if (shape.zzZBG() != null)
			{
				writer.zzXhp(shape);
			}
			if (shape.getMarkupLanguage() == 1)
			{
				xml.zzYKI("w:pict");
				zzXuc.zzWe9(shape, false, xml, writer);
				xml.zzYPt();
				xml.zzYPt();
			}
			else
			{
				zzOk(shape, writer);
				zzW4d(shape, writer);
			}
			if (shape.zzZBG() != null)
			{
				writer.zzZYx(shape);
			}
			xml.zzYPt();
		}
	}

	private static void zzW4d(DocumentBase document, zzYwq writer) throws Exception
	{
		zzWIf xml = writer.zzWhc();
		Document doc = com.belvovio.editor.internal.c.a.w.internal.zzVN.zzWe9(document, Document.class);
		// restartNumberingAfterBreak is written only for a full Document whose zzWvI().zz4e() is
		// at least 15.
		boolean writeRestartAfterBreak = doc != null && doc.zzWvI() != null && doc.zzWvI().zz4e() >= 15;
		for (int i = 0; i < document.getLists().zzWAi(); i++)
		{
			zzuW listDef = document.getLists().zzWvs(i);
			xml.zzYKI("w:abstractNum");
			// abstractNumId is the position in the definition list; list instances find it through
			// zzYq6.
			xml.zzYKI("w:abstractNumId", i);
			if (writeRestartAfterBreak)
			{
				xml.zzWeV("w15:restartNumberingAfterBreak", listDef.isRestartAtEachSection());
			}
			xml.zzZnE("w:nsid", zzWG2.zzlV(listDef.zzYq3()));
			xml.zzZnE("w:multiLevelType", zzYHr.zzZSv(listDef.zzVSK()));
			xml.zzZnE("w:tmpl", zzWG2.zzlV(listDef.zzWcu()));
			xml.zzZnE("w:name", listDef.getName());
			if (listDef.isListStyleDefinition())
			{
				xml.zzZnE("w:styleLink", writer.zzVRW(listDef.zzZ6()));
			}
			// A style reference gets only numStyleLink and no levels; any other definition writes
			// all its levels, each with a start value.
			if (listDef.isListStyleReference())
			{
				xml.zzZnE("w:numStyleLink", writer.zzVRW(listDef.zzZ6()));
			}
			else
			{
				for (int level = 0; level < listDef.zzZgd().getCount(); level++)
				{
					zzWe9(listDef.zzZgd().get(level), true, writer);
				}
			}
			xml.zzYPt();
		}
	}

	/**
	 * Writes one w:num per list whose definition resolves to a non-negative abstract id; lists
	 * that do not resolve are left out. durableId is added when non-zero and writer.zz4e() is at
	 * least 16.
	 */
	private static void zzZR0(DocumentBase document, zzYwq writer) throws Exception
	{
		zzWIf xml = writer.zzWhc();
		for (List list : document.getLists())
		{
			int abstractNumId;
			if ((abstractNumId = document.getLists().zzYq6(list.zzYq3())) >= 0)
			{
				xml.zzYKI("w:num");
				xml.zzYKI("w:numId", list.getListId());
				if (list.zzZ4r() != 0 && writer.zz4e() >= 16)
				{
					xml.zzYKI("w16cid:durableId", list.zzZ4r());
				}
				xml.zzIC("w:abstractNumId", abstractNumId);
				for (zzA5 levelOverride : list.zzVWK())
				{
					xml.zzYKI("w:lvlOverride");
					xml.zzYKI("w:ilvl", levelOverride.getListLevel().zzWyT());
					// An override may write startOverride, a full level, or both; the level writes
					// its start only when zzXmJ is true.
					if (levelOverride.zzVQl)
					{
						xml.zzRy("w:startOverride", levelOverride.zzUi, 0);
					}
					if (levelOverride.zzWsd)
					{
						zzWe9(levelOverride.getListLevel(), levelOverride.zzXmJ, writer);
					}
					xml.zzYPt();
				}
				xml.zzYPt();
			}
		}
	}

	/**
	 * Writes one w:lvl: ilvl and tentative, optional start, numFmt, lvlRestart, pStyle, isLgl,
	 * suff, lvlText, picture bullet, legacy, lvlJc, then paragraph and run properties.
	 */
	private static void zzWe9(ListLevel level, boolean writeStart, zzYwq writer) throws Exception
	{
		zzWIf xml = writer.zzWhc();
		xml.zzYKI("w:lvl");
		xml.zzYKI("w:ilvl", level.zzWyT());
		// tentative is written as 1 or as an empty string.
		xml.writeAttribute("w:tentative", level.zzZY ? "1" : "");
		if (writeStart)
		{
			xml.zzIC("w:start", level.getStartAt());
		}
		zzWe9(level, writer);
		if (level.zzZEY())
		{
			// The stored restart level is written one higher, so 0 becomes 1.
			xml.zzIC("w:lvlRestart", level.getRestartAfterLevel() + 1);
		}
		// pStyle is written for any style id other than 12287.
		if (level.zzE0() != 12287)
		{
			xml.zzZnE("w:pStyle", writer.zzVRW(level.zzE0()));
		}
		xml.zzXfc("w:isLgl", level.isLegal());
		if (level.getTrailingCharacter() != 0)
		{
			xml.zzZnE("w:suff", zzYHr.zzWpe(level.getTrailingCharacter()));
		}
		if (com.belvovio.editor.internal.c.a.w.internal.zzY3k.zzWnO(level.getNumberFormat()))
		{
			xml.zzYKI("w:lvlText");
			xml.zzXuz("w:val", zzWG2.zzVUq(level.getNumberFormat()));
			xml.zzYPt();
		}
		if (level.zzY85())
		{
			xml.zzIC("w:lvlPicBulletId", level.zzWkk());
		}
		if (level.zzYpU())
		{
			xml.zzZpB("w:legacy", "w:legacy", Boolean.valueOf(level.zzYpU()), "w:legacySpace",
					Integer.valueOf(level.zzXff()), "w:legacyIndent", Integer.valueOf(level.zzYme()));
		}
		xml.zzZnE("w:lvlJc", zzYHr.zzVQ9(level.getAlignment(), writer.getCompliance() == 2));
		zzXwD.zzWe9(level.zzXS9(), writer);
		zzXci.zzWe9(level.zzY21(), level.zzY21(), writer);
		xml.zzYPt();
	}

	/**
	 * Number style 65280 is written in an AlternateContent block: the Choice, requiring w14,
	 * carries the style plus w:format when zzX2Y passes zzWnO, and the Fallback writes style 0.
	 * All other styles write a plain numFmt.
	 */
	private static void zzWe9(ListLevel level, zzYwq writer)
	{
		zzWIf xml = writer.zzWhc();
		if (level.getNumberStyle() == 65280)
		{
			xml.zzYKI("mc:AlternateContent");
			xml.zzYKI("mc:Choice");
			xml.writeAttribute("Requires", "w14");
			xml.zzZpB("w:numFmt", "w:val", zzY3k.zzZ9F(level.getNumberStyle()), "w:format",
					com.belvovio.editor.internal.c.a.w.internal.zzY3k.zzWnO(level.zzX2Y()) ? level.zzX2Y() : null);
			xml.zzVPi("mc:Choice");
			xml.zzYKI("mc:Fallback");
			xml.zzZnE("w:numFmt", zzY3k.zzZ9F(0));
			xml.zzVPi("mc:Fallback");
			xml.zzVPi("mc:AlternateContent");
			return;
		}
		xml.zzZnE("w:numFmt", zzY3k.zzZ9F(level.getNumberStyle()));
	}

	// DATA BLOCK

	static void zzWe9(com.belvovio.editor.internal.c.a.w.internal.zz7H reader, zzYEy options) throws Exception
	{
		// Reads a data block: two leading values are skipped, a size is read and handed to the
		// field reader, then a 4-byte uid. Each zzWUZ call pairs a flag bit (2, 4, 16, 32, 64,
		// 128) with a byte width (4, 4, 1, 1, 1, 2) and an option key, matching the writer's
		// pairs; the uid is stored last under key 31600.
		reader.zzYjB();
		reader.zzYjB();
		int size = (int) (long) reader.zzYje();

		zzYYT dataReader = new zzYYT(reader, options);
		dataReader.zzuY = size;

		int uid = dataReader.zzXmE(1, 4);

		dataReader.zzWUZ(2, 4, 31605);
		dataReader.zzWUZ(4, 4, 31610);
		dataReader.zzWUZ(16, 1, 31615);
		dataReader.zzWUZ(32, 1, 31620);
		dataReader.zzWUZ(64, 1, 31625);
		dataReader.zzWUZ(128, 2, 31630);

		dataReader.zzXKf(1, uid, 31600);

		dataReader.zzZbz(4);
	}

	/**
	 * Writes a data block: remembers the start position, writes 512 and two header values, then
	 * tries each field and sets its bit when zzZYC reports it was written; bit 1 marks the uid.
	 * zzYM gets the start position and the final flags, which are known only after every field was
	 * tried. Example: fields 31605 and 31620 plus the uid give 0x2 | 0x20 | 0x1 = 0x23.
	 */
	static void zzWe9(zzWaY$1 writer, zzYEy options) throws Exception
	{
		int position = (int) writer.zzZQC().zzYea();
		writer.zzWHO((short) 512);
		writer.zzVUy(2, 1);
		writer.zzVUy(4, 1);

		zzW0V dataWriter = new zzW0V(writer, options);
		byte[] uidBytes = dataWriter.zzWld((String) options.zzYw6(31600));
		int flags = (int) ((dataWriter.zzZYC(31605, 4) ? 2L : 0L)
				| (dataWriter.zzZYC(31610, 4) ? 4L : 0L)
				| (dataWriter.zzZYC(31615, 1) ? 0x10L : 0L)
				| (dataWriter.zzZYC(31620, 1) ? 0x20L : 0L)
				| (dataWriter.zzZYC(31625, 1) ? 0x40L : 0L)
				| (dataWriter.zzZYC(31630, 2) ? 0x80L : 0L));
		dataWriter.zzXg4(4);
		flags = (int) (flags | (dataWriter.zzXAK(uidBytes, 4) ? 1L : 0L));
		dataWriter.zzXg4(4);

		dataWriter.zzYM(position, flags, -1);
	}

	/**
	 * True only when all seven option keys pass zz4I; one missing key gives false.
	 */
	static boolean zzWe9(zzYEy options)
	{
		if (options.zz4I(31605)
				&& options.zz4I(31610)
				&& options.zz4I(31615)
				&& options.zz4I(31620)
				&& options.zz4I(31625)
				&& options.zz4I(31630)
				&& options.zz4I(31600))
		{
			return true;
		}

		return false;
	}

	// HTML METHODS

	// Merges adjacent text-only spans that carry the same attributes.
	static void zzOk(zzW2o parent)
	{
		// Walks the children one step past the end; the extra pass, with span null, flushes the
		// pending run. A child can merge when it is a span with no child, counted as empty text,
		// or one text child. Equal attribute strings extend the run; any other node flushes it and
		// is recursed into. Example: three spans with equal attributes and texts a, b, c leave one
		// span holding abc.
		String lastSpanAttributes = "";
		zzW2o lastSpan = null;
		StringBuilder lastSpanText = new StringBuilder();
		String spanText;

		for (int i = 0; i <= parent.zzWln().getCount(); i++)
		{
			zzW2o span = null;
			if (i < parent.zzWln().getCount())
			{
				span = com.belvovio.editor.internal.c.a.w.internal.zzVN.zzWe9(parent.zzWln().zzl8(i), zzW2o.class);
			}

			if (span != null && "span".equals(span.getName()) && span.zzWln().getCount() <= 1)
			{
				if (span.zzWln().getCount() == 1)
				{
					zzWXT text = com.belvovio.editor.internal.c.a.w.internal.zzVN.zzWe9(span.zzWln().zzl8(0), zzWXT.class);
					spanText = text != null ? text.getText() : null;
				}
				else
				{
					spanText = "";
				}

				String attributes = zzW4d(span);
				if (spanText != null)
				{
					if (lastSpan == null || com.belvovio.editor.internal.c.a.w.internal.zzYtn.zzWTE(attributes, lastSpanAttributes) == false)
					{
						zzWe9(lastSpan, lastSpanText.toString());
						lastSpan = span;
						lastSpanAttributes = attributes;
						lastSpanText.setLength(0);
					}
					else
					{
						// Removing the span shifts its next sibling into index i, so the decrement
						// makes the loop visit that index again.
						span.zzWlU().zzWln().zzZR0(span);
						i--;
					}
					// Text is appended after a new run starts too, so each run's buffer begins
					// with its first span's text.
					com.belvovio.editor.internal.c.a.w.internal.zzVN.zzOk(lastSpanText, spanText);
					continue;
				}
			}

			zzWe9(lastSpan, lastSpanText.toString());
			lastSpan = null;
			if (span != null)
			{
				zzOk(span);
			}
		}
	}

	/**
	 * Replaces a span's content with one text node; null is a no-op. Only the first child is
	 * removed, which covers merged spans since they hold at most one.
	 */
	private static void zzWe9(zzW2o span, String newText)
	{
		if (span == null)
		{
			return;
		}
		if (span.zzWln().getCount() > 0)
		{
			span.zzWln().zzZR0(span.zzWln().zzl8(0));
		}
		span.zzWln().zzW4d(new zzWXT(newText));
	}

	/**
	 * Builds a comparison key of name="value" pairs, each followed by a space, so class=x gives
	 * class="x" with a trailing space; no attributes give an empty string.
	 */
	private static String zzW4d(zzW2o span)
	{
		if (span.zzWdt().getCount() == 0)
		{
			return "";
		}

		com.belvovio.editor.internal.c.a.w.internal.zzXFm attributes = new com.belvovio.editor.internal.c.a.w.internal.zzXFm<>();
		for (zzYKo attribute : span.zzWdt())
		{
			attributes.zzVWQ(attribute.getName(), attribute.getValue());
		}

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < attributes.getCount(); i++)
		{
			com.belvovio.editor.internal.c.a.w.internal.zzVN.zzOk(builder, attributes.zzZag(i));
			com.belvovio.editor.internal.c.a.w.internal.zzVN.zzOk(builder, "=\"");
			com.belvovio.editor.internal.c.a.w.internal.zzVN.zzOk(builder, (String) attributes.zzXb3(i));
			com.belvovio.editor.internal.c.a.w.internal.zzVN.zzOk(builder, "\" ");
		}

		return builder.toString();
	}

	/**
	 * True when every bit of flags is set in mask: mask 0b1011 with flags 0b0011 gives true, with
	 * 0b0100 false. Flags 0 always give true.
	 */
	static boolean zzWeV(int mask, int flags)
	{
		if ((mask & flags) == flags)
		{
			return true;
		}

		return false;
	}

	/**
	 * Maps known numeric values to fixed labels; any other value returns a fixed message instead
	 * of throwing.
	 */
	public static String toString(int value)
	{
		switch (value)
		{
			case 101:
				return "Word60ForWin";
			case 103:
				return "Word60ForMac";
			case 104:
				return "Word95";
			case 106:
				return "Value106";

			case 191:
				return "Value191";
			case 192:
				return "Word97Empty";
			case 193:
				return "Word97";
			case 194:
				return "Word97BiDi";

			case 217:
				return "Word2000";
			case 257:
				return "Word2002";
			case 268:
				return "Word2003";
			case 274:
				return "Word2007";

			default:
				return "Unknown NFibValue value.";
		}
	}

	static void zzWe9(zzVVI writer) throws Exception
	{
		// Writes the RTF file table only when the writer holds file names: \*\filetbl with one
		// \file group per name, numbered by \fid from 1, so the third name gets \fid 3.
		if (writer.zzZ3G().size() == 0)
		{
			return;
		}

		zzYcG v = writer.zzW96();
		v.zzXg7();
		v.zzXgd("\\*\\filetbl");

		for (int i = 0; i < writer.zzZ3G().size(); i++)
		{
			v.zzXgd("\\file");
			v.zzEJ("\\fid", i + 1);
			String fileName = (String) writer.zzZ3G().get(i);
			v.zzVUy(fileName, 0);
			v.zzZxN();
			v.zzZcL();
		}

		v.zzZxN();
		v.zzZcL();
	}

	// WRITE OFFICE MATH

	static void zzWe9(OfficeMath obj, zzVVI writer) throws Exception
	{
		// Dispatches on the math object type. Types 0 and 20 write their control word alone, 1
		// writes a math paragraph, types 7, 8, 11, 12, 14, 16, 24 and 25 go through zzOk, which
		// also writes \margPr, and the rest through the property-group writer. Unknown types throw
		// IllegalStateException.
		zzYcG v = writer.zzW96();
		switch (obj.zzWPn().getMathObjectType())
		{
			case 0:
				v.zzXgd("\\*\\moMath");
				break;

			case 1:
				zzOk(obj, writer);
				break;

			case 2:
				zzWe9(obj, writer, "\\macc");
				break;

			case 3:
				zzWe9(obj, writer, "\\mbar");
				break;

			case 4:
				zzWe9(obj, writer, "\\mborderBox");
				break;

			case 5:
				zzWe9(obj, writer, "\\mbox");
				break;

			case 6:
				zzWe9(obj, writer, "\\md");
				break;

			case 7:
				zzOk(obj, writer, "\\mdeg");
				break;

			case 8:
				zzOk(obj, writer, "\\me");
				break;

			case 9:
				zzWe9(obj, writer, "\\meqArr");
				break;

			case 10:
				zzWe9(obj, writer, "\\mf");
				break;

			case 11:
				zzOk(obj, writer, "\\mden");
				break;

			case 12:
				zzOk(obj, writer, "\\mnum");
				break;

			case 13:
				zzWe9(obj, writer, "\\mfunc");
				break;

			case 14:
				zzOk(obj, writer, "\\mfName");
				break;

			case 15:
				zzWe9(obj, writer, "\\mgroupChr");
				break;

			case 16:
				zzOk(obj, writer, "\\mlim");
				break;

			case 17:
				zzWe9(obj, writer, "\\mlimLow");
				break;

			case 18:
				zzWe9(obj, writer, "\\mlimUpp");
				break;

			case 19:
				zzWe9(obj, writer, "\\mm");
				break;

			case 20:
				v.zzXgd("\\mmr");
				break;

			case 21:
				zzWe9(obj, writer, "\\mnary");
				break;

			case 22:
				zzWe9(obj, writer, "\\mphant");
				break;

			case 23:
				zzWe9(obj, writer, "\\mrad");
				break;

			case 24:
				zzOk(obj, writer, "\\msub");
				break;

			case 25:
				zzOk(obj, writer, "\\msup");
				break;

			case 26:
				zzWe9(obj, writer, "\\msPre");
				break;

			case 27:
				zzWe9(obj, writer, "\\msSub");
				break;

			case 28:
				zzWe9(obj, writer, "\\msSubSup");
				break;

			case 29:
				zzWe9(obj, writer, "\\msSup");
				break;

			default:
				throw new IllegalStateException("Please report exception.");
		}
	}

	/**
	 * Writes \*\moMathPara and, when properties exist, a \moMathParaPr group holding them.
	 */
	private static void zzOk(OfficeMath obj, zzVVI writer)
			throws Exception
	{
		zzYcG v = writer.zzW96();
		v.zzXgd("\\*\\moMathPara");

		zzXdU props;
		if ((props = obj.zzWPn()).getCount() > 0)
		{
			v.zzXgd("\\moMathParaPr");
			zzWe9(props, v);
			v.zzZxN();
		}
	}

	/**
	 * Writes the control word, then a Pr group named from it (\mf gives \mfPr) when there are
	 * properties, control properties or column entries. The group holds the properties, the column
	 * list for type 19, then the control properties.
	 */
	private static void zzWe9(OfficeMath obj, zzVVI writer,
			String elementType) throws Exception
	{
		zzYcG v = writer.zzW96();
		v.zzXgd(elementType);

		zzXdU props = obj.zzWPn();
		zzWj3 ctrlProps = obj.zzY21();
		if (props.getCount() > 0 || zzWe9(ctrlProps) || zzWe9(props))
		{
			v.zzXgd(elementType + "Pr");
			zzWe9(props, v);
			if (zzWe9(props))
			{
				zzWe9(((zzY2g) obj.zzWPn()).zzWtK(), v);
			}
			zzWe9(ctrlProps, writer);
			v.zzZxN();
		}
	}

	/**
	 * True only for type 19 (written as \mm) with at least one column entry.
	 */
	private static boolean zzWe9(zzXdU props)
	{
		if (props.getMathObjectType() == 19)
		{
			zzY2g mathProps = ((zzY2g) props);

			if (mathProps.zzWtK().getCount() != 0)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Writes \mmcs with one \mmc per run of adjacent columns sharing an alignment. A run is
	 * emitted once it has grown past 64 columns, so no \mmc counts more than 65. Example:
	 * alignments L, L, R give counts 2 and 1.
	 */
	private static void zzWe9(zzVPw columns, zzYcG v)
			throws Exception
	{
		v.zzXgd("\\mmcs");

		zzXVi current;
		zzXVi next;

		int sameCount = 1;
		for (int i = 0; i < columns.getCount(); i++)
		{
			current = columns.zzWQL(i);
			next = i + 1 < columns.getCount()
					? columns.zzWQL(i + 1) : null;

			if (next == null
					|| current.getHorizontalAlignment() != next.getHorizontalAlignment()
					|| sameCount > 64)
			{
				zzWe9(current, sameCount, v);
				sameCount = 1;
			}
			else if (current.getHorizontalAlignment() == next.getHorizontalAlignment())
			{
				sameCount++;
			}
		}

		v.zzZxN();
	}

	/**
	 * One column group with its count and its alignment mapped by zzXro.zzWQX.
	 */
	private static void zzWe9(zzXVi column, int columnCount,
			zzYcG v) throws Exception
	{
		v.zzXgd("\\mmc");
		v.zzXgd("\\mmcPr");
		v.zzYf8("\\mcount", columnCount);
		v.zzY6O("\\mmcJc", zzXro.zzWQX(column.getHorizontalAlignment()), 0);
		v.zzZxN();
		v.zzZxN();
	}

	/**
	 * Writes each stored property by id, in storage order: booleans as on or off, characters as
	 * their own group, vertical alignment only when not 1, and unlisted ids are skipped.
	 */
	private static void zzWe9(zzVOP props, zzYcG v)
			throws Exception
	{
		for (int i = 0; i < props.getCount(); i++)
		{
			int propertyId = props.zzZ2p(i);
			Object propertyVal = props.zzXb3(i);

			switch (propertyId)
			{
				case 15010:
					v.zzEJ("\\mjc", (Integer) propertyVal);
					break;

				case 15030:
				case 15290:
					// Ids 15030 and 15290 share \mpos, just as 15040, 15045 and 15280 share \mchr.
					v.zzY6O("\\mpos", zzY3k.zzWkV((Integer) propertyVal), 0);
					break;

				case 15040:
				case 15045:
				case 15280:
					zzWe9(v, "\\mchr", ((Character) propertyVal).charValue());
					break;

				case 15050:
					zzWe9("\\mhideBot", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15060:
					zzWe9("\\mhideTop", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15070:
					zzWe9("\\mhideLeft", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15080:
					zzWe9("\\mhideRight", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15090:
					zzWe9("\\mstrikeBLTR", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15100:
					zzWe9("\\mstrikeH", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15110:
					zzWe9("\\mstrikeTLBR", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15120:
					zzWe9("\\mstrikeV", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15130:
					zzWe9("\\mopEmu", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15140:
					v.zzWRg("\\maln", (Boolean) propertyVal);
					break;

				case 15150:
					zzWe9((zzX6O) propertyVal, v);
					break;

				case 15160:
					zzWe9("\\mnoBreak", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15170:
					zzWe9("\\mdiff", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15180:
					zzWe9(v, "\\mbegChr", ((Character) propertyVal).charValue());
					break;

				case 15190:
					zzWe9(v, "\\mendChr", ((Character) propertyVal).charValue());
					break;

				case 15200:
					zzWe9(v, "\\msepChr", ((Character) propertyVal).charValue());
					break;

				case 15210:
					zzWe9("\\mgrow", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15220:
					v.zzY6O("\\mshp", zzY3k.zzYIy((Integer) propertyVal), 0);
					break;

				case 15230:
					v.zzY6O("\\mbaseJc", zzYOD.zzWx9((Integer) propertyVal), 0);
					break;

				case 15240:
					zzWe9("\\mmaxDist", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15250:
					zzWe9("\\mobjDist", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15260:
					v.zzYf8("\\mrSp", (Integer) propertyVal);
					break;

				case 15270:
					v.zzYf8("\\mrSpRule", (Integer) propertyVal);
					break;

				case 15300:
					int align = ((Integer) propertyVal).intValue();
					if (align != 1)
					{
						v.zzY6O("\\mvertJc", zzY3k.zzXzH(align), 0);
					}
					break;

				case 15310:
					zzWe9("\\mshow", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15320:
					zzWe9("\\mtransp", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15330:
					zzWe9("\\mzeroAsc", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15340:
					zzWe9("\\mzeroDesc", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15450:
					zzWe9("\\mzeroWid", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15460:
					v.zzY6O("\\mtype", zzY3k.zzC1((Integer) propertyVal), 0);
					break;

				case 15470:
					zzWe9("\\mplcHide", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15480:
					v.zzYf8("\\mcSp", (Integer) propertyVal);
					break;

				case 15490:
					v.zzYf8("\\mcGpRule", (Integer) propertyVal);
					break;

				case 15500:
					v.zzYf8("\\mcGp", (Integer) propertyVal);
					break;

				case 15510:
					v.zzY6O("\\mlimLoc", zzY3k.zz39((Integer) propertyVal), 0);
					break;

				case 15520:
					zzWe9("\\msubHide", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15530:
					zzWe9("\\msupHide", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15540:
					zzWe9("\\mdegHide", ((Boolean) propertyVal).booleanValue(), v);
					break;

				case 15550:
					zzWe9("\\malnScr", ((Boolean) propertyVal).booleanValue(), v);
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Writes \mbrk with the break alignment value.
	 */
	static void zzWe9(zzX6O breakProps, zzYcG v) throws Exception
	{
		v.zzYf8("\\mbrk", breakProps.getAlignment());
	}

	/**
	 * Writes the control word and its control properties, then \margPr with \margSz only when the
	 * argument size is non-zero; the properties must be a zzYjW.
	 */
	private static void zzOk(OfficeMath obj, zzVVI s, String elementType)
			throws Exception
	{
		zzYcG v = s.zzW96();
		v.zzXgd(elementType);
		zzWe9(obj.zzY21(), s);

		zzYjW props = (zzYjW) obj.zzWPn();
		int argumentSize;
		if ((argumentSize = props.zzFx()) != 0)
		{
			v.zzXgd("\\margPr");
			v.zzYf8("\\margSz", argumentSize);
			v.zzZxN();
		}
	}

	/**
	 * True when any control property is stored.
	 */
	private static boolean zzWe9(zzWj3 props)
	{
		if (props.getCount() != 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Writes \mctrlPr around the run properties, or nothing when none are stored.
	 */
	private static void zzWe9(zzWj3 props, zzVVI s)
			throws Exception
	{
		if (zzWe9(props) == false)
		{
			return;
		}

		zzYcG v = s.zzW96();
		v.zzXgd("\\mctrlPr");
		s.zzX7W().zzZlG(props);
		v.zzZxN();
	}

	/**
	 * Writes the control word as a group holding the character; character 0 is written as an empty
	 * string.
	 */
	private static void zzWe9(zzYcG v, String rtfParameter, char value)
			throws Exception
	{
		String character = value != 0 ? Character.toString(value) : "";
		v.zzXgd(rtfParameter);
		v.zzVUy(character, 0);
		v.zzZxN();
	}

	/**
	 * Booleans become the words on and off, so true for \mgrow writes on.
	 */
	private static void zzWe9(String rtfParameter, boolean value, zzYcG v)
			throws Exception
	{
		String str = value ? "on" : "off";
		v.zzY6O(rtfParameter, str, 0);
	}

	/**
	 * Delegates to zzXuc.zzWQu.
	 */
	static String zzWQu(int[] array)
	{
		return zzXuc.zzWQu(array);
	}

	// SHADING METHODS

	static Shading zzWe9(com.belvovio.editor.internal.c.a.w.internal.zz7H r, Shading shading) throws Exception
	{
		// Reads a 16-bit shading word into a new or given Shading: bits 0 to 4 and 5 to 9 are two
		// colour indexes converted by zzX5R.zzmW, bits 10 to 15 the texture. Example: 0x0421 gives
		// 1, 1 and texture 1.
		if (shading == null)
		{
			shading = new Shading();
		}

		int shd = r.zzXdU() & 0xFFFF;
		shading.zzZm3(zzX5R.zzmW(shd & 0x1F));
		shading.zzZEs(zzX5R.zzmW((shd & 0x03E0) >> 5));
		shading.setTexture((shd & 0xFC00) >> 10);

		return shading;
	}

	static Shading zzOk(com.belvovio.editor.internal.c.a.w.internal.zz7H r, Shading shading) throws Exception
	{
		// Reads the extended form: two colour values through zzDj and a 16-bit texture mapped by
		// zzYZV.zzWwG; texture 0xFFFF then replaces both colours with zzYqL.zzVZx.
		if (shading == null)
		{
			shading = new Shading();
		}

		shading.zzZm3(zzX5R.zzWXH(r.zzDj()));
		shading.zzZEs(zzX5R.zzWXH(r.zzDj()));
		shading.setTexture(zzYZV.zzWwG(r.zzXdU() & 0xFFFF));

		if (shading.getTexture() == 0xFFFF)
		{
			shading.zzZEs(com.belvovio.editor.internal.c.a.w.internal.zzYqL.zzVZx);
			shading.zzZm3(com.belvovio.editor.internal.c.a.w.internal.zzYqL.zzVZx);
		}

		return shading;
	}

	/**
	 * Packs the short form, the inverse of the first reader: texture 0xFFFF writes 0xFFFF,
	 * otherwise colour | colour << 5 | texture << 10, so 1, 2 and 3 give 0x0C41. Only colour
	 * indexes below 32 and textures below 64 fit their fields.
	 */
	static void zzWe9(Shading shading, zzWaY$1 w) throws Exception
	{
		int shd = 0;

		if (shading.getTexture() == 0xFFFF)
			shd = 0xFFFF;
		else
			shd = zzX5R.zzX6K(shading.zzYtT()) | (zzX5R
					.zzX6K(shading.zzWPF()) << 5) | (shading.getTexture() << 10);

		w.zzXAK((short) shd);
	}

	/**
	 * Extended form: texture 0xFFFF writes all-ones colours and 0xFFFF; otherwise both colours go
	 * through zzX5R.zzYUp and the texture is written unchanged as a short.
	 */
	static void zzOk(Shading shading, zzWaY$1 w) throws Exception
	{
		if (shading.getTexture() == 0xFFFF)
		{
			w.zzXeC(0xFFFFFFFF);
			w.zzXeC(0xFFFFFFFF);
			w.zzXAK((short) 0xFFFF);
		}
		else
		{
			w.zzXeC(zzX5R.zzYUp(shading.zzYtT()));
			w.zzXeC(zzX5R.zzYUp(shading.zzWPF()));
			w.zzXAK((short) shading.getTexture());
		}
	}

	/**
	 * Chooses between the extended and the short shading form.
	 */
	static void zzWe9(Shading shading, zzWaY$1 w, boolean extended) throws Exception
	{
		if (extended == true)
		{
			zzOk(shading, w);
		}
		else
		{
			zzWe9(shading, w);
		}
	}

	/**
	 * Returns 0xA for true and 0x2 for false.
	 */
	static int zzYqb(boolean value)
	{
		if (value)
		{
			return 0xA;
		}
		else
		{
			return 0x2;
		}
	}

	/**
	 * Names story types 0 to 17; other values throw IllegalArgumentException.
	 */
	public static String zzXHV(int storyType)
	{
		switch (storyType)
		{
			case 0:
				return "NONE";
			case 1:
				return "MAINTEXT";
			case 2:
				return "FOOTNOTES";
			case 3:
				return "ENDNOTES";
			case 4:
				return "COMMENTS";
			case 5:
				return "TEXTBOX";
			case 6:
				return "EVENPAGESHEADER";
			case 7:
				return "PRIMARYHEADER";
			case 8:
				return "EVENPAGESFOOTER";
			case 9:
				return "PRIMARYFOOTER";
			case 10:
				return "FIRSTPAGEHEADER";
			case 11:
				return "FIRSTPAGEFOOTER";
			case 12:
				return "FOOTNOTESEPARATOR";
			case 13:
				return "FOOTNOTECONTINUATIONSEPARATOR";
			case 14:
				return "FOOTNOTECONTINUATIONNOTICE";
			case 15:
				return "ENDNOTESEPARATOR";
			case 16:
				return "ENDNOTECONTINUATIONSEPARATOR";
			case 17:
				return "ENDNOTECONTINUATIONNOTICE";
			default:
				throw new IllegalArgumentException(
						"Specified argument was out of the range of valid values.\r\nParameter name: Unknown StoryType value, please update StoryTypeEnum.ToUpperString().");
		}
	}

	/**
	 * True for story types 2, 3 and 4.
	 */
	public static boolean zzYrX(int storyType)
	{
		switch (storyType)
		{
			case 2:
			case 3:
			case 4:
				return true;
			default:
				return false;
		}
	}

	/**
	 * True when the type is in either of the two groups below.
	 */
	public static boolean zzWkp(int storyType)
	{
		if (zzYhi(storyType) == false && zzYnG(storyType) == false)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * True for story types 6, 7 and 10.
	 */
	public static boolean zzYhi(int storyType)
	{
		if (storyType == 6 || storyType == 10 || storyType == 7)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * True for story types 8, 9 and 11.
	 */
	public static boolean zzYnG(int storyType)
	{
		if (storyType == 8 || storyType == 11 || storyType == 9)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Warns when a Document with task panes is saved with options whose zzZUa() is false; other
	 * documents, or none with panes, produce nothing.
	 */
	static void zzWe9(DocumentBase doc, zzZPG options, IWarningCallback callback)
	{
		Document storyDoc;
		if ((storyDoc = com.belvovio.editor.internal.c.a.w.internal.zzVN
				.zzWe9(doc, Document.class)) == null || storyDoc.getWebExtensionTaskPanes().getCount() == 0)
		{
			return;
		}
		if (options.zzZUa() == false)
		{
			zzWe9(callback, 255,
					"Taskpane add-ins can only be saved to the Office Open XML file formats and will be skipped when saving to other formats.");
		}
	}

	/**
	 * The warning goes to zzXuc with 255 and 17 whatever importance holds.
	 */
	private static void zzWe9(IWarningCallback callback, int importance, String message)
	{
		zzXuc.zzWe9(callback, 255, 17, message);
	}

	/**
	 * After zzWS5, a reader over the stream must read successfully or the result is null; an
	 * IllegalStateException while reading also yields null. The result gets load format 65 and a
	 * value built from the extension when it passes zzWnO, otherwise from zzWrE.zzqj().
	 */
	static FileFormatInfo zzWe9(com.belvovio.editor.internal.c.a.w.internal.zzZq5 stream) throws Exception
	{
		stream.zzWS5();
		String extension;

		try
		{
			com.belvovio.editor.internal.c.a.w.internal.zzYt9 reader = com.belvovio.editor.internal.c.a.w.internal.zzXs1
					.zzX7(stream.zzYwu());

			if (reader.read() == false)
			{
				return null;
			}
			extension = reader.zzYQn().zzZZ3();
		}
		catch (IllegalStateException e)
		{
			return null;
		}

		FileFormatInfo info = new FileFormatInfo();
		info.setLoadFormat(65);
		info.zzWe9(
				com.belvovio.editor.internal.c.a.w.internal.zzY3k.zzWnO(extension)
						? com.belvovio.editor.internal.c.a.w.internal.zzWrE.zzXfh(extension)
						: com.belvovio.editor.internal.c.a.w.internal.zzWrE.zzqj());
		return info;
	}

	/**
	 * One-shot operation: applying it hands the stored part to the target and then clears it, so
	 * replaying the batch passes the part on no more than once.
	 */
	static final class zzOk extends com.belvovio.editor.internal.c.a.w.internal.zzWh
	{
		private com.belvovio.editor.internal.c.a.w.internal.zzZaH zzZmv;

		private zzOk(com.belvovio.editor.internal.c.a.w.internal.zzZaH part)
		{
			this.zzZmv = part;
		}

		/**
		 * Appends this operation to the batch carrying part; a null part makes it do nothing when
		 * applied.
		 */
		static void zzWe9(com.belvovio.editor.internal.c.a.w.internal.zzWnu batch,
				com.belvovio.editor.internal.c.a.w.internal.zzZaH part) throws Exception
		{
			batch.zzWe9(new zzOk(part));
		}

		@Override
		public final void zzWe9(com.belvovio.editor.internal.c.a.w.internal.zzWI3 target)
		{
			if (zzZmv != null)
			{
				target.zzOk(zzZmv);
				zzZmv = null;
			}
		}
	}

	/**
	 * Collects the first part a batch reports; once a non-null part is stored, later calls leave
	 * it unchanged.
	 */
	static final class zzWe9 extends com.belvovio.editor.internal.c.a.w.internal.zzWh
	{
		private com.belvovio.editor.internal.c.a.w.internal.zzZaH zzZmv;

		private zzWe9()
		{
		}

		/**
		 * Runs the batch against a fresh collector and returns what it kept, or null.
		 */
		static com.belvovio.editor.internal.c.a.w.internal.zzZaH zzXvr(com.belvovio.editor.internal.c.a.w.internal.zzWnu batch)
				throws Exception
		{
			zzWe9 reader = new zzWe9();
			batch.zzWe9(reader);
			return reader.zzZmv;
		}

		@Override
		public final void zzWe9(com.belvovio.editor.internal.c.a.w.internal.zzWI3 source)
		{
			if (zzZmv == null)
			{
				zzZmv = source.zzWTE();
			}
		}
	}
}
