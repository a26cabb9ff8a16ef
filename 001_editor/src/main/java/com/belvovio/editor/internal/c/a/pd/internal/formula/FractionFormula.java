/*
 * Turns a \frac command into scene nodes: parse consumes the fraction source, and layoutFraction
 * splits it into numerator and denominator. Each part is laid out by texParser at a reduced font
 * size. A horizontal bar is then built to span both parts, and positionFractionParts centres the
 * parts on it and stacks them around it. The returned list holds numerator nodes, then the bar,
 * then denominator nodes. The caller's position is advanced past the fraction's right edge, and
 * index is set to the last consumed character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.PageLayout;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public final class FractionFormula extends TokenParser {
	
	/**
	 * Used in two places: it indents fractions whose font size is not
	 * PageLayout.DEFAULT_FONT_SIZE, and it extends the bar past its content (PADDING - 1 on the
	 * left, PADDING on the right).
	 */
	private static final float PADDING = 2;
	
	/**
	 * Gap between the bar's Down measure and the denominator's UpLogical measure.
	 */
	private static final int TOP_GAP = 1;
	
	/**
	 * The numerator's Down measure ends BOTTOM_GAP - 0.2, that is 0.8, from the bar's Down
	 * measure.
	 */
	private static final int BOTTOM_GAP = 1;
	
	/** The rule factory. */
	private final ElementFactory ruleFactory;
	
	/**
	 * Instantiates a new fraction formula.
	 *
	 * @param parent
	 *            the parent
	 */
	public FractionFormula(FormulaMaker parent) {
		super(parent);
		// Built once per instance and reused by createFractionBar for every fraction this parser
		// lays out.
		ruleFactory = ElementFactoryBuilder.getInstance().build();
	}
	
	@Override
	public boolean hasContent() {
		return true;
	}
	
	@Override
	public boolean accepts(String token) {
		return "\\frac".equals(token);
	}
	
	@Override
	public List<SceneNode> parse(String formula, FontSettings2 settings, FormulaPosition position, int i) {
		StringBuilder buff = new StringBuilder();
		// consumeFrac returns the consumed length, so i lands on the last character of the
		// fraction. For example, 10 characters starting at 4 leave i at 13.
		i += (FormulaParser.consumeFrac(formula.substring(i), buff) - 1);
		
		// The settings are copied because layoutFraction shrinks the font size, and the caller's
		// settings must keep theirs.
		List<SceneNode> result = layoutFraction(buff.toString().trim(), new FontSettings2(settings), position.xPos,
				position.yPos);
		
		// Leaves a one-unit gap after the rightmost node of the numerator, bar or denominator.
		position.xPos = TextHelper.measure(result, TextHelper.Measure.Right) + 1;
		index = i;
		
		return result;
	}
	
	/**
	 * Centres numerator and denominator on the bar and places them above and
	 * below it.
	 *
	 * @param n
	 *            the numerator
	 * @param d
	 *            the denominator
	 * @param b
	 *            the fraction bar
	 */
	private void positionFractionParts(List<SceneNode> n, List<SceneNode> d, SceneNode b) {
		float barW = TextHelper.getWidth(b);
		
		// The shift is half the spare width minus the part's current offset from the bar. For
		// example, with a bar at left 11 and width 21, and a numerator at left 10 and width 8, the
		// shift is 6.5 - (-1) = 7.5, which puts the numerator's left at 17.5.
		TextHelper.translateXAll(n, (barW - TextHelper.getWidth(n)) / 2
				- (TextHelper.measure(n, TextHelper.Measure.Left) - TextHelper.measure(b, TextHelper.Measure.Left)));
		
		TextHelper.translateXAll(d, (barW - TextHelper.getWidth(d)) / 2
				- (TextHelper.measure(d, TextHelper.Measure.Left) - TextHelper.measure(b, TextHelper.Measure.Left)));
		
		float barDown = TextHelper.measure(b, TextHelper.Measure.Down);
		
		// After this move, the denominator's UpLogical measure equals barDown + TOP_GAP.
		TextHelper.translateYAll(d, -(TextHelper.measure(d, TextHelper.Measure.UpLogical) - barDown - TOP_GAP));
		float newYPos = TextHelper.measure(n, TextHelper.Measure.Down);

		// After this move, the numerator's Down measure equals the bar's Down measure plus 0.8.
		TextHelper.translateYAll(n, TextHelper.measure(b, TextHelper.Measure.Down) - newYPos + (BOTTOM_GAP - 0.2f));
	}
	
	
	/**
	 * Creates the fraction bar spanning numerator and denominator.
	 *
	 * @param n
	 *            the numerator
	 * @param d
	 *            the denominator
	 * @param yPos
	 *            the vertical position of the bar
	 * @return the scene node
	 */
	private SceneNode createFractionBar(List<SceneNode> n, List<SceneNode> d, float yPos) {
		final float leftN = TextHelper.measure(n, TextHelper.Measure.Left);
		final float leftD = TextHelper.measure(d, TextHelper.Measure.Left);
		// The bar covers the union of both parts. For example, parts spanning 10..25 and 12..30
		// give 10..30, and the padding below turns that into 11..32.
		float left = leftN < leftD ? leftN : leftD;
		final float rightN = TextHelper.measure(n, TextHelper.Measure.Right);
		final float rightD = TextHelper.measure(d, TextHelper.Measure.Right);
		float right = rightN > rightD ? rightN : rightD;
		// Connect points with offsets
		final float left0 = left + (PADDING - 1);
		final float right0 = right + PADDING;
		return FormulaNodeFactory.wrapInGroup(texParser.getDefaultColor(), ruleFactory
				.createPolylineFromCoords(texParser.getDefaultColor(), new float[] { left0, yPos, right0, yPos }));
	}
	
	/**
	 * Lays out the numerator, the bar and the denominator of a fraction.
	 *
	 * @param s
	 *            the fraction source
	 * @param settings
	 *            the settings
	 * @param xPos
	 *            the start pos
	 * @param yPos
	 *            the yPos
	 * @return the list
	 */
	private List<SceneNode> layoutFraction(String s, FontSettings2 settings, float xPos, float yPos) {
		List<SceneNode> numerator = null;
		List<SceneNode> denominator = null;

		// Measured with the unshrunk settings, so the bar height follows the surrounding text
		// rather than the smaller fraction font.
		Glyph2 previousFragment = TextHelper.createMeasuredText(xPos, yPos, settings);
		if (settings.getFontSize() != PageLayout.DEFAULT_FONT_SIZE) {
			xPos = xPos + PADDING;
		}
		s = s.substring("\\frac".length()).trim();
		float oldSize = settings.getFontSize();
		// Both parts share this reduced size, which is the size minus 3 but never below
		// FontSize2.roundUpSize of the scale.
		settings.setFontSize(ScriptFormula.shiftBaseline(settings.getFontSize(), texParser.getScale()));
		settings.rebuildFont();
		
		// Sits half the original font size, plus 0.5, from the reference glyph's bottom. For
		// example, a bottom of 20 at size 12 gives 13.5.
		final float fractionBarY = previousFragment.getBottom() - oldSize / 2f - 0.5f; 
		
		// An unbraced numerator is a single character, as in \frac ab. The denominator after it
		// may be braced or a single character.
		if (s.charAt(0) != '{') {
			final FormulaPosition numeratorPosition = new FormulaPosition(xPos, fractionBarY);
			numerator = texParser.parse(s.substring(0, 1), settings, numeratorPosition);
			
			s = s.substring(1);
			if (s.charAt(0) == '{') {
				int level = 0;
				StringBuilder buff = new StringBuilder();
				// The delimiters are returned as tokens, so level tracks nesting. The outermost
				// braces are dropped, and inner braces are kept in the denominator text.
				StringTokenizer st = new StringTokenizer(s, "{}", true);
				while (st.hasMoreElements()) {
					String token = (String) st.nextElement();
					if ("{".equals(token)) {
						// Is the start of a segment?
						if (level != 0) {
							buff.append(token);
						}
						level++;
					} else if ("}".equals(token)) {
						// Is the end of a segment?
						if (--level != 0) {
							buff.append(token);
						}						
					} else if (token.length() != 0) {
						buff.append(token);
					} else {
						// Skip empty tokens
						continue;
					}
					
					if (level == 0) {
						// Create new range for FormulaMaker
						final String segment = buff.toString();
						denominator = texParser.parse(segment, settings,
								new FormulaPosition(xPos, fractionBarY), false);
						break;
					}
				}
			} else {
				final FormulaPosition denominatorPosition = new FormulaPosition(xPos, fractionBarY);
				denominator = texParser.parse(s.substring(0, 1), settings, denominatorPosition);
			}
		} else {
			// Braced numerator: the first top-level group becomes the numerator and the second the
			// denominator. For example, {a+b}{c} yields "a+b" and "c".
			int level = 0;
			boolean isNumerator = false;
			boolean isDenominator = false;
			StringBuilder buff = new StringBuilder();
			StringTokenizer st = new StringTokenizer(s, "{}", true);
			while (st.hasMoreElements()) {
				String token = (String) st.nextElement();
				if ("{".equals(token)) {
					// Is the start of a segment?
					if (level == 0) {
						if (isNumerator) {
							isDenominator = true;
							isNumerator = false;
						} else {
							isNumerator = true;
						}
					}
					if (level != 0) {
						buff.append(token);
					}
					level++;
				} else if ("}".equals(token)) {
					// Is the end of a segment?
					if (--level != 0) {
						buff.append(token);
					}						
				} else if (token.length() != 0) {
					// Single-character denominator after the numerator group
					if (level == 0 && isNumerator) {
						FormulaPosition p;
						p = new FormulaPosition(xPos, fractionBarY);
						// Handles forms like {a}b: only the first character of the token becomes
						// the denominator, and the loop stops there.
						denominator = texParser.parse(token.substring(0, 1), settings, p, false);
						
						// Override the buffer
						buff.delete(0, buff.length());
						buff.append(token.substring(1));
						
						break;
					}
					buff.append(token);
				} else {
					// Skip empty tokens
					continue;
				}
				
				// Level 0 is reached only on a closing brace, so buff holds exactly one complete
				// group at this point.
				if (level == 0) {
					// Create new range for FormulaMaker
					if (isNumerator) {
						String segment = buff.toString();
						FormulaPosition p;
						p = new FormulaPosition(xPos, fractionBarY);
						numerator = texParser.parse(segment, settings, p, false);
					} else if (isDenominator) {
						String segment = buff.toString();
						float denominatorBarY = fractionBarY;
						// A nested fraction in the denominator is started one font size further
						// along y.
						if (segment.indexOf("\\frac") != -1) {
							// Shift for the denominator
							denominatorBarY += settings.getFontSize();
						}
						FormulaPosition p;
						p = new FormulaPosition(xPos, denominatorBarY);
						denominator = texParser.parse(segment, settings, p, false);
						
						buff.delete(0, buff.length());
						break;
					}
					// Clear the buffer
					buff.delete(0, buff.length());
				}
			}
		}
		
		// Every path that fails to find a denominator ends here. Note that s now lacks the
		// stripped \frac prefix.
		if (denominator == null) {
			throw new java.lang.IllegalArgumentException("Specified formula should has denominator: \\frac" + s);
		}
		
		final SceneNode bar = createFractionBar(numerator, denominator, fractionBarY);
		positionFractionParts(numerator, denominator, bar);
		
		// This order puts the bar between numerator and denominator in the returned list.
		List<SceneNode> result = new LinkedList<>();
		result.addAll(numerator);
		result.add(bar);
		result.addAll(denominator);
		
		return result;
	}
}
