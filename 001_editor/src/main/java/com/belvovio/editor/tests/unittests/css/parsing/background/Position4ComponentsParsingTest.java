/*
 * Checks that background-position values written with four components come out of the CSS pipeline
 * with the expected edges, offsets and text. One data file is read and run through the tokenizer,
 * the token normalizer and the parser, and the resulting rules are built into a stylesheet. Each
 * class selector is then looked up by name. For twelve rules the test inspects the single
 * declaration in place: its flags, its one Position2 value's edges and offsets, and the text that
 * value serializes to. The remaining nine rules go to the static verifyRule of
 * BackgroundPositionParsingTest, so that method's expectations also apply to this data file.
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
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class Position4ComponentsParsingTest
{
    @Test
    @Public
    public final void test()
    {
        // The same name is used to build the file path and is passed to StyleSheetBuilder.build
        // below, so renaming the data file means changing only this literal.
        String dataFileName = "position-4-components.css";
        String path = Path.combine(TestPaths.getDataDirectory(), dataFileName);
        // The whole file is read into one string because the tokenizer below takes the complete
        // stylesheet text at once.
        String text = File.readAllText(path);

        // Tokenize, normalize and parse
        List cssRules = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer.tokenize(text)));
        // The count is checked on the raw parser output before the stylesheet is built, so a rule
        // lost while parsing fails here rather than later in a lookup. The total is 12 rules
        // checked inline plus 9 handed to verifyRule.
        msAssert.areEqual(21, cssRules.size());

        // Now creating stylesheet
        CssStylesheet styleSheet = StyleSheetBuilder.build(cssRules, dataFileName);
        msAssert.isNotNull(styleSheet);
        // Matching the parser's count of 21 means the builder keeps every parsed rule as its own
        // entry; if it merged or dropped any rule, this check would fail.
        msAssert.areEqual(21, styleSheet.size());

        //      .first
        CssRule rule = styleSheet.findRule(".first", false);
        // Each block first requires a selector and exactly one declaration, so first() below is
        // that declaration and no other property can be mixed in.
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        // The isNotNull check on the next line is what the test relies on to show that the
        // conversion produced a BackgroundPositionDeclaration.
        BackgroundPositionDeclaration bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        // Both flags are expected to be false for each of the twelve rules checked inline, so a
        // result marked as default or global fails here before any offset is compared.
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        // With a count of exactly 1, getLast returns the only value. If that value is not a
        // Position2, the cast throws and the test ends with an exception rather than an assertion
        // message.
        Position2 p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        // Edges are checked as numbers here, and the string check at the end of the block checks
        // the matching keywords. In this block, edge 0 on both axes goes with "left" and "top" in
        // the expected text.
        msAssert.areEqual(0, p.getHorizontalEdge());
        msAssert.areEqual((byte) 0, p.getVerticalEdge());
        // Offsets are compared as Length values built from a number and a unit code, so both the
        // number and the unit must match.
        msAssert.areEqual(Length.fromValueWithUnit(65, (byte) 15), p.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(55, (byte) 15), p.getVerticalOffset());
        // serializeDefault is expected to give the full edge-offset-edge-offset form, restating
        // the edges and offsets asserted above as text.
        msAssert.areEqual("left 65% top 55%", p.serializeDefault());

        //      .second
        rule = styleSheet.findRule(".second", false);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        // .second expects exactly the same values as .first, so whatever differs between these two
        // rules in the data file must reduce to the same Position2. The pairs third/fourth,
        // fifth/sixth, seventh/eighth, ninth/tenth and eleventh/twelveth follow the same pattern.
        bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        msAssert.areEqual(0, p.getHorizontalEdge());
        msAssert.areEqual((byte) 0, p.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(65, (byte) 15), p.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(55, (byte) 15), p.getVerticalOffset());
        msAssert.areEqual("left 65% top 55%", p.serializeDefault());

        //      .third
        rule = styleSheet.findRule(".third", false);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        // .third sets edge 1 on both axes, and the expected text names "right" and "bottom". Its
        // two offsets are built with different unit codes and serialize as "30pt" and "2cm".
        msAssert.areEqual(1, p.getHorizontalEdge());
        msAssert.areEqual((byte) 1, p.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(30, (byte) 7), p.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(2, (byte) 4), p.getVerticalOffset());
        msAssert.areEqual("right 30pt bottom 2cm", p.serializeDefault());

        //      .fourth
        rule = styleSheet.findRule(".fourth", false);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        msAssert.areEqual(1, p.getHorizontalEdge());
        msAssert.areEqual((byte) 1, p.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(30, (byte) 7), p.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(2, (byte) 4), p.getVerticalOffset());
        msAssert.areEqual("right 30pt bottom 2cm", p.serializeDefault());

        //      .fifth
        rule = styleSheet.findRule(".fifth", false);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        msAssert.areEqual(0, p.getHorizontalEdge());
        msAssert.areEqual((byte) 0, p.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(8, (byte) 1), p.getHorizontalOffset());
        // The vertical offset is built from value 0 and unit code 0, and the expected text prints
        // it as a bare "0" with no unit. The horizontal offset still carries "px".
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 0), p.getVerticalOffset());
        msAssert.areEqual("left 8px top 0", p.serializeDefault());

        //      .sixth
        rule = styleSheet.findRule(".sixth", false);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        msAssert.areEqual(0, p.getHorizontalEdge());
        msAssert.areEqual((byte) 0, p.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(8, (byte) 1), p.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 0), p.getVerticalOffset());
        msAssert.areEqual("left 8px top 0", p.serializeDefault());

        //      .seventh
        rule = styleSheet.findRule(".seventh", false);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        msAssert.areEqual(0, p.getHorizontalEdge());
        msAssert.areEqual((byte) 0, p.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(8, (byte) 1), p.getHorizontalOffset());
        // The vertical offset is compared with the shared constant Length.OneHundredPercents
        // rather than a freshly built Length, and it serializes as "top 100%".
        msAssert.areEqual(Length.OneHundredPercents, p.getVerticalOffset());
        msAssert.areEqual("left 8px top 100%", p.serializeDefault());

        //      .eighth
        rule = styleSheet.findRule(".eighth", false);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        msAssert.areEqual(0, p.getHorizontalEdge());
        msAssert.areEqual((byte) 0, p.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(8, (byte) 1), p.getHorizontalOffset());
        msAssert.areEqual(Length.OneHundredPercents, p.getVerticalOffset());
        msAssert.areEqual("left 8px top 100%", p.serializeDefault());

        //      .ninth
        rule = styleSheet.findRule(".ninth", false);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        msAssert.areEqual(0, p.getHorizontalEdge());
        msAssert.areEqual((byte) 0, p.getVerticalEdge());
        // .ninth has the same shape as .first, edge 0 on both axes with the same unit code on both
        // offsets, but it uses different numbers (80 and 90).
        msAssert.areEqual(Length.fromValueWithUnit(80, (byte) 15), p.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(90, (byte) 15), p.getVerticalOffset());
        msAssert.areEqual("left 80% top 90%", p.serializeDefault());

        //      .tenth
        rule = styleSheet.findRule(".tenth", false);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        msAssert.areEqual(0, p.getHorizontalEdge());
        msAssert.areEqual((byte) 0, p.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(80, (byte) 15), p.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(90, (byte) 15), p.getVerticalOffset());
        msAssert.areEqual("left 80% top 90%", p.serializeDefault());

        //      .eleventh
        rule = styleSheet.findRule(".eleventh", false);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        // .eleventh mixes edges, with horizontal edge 1 and vertical edge 0, and expects "right
        // 30pt top 10px". This shows that each axis keeps its own edge rather than sharing one.
        msAssert.areEqual(1, p.getHorizontalEdge());
        msAssert.areEqual((byte) 0, p.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(30, (byte) 7), p.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(10, (byte) 1), p.getVerticalOffset());
        msAssert.areEqual("right 30pt top 10px", p.serializeDefault());

        //      .twelveth
        rule = styleSheet.findRule(".twelveth", false);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());

        bpd = Operators.as(rule.getDeclarations().first(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpd);
        msAssert.isFalse(bpd.isDefault());
        msAssert.isFalse(bpd.isGlobal());
        msAssert.areEqual(1, bpd.getValues().getCount());
        p = (Position2) bpd.getValues().getLast();

        msAssert.isFalse(p.isDefault());
        msAssert.areEqual(1, p.getHorizontalEdge());
        msAssert.areEqual((byte) 0, p.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(30, (byte) 7), p.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(10, (byte) 1), p.getVerticalOffset());
        msAssert.areEqual("right 30pt top 10px", p.serializeDefault());

        // .thirteenth
        // .fourteenth
        // .fifteenth
        // .sixteenth
        // .seventeenth
        // .eighteenth
        // .nineteenth
        // .twentieth
        // .twenty-first
        BackgroundPositionParsingTest.verifyRule(styleSheet.findRule(".thirteenth", false));
        // The remaining rules are checked by the static verifyRule of
        // BackgroundPositionParsingTest, so their expectations live in that class, and a change
        // there changes what this test accepts for these nine rules.
        BackgroundPositionParsingTest.verifyRule(styleSheet.findRule(".fourteenth", false));
        BackgroundPositionParsingTest.verifyRule(styleSheet.findRule(".fifteenth", false));
        BackgroundPositionParsingTest.verifyRule(styleSheet.findRule(".sixteenth", false));
        BackgroundPositionParsingTest.verifyRule(styleSheet.findRule(".seventeenth", false));
        BackgroundPositionParsingTest.verifyRule(styleSheet.findRule(".eighteenth", false));
        BackgroundPositionParsingTest.verifyRule(styleSheet.findRule(".nineteenth", false));
        BackgroundPositionParsingTest.verifyRule(styleSheet.findRule(".twentieth", false));
        // This last lookup brings the number of rules checked to 21, the same count asserted after
        // parsing and after building the stylesheet.
        BackgroundPositionParsingTest.verifyRule(styleSheet.findRule(".twenty-first", false));
    }
}
