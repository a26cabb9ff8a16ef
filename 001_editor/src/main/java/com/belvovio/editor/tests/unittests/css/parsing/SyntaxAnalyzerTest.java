/*
 * Checks the raw structure that CssParser2 produces before any stylesheet is built. It looks at
 * selector parts as SelectorComponent tokens, rule blocks with their brace tokens and inner
 * components, and media rules with their keyword, queries and block. The first test parses the
 * comparison stylesheet input file and inspects the first, fifth and last of its 34 rules. The
 * second parses an inline @media rule and checks token type codes near the ends of its outer and
 * nested blocks.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.parsing.CssParser2;
import com.belvovio.editor.htmlcss.css.parsing.CssRule2;
import com.belvovio.editor.htmlcss.css.parsing.CssTokenNormalizer;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.parsing.MediaRule;
import com.belvovio.editor.htmlcss.css.parsing.ParsedRule;
import com.belvovio.editor.htmlcss.css.parsing.RuleBlock;
import com.belvovio.editor.htmlcss.css.parsing.SelectorComponent;
import com.belvovio.editor.htmlcss.css.parsing.tokens.ColonToken;
import com.belvovio.editor.htmlcss.css.parsing.tokens.DelimiterToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.parsing.tokens.WhitespaceToken;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class SyntaxAnalyzerTest
{
    @Test
    @Public
    public final void testAsposePdfCss()
    {
        final String css = File.readAllText(Path.combine(TestPaths.getInputDirectory(), "Aspose.Pdf_comparison_style.css"));
        final List<ParsedRule> rules = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer.tokenize(css)));

        msAssert.isNotNull(rules);
        msAssert.isNotEmpty(rules);
        // The indices 0, 4 and 33 used below depend on this exact rule count and on the order of
        // rules in the input file.
        msAssert.areEqual(34, rules.size());

        ParsedRule rule;
        CssRule2 selectorRule;
        List<SelectorComponent> components;

        // Rule 1
        rule = rules.get_Item(0);
        msAssert.isNotNull(rule);
        msAssert.isInstanceOf(CssRule2.class, rule);
        // The instance check just above guarantees the CssRule2 view is expected to succeed here.
        selectorRule = Operators.as(rule, CssRule2.class);

        msAssert.isNotNull(selectorRule);

        components = selectorRule.getSelectorParts();
        msAssert.isNotNull(components);
        msAssert.isNotEmpty(components);
        // The selector "sup" yields two parts: the identifier, and the whitespace before the
        // block. Trailing whitespace is therefore kept as its own selector part.
        msAssert.areEqual(2, components.size());

        msAssert.isTrue(components.get_Item(0).getKind() == 0);
        msAssert.isTrue(components.get_Item(1).getKind() == 0);

        msAssert.isInstanceOf(IdentToken.class, components.get_Item(0).getToken());
        msAssert.isInstanceOf(WhitespaceToken.class, components.get_Item(1).getToken());

        msAssert.areEqual("sup", ((IdentToken)components.get_Item(0).getToken()).getValue());

        msAssert.isNotNull(selectorRule.getBlock());
        // The same open and close brace type codes are asserted again for rule 34 and in
        // testSingleMediaRule, so renumbering token types breaks all three places.
        msAssert.areEqual(29, selectorRule.getBlock().getOpenBrace().getType());
        msAssert.areEqual(30, selectorRule.getBlock().getCloseBrace().getType());

        // Rule 5
        rule = rules.get_Item(4);
        msAssert.isNotNull(rule);
        msAssert.isInstanceOf(MediaRule.class, rule);

        final MediaRule mediaRule = Operators.as(rule, MediaRule.class);
        msAssert.isNotNull(mediaRule);

        msAssert.isNotNull(mediaRule.getKeyword());
        // The keyword value is "media", with no leading "@", so the at-sign is not part of the
        // stored identifier.
        msAssert.areEqual("media", mediaRule.getKeyword().getValue());

        msAssert.isNotNull(mediaRule.getMediaQueries());
        msAssert.isNotEmpty(mediaRule.getMediaQueries());

        msAssert.isNotNull(mediaRule.getBlock());

        // Rule 34
        rule = rules.get_Item(33);
        msAssert.isNotNull(rule);

        // Unlike rule 1, this rule has no instance check, so a non-CssRule2 result is caught only
        // by the null check that follows.
        selectorRule = Operators.as(rule, CssRule2.class);
        msAssert.isNotNull(selectorRule);

        // Items
        components = selectorRule.getSelectorParts();
        msAssert.isNotNull(components);
        // The selector ".stl_22 " splits into three parts: a '.' delimiter, the identifier
        // "stl_22", and one whitespace token of length 1.
        msAssert.areEqual(3, components.size());

        // [0]
        msAssert.isInstanceOf(DelimiterToken.class, components.get_Item(0).getToken());
        msAssert.areEqual('.', ((DelimiterToken)components.get_Item(0).getToken()).getChar());

        // [1]
        msAssert.isInstanceOf(IdentToken.class, components.get_Item(1).getToken());
        msAssert.areEqual("stl_22", ((IdentToken)components.get_Item(1).getToken()).getValue());

        // [2]
        msAssert.isInstanceOf(WhitespaceToken.class, components.get_Item(2).getToken());
        msAssert.areEqual(1, ((WhitespaceToken)components.get_Item(2).getToken()).getLength());

        // Block
        final RuleBlock block = selectorRule.getBlock();
        msAssert.isNotNull(block);

        msAssert.areEqual(29, block.getOpenBrace().getType());
        msAssert.areEqual(30, block.getCloseBrace().getType());

        // Block: Items
        components = block.getComponents();
        msAssert.isNotNull(components);
        msAssert.isNotEmpty(components);

        // Block components keep the whitespace before the first declaration, here of length 2, as
        // a token. The asserts pair type code 19 with WhitespaceToken, 0 with IdentToken and 22
        // with ColonToken; the later checks rely on these pairings.
        msAssert.areEqual(19, components.get_Item(0).getToken().getType());
        msAssert.isInstanceOf(WhitespaceToken.class, components.get_Item(0).getToken());
        msAssert.areEqual(2, ((WhitespaceToken)components.get_Item(0).getToken()).getLength());

        msAssert.areEqual(0, components.get_Item(1).getToken().getType());
        msAssert.isInstanceOf(IdentToken.class, components.get_Item(1).getToken());
        msAssert.areEqual("font-size", ((IdentToken)components.get_Item(1).getToken()).getValue());

        msAssert.areEqual(22, components.get_Item(2).getToken().getType());
        msAssert.isInstanceOf(ColonToken.class, components.get_Item(2).getToken());
        msAssert.areEqual(':', ((ColonToken)components.get_Item(2).getToken()).getChar());
    }

    @Test
    @Public
    public final void testSingleMediaRule()
    {
        // A single @media rule with three comma-separated queries wraps one .stl_view block that
        // holds six declarations.
        final String css = "@media screen and (min-device-pixel-ratio:0), (-webkit-min-device-pixel-ratio:0), (min--moz-device-pixel-ratio: 0) {.stl_view{ font-size:10em; transform:scale(0.1); -moz-transform:scale(0.1); -webkit-transform:scale(0.1); -moz-transform-origin:top left; -webkit-transform-origin:top left; } }";
        final List<ParsedRule> rules = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer.tokenize(css)));

        msAssert.isNotNull(rules);
        msAssert.isNotEmpty(rules);
        msAssert.areEqual(1, rules.size());

        ParsedRule rule = rules.get_Item(0);
        msAssert.isNotNull(rule);
        msAssert.isInstanceOf(MediaRule.class, rule);

        final MediaRule mediaRule = Operators.as(rule, MediaRule.class);
        msAssert.isNotNull(mediaRule);

        msAssert.isNotNull(mediaRule.getKeyword());
        msAssert.areEqual("media", mediaRule.getKeyword().getValue());

        msAssert.isNotNull(mediaRule.getMediaQueries());
        msAssert.isNotEmpty(mediaRule.getMediaQueries());

        msAssert.isNotNull(mediaRule.getBlock());
        final RuleBlock block = mediaRule.getBlock();

        msAssert.areEqual(29, block.getOpenBrace().getType());
        msAssert.areEqual(30, block.getCloseBrace().getType());

        msAssert.isNotNull(block.getComponents());
        msAssert.isNotEmpty(block.getComponents());
        // The outer block has exactly four components. The first two precede the nested .stl_view
        // block, the third is that nested block, and the fourth follows it before the final
        // closing brace.
        msAssert.areEqual(4, block.getComponents().size());

        msAssert.areEqual(8, block.getComponents().get(0).getToken().getType());
        msAssert.areEqual(0, block.getComponents().get(1).getToken().getType());

        // The nested rule is held as a component whose getNestedBlock is set, not as a separate
        // parsed rule; that is why rules.size() is 1.
        msAssert.isNotNull(block.getComponents().get(2).getNestedBlock());

        msAssert.areEqual(19, block.getComponents().get(3).getToken().getType());

        final RuleBlock nestedBlock = block.getComponents().get(2).getNestedBlock();

        msAssert.isNotNull(nestedBlock.getComponents());
        msAssert.isNotEmpty(nestedBlock.getComponents());

        // Indexing from the end ties these six asserts to the tail of the last declaration, ":top
        // left; " before the closing brace. That tail traces as colon (22), "top" (0), space (19),
        // "left" (0), the next token (23) and a trailing space (19). The asserts hold however many
        // declarations come before it.
        msAssert.areEqual(22, nestedBlock.getComponents().get(nestedBlock.getComponents().size() - 6).getToken().getType());
        msAssert.areEqual(0, nestedBlock.getComponents().get(nestedBlock.getComponents().size() - 5).getToken().getType());
        msAssert.areEqual(19, nestedBlock.getComponents().get(nestedBlock.getComponents().size() - 4).getToken().getType());
        msAssert.areEqual(0, nestedBlock.getComponents().get(nestedBlock.getComponents().size() - 3).getToken().getType());
        msAssert.areEqual(23, nestedBlock.getComponents().get(nestedBlock.getComponents().size() - 2).getToken().getType());
        msAssert.areEqual(19, nestedBlock.getComponents().get(nestedBlock.getComponents().size() - 1).getToken().getType());
    }
}
