/*
 * Tests the static recognizers of BorderRecognizer against small CSS snippets, one border property
 * per test method. Each case passes a declaration block to parseRule, which tokenizes, normalizes
 * and parses it and requires exactly one resulting rule. The test then walks a
 * CssDeclarationReader over that rule's value tokens, checks that the first item is the expected
 * property name, reads once more, and hands the reader to the recognizer. The asserts fix the
 * recognizers' contract: inherit, initial and unset map to shared constants, an accepted value
 * equals an object built with create, and malformed, mixed or empty values give null.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.parser.recognizers.BorderRecognizer;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.parser.CssRule;
import com.belvovio.editor.htmlcss.css.parser.CssRule2;
import com.belvovio.editor.htmlcss.css.parser.CssDeclarationReader;
import com.belvovio.editor.htmlcss.css.values.BorderKeywords;
import com.belvovio.editor.htmlcss.css.values.BorderWidthValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderBottomStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderLeftColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderLeftStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderLeftStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderTopColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderTopStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderTopStyle2;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderBottomStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderBottomColor;
import com.belvovio.editor.htmlcss.css.parser.CssParser2;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.parser.CssTokenNormalizer;
import com.belvovio.editor.htmlcss.css.datatypes.Color2;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import java.awt.Color;

import org.testng.annotations.Test;

@Test
public class BorderRecognizerTest
{
    /**
     * Tests the border-style shorthand recognizer. Apart from the three CSS-wide keywords, every
     * case expects null. The rejected inputs put one, two or three valid styles in front of a bad
     * token, so a failure at each position of a multi-value list is checked. The bad tokens are an
     * unmatched bracket, the keyword unset and a number. A final case puts extra text after four
     * styles.
     */
    @Test
    @Public
    public final void borderStyleRecognizerTest()
    {
        // The value opens with a brace, so the braces in the block do not balance. parseRule still
        // has to find exactly one rule, and the recognizer must turn down the brace-led value with
        // null.
        String cssString = "{border-style:{double;}";
        // Each case rebuilds the rule and the reader from scratch, so a recognizer that consumed
        // or broke tokens in one case cannot affect the next.
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        // The value tokens start at the declaration itself, not at its value. The first read must
        // return an IdentToken holding the property name; any other token type makes the cast in
        // the next assert throw ClassCastException.
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        // Lower-casing the name makes this check pass whatever case the tokenizer keeps. The check
        // also confirms that the prefixed selector and the opening brace are not part of these
        // value tokens.
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        // This second read discards the item that follows the name, which is the colon in every
        // string here. The recognizer therefore starts at the value. Every case repeats this pair
        // of reads before calling a recognizer.
        decl.read();
        // The recognizer reads from the same reader object. A null result is how it reports a
        // value it does not accept.
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
        
        // The bare keyword must come back as BorderStyle.INHERIT, a shared constant, not an object
        // built with create.
        cssString = "{border-style:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderStyle.INHERIT, BorderRecognizer.borderStyle(decl));
        
        // initial takes the same setup as inherit and must map to BorderStyle.INITIAL. The three
        // keyword cases differ only in the text and the expected constant.
        cssString = "{border-style:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderStyle.INITIAL, BorderRecognizer.borderStyle(decl));
        
        // unset completes the three CSS-wide keywords. Later cases show it is accepted only when
        // it stands alone.
        cssString = "{border-style:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderStyle.UNSET, BorderRecognizer.borderStyle(decl));
        
        // A number token where a style keyword belongs must give null.
        cssString = "{border-style:10;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
        
        // double on its own is accepted by borderTopStyle further down. Here the trailing bracket
        // must make the whole value fail, so the recognizer cannot stop after the first style it
        // recognizes.
        cssString = "{border-style:double [;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
        
        // A CSS-wide keyword after a style is rejected. The expected null rules out returning
        // either the style or UNSET for this mixture.
        cssString = "{border-style:double unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
        
        // A number as the second value fails even though the first value is a valid style.
        cssString = "{border-style:double 10;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
        
        // The same three bad tokens (bracket, unset, number) now follow two styles. The next block
        // moves them after three styles.
        cssString = "{border-style:double ridge [;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
        
        // unset in third position is rejected just as in second position.
        cssString = "{border-style:double ridge unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
        
        // Two valid styles followed by a number give null. The number spoils the whole value, not
        // just the last slot.
        cssString = "{border-style:double ridge 10;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
        
        // Three styles then a bracket puts the error in the fourth slot of the list.
        cssString = "{border-style:double ridge ridge [;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
        
        // unset in the fourth slot is rejected as well.
        cssString = "{border-style:double ridge ridge unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
        
        // Four valid styles are followed by more text: an identifier, a closing parenthesis, a
        // semicolon and a bracket. The expected null means this trailing run after four styles is
        // not accepted.
        cssString = "{border-style:double ridge ridge double te);[;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
        
        // Three styles and a number is the number variant of the fourth-slot error.
        cssString = "{border-style:double ridge ridge 10;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderStyle(decl));
    }
    
    /**
     * Tests border-top-style, using only single values. Besides the brace, keyword and number
     * cases, this test has an accepted style: double must equal
     * BorderTopStyle.create(BorderKeywords.DOUBLE). The result is therefore compared with a value
     * built by the same factory.
     */
    @Test
    @Public
    public final void borderTopStyleRecognizerTest()
    {
        // This is the brace-led value from the shorthand test. The side recognizer must reject it
        // the same way.
        String cssString = "{border-top-style:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderTopStyle(decl));
        
        // The side recognizer maps the CSS-wide keywords to constants of BorderTopStyle, not of
        // the BorderStyle shorthand type.
        cssString = "{border-top-style:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderTopStyle.INHERIT, BorderRecognizer.borderTopStyle(decl));
        
        cssString = "{border-top-style:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderTopStyle.INITIAL, BorderRecognizer.borderTopStyle(decl));
        
        cssString = "{border-top-style:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderTopStyle.UNSET, BorderRecognizer.borderTopStyle(decl));
        
        // A plain style keyword is the accepted case. The text double must produce the same value
        // as create given BorderKeywords.DOUBLE, which ties the parsed word to that constant.
        cssString = "{border-top-style:double;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderTopStyle.create(BorderKeywords.DOUBLE), BorderRecognizer.borderTopStyle(decl));
        
        // A number is not a style, so the result is null.
        cssString = "{border-top-style:10;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderTopStyle(decl));
    }
    
    /**
     * Tests border-right-style with the same inputs as the first cases of the top-side test. The
     * CSS-wide keywords must map to BorderRightStyle constants, and the brace-led value and the
     * number must give null.
     */
    @Test
    @Public
    public final void borderRightStyleRecognizerTest()
    {
        // This case puts a stray brace before the value, as in the other side tests.
        String cssString = "{border-right-style:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderRightStyle(decl));
        
        cssString = "{border-right-style:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // The expected constant is BorderRightStyle.INHERIT, the right-side counterpart of the
        // constant checked in the top-side test.
        msAssert.areEqual(BorderRightStyle.INHERIT, BorderRecognizer.borderRightStyle(decl));
        
        cssString = "{border-right-style:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderRightStyle.INITIAL, BorderRecognizer.borderRightStyle(decl));
        
        cssString = "{border-right-style:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderRightStyle.UNSET, BorderRecognizer.borderRightStyle(decl));
        
        // A numeric value is rejected here just as for the top side.
        cssString = "{border-right-style:10;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderRightStyle(decl));
    }
    
    /**
     * Tests border-bottom-style: the brace-led value and the number give null, and the three
     * CSS-wide keywords map to BorderBottomStyle constants.
     */
    @Test
    @Public
    public final void borderBottomStyleRecognizerTest()
    {
        String cssString = "{border-bottom-style:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderBottomStyle(decl));
        
        cssString = "{border-bottom-style:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // This side must return BorderBottomStyle.INHERIT for inherit.
        msAssert.areEqual(BorderBottomStyle.INHERIT, BorderRecognizer.borderBottomStyle(decl));
        
        cssString = "{border-bottom-style:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderBottomStyle.INITIAL, BorderRecognizer.borderBottomStyle(decl));
        
        cssString = "{border-bottom-style:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderBottomStyle.UNSET, BorderRecognizer.borderBottomStyle(decl));
        
        // The number case ends the bottom-side checks with a null result.
        cssString = "{border-bottom-style:10;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderBottomStyle(decl));
    }
    
    /**
     * Tests border-left-style with the same four kinds of input. The keywords must come back as
     * BorderLeftStyle constants.
     */
    @Test
    @Public
    public final void borderLeftStyleRecognizerTest()
    {
        String cssString = "{border-left-style:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderLeftStyle(decl));
        
        cssString = "{border-left-style:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // inherit maps to the left-side constant BorderLeftStyle.INHERIT.
        msAssert.areEqual(BorderLeftStyle.INHERIT, BorderRecognizer.borderLeftStyle(decl));
        
        cssString = "{border-left-style:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderLeftStyle.INITIAL, BorderRecognizer.borderLeftStyle(decl));
        
        cssString = "{border-left-style:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderLeftStyle.UNSET, BorderRecognizer.borderLeftStyle(decl));
        
        // A number value gives null for the left side too.
        cssString = "{border-left-style:10;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-style", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderLeftStyle(decl));
    }
    
    /**
     * Tests border-top-width. The results are compared with the constants and the create call of
     * BorderTopStyle2, so this recognizer must produce BorderTopStyle2 values. The keyword thick
     * maps to create(BorderWidthValue.THICK), and an unknown identifier gives null.
     */
    @Test
    @Public
    public final void borderTopWidthRecognizerTest()
    {
        // The brace-led text is the same as in the style tests, and the width recognizer must also
        // reject it.
        String cssString = "{border-top-width:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderTopWidth(decl));
        
        cssString = "{border-top-width:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // The width recognizer reports inherit with the INHERIT constant of BorderTopStyle2, the
        // same type used for its accepted value below.
        msAssert.areEqual(BorderTopStyle2.INHERIT, BorderRecognizer.borderTopWidth(decl));
        
        cssString = "{border-top-width:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderTopStyle2.INITIAL, BorderRecognizer.borderTopWidth(decl));
        
        cssString = "{border-top-width:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderTopStyle2.UNSET, BorderRecognizer.borderTopWidth(decl));
        
        cssString = "{border-top-width:thick;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // thick is a named width. The recognizer must produce the same value as create given
        // BorderWidthValue.THICK.
        msAssert.areEqual(BorderTopStyle2.create(BorderWidthValue.THICK), BorderRecognizer.borderTopWidth(decl));
        
        // An identifier that is neither a CSS-wide keyword nor a width name gives null. It plays
        // the part that the number plays in the style tests.
        cssString = "{border-top-width:test;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderTopWidth(decl));
    }
    
    /**
     * Tests border-right-width, expecting BorderRightStyle2 constants for the keywords and
     * BorderRightStyle2.create(BorderWidthValue.THICK) for thick.
     */
    @Test
    @Public
    public final void borderRightWidthRecognizerTest()
    {
        String cssString = "{border-right-width:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderRightWidth(decl));
        
        cssString = "{border-right-width:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // inherit for the right width maps to BorderRightStyle2.INHERIT.
        msAssert.areEqual(BorderRightStyle2.INHERIT, BorderRecognizer.borderRightWidth(decl));
        
        cssString = "{border-right-width:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderRightStyle2.INITIAL, BorderRecognizer.borderRightWidth(decl));
        
        cssString = "{border-right-width:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderRightStyle2.UNSET, BorderRecognizer.borderRightWidth(decl));
        
        cssString = "{border-right-width:thick;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // The accepted width is wrapped by the right-side create, not the top-side one.
        msAssert.areEqual(BorderRightStyle2.create(BorderWidthValue.THICK), BorderRecognizer.borderRightWidth(decl));
        
        // The unknown word test gives null for the right width.
        cssString = "{border-right-width:test;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderRightWidth(decl));
    }
    
    /**
     * Tests border-bottom-width with the same five inputs, expecting BorderBottomStyle2 values.
     */
    @Test
    @Public
    public final void borderBottomWidthRecognizerTest()
    {
        String cssString = "{border-bottom-width:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderBottomWidth(decl));
        
        cssString = "{border-bottom-width:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderBottomStyle2.INHERIT, BorderRecognizer.borderBottomWidth(decl));
        
        cssString = "{border-bottom-width:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderBottomStyle2.INITIAL, BorderRecognizer.borderBottomWidth(decl));
        
        cssString = "{border-bottom-width:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderBottomStyle2.UNSET, BorderRecognizer.borderBottomWidth(decl));
        
        cssString = "{border-bottom-width:thick;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // thick must equal BorderBottomStyle2.create(BorderWidthValue.THICK).
        msAssert.areEqual(BorderBottomStyle2.create(BorderWidthValue.THICK), BorderRecognizer.borderBottomWidth(decl));
        
        cssString = "{border-bottom-width:test;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderBottomWidth(decl));
    }
    
    /**
     * Tests border-left-width, whose results are compared with BorderLeftStyle2 values.
     */
    @Test
    @Public
    public final void borderLeftWidthRecognizerTest()
    {
        String cssString = "{border-left-width:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderLeftWidth(decl));
        
        cssString = "{border-left-width:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderLeftStyle2.INHERIT, BorderRecognizer.borderLeftWidth(decl));
        
        cssString = "{border-left-width:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderLeftStyle2.INITIAL, BorderRecognizer.borderLeftWidth(decl));
        
        cssString = "{border-left-width:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderLeftStyle2.UNSET, BorderRecognizer.borderLeftWidth(decl));
        
        cssString = "{border-left-width:thick;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // thick on the left side must equal the left-side create result for
        // BorderWidthValue.THICK.
        msAssert.areEqual(BorderLeftStyle2.create(BorderWidthValue.THICK), BorderRecognizer.borderLeftWidth(decl));
        
        cssString = "{border-left-width:test;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderLeftWidth(decl));
    }
    
    /**
     * Tests the border-width shorthand against BorderStyle2 from the properties2 package. Apart
     * from the CSS-wide keywords every case expects null. The rejected inputs put one, two or
     * three widths before a bad token (a bracket, the unknown word test, or unset). The last cases
     * put extra tokens after four widths or unset after three.
     */
    @Test
    @Public
    public final void borderWidthRecognizerTest()
    {
        // The brace comes before thick here, not double, so the rejection is checked with a real
        // width name behind it.
        String cssString = "{border-width:{thick;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
        
        cssString = "{border-width:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderStyle2.INHERIT, BorderRecognizer.borderWidth(decl));
        
        cssString = "{border-width:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderStyle2.INITIAL, BorderRecognizer.borderWidth(decl));
        
        cssString = "{border-width:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderStyle2.UNSET, BorderRecognizer.borderWidth(decl));
        
        // thick alone is a width, so the trailing bracket is what must make this fail.
        cssString = "{border-width:thick [;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
        
        // An unknown word with a space before the semicolon is rejected.
        cssString = "{border-width:test ;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
        
        // A valid width followed by an unknown word gives null. The second value is checked, not
        // skipped.
        cssString = "{border-width:thick test;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
        
        // unset after a width is rejected, as in the border-style test.
        cssString = "{border-width:thick unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
        
        // Two widths then a bracket. The cases that follow repeat the three bad tokens after two
        // and then three widths.
        cssString = "{border-width:thick medium [;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
        
        cssString = "{border-width:thick medium test;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
        
        cssString = "{border-width:thick medium unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
        
        // Three widths then a bracket puts the error in the fourth slot.
        cssString = "{border-width:thick medium medium [;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
        
        cssString = "{border-width:thick medium medium test;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
        
        // Four widths are followed by a bracket, a comma and a number. The null means this
        // trailing run after four widths is rejected.
        cssString = "{border-width:thick medium medium thick [,9;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
        
        // unset in the fourth slot closes the border-width cases with null.
        cssString = "{border-width:thick medium medium unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-width", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderWidth(decl));
    }
    
    /**
     * Tests the border-color shorthand, expecting BorderColor constants for the CSS-wide keywords.
     * The other values mix an rgb() function with the transparent keyword. Each multi-value case
     * ends in a bracket, unset or extra tokens and expects null.
     */
    @Test
    @Public
    public final void borderColorRecognizerTest()
    {
        // This string has no semicolon and ends with the function's closing parenthesis and a
        // single brace. The brace after the colon opens the value, and parseRule must still find
        // one rule while the recognizer returns null.
        String cssString = "{border-color:{rgb(255, 0, 0)}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderColor(decl));
        
        // The value is empty because the declaration ends at the colon. The recognizer must return
        // null when nothing is left to read; an exception would fail the test.
        cssString = "{border-color:}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderColor(decl));
        
        cssString = "{border-color:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderColor.INHERIT, BorderRecognizer.borderColor(decl));
        
        cssString = "{border-color:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderColor.INITIAL, BorderRecognizer.borderColor(decl));
        
        cssString = "{border-color:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderColor.UNSET, BorderRecognizer.borderColor(decl));
        
        // The function's arguments contain commas and spaces, yet the recognizer must still fail
        // on the bracket after the closing parenthesis.
        cssString = "{border-color:rgb(255, 0, 0) [;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderColor(decl));
        
        // unset after a color is rejected, matching the style and width shorthands.
        cssString = "{border-color:rgb(255, 0, 0) unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderColor(decl));
        
        // transparent is the second color value, so only the bracket after it can make this fail.
        cssString = "{border-color:rgb(255, 0, 0) transparent [;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderColor(decl));
        
        cssString = "{border-color:rgb(255, 0, 0) transparent unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderColor(decl));
        
        // Three colors then a bracket puts the error in the fourth slot of the list.
        cssString = "{border-color:rgb(255, 0, 0) transparent transparent [;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderColor(decl));
        
        cssString = "{border-color:rgb(255, 0, 0) transparent transparent unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderColor(decl));
        
        // Four color values followed by a bracket, a comma and a brace must be rejected. parseRule
        // must still find exactly one rule despite the extra brace.
        cssString = "{border-color:rgb(255, 0, 0) transparent transparent rgb(255, 0, 0) [,{;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderColor(decl));
    }
    
    /**
     * Tests border-top-color. The accepted case parses rgb(255, 0, 0) and compares it with
     * BorderTopColor.create(Color2.fromColor(Color.RED)). java.awt.Color.RED has red 255, green 0
     * and blue 0, so both sides describe the same color by different routes. An unknown word and
     * an empty value give null.
     */
    @Test
    @Public
    public final void borderTopColorRecognizerTest()
    {
        // A brace before a style word is rejected by the color recognizer too.
        String cssString = "{border-top-color:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderTopColor(decl));
        
        cssString = "{border-top-color:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderTopColor.INHERIT, BorderRecognizer.borderTopColor(decl));
        
        cssString = "{border-top-color:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderTopColor.INITIAL, BorderRecognizer.borderTopColor(decl));
        
        cssString = "{border-top-color:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderTopColor.UNSET, BorderRecognizer.borderTopColor(decl));
        
        // The parsed function and Color.RED both have channels 255, 0, 0. The assert holds only if
        // the parsed color equals the one converted by Color2.fromColor.
        cssString = "{border-top-color:rgb(255, 0, 0);}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderTopColor.create(Color2.fromColor(Color.RED)), BorderRecognizer.borderTopColor(decl));
        
        // test is not a color name, so the result is null.
        cssString = "{border-top-color:test;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderTopColor(decl));
        
        // This empty value ends with a semicolon, unlike the shorthand's empty value that has
        // none. Both forms must give null.
        cssString = "{border-top-color:;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-top-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderTopColor(decl));
    }
    
    /**
     * Tests border-right-color with the same seven inputs, comparing against BorderRightColor
     * constants and create.
     */
    @Test
    @Public
    public final void borderRightColorRecognizerTest()
    {
        String cssString = "{border-right-color:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderRightColor(decl));
        
        cssString = "{border-right-color:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderRightColor.INHERIT, BorderRecognizer.borderRightColor(decl));
        
        cssString = "{border-right-color:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderRightColor.INITIAL, BorderRecognizer.borderRightColor(decl));
        
        cssString = "{border-right-color:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderRightColor.UNSET, BorderRecognizer.borderRightColor(decl));
        
        cssString = "{border-right-color:rgb(255, 0, 0);}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // The red function value must equal BorderRightColor.create of the color converted from
        // Color.RED.
        msAssert.areEqual(BorderRightColor.create(Color2.fromColor(Color.RED)), BorderRecognizer.borderRightColor(decl));
        
        cssString = "{border-right-color:test;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderRightColor(decl));
        
        // An empty right-color value gives null.
        cssString = "{border-right-color:;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-right-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderRightColor(decl));
    }
    
    /**
     * Tests border-bottom-color with BorderBottomColor in place of the top-side type.
     */
    @Test
    @Public
    public final void borderBottomColorRecognizerTest()
    {
        String cssString = "{border-bottom-color:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderBottomColor(decl));
        
        cssString = "{border-bottom-color:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderBottomColor.INHERIT, BorderRecognizer.borderBottomColor(decl));
        
        cssString = "{border-bottom-color:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderBottomColor.INITIAL, BorderRecognizer.borderBottomColor(decl));
        
        cssString = "{border-bottom-color:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderBottomColor.UNSET, BorderRecognizer.borderBottomColor(decl));
        
        cssString = "{border-bottom-color:rgb(255, 0, 0);}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // The accepted red value is compared through BorderBottomColor.create.
        msAssert.areEqual(BorderBottomColor.create(Color2.fromColor(Color.RED)), BorderRecognizer.borderBottomColor(decl));
        
        cssString = "{border-bottom-color:test;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderBottomColor(decl));
        
        // The empty bottom-color value is rejected.
        cssString = "{border-bottom-color:;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-bottom-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderBottomColor(decl));
    }
    
    /**
     * Tests border-left-color, the last side, with the same keyword, accepted, unknown and empty
     * cases.
     */
    @Test
    @Public
    public final void borderLeftColorRecognizerTest()
    {
        String cssString = "{border-left-color:{double;}";
        CssRule2 rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        CssDeclarationReader decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderLeftColor(decl));
        
        cssString = "{border-left-color:inherit;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderLeftColor.INHERIT, BorderRecognizer.borderLeftColor(decl));
        
        cssString = "{border-left-color:initial;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderLeftColor.INITIAL, BorderRecognizer.borderLeftColor(decl));
        
        cssString = "{border-left-color:unset;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.areEqual(BorderLeftColor.UNSET, BorderRecognizer.borderLeftColor(decl));
        
        cssString = "{border-left-color:rgb(255, 0, 0);}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        // rgb(255, 0, 0) must equal the left-side create result for the color made from Color.RED.
        msAssert.areEqual(BorderLeftColor.create(Color2.fromColor(Color.RED)), BorderRecognizer.borderLeftColor(decl));
        
        cssString = "{border-left-color:test;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderLeftColor(decl));
        
        // The empty left-color value closes the color tests with null.
        cssString = "{border-left-color:;}";
        rule = parseRule(cssString);
        msAssert.isNotNull(rule);
        decl = new CssDeclarationReader(rule.getValueTokens());
        msAssert.areEqual("border-left-color", ((IdentToken) decl.read().getToken()).getValue().toLowerCase());
        decl.read();
        msAssert.isNull(BorderRecognizer.borderLeftColor(decl));
    }
    
    // Prefixes an id selector so the block parses as a single rule.
    private CssRule2 parseRule(String css)
    {
        // The selector goes in front of the caller's text, which starts with the block's opening
        // brace. For "{border-style:inherit;}" the parsed text is "#myID1{border-style:inherit;}".
        String cssString = StringExtensions.concat(
                new String[] { "#myID1", css });
        // Tokenizing, normalizing and parsing run in that order, and each stage takes the previous
        // stage's output. The parser sees only normalized tokens.
        List rules = CssParser2
                .parseRuleList(CssTokenNormalizer.normalize(CssTokenizer.tokenize(cssString)));
        // Exactly one rule must come out. For the malformed snippets, this shows the bad value
        // stayed inside one block and did not split the input into several rules or none. Both
        // counts are boxed so the comparison is between two Integer values.
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(rules.size()));
        // get_Item(0) takes the first and only rule, and the cast to CssRule throws
        // ClassCastException if the item is of another type. The rule is then converted to
        // CssRule2, the type the callers use for getValueTokens, and each caller checks the result
        // with isNotNull.
        return (Operators.as((CssRule) rules.get_Item(0), CssRule2.class));
    }
}
