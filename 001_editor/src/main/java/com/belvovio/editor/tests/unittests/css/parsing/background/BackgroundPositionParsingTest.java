/*
 * Reads a fixed CSS test-data file, runs it through tokenizing, token normalizing and parsing,
 * then builds a stylesheet from the parsed rules and checks how each rule's background-position
 * declaration came out. Control runs through one long test method that looks up eighty class
 * selectors in order and compares each rule's declaration with the expected state. Of those rules,
 * thirteen must hold a default declaration, one a global keyword and twenty-seven no declaration
 * at all. The other thirty-nine must hold explicit positions, each checked by edge, offset and
 * serialized text. Two static helpers hold the checks for the default and empty cases.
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
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.common.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * The class-level TestNG annotation makes every public method of the class a test. The two static
 * helpers at the bottom are package-private, so TestNG does not run them on their own; they run
 * only when the test method calls them.
 */
@Test
public class BackgroundPositionParsingTest {
    /**
     * One test method covers every case, so the first failing assertion stops all later cases. The
     * checks share one stylesheet and reuse the same local variables, and each case writes those
     * variables before reading them. A case can be moved or deleted without affecting the others,
     * as long as the expected counts at the top still match the data file.
     */
    @Test
    @Public
    public final void test()
    {
        // The name is used twice: the file is read by a separate literal of the same text, and
        // this variable is passed to the stylesheet builder. If the data file is renamed, both
        // places must change together.
        String fileName = "background-position.css";
        // The test data folder comes from the shared test path helper, so the run depends on that
        // folder being laid out correctly. The whole file is read into one string before
        // tokenizing starts.
        String source = File.readAllText(Path.combine(TestPaths.getTestDataPath(), "background-position.css"));
        // The order of steps matters: raw tokens come first, then the normalizer rewrites the
        // token stream, and only the normalized stream is parsed. The result is a raw List of
        // parsed rule entries, one for each selector block in the data file.
        List selectors = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer.tokenize(source)));
        // Eighty is the number of selector blocks in the data file, and it matches the eighty
        // lookups below. Adding or removing a block in the CSS means updating this count, the
        // count after the build, and the list of cases.
        msAssert.areEqual(80, selectors.size());
        // The builder takes the parsed entries together with the source file name and produces the
        // stylesheet that every lookup below searches.
        CssStylesheet styleSheet = StyleSheetBuilder.build(selectors, fileName);
        msAssert.isNotNull(styleSheet);
        // The stylesheet must also hold eighty rules. This means the builder keeps every parsed
        // entry, including the twenty-seven whose declaration was dropped, and that is why
        // assertEmpty can still find those rules and see them with empty declaration lists.
        msAssert.areEqual(80, styleSheet.size());
        
        // The rule, declaration and position locals are reassigned by every case. A case that
        // forgets to fetch its own value would silently check the previous case's object, so each
        // block reloads all three before asserting.
        CssRule currentRule;
        
        // Test #1
        currentRule = styleSheet.findRule(".first", false);
        // The first twelve class selectors, and the twenty-fourth, are all expected to produce a
        // declaration flagged as default, with exactly one position that is itself default. The
        // helper holds those shared checks so each of these cases is a single call.
        assertDefault(currentRule);
        // Test #2
        currentRule = styleSheet.findRule(".second", false);
        assertDefault(currentRule);
        // Test #3
        currentRule = styleSheet.findRule(".third", false);
        assertDefault(currentRule);
        // Test #4
        currentRule = styleSheet.findRule(".fourth", false);
        assertDefault(currentRule);
        // Test #5
        currentRule = styleSheet.findRule(".fifth", false);
        assertDefault(currentRule);
        // Test #6
        currentRule = styleSheet.findRule(".sixth", false);
        assertDefault(currentRule);
        // Test #7
        currentRule = styleSheet.findRule(".seventh", false);
        assertDefault(currentRule);
        // Test #8
        currentRule = styleSheet.findRule(".eighth", false);
        assertDefault(currentRule);
        // Test #9
        currentRule = styleSheet.findRule(".ninth", false);
        assertDefault(currentRule);
        // Test #10
        currentRule = styleSheet.findRule(".tenth", false);
        assertDefault(currentRule);
        // Test #11
        currentRule = styleSheet.findRule(".eleventh", false);
        assertDefault(currentRule);
        // Test #12
        currentRule = styleSheet.findRule(".twelveth", false);
        assertDefault(currentRule);
        // Test #13
        currentRule = styleSheet.findRule(".thirteenth", false);
        // Unlike the helper, the inline cases do not assert that the rule itself is non-null. If
        // findRule returned null, this first call would fail with a NullPointerException rather
        // than an assertion message.
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        // The first declaration is converted to the background-position type. The isNotNull check
        // right after it is what reports a wrong or missing declaration before any of its getters
        // are called.
        BackgroundPositionDeclaration bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        // Not default and not global means the parser kept an explicit position list instead of an
        // initial value or a keyword. Both flags are checked because the global case later shows
        // that the position list cannot be read when the global flag is set.
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        // A count of one means a single comma-separated layer. With one layer, getLast returns
        // that only layer, which is why the single-layer cases can use getLast or get_Item(0)
        // interchangeably.
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        Position2 position = bpDeclaration.getPositions().getLast();
        
        // The position object has its own default flag, separate from the declaration's flag. An
        // explicit position must report false here even when its values equal a default-looking
        // fifty percent each way.
        msAssert.isFalse(position.isDefault());
        // Edge 0 is left/top, 1 is right/bottom; the offsets are measured from these edges
        msAssert.areEqual(0, position.getHorizontalEdge());
        // The vertical edge is compared against a byte literal, while the horizontal edge uses an
        // int literal. Keep each literal's type as written, because a boxed Byte and a boxed
        // Integer never compare equal under Object.equals.
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        // The expected offset is built from a value and a unit code and compared with the stored
        // Length as a whole. Both the number and the unit must match. The serialization assert
        // below pairs unit code 15 with a "%" suffix, so 50 with code 15 prints as "50%".
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        // The position always serializes in four-part form, edge keyword then offset for each
        // axis. Even the plain left/top case with fifty percent offsets writes all four parts:
        // "left 50% top 50%".
        msAssert.areEqual("left 50% top 50%", position.serializeDefault());
        // Test #14
        currentRule = styleSheet.findRule(".fourteenth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        // The horizontal offset stays at fifty percent while the vertical offset is zero percent.
        // Zero with the percent unit code is stored and printed as "0%", not as a bare zero; case
        // nineteen shows the contrast.
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 0%", position.serializeDefault());
        // Test #15
        currentRule = styleSheet.findRule(".fifteenth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        // This is the mirror of the previous case: zero percent on the horizontal axis and fifty
        // percent on the vertical axis. It confirms that the two offsets are stored independently
        // and printed in horizontal-then-vertical order.
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 0% top 50%", position.serializeDefault());
        // Test #16
        currentRule = styleSheet.findRule(".sixteenth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        // One hundred percent on the vertical axis is kept as an offset measured from the top
        // edge. It is not turned into a zero offset from the bottom: the vertical edge stays 0 and
        // the text reads "top 100%".
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 100%", position.serializeDefault());
        // Test #17
        currentRule = styleSheet.findRule(".seventeenth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 100% top 50%", position.serializeDefault());
        // Test #18
        currentRule = styleSheet.findRule(".eighteenth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        // A fractional value survives parsing and printing unchanged. The length 0.9 with unit
        // code 4 must serialize as "0.9cm", so the stored double is printed without extra rounding
        // or trailing zeros.
        msAssert.areEqual(Length.fromValueWithUnit(0.9, (byte) 4), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 0.9cm top 50%", position.serializeDefault());
        // Test #19
        currentRule = styleSheet.findRule(".nineteenth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        // Unit code 0 pairs with the bare "0" in the serialization below. This marks a unitless
        // zero, which must stay distinct from zero percent: Length equality compares the unit code
        // as well as the value.
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 0), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        // A unitless zero prints with no suffix at all, giving "left 0 top 50%", while the
        // vertical percentage keeps its sign.
        msAssert.areEqual("left 0 top 50%", position.serializeDefault());
        // Test #20
        currentRule = styleSheet.findRule(".twentieth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        // Offsets above one hundred percent are accepted and kept as given. 110.5 with the percent
        // code prints as "110.5%", so no clamping to the 0 to 100 range happens anywhere in the
        // chain.
        msAssert.areEqual(Length.fromValueWithUnit(110.5, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 110.5% top 50%", position.serializeDefault());
        // Test #21
        currentRule = styleSheet.findRule(".twenty-first", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        // Negative lengths are kept with their sign. Minus three with unit code 7 prints as
        // "-3pt", so the tokenizer and parser must keep the leading minus attached to the number.
        msAssert.areEqual(Length.fromValueWithUnit(-3, (byte) 7), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left -3pt top 50%", position.serializeDefault());
        // Test #22
        currentRule = styleSheet.findRule(".twenty-second", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        // This rule carries a global keyword. The declaration is flagged global while its default
        // flag stays false, so the two flags are independent.
        msAssert.isTrue(bpDeclaration.isGlobal());
        // Java requires locals captured by an anonymous class to be final or effectively final.
        // bpDeclaration is reassigned in every case, so a final copy is taken for the delegate
        // below.
        final BackgroundPositionDeclaration globalDeclaration = bpDeclaration;
        // For a global declaration there is no position list to read. Asking for it must throw
        // InvalidOperationException, and the delegate wraps the call so the assertion can catch
        // and check the exception type.
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() { public final void invoke() {
                    globalDeclaration.getPositions().getCount();
                } });
        // Even without positions, the declaration's value text is still available, and here it
        // must read back as "inherit".
        msAssert.areEqual("inherit", bpDeclaration.getValue());
        // Test #23
        currentRule = styleSheet.findRule(".twenty-third", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        // This case must also yield exactly one explicit layer at fifty percent on both axes, the
        // same result as case thirteen and case sixty-four.
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 50%", position.serializeDefault());
        // Test #24
        currentRule = styleSheet.findRule(".twenty-fourth", false);
        // The twenty-fourth rule falls back to the default state, in the same way as the first
        // twelve rules.
        assertDefault(currentRule);
        // Test #25
        currentRule = styleSheet.findRule(".twenty-fifth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        // Both offsets are one hundred percent and both edges stay left and top. The far corner is
        // stored as full offsets from the near edges, not by flipping the edges.
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 100% top 100%", position.serializeDefault());
        // Test #26
        currentRule = styleSheet.findRule(".twenty-sixth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 100%", position.serializeDefault());
        // Test #27
        currentRule = styleSheet.findRule(".twenty-seventh", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        // Cases twenty-seven and twenty-eight expect the same result: zero percent horizontally
        // and fifty percent vertically from the left and top edges.
        msAssert.areEqual("left 0% top 50%", position.serializeDefault());
        // Test #28
        currentRule = styleSheet.findRule(".twenty-eighth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 0% top 50%", position.serializeDefault());
        // Test #29
        currentRule = styleSheet.findRule(".twenty-nineth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(85, (byte) 15), position.getVerticalOffset());
        // Arbitrary percentages such as 85 are kept exactly, not snapped to 0, 50 or 100. The
        // serialized text is "left 0% top 85%".
        msAssert.areEqual("left 0% top 85%", position.serializeDefault());
        // Test #30
        currentRule = styleSheet.findRule(".thirtieth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        // The two axes may mix unit kinds. The horizontal axis stays a percentage while the
        // vertical axis is 75 with unit code 1, which the text prints as "75px".
        msAssert.areEqual(Length.fromValueWithUnit(75, (byte) 1), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 75px", position.serializeDefault());
        // Test #31
        currentRule = styleSheet.findRule(".thirty-first", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getHorizontalOffset());
        // A fractional em value is kept: 0.75 with unit code 2 serializes as "0.75em" on the
        // vertical axis.
        msAssert.areEqual(Length.fromValueWithUnit(0.75, (byte) 2), position.getVerticalOffset());
        msAssert.areEqual("left 100% top 0.75em", position.serializeDefault());
        // Test #32
        currentRule = styleSheet.findRule(".thirty-second", false);
        // From here on, some rules must end up with no declaration at all. The rule still exists
        // with its selector, but the background-position value was not kept, so its declaration
        // list is empty.
        assertEmpty(currentRule);
        
        // Test #33
        currentRule = styleSheet.findRule(".thirty-third", false);
        assertEmpty(currentRule);
        
        // Test #34
        currentRule = styleSheet.findRule(".thirty-fourth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 0), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 0 top 50%", position.serializeDefault());
        // Test #35
        currentRule = styleSheet.findRule(".thirty-fifth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        // A negative pixel offset on the horizontal axis comes together with one hundred percent
        // on the vertical axis, printed as "left -10px top 100%".
        msAssert.areEqual(Length.fromValueWithUnit(-10, (byte) 1), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left -10px top 100%", position.serializeDefault());
        // Test #36
        currentRule = styleSheet.findRule(".thirty-sixth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        // A negative fractional value with unit code 3 is kept as -0.1 and prints as "-0.1ex". The
        // vertical axis here is zero percent, which case thirty-seven turns into a unitless zero.
        msAssert.areEqual(Length.fromValueWithUnit(-0.1, (byte) 3), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left -0.1ex top 0%", position.serializeDefault());
        // Test #37
        currentRule = styleSheet.findRule(".thirty-seventh", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(-0.1, (byte) 3), position.getHorizontalOffset());
        // This differs from the previous case only in the unit of the vertical zero. Code 0
        // against code 15 changes both the Length equality and the text, "top 0" against "top 0%".
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 0), position.getVerticalOffset());
        msAssert.areEqual("left -0.1ex top 0", position.serializeDefault());
        // Test #38
        currentRule = styleSheet.findRule(".thirty-eighth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 0), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 1), position.getVerticalOffset());
        msAssert.areEqual("left 0 top 100px", position.serializeDefault());
        // Test #39
        currentRule = styleSheet.findRule(".thirty-nineth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(20, (byte) 3), position.getHorizontalOffset());
        // Both axes carry absolute units here: ex horizontally and pt vertically. Each offset
        // keeps its own unit code.
        msAssert.areEqual(Length.fromValueWithUnit(10, (byte) 7), position.getVerticalOffset());
        msAssert.areEqual("left 20ex top 10pt", position.serializeDefault());
        // Test #40
        currentRule = styleSheet.findRule(".fortieth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        // Horizontal edge 1 is the right side. The offset of 10 pixels is measured from that edge,
        // so the position prints as "right 10px" rather than being converted to a percentage from
        // the left.
        msAssert.areEqual(1, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(10, (byte) 1), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("right 10px top 0%", position.serializeDefault());
        // Test #41
        currentRule = styleSheet.findRule(".forty-first", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        // Vertical edge 1 is the bottom side, and the 50 pixel offset is measured upward from it.
        // The horizontal part stays left 100%, so each axis picks its edge on its own.
        msAssert.areEqual((byte) 1, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 1), position.getVerticalOffset());
        msAssert.areEqual("left 100% bottom 50px", position.serializeDefault());
        // Test #42
        currentRule = styleSheet.findRule(".forty-second", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 1, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 1), position.getVerticalOffset());
        // Cases forty-one and forty-two must produce the same position and the same text.
        msAssert.areEqual("left 100% bottom 50px", position.serializeDefault());
        // Test #43
        currentRule = styleSheet.findRule(".forty-third", false);
        // Case forty-three is another rule whose declaration must be dropped, leaving an empty
        // list.
        assertEmpty(currentRule);
        
        // Test #44
        currentRule = styleSheet.findRule(".forty-fourth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(1, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        // A right edge with a point offset: 180 with unit code 7 measured from the right, with the
        // vertical axis at fifty percent from the top.
        msAssert.areEqual(Length.fromValueWithUnit(180, (byte) 7), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("right 180pt top 50%", position.serializeDefault());
        // Test #45
        currentRule = styleSheet.findRule(".forty-fifth", false);
        // Cases forty-five to forty-nine all expect the declaration to be gone, so each is a
        // single assertEmpty call.
        assertEmpty(currentRule);
        
        // Test #46
        currentRule = styleSheet.findRule(".forty-sixth", false);
        assertEmpty(currentRule);
        
        // Test #47
        currentRule = styleSheet.findRule(".forty-seventh", false);
        assertEmpty(currentRule);
        
        // Test #48
        currentRule = styleSheet.findRule(".forty-eighth", false);
        assertEmpty(currentRule);
        
        // Test #49
        currentRule = styleSheet.findRule(".forty-nineth", false);
        assertEmpty(currentRule);
        
        // Test #50
        currentRule = styleSheet.findRule(".fiftieth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(1, position.getHorizontalEdge());
        // Both edges are set to their far sides at once, right and bottom, each with a pixel
        // offset, printed as "right 100px bottom 50px".
        msAssert.areEqual((byte) 1, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 1), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 1), position.getVerticalOffset());
        msAssert.areEqual("right 100px bottom 50px", position.serializeDefault());
        // Test #51
        currentRule = styleSheet.findRule(".fifty-first", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(65, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(55, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 65% top 55%", position.serializeDefault());
        // Test #52
        currentRule = styleSheet.findRule(".fifty-second", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 1, position.getVerticalEdge());
        // A negative percentage and a negative em value appear together with a bottom edge. Signs
        // are kept on both axes, giving "left -5% bottom -0.45em".
        msAssert.areEqual(Length.fromValueWithUnit(-5, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(-0.45, (byte) 2), position.getVerticalOffset());
        msAssert.areEqual("left -5% bottom -0.45em", position.serializeDefault());
        // Test #53
        currentRule = styleSheet.findRule(".fifty-third", false);
        // Cases fifty-three to fifty-nine all expect the declaration to be dropped.
        assertEmpty(currentRule);
        
        // Test #54
        currentRule = styleSheet.findRule(".fifty-fourth", false);
        assertEmpty(currentRule);
        
        // Test #55
        currentRule = styleSheet.findRule(".fifty-fifth", false);
        assertEmpty(currentRule);
        
        // Test #56
        currentRule = styleSheet.findRule(".fifty-sixth", false);
        assertEmpty(currentRule);
        
        // Test #57
        currentRule = styleSheet.findRule(".fifty-seventh", false);
        assertEmpty(currentRule);
        
        // Test #58
        currentRule = styleSheet.findRule(".fifty-eighth", false);
        assertEmpty(currentRule);
        
        // Test #59
        currentRule = styleSheet.findRule(".fifty-nineth", false);
        assertEmpty(currentRule);
        
        // Test #60
        currentRule = styleSheet.findRule(".sixtieth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        // The first case with two comma-separated layers. The list keeps them in source order, and
        // the checks below read the first layer and the last layer separately.
        msAssert.areEqual(2, bpDeclaration.getPositions().getCount());
        
        position = bpDeclaration.getPositions().getFirst();
        
        // For a default layer only the default flag is checked. Its edges and offsets are not
        // asserted, so a change to what a default position stores would not be caught here.
        msAssert.isTrue(position.isDefault());
        
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(10, (byte) 1), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(-7, (byte) 2), position.getVerticalOffset());
        // The explicit layer keeps a negative em value on the vertical axis, -7 with unit code 2,
        // printed as "-7em".
        msAssert.areEqual("left 10px top -7em", position.serializeDefault());
        // The declaration's value joins the layers with a comma and a space. A default layer
        // prints as "0% 0%" while explicit layers use the four-part form, so getValue does not
        // simply repeat serializeDefault for every layer.
        msAssert.areEqual("0% 0%, left 10px top -7em", bpDeclaration.getValue());
        // Test #61
        currentRule = styleSheet.findRule(".sixty-first", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(2, bpDeclaration.getPositions().getCount());
        
        position = bpDeclaration.getPositions().getFirst();
        
        msAssert.isTrue(position.isDefault());
        
        position = bpDeclaration.getPositions().getLast();
        
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 1, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(30, (byte) 7), position.getVerticalOffset());
        msAssert.areEqual("left 50% bottom 30pt", position.serializeDefault());
        // This case has the same two-layer shape as case sixty: a default first layer printed as
        // "0% 0%", then an explicit layer with a bottom edge.
        msAssert.areEqual("0% 0%, left 50% bottom 30pt", bpDeclaration.getValue());
        // Test #62
        currentRule = styleSheet.findRule(".sixty-second", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        // Five layers are expected. The checks below walk them by index, from 0 to 4, so their
        // order must match the order in the source value.
        msAssert.areEqual(5, bpDeclaration.getPositions().getCount());
        // get_Item takes a zero-based index. Index 0 is the first layer, which getFirst would also
        // return.
        position = bpDeclaration.getPositions().get_Item(0);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(25, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(75, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 25% top 75%", position.serializeDefault());
        position = bpDeclaration.getPositions().get_Item(1);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(1, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(3, (byte) 2), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("right 3em top 50%", position.serializeDefault());
        position = bpDeclaration.getPositions().get_Item(2);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 1, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(30, (byte) 7), position.getVerticalOffset());
        msAssert.areEqual("left 50% bottom 30pt", position.serializeDefault());
        position = bpDeclaration.getPositions().get_Item(3);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(8, (byte) 1), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 8px", position.serializeDefault());
        position = bpDeclaration.getPositions().get_Item(4);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 50%", position.serializeDefault());
        // The full value is the five per-layer serializations joined by ", " in index order. Its
        // text must match what each position printed above, one by one.
        msAssert.areEqual("left 25% top 75%, right 3em top 50%, left 50% bottom 30pt, left 50% top 8px, left 50% top 50%", bpDeclaration.getValue());
        // Test #63
        currentRule = styleSheet.findRule(".sixty-third", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(2, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().get_Item(0);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 1, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(-5, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(-0.45, (byte) 2), position.getVerticalOffset());
        // The first of these two layers matches the single position of case fifty-two. The same
        // values must parse the same way whether they stand alone or inside a list.
        msAssert.areEqual("left -5% bottom -0.45em", position.serializeDefault());
        position = bpDeclaration.getPositions().get_Item(1);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 1, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(10, (byte) 1), position.getVerticalOffset());
        msAssert.areEqual("left 100% bottom 10px", position.serializeDefault());
        // A list made only of explicit layers prints each layer in four-part form, and none of
        // them falls back to the "0% 0%" default text.
        msAssert.areEqual("left -5% bottom -0.45em, left 100% bottom 10px", bpDeclaration.getValue());
        // Test #64
        currentRule = styleSheet.findRule(".sixty-fourth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().get_Item(0);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 50%", position.serializeDefault());
        // Test #65
        currentRule = styleSheet.findRule(".sixty-fifth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(2, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().get_Item(0);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 50%", position.serializeDefault());
        position = bpDeclaration.getPositions().get_Item(1);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 0), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(30, (byte) 1), position.getVerticalOffset());
        // The second layer mixes a unitless zero horizontally with a pixel offset vertically. It
        // prints as "left 0 top 30px", with no suffix on the zero.
        msAssert.areEqual("left 0 top 30px", position.serializeDefault());
        msAssert.areEqual("left 50% top 50%, left 0 top 30px", bpDeclaration.getValue());
        // Test #66
        currentRule = styleSheet.findRule(".sixty-sixth", false);
        // A rule that must lose its declaration entirely, the same way the single-value failures
        // do.
        assertEmpty(currentRule);
        
        // Test #67
        currentRule = styleSheet.findRule(".sixty-seventh", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(2, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().get_Item(0);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(1, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(180, (byte) 7), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        // The first layer here repeats the right-edge point offset from case forty-four. The
        // second layer is an ordinary left/top position.
        msAssert.areEqual("right 180pt top 50%", position.serializeDefault());
        position = bpDeclaration.getPositions().get_Item(1);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 0%", position.serializeDefault());
        msAssert.areEqual("right 180pt top 50%, left 50% top 0%", bpDeclaration.getValue());
        // Test #68
        currentRule = styleSheet.findRule(".sixty-eighth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().get_Item(0);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 15), position.getVerticalOffset());
        // One hundred percent horizontally and zero percent vertically, both measured from the
        // left and top edges.
        msAssert.areEqual("left 100% top 0%", position.serializeDefault());
        // Test #69
        currentRule = styleSheet.findRule(".sixty-nineth", false);
        msAssert.isNotNull(currentRule.getSelector());
        msAssert.isNotNull(currentRule.getDeclarations());
        msAssert.isNotEmpty(currentRule.getDeclarations());
        msAssert.areEqual(1, currentRule.getDeclarations().size());
        bpDeclaration = Operators.as(currentRule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        msAssert.isFalse(bpDeclaration.isDefault());
        msAssert.isFalse(bpDeclaration.isGlobal());
        // Four layers. Two of them contain a unitless zero, one on each axis, so both zero forms
        // must survive inside a list.
        msAssert.areEqual(4, bpDeclaration.getPositions().getCount());
        position = bpDeclaration.getPositions().get_Item(0);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 0), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 0 top 50%", position.serializeDefault());
        position = bpDeclaration.getPositions().get_Item(1);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(8, (byte) 2), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 8em", position.serializeDefault());
        position = bpDeclaration.getPositions().get_Item(2);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(100, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(0, (byte) 0), position.getVerticalOffset());
        msAssert.areEqual("left 100% top 0", position.serializeDefault());
        position = bpDeclaration.getPositions().get_Item(3);
        msAssert.isFalse(position.isDefault());
        msAssert.areEqual(0, position.getHorizontalEdge());
        msAssert.areEqual((byte) 0, position.getVerticalEdge());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getHorizontalOffset());
        msAssert.areEqual(Length.fromValueWithUnit(50, (byte) 15), position.getVerticalOffset());
        msAssert.areEqual("left 50% top 50%", position.serializeDefault());
        // The joined value keeps each unitless zero as a bare "0" and each percentage zero with
        // its "%" suffix, layer by layer.
        msAssert.areEqual("left 0 top 50%, left 50% top 8em, left 100% top 0, left 50% top 50%", bpDeclaration.getValue());
        // Test #70
        currentRule = styleSheet.findRule(".seventieth", false);
        // From here to the end, every remaining rule must have an empty declaration list.
        assertEmpty(currentRule);
        
        // Test #71
        currentRule = styleSheet.findRule(".seventy-first", false);
        assertEmpty(currentRule);
        
        // Test #72
        currentRule = styleSheet.findRule(".seventy-second", false);
        assertEmpty(currentRule);
        
        // Test #73
        currentRule = styleSheet.findRule(".seventy-third", false);
        assertEmpty(currentRule);
        
        // Test #74
        currentRule = styleSheet.findRule(".seventy-fourth", false);
        assertEmpty(currentRule);
        
        // Test #75
        currentRule = styleSheet.findRule(".seventy-fifth", false);
        assertEmpty(currentRule);
        
        // Test #76
        currentRule = styleSheet.findRule(".seventy-sixth", false);
        assertEmpty(currentRule);
        
        // Test #77
        currentRule = styleSheet.findRule(".seventy-seventh", false);
        assertEmpty(currentRule);
        
        // Test #78
        currentRule = styleSheet.findRule(".seventy-eighth", false);
        assertEmpty(currentRule);
        
        // Test #79
        currentRule = styleSheet.findRule(".seventy-nineth", false);
        assertEmpty(currentRule);
        
        // Test #80
        currentRule = styleSheet.findRule(".eightieth", false);
        // This last lookup is the eightieth, which matches the counts asserted right after parsing
        // and building.
        assertEmpty(currentRule);
    }

    /**
     * Checks that a rule exists, has a selector, and has exactly one declaration of the
     * background-position type. That declaration must be flagged default and not global, and hold
     * a single position that is also flagged default. Edges and offsets are not examined, so the
     * check depends only on the flags.
     */
    static void assertDefault(CssRule rule)
    {
        msAssert.isNotNull(rule);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        msAssert.isNotEmpty(rule.getDeclarations());
        msAssert.areEqual(1, rule.getDeclarations().size());
        BackgroundPositionDeclaration bpDeclaration = Operators.as(rule.getDeclarations().getFirstDeclaration(), BackgroundPositionDeclaration.class);
        msAssert.isNotNull(bpDeclaration);
        // The failure message fills its placeholders with the value text, the global flag and the
        // selector text. These arguments are evaluated before the assertion runs, so getValue and
        // toString run on every call, after the selector has already been checked for null.
        msAssert.isTrue(bpDeclaration.isDefault(),"BackgroundPosition: {0}; IsGlobal: {1}; selector: {2}", bpDeclaration.getValue(), bpDeclaration.isGlobal(), rule.getSelector().toString());
        msAssert.isFalse(bpDeclaration.isGlobal());
        // Even the default state holds one position in the list, so a default declaration is not
        // an empty list.
        msAssert.areEqual(1, bpDeclaration.getPositions().getCount());
        msAssert.isTrue(bpDeclaration.getPositions().getLast().isDefault());
    }

    /**
     * Checks that a rule exists with a selector and a declaration list, but that the list is
     * empty. This is the expected result for rules whose background-position value was not kept.
     */
    static void assertEmpty(CssRule rule)
    {
        msAssert.isNotNull(rule);
        msAssert.isNotNull(rule.getSelector());
        msAssert.isNotNull(rule.getDeclarations());
        // Emptiness is checked three ways here: through the assertion library, by a size of zero,
        // and by the list's own isEmpty method. All three must agree, so a collection that reports
        // size and emptiness inconsistently would fail.
        msAssert.isEmpty(rule.getDeclarations());
        msAssert.areEqual(0, rule.getDeclarations().size());
        msAssert.isTrue(rule.getDeclarations().isEmpty());
    }
}
