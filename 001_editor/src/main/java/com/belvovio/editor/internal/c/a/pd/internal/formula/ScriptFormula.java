/*
 * Lays out superscripts and subscripts at a reduced font size and merges them with the element
 * they attach to. The work goes through layoutScript rather than accepts or parse, which match
 * nothing and return null. layoutScript consumes the next script item and has layoutSegment place
 * the base text and the first script. It then rebuilds the scene's last entry as a FormulaGroup.
 * The lastOffset field carries across calls, so a script directly following another script, such
 * as x^2_1, starts at the same x. shiftBaseline is also used by FractionFormula.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.FontSize2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaGroup;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;

import java.util.ArrayList;
import java.util.List;

public final class ScriptFormula extends TokenParser {
	
	private static final char SUPERSCRIPT_CHAR = '^';
	
	private static final char SUBSCRIPT_CHAR = '_';
	
	/**
	 * Used both as the font size reduction for scripts and in the horizontal nudge for
	 * superscripts after a letter.
	 */
	private static final int SHIFT_OFFSET = 3;
	
	/**
	 * Horizontal offset where the current scripts start
	 */
	private float lastOffset;
	
	/**
	 * Instantiates a new script formula.
	 *
	 * @param parent
	 *            the parent
	 */
	public ScriptFormula(final FormulaMaker parent) {
		super(parent);
	}
	
	@Override
	public boolean hasContent() {
		return false;
	}
	
	@Override
	public boolean accepts(final String token) {
		return false;
	}
	
	/**
	 * Lays out the super- and subscripts that follow the current position and
	 * groups them with the preceding element of the scene.
	 */
	public List<SceneNode> layoutScript(List<SceneNode> result, StringBuilder scripts, List<SceneNode> scene,
			String formula, FontSettings2 settings, FormulaPosition position, int i) {
		List<SceneNode> goup = null;
		// The last character of scripts decides the script kind, and the first decides whether the
		// scripts attach to the element before them.
		char symbol = scripts.charAt(scripts.length() - 1);
		boolean flag = scripts.charAt(0) == SUBSCRIPT_CHAR || scripts.charAt(0) == SUPERSCRIPT_CHAR;
		String sub = formula.substring(i + 1);
		float yPos = position.yPos;
		// Appends the next item to scripts. The returned length feeds the final index.
		int l = FormulaParser.consumeNextItem(sub, scripts, true);
		List<SceneNode> scriptResult = new ArrayList<>();
		List<SceneNode> lineResult = null;
		if (flag) {
			// A fresh script run starts at the current x. A second script in the same run, as in
			// x^{2}_3, keeps the earlier lastOffset so both scripts line up.
			if (!endsWithScriptMarker(formula, i - 1))
			{
				lastOffset = position.xPos;
			}
			float y = (result.size() == 0) ? position.yPos : scriptExtent(result, symbol);
			lineResult = result;
			List<SceneNode> scriptAndLineResult = new ArrayList<>(scriptResult);
			scriptAndLineResult.addAll(lineResult);
			// Passing the preceding results as the scene lets layoutSegment measure the script
			// height from the element the script attaches to.
			goup = layoutSegment(scripts.toString(), new FontSettings2(settings), new FormulaPosition(lastOffset, position.yPos),
					scriptAndLineResult);
			// When two scripts stack, the wider one decides how far x advances.
			position.xPos = Math.max(position.xPos, lastOffset + TextHelper.getWidth(goup));
		} else {
			goup = layoutSegment(scripts.toString(), new FontSettings2(settings), position, scriptResult);
			position.xPos = TextHelper.measure(goup, TextHelper.Measure.Right);
		}
		List<SceneNode> lastResult = new ArrayList<>(scriptResult);
		lastResult.addAll(goup);
		if (flag) {
			// When the scripts start with a marker, scene must hold at least one element. Its last
			// entry is replaced by one group holding the script plus that element. If the entry is
			// already a FormulaGroup, its items are flattened into the new group.
			SceneNode last = scene.remove(scene.size() - 1);
			if (last.getClass() == FormulaGroup.class) {
				for (SceneNode item : (FormulaGroup) last) {
					lastResult.add(item);
				}
			} else {
				lastResult.add(last);
			}
			scene.add(new FormulaGroup(lastResult, false));
		} else {
			scene.add(new FormulaGroup(lastResult, false));
		}
		lastOffset = position.xPos - TextHelper.getWidth(goup);
		// Restores the vertical position, so the scripts never shift the baseline for what
		// follows.
		position.yPos = yPos;
		if (!scriptResult.isEmpty()) {
			goup.addAll(scriptResult);
		}
		if (lineResult != null) {
			goup.addAll(lineResult);
		}
		// l is measured from i + 1, so index ends at the last consumed character.
		index = i + l;
		return goup;
	}
	
	@Override
	public List<SceneNode> parse(String formula, FontSettings2 settings, FormulaPosition position, int i) {
		// Not used
		return null;
	}
	
	/**
	 * Reduces the font size for a script, but not below the rounded scale size.
	 *
	 * @param size
	 *            the size
	 * @param scale
	 *            the scale
	 * @return the float
	 */
	static float shiftBaseline(float size, float scale) {
		// For example, size 12 gives 9. If roundUpSize(scale) returns 10, the result is 10
		// instead.
		float newsize = size - SHIFT_OFFSET;
		float minsize = FontSize2.roundUpSize(scale);
		return newsize <= minsize ? minsize : newsize;
	}
	
	/**
	 * Checks whether the group ending at the given position is itself preceded
	 * by a script marker.
	 */
	private boolean endsWithScriptMarker(String formula, int position) {
		char prev = '?';
		int level = 0;
		// The scan walks backwards, skipping spaces. A closing brace raises the level and an
		// opening brace lowers it, so level 0 is reached at a plain character or at the brace that
		// opens the group. For x^{2}_3 with position at the closing brace, the scan stops at the
		// opening brace, and the text before it ends in '^', so the result is true.
		for (int i = position; i >= 0; i--) {
			switch (formula.charAt(i)) {
			case ' ':
				continue;
			case '{':
				level--;
				break;
			case '}':
				level++;
				break;
			default:
				break;
			}
			if (level == 0) {
				String before = formula.substring(0, i).trim();
				if (before.length() > 0) {
					prev = i > 1 ? before.charAt(before.length() - 1) : '?';
				}
				if (i == 0) {
					return false;
				} else {
					return prev == SUBSCRIPT_CHAR || prev == SUPERSCRIPT_CHAR;
				}
			}
		}
		// The result is true when level never reaches 0, including a negative position.
		return true;
	}
	
	/**
	 * Measures the bottom, without descent, of the elements a script belongs to.
	 */
	private static float scriptExtent(List<SceneNode> scriptResult, char symbol) {
		float b = 0;
		switch (symbol) {
		case SUBSCRIPT_CHAR:
			// A subscript measures the whole list, while a superscript takes the largest measure
			// among non-LineElement nodes. The first node's measure is the starting value even if
			// that node is a LineElement.
			b = TextHelper.measure(scriptResult, TextHelper.Measure.DownWithOutDescent);
			break;
		case SUPERSCRIPT_CHAR:
			b = TextHelper.measure(scriptResult.get(0), TextHelper.Measure.DownWithOutDescent);
			for (SceneNode currentLineElement : scriptResult) {
				if (currentLineElement instanceof LineElement) {
					continue;
				}
				float d = TextHelper.measure(currentLineElement, TextHelper.Measure.DownWithOutDescent);
				if (d > b) {
					b = d;
				}
			}
			break;
		default:
			throw new java.lang.IllegalArgumentException("Specified parameter " + symbol + " isn't supported");
		}
		return b;
	}
	
	/**
	 * Lays out the base text of the segment and its first script.
	 */
	private List<SceneNode> layoutSegment(String latex, FontSettings2 settings, FormulaPosition position,
			List<SceneNode> scene) {
		StringBuilder buff = new StringBuilder();
		List<SceneNode> result = null;
		Glyph2 previousGlyph = null;
		float xPos = position.xPos;
		// Characters before the first marker collect as base text. The first ^ or _ is handled,
		// and the loop then ends, so any later script needs another call.
		for (int i = 0; i < latex.length(); i++) {
			final char ch = latex.charAt(i);
			switch (ch) {
			case SUPERSCRIPT_CHAR:
			case SUBSCRIPT_CHAR:
				if (buff.length() != 0) {
					final FormulaPosition p = new FormulaPosition(xPos, position.yPos);
					final List<SceneNode> subResult = texParser.parse(buff.toString(), settings, p);
					if (ch == SUPERSCRIPT_CHAR)
					{
						// After a letter, the superscript moves right by 3 * fontSize / 30. For
						// example, size 10 moves it by 1.
						if (Character.isLetter(buff.toString().charAt(buff.toString().length() - 1))) {
							// Move a superscript that follows a letter a bit to the right
							p.xPos += SHIFT_OFFSET * settings.getFontSize() / 30.0F;
						}
					}
					
					// The script continues from p.xPos as it stands after the base text is parsed
					// and nudged.
					xPos = p.xPos;
					buff.delete(0, buff.length());
					scene.addAll(subResult);
				} else {
					// With no base text, a measured glyph at the current size serves as the height
					// reference.
					previousGlyph = TextHelper.createMeasuredText(xPos, position.yPos, settings);
				}
				float scriptSize;
				float altYPos;
				switch (ch) {
				case SUPERSCRIPT_CHAR:
					scriptSize = shiftBaseline(settings.getFontSize(), texParser.getScale());
					// This mutates settings, which the callers pass as a copy.
					settings.setFontSize(scriptSize);
					settings.rebuildFont();

					StringBuilder sub = new StringBuilder();
					FormulaParser.consumeNextItem(latex.substring(i + 1), sub, false);

					result = texParser.parse(sub.toString(), settings,
							new FormulaPosition(xPos, position.yPos), false);

					altYPos = !scene.isEmpty() ? TextHelper.measure(scene, TextHelper.Measure.UpLogical)
							: previousGlyph == null
									? position.yPos
									: TextHelper.measure(previousGlyph, TextHelper.Measure.UpLogical);
					// The script's DownWithOutDescent ends at altYPos + scriptSize/2 - min(4, 1.5
					// * |scriptSize - 7|)/2. For example, script size 9 gives an offset of 4.5 -
					// 1.5 = 3.
					float supNewYPos = -(TextHelper.measure(result, TextHelper.Measure.DownWithOutDescent) - altYPos
							- (scriptSize / 2 - Math.min(4.0f, 1.5f * Math.abs(scriptSize - 7)) / 2));
					
					TextHelper.translateYAll(result, supNewYPos);
					break;
				case SUBSCRIPT_CHAR:
					scriptSize = shiftBaseline(settings.getFontSize(), texParser.getScale());
					settings.setFontSize(scriptSize);
					settings.rebuildFont();
					
					sub = new StringBuilder();
					FormulaParser.consumeNextItem(latex.substring(i + 1), sub, false);
					
					result = texParser.parse(sub.toString(), settings,
							new FormulaPosition(xPos, position.yPos), false);
					
					float subHeight = TextHelper.measure(result, TextHelper.Measure.UpLogical);
					altYPos = !scene.isEmpty() ? TextHelper.measure(scene, TextHelper.Measure.DownWithOutDescent)
							: previousGlyph == null
									? position.yPos
									: TextHelper.measure(previousGlyph, TextHelper.Measure.DownWithOutDescent);
					// Every node moves by the same amount, so the script's UpLogical measure ends
					// at altYPos - scriptSize/2 + 0.5 + min(5, scriptSize - 5)/2. For example,
					// script size 9 puts it at altYPos - 2.
					float subNewYPos = altYPos - subHeight - scriptSize / 2
							+ (0.5f + Math.min(5f, scriptSize - 5) / 2);
					
					TextHelper.translateYAll(result, subNewYPos);
					break;
				default:
					throw new IllegalArgumentException("Specified symbol is not supported: " + ch);
				}
				i = latex.length();
				break;
			default:
				buff.append(ch);
				break;
			}
		}
		// Only the script nodes are returned, while the base text goes into scene. The result is
		// null when latex contains no marker.
		return result;
	}
}
