/*
 * Parses "supports at-rule.css" into three top-level @supports rules, then serializes the same
 * stylesheet twice. The first run uses a single quote character and human-readable layout; the
 * second uses a double quote and compact layout. Both results are written to the output directory
 * and compared with exact expected strings, so every space, tab and CRLF counts.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.parsing.CssParser2;
import com.belvovio.editor.htmlcss.css.parsing.CssTokenNormalizer;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.parsing.ParsedRule;
import com.belvovio.editor.htmlcss.css.parsing.StyleSheetBuilder;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class SupportsRuleTestAll
{
    @Test
    @Public
    public final void testSerialization()
    {
        final String fileName = "supports at-rule.css";

        final String css = File.readAllText(Path.combine(TestPaths.getInputDirectory(), fileName));
        final List<ParsedRule> rules = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer.tokenize(css)));
        // The input yields three top-level parsed rules, even though the third @supports holds
        // nested rules and another @supports.
        msAssert.areEqual(3, rules.size());

        final CssStylesheet ss = StyleSheetBuilder.build(rules, fileName);
        msAssert.isNotNull(ss);
        msAssert.areEqual(3, ss.size());
        // size() also equals 3 despite those nested rules, so for this input it counts the same
        // rules as getTopLevelRules.
        msAssert.areEqual(3, ss.getTopLevelRules().size());

        final SerializationOptions optionsHumanReadable = new SerializationOptions();
        // Neither expected string contains a quote character, so the differing quote settings do
        // not affect these expectations; only the layout flag changes the output.
        optionsHumanReadable.setQuoteChar('\'');
        optionsHumanReadable.setHumanReadable(true);

        final SerializationOptions optionsHumanUnReadable = new SerializationOptions();
        optionsHumanUnReadable.setQuoteChar('\"');
        optionsHumanUnReadable.setHumanReadable(false);

        final String actualSerializedCssHumanReadable = ss.serialize(optionsHumanReadable);
        final String actualSerializedCssHumanUnReadable = ss.serialize(optionsHumanUnReadable);
        
        msAssert.isNotNull(actualSerializedCssHumanReadable);
        msAssert.isNotNull(actualSerializedCssHumanUnReadable);

        msAssert.isNotEmpty(actualSerializedCssHumanReadable);
        msAssert.isNotEmpty(actualSerializedCssHumanUnReadable);

        // In human-readable form each nesting level adds one tab. Every opening brace is followed
        // by " \r\n", and each declaration ends with "; \r\n". Closing braces end with "\r\n",
        // except the very last one, which has no line break. The first condition has no space
        // after its colon, unlike the others.
        final String expectedSerializedCssHumanReadable = StringExtensions.concat(
            "@supports (-ms-ime-align:auto) { \r\n",
            "\t.stl_02 { \r\n",
            "\t\twidth: auto; \r\n",
            "\t\toverflow: hidden; \r\n",
            "\t}\r\n",
            "}\r\n",
            "@supports not (display: flex) { \r\n",
            "\tdiv { \r\n",
            "\t\tfloat: right; \r\n",
            "\t}\r\n",
            "}\r\n",
            "@supports not (transform-origin: 10em 10em 10em) { \r\n",
            "\t@supports (display: flexbox) and (not (display: inline-grid)) { \r\n",
            "\t\t.myClass1 { \r\n",
            "\t\t\ttop: 10em; \r\n",
            "\t\t}\r\n",
            "\t\t#myID2 { \r\n",
            "\t\t\tcolor: rgb(0, 0, 0); \r\n",
            "\t\t}\r\n",
            "\t}\r\n",
            "\tdiv { \r\n",
            "\t\tfloat: left; \r\n",
            "\t}\r\n",
            "\t@supports ((perspective: 10px) or (-moz-perspective: 10px) or (-webkit-perspective: 10px) or (-ms-perspective: 10px) or (-o-perspective: 10px)) { \r\n",
            "\t\tol>li { \r\n",
            "\t\t\tz-index: 2; \r\n",
            "\t\t}\r\n",
            "\t\t@supports (transform-style: preserve) or (-moz-transform-style: preserve) { \r\n",
            "\t\t\tdiv { \r\n",
            "\t\t\t\tdisplay: flex; \r\n",
            "\t\t\t}\r\n",
            "\t\t}\r\n",
            "\t}\r\n",
            "}");

        // In compact form there are no tabs, and items are separated by single spaces. "\r\n"
        // appears only after the closing brace of the first two top-level rules, so nested closing
        // braces are followed by "} " instead.
        final String expectedSerializedCssHumanUnReadable = StringExtensions.concat(
            "@supports (-ms-ime-align:auto) { ",
            ".stl_02 { ",
            "width: auto; ",
            "overflow: hidden; ",
            "} ",
            "}\r\n",
            "@supports not (display: flex) { ",
            "div { ",
            "float: right; ",
            "} ",
            "}\r\n",
            "@supports not (transform-origin: 10em 10em 10em) { ",
            "@supports (display: flexbox) and (not (display: inline-grid)) { ",
            ".myClass1 { ",
            "top: 10em; ",
            "} ",
            "#myID2 { ",
            "color: rgb(0, 0, 0); ",
            "} ",
            "} ",
            "div { ",
            "float: left; ",
            "} ",
            "@supports ((perspective: 10px) or (-moz-perspective: 10px) or (-webkit-perspective: 10px) or (-ms-perspective: 10px) or (-o-perspective: 10px)) { ",
            "ol>li { ",
            "z-index: 2; ",
            "} ",
            "@supports (transform-style: preserve) or (-moz-transform-style: preserve) { ",
            "div { ",
            "display: flex; ",
            "} ",
            "} ",
            "} ",
            "}");

        // Both outputs are written before the comparisons, so the files stay available for
        // inspection even when an assertion below fails.
        File.writeAllText(Path.combine(TestPaths.getOutputDirectory(), "supports_output_human_readable.css"), actualSerializedCssHumanReadable);
        File.writeAllText(Path.combine(TestPaths.getOutputDirectory(), "supports_output_human_unreadable.css"), actualSerializedCssHumanUnReadable);

        // This is an exact string comparison, so any change to spacing, tabs or line endings in
        // the serializer breaks it.
        msAssert.areEqual(expectedSerializedCssHumanReadable, actualSerializedCssHumanReadable);
        msAssert.areEqual(expectedSerializedCssHumanUnReadable, actualSerializedCssHumanUnReadable);
    }
}
