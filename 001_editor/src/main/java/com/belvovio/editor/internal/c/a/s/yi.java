/*
 * Rebuilds a shape from an alternate drawing blob attached to a shape record, and writes such a
 * blob when saving. On load, w9(suw) gets the shape from ky, which parses the blob's parts and
 * returns the first shape the entity builder makes. It then applies the context and the group
 * transform. When reader.ix() holds, it also restores portion text, hyperlinks, fonts and tags
 * from the hl record. If that restoration throws a RuntimeException, or reader.ix() is false, the
 * shape is finished from the record's own properties instead. On save, w9(tqd) writes a shape part
 * chosen by shape type plus a down-revision part into a package, and attaches that package as a
 * record.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.XmlException;
import com.belvovio.editor.internal.ppt.records.e8;
import com.belvovio.editor.internal.ppt.records.hl;
import com.belvovio.editor.internal.ppt.records.hp;
import com.belvovio.editor.internal.ppt.records.kt;
import com.belvovio.editor.internal.ppt.records.nj;
import com.belvovio.editor.internal.ppt.records.p1;
import com.belvovio.editor.internal.ppt.records.rt;
import com.belvovio.editor.internal.ppt.records.sy;
import com.belvovio.editor.internal.ppt.records.xv;
import com.belvovio.editor.internal.ppt.records.yx;
import com.belvovio.editor.internal.presentation.text.tm;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.markup.elements.ix;
import com.belvovio.editor.internal.markup.elements.x7;
import com.belvovio.editor.internal.imaging.util.ya;
import com.belvovio.editor.internal.opc.contenttypes.cc;
import com.belvovio.editor.internal.opc.contenttypes.cd;
import com.belvovio.editor.internal.opc.contenttypes.e0;
import com.belvovio.editor.internal.opc.contenttypes.gk;
import com.belvovio.editor.internal.opc.contenttypes.ho;
import com.belvovio.editor.internal.opc.contenttypes.jt;
import com.belvovio.editor.internal.opc.contenttypes.ok;
import com.belvovio.editor.internal.opc.contenttypes.s0;
import com.belvovio.editor.internal.opc.contenttypes.vr;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.ge;
import com.belvovio.editor.internal.c.a.s.internal.e0.kq;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

import java.util.Iterator;

class yi {
	/**
	 * Returns null when there is no blob, when reader.xb() is 4, or when ky builds no shape.
	 * Otherwise the shape passes through the alternate branch, the fallback branch, or both when
	 * the alternate branch rolled back.
	 */
	static Shape w9(suw reader) {
			// nothing to build without a blob or in state 4
			if (reader.it() == null) return null;
			if (reader.xb() == 4) return null;
			Shape result = ky(reader);
			if (result == null) return null;

			// basic shape properties
			ow1 context = reader.v6();
			context.w9(result);
			reader.ky(result.hs());
			result.dz(reader.q0());
	        
			if (result.isGrouped() && result.vr().getParentGroup() != null) {
				ggb offset = new ggb();
				ggb size = new ggb();
				ft spacing = new ft();
				// The one-element arrays serve as out parameters for sbi.w9; whatever each element
				// holds afterward is copied back into its local through w9 before the values are
				// applied to the shape.
				ggb[] offsets = { offset };
				ggb[] sizes = { size };
				ft[] spacings = { spacing };
				sbi.w9(reader.ut(), offsets, sizes, spacings);
				offsets[0].w9(offset);
				sizes[0].w9(size);
				spacings[0].w9(spacing);
				result.w9(offset.ut(), size.ut(), spacing.w9());
			}

			hl psp = context.it();
			boolean rolledBack = false;
			if (reader.ix()) {
				IFontData[] fonts = context.wm();
				Dictionary<String, FontData> matchedFonts = new Dictionary<String, FontData>();
				AutoShape auto = ut.w9(result, AutoShape.class);
				if (auto != null && psp.ng() != null && psp.ng().dz() != null) {
					// textHandlerPos counts the clean-text characters consumed so far and is
					// compared with the hyperlink keys. hlinkHandlerPos only moves forward, so
					// hyperlinks are handed out in text order.
					int textHandlerPos = 0;
					int hlinkHandlerPos = 0;
					String lastPortionText = "";
					String cleanText = psp.ng().dz();
					List<KeyValuePair<Integer, p1>> hyperlinks = w9(psp);
					try
					{
						for (int i = 0; i < auto.getTextFrame().getParagraphs().getCount(); ++i)
						{
							Paragraph paragraph = (Paragraph) auto.getTextFrame().getParagraphs().get_Item(i);
							for (int j = 0; j < paragraph.getPortions().getCount(); ++j)
							{
								Portion portion = (Portion) paragraph.getPortions().get_Item(j);
								if (ut.ky(result.getSlide(), Slide.class))
									w9(fonts, matchedFonts, portion.ky());
								// ge.ky derives length from the portion text length and the
								// remaining clean-text length; that many leading characters of
								// cleanText become this portion's text.
								int length = ge.ky(portion.po().length(), cleanText.length());
								textHandlerPos += length;
								if (portion.getPortionFormat().getHyperlinkClick() != null && hlinkHandlerPos < hyperlinks.size())
								{
									// Skips hyperlink entries whose key lies before the end of
									// this portion. For example, with keys 0 and 12 and
									// textHandlerPos 10, the entry at 0 is skipped and the one at
									// 12 is assigned. Running out of entries throws instead.
									while (hlinkHandlerPos < hyperlinks.size() && ((Integer)((KeyValuePair)hyperlinks.get_Item(hlinkHandlerPos)).getKey()).intValue() < textHandlerPos)
										++hlinkHandlerPos;
									if (hlinkHandlerPos < hyperlinks.size())
									{
										portion.getPortionFormat().setHyperlinkClick(wg.w9((p1)((KeyValuePair)hyperlinks.get_Item(hlinkHandlerPos)).getValue(), context));
									}
									else
										throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Hyperlink restoring for MetroBlob went wrong");
								}

								// Once sz.w9 reports the clean text as used up, later portions
								// keep their own text, although fonts and hyperlinks are still
								// handled for them above.
								if (sz.w9(cleanText))
									continue;
								// text made only of '_' and ' ' is rebuilt character by character from the clean text
								if (!sz.w9(portion.getText()) && "".equals(sz.w9(sz.w9(portion.getText(),"_",""), " ", "")))
								{
									// grave is this portion's slice of the clean text. A position
									// where the portion has '_' gets the sz.v6 transform of kq.p6,
									// any other covered position gets sz.xb, and characters past
									// the end of the portion's text are copied unchanged.
									String grave = sz.ky(cleanText, 0, length);
									String dirty = portion.getText();
									tm builder = new tm();
									for (int k = 0; k < grave.length(); ++k)
										if (k < dirty.length())
											if (dirty.charAt(k) == '_')
												builder.w9(sz.v6(kq.p6(grave.charAt(k))));
											else
												builder.w9(sz.xb(kq.p6(grave.charAt(k))));
										else
											builder.w9(grave.charAt(k));
									portion.setText(builder.toString());
								}
								else
									portion.setText(sz.ky(cleanText, 0, length));
								// Drops this portion's length from cleanText, so the next portion
								// starts at the head of what remains; the same call with count 1
								// is used after the paragraph loop.
								cleanText = sz.w9(cleanText, 0, length);

								// check for new paragraph
								if (!sz.ky(cleanText, "\r"))
									continue;
								// A match on "\r" ends this paragraph's portion loop early. The
								// same test after the loop then removes one character, so the next
								// paragraph starts past the break.
								break;
							}
							if (sz.ky(cleanText, "\r"))
								cleanText = sz.w9(cleanText, 0, 1);
						}
					}
					catch (RuntimeException exception)
					{
						// text matching failed, the shape is finished the regular way below
						rolledBack = true;
					}

					// Only when auto.ky().q0().kq() is 1 and context.me().mp() holds are the four
					// formats reset; the line and 3D formats are skipped when they are null.
					if (auto.ky().q0().kq() == 1 && context.me().mp())
					{
						((FillFormat)auto.getFillFormat()).po();
						((EffectFormat)auto.getEffectFormat()).po();
						if (auto.getLineFormat() != null)
							((LineFormat)auto.getLineFormat()).po();
						if (auto.getThreeDFormat() != null)
							((ThreeDFormat)auto.getThreeDFormat()).b4();
					}
				}

				// custom tags
				if (psp != null && psp.b4() != null && psp.b4().ng() != null)
				{
					// A tag named AS_UNIQUEID sets the shape's value through dz instead of being
					// stored. Every other tag is added to the custom data in record order.
					for (int l = 0; l < psp.b4().ng().xb().length; ++l)
					{
						sy e = psp.b4().ng().xb()[l];
						if ("AS_UNIQUEID".equals(e.ky().ky()))
							result.dz(e.dz().ky());
						else
							result.getCustomData().getTags().add(e.ky().ky(), e.dz().ky());
					}
				}
				if (auto != null && auto.getTextFrame().getTextFrameFormat().getAutofitType() == 1)
					auto.xb();
			} // if loaded alternate
			// Fallback path. It runs when the alternate branch was not taken or its text matching
			// threw, so a partly restored shape still gets the record-based finish.
			if (!reader.ix() || rolledBack) {
				ff.w9(context);
				AutoShape autoShape = ut.w9(result, AutoShape.class);
				// Requires property 191 to be present with bit 2 of hk() clear, the value read as
				// unsigned 32 bits. For example, hk() of 5 proceeds, while 6 does not.
				if (autoShape != null &&
					psp.v6().ky().w9(191) != null &&
					(((kt)psp.v6().ky().w9(191)).hk() & 0xffffffffL &
						2L & 0xffffffffL) != 2L) {
					ggb baseOffset = new ggb();
					ggb baseSize = new ggb();
					ft baseSpacing = new ft();
					ggb[] baseOffsets = { baseOffset };
					ggb[] baseSizes = { baseSize };
					ft[] baseSpacings = { baseSpacing };
					sbi.w9(psp, baseOffsets, baseSizes, baseSpacings);
					baseOffsets[0].w9(baseOffset);
					baseSizes[0].w9(baseSize);
					baseSpacings[0].w9(baseSpacing);
					autoShape.w9(new vb8(baseOffset.w9, baseOffset.ky, baseSpacing.ky, baseSpacing.dz ? (byte)1 : (byte)0, baseSpacing.ut ? (byte)1 : (byte)0));
					autoShape.ut(baseSize.ut());
				}
				x5r.v6(reader);
			} // if !LoadedAlternate || RolledBack
			return result;

	}

	/**
	 * Remaps a portion's four font slots. A slot is remapped only if w9(IFontData) accepts it. The
	 * effective format is fetched at most once per call, and only when a name is not yet cached.
	 * matchedFonts lives for the whole shape, so each name is matched once and later portions
	 * reuse the result. A cached null, meaning a miss, leaves the slot unchanged.
	 */
	private static void w9(IFontData[] fonts, Dictionary<String, FontData> matchedFonts, PortionFormat format) {
	    IFontData latinFont = format.getLatinFont();
	    IFontData eastAsianFont = format.getEastAsianFont();
	    IFontData complexScriptFont = format.getComplexScriptFont();
	    IFontData symbolFont = format.getSymbolFont();

	    IPortionFormatEffectiveData effective = null;

	    if (w9(latinFont)) {
	        if (!matchedFonts.containsKey(latinFont.getFontName())) {
	            if (effective == null) {
	                effective = format.getEffective();
	            }

	            w9(fonts, matchedFonts, latinFont,
	                    effective.getLatinFont());
	        }

	        FontData fontData = w9(matchedFonts, latinFont);
	        if (fontData != null) {
	            format.setLatinFont(fontData);
	        }
	    }

	    if (w9(eastAsianFont)) {
	        if (!matchedFonts.containsKey(eastAsianFont.getFontName())) {
	            if (effective == null) {
	                effective = format.getEffective();
	            }

	            w9(fonts, matchedFonts, eastAsianFont,
	                    effective.getEastAsianFont());
	        }

	        FontData fontData = w9(matchedFonts, eastAsianFont);
	        if (fontData != null) {
	            format.setEastAsianFont(fontData);
	        }
	    }

	    if (w9(complexScriptFont)) {
	        if (!matchedFonts.containsKey(complexScriptFont.getFontName())) {
	            if (effective == null) {
	                effective = format.getEffective();
	            }

	            w9(fonts, matchedFonts,
	                    complexScriptFont, effective.getComplexScriptFont());
	        }

	        FontData fontData = w9(matchedFonts, complexScriptFont);
	        if (fontData != null) {
	            format.setComplexScriptFont(fontData);
	        }
	    }

	    if (w9(symbolFont)) {
	        if (!matchedFonts.containsKey(symbolFont.getFontName())) {
	            if (effective == null) {
	                effective = format.getEffective();
	            }

	            w9(fonts, matchedFonts, symbolFont, effective.getSymbolFont());
	        }

	        FontData fontData = w9(matchedFonts, symbolFont);
	        if (fontData != null) {
	            format.setSymbolFont(fontData);
	        }
	    }
	}

	/**
	 * Accepts a non-null font whose w9() low byte is 1 or whose ky() low byte is 0, and whose name
	 * passes sz.ky(name, "+"). The casts throw ClassCastException for an IFontData that is not a
	 * FontData.
	 */
	private static boolean w9(IFontData fontData) {
	    // decides whether the font is looked up among the presentation fonts
	    return fontData != null && ((((FontData)fontData).w9() & 0xff) == 1 || (((FontData)fontData).ky() & 0xff) == 0)
	            && sz.ky(fontData.getFontName(), "+");
	}

	/**
	 * Caches, under the subset font's name, the first available font whose name matches the
	 * effective font's name by sz.v6, or null when none matches. Callers test containsKey first,
	 * so each name is added once.
	 */
	private static void w9(IFontData[] availableFonts, Dictionary<String, FontData> matchedFonts,
	        IFontData subsetFont, IFontData effectiveSubsetFont) {
	    for (IFontData font : availableFonts) {
	        if (sz.v6(font.getFontName(), effectiveSubsetFont.getFontName())) {
	            matchedFonts.addItem(subsetFont.getFontName(), (FontData) font);
	            return;
	        }
	    }

	    matchedFonts.addItem(subsetFont.getFontName(), null);
	}
	
	/**
	 * Builds the replacement from the original font's name and its dz() value, taking w9(), ky()
	 * and ut() from the matched font. Returns null when the name was cached as a miss.
	 */
	private static FontData w9(Dictionary<String, FontData> matchedFonts, IFontData font) {
	    FontData fontData = matchedFonts.get_Item(font.getFontName());
	    if (fontData == null) return null;

	    return new FontData(font.getFontName(), fontData.w9(), fontData.ky(), ((FontData)font).dz(), fontData.ut());
	}

	/**
	 * Pairs text positions with hyperlink atoms in two passes. The first pass collects the p1
	 * children of yx records in record order. The second takes each xv with h2() equal to 0 and
	 * pairs its ut() position with the next collected atom, so the nth such xv gets the nth atom.
	 * The result is empty when psp or its nested records are null.
	 */
	private static List<KeyValuePair<Integer, p1>> w9(hl psp) {
		List<KeyValuePair<Integer, p1>> result = new List<KeyValuePair<Integer, p1>>();
		List<p1> atoms = new List<p1>();
		int j = 0;
		if (psp != null && psp.ng() != null && psp.ng().ky() != null)
		{
			Iterator records = psp.ng().ky().o7().iterator();
			try {
				while (records.hasNext()) {
					rt owned = (rt) records.next();
					if (ut.ky(owned, yx.class)) {
						Iterator children = ((yx)owned).ix().iterator();
						try {
							while (children.hasNext()) {
								nj r = (nj) children.next();
								if (ut.ky(r, p1.class))
									atoms.addItem((p1)r);
							}
						} finally {
							if (ut.w9(children, IDisposable.class)) ((IDisposable)children).dispose();
						}
					}
				}
			} finally {
				if (ut.w9(records, IDisposable.class)) ((IDisposable)records).dispose();
			}
			Iterator points = psp.ng().ky().o7().iterator();
			try {
				while (points.hasNext()) {
					xv p = ut.w9((rt) points.next(), xv.class);
					if (p != null && p.h2() == 0)
						result.addItem(new KeyValuePair<Integer, p1>(Integer.valueOf(p.ut()), atoms.get_Item(j++)));
				}
			} finally {
				if (ut.w9(points, IDisposable.class)) ((IDisposable)points).dispose();
			}
		}
		return result;
	}

	/**
	 * Walks the blob's parts in order. Each part is read into a container by br, part.mp() is
	 * handed to the registry, and the first shape that b1.w9 builds from the entities under the
	 * reader's group is returned. A part that yields no container, including one whose
	 * XmlException went to ya.w9, ends the search with null instead of moving to the next part.
	 */
	private static Shape ky(suw reader) {
		GroupShape parentShape = reader.po().dz();
		List parts = reader.it().ix();
		tkm registry = reader.dz().po();
		kd3.w9(null, null, registry.w9());
		Iterator partIterator = parts.iterator();
		try {
			while (partIterator.hasNext()) {
				ok part = (ok) partIterator.next();
				br writer = new br(part, registry.w9());
				ix container = null;
				try
				{
					container = writer.w9(registry);
				}
				catch (XmlException exc)
				{
					ya.w9(exc);
				}
				if (container == null) return null;
				registry.w9().w9(part.mp());
				Iterator entities = container.ut().iterator();
				try {
					while (entities.hasNext()) {
						IShape shape = b1.w9((x7) entities.next(), parentShape, registry);
						if (shape != null) return (Shape) shape;
					}
				} finally {
					if (ut.w9(entities, IDisposable.class)) ((IDisposable)entities).dispose();
				}
			}
		} finally {
			if (ut.w9(partIterator, IDisposable.class)) ((IDisposable)partIterator).dispose();
		}
		// shape not created
		return null;
	}

	/**
	 * The part type is picked by checking the shape's kind in a fixed order: AutoShape, then
	 * group/table/SmartArt, connector, picture frame and ink. A shape of none of these kinds gets
	 * only the down-revision part. Presentation parts whose ky() matches a relationship of the
	 * shape part are copied in. Past the empty-drawing check, the down-revision part is always
	 * written. Record 937 with col.n9() is added when the shape part was written, or when the part
	 * is an f7d or aim.
	 */
	static void w9(tqd part) {
		s5r context = part.dz().v6();
		e8 record = part.me().eb();

		Shape shape = part.p6();
		// Falls back to b4() when p6() gives no shape.
		if (shape == null) shape = part.b4();
		Shape subshape = shape;
		// check for empty drawing
		if (part.j3().w9() == null) return;
		boolean XfrmPartFound = ut.ky(part, f7d.class) || ut.ky(part, aim.class);

		// the drawing part type depends on the kind of shape
		ho col = new ho();
		part.dz().v6().w9().kq().w9(col.xb());
		ok shapexml = null;

		if (subshape != null)
		{
			if (ut.ky(subshape, AutoShape.class))
			{
				shapexml = col.w9("/drs/shapexml.xml", null, new s0());
			}
			else if (ut.ky(subshape, IGroupShape.class) || ut.ky(subshape, ITable.class) ||
				ut.ky(subshape, SmartArt.class))
			{
				shapexml = col.w9("/drs/e2oDoc.xml", null, new cc());
			}
			else if (ut.ky(subshape, IConnector.class))
			{
				shapexml = col.w9("/drs/connector.xml", null, new jt());
			}
			else if (ut.ky(subshape, IPictureFrame.class))
			{
				shapexml = col.w9("/drs/picturexml.xml", null, new e0());
			}
			else if (ut.ky(subshape, Ink.class))
			{
				shapexml = col.w9("/drs/inkxml.xml", null, new vr());
			}
		}
		if (shapexml != null)
		{
			col.xb().ky(shapexml);
			br writer = new br(shapexml, context.w9().kq());
			if (writer.w9(subshape, context.me()))
			{
				Iterator rels = shapexml.mp().iterator();
				try {
					while (rels.hasNext())
					{
						cd rel = (cd) rels.next();
						for (ok link : context.w9().kq().v6().q0())
						{
							if (sz.v6(link.ky(), rel.w9()))
								col.ky(link);
						}
					}
				} finally {
					if (ut.w9(rels, IDisposable.class)) ((IDisposable)rels).dispose();
				}
				XfrmPartFound = true;
			}
		}
		ok down = col.w9("/drs/downrev.xml", null, new gk());
		col.xb().ky(down);
		pw deprecatedWriters = new pw(down, context.w9().kq());
		// the down-revision part is always written
		deprecatedWriters.w9(subshape, part);
		if (XfrmPartFound)
		{
			hp dr = new hp(937, col.n9());
			record.ky().ky(dr);
		}
	}

}
