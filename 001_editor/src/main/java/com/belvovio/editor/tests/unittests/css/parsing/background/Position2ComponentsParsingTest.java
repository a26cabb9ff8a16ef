package com.belvovio.editor.tests.unittests.css.parsing.background;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.parser.CssParser2;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.parser.StyleSheetBuilder;
import com.belvovio.editor.htmlcss.css.parser.CssTokenNormalizer;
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

/**
 * {@link Position2} parsing test.
 */
@Test
public class Position2ComponentsParsingTest {

    /**
     * Test for {@link Position2} parsing.
     */
    @Test
    @Public
    public final void test() {
        // This one name both locates the data file and is passed to StyleSheetBuilder.build as the
        // sheet's name, so a rename touches only this line.
        String fileName = "position-2-components.css";
        // Take CSS testing file
        String inputPath = Path.combine(TestPaths.getTestDataPath(), fileName);
        // Every rule checked below comes from this one file, so the counts and selectors asserted
        // later must be kept in step with its contents.
        String css = File.readAllText(inputPath);
        // Tokenize, normalize and parse the CSS text into rules
        List rules = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer.tokenize(css)));
        // The file should be parsed into 44 rules
        msAssert.areEqual(44, rules.size());
        // Convert rules into stylesheet object model
        CssStylesheet styleSheet = StyleSheetBuilder.build(rules, fileName);
        // Both the parser output and the built sheet must hold 44 rules. That count includes the
        // rules later passed to verifyInvalidRule and verifyIgnoredRule, so the builder must not
        // drop them. Adding or removing a rule in the data file means changing both counts.
        msAssert.isNotNull(styleSheet);
        // CssStylesheet should have 44 rules
        msAssert.areEqual(44, styleSheet.size());
        // (1)
        BackgroundPositionParsingTest.verifyIgnoredRule(styleSheet.getRule(".first", false));
        // Rules first, second and forty-first to forty-fourth are judged by the shared helpers in
        // BackgroundPositionParsingTest. A change to those helpers changes what this test demands
        // of these rules.
        BackgroundPositionParsingTest.verifyIgnoredRule(styleSheet.getRule(".second", false));
        // (3)
        CssRule rule = styleSheet.getRule(".third", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule.getSelectors());
        // The selector and declaration lists are checked for null before the emptiness, size and
        // getFirst checks below. That way a malformed rule fails with an assertion message rather
        // than an exception from a later call.
        msAssert.isNotNull(rule.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule.getDeclarations());
        // Exactly one declaration is required, so the getFirst call below can only pick the
        // background-position declaration. A second declaration in this rule of the data file
        // fails here.
        msAssert.areEqual(1, rule.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration = (BackgroundPositionDeclaration)Operators.as(rule.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        // The cast goes through Operators.as, and this null check is what reports a declaration of
        // some other type as an assertion failure.
        msAssert.isNotNull(declaration);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration.isDefault());
        // isDefault and isGlobal are separate flags. In the ninth and tenth rules isDefault is
        // true while isGlobal stays false, so the "initial" or "inherit" comment above holds only
        // for isGlobal.
        msAssert.isFalse(declaration.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position = (Position2)declaration.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position.getHorizontalKind());
        // Every position accepted in this file expects kind 0 on both axes. With these kinds,
        // serializeDefault writes the "left ... top ..." form, or the bare pair for the default
        // position.
        msAssert.areEqual((byte)0, position.getVerticalKind());
        // Its position should be "20px" and "0.9cm"
        msAssert.areEqual(Length.fromValueWithUnit(20, (byte)1), position.getHorizontal());
        // The expected lengths are built with the same factory, so the comparison holds only if
        // the parser records exactly the value and unit code passed here. The serialization check
        // below confirms that the text comes back as "20px" and "0.9cm".
        msAssert.areEqual(Length.fromValueWithUnit(0.9, (byte)4), position.getVertical());
        // The result should be "left 20px top 0.9cm"
        msAssert.areEqual("left 20px top 0.9cm", position.serializeDefault());
        // (4)
        CssRule rule2 = styleSheet.getRule(".fourth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule2.getSelectors());
        msAssert.isNotNull(rule2.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule2.getDeclarations());
        // As in the third rule, exactly one declaration is required. The layer count checked below
        // must be one as well, since getLast is read as that single layer.
        msAssert.areEqual(1, rule2.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration2 = (BackgroundPositionDeclaration)Operators.as(rule2.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration2);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration2.isDefault());
        msAssert.isFalse(declaration2.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration2.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position2 = (Position2)declaration2.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position2.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position2.getHorizontalKind());
        msAssert.areEqual((byte)0, position2.getVerticalKind());
        // Its position should be "-0.3em" and "112%"
        msAssert.areEqual(Length.fromValueWithUnit(-0.3, (byte)2), position2.getHorizontal());
        // A negative horizontal length (-0.3) and a percentage above 100 (112) are both accepted
        // and kept as written, without clamping. The serialized text below repeats them unchanged.
        msAssert.areEqual(Length.fromValueWithUnit(112, (byte)15), position2.getVertical());
        // The result should be "left -0.3em top 112%"
        msAssert.areEqual("left -0.3em top 112%", position2.serializeDefault());
        // (5)
        CssRule rule3 = styleSheet.getRule(".fifth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule3.getSelectors());
        msAssert.isNotNull(rule3.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule3.getDeclarations());
        msAssert.areEqual(1, rule3.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration3 = (BackgroundPositionDeclaration)Operators.as(rule3.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration3);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration3.isDefault());
        msAssert.isFalse(declaration3.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration3.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position3 = (Position2)declaration3.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position3.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position3.getHorizontalKind());
        msAssert.areEqual((byte)0, position3.getVerticalKind());
        // Its position should be "-0.3pt" and "0"
        msAssert.areEqual(Length.fromValueWithUnit(-0.3, (byte)7), position3.getHorizontal());
        // A unitless zero keeps its own unit code (0) and serializes as a bare "0". The "0%"
        // values elsewhere in this file use code 15 and keep the percent sign, so the two zeros
        // are not interchangeable in these assertions.
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)0), position3.getVertical());
        // The result should be "left -0.3pt top 0"
        msAssert.areEqual("left -0.3pt top 0", position3.serializeDefault());
        // (6)
        BackgroundPositionParsingTest.verifyInvalidRule(styleSheet.getRule(".sixth", false));
        // (7)
        BackgroundPositionParsingTest.verifyInvalidRule(styleSheet.getRule(".seventh", false));
        // (8)
        BackgroundPositionParsingTest.verifyInvalidRule(styleSheet.getRule(".eighth", false));
        // (9)
        CssRule rule4 = styleSheet.getRule(".ninth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule4.getSelectors());
        // From here the ninth rule expects the opposite flags to the rules above: the declaration
        // and its position both report default.
        msAssert.isNotNull(rule4.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule4.getDeclarations());
        msAssert.areEqual(1, rule4.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration4 = (BackgroundPositionDeclaration)Operators.as(rule4.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration4);
        // It should be the default value
        msAssert.isTrue(declaration4.isDefault());
        // isGlobal stays false even though the value is the default, so a default position is kept
        // apart from a global keyword.
        msAssert.isFalse(declaration4.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration4.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position4 = (Position2)declaration4.getComponents().getLast();
        // It should be the default position
        msAssert.isTrue(position4.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position4.getHorizontalKind());
        // The kinds are still 0 for the default position. Only the default flags and the shorter
        // serialization set it apart.
        msAssert.areEqual((byte)0, position4.getVerticalKind());
        // Both position components should be "0%"
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position4.getHorizontal());
        // Both axes at 0% make the position the default, and serializeDefault then drops the
        // keywords: "0% 0%" rather than "left 0% top 0%". Compare the thirteenth rule, where 0%
        // and 100% is not the default and is written as "left 0% top 100%".
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position4.getVertical());
        // The result should be "0% 0%"
        msAssert.areEqual("0% 0%", position4.serializeDefault());
        // (10)
        CssRule rule5 = styleSheet.getRule(".tenth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule5.getSelectors());
        msAssert.isNotNull(rule5.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule5.getDeclarations());
        msAssert.areEqual(1, rule5.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration5 = (BackgroundPositionDeclaration)Operators.as(rule5.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration5);
        // It should be the default value
        msAssert.isTrue(declaration5.isDefault());
        msAssert.isFalse(declaration5.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration5.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position5 = (Position2)declaration5.getComponents().getLast();
        // It should be the default position
        msAssert.isTrue(position5.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position5.getHorizontalKind());
        msAssert.areEqual((byte)0, position5.getVerticalKind());
        // Both position components should be "0%"
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position5.getHorizontal());
        // The tenth rule must end up identical to the ninth, including the declaration's default
        // flag and the "0% 0%" output.
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position5.getVertical());
        // The result should be "0% 0%"
        msAssert.areEqual("0% 0%", position5.serializeDefault());
        // (11)
        CssRule rule6 = styleSheet.getRule(".eleventh", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule6.getSelectors());
        msAssert.isNotNull(rule6.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule6.getDeclarations());
        msAssert.areEqual(1, rule6.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration6 = (BackgroundPositionDeclaration)Operators.as(rule6.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration6);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration6.isDefault());
        msAssert.isFalse(declaration6.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration6.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position6 = (Position2)declaration6.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position6.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position6.getHorizontalKind());
        // 100% horizontal with 0% vertical is not the default, so the full "left 100% top 0%" form
        // is expected even though one axis is 0%.
        msAssert.areEqual((byte)0, position6.getVerticalKind());
        // Its position should be "100%" and "0%"
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position6.getHorizontal());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position6.getVertical());
        // The result should be "left 100% top 0%"
        msAssert.areEqual("left 100% top 0%", position6.serializeDefault());
        // (12)
        CssRule rule7 = styleSheet.getRule(".twelveth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule7.getSelectors());
        msAssert.isNotNull(rule7.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule7.getDeclarations());
        msAssert.areEqual(1, rule7.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration7 = (BackgroundPositionDeclaration)Operators.as(rule7.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration7);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration7.isDefault());
        msAssert.isFalse(declaration7.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration7.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position7 = (Position2)declaration7.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position7.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position7.getHorizontalKind());
        msAssert.areEqual((byte)0, position7.getVerticalKind());
        // Its position should be "100%" and "0%"
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position7.getHorizontal());
        // The twelfth rule must produce exactly what the eleventh does. The two source rules
        // resolve to one and the same position, 100% and 0%.
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position7.getVertical());
        // The result should be "left 100% top 0%"
        msAssert.areEqual("left 100% top 0%", position7.serializeDefault());
        // (13)
        CssRule rule8 = styleSheet.getRule(".thirteenth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule8.getSelectors());
        msAssert.isNotNull(rule8.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule8.getDeclarations());
        msAssert.areEqual(1, rule8.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration8 = (BackgroundPositionDeclaration)Operators.as(rule8.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration8);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration8.isDefault());
        msAssert.isFalse(declaration8.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration8.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position8 = (Position2)declaration8.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position8.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position8.getHorizontalKind());
        msAssert.areEqual((byte)0, position8.getVerticalKind());
        // Its position should be "0%" and "100%"
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position8.getHorizontal());
        // 0% horizontal and 100% vertical. The thirteenth and fourteenth rules are another pair
        // expected to give the same result.
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position8.getVertical());
        // The result should be "left 0% top 100%"
        msAssert.areEqual("left 0% top 100%", position8.serializeDefault());
        // (14)
        CssRule rule9 = styleSheet.getRule(".fourteenth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule9.getSelectors());
        msAssert.isNotNull(rule9.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule9.getDeclarations());
        msAssert.areEqual(1, rule9.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration9 = (BackgroundPositionDeclaration)Operators.as(rule9.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration9);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration9.isDefault());
        msAssert.isFalse(declaration9.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration9.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position9 = (Position2)declaration9.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position9.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position9.getHorizontalKind());
        msAssert.areEqual((byte)0, position9.getVerticalKind());
        // Its position should be "0%" and "100%"
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position9.getHorizontal());
        // The fourteenth rule must match the thirteenth: 0% horizontal and 100% vertical,
        // serialized with both keywords.
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position9.getVertical());
        // The result should be "left 0% top 100%"
        msAssert.areEqual("left 0% top 100%", position9.serializeDefault());
        // (15)
        CssRule rule10 = styleSheet.getRule(".fifteenth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule10.getSelectors());
        msAssert.isNotNull(rule10.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule10.getDeclarations());
        msAssert.areEqual(1, rule10.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration10 = (BackgroundPositionDeclaration)Operators.as(rule10.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration10);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration10.isDefault());
        msAssert.isFalse(declaration10.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration10.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position10 = (Position2)declaration10.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position10.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position10.getHorizontalKind());
        msAssert.areEqual((byte)0, position10.getVerticalKind());
        // Its position should be "100%" and "100%"
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position10.getHorizontal());
        // 100% on both axes. The fifteenth and sixteenth rules form a pair with identical
        // expectations.
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position10.getVertical());
        // The result should be "left 100% top 100%"
        msAssert.areEqual("left 100% top 100%", position10.serializeDefault());
        // (16)
        CssRule rule11 = styleSheet.getRule(".sixteenth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule11.getSelectors());
        msAssert.isNotNull(rule11.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule11.getDeclarations());
        msAssert.areEqual(1, rule11.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration11 = (BackgroundPositionDeclaration)Operators.as(rule11.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration11);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration11.isDefault());
        msAssert.isFalse(declaration11.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration11.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position11 = (Position2)declaration11.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position11.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position11.getHorizontalKind());
        msAssert.areEqual((byte)0, position11.getVerticalKind());
        // Its position should be "100%" and "100%"
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position11.getHorizontal());
        // The sixteenth rule must match the fifteenth: 100% on both axes, which is not the
        // default, so the keywords stay.
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position11.getVertical());
        // The result should be "left 100% top 100%"
        msAssert.areEqual("left 100% top 100%", position11.serializeDefault());
        // (17)
        CssRule rule12 = styleSheet.getRule(".seventeenth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule12.getSelectors());
        msAssert.isNotNull(rule12.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule12.getDeclarations());
        msAssert.areEqual(1, rule12.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration12 = (BackgroundPositionDeclaration)Operators.as(rule12.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration12);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration12.isDefault());
        msAssert.isFalse(declaration12.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration12.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position12 = (Position2)declaration12.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position12.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position12.getHorizontalKind());
        msAssert.areEqual((byte)0, position12.getVerticalKind());
        // Its position should be "0%" and "50%"
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position12.getHorizontal());
        // 50% on the vertical axis only. The seventeenth and eighteenth rules form a pair with
        // identical expectations.
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position12.getVertical());
        // The result should be "left 0% top 50%"
        msAssert.areEqual("left 0% top 50%", position12.serializeDefault());
        // (18)
        CssRule rule13 = styleSheet.getRule(".eighteenth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule13.getSelectors());
        msAssert.isNotNull(rule13.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule13.getDeclarations());
        msAssert.areEqual(1, rule13.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration13 = (BackgroundPositionDeclaration)Operators.as(rule13.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration13);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration13.isDefault());
        msAssert.isFalse(declaration13.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration13.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position13 = (Position2)declaration13.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position13.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position13.getHorizontalKind());
        msAssert.areEqual((byte)0, position13.getVerticalKind());
        // Its position should be "0%" and "50%"
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position13.getHorizontal());
        // The eighteenth rule must match the seventeenth: 0% horizontal and 50% vertical.
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position13.getVertical());
        // The result should be "left 0% top 50%"
        msAssert.areEqual("left 0% top 50%", position13.serializeDefault());
        // (19)
        CssRule rule14 = styleSheet.getRule(".nineteenth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule14.getSelectors());
        msAssert.isNotNull(rule14.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule14.getDeclarations());
        msAssert.areEqual(1, rule14.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration14 = (BackgroundPositionDeclaration)Operators.as(rule14.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration14);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration14.isDefault());
        msAssert.isFalse(declaration14.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration14.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position14 = (Position2)declaration14.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position14.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position14.getHorizontalKind());
        msAssert.areEqual((byte)0, position14.getVerticalKind());
        // Its position should be "100%" and "50%"
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position14.getHorizontal());
        // 100% horizontal and 50% vertical. The nineteenth and twentieth rules form a pair with
        // identical expectations.
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position14.getVertical());
        // The result should be "left 100% top 50%"
        msAssert.areEqual("left 100% top 50%", position14.serializeDefault());
        // (20)
        CssRule rule15 = styleSheet.getRule(".twentieth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule15.getSelectors());
        msAssert.isNotNull(rule15.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule15.getDeclarations());
        msAssert.areEqual(1, rule15.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration15 = (BackgroundPositionDeclaration)Operators.as(rule15.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration15);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration15.isDefault());
        msAssert.isFalse(declaration15.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration15.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position15 = (Position2)declaration15.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position15.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position15.getHorizontalKind());
        msAssert.areEqual((byte)0, position15.getVerticalKind());
        // Its position should be "100%" and "50%"
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position15.getHorizontal());
        // The twentieth rule must match the nineteenth: 100% horizontal and 50% vertical.
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position15.getVertical());
        // The result should be "left 100% top 50%"
        msAssert.areEqual("left 100% top 50%", position15.serializeDefault());
        // (21)
        CssRule rule16 = styleSheet.getRule(".twenty-first", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule16.getSelectors());
        msAssert.isNotNull(rule16.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule16.getDeclarations());
        msAssert.areEqual(1, rule16.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration16 = (BackgroundPositionDeclaration)Operators.as(rule16.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration16);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration16.isDefault());
        msAssert.isFalse(declaration16.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration16.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position16 = (Position2)declaration16.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position16.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position16.getHorizontalKind());
        msAssert.areEqual((byte)0, position16.getVerticalKind());
        // Its position should be "50%" and "0%"
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position16.getHorizontal());
        // 50% horizontal and 0% vertical. The twenty-first and twenty-second rules form a pair
        // with identical expectations.
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position16.getVertical());
        // The result should be "left 50% top 0%"
        msAssert.areEqual("left 50% top 0%", position16.serializeDefault());
        // (22)
        CssRule rule17 = styleSheet.getRule(".twenty-second", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule17.getSelectors());
        msAssert.isNotNull(rule17.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule17.getDeclarations());
        msAssert.areEqual(1, rule17.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration17 = (BackgroundPositionDeclaration)Operators.as(rule17.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration17);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration17.isDefault());
        msAssert.isFalse(declaration17.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration17.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position17 = (Position2)declaration17.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position17.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position17.getHorizontalKind());
        msAssert.areEqual((byte)0, position17.getVerticalKind());
        // Its position should be "50%" and "0%"
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position17.getHorizontal());
        // The twenty-second rule must match the twenty-first: 50% horizontal and 0% vertical.
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position17.getVertical());
        // The result should be "left 50% top 0%"
        msAssert.areEqual("left 50% top 0%", position17.serializeDefault());
        // (23)
        CssRule rule18 = styleSheet.getRule(".twenty-third", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule18.getSelectors());
        msAssert.isNotNull(rule18.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule18.getDeclarations());
        msAssert.areEqual(1, rule18.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration18 = (BackgroundPositionDeclaration)Operators.as(rule18.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration18);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration18.isDefault());
        msAssert.isFalse(declaration18.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration18.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position18 = (Position2)declaration18.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position18.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position18.getHorizontalKind());
        msAssert.areEqual((byte)0, position18.getVerticalKind());
        // Its position should be "50%" and "100%"
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position18.getHorizontal());
        // 50% horizontal and 100% vertical. The twenty-third and twenty-fourth rules form a pair
        // with identical expectations.
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position18.getVertical());
        // The result should be "left 50% top 100%"
        msAssert.areEqual("left 50% top 100%", position18.serializeDefault());
        // (24)
        CssRule rule19 = styleSheet.getRule(".twenty-fourth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule19.getSelectors());
        msAssert.isNotNull(rule19.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule19.getDeclarations());
        msAssert.areEqual(1, rule19.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration19 = (BackgroundPositionDeclaration)Operators.as(rule19.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration19);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration19.isDefault());
        msAssert.isFalse(declaration19.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration19.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position19 = (Position2)declaration19.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position19.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position19.getHorizontalKind());
        msAssert.areEqual((byte)0, position19.getVerticalKind());
        // Its position should be "50%" and "100%"
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position19.getHorizontal());
        // The twenty-fourth rule must match the twenty-third: 50% horizontal and 100% vertical.
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position19.getVertical());
        // The result should be "left 50% top 100%"
        msAssert.areEqual("left 50% top 100%", position19.serializeDefault());
        // (25)
        CssRule rule20 = styleSheet.getRule(".twenty-fifth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule20.getSelectors());
        msAssert.isNotNull(rule20.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule20.getDeclarations());
        msAssert.areEqual(1, rule20.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration20 = (BackgroundPositionDeclaration)Operators.as(rule20.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration20);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration20.isDefault());
        msAssert.isFalse(declaration20.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration20.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position20 = (Position2)declaration20.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position20.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position20.getHorizontalKind());
        msAssert.areEqual((byte)0, position20.getVerticalKind());
        // Its position should be "50%" and "50%"
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position20.getHorizontal());
        // Both axes at 50% is still not the default position. isDefault is false and the left/top
        // form is written, because only 0% 0% counts as the default in this file.
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position20.getVertical());
        // The result should be "left 50% top 50%"
        msAssert.areEqual("left 50% top 50%", position20.serializeDefault());
        // (26)
        BackgroundPositionParsingTest.verifyInvalidRule(styleSheet.getRule(".twenty-sixth", false));
        // (27)
        BackgroundPositionParsingTest.verifyInvalidRule(styleSheet.getRule(".twenty-seventh", false));
        // (28)
        BackgroundPositionParsingTest.verifyInvalidRule(styleSheet.getRule(".twenty-eighth", false));
        // (29)
        BackgroundPositionParsingTest.verifyInvalidRule(styleSheet.getRule(".twenty-nineth", false));
        // (30)
        CssRule rule21 = styleSheet.getRule(".thirtieth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule21.getSelectors());
        msAssert.isNotNull(rule21.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule21.getDeclarations());
        msAssert.areEqual(1, rule21.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration21 = (BackgroundPositionDeclaration)Operators.as(rule21.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration21);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration21.isDefault());
        msAssert.isFalse(declaration21.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration21.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position21 = (Position2)declaration21.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position21.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position21.getHorizontalKind());
        msAssert.areEqual((byte)0, position21.getVerticalKind());
        // Its position should be "50%" and "75px"
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position21.getHorizontal());
        // A percentage and a length can be mixed across the axes. Here 50% horizontal pairs with a
        // 75px vertical, and each keeps its own unit in the output.
        msAssert.areEqual(Length.fromValueWithUnit(75, (byte)1), position21.getVertical());
        // The result should be "left 50% top 75px"
        msAssert.areEqual("left 50% top 75px", position21.serializeDefault());
        // (31)
        CssRule rule22 = styleSheet.getRule(".thirty-first", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule22.getSelectors());
        msAssert.isNotNull(rule22.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule22.getDeclarations());
        msAssert.areEqual(1, rule22.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration22 = (BackgroundPositionDeclaration)Operators.as(rule22.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration22);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration22.isDefault());
        msAssert.isFalse(declaration22.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration22.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position22 = (Position2)declaration22.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position22.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position22.getHorizontalKind());
        msAssert.areEqual((byte)0, position22.getVerticalKind());
        // Its position should be "0%" and "85%"
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position22.getHorizontal());
        // 0% horizontal with 85% vertical. A percentage that is not one of the values in the
        // paired rules is kept as written.
        msAssert.areEqual(Length.fromValueWithUnit(85, (byte)15), position22.getVertical());
        // The result should be "left 0% top 85%"
        msAssert.areEqual("left 0% top 85%", position22.serializeDefault());
        // (32)
        BackgroundPositionParsingTest.verifyInvalidRule(styleSheet.getRule(".thirty-second", false));
        // (33)
        CssRule rule23 = styleSheet.getRule(".thirty-third", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule23.getSelectors());
        msAssert.isNotNull(rule23.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule23.getDeclarations());
        msAssert.areEqual(1, rule23.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration23 = (BackgroundPositionDeclaration)Operators.as(rule23.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration23);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration23.isDefault());
        msAssert.isFalse(declaration23.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration23.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position23 = (Position2)declaration23.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position23.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position23.getHorizontalKind());
        msAssert.areEqual((byte)0, position23.getVerticalKind());
        // Its position should be "100%" and "0"
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position23.getHorizontal());
        // A percentage on one axis and a unitless zero on the other. The zero still serializes as
        // a bare "0", not "0%".
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)0), position23.getVertical());
        // The result should be "left 100% top 0"
        msAssert.areEqual("left 100% top 0", position23.serializeDefault());
        // (34)
        BackgroundPositionParsingTest.verifyInvalidRule(styleSheet.getRule(".thirty-fourth", false));
        // (35)
        BackgroundPositionParsingTest.verifyInvalidRule(styleSheet.getRule(".thirty-fifth", false));
        // (36)
        CssRule rule24 = styleSheet.getRule(".thirty-sixth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule24.getSelectors());
        msAssert.isNotNull(rule24.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule24.getDeclarations());
        msAssert.areEqual(1, rule24.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration24 = (BackgroundPositionDeclaration)Operators.as(rule24.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration24);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration24.isDefault());
        msAssert.isFalse(declaration24.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration24.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position24 = (Position2)declaration24.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position24.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position24.getHorizontalKind());
        msAssert.areEqual((byte)0, position24.getVerticalKind());
        // Its position should be "-0.1ex" and "50%"
        msAssert.areEqual(Length.fromValueWithUnit(-0.1, (byte)3), position24.getHorizontal());
        // A negative fractional length (-0.1) on the horizontal axis is accepted alongside a
        // percentage on the vertical axis.
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte)15), position24.getVertical());
        // The result should be "left -0.1ex top 50%"
        msAssert.areEqual("left -0.1ex top 50%", position24.serializeDefault());
        // (37)
        CssRule rule25 = styleSheet.getRule(".thirty-seventh", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule25.getSelectors());
        msAssert.isNotNull(rule25.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule25.getDeclarations());
        msAssert.areEqual(1, rule25.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration25 = (BackgroundPositionDeclaration)Operators.as(rule25.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration25);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration25.isDefault());
        msAssert.isFalse(declaration25.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration25.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position25 = (Position2)declaration25.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position25.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position25.getHorizontalKind());
        msAssert.areEqual((byte)0, position25.getVerticalKind());
        // Its position should be "-1em" and "0%"
        msAssert.areEqual(Length.fromValueWithUnit(-1, (byte)2), position25.getHorizontal());
        // An integral value of -1 is serialized as "-1em" with no decimal part, while fractional
        // values such as -0.3 keep theirs.
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte)15), position25.getVertical());
        // The result should be "left -1em top 0%"
        msAssert.areEqual("left -1em top 0%", position25.serializeDefault());
        // (38)
        BackgroundPositionParsingTest.verifyInvalidRule(styleSheet.getRule(".thirty-eighth", false));
        // (39)
        CssRule rule26 = styleSheet.getRule(".thirty-nineth", false);
        // Ensure rule is valid
        msAssert.isNotNull(rule26.getSelectors());
        msAssert.isNotNull(rule26.getDeclarations());
        // Verify its declarations
        msAssert.isNotEmpty(rule26.getDeclarations());
        msAssert.areEqual(1, rule26.getDeclarations().size());
        // Its first and only declaration should be backgound_position
        BackgroundPositionDeclaration declaration26 = (BackgroundPositionDeclaration)Operators.as(rule26.getDeclarations().getFirst(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(declaration26);
        // It should not be "initial" or "inherit" value
        msAssert.isFalse(declaration26.isDefault());
        msAssert.isFalse(declaration26.isGlobal());
        // Verify parsed components
        msAssert.areEqual(1, declaration26.getComponents().getCount());
        // Its first and only component is layer position (first layer)
        Position2 position26 = (Position2)declaration26.getComponents().getLast();
        // It should be not the default position
        msAssert.isFalse(position26.isDefault());
        // Verify its kinds
        msAssert.areEqual(0, position26.getHorizontalKind());
        msAssert.areEqual((byte)0, position26.getVerticalKind());
        // Its position should be "20ex" and "100%"
        msAssert.areEqual(Length.fromValueWithUnit(20, (byte)3), position26.getHorizontal());
        // A positive length of 20 on the horizontal axis with 100% vertical, serialized with both
        // keywords.
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte)15), position26.getVertical());
        // The result should be "left 20ex top 100%"
        msAssert.areEqual("left 20ex top 100%", position26.serializeDefault());
        // (41)
        BackgroundPositionParsingTest.verifyIgnoredRule(styleSheet.getRule(".forty-first", false));
        // (42)
        BackgroundPositionParsingTest.verifyIgnoredRule(styleSheet.getRule(".forty-second", false));
        // (43)
        BackgroundPositionParsingTest.verifyIgnoredRule(styleSheet.getRule(".forty-third", false));
        // (44)
        BackgroundPositionParsingTest.verifyIgnoredRule(styleSheet.getRule(".forty-fourth", false));
    }
}
