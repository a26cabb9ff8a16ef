/*
 * Converts paragraph and character formatting in both directions between the ppt record objects
 * and the ParagraphFormat, PortionFormat and TextStyle model. The apply methods and
 * createParagraphFormat read records into the model, and the read methods and convertTextStyle
 * write model values back into records. Font references go through the font table v2 that is
 * reached from the context or writer. Indents pass through IndentPair, where computeIndents and
 * storeIndents convert between the record's left and first-line values and the model's margin and
 * indent. Language IDs use the ky lookup first and fall back to lcidToLanguage.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.xb;
import com.belvovio.editor.internal.ppt.records.du;
import com.belvovio.editor.internal.ppt.records.e1;
import com.belvovio.editor.internal.ppt.records.h5;
import com.belvovio.editor.internal.ppt.records.mx;
import com.belvovio.editor.internal.ppt.records.qt;
import com.belvovio.editor.internal.ppt.records.ry;
import com.belvovio.editor.internal.ppt.records.t3;
import com.belvovio.editor.internal.ppt.records.t6;
import com.belvovio.editor.internal.ppt.records.ur;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.c.a.s.internal.globalization.ky;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.ge;
import com.belvovio.editor.internal.c.a.s.ms.System.ny;
import com.belvovio.editor.internal.c.a.s.ms.System.pt;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;
import com.belvovio.editor.internal.c.a.s.ms.System.vt;
import com.belvovio.editor.internal.c.a.s.ms.System.zp;

import java.util.Iterator;

class ParagraphFormatConverter {
	/**
	 * Fallback pairs of LCID and language tag, searched both ways when ky rejects an LCID or a
	 * tag; the static block fills it with a single entry.
	 */
	private static final SortedList<Integer, String> lcidToLanguage;

	/**
	 * Returns without changes when ppt or dst is null, but context must not be null because the
	 * font table is read from it. Only the fields the record marks as present are copied, except
	 * alignment and the tab list, which are reset when absent.
	 */
	static void applyParagraphProperties(qt ppt, mx extra, ParagraphFormat dst, zhq context) {
		if (ppt == null || dst == null)
			return;
		v2 fontTable = context.w9().ix().w9();
		BulletFormat bullet = dst.ky();
		byte bpHasBullet = ppt.w9();
		// Bullet type keeps -1 as -1, maps 1 to 1 and maps any other value to 0.
		if (bpHasBullet == -1) {
			bullet.setType((byte) -1);
		} else {
			bullet.setType((bpHasBullet == 1 ? (byte) 1 : (byte) 0));
		}
		bullet.setBulletHardColor(ppt.ut());
		bullet.setBulletHardFont(ppt.ky());
		if (ppt.v6().ky()) {
			// A stored bullet character of 0 is replaced by 32.
			if (((Short) ppt.v6().w9()).shortValue() == 0) {
				bullet.eb().w9((short) 32);
			} else {
				bullet.eb().w9(((Short) ppt.v6().w9()).shortValue());
			}
		}
		// 65535 marks an unset font reference
		if (ppt.po().ky()
				&& (((Integer) ppt.po().w9()).intValue() & 0xFFFF) != 65535) {
			// The reference is masked to its low 16 bits before the table lookup.
			bullet.setFont((FontData) fontTable.ky(((Integer) ppt.po().w9()).intValue() & 0xFFFF).ky());
		}
		// Only heights from 25 to 400 are taken: 24 and 401 are ignored, and 100 is copied.
		if (ppt.eb().ky() &&
				((java.lang.Short) ppt.eb().w9()).shortValue() > 24
				&& ((java.lang.Short) ppt.eb().w9()).shortValue() < 401)
			bullet.setHeight(((java.lang.Short) ppt.eb().w9()).shortValue());
		if (ppt.xb() != null) {
			sv.w9(bullet.getColor(), ppt.xb());
		}
		// Order matters here: the value 1 sets numbered type 2 with style 3 starting at 1, a
		// non-null extra.ut() then overrides the style and start, and the picture case can finally
		// switch the type to 3.
		if (extra != null) {
			if (extra.ky() == 1) {
				dst.ky().setType((byte) 2);
				dst.ky().setNumberedBulletStyle((byte) 3);
				dst.ky().setNumberedBulletStartWith((short) 1);
			}
			if (extra.ut() != null) {
				dst.ky().setNumberedBulletStyle((byte) extra.ut().w9());
				dst.ky().setNumberedBulletStartWith(extra.ut().ky());
				dst.ky().setType((byte) 2);
			}
			if (extra.ky() == 0 && extra.w9().ky() && (
					((Short) extra.w9().w9()).shortValue() & 0xFFFF) != 65535) {
				dst.ky().setType((byte) 3);
				// The picture is looked up in context.b4() by the stored index.
				dst.ky().getPicture()
						.setImage(((gh) context.b4()
								.get_Item(((java.lang.Short) extra.w9().w9()).intValue()))
								.ut());
			}
		}
		if (ppt.q0().ky()) {
			dst.setAlignment(
					toParagraphAlignment(((java.lang.Integer) ppt.q0().w9()).intValue()));
		} else {
			// No alignment in the record is written as -1, not left unchanged.
			dst.setAlignment(-1);
		}
		if (ppt.b4().ky()) {
			dst.setSpaceWithin(twipsToPoints(((java.lang.Short) ppt.b4().w9()).shortValue()));
		}
		if (ppt.ng().ky()) {
			dst.setSpaceBefore(
					twipsToPoints(((java.lang.Short) ppt.ng().w9()).shortValue()));
		}
		if (ppt.it().ky()) {
			dst.setSpaceAfter(
					twipsToPoints(((java.lang.Short) ppt.it().w9()).shortValue()));
		}
		// The pair is filled from ppt.mp() and ppt.ix(), and computeIndents then derives margin
		// and indent from whichever of the two is set.
		if (ppt.ix().ky() || ppt.mp().ky()) {
			ParagraphFormatConverter.IndentPair _indent = new ParagraphFormatConverter.IndentPair();
			ppt.mp().w9(_indent.leftTwips);
			ppt.ix().w9(_indent.firstLineTwips);
			computeIndents(_indent);
			dst.setMarginLeft(_indent.marginLeft);
			dst.setIndent(_indent.indent);
		}
		if (ppt.kq().ky()) {
			dst.setDefaultTabSize(
					twipsToPointsFloat(((java.lang.Short) ppt.kq().w9()).shortValue()));
		}
		// Tabs are cleared on every call, so a record without a tab list leaves the format with
		// none.
		dst.getTabs().clear();
		if (ppt.kx() != null) {
			Iterator _tab_iterator = ppt.kx().iterator();
			try {
				while (_tab_iterator.hasNext()) {
					t3 _tab = (t3) _tab_iterator.next();
					// Position is divided by 8, so a stored 96 becomes 12.0.
					double _position = _tab.w9() / 8.0D;
					int _alignment = validateTabAlignment(_tab.ut());
					dst.getTabs().add(_position, _alignment);
				}
			} finally {
				// The iterator is disposed only when it implements IDisposable, and the finally
				// block runs even when validation throws.
				if (ut.w9(_tab_iterator, IDisposable.class))
					((IDisposable) _tab_iterator).dispose();
			}
		}
		if (ppt.x6().ky()) {
			dst.setFontAlignment(toSourceFontAlignment(((java.lang.Integer) ppt.x6().w9()).intValue()));
		}
		if (ppt.n9().ky()) {
			// Any present value other than 1 is written as 0.
			dst.setRightToLeft((((java.lang.Integer) ppt.n9().w9()).intValue() == 1 ? (byte) 1 : (byte) 0));
		}
		dst.setEastAsianLineBreak(ppt.p6());
		dst.setHangingPunctuation(ppt.c9());
		// The first flag records whether the value is set (not -1), and the second whether it is
		// 1; readParagraphProperties writes it back only when the first flag holds.
		dst.xb().w9((ppt.me() != -1));
		dst.xb().ky((ppt.me() == 1));
	}

	/**
	 * Writes every paragraph field into ppt, using empty ny values or -1 for fields the model
	 * leaves unset. src must be a ParagraphFormat at run time, because tab count and the last flag
	 * are read through casts.
	 */
	static void readParagraphProperties(IParagraphFormat src, qt ppt, sm7 slideWriter) {
		if (src == null)
			return;
		IBulletFormat bullet = src.getBullet();
		// Any bullet type other than -1 and 0 is written as 1.
		if (bullet.getType() != -1) {
			ppt.w9((bullet.getType() != 0 ? (byte) 1 : (byte) 0));
		} else {
			ppt.w9((byte) -1);
		}
		ppt.ky(src.getBullet().isBulletHardFont());
		ppt.ut(src.getBullet().isBulletHardColor());
		// When pt.ut reports the height as unset, the flag is -1 and the value is empty.
		if (!pt.ut(src.getBullet().getHeight())) {
			ppt.dz((byte) 1);
			ppt.ut(new ny<Short>(Short.valueOf((short) (int) src.getBullet().getHeight())));
		} else {
			ppt.dz((byte) -1);
			ppt.ut(new ny<Short>());
		}
		if ((short) src.getBullet().getChar() != -1) {
			ppt.w9(new ny<Short>(Short.valueOf((short) src.getBullet().getChar())));
		} else {
			ppt.w9(new ny<Short>());
		}
		v2 fontTable = slideWriter.w9().ix().w9();
		if (src.getBullet().getFont() != null) {
			// The font is registered in the table under kind 0, and the record stores the table's
			// value for the returned index.
			int index = fontTable.w9(0, slideWriter.w9(src.getBullet().getFont(), null));
			ppt.ky(new ny<Integer>(Integer.valueOf(fontTable.ut(index))));
		} else if (src.getBullet().isBulletHardFont() == 0) {
			ppt.ky(new ny<Integer>(Integer.valueOf(65535)));
		}
		// Bullet colour is written only when it is marked hard (1).
		if (src.getBullet().isBulletHardColor() == 1) {
			ppt.w9(sv.w9(src.getBullet().getColor()));
		}
		if (src.getAlignment() != -1) {
			ppt.dz(new ny<Integer>(Integer.valueOf(toTextAlignment(src.getAlignment()))));
		} else {
			ppt.dz(new ny<Integer>());
		}
		if (!pt.ut(src.getSpaceWithin())) {
			ppt.v6(new ny<Short>(Short.valueOf(pointsToTwips(src.getSpaceWithin()))));
		} else {
			ppt.v6(new ny<Short>());
		}
		if (!pt.ut(src.getSpaceBefore())) {
			ppt.po(new ny<Short>(Short.valueOf(pointsToTwips(src.getSpaceBefore()))));
		} else {
			ppt.po(new ny<Short>());
		}
		if (!pt.ut(src.getSpaceAfter())) {
			ppt.eb(new ny<Short>(Short.valueOf(pointsToTwips(src.getSpaceAfter()))));
		} else {
			ppt.eb(new ny<Short>());
		}
		ParagraphFormatConverter.IndentPair _indent = new ParagraphFormatConverter.IndentPair();
		_indent.marginLeft = src.getMarginLeft();
		_indent.indent = src.getIndent();
		// storeIndents turns margin and indent back into the left and first-line values that
		// applyParagraphProperties reads.
		storeIndents(_indent);
		ppt.xb(_indent.leftTwips.ut());
		ppt.q0(_indent.firstLineTwips.ut());
		if (!vt.ut(src.getDefaultTabSize())) {
			ppt.b4(new ny<Short>(Short.valueOf(pointsToTwipsShort(src.getDefaultTabSize()))));
		} else {
			ppt.b4(new ny<Short>());
		}
		// A fresh tab list is built only when the format has tabs; otherwise the list is set to
		// null.
		if (((ParagraphFormat) src).ng() > 0) {
			ppt.w9(new du());
			Iterator iterator = src.getTabs().iterator();
			try {
				while (iterator.hasNext()) {
					ITab src2dsttab = (ITab) iterator.next();
					// Position is multiplied by 8 and converted to short by ut.ky, so 12.0 becomes
					// 96.
					short _position = ut.ky(Double.valueOf(src2dsttab.getPosition() * 8.0D), 14);
					int _alignment = validateTabAlignmentOut(src2dsttab.getAlignment());
					ppt.kx().w9(new t3(_position, _alignment));
				}
			} finally {
				if (ut.w9(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		} else {
			ppt.w9((du) null);
		}
		if (src.getFontAlignment() != -1) {
			ppt.ng(new ny<Integer>(Integer.valueOf(toTargetFontAlignment(src.getFontAlignment()))));
		} else {
			ppt.ng(new ny<Integer>());
		}
		if (src.getRightToLeft() != -1) {
			ppt.it(new ny<Integer>(
					Integer.valueOf((src.getRightToLeft() == 1 ? 1 : 0))));
		} else {
			ppt.it(new ny<Integer>());
		}
		ppt.v6(src.getEastAsianLineBreak());
		ppt.eb(src.getHangingPunctuation());
		// When the first flag is false, ppt.po(byte) is not called, so the record keeps its
		// earlier value.
		if (((ParagraphFormat) src).xb().w9())
			ppt.po(
					((ParagraphFormat) src).xb().ky()
							? (byte) 1 : (byte) 0);
	}

	/**
	 * Copies character formatting from char_prop into dst; char_prop and fontTable must be
	 * non-null, and labelContext may be null.
	 */
	static void applyPortionProperties(ry char_prop, PortionFormat dst,
			v2 fontTable, sr8 labelContext) {
		dst.setFontBold(char_prop.w9());
		dst.setFontItalic(char_prop.ky());
		if (char_prop.ut() != -1) {
			// Underline 1 becomes 2, any other set value becomes 0, and -1 stays -1.
			dst.setFontUnderline((char_prop.ut() == 1 ? (byte) 2 : (byte) 0));
		} else {
			dst.setFontUnderline((byte) -1);
		}
		dst.setKumimoji(char_prop.po());
		// A font reference is used only when present and ny.ky rejects 65535; the Latin font also
		// needs its masked index to be below fontTable.ut().
		if (char_prop.q0().ky() &&
				ny.ky(char_prop.q0(),
						new ny<>(Integer.valueOf(65535))) &&
				fontTable.ut() > (((Integer) char_prop.q0().w9()).intValue() & 0xFFFF)) {
			dst.setLatinFont(fontTable.ky(((Integer) char_prop
					.q0().w9()).intValue()
					& 0xFFFF).ky());
		}
		if (char_prop.xb().ky()) {
			dst.x6().ky().po().w9(char_prop.xb().ut());
		}
		if (char_prop.b4().ky() && ny.ky(char_prop.b4(),
				new ny<>(Integer.valueOf(65535)))) {
			dst.setEastAsianFont(fontTable.ky((((Integer) char_prop.b4().w9()).intValue()
					& 0xFFFF)).ky());
		}
		if (char_prop.ng().ky() && ny.ky(char_prop.ng(),
				new ny<>(Integer.valueOf(65535)))) {
			dst.p6().w9(fontTable.ky(((Integer) char_prop.ng().w9()).intValue() & 0xFFFF).ky());
		}
		if (char_prop.it().ky() && ny.ky(char_prop.it(),
				new ny<>(Integer.valueOf(65535)))) {
			dst.setSymbolFont(fontTable
					.ky(((java.lang.Integer) char_prop.it().w9()).intValue() & 0xFFFF).ky());
		}
		// A stored font height of 0 is ignored.
		if (char_prop.mp().ky() && ((java.lang.Short) char_prop.mp().w9())
				.shortValue() != 0) {
			dst.setFontHeight(((java.lang.Short) char_prop.mp().w9()).shortValue());
		}
		// A colour whose ky() is 255 leaves the fill untouched, and any other value sets fill type
		// 1 with that solid colour.
		if (char_prop.ix() != null && char_prop.ix().ky() != 255L) {
			dst.getFillFormat().setFillType((byte) 1);
			sv.w9(dst.getFillFormat().getSolidFillColor(), char_prop.ix());
		}
		if (char_prop.kq().ky())
			dst.setEscapement(((java.lang.Short) char_prop.kq().w9()).shortValue());
		boolean _emboss = (char_prop.eb() == 1);
		// Shadow flag 1 or emboss both add an outer shadow with distance 3, blur 3 and direction
		// 45.
		if (char_prop.dz() == 1 || _emboss) {
			if (_emboss)
				dst.v6().getSolidFillColor().setSchemeColor(kln.dz(0));
			OuterShadow shadow = new OuterShadow(null);
			shadow.setDistance(3.0D);
			shadow.setBlurRadius(3.0D);
			shadow.setDirection(45.0F);
			shadow.setRectangleAlign((byte) 0);
			((ColorFormat) shadow.getShadowColor()).setSchemeColor(kln.dz(2));
			// Only a non-emboss portion with a solid fill gets a colour chosen from that fill, and
			// only when labelContext, its ky(), or a zy() other than 5 allows it. A value of 0.5
			// or more after ge.w9 takes xb.zy(), and a lower one takes xb.w9(110, 0, 0, 0).
			if (!_emboss && dst.getFillFormat().getFillType() == 1 && (labelContext == null ||
					labelContext.ky() == null ||
					labelContext.ky().zy() != 5)) {
				xb c = (ge.w9((double) (((ColorFormat) dst.getFillFormat().getSolidFillColor())
						.dz().xb()), 2) >= 0.5D)
								? xb.zy()
								: xb.w9(110, 0, 0, 0);
				((ColorFormat) shadow.getShadowColor()).w9(c.ds());
			}
			dst.getEffectFormat().setOuterShadowEffect(shadow);
		} else if (char_prop.dz() == 0) {
			((EffectFormat) dst.getEffectFormat()).v6();
		}
	}

	/**
	 * labelContext must not be null. When kq() holds, the East Asian font moves to the
	 * complex-script slot. A solid fill whose value after ge.w9 is 0.5 or less takes the xb.tv()
	 * shadow colour; at exactly 0.5 this replaces the xb.zy() colour that applyPortionProperties
	 * chose.
	 */
	public static void adjustShadowColor(PortionFormat portionFormat, sr8 labelContext) {
		if (labelContext.kq() && portionFormat.getEastAsianFont() != null) {
			portionFormat.setComplexScriptFont(portionFormat.getEastAsianFont());
			portionFormat.setEastAsianFont(null);
		}
		if (labelContext.ky() != null && labelContext.ky().n9() >= 0 &&
				portionFormat.getEffectFormat() != null &&
				portionFormat.getEffectFormat().getOuterShadowEffect() != null &&
				portionFormat.getFillFormat().getFillType() == 1 &&
				ge.w9((double) (((ColorFormat) portionFormat.getFillFormat().getSolidFillColor()).dz().xb()),
						2) <= 0.5D)
			((ColorFormat) portionFormat.getEffectFormat().getOuterShadowEffect()
					.getShadowColor()).w9(xb.tv().ds());
	}

	static void readPortionProperties(IPortionFormat src, ry char_prop, sm7 slideWriter) {
		if (src == null) {
			return;
		}
		char_prop.w9(src.getFontBold());
		char_prop.ky(src.getFontItalic());
		if (src.getFontUnderline() != -1) {
			char_prop.ut((src.getFontUnderline() != 0 ? (byte) 1 : (byte) 0));
		} else {
			char_prop.ut((byte) -1);
		}
		// The shadow flag becomes 0 when effects are explicitly off, 1 when any shadow exists, -1
		// when none does, and 0 again for an outer shadow whose colour type is -1.
		if (((EffectFormat) src.getEffectFormat()).dz() &&
				src.getEffectFormat().isNoEffects()) {
			char_prop.dz((byte) 0);
		} else {
			char_prop.dz((
					(src.getEffectFormat().getInnerShadowEffect() == null && src.getEffectFormat()
							.getOuterShadowEffect() == null && src.getEffectFormat().getPresetShadowEffect() == null)
									? (byte) -1
									: (byte) 1));
			if (src.getEffectFormat().getOuterShadowEffect() != null &&
					src.getEffectFormat().getOuterShadowEffect().getShadowColor()
							.getColorType() == -1) {
				char_prop.dz((byte) 0);
			}
		}
		char_prop.po(src.getKumimoji());
		v2 fontTable = slideWriter.w9().ix().w9();
		if (src.getLatinFont() != null) {
			int index = fontTable.w9(0, slideWriter.w9(src.getLatinFont(), null));
			char_prop.ky(new ny<Integer>(Integer.valueOf(fontTable.ut(index))));
		}
		if (src.getEastAsianFont() != null) {
			// East Asian fonts are registered as kind 1 together with the portion's language ID,
			// while Latin and symbol fonts use kind 0 with no language.
			int index = fontTable.w9(1,
					slideWriter.w9(src.getEastAsianFont(), src.getLanguageId()));
			char_prop.ut(new ny<Integer>(Integer.valueOf(fontTable.ut(index))));
		}
		if (src.getSymbolFont() != null) {
			int index = fontTable.w9(0, slideWriter.w9(src.getSymbolFont(), null));
			char_prop.v6(new ny<Integer>(Integer.valueOf(fontTable.ut(index))));
		}
		// This reference takes the p6() font when there is one and otherwise falls back to the
		// Latin font.
		if (((PortionFormat) src).p6().ky() != null) {
			int index = fontTable.w9(0,
					slideWriter.w9(((PortionFormat) src).p6().ky(), null));
			char_prop.dz(new ny<Integer>(Integer.valueOf(fontTable.ut(index))));
		} else if (src.getLatinFont() != null) {
			int index = fontTable.w9(0, slideWriter.w9(src.getLatinFont(), null));
			char_prop.dz(new ny<Integer>(Integer.valueOf(fontTable.ut(index))));
		}
		if (!pt.ut(src.getFontHeight())) {
			char_prop.po(new ny<Short>(Short.valueOf((short) (int) src.getFontHeight())));
		} else {
			char_prop.po(new ny<Short>());
		}
		if (src.getFillFormat().getFillType() == 1) {
			char_prop
					.w9(sv.w9(src.getFillFormat().getSolidFillColor()));
		}
		// An unset escapement writes nothing, so the record keeps whatever it held.
		if (!pt.ut(src.getEscapement())) {
			char_prop.eb(new ny<Short>(Short.valueOf((short) (int) src.getEscapement())));
		}
	}

	/**
	 * Registers the complex-script font as kind 2 with the portion's language ID, only when
	 * ny.w9(char_prop.b4(), null) holds. It writes through the same char_prop.ut setter as the
	 * East Asian font, so calling it after readPortionProperties replaces that reference.
	 */
	public static void readComplexScriptFont(IPortionFormat src, ry char_prop, sm7 slideWriter) {
		v2 fontTable = slideWriter.w9().ix().w9();
		if (src.getComplexScriptFont() != null &&
				ny.w9(char_prop.b4(), null)) {
			int index = fontTable.w9(2,
					slideWriter.w9(src.getComplexScriptFont(), src.getLanguageId()));
			char_prop.ut(new ny<Integer>(Integer.valueOf(fontTable.ut(index))));
		}
	}

	static void applyLanguageIds(h5 src, ParagraphFormat paragraphFormat,
			PortionFormat dst) {
		if (dst != null) {
			if (src.w9().ky())
				dst.setLanguageId(languageTagFromLcid(((Integer) src.w9().w9()).intValue()));
			if (src.ky().ky())
				dst.setAlternativeLanguageId(
						languageTagFromLcid(((Integer) src.ky().w9()).intValue()));
		}
	}

	static void readLanguageIds(h5 dst, IParagraphFormat src, IPortionFormat src2) {
		// An empty tag is skipped, so the record keeps its earlier LCID.
		if (!"".equals(src2.getLanguageId())) {
			dst.w9(lcidFromLanguageTag(src2.getLanguageId()).ut());
		}
		if (!"".equals(src2.getAlternativeLanguageId())) {
			dst.ky(lcidFromLanguageTag(src2.getAlternativeLanguageId()).ut());
		}
	}

	/**
	 * Only the low 16 bits go to ky, so 0 returns "en-US" without a lookup. When ky throws,
	 * lcidToLanguage is searched with the full LCID before falling back to "en-US".
	 */
	static java.lang.String languageTagFromLcid(int lcid) {
		int primaryLangId = lcid & 0xFFFF;
		if (primaryLangId != 0) {
			try {
				return (new ky(primaryLangId)).q0();
			} catch (java.lang.RuntimeException exception) {
				if (lcidToLanguage.containsKey(Integer.valueOf(lcid))) {
					return lcidToLanguage.get_Item(Integer.valueOf(lcid));
				}
				return "en-US";
			}
		}
		return "en-US";
	}

	/**
	 * Returns an empty value for null, for a tag that neither ky nor the fallback table knows, and
	 * for any ky whose xb() is below 1024.
	 */
	static ny<Integer> lcidFromLanguageTag(java.lang.String tag) {
		if (tag == null) {
			return new ny<>();
		}
		ky cultureInfo;
		try {
			cultureInfo = new ky(tag);
		} catch (java.lang.RuntimeException exception1) {
			if (lcidToLanguage.containsValue(tag)) {
				return new ny<>(
						lcidToLanguage.getKeys().get_Item(lcidToLanguage.indexOfValue(tag)));
			}
			return new ny<>();
		}
		if (cultureInfo.xb() < 1024) {
			return new ny<>();
		}
		return new ny<>(Integer.valueOf(cultureInfo.xb()));
	}

	/**
	 * Builds one level atom per level, for at most 5 levels, and stops at the first null level, so
	 * a null level 2 leaves only levels 0 and 1. Returns null when no level was added.
	 */
	static e1 convertTextStyle(ITextStyle src, sm7 slideWriter) {
		if (src == null) {
			return null;
		}
		e1 dst = new e1();
		if (((TextStyle) src).v6().ky()) {
			dst.gg()
					.w9((short) ((java.lang.Integer) ((TextStyle) src).v6().w9()).intValue());
		}
		for (int i = 0; i < 5; i++) {
			ur lfAtom;
			IParagraphFormat paragraphFormat = src.getLevel(i);
			if (paragraphFormat == null) {
				break;
			}
			dst.dz()
					.addItem(lfAtom = new ur(i & 0xFFFF));
			readParagraphProperties(paragraphFormat, lfAtom.w9(), slideWriter);
			readPortionProperties(paragraphFormat.getDefaultPortionFormat(), lfAtom.ky(), slideWriter);
		}
		if (dst.dz().size() < 1) {
			return null;
		}
		return dst;
	}

	static void releaseTextStyle(e1 src) {
		if (src == null)
			return;
	}

	/**
	 * Runs only when dst.ut() is true. A successful conversion replaces every level and clears the
	 * flag with w9(false); a null result keeps the old levels and leaves the flag set.
	 */
	static void refreshTextStyle(e1 dst, ITextStyle src, sm7 slideWriter) {
		if (dst == null) {
			return;
		}
		if (!dst.ut()) {
			return;
		}
		e1 buffer = convertTextStyle(src, slideWriter);
		if (buffer != null) {
			dst.dz().clear();
			dst.dz().addRange(buffer.dz());
			dst.w9(false);
		}
		// When h2() is below 5, the first level's portion record gets w9(true) even if nothing was
		// rebuilt.
		if (dst.dz().size() > 0 && dst.h2() < 5) {
			((ur) dst.dz().get_Item(0)).ky().w9(true);
		}
	}

	/**
	 * lfSpan must be non-null because applyPortionProperties reads it without a check, while a
	 * null lfPara only skips the paragraph fields. Passing a null labelContext lets a solid fill
	 * pick its own shadow colour.
	 */
	static ParagraphFormat createParagraphFormat(TextStyle g, qt lfPara,
			mx extra, ry lfSpan, zhq context) {
		ParagraphFormat pf = new ParagraphFormat(g);
		PortionFormat portionFormat = (PortionFormat) pf.getDefaultPortionFormat();
		applyParagraphProperties(lfPara, extra, pf, context);
		applyPortionProperties(lfSpan, portionFormat,
				context.w9().ix().w9(), null);
		return pf;
	}

	static void applyLevelShadow(ur lfAtom, ParagraphFormat pf) {
		if (lfAtom == null)
			return;
		if (pf == null)
			return;
		lfAtom.w9();
		PortionFormat defaultPortionFormat = pf.dz();
		if (defaultPortionFormat == null)
			return;
		// Only shadow flag 0 changes the portion, by disabling its outer shadow.
		if (lfAtom.ky().dz() == 0) {
			defaultPortionFormat.getEffectFormat().disableOuterShadowEffect();
		}
	}

	/**
	 * Maps 0 to 4, keeps 1 to 3, and maps anything else to 0; toTargetFontAlignment maps 4 back to
	 * 0, so 0 survives the round trip.
	 */
	static int toSourceFontAlignment(int fontAlignment) {
		switch (fontAlignment) {
			case 0:
				return 4;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
		}
		return 0;
	}

	/**
	 * Also maps 0 and -1 to 0, so an unset value comes back as 0 rather than -1; any other value
	 * throws.
	 */
	static int toTargetFontAlignment(int fontAlignment) {
		switch (fontAlignment) {
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 0:
			case 4:
				return 0;
			case -1:
				return 0;
		}
		throw new ArgumentOutOfRangeException();
	}

	static int validateTabAlignment(int alignment) {
		// The mask reads the int as unsigned, so -1 becomes 4294967295 and throws just as 4 does;
		// only 0 to 3 pass.
		if ((4294967295L & alignment) > 3L)
			throw new ArgumentOutOfRangeException();
		return alignment;
	}

	static int validateTabAlignmentOut(int alignment) {
		if ((4294967295L & alignment) > 3L)
			throw new ArgumentOutOfRangeException();
		return alignment;
	}

	/**
	 * Non-negative values are returned unchanged, and only negative ones are divided by 8: -40
	 * gives -5.0 and 12 gives 12.0.
	 */
	static float twipsToPoints(short x) {
		if (x < 0)
			return x / 8.0F;
		return x;
	}

	static short pointsToTwips(float x) {
		// Mirrors twipsToPoints: only negative values are multiplied by 8 before ut.ky converts to
		// short.
		if (x < 0.0F)
			x *= 8.0F;
		return ut.ky(Float.valueOf(x), 13);
	}

	static float twipsToPointsFloat(short x) {
		return x / 8.0F;
	}

	static short pointsToTwipsShort(float x) {
		return ut.ky(Float.valueOf(x * 8.0F), 13);
	}

	/**
	 * With left 80 and first 40: margin 10.0 and indent 5.0 - 10.0 = -5.0. With left 80 only:
	 * margin 10.0 and indent -10.0. With first 40 only: margin 0 and indent -5.0. With neither,
	 * both become NaN.
	 */
	static void computeIndents(ParagraphFormatConverter.IndentPair pair) {
		boolean lvalue = pair.leftTwips.ky(), isFirst = pair.firstLineTwips.ky();
		if (lvalue) {
			if (isFirst) {
				pair.marginLeft = twipsToPointsFloat(((Short) pair.leftTwips.w9()).shortValue());
				pair.indent = twipsToPointsFloat(((Short) pair.firstLineTwips.w9()).shortValue()) -
						pair.marginLeft;
			} else {
				pair.marginLeft = twipsToPointsFloat(((Short) pair.leftTwips.w9()).shortValue());
				pair.indent = -pair.marginLeft;
			}
		} else if (isFirst) {
			pair.marginLeft = 0.0F;
			pair.indent = -twipsToPointsFloat(((Short) pair.firstLineTwips.w9()).shortValue());
		} else {
			pair.marginLeft = Float.NaN;
			pair.indent = Float.NaN;
		}
	}

	static void storeIndents(ParagraphFormatConverter.IndentPair pair) {
		// A margin of 0 counts as set, so any pair produced by computeIndents from a stored left
		// value takes the first branch.
		boolean isLeft = !pt.ut(pair.marginLeft), isFirst = !pt.ut(pair.indent);
		if (isLeft) {
			if (isFirst) {
				pair.leftTwips = new ny<>(Short.valueOf(pointsToTwipsShort(pair.marginLeft)));
				pair.firstLineTwips = new ny<>(Short.valueOf((short) (
						((Short) pair.leftTwips.w9()).shortValue() + pointsToTwipsShort(pair.indent))));
			} else {
				pair.leftTwips = new ny<>(Short.valueOf(pointsToTwipsShort(pair.marginLeft)));
				pair.leftTwips.w9(pair.firstLineTwips);
			}
		} else if (isFirst) {
			if (pair.indent < 0.0F) {
				pair.firstLineTwips = new ny<>(Short.valueOf(pointsToTwipsShort(-pair.indent)));
			}
			// With only the indent set, first-line is taken from pointsToTwipsShort of the indent
			// as it stands, and left is written as 0.
			pair.firstLineTwips = new ny<>(Short.valueOf(pointsToTwipsShort(pair.indent)));
			pair.leftTwips = new ny<>(Short.valueOf((short) 0));
		} else {
			pair.leftTwips = new ny<>();
			pair.firstLineTwips = new ny<>();
		}
	}

	static {
		lcidToLanguage = new SortedList<>();
		lcidToLanguage.addItem(Integer.valueOf(30724), "zh");
	}

	/**
	 * Record alignment to model: 4 becomes 5, both 3 and 5 become 3, and 6 becomes 4. 0, 1, 2 and
	 * -1 are kept, and any other value throws with the value in the message.
	 */
	private static int toParagraphAlignment(int alignment) {
		switch (alignment) {
			case 4:
				return 5;
			case 3:
				return 3;
			case 5:
				return 3;
			case 6:
				return 4;
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case -1:
				return -1;
		}
		throw new ArgumentOutOfRangeException(
				sz.w9("alignment: {0}", new Object[] {
						zp.w9(t6.class, alignment)
				}));
	}

	/**
	 * Model alignment to record, the reverse of toParagraphAlignment: 4 becomes 6 and 5 becomes 4.
	 * A record 5 arrives here as 3 and stays 3, so it does not round-trip.
	 */
	private static int toTextAlignment(int alignment) {
		switch (alignment) {
			case 4:
				return 6;
			case 5:
				return 4;
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case -1:
				return -1;
		}
		throw new ArgumentOutOfRangeException(
				sz.w9("alignment: {0}", new Object[] {
						zp.w9(TextAlignment.class, alignment) }));
	}

	/**
	 * Holds the record form (left and first-line) and the model form (margin and indent) of one
	 * paragraph indent. computeIndents and storeIndents each read one side and write the other.
	 */
	static class IndentPair {
		ny<Short> leftTwips;

		ny<Short> firstLineTwips;

		float marginLeft;

		float indent;

		/**
		 * Starts both record values empty so computeIndents can query them even when the caller
		 * fills neither.
		 */
		IndentPair() {
			this.leftTwips = new ny<>();
			this.firstLineTwips = new ny<>();
		}
	}
}
