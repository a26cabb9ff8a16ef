/*
 * Turns guide formulas into NamedStyleRef entries and supplies the fixed list of built-in shape
 * guides. resolveFont checks both strings for null, hands the formula text to the
 * GuideFormulaParser held in formulaParser, and wraps the parsed value with the name and the
 * run-or-paragraph flag. listFonts calls resolveFont once per built-in guide, always with the flag
 * false, and returns the 35 results in a new list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

///
/// Creates shape guides from formulas and lists the predefined guides.
///
final class ShapeGuideFactory implements FontResolver2
{
	/**
	 * Created with each factory and reused for every formula that resolveFont parses.
	 */
	private ResourceResolver formulaParser = new GuideFormulaParser();

	/// <summary>
	/// Create specific object from formula.
	/// </summary>
	/// <param name="formula">General formula.</param>
	/// <param name="name">Specific object name.</param>
	/// <returns>Specific object instance.</returns>
	@Override
	public final NamedStyleRef resolveFont(String formula, String name, boolean isRunOrPara)
	{
		// Both arguments are checked before parsing, so a null formula or name fails with
		// NullPointerException and the parser is never called.
		if (formula == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: formula");
		}

		if (name == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: name");
		}

		ShapeGuideFactory factory = this;
		CloneableNamedValue value = formulaParser.resolve(formula);
		// The caller's isRunOrPara is stored unchanged in the result.
		return new NamedStyleRef(name, value, isRunOrPara);
	}

	/// <summary>
	/// Gets the collection of all predefined shape guides.
	/// </summary>
	/// <returns>Shape guides collection.</returns>
	@Override
	public final ArrayList<NamedStyleRef> listFonts()
	{
		// A fresh list is built and every guide is parsed again on each call, so callers get new
		// NamedStyleRef objects every time.
		ArrayList<NamedStyleRef> guides = new ArrayList<NamedStyleRef>(34);
		ShapeGuideFactory factory0 = this;
		// Each factoryN local is just this object, so every entry passes through resolveFont and
		// the same parser; these first seven entries are constants given in the val form.
		ListUtil.add(guides, factory0.resolveFont("val 16200000", "3cd4", false));
		ShapeGuideFactory factory1 = this;
		ListUtil.add(guides, factory1.resolveFont("val 8100000", "3cd8", false));
		ShapeGuideFactory factory2 = this;
		ListUtil.add(guides, factory2.resolveFont("val 13500000", "5cd8", false));
		ShapeGuideFactory factory3 = this;
		ListUtil.add(guides, factory3.resolveFont("val 18900000", "7cd8", false));
		ShapeGuideFactory factory4 = this;
		ListUtil.add(guides, factory4.resolveFont("val 10800000", "cd2", false));
		ShapeGuideFactory factory5 = this;
		ListUtil.add(guides, factory5.resolveFont("val 5400000", "cd4", false));
		ShapeGuideFactory factory6 = this;
		ListUtil.add(guides, factory6.resolveFont("val 2700000", "cd8", false));
		ShapeGuideFactory factory7 = this;
		// b and r take h and w as operands, while l and t are both the constant 0.
		ListUtil.add(guides, factory7.resolveFont("val h", "b", false));
		ShapeGuideFactory factory8 = this;
		ListUtil.add(guides, factory8.resolveFont("val 0", "l", false));
		ShapeGuideFactory factory9 = this;
		ListUtil.add(guides, factory9.resolveFont("val 0", "t", false));
		ShapeGuideFactory factory10 = this;
		ListUtil.add(guides, factory10.resolveFont("val w", "r", false));
		ShapeGuideFactory factory11 = this;
		// hc has the same formula text as wd2, and vc the same as hd2, so each pair parses from
		// identical input under different names.
		ListUtil.add(guides, factory11.resolveFont("*/ w 1.0 2.0", "hc", false));
		ShapeGuideFactory factory12 = this;
		ListUtil.add(guides, factory12.resolveFont("*/ h 1.0 2.0", "hd2", false));
		ShapeGuideFactory factory13 = this;
		// The hd series uses h and the wd series uses w, differing only in the final operand: 2.0
		// through 8.0, plus 10.0 and 32.0 for w.
		ListUtil.add(guides, factory13.resolveFont("*/ h 1.0 3.0", "hd3", false));
		ShapeGuideFactory factory14 = this;
		ListUtil.add(guides, factory14.resolveFont("*/ h 1.0 4.0", "hd4", false));
		ShapeGuideFactory factory15 = this;
		ListUtil.add(guides, factory15.resolveFont("*/ h 1.0 5.0", "hd5", false));
		ShapeGuideFactory factory16 = this;
		ListUtil.add(guides, factory16.resolveFont("*/ h 1.0 6.0", "hd6", false));
		ShapeGuideFactory factory17 = this;
		ListUtil.add(guides, factory17.resolveFont("*/ h 1.0 8.0", "hd8", false));
		ShapeGuideFactory factory18 = this;
		ListUtil.add(guides, factory18.resolveFont("*/ h 1.0 2.0", "vc", false));
		ShapeGuideFactory factory19 = this;
		ListUtil.add(guides, factory19.resolveFont("*/ w 1.0 2.0", "wd2", false));
		ShapeGuideFactory factory20 = this;
		ListUtil.add(guides, factory20.resolveFont("*/ w 1.0 3.0", "wd3", false));
		ShapeGuideFactory factory21 = this;
		ListUtil.add(guides, factory21.resolveFont("*/ w 1.0 4.0", "wd4", false));
		ShapeGuideFactory factory22 = this;
		ListUtil.add(guides, factory22.resolveFont("*/ w 1.0 5.0", "wd5", false));
		ShapeGuideFactory factory23 = this;
		ListUtil.add(guides, factory23.resolveFont("*/ w 1.0 6.0", "wd6", false));
		ShapeGuideFactory factory24 = this;
		ListUtil.add(guides, factory24.resolveFont("*/ w 1.0 8.0", "wd8", false));
		ShapeGuideFactory factory25 = this;
		ListUtil.add(guides, factory25.resolveFont("*/ w 1.0 10.0", "wd10", false));
		ShapeGuideFactory factory26 = this;
		ListUtil.add(guides, factory26.resolveFont("*/ w 1.0 32.0", "wd32", false));
		ShapeGuideFactory factory27 = this;
		// ls and ss combine w and h with max and min; ss is then named as the operand of every ssd
		// entry that follows.
		ListUtil.add(guides, factory27.resolveFont("max w h", "ls", false));
		ShapeGuideFactory factory28 = this;
		ListUtil.add(guides, factory28.resolveFont("min w h", "ss", false));
		ShapeGuideFactory factory29 = this;
		ListUtil.add(guides, factory29.resolveFont("*/ ss 1.0 2.0", "ssd2", false));
		ShapeGuideFactory factory30 = this;
		ListUtil.add(guides, factory30.resolveFont("*/ ss 1.0 4.0", "ssd4", false));
		ShapeGuideFactory factory31 = this;
		ListUtil.add(guides, factory31.resolveFont("*/ ss 1.0 6.0", "ssd6", false));
		ShapeGuideFactory factory32 = this;
		ListUtil.add(guides, factory32.resolveFont("*/ ss 1.0 8.0", "ssd8", false));
		ShapeGuideFactory factory33 = this;
		ListUtil.add(guides, factory33.resolveFont("*/ ss 1.0 16.0", "ssd16", false));
		ShapeGuideFactory factory34 = this;
		ListUtil.add(guides, factory34.resolveFont("*/ ss 1.0 32.0", "ssd32", false));
		// The list holds 35 entries in the insertion order above.
		return guides;
	}
}
