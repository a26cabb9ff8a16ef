/*
 * Applies RTF math control tokens to the math object held by the current OfficeMath container
 * during import. onElementOpen dispatches on the options type to typed helpers, which switch again
 * on the type of the top scope and set one property from the token text: an "on" flag, a first
 * character, or a plain or clamped integer. Tokens that fit several object kinds check the math
 * object type first and throw IllegalStateException for kinds they do not handle. Matrix
 * justification and alignment are collected between visitElement and onEnterNode of a type 194
 * element. Run-property tokens go to a MathObjectHandler, which is given this handler when it is
 * built.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

import java.util.Iterator;

final class MathTokenHandler extends MarkupElementHandler implements DocumentSource2 {
	/**
	 * Receives type 205 tokens, type 188 closes, and line breaks under a 195 scope; the
	 * constructor passes it this handler as its second argument.
	 */
	private MathObjectHandler runPropertyHandler;

	/**
	 * Matrix justification is reset to 1 when a type 194 element is visited, overwritten by a type
	 * 191 token, and applied when the 194 node is entered.
	 */
	private int justification;
	/**
	 * Alignment collected for the same 194 element; it stays null until the first 194 visit, so a
	 * type 192 token must come after one.
	 */
	private AlignmentState matrixProperties;
	/**
	 * indexOf maps "\mjc" to 0 and "\maln" to 1; other names take the default branch of
	 * onElementClose.
	 */
	private static final KeywordTable JUSTIFICATION_KEYWORDS = new KeywordTable("\\mjc", "\\maln");

	MathTokenHandler(RtfImportContext context) {
		super(context);
		runPropertyHandler = new MathObjectHandler(context, this);
	}

	@Override
	final void visitElement(TextToken token) throws Exception {
		// For type 194 both matrix fields start fresh, so values from an earlier matrix do not
		// carry over before onEnterNode applies them.
		switch (currentTokenType()) {
		case 194:
			justification = 1;
			matrixProperties = new AlignmentState();
			break;

		default:
			super.visitElement(token);
			break;
		}
	}

	@Override
	final void onEnterNode() throws Exception {
		switch (currentTokenType()) {
		case 194:
			MathControlObject mo = ((MathControlObject) currentMathObject());
			// Applies what was gathered since visitElement; a 194 visit followed by a 191 token
			// with text "3" applies justification 3 instead of the default 1.
			mo.getProperties().apply(matrixProperties, justification);
			break;
		case 195:
			// Each child Run of the container gets the document settings value on its primary run
			// properties; nodes for which MapUtil.cast gives null are skipped.
			Iterator<Node> iterator = getStyleContext().getContainer().getChildNodes(0, false).iterator();
			while (iterator.hasNext()) {
				Node e = iterator.next();
				Run run = MapUtil.cast(e, Run.class);
				if (run != null) {
					RunProperties primary = run.openPrimary();
					primary.setPropertyValue(getDocument().getSettings().options.getValue());
				}
			}
			break;
		default:
			super.onEnterNode();
			break;
		}
	}

	@Override
	final void onElementClose(TextToken token) throws Exception {
		// Dispatches on the keyword name, not on the scope type as the other overrides do.
		switch (JUSTIFICATION_KEYWORDS.indexOf(token.getName())) {
		case 0: // \\mjc
		{
			OfficeMathDisplay md = MapUtil.cast(currentMathObject(), OfficeMathDisplay.class);
			// When the current math object is not an OfficeMathDisplay, the case breaks out of the
			// switch and the token is not passed on to super.
			if (md != null) {
				md.setJustification(token.parseInt());
				return;
			}
			break;
		}
		case 1: // \\maln
		{
			MathObjectProps op = MapUtil.cast(currentMathObject(), MathObjectProps.class);
			if (op != null) {
				op.setCompactForm(true);
				return;
			}
			break;
		}
		default:
			// Type 188 tokens go to runPropertyHandler first; only tokens it reports as unhandled
			// are applied by name.
			if (currentTokenType() == 188)
			{
				if (!runPropertyHandler.handle(token)) {
					applyElementName(token);
				}
				return;
			}
			super.onElementClose(token);
			return;
		}
	}

	@Override
	final ElementHandler getChildHandler(TypedName name) throws Exception {
		// Token types in this range are handled by this handler itself.
		if ((137 < name.getType()) && (name.getType() < 230)) {
			return this;
		}

		return super.getChildHandler(name);
	}

	@Override
	final void onElementOpen(TextToken token) throws Exception {
		// Each case casts currentMathObject() to the type its helper needs, so the container must
		// be an OfficeMath holding such an object. Tokens whose meaning depends on the object
		// (159–161, 166, 179, 180, 204) go through helpers that check the math object type first.
		switch (getOptions().getType()) {
		case 143:
		case 144:
		case 145:
		case 146:
		case 147:
		case 148:
		case 149:
		case 150:
			applyToggleValue((MathBooleanProperties) currentMathObject(), token);
			return;

		case 152:
		case 153:
		case 154:
		case 155:
			applyAccentValue((MathAccentObject) currentMathObject(), token);
			return;

		case 157:
		case 158:
			applyAlignValue((MathFunctionProperties) currentMathObject(), token);
			return;

		case 159:
		case 160:
			applySpaceAttr(token);
			return;

		case 161:
			applyJustificationAttr(token);
			return;

		case 163:
			applyFormValue((MathAlignment) currentMathObject(), token);
			return;

		case 166:
			applyPositionAttr(token);
			return;

		case 167:
			applyScriptValue((MathCharacterObject) currentMathObject(), token);
			return;

		case 171:
		case 172:
		case 173:
		case 174:
			applyFractionValue((MathControlObject) currentMathObject(), token);
			return;

		case 176:
		case 177:
		case 178:
			applyCharValue((MathCharObject) currentMathObject(), token);
			return;

		case 179:
			applyCharAttr(token);
			return;

		case 180:
			applyGrowValue(token);
			return;

		case 182:
			applyLineFlag((MathLineObject) currentMathObject(), token);
			break;
		case 186:
			applyOverlayValue((MathContainerNode) currentMathObject(), token);
			break;

		case 191:
		case 192:
			applyMatrixAttr(token);
			return;

		case 201:
		case 202:
		case 203:
			applyGroupValue((MathObjectProps) currentMathObject(), token);
			return;
		case 204:
			applyLineBreak(token);
			return;
		case 205:
			applyRunProperty(token);
			return;
		case 206:
			applySpacingValue((NodeTypeFilter2) currentMathObject(), token);
			return;

		case 218:
		case 219:
		case 220:
		case 221:
		case 222:
			applyFlagValue((MathBooleanProps) currentMathObject(), token);
			return;

		default:
			super.onElementOpen(token);
			return;
		}
	}

	/**
	 * Exact, case-sensitive match; "On", "1" or a null text all read as false.
	 */
	private static boolean isOn(TextToken token) {
		return "on".equals(token.getText());
	}

	/**
	 * Empty text yields '\0' instead of throwing; longer text keeps only its first character, so
	 * "xyz" gives 'x'.
	 */
	private static char firstChar(TextToken token) {
		char c = '\0';
		String str = token.getText();
		if (str.length() > 0) {
			c = str.charAt(0);
		}
		return c;
	}

	private void applyFlagValue(MathBooleanProps props, TextToken token) {
		boolean value = isOn(token);

		switch (currentTokenType()) {
		case 218:
			props.setHideTop(value);
			return;
		case 219:
			props.setHideBottom(value);
			return;
		case 220:
			props.setHideLeft(value);
			return;
		case 221:
			props.setHideRight(value);
			return;
		case 222:
			props.setHideBorder(value);
			break;
		default:
			break;
		}
	}

	/**
	 * Applies alignment settings to a MathAlignment object.
	 */
	private void applyFormValue(MathAlignment alignment, TextToken token) {
		switch (currentTokenType()) {
		case 163:
			alignment.setAlignment(MathValueParser.parseAlignment(token.getText()));
			break;

		default:
			break;
		}
	}

	private void applyRunProperty(TextToken token) throws Exception {
		// Run-property tokens are accepted only directly inside a type 195 scope; any other top
		// scope type throws before the handler sees the token.
		if (context.getScopeStack().peekScope().getType5().getType() != 195) {
			throw new IllegalStateException("Unexpected token for MathRunProperty.");
		}

		runPropertyHandler.handle(token);
	}

	private void applyLineBreak(TextToken token) throws Exception {
		// Math object type 5 treats the token as a group value (case 204 there); any other type is
		// accepted only inside a 195 scope, where it becomes a run property, and otherwise throws.
		switch (currentMathObject().getMathObjectType()) {
		case 5:
			applyGroupValue((MathObjectProps) currentMathObject(), token);
			break;

		default:
			if (context.getScopeStack().peekScope().getType5().getType() == 195) {
				applyRunProperty(token);
				return;
			}
			throw new IllegalStateException("Unexpected MathObject type for MathLineBreak.");
		}
	}

	private void applyGroupValue(MathObjectProps props, TextToken token) {
		MathAlignmentInfo ai = null;

		switch (currentTokenType()) {
		case 201:
			props.setAllowOverlap(isOn(token));
			return;
		case 202:
			props.setInline(isOn(token));
			return;
		case 203:
			props.setEnabled(isOn(token));
			return;
		case 204:
			// Reached only through applyLineBreak; the text is parsed as an integer and wrapped in
			// a new MathAlignmentInfo that becomes the target.
			ai = new MathAlignmentInfo();
			ai.setAlignment(NumberFormatter.parseInt(token.getText()));
			props.setTarget(ai);
			break;
		default:
			break;
		}
	}

	private void applyLineFlag(MathLineObject line, TextToken token) {
		switch (currentTokenType()) {
		case 182:
			boolean value = isOn(token);

			line.setHidden(value);
			break;

		default:
			break;
		}
	}

	private void applyToggleValue(MathBooleanProperties props, TextToken token) {
		boolean value = isOn(token);
		switch (currentTokenType()) {
		case 143:
			props.setFloating(value);
			return;
		case 144:
			props.setReadOnly(value);
			return;
		case 145:
			props.setDisplayed(value);
			return;
		case 146:
			props.setLocked(value);
			return;
		case 147:
			props.setSuppressed(value);
			return;
		case 148:
			props.setEnabled(value);
			return;
		case 149:
			props.setBreakable(value);
			return;
		case 150:
			props.setOverlay(value);
			break;
		default:
			break;
		}
	}

	private void applyCharValue(MathCharObject charObject, TextToken token) {
		char value;

		// Cases 179 and 180 are reached through applyCharAttr and applyGrowValue when the math
		// object type is 21.
		switch (currentTokenType()) {
		case 176:
			charObject.setCharacterCode(MathValueParser.parseCharacterCode(token.getText()));
			return;
		case 177:
			charObject.setItalic(isOn(token));
			return;
		case 178:
			charObject.setBold(isOn(token));
			return;

		case 179:
			value = firstChar(token);

			charObject.setCharacter(value);
			break;
		case 180:
			charObject.setGrow(isOn(token));
			return;
		default:
			break;
		}
	}

	private void applyAlignValue(MathFunctionProperties properties, TextToken token) {
		int value;

		// Cases 159–161 arrive through applySpaceAttr and applyJustificationAttr for math object
		// type 9; 160 is clamped to 0..4, while 159 keeps the full parsed integer.
		switch (currentTokenType()) {
		case 157:
			properties.setHideTop(isOn(token));
			return;
		case 158:
			properties.setHideBottom(isOn(token));
			return;
		case 159:
			value = NumberFormatter.parseInt(token.getText());
			properties.setPosition(value);
			return;
		case 160:
			value = parseClampedInt(token);

			properties.setSpacing(value);
			break;
		case 161:
			properties.setJustification(RtfControlWords.parseVerticalAlign(token.getText()));
			return;
		default:
			break;
		}
	}

	private void applyAccentValue(MathAccentObject accent, TextToken token) {
		char value;

		// Case 180 arrives through applyGrowValue when the math object type is 6.
		switch (currentTokenType()) {
		case 152:
			value = firstChar(token);

			accent.setAccentChar(value);
			return;
		case 153:
			value = firstChar(token);

			accent.setBaseChar(value);
			return;
		case 154:
			value = firstChar(token);

			accent.setTopChar(value);
			return;
		case 155:
			accent.setAccentType(MathValueParser.parseAccentType(token.getText()));
			break;

		case 180:
			accent.setGrow(isOn(token));
			return;

		default:
			break;
		}
	}

	private void applyPositionValue(PositionedMathObject positioned, TextToken token) {
		switch (currentTokenType()) {
		case 166:
			positioned.setPosition(MathValueParser.parsePosition(token.getText()));
			break;
		default:
			break;
		}
	}

	private void applyScriptValue(MathCharacterObject character, TextToken token) {
		// Case 166 comes through applyPositionAttr and case 179 through applyCharAttr, both for
		// math object type 15.
		switch (currentTokenType()) {
		case 166:
			character.setPosition(MathValueParser.parsePosition(token.getText()));
			return;
		case 167:
			character.setSpacing(MathValueParser.parseScale(token.getText()));
			return;

		case 179:
			char value2;
			value2 = firstChar(token);

			character.setCharacter(value2);
			break;

		default:
			break;
		}
	}

	private void applyFractionValue(MathControlObject control, TextToken token) {
		int value;

		// Cases 159–161 arrive through applySpaceAttr and applyJustificationAttr for math object
		// type 19; 160 and 173 are clamped to 0..4, while 159, 172 and 174 are not.
		switch (currentTokenType()) {
		case 159:
			value = NumberFormatter.parseInt(token.getText());
			control.setSkew(value);
			return;

		case 160:
			value = parseClampedInt(token);

			control.setOffset(value);
			break;
		case 161:
			control.setAlignment(RtfControlWords.parseVerticalAlign(token.getText()));
			return;
		case 171:
			value = (isOn(token) ? 1 : 0);

			control.setHidden(value != 0);
			return;
		case 172:
			value = NumberFormatter.parseInt(token.getText());

			control.setSize(value);
			return;
		case 173:
			value = parseClampedInt(token);

			control.setSpacing(value);
			return;
		case 174:
			value = NumberFormatter.parseInt(token.getText());

			control.setLimit(value);
			return;

		default:
			break;
		}
	}

	private void applyMatrixAttr(TextToken token) {
		int value;

		// Case 191 only stores into the field, which takes effect at onEnterNode of the 194
		// element; case 192 writes into matrixProperties, which must already exist.
		switch (currentTokenType()) {
		case 191:
			value = NumberFormatter.parseInt(token.getText());

			justification = value;
			return;
		case 192:
			matrixProperties.setHorizontalAlignment(ValueConverter.parseHorizontalAlignment(token.getText()));
			break;
		default:
			break;
		}
	}

	private void applySimpleCharValue(MathCharacter character, TextToken token) {
		char value = (char) 0;

		switch (currentTokenType()) {
		case 179:
			value = firstChar(token);

			character.setCharacter(value);
			break;
		default:
			break;
		}
	}

	private static void applySpacingValue(NodeTypeFilter2 filter, TextToken token) {
		// A parsed zero leaves the filter's level unchanged, so "0" cannot reset a level set
		// earlier.
		int value = NumberFormatter.parseInt(token.getText());

		if (value != 0) {
			filter.setLevel(value);
		}
	}

	private void applyOverlayValue(MathContainerNode container, TextToken token) {
		boolean value = false;
		switch (currentTokenType()) {
		case 186:
			value = isOn(token);

			container.setBooleanProperty(value);
			break;

		default:
			break;
		}
	}

	private void applyGrowValue(TextToken token) {
		// Only math object types 6 (cast to MathAccentObject) and 21 (cast to MathCharObject)
		// accept this token; any other type throws.
		switch (currentMathObject().getMathObjectType()) {
		case 6:
			applyAccentValue((MathAccentObject) currentMathObject(), token);
			return;
		case 21:
			applyCharValue((MathCharObject) currentMathObject(), token);
			break;
		default:
			throw new IllegalStateException("Unexpected MathObject type for MathGrow.");
		}
	}

	private void applyPositionAttr(TextToken token) {
		switch (currentMathObject().getMathObjectType()) {
		case 3:
			applyPositionValue((PositionedMathObject) currentMathObject(), token);
			break;
		case 15:
			applyScriptValue((MathCharacterObject) currentMathObject(), token);
			break;
		default:
			throw new IllegalStateException("Unexpected MathObject type for MathPosition.");
		}
	}

	private void applyJustificationAttr(TextToken token) {
		switch (currentMathObject().getMathObjectType()) {
		case 9:
			applyAlignValue((MathFunctionProperties) currentMathObject(), token);
			return;
		case 19:
			applyFractionValue((MathControlObject) currentMathObject(), token);
			return;
		default:
			throw new IllegalStateException("Unexpected MathObject type for MathBaseJustification.");
		}
	}

	private void applyCharAttr(TextToken token) {
		switch (currentMathObject().getMathObjectType()) {
		case 2:
			applySimpleCharValue((MathCharacter) currentMathObject(), token);
			return;
		case 15:
			applyScriptValue((MathCharacterObject) currentMathObject(), token);
			return;
		case 21:
			applyCharValue((MathCharObject) currentMathObject(), token);
			return;
		default:
			throw new IllegalStateException("Unexpected MathObject type for MathChar.");
		}
	}

	private void applySpaceAttr(TextToken token) {
		switch (currentMathObject().getMathObjectType()) {
		case 9:
			applyAlignValue((MathFunctionProperties) currentMathObject(), token);
			return;
		case 19:
			applyFractionValue((MathControlObject) currentMathObject(), token);
			return;
		default:
			throw new IllegalStateException("Unexpected MathObject type for MathSpace.");
		}
	}

	/**
	 * Type of the top scope-stack entry; the helpers switch on this, while onElementOpen switches
	 * on getOptions().getType().
	 */
	private int currentTokenType() {
		return context.getScopeStack().peekScope().getType5().getType();
	}

	/**
	 * Null when the container is not an OfficeMath; the dispatch methods cast or dereference the
	 * result, so they depend on an OfficeMath container.
	 */
	private MathObject currentMathObject() {
		if (getStyleContext().getContainer() instanceof OfficeMath) {
			return ((OfficeMath) getStyleContext().getContainer()).getMathObject();
		}

		return null;
	}

	/**
	 * Clamps to 0..4: "-3" gives 0, "7" gives 4, and "2" stays 2.
	 */
	private static int parseClampedInt(TextToken token) {
		int value, result;

		value = NumberFormatter.parseInt(token.getText());
		if (value < 0) {
			result = 0;
		} else if (value > 4) {
			result = 4;
		} else {
			result = value;
		}
		return result;
	}

	@Override
	public final RunProperties openPrimary() {
		// Outside an OfficeMath container a new RunProperties is returned, and this handler keeps
		// no reference to it.
		RunProperties rp = new RunProperties();
		if (getStyleContext().getContainer() instanceof OfficeMath) {
			rp = ((OfficeMath) getStyleContext().getContainer()).getRunPr();
		}

		return rp;
	}

	@Override
	public final ParagraphFormat3 openSecondary() {
		// Each call returns a new instance; nothing here holds on to it.
		return new ParagraphFormat3();
	}
}
