/*
 * Checks the CSS pipeline end to end against stylesheet files in the test data directory. Each
 * test reads one file, runs it through the tokenizer, the normalizer and the parser in that order,
 * then passes the parsed list and the file name to the stylesheet builder. Rules are fetched by
 * selector text, and their declarations are inspected by position. The tests therefore pin both
 * the typed declaration class chosen for each property and the order in which a rule's
 * declarations come out of the builder. The methods keep no fields and share no state, so each one
 * builds and checks its own stylesheet.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.parser.CssParser2;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.parser.StyleSheetBuilder;
import com.belvovio.editor.htmlcss.css.parser.CssTokenNormalizer;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Color2;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.CssProperty;
import com.belvovio.editor.htmlcss.css.keywords.BorderKeywords;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyDeclaration.DefaultFontFamilies;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDeclaration2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.spacing.MarginDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.spacing.TextIndentDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.spacing.ListSpacingDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.spacing.ListLengthDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.text.DecorationStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.text.TextColorDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.text.TextDecorationDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.text.TextDecorationLine;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnCountDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnGapValues;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnRuleStyleDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnRuleWidthDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnGapDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.counters.CounterResetDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.counters.CounterDeclaration;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class RecognizerTest {
	/**
	 * Checks how a font-family value splits into named families and one generic family. Each of
	 * the ten id selectors must hold exactly one FontFamilyDeclaration. The checks compare the
	 * generic kind, the count of named families, the family text as written, the unquoted names
	 * and the full value. The generic is kept apart from the names: getValue joins the family text
	 * and the generic with a comma and a space.
	 */
	@Test
	@Public
	public final void testFontFamily() {
		// This is a literal file name, not a pattern to match. It is resolved against the test
		// data directory for reading and is also passed to the builder below.
		String filePattern = "font-family test.css";
		// The order of stages is fixed: raw text goes to the tokenizer, its output to the
		// normalizer, and only the normalized tokens go to the parser. The builder consumes the
		// parser's list, not the raw tokens.
		List tokens = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer
				.tokenize(File.readAllText(Path.combine(TestPaths.getDataDirectory(), filePattern)))));
		// The parsed list size depends on the contents of the data file, so editing the file or
		// changing how the parser groups tokens shows up here first. The expected 15 is more than
		// the ten rules inspected below, so not every entry in the list is checked.
		msAssert.areEqual(15, tokens.size());
		// The builder gets the same file name that was used to read the file.
		CssStylesheet styleSheet = StyleSheetBuilder.build(tokens, filePattern);
		msAssert.isNotNull(styleSheet);

		// The second argument is true for every lookup in the first four tests and false in the
		// column and counter tests. In every case the rule is expected to be found.
		CssRule rule = styleSheet.getRule("#font1", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		// The selector's toString must reproduce the lookup text exactly, including the leading
		// hash.
		msAssert.areEqual("#font1", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		// Exactly one declaration, so the whole font-family value must become a single declaration
		// object rather than one object per family.
		msAssert.areEqual(1, rule.getDeclarations().size());
		// Checking the type before casting makes a wrong declaration class fail as an assertion
		// rather than throw ClassCastException on the next line.
		msAssert.isInstanceOf(FontFamilyDeclaration.class, rule.getDeclarations().get_Item(0));
		FontFamilyDeclaration fontFamilyDecl = (FontFamilyDeclaration) rule.getDeclarations().get_Item(0);
		// The generic family is compared as a DefaultFontFamilies value. In none of these rules is
		// it counted by getFamilyCount: here the count is 1 while getValue also ends in the
		// generic.
		msAssert.areEqual(DefaultFontFamilies.serif(), fontFamilyDecl.getDefaultFamilies());
		msAssert.areEqual(1, fontFamilyDecl.getFamilyCount());
		// getFamilyText keeps the quotes exactly as written, while getFamilyNames returns the name
		// without them. getValue is the family text followed by a comma, a space and the generic,
		// so one quoted name plus serif gives the three-part string checked below.
		msAssert.areEqual("\"New Century Schoolbook\"", fontFamilyDecl.getFamilyText());
		msAssert.areEqual("New Century Schoolbook", fontFamilyDecl.getFamilyNames().get(0));
		msAssert.areEqual("\"New Century Schoolbook\", serif", fontFamilyDecl.getValue());

		rule = styleSheet.getRule("#font2", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.areEqual("#font2", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		msAssert.areEqual(1, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontFamilyDeclaration.class, rule.getDeclarations().get_Item(0));
		fontFamilyDecl = (FontFamilyDeclaration) rule.getDeclarations().get_Item(0);
		// Same shape as the first rule with a different generic. A quoted name that starts with
		// digits still counts as one family, and fantasy is appended in getValue.
		msAssert.areEqual(DefaultFontFamilies.fantasy(), fontFamilyDecl.getDefaultFamilies());
		msAssert.areEqual(1, fontFamilyDecl.getFamilyCount());
		msAssert.areEqual("\"21st Century\"", fontFamilyDecl.getFamilyText());
		msAssert.areEqual("21st Century", fontFamilyDecl.getFamilyNames().get(0));
		msAssert.areEqual("\"21st Century\", fantasy", fontFamilyDecl.getValue());

		rule = styleSheet.getRule("#font3", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.areEqual("#font3", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		msAssert.areEqual(1, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontFamilyDeclaration.class, rule.getDeclarations().get_Item(0));
		fontFamilyDecl = (FontFamilyDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.areEqual(DefaultFontFamilies.sansSerif(), fontFamilyDecl.getDefaultFamilies());
		// Unquoted names separated by commas count as separate families, two here. getFamilyNames
		// keeps them in the order they appear, and getFamilyText lists them unquoted with
		// comma-space separators.
		msAssert.areEqual(2, fontFamilyDecl.getFamilyCount());
		msAssert.areEqual("Gill, Helvetica", fontFamilyDecl.getFamilyText());
		msAssert.areEqual("Gill", fontFamilyDecl.getFamilyNames().get(0));
		msAssert.areEqual("Helvetica", fontFamilyDecl.getFamilyNames().get(1));
		msAssert.areEqual("Gill, Helvetica, sans-serif", fontFamilyDecl.getValue());

		rule = styleSheet.getRule("#font4", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.areEqual("#font4", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		msAssert.areEqual(1, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontFamilyDeclaration.class, rule.getDeclarations().get_Item(0));
		fontFamilyDecl = (FontFamilyDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.areEqual(DefaultFontFamilies.sansSerif(), fontFamilyDecl.getDefaultFamilies());
		// A quoted name of several words stays a single family, so spaces inside quotes never
		// split a name.
		msAssert.areEqual(1, fontFamilyDecl.getFamilyCount());
		msAssert.areEqual("\"Gill Sans Extrabold\"", fontFamilyDecl.getFamilyText());
		msAssert.areEqual("Gill Sans Extrabold", fontFamilyDecl.getFamilyNames().get(0));
		msAssert.areEqual("\"Gill Sans Extrabold\", sans-serif", fontFamilyDecl.getValue());

		rule = styleSheet.getRule("#font5", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.areEqual("#font5", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		msAssert.areEqual(1, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontFamilyDeclaration.class, rule.getDeclarations().get_Item(0));
		fontFamilyDecl = (FontFamilyDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.areEqual(DefaultFontFamilies.cursive(), fontFamilyDecl.getDefaultFamilies());
		// Digits and spaces inside a quoted name still give one family with the generic cursive.
		msAssert.areEqual(1, fontFamilyDecl.getFamilyCount());
		msAssert.areEqual("\"Goudy Bookletter 1911\"", fontFamilyDecl.getFamilyText());
		msAssert.areEqual("Goudy Bookletter 1911", fontFamilyDecl.getFamilyNames().get(0));
		msAssert.areEqual("\"Goudy Bookletter 1911\", cursive", fontFamilyDecl.getValue());

		rule = styleSheet.getRule("#font6", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.areEqual("#font6", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		msAssert.areEqual(1, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontFamilyDeclaration.class, rule.getDeclarations().get_Item(0));
		fontFamilyDecl = (FontFamilyDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.areEqual(DefaultFontFamilies.fantasy(), fontFamilyDecl.getDefaultFamilies());
		// With only a generic and no named families, the count is 0 and the family text is the
		// empty string. getValue is then the bare generic with no leading comma or space, so the
		// joining step must leave out the separator when the family text is empty.
		msAssert.areEqual(0, fontFamilyDecl.getFamilyCount());
		msAssert.areEqual("", fontFamilyDecl.getFamilyText());
		msAssert.areEqual("fantasy", fontFamilyDecl.getValue());

		rule = styleSheet.getRule("#font7", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.areEqual("#font7", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		msAssert.areEqual(1, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontFamilyDeclaration.class, rule.getDeclarations().get_Item(0));
		fontFamilyDecl = (FontFamilyDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.areEqual(DefaultFontFamilies.fantasy(), fontFamilyDecl.getDefaultFamilies());
		msAssert.areEqual(1, fontFamilyDecl.getFamilyCount());
		// A quoted fantasy is a family name, not the generic: it counts as one family and appears
		// unquoted in getFamilyNames. Here the generic is also fantasy, so getValue contains the
		// word twice, once quoted and once bare.
		msAssert.areEqual("\"fantasy\"", fontFamilyDecl.getFamilyText());
		msAssert.areEqual("fantasy", fontFamilyDecl.getFamilyNames().get(0));
		msAssert.areEqual("\"fantasy\", fantasy", fontFamilyDecl.getValue());

		rule = styleSheet.getRule("#font8", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.areEqual("#font8", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		msAssert.areEqual(1, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontFamilyDeclaration.class, rule.getDeclarations().get_Item(0));
		fontFamilyDecl = (FontFamilyDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.areEqual(DefaultFontFamilies.serif(), fontFamilyDecl.getDefaultFamilies());
		// Three named families, with the quoted generic word in the middle. Indices 0 to 2 show
		// that a quoted generic word keeps its place among the names rather than being pulled out
		// as the generic.
		msAssert.areEqual(3, fontFamilyDecl.getFamilyCount());
		msAssert.areEqual("\"Goudy Bookletter 1911\", \"fantasy\", \"Times New Roman\"",
				fontFamilyDecl.getFamilyText());
		msAssert.areEqual("Goudy Bookletter 1911", fontFamilyDecl.getFamilyNames().get(0));
		msAssert.areEqual("fantasy", fontFamilyDecl.getFamilyNames().get(1));
		msAssert.areEqual("Times New Roman", fontFamilyDecl.getFamilyNames().get(2));
		msAssert.areEqual("\"Goudy Bookletter 1911\", \"fantasy\", \"Times New Roman\", serif",
				fontFamilyDecl.getValue());

		rule = styleSheet.getRule("#font9", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.areEqual("#font9", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		msAssert.areEqual(1, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontFamilyDeclaration.class, rule.getDeclarations().get_Item(0));
		fontFamilyDecl = (FontFamilyDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.areEqual(DefaultFontFamilies.noGeneric(), fontFamilyDecl.getDefaultFamilies());
		// This rule has no generic and no named families. isGlobal is true and isDefault is false;
		// the column and counter tests use the same pair of flags to tell global keywords apart
		// from default values.
		msAssert.isFalse(fontFamilyDecl.isDefault());
		msAssert.isTrue(fontFamilyDecl.isGlobal());
		msAssert.areEqual(0, fontFamilyDecl.getFamilyCount());
		msAssert.areEqual("unset", fontFamilyDecl.getValue());
		msAssert.areEqual(FontFamilyDeclaration.INHERIT, fontFamilyDecl);

		rule = styleSheet.getRule("#font10", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.areEqual("#font10", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		msAssert.areEqual(1, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontFamilyDeclaration.class, rule.getDeclarations().get_Item(0));
		fontFamilyDecl = (FontFamilyDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.areEqual(DefaultFontFamilies.noGeneric(), fontFamilyDecl.getDefaultFamilies());
		// Six named families and noGeneric as the generic. getValue equals getFamilyText exactly,
		// so nothing is appended when there is no generic. A name containing a plus sign is kept
		// whole as one family.
		msAssert.areEqual(6, fontFamilyDecl.getFamilyCount());
		msAssert.areEqual(
				"\"Times New Roman\", \"Gill Sans Extrabold\", Arial, \"fantasy\", \"Courier New\", \"TFIARA+Calibri\"",
				fontFamilyDecl.getFamilyText());
		msAssert.areEqual("Times New Roman", fontFamilyDecl.getFamilyNames().get(0));
		msAssert.areEqual("Gill Sans Extrabold", fontFamilyDecl.getFamilyNames().get(1));
		msAssert.areEqual("Arial", fontFamilyDecl.getFamilyNames().get(2));
		msAssert.areEqual("fantasy", fontFamilyDecl.getFamilyNames().get(3));
		msAssert.areEqual("Courier New", fontFamilyDecl.getFamilyNames().get(4));
		msAssert.areEqual("TFIARA+Calibri", fontFamilyDecl.getFamilyNames().get(5));
		msAssert.areEqual(
				"\"Times New Roman\", \"Gill Sans Extrabold\", Arial, \"fantasy\", \"Courier New\", \"TFIARA+Calibri\"",
				fontFamilyDecl.getValue());
	}

	/**
	 * Reads a four-rule sheet of paragraph and list styling and checks that font size, font
	 * family, margin, text indent, list spacing and list length properties map to their typed
	 * classes. Two different font size classes appear in the same rule. One is read through
	 * getLengthValue and the other through getLength, and each keeps its own number and unit code.
	 */
	@Test
	@Public
	public final void testAsposeWordsCss() {
		String filePattern = "List2_style_mimic.css";
		List tokens = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer
				.tokenize(File.readAllText(Path.combine(TestPaths.getDataDirectory(), filePattern)))));
		// Here the parsed list size and the rule count checked next are both 4, one for each
		// selector fetched below.
		msAssert.areEqual(4, tokens.size());
		CssStylesheet styleSheet = StyleSheetBuilder.build(tokens, filePattern);
		msAssert.isNotNull(styleSheet);
		// size counts rules in the built sheet; body, p, li and .ListParagraph account for all
		// four.
		msAssert.areEqual(4, styleSheet.size());

		CssRule rule = styleSheet.getRule("body", true);
		msAssert.isNotNull(rule);
		msAssert.areEqual("body", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		// The three declarations are checked by index. If the builder changes the order in which
		// it emits them, the type checks that follow fail even when the parsed values are right.
		msAssert.areEqual(3, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontSizeDeclaration2.class, rule.getDeclarations().get_Item(0));
		FontSizeDeclaration2 fontSize2 = (FontSizeDeclaration2) rule.getDeclarations().get_Item(0);
		// Value and unit are checked separately here, and the unit code is compared as a raw byte.
		// The same codes go into Length.fromValueWithUnit in the .ListParagraph checks, so both
		// styles of check must agree on them.
		msAssert.areEqual(Integer.valueOf(115), Float.valueOf(fontSize2.getLengthValue().getFloatValue()));
		msAssert.areEqual((byte) 15, fontSize2.getLengthValue().getUnitType());
		msAssert.isInstanceOf(FontFamilyDeclaration.class, rule.getDeclarations().get_Item(1));
		FontFamilyDeclaration fontFamily = (FontFamilyDeclaration) rule.getDeclarations().get_Item(1);
		// A single unquoted family with no generic: family text equal to the name, count 1 and
		// noGeneric.
		msAssert.areEqual("Calibri", fontFamily.getFamilyText());
		msAssert.areEqual(DefaultFontFamilies.noGeneric(), fontFamily.getDefaultFamilies());
		msAssert.areEqual(1, fontFamily.getFamilyCount());
		msAssert.isInstanceOf(FontSizeDeclaration.class, rule.getDeclarations().get_Item(2));
		FontSizeDeclaration fontSize = (FontSizeDeclaration) rule.getDeclarations().get_Item(2);
		msAssert.areEqual(Integer.valueOf(11), Float.valueOf(fontSize.getLength().getFloatValue()));
		msAssert.areEqual((byte) 7, fontSize.getLength().getUnitType());

		rule = styleSheet.getRule("p", true);
		msAssert.isNotNull(rule);
		msAssert.areEqual("p", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		msAssert.areEqual(1, rule.getDeclarations().size());
		msAssert.isInstanceOf(MarginDeclaration.class, rule.getDeclarations().get_Item(0));
		// The margin shorthand is checked only through its value text, which lists four lengths
		// separated by single spaces.
		msAssert.areEqual("0pt 0pt 10pt 0pt", ((MarginDeclaration) rule.getDeclarations().get_Item(0)).getValue());

		rule = styleSheet.getRule("li", true);
		msAssert.isNotNull(rule);
		msAssert.areEqual("li", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		msAssert.areEqual(2, rule.getDeclarations().size());
		msAssert.isInstanceOf(TextIndentDeclaration.class, rule.getDeclarations().get_Item(0));
		// Text indent and list spacing are checked here only as value text. The .ListParagraph
		// rule checks list spacing again through getLengthValue.
		msAssert.areEqual("0pt", ((TextIndentDeclaration) rule.getDeclarations().get_Item(0)).getValue());
		msAssert.isInstanceOf(ListSpacingDeclaration.class, rule.getDeclarations().get_Item(1));
		msAssert.areEqual("10pt", ((ListSpacingDeclaration) rule.getDeclarations().get_Item(1)).getValue());

		rule = styleSheet.getRule(".ListParagraph", true);
		msAssert.isNotNull(rule);
		msAssert.areEqual(".ListParagraph", rule.getSelector().toString());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isFalse(rule.getDeclarations().isEmpty());
		// Four declarations, in order: list length, list spacing, then the same two font size
		// classes as in body.
		msAssert.areEqual(4, rule.getDeclarations().size());
		msAssert.isInstanceOf(ListLengthDeclaration.class, rule.getDeclarations().get_Item(0));
		ListLengthDeclaration listLength = (ListLengthDeclaration) rule.getDeclarations().get_Item(0);
		// Whole Length objects are compared here, so Length equality has to cover both the number
		// and the unit code. 36 with code 7 matches only a length built from that same pair.
		msAssert.areEqual(Length.fromValueWithUnit(36, (byte) 7), listLength.getLengthValue());
		msAssert.isInstanceOf(ListSpacingDeclaration.class, rule.getDeclarations().get_Item(1));
		ListSpacingDeclaration listSpacing = (ListSpacingDeclaration) rule.getDeclarations().get_Item(1);
		msAssert.areEqual(Length.fromValueWithUnit(10, (byte) 7), listSpacing.getLengthValue());
		msAssert.isInstanceOf(FontSizeDeclaration2.class, rule.getDeclarations().get_Item(2));
		FontSizeDeclaration2 listFontSize2 = (FontSizeDeclaration2) rule.getDeclarations().get_Item(2);
		// The same 115 with code 15 and 11 with code 7 as in the body rule, now checked through
		// Length equality instead of separate float and unit reads.
		msAssert.areEqual(Length.fromValueWithUnit(115, (byte) 15), listFontSize2.getLengthValue());
		msAssert.isInstanceOf(FontSizeDeclaration.class, rule.getDeclarations().get_Item(3));
		FontSizeDeclaration listFontSize = (FontSizeDeclaration) rule.getDeclarations().get_Item(3);
		msAssert.areEqual(Length.fromValueWithUnit(11, (byte) 7), listFontSize.getLength());
	}

	/**
	 * Properties without a typed declaration class, including the prefixed transform properties
	 * and clip, become generic CssProperty objects. Each one keeps the property name, the value
	 * text and an importance flag. Two rules are read, and the second holds a single clip
	 * property.
	 */
	@Test
	@Public
	public final void testUnknown() {
		String filePattern = "unsupported CSS.css";
		List tokens = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer
				.tokenize(File.readAllText(Path.combine(TestPaths.getDataDirectory(), filePattern)))));
		msAssert.areEqual(2, tokens.size());
		CssStylesheet styleSheet = StyleSheetBuilder.build(tokens, filePattern);
		msAssert.isNotNull(styleSheet);
		// Two rules in the sheet, matching the two parsed entries.
		msAssert.areEqual(2, styleSheet.size());
		
		CssRule rule = styleSheet.getRule("#unsupported1", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		// isNotEmpty does the same job as the isFalse(isEmpty()) form used in the earlier tests.
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(5, rule.getDeclarations().size());
		// All five entries must be the generic class. If a typed class is added for any of these
		// names, these checks and the casts below must change with it.
		msAssert.isInstanceOf(CssProperty.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(CssProperty.class, rule.getDeclarations().get_Item(1));
		msAssert.isInstanceOf(CssProperty.class, rule.getDeclarations().get_Item(2));
		msAssert.isInstanceOf(CssProperty.class, rule.getDeclarations().get_Item(3));
		msAssert.isInstanceOf(CssProperty.class, rule.getDeclarations().get_Item(4));

		CssProperty declaration = (CssProperty) rule.getDeclarations().get_Item(0);
		// The name keeps its leading hyphen and prefix exactly, with no case change.
		msAssert.areEqual("-moz-transform", declaration.getProperty());
		msAssert.isFalse(declaration.isImportant());
		// A value written as a function call stays raw text, parentheses and the inner number
		// included; it is not parsed into parts.
		msAssert.areEqual("scale(0.1)", declaration.getValue());
		
		declaration = (CssProperty) rule.getDeclarations().get_Item(1);
		msAssert.areEqual("-webkit-transform", declaration.getProperty());
		msAssert.isFalse(declaration.isImportant());
		msAssert.areEqual("scale(0.1)", declaration.getValue());
		
		declaration = (CssProperty) rule.getDeclarations().get_Item(2);
		msAssert.areEqual("-moz-transform-origin", declaration.getProperty());
		msAssert.isFalse(declaration.isImportant());
		msAssert.areEqual("top left", declaration.getValue());
		
		declaration = (CssProperty) rule.getDeclarations().get_Item(3);
		msAssert.areEqual("-webkit-transform-origin", declaration.getProperty());
		// The importance flag is true while the value text is still just the two keywords, so the
		// importance marker is not part of getValue and shows only through isImportant.
		msAssert.isTrue(declaration.isImportant());
		msAssert.areEqual("top left", declaration.getValue());
		
		declaration = (CssProperty) rule.getDeclarations().get_Item(4);
		msAssert.areEqual("clip", declaration.getProperty());
		msAssert.isFalse(declaration.isImportant());
		// The comma-separated arguments inside rect are kept verbatim with no spaces added, and
		// their long decimals are not rounded.
		msAssert.areEqual("rect(35.38166em,41.88167em,37.875em,3.508333em)", declaration.getValue());

		rule = styleSheet.getRule("#unsupported2", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(1, rule.getDeclarations().size());
		msAssert.isInstanceOf(CssProperty.class, rule.getDeclarations().get_Item(0));

		declaration = (CssProperty) rule.getDeclarations().get_Item(0);
		msAssert.areEqual("clip", declaration.getProperty());
		msAssert.isFalse(declaration.isImportant());
		msAssert.areEqual("rect(27.73167em,46.37166em,66.055em,3.508333em)", declaration.getValue());
	}

	/**
	 * Checks color parsing in four color-bearing declaration classes and two text-decoration
	 * classes. TextDecorationDeclaration carries a line, a style and a color together, while
	 * TextDecorationLine used as a declaration reports underline and overline flags. Colors are
	 * compared as Color2 values built from channel numbers, or as keyword constants.
	 */
	@Test
	@Public
	public final void testColorAndTextDecoration() {
		String filePattern = "text-decoration and color.css";
		List tokens = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer
				.tokenize(File.readAllText(Path.combine(TestPaths.getDataDirectory(), filePattern)))));
		msAssert.areEqual(6, tokens.size());
		CssStylesheet styleSheet = StyleSheetBuilder.build(tokens, filePattern);
		msAssert.isNotNull(styleSheet);
		msAssert.areEqual(6, styleSheet.size());

		// The order of declaration classes differs from rule to rule, so the index checks show
		// that each rule keeps its own order and is not sorted by class.
		CssRule rule = styleSheet.getRule("#first", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(4, rule.getDeclarations().size());
		msAssert.isInstanceOf(TextColorDeclaration.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(TextDecorationDeclaration.class, rule.getDeclarations().get_Item(1));
		msAssert.isInstanceOf(FontColor.class, rule.getDeclarations().get_Item(2));
		msAssert.isInstanceOf(BackgroundColorProperty.class, rule.getDeclarations().get_Item(3));

		TextColorDeclaration textColor = (TextColorDeclaration) rule.getDeclarations().get_Item(0);
		// A default text color reports its value as the keyword text currentColor.
		msAssert.isTrue(textColor.isDefault());
		msAssert.areEqual("currentColor", textColor.getValue());
		
		TextDecorationDeclaration textDecoration = (TextDecorationDeclaration) rule.getDeclarations().get_Item(1);
		msAssert.isFalse(textDecoration.isDefault());
		msAssert.areEqual(TextDecorationLine.UNDERLINE, textDecoration.getLine());
		msAssert.areEqual(DecorationStyle.SOLID, textDecoration.getStyle());
		// When the decoration gives no color, getColor equals the shared
		// TextColorDeclaration.DEFAULT instance.
		msAssert.areEqual(TextColorDeclaration.DEFAULT, textDecoration.getColor());

		FontColor fontColor = (FontColor) rule.getDeclarations().get_Item(2);
		msAssert.isFalse(fontColor.isDefault());
			// aquamarine
		msAssert.areEqual(Color2.fromRgb(127, 255, 212), fontColor.getColor());

		BackgroundColorProperty bgColor = (BackgroundColorProperty) rule.getDeclarations().get_Item(3);
		msAssert.isFalse(bgColor.isDefault());
		// Colors are compared through Color2 equality against a value built from three channel
		// numbers.
		msAssert.areEqual(Color2.fromRgb(255, 0, 153), bgColor.getColor());

		rule = styleSheet.getRule("#second", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(4, rule.getDeclarations().size());
		msAssert.isInstanceOf(BackgroundColorProperty.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(TextColorDeclaration.class, rule.getDeclarations().get_Item(1));
		msAssert.isInstanceOf(FontColor.class, rule.getDeclarations().get_Item(2));
		// Here TextDecorationLine is a declaration in its own right, the same class whose
		// UNDERLINE and OVERLINE constants serve as the line of a TextDecorationDeclaration.
		msAssert.isInstanceOf(TextDecorationLine.class, rule.getDeclarations().get_Item(3));

		bgColor = (BackgroundColorProperty) rule.getDeclarations().get_Item(0);
		msAssert.isFalse(bgColor.isDefault());
		// A system color keyword resolves to a nested ColorKeywords constant rather than to
		// channel numbers.
		msAssert.areEqual(Color2.ColorGroup.ColorKeywords.KEYWORD_BACKGROUND, bgColor.getColor());

		textColor = (TextColorDeclaration) rule.getDeclarations().get_Item(1);
		msAssert.isFalse(textColor.isDefault());
		msAssert.areEqual(Color2.ColorGroup.ColorKeywords.KEYWORD_TEXT, textColor.getColor());

		fontColor = (FontColor) rule.getDeclarations().get_Item(2);
		msAssert.isFalse(fontColor.isDefault());
		msAssert.areEqual(Color2.fromRgb(163, 21, 21), fontColor.getColor());

		TextDecorationLine textDecoration2 = (TextDecorationLine) rule.getDeclarations().get_Item(3);
		msAssert.isFalse(textDecoration2.isDefault());
		// Only underline is set here. isSpecified is true both here and in the
		// underline-plus-overline rules below.
		msAssert.isTrue(textDecoration2.isUnderline());
		msAssert.isFalse(textDecoration2.isOverline());
		msAssert.isTrue(textDecoration2.isSpecified());

		rule = styleSheet.getRule("#third", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(4, rule.getDeclarations().size());
		msAssert.isInstanceOf(BackgroundColorProperty.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(TextColorDeclaration.class, rule.getDeclarations().get_Item(1));
		msAssert.isInstanceOf(TextDecorationLine.class, rule.getDeclarations().get_Item(2));
		msAssert.isInstanceOf(FontColor.class, rule.getDeclarations().get_Item(3));

		bgColor = (BackgroundColorProperty) rule.getDeclarations().get_Item(0);
		msAssert.isFalse(bgColor.isDefault());
		msAssert.areEqual(Color2.fromRgb(127, 127, 0), bgColor.getColor());

		textColor = (TextColorDeclaration) rule.getDeclarations().get_Item(1);
		msAssert.isFalse(textColor.isDefault());
		msAssert.areEqual(Color2.fromRgb(255, 0, 0), textColor.getColor());

		textDecoration2 = (TextDecorationLine) rule.getDeclarations().get_Item(2);
		msAssert.isFalse(textDecoration2.isDefault());
		msAssert.isTrue(textDecoration2.isUnderline());
		// Underline and overline given together set both flags on the one declaration.
		msAssert.isTrue(textDecoration2.isOverline());
		msAssert.isTrue(textDecoration2.isSpecified());

		fontColor = (FontColor) rule.getDeclarations().get_Item(3);
		msAssert.isFalse(fontColor.isDefault());
		// This expected color is built with fromArgb from four explicit numbers rather than three.
		msAssert.areEqual(Color2.fromArgb(255, 0, 153, 255), fontColor.getColor());

		rule = styleSheet.getRule("#fourth", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(3, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontColor.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(TextColorDeclaration.class, rule.getDeclarations().get_Item(1));
		msAssert.isInstanceOf(TextDecorationLine.class, rule.getDeclarations().get_Item(2));
		
		fontColor = (FontColor) rule.getDeclarations().get_Item(0);
		msAssert.isFalse(fontColor.isDefault());
		msAssert.areEqual(Color2.fromRgb(255, 0, 153), fontColor.getColor());

		textColor = (TextColorDeclaration) rule.getDeclarations().get_Item(1);
		msAssert.isFalse(textColor.isDefault());
		// The expected channels here differ by one or two from the font color in the same rule, so
		// each declaration keeps its own parsed color.
		msAssert.areEqual(Color2.fromRgb(254, 2, 154), textColor.getColor());

		textDecoration2 = (TextDecorationLine) rule.getDeclarations().get_Item(2);
		msAssert.isFalse(textDecoration2.isDefault());
		msAssert.isTrue(textDecoration2.isUnderline());
		msAssert.isTrue(textDecoration2.isOverline());
		msAssert.isTrue(textDecoration2.isSpecified());

		rule = styleSheet.getRule("#fifth", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(3, rule.getDeclarations().size());
		msAssert.isInstanceOf(TextDecorationDeclaration.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(FontColor.class, rule.getDeclarations().get_Item(1));
		msAssert.isInstanceOf(TextColorDeclaration.class, rule.getDeclarations().get_Item(2));

		textDecoration = (TextDecorationDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.isFalse(textDecoration.isDefault());
		msAssert.areEqual(TextDecorationLine.OVERLINE, textDecoration.getLine());
		msAssert.areEqual(DecorationStyle.DASHED, textDecoration.getStyle());
		// A decoration without a color again falls back to the shared default, this time with the
		// dashed style.
		msAssert.areEqual(TextColorDeclaration.DEFAULT, textDecoration.getColor());

		fontColor = (FontColor) rule.getDeclarations().get_Item(1);
		msAssert.isFalse(fontColor.isDefault());
		// The last number comes from Operators.castToByte applied to a boxed float, so the
		// expected color depends on how that helper converts 102.0F.
		msAssert.areEqual(Color2.fromArgb(51, 170, 61, Operators.castToByte(Float.valueOf(102.0F), 13)), fontColor.getColor());
		
		textColor = (TextColorDeclaration) rule.getDeclarations().get_Item(2);
		msAssert.isFalse(textColor.isDefault());
		// Here the last channel is a plain Java cast instead: 255 * 0.1 is the double 25.5, and
		// (byte) truncates it to 25.
		msAssert.areEqual(Color2.fromArgb(51, 170, 51, (byte) (255 * 0.1)), textColor.getColor());

		rule = styleSheet.getRule("#sixth", true);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(3, rule.getDeclarations().size());
		msAssert.isInstanceOf(FontColor.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(TextColorDeclaration.class, rule.getDeclarations().get_Item(1));
		msAssert.isInstanceOf(TextDecorationDeclaration.class, rule.getDeclarations().get_Item(2));
		
		fontColor = (FontColor) rule.getDeclarations().get_Item(0);
		msAssert.isFalse(fontColor.isDefault());
		msAssert.areEqual(Color2.fromRgb(255, 0, 153), fontColor.getColor());

		textColor = (TextColorDeclaration) rule.getDeclarations().get_Item(1);
		msAssert.isFalse(textColor.isDefault());
		msAssert.areEqual(Color2.fromArgb(255, 0, 153, Operators.castToByte(Float.valueOf(178.5F), 13)), textColor.getColor());

		textDecoration = (TextDecorationDeclaration) rule.getDeclarations().get_Item(2);
		msAssert.isFalse(textDecoration.isDefault());
		// A decoration with an explicit line, style and color is neither default nor global.
		msAssert.isFalse(textDecoration.isGlobal());
		msAssert.areEqual(TextDecorationLine.OVERLINE, textDecoration.getLine());
		msAssert.areEqual(DecorationStyle.SOLID, textDecoration.getStyle());
		// Two calls reach the color: getColor returns the nested color declaration, and its
		// getColor returns the Color2 value that is compared.
		msAssert.areEqual(Color2.fromArgb(51, 170, 51, Operators.castToByte(Float.valueOf(178.5F), 13)), textDecoration.getColor().getColor());
	}

	@Test
	@Public
	public final void columnTesting() {
		String filePattern = "columns.css";
		List tokens = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer
				.tokenize(File.readAllText(Path.combine(TestPaths.getDataDirectory(), filePattern)))));
		msAssert.areEqual(3, tokens.size());
		CssStylesheet styleSheet = StyleSheetBuilder.build(tokens, filePattern);
		msAssert.isNotNull(styleSheet);
		msAssert.areEqual(3, styleSheet.size());

		// The lookup passes false here; every rule is still expected to be found.
		CssRule rule = styleSheet.getRule("#first", false);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(5, rule.getDeclarations().size());
		msAssert.isInstanceOf(ColumnCountDeclaration.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(ColumnGapValues.class, rule.getDeclarations().get_Item(1));
		msAssert.isInstanceOf(ColumnRuleStyleDeclaration.class, rule.getDeclarations().get_Item(2));
		msAssert.isInstanceOf(ColumnRuleWidthDeclaration.class, rule.getDeclarations().get_Item(3));
		msAssert.isInstanceOf(ColumnGapDeclaration.class, rule.getDeclarations().get_Item(4));

		ColumnCountDeclaration columnCount = (ColumnCountDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.isNotNull(columnCount);
		msAssert.isTrue(columnCount.isDefault());
		msAssert.isFalse(columnCount.isGlobal());
		// A default column count has no count defined, so getCount is read only in the explicit
		// rule.
		msAssert.isFalse(columnCount.isCountDefined());
		
		ColumnGapValues gapValues = (ColumnGapValues) rule.getDeclarations().get_Item(1);
		msAssert.isNotNull(gapValues);
		msAssert.isTrue(gapValues.isDefault());
		msAssert.isFalse(gapValues.isGlobal());
		// Default gap values report no length defined, so getLengthValue is not read for this
		// rule.
		msAssert.isFalse(gapValues.isLengthDefined());
		
		ColumnRuleStyleDeclaration ruleStyle = (ColumnRuleStyleDeclaration) rule.getDeclarations().get_Item(2);
		msAssert.isNotNull(ruleStyle);
		msAssert.isTrue(ruleStyle.isDefault());
		msAssert.isFalse(ruleStyle.isGlobal());
		// A parsed default must compare equal to the class's shared DEFAULT instance, so equality
		// has to treat a freshly built object and the constant as the same value.
		msAssert.areEqual(ColumnRuleStyleDeclaration.DEFAULT, ruleStyle);
		
		ColumnRuleWidthDeclaration ruleWidth = (ColumnRuleWidthDeclaration) rule.getDeclarations().get_Item(3);
		msAssert.isNotNull(ruleWidth);
		msAssert.isTrue(ruleWidth.isDefault());
		msAssert.isFalse(ruleWidth.isGlobal());
		msAssert.areEqual(ColumnRuleWidthDeclaration.DEFAULT, ruleWidth);
		
		ColumnGapDeclaration gap = (ColumnGapDeclaration) rule.getDeclarations().get_Item(4);
		msAssert.isNotNull(gap);
		msAssert.isTrue(gap.isDefault());
		msAssert.isFalse(gap.isGlobal());
		msAssert.isFalse(gap.isLengthDefined());
		msAssert.areEqual(ColumnGapDeclaration.DEFAULT, gap);

		rule = styleSheet.getRule("#second", false);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(5, rule.getDeclarations().size());
		msAssert.isInstanceOf(ColumnCountDeclaration.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(ColumnGapValues.class, rule.getDeclarations().get_Item(1));
		msAssert.isInstanceOf(ColumnRuleStyleDeclaration.class, rule.getDeclarations().get_Item(2));
		msAssert.isInstanceOf(ColumnRuleWidthDeclaration.class, rule.getDeclarations().get_Item(3));
		msAssert.isInstanceOf(ColumnGapDeclaration.class, rule.getDeclarations().get_Item(4));

		columnCount = (ColumnCountDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.isNotNull(columnCount);
		msAssert.isFalse(columnCount.isDefault());
		msAssert.isFalse(columnCount.isGlobal());
		msAssert.isTrue(columnCount.isCountDefined());
		// getCount returns a byte, which is boxed and compared against 3.
		msAssert.areEqual(Integer.valueOf(3), Byte.valueOf(columnCount.getCount()));
		
		gapValues = (ColumnGapValues) rule.getDeclarations().get_Item(1);
		msAssert.isNotNull(gapValues);
		msAssert.isFalse(gapValues.isDefault());
		msAssert.isFalse(gapValues.isGlobal());
		msAssert.isTrue(gapValues.isLengthDefined());
		// The length 2.5 with code 2 is also the argument to ColumnRuleWidthDeclaration.fromLength
		// below, so both declarations must parse that input to the same Length.
		msAssert.areEqual(Length.fromValueWithUnit(2.5f, (byte) 2), gapValues.getLengthValue());
		
		ruleStyle = (ColumnRuleStyleDeclaration) rule.getDeclarations().get_Item(2);
		msAssert.isNotNull(ruleStyle);
		msAssert.isFalse(ruleStyle.isDefault());
		msAssert.isFalse(ruleStyle.isGlobal());
		// The expected style is built from a BorderKeywords constant and compared to the parsed
		// declaration by equality.
		msAssert.areEqual(ColumnRuleStyleDeclaration.fromKeyword(BorderKeywords.SOLID), ruleStyle);
		
		ruleWidth = (ColumnRuleWidthDeclaration) rule.getDeclarations().get_Item(3);
		msAssert.isNotNull(ruleWidth);
		msAssert.isFalse(ruleWidth.isDefault());
		msAssert.isFalse(ruleWidth.isGlobal());
		msAssert.areEqual(
				ColumnRuleWidthDeclaration.fromLength(Length.fromValueWithUnit(2.5f, (byte) 2)),
				ruleWidth);
		
		gap = (ColumnGapDeclaration) rule.getDeclarations().get_Item(4);
		msAssert.isNotNull(gap);
		msAssert.isFalse(gap.isDefault());
		msAssert.isFalse(gap.isGlobal());
		msAssert.isTrue(gap.isLengthDefined());
		// A fractional value, 0.3, with its own unit code, 11, checks that the gap keeps
		// fractional lengths.
		msAssert.areEqual(Length.fromValueWithUnit(0.3f, (byte) 11), gap.getLengthValue());

		rule = styleSheet.getRule("#third", false);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(5, rule.getDeclarations().size());
		msAssert.isInstanceOf(ColumnCountDeclaration.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(ColumnGapValues.class, rule.getDeclarations().get_Item(1));
		msAssert.isInstanceOf(ColumnRuleStyleDeclaration.class, rule.getDeclarations().get_Item(2));
		msAssert.isInstanceOf(ColumnRuleWidthDeclaration.class, rule.getDeclarations().get_Item(3));
		msAssert.isInstanceOf(ColumnGapDeclaration.class, rule.getDeclarations().get_Item(4));

		columnCount = (ColumnCountDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.isNotNull(columnCount);
		msAssert.isFalse(columnCount.isDefault());
		// A global keyword sets isGlobal, clears isDefault and leaves no count defined.
		msAssert.isTrue(columnCount.isGlobal());
		msAssert.isFalse(columnCount.isCountDefined());
		
		gapValues = (ColumnGapValues) rule.getDeclarations().get_Item(1);
		msAssert.isNotNull(gapValues);
		msAssert.isFalse(gapValues.isDefault());
		msAssert.isTrue(gapValues.isGlobal());
		msAssert.isFalse(gapValues.isLengthDefined());
		// Each global declaration in this rule must equal its class's shared INHERIT instance.
		msAssert.areEqual(ColumnGapValues.INHERIT, gapValues);
		
		ruleStyle = (ColumnRuleStyleDeclaration) rule.getDeclarations().get_Item(2);
		msAssert.isNotNull(ruleStyle);
		msAssert.isFalse(ruleStyle.isDefault());
		msAssert.isTrue(ruleStyle.isGlobal());
		msAssert.areEqual(ColumnRuleStyleDeclaration.INHERIT, ruleStyle);
		
		ruleWidth = (ColumnRuleWidthDeclaration) rule.getDeclarations().get_Item(3);
		msAssert.isNotNull(ruleWidth);
		msAssert.isFalse(ruleWidth.isDefault());
		msAssert.isTrue(ruleWidth.isGlobal());
		msAssert.areEqual(ColumnRuleWidthDeclaration.INHERIT, ruleWidth);
		
		gap = (ColumnGapDeclaration) rule.getDeclarations().get_Item(4);
		msAssert.isNotNull(gap);
		msAssert.isFalse(gap.isDefault());
		msAssert.isTrue(gap.isGlobal());
		msAssert.isFalse(gap.isLengthDefined());
		msAssert.areEqual(ColumnGapDeclaration.INHERIT, gap);
	}

	@Test
	@Public
	public final void countersTesting() {
		String filePattern = "counters.css";
		List tokens = CssParser2.parse(CssTokenNormalizer.normalize(CssTokenizer
				.tokenize(File.readAllText(Path.combine(TestPaths.getDataDirectory(), filePattern)))));
		msAssert.areEqual(5, tokens.size());
		CssStylesheet styleSheet = StyleSheetBuilder.build(tokens, filePattern);
		msAssert.isNotNull(styleSheet);
		msAssert.areEqual(5, styleSheet.size());

		CssRule rule = styleSheet.getRule("#first", false);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(2, rule.getDeclarations().size());
		msAssert.isInstanceOf(CounterResetDeclaration.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(CounterDeclaration.class, rule.getDeclarations().get_Item(1));

		CounterResetDeclaration counterReset = (CounterResetDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.isNotNull(counterReset);
		msAssert.isTrue(counterReset.isDefault());
		msAssert.isFalse(counterReset.isGlobal());
		// A parsed default counter reset must equal the shared DEFAULT instance; the same holds
		// for the counter below.
		msAssert.areEqual(CounterResetDeclaration.DEFAULT, counterReset);
		
		CounterDeclaration counter = (CounterDeclaration) rule.getDeclarations().get_Item(1);
		msAssert.isNotNull(counter);
		msAssert.isTrue(counter.isDefault());
		msAssert.isFalse(counter.isGlobal());
		msAssert.areEqual(CounterDeclaration.DEFAULT, counter);

		rule = styleSheet.getRule("#second", false);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(2, rule.getDeclarations().size());
		msAssert.isInstanceOf(CounterResetDeclaration.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(CounterDeclaration.class, rule.getDeclarations().get_Item(1));

		counterReset = (CounterResetDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.isNotNull(counterReset);
		msAssert.isFalse(counterReset.isDefault());
		msAssert.isTrue(counterReset.isGlobal());
		// The global form must equal the shared INHERIT instance for both counter classes.
		msAssert.areEqual(CounterResetDeclaration.INHERIT, counterReset);
			
		counter = (CounterDeclaration) rule.getDeclarations().get_Item(1);
		msAssert.isNotNull(counter);
		msAssert.isFalse(counter.isDefault());
		msAssert.isTrue(counter.isGlobal());
		msAssert.areEqual(CounterDeclaration.INHERIT, counter);

		rule = styleSheet.getRule("#third", false);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(2, rule.getDeclarations().size());
		msAssert.isInstanceOf(CounterResetDeclaration.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(CounterDeclaration.class, rule.getDeclarations().get_Item(1));

		counterReset = (CounterResetDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.isNotNull(counterReset);
		msAssert.isFalse(counterReset.isDefault());
		// Only the two flags are checked for the explicit rules. Any parse that is neither default
		// nor global passes, and counter names and numbers are not checked.
		msAssert.isFalse(counterReset.isGlobal());
			
		counter = (CounterDeclaration) rule.getDeclarations().get_Item(1);
		msAssert.isNotNull(counter);
		msAssert.isFalse(counter.isDefault());
		msAssert.isFalse(counter.isGlobal());

		rule = styleSheet.getRule("#fourth", false);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(2, rule.getDeclarations().size());
		msAssert.isInstanceOf(CounterResetDeclaration.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(CounterDeclaration.class, rule.getDeclarations().get_Item(1));

		counterReset = (CounterResetDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.isNotNull(counterReset);
		msAssert.isFalse(counterReset.isDefault());
		// Same flag-only check as the previous rule. Each of the last three rules differs only in
		// what its data file holds.
		msAssert.isFalse(counterReset.isGlobal());
			
		counter = (CounterDeclaration) rule.getDeclarations().get_Item(1);
		msAssert.isNotNull(counter);
		msAssert.isFalse(counter.isDefault());
		msAssert.isFalse(counter.isGlobal());

		rule = styleSheet.getRule("#fifth", false);
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		msAssert.isNotEmpty(rule.getDeclarations());
		msAssert.areEqual(2, rule.getDeclarations().size());
		msAssert.isInstanceOf(CounterResetDeclaration.class, rule.getDeclarations().get_Item(0));
		msAssert.isInstanceOf(CounterDeclaration.class, rule.getDeclarations().get_Item(1));

		counterReset = (CounterResetDeclaration) rule.getDeclarations().get_Item(0);
		msAssert.isNotNull(counterReset);
		msAssert.isFalse(counterReset.isDefault());
		// The last rule repeats the flag-only pattern. Tightening these checks would mean adding
		// value getters to the two counter classes' assertions.
		msAssert.isFalse(counterReset.isGlobal());
			
		counter = (CounterDeclaration) rule.getDeclarations().get_Item(1);
		msAssert.isNotNull(counter);
		msAssert.isFalse(counter.isDefault());
		msAssert.isFalse(counter.isGlobal());
	}
}
