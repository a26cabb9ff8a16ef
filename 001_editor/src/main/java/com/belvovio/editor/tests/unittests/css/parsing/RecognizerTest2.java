/*
 * Reads content.css from the test input directory and runs it through tokenizing, normalizing,
 * CssParser2 and StyleSheetBuilder. It then checks each selector from #id1 to #id15 for exactly
 * one declaration, a ContentProperty. For each one it asserts the value text and the default flag.
 * Only #id1, with "normal", is expected to report itself as default; each of the other fourteen
 * asserts isDefault false.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.parsing.CssParser2;
import com.belvovio.editor.htmlcss.css.parsing.CssTokenNormalizer;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.parsing.ParsedRule;
import com.belvovio.editor.htmlcss.css.parsing.StyleSheetBuilder;
import com.belvovio.editor.htmlcss.css.specificdeclarations.ContentProperty;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class RecognizerTest2
{
    @Test
    @Public
    public final void testContent()
    {
        // fileName serves both to find the input and as the second argument to
        // StyleSheetBuilder.build, so renaming the input file means changing only this value.
        final String fileName = "content.css";

        final String css = File.readAllText(Path.combine(TestPaths.getInputDirectory(), fileName));
        // The stages must run in this order: raw tokens, then normalized tokens, then parsed
        // rules. The count is checked here, before the stylesheet is built, so a mismatch points
        // at parsing rather than at building.
        final List<ParsedRule> rules = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer.tokenize(css)));
        msAssert.areEqual(15, rules.size());

        final CssStylesheet ss = StyleSheetBuilder.build(rules, fileName);
        msAssert.isNotNull(ss);
        // Both counts are 15, so for this input each parsed rule becomes exactly one stylesheet
        // rule, with none merged or dropped.
        msAssert.areEqual(15, ss.size());

        // rule and prop are reused by every section below, and each section reassigns both before
        // asserting on them.
        CssRule rule;
        ContentProperty prop;

        // Rule 1
        rule = ss.findRule("#id1", true);
        // Nothing checks findRule's result before size() is called, so if it yields null for a
        // selector, the test fails with an exception here rather than with an assertion message.
        msAssert.areEqual(1, rule.getDeclarations().size());

        // The cast assumes the single declaration is a ContentProperty; any other declaration
        // class fails with ClassCastException instead of an assertion.
        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        // This is the one case expected to be default, and its value still reads back as "normal"
        // instead of being empty.
        msAssert.isTrue(prop.isDefault());
        msAssert.areEqual("normal", prop.getValue());

        // Rule 2
        rule = ss.findRule("#id2", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        msAssert.areEqual("none", prop.getValue());

        // Rule 3
        rule = ss.findRule("#id3", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        // The string value keeps its surrounding double quotes, so it is compared exactly as
        // written, quotes included.
        msAssert.areEqual("\"prefix\"", prop.getValue());

        // Rule 4
        rule = ss.findRule("#id4", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        msAssert.areEqual("url(http://www.example.com/test.png)", prop.getValue());

        // Rule 5
        rule = ss.findRule("#id5", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        msAssert.areEqual("counter(chapter_counter)", prop.getValue());

        // Rule 6
        rule = ss.findRule("#id6", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        // The space after the comma and the quoted separator argument survive unchanged inside the
        // function text.
        msAssert.areEqual("counters(section_counter, \".\")", prop.getValue());

        // Rule 7
        rule = ss.findRule("#id7", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        msAssert.areEqual("attr(value string)", prop.getValue());

        // Rule 8
        rule = ss.findRule("#id8", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        msAssert.areEqual("open-quote", prop.getValue());

        // Rule 9
        rule = ss.findRule("#id9", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        msAssert.areEqual("close-quote", prop.getValue());

        // Rule 10
        rule = ss.findRule("#id10", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        msAssert.areEqual("no-open-quote", prop.getValue());

        // Rule 11
        rule = ss.findRule("#id11", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        msAssert.areEqual("no-close-quote", prop.getValue());

        // Rule 12
        rule = ss.findRule("#id12", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        // A value made of two words comes back as a single string joined by one space, not as
        // separate parts.
        msAssert.areEqual("open-quote chapter_counter", prop.getValue());

        // Rule 13
        rule = ss.findRule("#id13", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        // The global keywords in this section and the next two are stored verbatim and are not
        // reported as default.
        msAssert.areEqual("inherit", prop.getValue());

        // Rule 14
        rule = ss.findRule("#id14", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        msAssert.areEqual("initial", prop.getValue());

        // Rule 15
        rule = ss.findRule("#id15", true);
        msAssert.areEqual(1, rule.getDeclarations().size());

        prop = (ContentProperty)rule.getDeclarations().get_Item(0);
        msAssert.isFalse(prop.isDefault());
        msAssert.areEqual("unset", prop.getValue());
    }
}
