package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.atrules.FontFaceRule;
import com.belvovio.editor.htmlcss.css.atrules.MediaRule;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.parsing.CssParser2;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.parsing.StyleSheetBuilder;
import com.belvovio.editor.htmlcss.css.parsing.CssTokenNormalizer;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.CssProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.sizing.HeightDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.sizing.WidthDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDeclaration2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Position;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Unit tests for parsing, handling and serialization of @media-rules.
 *
 */
@Test
public class MediaRuleTestAll {
	/**
	 * Test parsing of media at-rules.
	 *
	 * Check if MediaRule objects are properly built from media at-rules.
	 */
	@Test
	@Public
	public final void testParsing() {
		// Description of at-rules used for test.
		String fileName = "media at-rule.css";
		// The input goes through tokenizing, then normalizing, then parsing, in that order. Each
		// stage takes the previous stage's output, so the calls cannot be reordered.
		List tokens = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer.tokenize(File.readAllText( 
				Path.combine(TestPaths.getInputDirectory(), fileName)))));
		// The parser yields one top-level token per @media block in the file. The file has three
		// such blocks, so this count and the CssStylesheet size below both depend on the input file
		// staying unchanged.
		msAssert.areEqual(3, tokens.size());

		CssStylesheet ss = StyleSheetBuilder.build(tokens, fileName);
		// CssStylesheet object is built.
		msAssert.isNotNull(ss);
		// 3 top-level at-rules with sub-rules are proccessed.
		msAssert.areEqual(3, ss.size());
		// MediaRule objects are built for every top-level @media at-rule
		// defined in the "media at-rule.css" file:
		// 1) @media screen and (min-device-pixel-ratio:0), (...)
		// 2) @media screen and (min-width: 900px)
		// 3) @media screen, print
		msAssert.areEqual(3, ss.getPages().size());
		// The rules in getPages() keep their source order, so index 0 is the first @media block.
		// The isNotNull check that follows is what confirms the item really was a MediaRule.
		MediaRule mediaAtRule1st = Operators.as( ss.getPages().get(0), MediaRule.class);
		// top-level MediaRule #1 is parsed
		msAssert.isNotNull(mediaAtRule1st);
		// and is top-level -1st
		msAssert.isTrue(mediaAtRule1st.isTopLevel());
		// doesn't have a parent
		msAssert.isNull(mediaAtRule1st.getParent());
		// 3 media queries in MediaRule #1
		msAssert.areEqual(3, mediaAtRule1st.getMediaQueries().size());
		// 1st media query of MediaRule #1 is same to as-is
		msAssert.areEqual("screen and (min-device-pixel-ratio:0)", mediaAtRule1st.getMediaQueries().get(0).getContent());
		// 2nd
		msAssert.areEqual("(-webkit-min-device-pixel-ratio:0)", mediaAtRule1st.getMediaQueries().get(1).getContent());
		// 3rd
		msAssert.areEqual("(min--moz-device-pixel-ratio: 0)", mediaAtRule1st.getMediaQueries().get(2).getContent());
		// 1 rules in MediaRule #1
		msAssert.isNotNull(mediaAtRule1st.getChildren());
		// Only style rules written directly inside the block count as children. The media queries
		// are held separately and are not counted here.
		msAssert.areEqual(1, mediaAtRule1st.getChildren().size());
		// correct type of the rule
		CssRule rule = Operators.as( mediaAtRule1st.getChildren().get(0), CssRule.class);
		// 1st rule in MediaRule #1 is not top-level
		msAssert.isNotNull(rule);
		// A rule nested in an @media block reports itself as not top-level, and its parent is the
		// enclosing MediaRule rather than the CssStylesheet.
		msAssert.isFalse(rule.isTopLevel());
		// its parent is MediaRule #1
		msAssert.areSame(rule.getParent(), mediaAtRule1st);
		// it's selector is correct
		msAssert.areEqual(".stl_view", rule.getSelector().toString());
		// 6 declarations in the rule
		msAssert.areEqual(6, rule.getDeclarations().size());
		// 1st declaration parsed correctly
		msAssert.areEqual("font-size", ((Declaration) rule.getDeclarations().get_Item(0)).getProperty());
		// Values are compared as raw text, so "10em" keeps its unit exactly as written.
		msAssert.areEqual("10em", ((Declaration) rule.getDeclarations().get_Item(0)).getValue());
		msAssert.areEqual(Operators.typeOf(FontSizeDeclaration.class), rule.getDeclarations().get_Item(0));
		// 2nd decl
		msAssert.areEqual("transform", ((Declaration) rule.getDeclarations().get_Item(1)).getProperty());
		// A function value such as "scale(0.1)" is kept as one string, including the parentheses.
		msAssert.areEqual("scale(0.1)", ((Declaration) rule.getDeclarations().get_Item(1)).getValue());
		// 6th decl
		msAssert.areEqual("-webkit-transform-origin", ((Declaration) rule.getDeclarations().get_Item(5)).getProperty());
		// A value made of several words stays one string with its inner space, and is not split
		// into parts.
		msAssert.areEqual("top left", ((Declaration) rule.getDeclarations().get_Item(5)).getValue());
		msAssert.areEqual(Operators.typeOf(CssProperty.class), rule.getDeclarations().get_Item(5));

		MediaRule mediaAtRule2nd = Operators.as( ss.getPages().get(1), MediaRule.class);
		// top-level MediaRule #2 is parsed
		msAssert.isNotNull(mediaAtRule2nd);
		// and is top-level - 2nd
		msAssert.isTrue(mediaAtRule2nd.isTopLevel());
		// doesn't have a parent
		msAssert.isNull(mediaAtRule2nd.getParent());
		// 1 media query in MediaRule #2
		msAssert.areEqual(1, mediaAtRule2nd.getMediaQueries().size());
		// 1st media query of MediaRule #2 is same to as-is
		msAssert.areEqual("screen and (min-width: 900px)", mediaAtRule2nd.getMediaQueries().get(0).getContent());
		// 2 rules in MediaRule #2
		msAssert.isNotNull(mediaAtRule2nd.getChildren());
		// The count includes the empty "#myID1" rule, so a rule with no declarations is still kept
		// as a child.
		msAssert.areEqual(2, mediaAtRule2nd.getChildren().size());
		// correct type of the rule
		rule = Operators.as( mediaAtRule2nd.getChildren().get(0), CssRule.class);
		// 1st rule in MediaRule #2 is not top-level
		msAssert.isNotNull(rule);
		msAssert.isFalse(rule.isTopLevel());
		// its parent is MediaRule #2
		msAssert.areSame(rule.getParent(), mediaAtRule2nd);
		// it's selector is correct
		msAssert.areEqual("article", rule.getSelector().toString());
		// 3 declarations in the rule
		msAssert.areEqual(3, rule.getDeclarations().size());
		// 1st declaration parsed correctly
		msAssert.areEqual("width", ((Declaration) rule.getDeclarations().get_Item(0)).getProperty());
		msAssert.areEqual("auto", ((Declaration) rule.getDeclarations().get_Item(0)).getValue());
		msAssert.areEqual(Operators.typeOf(WidthDeclaration.class), rule.getDeclarations().get_Item(0));
		// 2nd decl
		msAssert.areEqual("height", ((Declaration) rule.getDeclarations().get_Item(1)).getProperty());
		msAssert.areEqual("initial", ((Declaration) rule.getDeclarations().get_Item(1)).getValue());
		msAssert.areEqual(Operators.typeOf(HeightDeclaration.class), rule.getDeclarations().get_Item(1));
		// 3rd decl
		msAssert.areEqual("padding", ((Declaration) rule.getDeclarations().get_Item(2)).getProperty());
		// The four-value shorthand is kept exactly as written and is not expanded or collapsed.
		msAssert.areEqual("1rem 3rem 1rem 3rem", ((Declaration) rule.getDeclarations().get_Item(2)).getValue());
		// 2nd rule in MediaRule #2
		rule = Operators.as( mediaAtRule2nd.getChildren().get(1), CssRule.class);
		// is not top-level
		msAssert.isNotNull(rule);
		// This empty rule is kept so that serialization can output "#myID1 { }" for it.
		msAssert.isFalse(rule.isTopLevel());
		// its parent is MediaRule #2
		msAssert.areSame(rule.getParent(), mediaAtRule2nd);
		// it's selector is correct
		msAssert.areEqual("#myID1", rule.getSelector().toString());
		// has 0 declarations
		msAssert.areEqual(0, rule.getDeclarations().size());

		MediaRule mediaAtRule3rd = Operators.as( ss.getPages().get(2), MediaRule.class);
		// top-level MediaRule #3 is parsed
		msAssert.isNotNull(mediaAtRule3rd);
		// and is top-level - 3rd
		msAssert.isTrue(mediaAtRule3rd.isTopLevel());
		// doesn't have a parent
		msAssert.isNull(mediaAtRule3rd.getParent());
		// 2 media queries in MediaRule #3
		msAssert.areEqual(2, mediaAtRule3rd.getMediaQueries().size());
		// 1st media query of MediaRule #3 is same as-is
		msAssert.areEqual("screen", mediaAtRule3rd.getMediaQueries().get(0).getContent());
		// The comma in "screen, print" splits it into two queries, and the space after the comma
		// is not part of the second query's content.
		msAssert.areEqual("print", mediaAtRule3rd.getMediaQueries().get(1).getContent());
		// The query list's text form joins the queries again with ", ", which gives back the
		// original header.
		msAssert.areEqual("screen, print", mediaAtRule3rd.getMediaQueries().toString());
		// 4 rules in MediaRule #3
		msAssert.isNotNull(mediaAtRule3rd.getChildren());
		// The children are of mixed kinds, in source order: two nested MediaRules, one style rule
		// and one font-face rule. The indexes 0 to 3 used below depend on that order.
		msAssert.areEqual(4, mediaAtRule3rd.getChildren().size());
		// the 1st rule in MediaRule #3 is MediaRule object
		MediaRule innerMediaAtRule = Operators.as( mediaAtRule3rd.getChildren().get(0), MediaRule.class);
		// the 1st rule in MediaRule #3 is not top-level
		msAssert.isNotNull(innerMediaAtRule);
		// A nested @media is a child rule like any other. One level below a top-level rule it
		// reports level 2.
		msAssert.isFalse(innerMediaAtRule.isTopLevel());
		// its parent is MediaRule #3
		msAssert.areSame(innerMediaAtRule.getParent(), mediaAtRule3rd);
		// it's level is 2
		msAssert.areEqual(2, innerMediaAtRule.getLevel());
		// 1 media query in the inner MediaRule
		msAssert.areEqual(1, innerMediaAtRule.getMediaQueries().size());
		// 1st media query of the inner MediaRule is same to as-is
		msAssert.areEqual("screen and (min-width: 900px)", innerMediaAtRule.getMediaQueries().get(0).getContent());
		// 2 rules in the inner MediaRule
		msAssert.isNotNull(innerMediaAtRule.getChildren());
		msAssert.areEqual(2, innerMediaAtRule.getChildren().size());
		// correct type of the rule
		rule = Operators.as( innerMediaAtRule.getChildren().get(0), CssRule.class);
		// 1st rule in the inner MediaRule is not top-level
		msAssert.isNotNull(rule);
		msAssert.isFalse(rule.isTopLevel());
		// its parent is the inner MediaRule
		msAssert.areSame(rule.getParent(), innerMediaAtRule);
		// it's selector is correct
		msAssert.areEqual("article", rule.getSelector().toString());
		// 2 declarations in the rule
		msAssert.areEqual(2, rule.getDeclarations().size());
		// 1st declaration parsed correctly
		msAssert.areEqual("display", ((Declaration) rule.getDeclarations().get_Item(0)).getProperty());
		// A value that has no dedicated declaration class is still parsed and kept as text.
		msAssert.areEqual("flex", ((Declaration) rule.getDeclarations().get_Item(0)).getValue());
		// 2nd
		msAssert.areEqual("float", ((Declaration) rule.getDeclarations().get_Item(1)).getProperty());
		msAssert.areEqual("left", ((Declaration) rule.getDeclarations().get_Item(1)).getValue());
		msAssert.areEqual(Operators.typeOf(Float.class), rule.getDeclarations().get_Item(1));
		// 2nd rule in the inner MediaRule
		rule = Operators.as( innerMediaAtRule.getChildren().get(1), CssRule.class);
		// 2nd rule in the inner MediaRule is not top-level
		msAssert.isNotNull(rule);
		msAssert.isFalse(rule.isTopLevel());
		// its parent is the inner MediaRule
		msAssert.areSame(rule.getParent(), innerMediaAtRule);
		// it's selector is correct
		msAssert.areEqual(".class1", rule.getSelector().toString());
		// 2 declarations in the rule
		msAssert.areEqual(2, rule.getDeclarations().size());
		// 1st declaration parsed correctly
		msAssert.areEqual("position", ((Declaration) rule.getDeclarations().get_Item(0)).getProperty());
		msAssert.areEqual("absolute", ((Declaration) rule.getDeclarations().get_Item(0)).getValue());
		msAssert.areEqual(Operators.typeOf(Position.class), rule.getDeclarations().get_Item(0));
		// 2nd
		msAssert.areEqual("left", ((Declaration) rule.getDeclarations().get_Item(1)).getProperty());
		// A side-offset value keeps its px unit as written.
		msAssert.areEqual("11px", ((Declaration) rule.getDeclarations().get_Item(1)).getValue());

		// 2nd rule in the MediaRule #3 is MediaRule object
		MediaRule innerMediaAtRule2 = Operators.as( mediaAtRule3rd.getChildren().get(1), MediaRule.class);
		// the 2nd rule in MediaRule #3 is not top-level
		msAssert.isNotNull(innerMediaAtRule2);
		msAssert.isFalse(innerMediaAtRule2.isTopLevel());
		// its parent is MediaRule #3
		msAssert.areSame(innerMediaAtRule2.getParent(), mediaAtRule3rd);
		// 1 media query in the inner MediaRule
		msAssert.areEqual(1, innerMediaAtRule2.getMediaQueries().size());
		// 1st media query of the inner MediaRule is same to as-is
		msAssert.areEqual("only screen and (min-device-width: 320px) and (max-device-width: 480px) and (resolution: 150dpi)", innerMediaAtRule2.getMediaQueries().get(0).getContent());
		// 1 rule in the inner MediaRule
		msAssert.isNotNull(innerMediaAtRule2.getChildren());
		msAssert.areEqual(1, innerMediaAtRule2.getChildren().size());
		// correct type of the rule
		rule = Operators.as( innerMediaAtRule2.getChildren().get(0), CssRule.class);
		// the rule in the inner MediaRule is not top-level
		msAssert.isNotNull(rule);
		msAssert.isFalse(rule.isTopLevel());
		// its parent is the inner MediaRule
		msAssert.areSame(rule.getParent(), innerMediaAtRule2);
		// it's selector is correct
		msAssert.areEqual("body", rule.getSelector().toString());
		// 2 declarations in the rule
		msAssert.areEqual(2, rule.getDeclarations().size());
		// 1st declaration parsed correctly
		msAssert.areEqual("line-height", ((Declaration) rule.getDeclarations().get_Item(0)).getProperty());
		// A unitless number such as "1.4" is kept exactly as written.
		msAssert.areEqual("1.4", ((Declaration) rule.getDeclarations().get_Item(0)).getValue());
		msAssert.areEqual(Operators.typeOf(FontSizeDeclaration2.class), rule.getDeclarations().get_Item(0));
		// 2nd
		msAssert.areEqual("font-size", ((Declaration) rule.getDeclarations().get_Item(1)).getProperty());
		msAssert.areEqual("10pt", ((Declaration) rule.getDeclarations().get_Item(1)).getValue());
		msAssert.areEqual(Operators.typeOf(FontSizeDeclaration.class), rule.getDeclarations().get_Item(1));

		// 3rd rule in the MediaRule #3 is Rule
		rule = Operators.as( mediaAtRule3rd.getChildren().get(2), CssRule.class);
		// is not top-level
		msAssert.isNotNull(rule);
		msAssert.isFalse(rule.isTopLevel());
		// its parent is MediaRule #3
		msAssert.areSame(rule.getParent(), mediaAtRule3rd);
		// it's selector is correct
		msAssert.areEqual("body", rule.getSelector().toString());
		// has 1 declaration
		msAssert.areEqual(1, rule.getDeclarations().size());
		// its declaration is parsed correctly
		msAssert.areEqual("font-size", ((Declaration) rule.getDeclarations().get_Item(0)).getProperty());
		msAssert.areEqual("13px", ((Declaration) rule.getDeclarations().get_Item(0)).getValue());
		msAssert.areEqual(Operators.typeOf(FontSizeDeclaration.class), rule.getDeclarations().get_Item(0));
		// 4th rule in the MediaRule #3 is FontFaceRule
		FontFaceRule ruleFF = Operators.as( mediaAtRule3rd.getChildren().get(3), FontFaceRule.class);
		// is not top-level
		msAssert.isNotNull(ruleFF);
		msAssert.isFalse(ruleFF.isTopLevel());
		// its parent is MediaRule #3
		msAssert.areSame(ruleFF.getParent(), mediaAtRule3rd);
		// it's a valid font-face rule
		msAssert.isTrue(ruleFF.isValid());
		// it's properties are parsed correctly
		msAssert.areEqual("Arial", ruleFF.getFontFamily());
		// The font weight is an object, and its getValue() returns the keyword as written.
		msAssert.areEqual("bolder", ruleFF.getFontWeight().getValue());
		// it has exactly 1 source
		msAssert.areEqual(1, ruleFF.getSources().size());
		// its 1st source      
		msAssert.areEqual(1, ((FontFaceRule.FontFaceSource) ruleFF.getSources().get(0)).getLocalSources().size());
		// The family name inside local() is stored without quotes. The serializer adds quotes back
		// using the configured quote character.
		msAssert.areEqual("Arial", Operators.as(((FontFaceRule.FontFaceSource) ruleFF.getSources().get(0)).getLocalSources().get(0), FontFaceRule.FontFaceSource.LocalFontFaceSource.class).getFamilyName());
	}

	/**
	 * Test serialization of the CssStylesheet built from the "media at-rule.css" file.
	 */
	@Test
	@Public
	public final void testSerialization() {
		// Description of at-rules used for test.
		String fileName = "media at-rule.css";
		// The file is parsed again here, so this test does not depend on testParsing having run
		// first.
		List tokens = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer.tokenize(File.readAllText(Path.combine(TestPaths.getInputDirectory(), fileName)))));
		msAssert.areEqual(3, tokens.size());

		CssStylesheet ss = StyleSheetBuilder.build(tokens, fileName);
		// CssStylesheet object is built.
		msAssert.isNotNull(ss);
		// 3 top-level at-rules with sub-rules are proccessed.
		msAssert.areEqual(3, ss.size());
    // The structure is checked before serializing, so a parsing failure shows up here rather than
    // as a text mismatch.
    msAssert.areEqual(3, ss.getPages().size());

    // Quote - apostrophe - single quote
    SerializationOptions soHumanReadable = new SerializationOptions();
    // The quote character only affects quoted strings. In the expected output that is 'Arial' in
    // font-family and in local().
    soHumanReadable.setQuoteCharacter ((char) 0x27);
    soHumanReadable.setHumanReadable(true);
    // Quote - quotation mark - double quote
    SerializationOptions soNonReadable = new SerializationOptions();
    // Double quotes are used here, so the two outputs also differ in their quoting and not just in
    // layout.
    soNonReadable.setQuoteCharacter((char) 0x22);
    // In compact mode the tabs and the line breaks inside rules are dropped. Each top-level block
    // still ends with "\r\n", as the second expected array shows.
    soNonReadable.setHumanReadable(false);
    // Serialize CssStylesheet into css_view, with different style parameters
    String css_human_readable = ss.serialize(soHumanReadable), css_unreadable = ss.serialize(soNonReadable);

    // Both outputs are checked for null and for emptiness first, so that a serializer failure is
    // reported apart from a text mismatch.
    msAssert.isNotNull(css_human_readable);
    msAssert.isNotNull(css_unreadable);
    msAssert.isNotEmpty(css_human_readable);
    msAssert.isNotEmpty(css_unreadable);

    // Result in both cases:
    // 1 CssStylesheet object
    // -> 3 MediaRule objects as top-level @media rules
    // -> the 3rd MediaRule holds 4 rules: 2 inner MediaRules, 1 Rule and 1 FontFaceRule
    String[] line_chunks_human_readable_Expected = {
    		
    		"@media screen and (min-device-pixel-ratio:0), (-webkit-min-device-pixel-ratio:0), (min--moz-device-pixel-ratio: 0) { \r\n",
    		"\t.stl_view { \r\n",
    		"\t\tfont-size: 10em; \r\n",
    		"\t\ttransform: scale(0.1); \r\n",
    		"\t\t-moz-transform: scale(0.1); \r\n",
    		"\t\t-webkit-transform: scale(0.1); \r\n",
    		"\t\t-moz-transform-origin: top left; \r\n",
    		"\t\t-webkit-transform-origin: top left; \r\n",
    		"\t}\r\n",
    		"}\r\n",

    		"@media screen and (min-width: 900px) { \r\n",
    		"\tarticle { \r\n",
    		"\t\twidth: auto; \r\n",
    		"\t\theight: initial; \r\n",
    		"\t\tpadding: 1rem 3rem 1rem 3rem; \r\n",
    		"\t}\r\n",
    		"\t#myID1 { }\r\n",
    		"}\r\n",

    		"@media screen, print { \r\n",
    		"\t@media screen and (min-width: 900px) { \r\n",
    		"\t\tarticle { \r\n",
    		"\t\t\tdisplay: flex; \r\n",
    		"\t\t\tfloat: left; \r\n",
    		"\t\t}\r\n",
    		"\t\t.class1 { \r\n",
    		"\t\t\tposition: absolute; \r\n",
    		"\t\t\tleft: 11px; \r\n",
    		"\t\t}\r\n",
    		"\t}\r\n",
    		"\t@media only screen and (min-device-width: 320px) and (max-device-width: 480px) and (resolution: 150dpi) { \r\n",
    		"\t\tbody { \r\n",
    		"\t\t\tline-height: 1.4; \r\n",
    		"\t\t\tfont-size: 10pt; \r\n",
    		"\t\t}\r\n",
    		"\t}\r\n",
    		"\tbody { \r\n",
    		"\t\tfont-size: 13px; \r\n",
    		"\t}\r\n",
    		"\t@font-face { \r\n",
    		"\t\tfont-family: 'Arial'; \r\n",
    		"\t\tsrc: local('Arial'); \r\n",
    		"\t\tfont-weight: bolder; \r\n",
    		"\t}\r\n",
    		"}"

    };
    // In compact output the parts are separated by single spaces. Only the closing brace of a
    // top-level block is followed by "\r\n", and the last "}" has nothing after it. In the
    // readable array each nesting level adds one tab, every opening line and declaration ends with
    // " \r\n", and the final "}" likewise has no line break.
    String[] line_chunks_human_unreadable_Expected = {
    		
    		"@media screen and (min-device-pixel-ratio:0), (-webkit-min-device-pixel-ratio:0), (min--moz-device-pixel-ratio: 0) { ",
    		".stl_view { ",
    		"font-size: 10em; transform: scale(0.1); ",
    		"-moz-transform: scale(0.1); ",
    		"-webkit-transform: scale(0.1); ",
    		"-moz-transform-origin: top left; ",
    		"-webkit-transform-origin: top left; ",
    		"} ",
    		"}\r\n",

    		"@media screen and (min-width: 900px) { ",
    		"article { ",
    		"width: auto; ",
    		"height: initial; ",
    		"padding: 1rem 3rem 1rem 3rem; ",
    		"} ",
    		"#myID1 { } ",
    		"}\r\n",

    		"@media screen, print { ",
    		"@media screen and (min-width: 900px) { ",
    		"article { ",
    		"display: flex; ",
    		"float: left; ",
    		"} ",
    		".class1 { ",
    		"position: absolute; ",
    		"left: 11px; ",
    		"} ",
    		"} ",
    		"@media only screen and (min-device-width: 320px) and (max-device-width: 480px) and (resolution: 150dpi) { ",
    		"body { ",
    		"line-height: 1.4; ",
    		"font-size: 10pt; ",
    		"} ",
    		"} ",
    		"body { ",
    		"font-size: 13px; ",
    		"} ",
    		"@font-face { ",
    		"font-family: \"Arial\"; ",
    		"src: local(\"Arial\"); ",
    		"font-weight: bolder; ",
    		"} ",
    		"}"
    };
    
    // Write the resulting css_view into files.
    File.writeAllText(Path.combine(TestPaths.getOutputDirectory(),
        "media_output_human_readable.css"), css_human_readable);
    // The files are written before the comparison, so they stay on disk for inspection even when
    // the assertions below fail.
    File.writeAllText(Path.combine(TestPaths.getOutputDirectory(),
        "media_output_human_unreadable.css"), css_unreadable);

    // Check that String written to file is proper.
    msAssert.areEqual(StringExtensions.concat(line_chunks_human_readable_Expected),css_human_readable);
    // The comparison is exact, so any change in spacing, line endings, quote character or
    // declaration order makes the test fail.
    msAssert.areEqual(StringExtensions.concat(line_chunks_human_unreadable_Expected),css_unreadable);
	}
}
