/*
 * Handles \quad, \qquad and the backslash-space command by moving the current x position without
 * drawing anything. A single Spacer stands in the output for the consumed command.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Spacer;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;

import java.util.Collections;
import java.util.List;

public final class SpaceFormula extends TokenParser {
	
	/**
	 * Instantiates a new space formula.
	 *
	 * @param parent
	 *            the parent
	 */
	public SpaceFormula(FormulaMaker parent) {
		super(parent);
	}
	
	@Override
	public boolean hasContent() {
		return false;
	}
	
	@Override
	public boolean accepts(String token) {
		return "\\quad".equals(token) || "\\qquad".equals(token) || "\\ ".equals(token);
	}
	
	/**
	 * Advances the position by the width of the space command.
	 */
	@Override
	public List<SceneNode> parse(String formula, FontSettings2 settings, FormulaPosition position, int i) {
		// The command is read again from the formula so the right width can be chosen and the
		// right number of characters consumed.
		String s = FormulaParser.readCommandName(formula.substring(i));
		
		if ("\\quad".equals(s)) {
			// For example, size 12 advances x by 12 for \quad, 24 for \qquad and 6 for the
			// backslash-space command.
			position.xPos += settings.getFontSize();
		} else if ("\\qquad".equals(s)) {
			position.xPos += 2 * settings.getFontSize();
		} else {
			position.xPos += settings.getFontSize() / 2;
		}
		
		// i is left on the command's last character, matching how the other token parsers report
		// index.
		i += (s.length() - 1);
		index = i;
		
		return Collections.singletonList(new Spacer(null));
	}
}
