/*
 * Loads a stylesheet fixture from the test data directory and passes its text through the
 * tokenizer, the token normalizer, the parser and the stylesheet builder, in that order. It then
 * inspects the 31 rules the stylesheet holds. Each rule must carry exactly one background-position
 * declaration, whose only value is a Position2 made of two keyword codes plus a horizontal and a
 * vertical length. Most rules are checked inline against expected keywords, lengths and
 * serializeDefault text; the rest go to the shared check in BackgroundPositionParsingTest. The
 * locals rule, declaration and position are reassigned for each selector, so each block reads only
 * what its own getRule call returned.
 */
package com.belvovio.editor.tests.unittests.css.parsing.background;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.parsing.CssParser2;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.parsing.StyleSheetBuilder;
import com.belvovio.editor.htmlcss.css.parsing.CssTokenNormalizer;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Position2;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.specificdeclarations.background.BackgroundPositionDeclaration;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class Position3ComponentsParsingTest
{
	@Test
	@Public
	public final void test()
	{
		// The same name locates the fixture file and is passed to StyleSheetBuilder.build, so
		// renaming the fixture means changing only this constant.
		final String fileName = "position-3-components.css";
		// The calls nest so that the tokenizer runs on the raw file text, its output is
		// normalized, and only then parsed; the builder below consumes the parser's list.
		// Path.combine joins the directory from TestPaths with the file name.
		List tokens = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer.tokenize(
				File.readAllText(Path.combine(TestPaths.getTestDataDirectory(), fileName)))));

		// The parser must return 31 entries, the same number as the selectors queried below.
		// Adding or removing a rule in the fixture means updating this count and the stylesheet
		// count together.
		msAssert.areEqual(31, tokens.size());

		// Builds the stylesheet from the parsed list; the fixture name is passed alongside the
		// tokens.
		CssStylesheet styleSheet = StyleSheetBuilder.build(tokens, fileName);

		msAssert.isNotNull(styleSheet);
		// Expecting 31 here as well as above ties each parsed entry to one stylesheet entry, so a
		// build that gained or lost entries fails this check.
		msAssert.areEqual(31, styleSheet.size());

		CssRule rule;

		// Rules are looked up by their selector text. The result is dereferenced directly below,
		// so a null return would end the test with a NullPointerException rather than an assertion
		// message.
		rule = styleSheet.getRule(".first", false);

		// Only the presence of the selector is asserted; its contents are not compared.
		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		// Exactly one declaration is allowed, because the checks that follow read only getFirst.
		msAssert.areEqual(1, rule.getDeclarations().size());

		// Operators.as yields the first declaration as a BackgroundPositionDeclaration; the
		// isNotNull that follows confirms it produced an object.
		BackgroundPositionDeclaration declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		// An explicitly written position must report neither the default nor the global flag. Both
		// flags are asserted false for every rule checked inline.
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		// The value list must hold one entry, so getLast below returns the only position.
		msAssert.areEqual(1, declaration.getValues().getCount());

		// This is a plain Java cast, so a value of another type would raise ClassCastException
		// before any component is compared.
		Position2 position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		// Keywords are compared as numeric codes. Here both are 0, and the expected text below
		// pairs horizontal 0 with left and vertical 0 with top.
		msAssert.areEqual(0, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		// Each length is given as a value plus a byte unit code, and the expected text is built
		// from the same values. So 50 with code 7 and 0 with code 15 must serialize as left 50pt
		// top 0%.
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 7), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getVertical());
		// In every expectation in this test, serializeDefault writes both keywords and both
		// lengths, so a zero offset still appears, as top 0% does here.
		msAssert.areEqual("left 50pt top 0%", position.serializeDefault());

		// .second swaps the lengths of .first: 0 with code 15 horizontally and 50 with code 7
		// vertically, giving left 0% top 50pt.
		rule = styleSheet.getRule(".second", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 7), position.getVertical());
		msAssert.areEqual("left 0% top 50pt", position.serializeDefault());

		rule = styleSheet.getRule(".third", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		// .third keeps 50 with code 7 horizontally and uses 100 with code 15 vertically, so the
		// text ends in top 100%.
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 7), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getVertical());
		msAssert.areEqual("left 50pt top 100%", position.serializeDefault());

		rule = styleSheet.getRule(".fourth", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		// The vertical keyword is 1 rather than 0, and the expected text switches from top to
		// bottom while the lengths stay as in .second.
		msAssert.areEqual((byte) 1, position.getVerticalKeyword());
		msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 7), position.getVertical());
		msAssert.areEqual("left 0% bottom 50pt", position.serializeDefault());

		rule = styleSheet.getRule(".fifth", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		// Horizontal keyword 1 with the lengths of .first: the only change in the expected text is
		// right in place of left.
		msAssert.areEqual(1, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 7), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getVertical());
		msAssert.areEqual("right 50pt top 0%", position.serializeDefault());

		rule = styleSheet.getRule(".sixth", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		// .sixth mirrors .third on the other axis: 100 with code 15 horizontally and 50 with code
		// 7 vertically.
		msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 7), position.getVertical());
		msAssert.areEqual("left 100% top 50pt", position.serializeDefault());

		rule = styleSheet.getRule(".seventh", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		// Horizontal keyword 1 with the lengths of .third gives right 50pt, while the vertical
		// side stays top 100%.
		msAssert.areEqual(1, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 7), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getVertical());
		msAssert.areEqual("right 50pt top 100%", position.serializeDefault());

		rule = styleSheet.getRule(".eighth", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		// Vertical keyword 1 with the lengths of .sixth gives left 100% bottom 50pt.
		msAssert.areEqual((byte) 1, position.getVerticalKeyword());
		msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 7), position.getVertical());
		msAssert.areEqual("left 100% bottom 50pt", position.serializeDefault());

		rule = styleSheet.getRule(".ninth", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		// .ninth uses code 15 on both axes, with 50 horizontally.
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontal());
		// The vertical side is compared with the constant Length.OneHundredPercents, while .third
		// built its 100% through fromValueWithUnit(100, (byte) 15). The expected text here still
		// reads top 100%.
		msAssert.areEqual(Length.OneHundredPercents, position.getVertical());
		msAssert.areEqual("left 50% top 100%", position.serializeDefault());

		// These rules are verified by the shared background-position check.
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".tenth", false));
		// checkPosition receives each looked-up rule as it is. The assertions for these selectors
		// live in that helper, so their expected values are changed there, not here.
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".eleventh", false));
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".twelveth", false));
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".thirteenth", false));
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".fourteenth", false));

		// .fifteenth expects exactly what .second expects: left 0% top 50pt.
		rule = styleSheet.getRule(".fifteenth", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 7), position.getVertical());
		msAssert.areEqual("left 0% top 50pt", position.serializeDefault());

		// .sixteenth repeats every expectation of .first, ending in left 50pt top 0%.
		rule = styleSheet.getRule(".sixteenth", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 7), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getVertical());
		msAssert.areEqual("left 50pt top 0%", position.serializeDefault());

		rule = styleSheet.getRule(".seventeenth", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		// Both axes are compared with Length.OneHundredPercents, so the text is left 100% top
		// 100%.
		msAssert.areEqual(Length.OneHundredPercents, position.getHorizontal());
		msAssert.areEqual(Length.OneHundredPercents, position.getVertical());
		msAssert.areEqual("left 100% top 100%", position.serializeDefault());

		rule = styleSheet.getRule(".eighteenth", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		// .eighteenth expects the same position as .seventeenth, field for field.
		msAssert.areEqual(Length.OneHundredPercents, position.getHorizontal());
		msAssert.areEqual(Length.OneHundredPercents, position.getVertical());
		msAssert.areEqual("left 100% top 100%", position.serializeDefault());

		rule = styleSheet.getRule(".nineteenth", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		// Horizontal keyword 1, with 20 under code 7 horizontally and 0 under code 15 vertically,
		// gives right 20pt top 0%.
		msAssert.areEqual(1, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		msAssert.areEqual(Length.fromValueWithUnit(20, (byte) 7), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getVertical());
		msAssert.areEqual("right 20pt top 0%", position.serializeDefault());

		rule = styleSheet.getRule(".twentieth", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		// .twentieth moves the two lengths to the other axes and uses keyword 0 on both, giving
		// left 100% top 20pt.
		msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(20, (byte) 7), position.getVertical());
		msAssert.areEqual("left 100% top 20pt", position.serializeDefault());

		rule = styleSheet.getRule(".twenty-first", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(0, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		// 50 under code 15 horizontally and 20 under code 7 vertically serialize as left 50% top
		// 20pt.
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(20, (byte) 7), position.getVertical());
		msAssert.areEqual("left 50% top 20pt", position.serializeDefault());

		rule = styleSheet.getRule(".twenty-second", false);

		msAssert.isNotNull(rule.getSelector());

		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());

		declaration =
				Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
		msAssert.isNotNull(declaration);
		msAssert.isFalse(declaration.isDefault());
		msAssert.isFalse(declaration.isGlobal());

		msAssert.areEqual(1, declaration.getValues().getCount());

		position = (Position2) declaration.getValues().getLast();
		msAssert.isFalse(position.isDefault());
		msAssert.areEqual(1, position.getHorizontalKeyword());
		msAssert.areEqual((byte) 0, position.getVerticalKeyword());
		// The last rule checked inline combines right with 30 under code 7 and 50 under code 15
		// vertically, giving right 30pt top 50%.
		msAssert.areEqual(Length.fromValueWithUnit(30, (byte) 7), position.getHorizontal());
		msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVertical());
		msAssert.areEqual("right 30pt top 50%", position.serializeDefault());

		// These rules are verified by the shared background-position check.
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".twenty-third", false));
		// These nine calls cover the remaining selectors, which brings the total checked to the 31
		// rules counted at the start.
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".twenty-fourth", false));
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".twenty-fifth", false));
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".twenty-sixth", false));
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".twenty-seventh", false));
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".twenty-eighth", false));
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".twenty-nineth",  false));
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".thirtieth", false));
		// .thirty-first is the last selector, and the test makes no further assertions on the
		// stylesheet after this call.
		BackgroundPositionParsingTest.checkPosition(styleSheet.getRule(".thirty-first", false));
	}
}
