/*
 * Checks that CssParser turns a sample stylesheet of align-items rules into typed AlignItems
 * declarations. The single test reads align-items.css from the test data directory and parses it
 * once. It then walks the resulting 54 rules by index, so the rule order in the file and the
 * indices used here must stay in step. Each rule that should carry a value is checked for its
 * selector text, exactly one declaration, that declaration's isDefault and isGlobal flags, its
 * value string, and equality with a constant or factory result of AlignItems. The remaining rules
 * go through assertEmptyRule, which requires them to survive parsing with no declarations while
 * the stylesheet still reports no errors.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.component.CssParser;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.specificdeclarations.AlignItems;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Unit tests for {@link AlignItems} class.
 */
@Test
public class AlignItemsTest {

    /**
     * Tests parsing of the {@code align-items.css} file.
     */
    @Test
    @Public
    public final void testSampleFile() {
        // The name is used twice: to build the path read from disk and as the second argument to
        // CssParser.parse. Renaming the data file therefore means changing only this literal.
        String fileName = "align-items.css";
        // TestPaths.getDataPath() gives the data directory, and Path.combine joins the file name
        // onto it. The whole file is read into one string before any parsing, so the test depends
        // on align-items.css being present in that directory.
        String css = File.readAllText(Path.combine(TestPaths.getDataPath(), fileName));
        // Stops the test here if no text came back, before the text ever reaches the parser.
        msAssert.isNotNull(css);

        // The whole sheet is parsed in one call. Every later check reads from this one
        // CssStylesheet by indexing into getRules(), rather than parsing again.
        CssStylesheet styleSheet = CssParser.parse(css, fileName);
        msAssert.isNotNull(styleSheet);
        // Zero errors is required even though many rules below end up with no declarations.
        // Whatever those rules hold in the file, the parser must discard it without adding
        // anything to getErrors().
        msAssert.areEqual(0, styleSheet.getErrors().size());
        // 54 is the number of rules indexed 0 through 53 below. Adding or removing a rule in the
        // data file means changing this number and the index of every later check.
        msAssert.areEqual(54, styleSheet.getRules().size());

        // Each rule that carries a value is checked the same way: the rule is not null, its
        // selector is not null and its toString() equals the class selector, and its declaration
        // list is not null and holds exactly one entry. The entry itself is checked after that.
        // Index 0 must be .first, so the order of rules in the file matters.
        msAssert.isNotNull(styleSheet.getRules().get_Item(0));
        msAssert.isNotNull(styleSheet.getRules().get_Item(0).getSelector());
        msAssert.areEqual(".first", styleSheet.getRules().get_Item(0).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(0).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(0).getDeclarations().size());
        // The cast throws ClassCastException, rather than failing an assertion, if the parser
        // produced a declaration of another type for this rule. The same variable is reassigned
        // for every later rule.
        AlignItems declaration = (AlignItems) styleSheet.getRules().get_Item(0).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        // This rule, whose value is normal, is the only one where isDefault() is expected to be
        // true; every other checked rule asserts false.
        msAssert.isTrue(declaration.isDefault());
        // normal is not counted as global, unlike inherit, initial and unset further down.
        msAssert.isFalse(declaration.isGlobal());
        // getValue() is compared as plain text, here the single word normal.
        msAssert.areEqual("normal", declaration.getValue());
        // The parsed object must also match the shared NORMAL constant under msAssert.areEqual.
        // This test therefore fixes both the string form and the object equality of AlignItems.
        msAssert.areEqual(AlignItems.NORMAL, declaration);

        // .second carries stretch, which is neither default nor global, and is compared against
        // the STRETCH constant.
        msAssert.isNotNull(styleSheet.getRules().get_Item(1));
        msAssert.isNotNull(styleSheet.getRules().get_Item(1).getSelector());
        msAssert.areEqual(".second", styleSheet.getRules().get_Item(1).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(1).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(1).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(1).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("stretch", declaration.getValue());
        msAssert.areEqual(AlignItems.STRETCH, declaration);

        // Rules 2 to 4 cover inherit, initial and unset. These three are the only values in this
        // test for which isGlobal() is asserted true, and each has its own constant on AlignItems.
        msAssert.isNotNull(styleSheet.getRules().get_Item(2));
        msAssert.isNotNull(styleSheet.getRules().get_Item(2).getSelector());
        msAssert.areEqual(".third", styleSheet.getRules().get_Item(2).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(2).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(2).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(2).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        // Global and default are separate flags: inherit is expected to be global but not default.
        msAssert.isTrue(declaration.isGlobal());
        msAssert.areEqual("inherit", declaration.getValue());
        msAssert.areEqual(AlignItems.INHERIT, declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(3));
        msAssert.isNotNull(styleSheet.getRules().get_Item(3).getSelector());
        msAssert.areEqual(".fourth", styleSheet.getRules().get_Item(3).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(3).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(3).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(3).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isTrue(declaration.isGlobal());
        msAssert.areEqual("initial", declaration.getValue());
        msAssert.areEqual(AlignItems.INITIAL, declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(4));
        msAssert.isNotNull(styleSheet.getRules().get_Item(4).getSelector());
        msAssert.areEqual(".fifth", styleSheet.getRules().get_Item(4).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(4).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(4).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(4).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isTrue(declaration.isGlobal());
        msAssert.areEqual("unset", declaration.getValue());
        msAssert.areEqual(AlignItems.UNSET, declaration);

        // Rules 5 to 7 cover the baseline forms. They are compared against AlignItems.baseline
        // with a byte argument instead of a named constant.
        msAssert.isNotNull(styleSheet.getRules().get_Item(5));
        msAssert.isNotNull(styleSheet.getRules().get_Item(5).getSelector());
        msAssert.areEqual(".sixth", styleSheet.getRules().get_Item(5).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(5).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(5).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(5).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("baseline", declaration.getValue());
        // Plain baseline is expected to equal baseline((byte) 0) and keep the text baseline. The
        // test does not treat it as the same as first baseline, whose value string and factory
        // argument below both differ.
        msAssert.areEqual(AlignItems.baseline((byte) 0), declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(6));
        msAssert.isNotNull(styleSheet.getRules().get_Item(6).getSelector());
        msAssert.areEqual(".seventh", styleSheet.getRules().get_Item(6).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(6).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(6).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(6).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("first baseline", declaration.getValue());
        // first baseline keeps both words in getValue() and pairs with baseline((byte) 1).
        msAssert.areEqual(AlignItems.baseline((byte) 1), declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(7));
        msAssert.isNotNull(styleSheet.getRules().get_Item(7).getSelector());
        msAssert.areEqual(".eighth", styleSheet.getRules().get_Item(7).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(7).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(7).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(7).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("last baseline", declaration.getValue());
        // last baseline pairs with baseline((byte) 2). The three arguments 0, 1 and 2 are
        // distinct, so equality has to tell all three baseline forms apart.
        msAssert.areEqual(AlignItems.baseline((byte) 2), declaration);

        // Rules without declarations
        assertEmptyRule(styleSheet.getRules().get_Item(8), ".ninth");

        // Rules 9 to 15 each hold a single positional keyword with no prefix. Each is compared
        // against AlignItems.of with a first argument of 0 and a second argument that steps from 0
        // to 6 in the order center, start, end, self-start, self-end, flex-start, flex-end.
        msAssert.isNotNull(styleSheet.getRules().get_Item(9));
        msAssert.isNotNull(styleSheet.getRules().get_Item(9).getSelector());
        msAssert.areEqual(".tenth", styleSheet.getRules().get_Item(9).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(9).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(9).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(9).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("center", declaration.getValue());
        // center is expected to equal of((byte) 0, (byte) 0). The same second argument, 0, comes
        // back with safe center and unsafe center at rules 19 and 20.
        msAssert.areEqual(AlignItems.of((byte) 0, (byte) 0), declaration);

        // start is the next keyword and pairs with of(0, 1); the selector here must be .eleventh.
        msAssert.isNotNull(styleSheet.getRules().get_Item(10));
        msAssert.isNotNull(styleSheet.getRules().get_Item(10).getSelector());
        msAssert.areEqual(".eleventh", styleSheet.getRules().get_Item(10).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(10).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(10).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(10).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("start", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 0, (byte) 1), declaration);

        // end pairs with of(0, 2). The selector string must match the data file character for
        // character, since it is compared through toString().
        msAssert.isNotNull(styleSheet.getRules().get_Item(11));
        msAssert.isNotNull(styleSheet.getRules().get_Item(11).getSelector());
        msAssert.areEqual(".twelveth", styleSheet.getRules().get_Item(11).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(11).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(11).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(11).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("end", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 0, (byte) 2), declaration);

        // self-start and self-end, at rules 12 and 13, take second arguments 3 and 4.
        msAssert.isNotNull(styleSheet.getRules().get_Item(12));
        msAssert.isNotNull(styleSheet.getRules().get_Item(12).getSelector());
        msAssert.areEqual(".thirteenth", styleSheet.getRules().get_Item(12).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(12).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(12).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(12).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("self-start", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 0, (byte) 3), declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(13));
        msAssert.isNotNull(styleSheet.getRules().get_Item(13).getSelector());
        msAssert.areEqual(".fourteenth", styleSheet.getRules().get_Item(13).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(13).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(13).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(13).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("self-end", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 0, (byte) 4), declaration);

        // flex-start and flex-end close the unprefixed group with second arguments 5 and 6.
        msAssert.isNotNull(styleSheet.getRules().get_Item(14));
        msAssert.isNotNull(styleSheet.getRules().get_Item(14).getSelector());
        msAssert.areEqual(".fifteenth", styleSheet.getRules().get_Item(14).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(14).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(14).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(14).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("flex-start", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 0, (byte) 5), declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(15));
        msAssert.isNotNull(styleSheet.getRules().get_Item(15).getSelector());
        msAssert.areEqual(".sixteenth", styleSheet.getRules().get_Item(15).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(15).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(15).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(15).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("flex-end", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 0, (byte) 6), declaration);

        // Rules without declarations
        assertEmptyRule(styleSheet.getRules().get_Item(16), ".seventeenth");
        // Together with rule 8 and rule 16 just above, these indices sit between groups of valid
        // rules. If the parser dropped such a rule instead of keeping it with no declarations, the
        // count of 54 and every later selector check would fail.
        assertEmptyRule(styleSheet.getRules().get_Item(17), ".eighteenth");
        assertEmptyRule(styleSheet.getRules().get_Item(18), ".nineteenth");

        // Rules 19 to 32 repeat the seven positional keywords with a prefix, safe first and then
        // unsafe for each keyword. The first argument of AlignItems.of is 1 beside safe and 2
        // beside unsafe. The second argument matches the one for the same keyword's unprefixed
        // rule above.
        msAssert.isNotNull(styleSheet.getRules().get_Item(19));
        msAssert.isNotNull(styleSheet.getRules().get_Item(19).getSelector());
        msAssert.areEqual(".twentieth", styleSheet.getRules().get_Item(19).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(19).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(19).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(19).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        // getValue() keeps the prefix and the keyword as two words separated by a space.
        msAssert.areEqual("safe center", declaration.getValue());
        // safe center is expected to equal of(1, 0), which has the same second argument as plain
        // center.
        msAssert.areEqual(AlignItems.of((byte) 1, (byte) 0), declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(20));
        msAssert.isNotNull(styleSheet.getRules().get_Item(20).getSelector());
        msAssert.areEqual(".twenty-first", styleSheet.getRules().get_Item(20).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(20).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(20).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(20).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("unsafe center", declaration.getValue());
        // unsafe center is of(2, 0), so the three forms of center differ only in the first byte.
        msAssert.areEqual(AlignItems.of((byte) 2, (byte) 0), declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(21));
        msAssert.isNotNull(styleSheet.getRules().get_Item(21).getSelector());
        msAssert.areEqual(".twenty-second", styleSheet.getRules().get_Item(21).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(21).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(21).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(21).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("safe start", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 1, (byte) 1), declaration);

        // start follows the same pattern: safe start is of(1, 1) at index 21, and unsafe start is
        // of(2, 1) here.
        msAssert.isNotNull(styleSheet.getRules().get_Item(22));
        msAssert.isNotNull(styleSheet.getRules().get_Item(22).getSelector());
        msAssert.areEqual(".twenty-third", styleSheet.getRules().get_Item(22).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(22).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(22).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(22).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("unsafe start", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 2, (byte) 1), declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(23));
        msAssert.isNotNull(styleSheet.getRules().get_Item(23).getSelector());
        msAssert.areEqual(".twenty-fourth", styleSheet.getRules().get_Item(23).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(23).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(23).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(23).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("safe end", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 1, (byte) 2), declaration);

        // unsafe end at index 24 is of(2, 2), following safe end at of(1, 2).
        msAssert.isNotNull(styleSheet.getRules().get_Item(24));
        msAssert.isNotNull(styleSheet.getRules().get_Item(24).getSelector());
        msAssert.areEqual(".twenty-fifth", styleSheet.getRules().get_Item(24).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(24).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(24).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(24).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("unsafe end", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 2, (byte) 2), declaration);

        // The self-start pair at indices 25 and 26 uses second argument 3.
        msAssert.isNotNull(styleSheet.getRules().get_Item(25));
        msAssert.isNotNull(styleSheet.getRules().get_Item(25).getSelector());
        msAssert.areEqual(".twenty-sixth", styleSheet.getRules().get_Item(25).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(25).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(25).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(25).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("safe self-start", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 1, (byte) 3), declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(26));
        msAssert.isNotNull(styleSheet.getRules().get_Item(26).getSelector());
        msAssert.areEqual(".twenty-seventh", styleSheet.getRules().get_Item(26).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(26).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(26).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(26).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("unsafe self-start", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 2, (byte) 3), declaration);

        // The self-end pair at indices 27 and 28 uses second argument 4.
        msAssert.isNotNull(styleSheet.getRules().get_Item(27));
        msAssert.isNotNull(styleSheet.getRules().get_Item(27).getSelector());
        msAssert.areEqual(".twenty-eighth", styleSheet.getRules().get_Item(27).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(27).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(27).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(27).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("safe self-end", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 1, (byte) 4), declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(28));
        msAssert.isNotNull(styleSheet.getRules().get_Item(28).getSelector());
        msAssert.areEqual(".twenty-ninth", styleSheet.getRules().get_Item(28).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(28).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(28).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(28).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("unsafe self-end", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 2, (byte) 4), declaration);

        // The flex-start pair at indices 29 and 30 uses second argument 5.
        msAssert.isNotNull(styleSheet.getRules().get_Item(29));
        msAssert.isNotNull(styleSheet.getRules().get_Item(29).getSelector());
        msAssert.areEqual(".thirtieth", styleSheet.getRules().get_Item(29).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(29).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(29).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(29).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("safe flex-start", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 1, (byte) 5), declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(30));
        msAssert.isNotNull(styleSheet.getRules().get_Item(30).getSelector());
        msAssert.areEqual(".thirty-first", styleSheet.getRules().get_Item(30).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(30).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(30).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(30).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("unsafe flex-start", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 2, (byte) 5), declaration);

        // The flex-end pair at indices 31 and 32 uses second argument 6 and closes the prefixed
        // group. Index 32 is the last rule expected to carry a declaration.
        msAssert.isNotNull(styleSheet.getRules().get_Item(31));
        msAssert.isNotNull(styleSheet.getRules().get_Item(31).getSelector());
        msAssert.areEqual(".thirty-second", styleSheet.getRules().get_Item(31).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(31).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(31).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(31).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("safe flex-end", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 1, (byte) 6), declaration);

        msAssert.isNotNull(styleSheet.getRules().get_Item(32));
        msAssert.isNotNull(styleSheet.getRules().get_Item(32).getSelector());
        msAssert.areEqual(".thirty-third", styleSheet.getRules().get_Item(32).getSelector().toString());
        msAssert.isNotNull(styleSheet.getRules().get_Item(32).getDeclarations());
        msAssert.areEqual(1, styleSheet.getRules().get_Item(32).getDeclarations().size());
        declaration = (AlignItems) styleSheet.getRules().get_Item(32).getDeclarations().get_Item(0);
        msAssert.isNotNull(declaration);
        msAssert.isFalse(declaration.isDefault());
        msAssert.isFalse(declaration.isGlobal());
        msAssert.areEqual("unsafe flex-end", declaration.getValue());
        msAssert.areEqual(AlignItems.of((byte) 2, (byte) 6), declaration);

        // Rules without declarations
        assertEmptyRule(styleSheet.getRules().get_Item(33), ".thirty-fourth");
        // Every index from 33 through 53 is expected to be a rule with no declarations, with its
        // selector still kept in order.
        assertEmptyRule(styleSheet.getRules().get_Item(34), ".thirty-fifth");
        assertEmptyRule(styleSheet.getRules().get_Item(35), ".thirty-sixth");
        assertEmptyRule(styleSheet.getRules().get_Item(36), ".thirty-seventh");
        assertEmptyRule(styleSheet.getRules().get_Item(37), ".thirty-eighth");
        assertEmptyRule(styleSheet.getRules().get_Item(38), ".thirty-ninth");
        assertEmptyRule(styleSheet.getRules().get_Item(39), ".fortieth");
        assertEmptyRule(styleSheet.getRules().get_Item(40), ".forty-first");
        assertEmptyRule(styleSheet.getRules().get_Item(41), ".forty-second");
        assertEmptyRule(styleSheet.getRules().get_Item(42), ".forty-third");
        assertEmptyRule(styleSheet.getRules().get_Item(43), ".forty-fourth");
        assertEmptyRule(styleSheet.getRules().get_Item(44), ".forty-fifth");
        assertEmptyRule(styleSheet.getRules().get_Item(45), ".forty-sixth");
        assertEmptyRule(styleSheet.getRules().get_Item(46), ".forty-seventh");
        assertEmptyRule(styleSheet.getRules().get_Item(47), ".forty-eighth");
        assertEmptyRule(styleSheet.getRules().get_Item(48), ".forty-ninth");
        assertEmptyRule(styleSheet.getRules().get_Item(49), ".fiftieth");
        assertEmptyRule(styleSheet.getRules().get_Item(50), ".fifty-first");
        assertEmptyRule(styleSheet.getRules().get_Item(51), ".fifty-second");
        assertEmptyRule(styleSheet.getRules().get_Item(52), ".fifty-third");
        // The final index, 53, is one less than the 54 asserted by the count check. That check
        // runs first and already fails if the file gains or loses a rule.
        assertEmptyRule(styleSheet.getRules().get_Item(53), ".fifty-fourth");
    }

    /**
     * Shared check for rules that must parse with a selector but no declarations. Its checks run
     * in an order where each one guards the call after it: first the rule, then its selector, then
     * the declaration list.
     */
    private void assertEmptyRule(CssRule rule, String selector) {
        msAssert.isNotNull(rule);
        msAssert.isNotNull(rule.getSelector());
        // The selector is compared through toString(), as in the main test, so a change in how
        // selectors print affects both places.
        msAssert.areEqual(selector, rule.getSelector().toString());
        msAssert.isNotNull(rule.getDeclarations());
        // An empty list is required rather than null; the null case is already rejected by the
        // previous check.
        msAssert.areEqual(0, rule.getDeclarations().size());
    }

}
