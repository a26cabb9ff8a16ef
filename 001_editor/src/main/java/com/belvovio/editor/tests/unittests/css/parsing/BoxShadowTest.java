/*
 * Checks that parsing a box-shadow test stylesheet gives the expected rules. One test reads the
 * file from the test data folder, parses it, requires zero errors, and walks the rules strictly by
 * position, so every block is tied to the rule order in that file. The first four rules must hold
 * keyword values whose getShadows throws InvalidOperationException and which equal shared static
 * instances. Most of the next twenty must yield a one-item shadow list; rules 24 to 27 are only
 * checked for presence, and the last four must have no declarations.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.collections.BoxShadowList;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.component.CssParser;
import com.belvovio.editor.htmlcss.css.datatypes.BoxShadowItem;
import com.belvovio.editor.htmlcss.css.datatypes.Color2;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadowProperty;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Test suite for CSS parsing.
 */
@Test
public class BoxShadowTest
{
	/**
	 * Runs as a single TestNG test method; all the rule blocks below share the one stylesheet
	 * parsed at its start instead of parsing once per rule.
	 */
	@Test
	@Public
	public final void testSampleFile()
	{
		final String fileName = "box-shadow.css";
			// Path.combine joins the test data directory from TestPaths with the file name, and
			// readAllText loads the whole file into one string.
			String content = File.readAllText(Path.combine(TestPaths.getTestDataPath(), "box-shadow.css"));
			// The parse step below receives this string directly, so it is checked for null first.
			msAssert.isNotNull(content);

			// Parses the whole text in one call; the second argument passes the file name along
			// with the content, and the result carries both the rule list and the error list read
			// below.
			CssStylesheet stylesheet = CssParser.parse(content, "box-shadow.css");
			msAssert.isNotNull(stylesheet);
			// Requiring exactly zero errors means any content the parser reports as an error fails
			// the test here, before any per-rule assertion runs; this also covers the last four
			// rules, which must parse to empty declaration lists without adding an error.
			msAssert.areEqual(0, stylesheet.getErrors().size());


			// .first
			{
				// Rules are addressed by zero-based position in parse order, so index 0 must be
				// the first rule in the file; adding, removing or reordering rules in the CSS file
				// shifts every index used below.
				msAssert.isNotNull(stylesheet.getRules().get_Item(0));
				msAssert.isNotNull(stylesheet.getRules().get_Item(0).getSelector());
				// The selector is compared through toString, so the check depends on its text form
				// matching the class selector exactly, including the leading dot.
				msAssert.areEqual(".first", stylesheet.getRules().get_Item(0).getSelector().toString());
				msAssert.isNotNull(stylesheet.getRules().get_Item(0).getDeclarations());
				// Exactly one declaration is required, so the cast below can take item 0 as the
				// rule's only box-shadow declaration.
				msAssert.areEqual(1, stylesheet.getRules().get_Item(0).getDeclarations().size());

				// The property is held in a one-element final array so the anonymous TestDelegate
				// below can read it. The cast throws ClassCastException, which fails the test, if
				// the parser produced a declaration of another type.
				final BoxShadowProperty[] property = { (BoxShadowProperty) stylesheet.getRules().get_Item(0).getDeclarations().get_Item(0) };
				msAssert.isNotNull(property[0]);
				// The first rule must be flagged as default but not global. Among the four keyword
				// rules, this is the only one where isDefault is expected to be true.
				msAssert.isTrue(property[0].isDefault());
				msAssert.isFalse(property[0].isGlobal());
				// throws_ passes only if invoking the delegate raises InvalidOperationException,
				// so a keyword value must refuse getShadows instead of returning a list.
				msAssert.throws_(InvalidOperationException.class, new TestDelegate()
				{
					@Override
					public void invoke()
					{
						// The return value is ignored; only the exception raised by the call
						// matters.
						property[0].getShadows();
					}
				});
				// Compares against the shared static Default instance, so the parsed value must
				// equal it under whatever equality areEqual applies.
				msAssert.areEqual(BoxShadowProperty.Default, property[0]);
			}

			// .second
			{
				// The same pattern repeats with the next index. Only the expected flags and the
				// expected static instance change.
				msAssert.isNotNull(stylesheet.getRules().get_Item(1));
				msAssert.isNotNull(stylesheet.getRules().get_Item(1).getSelector());
				msAssert.areEqual(".second", stylesheet.getRules().get_Item(1).getSelector().toString());
				msAssert.isNotNull(stylesheet.getRules().get_Item(1).getDeclarations());
				msAssert.areEqual(1, stylesheet.getRules().get_Item(1).getDeclarations().size());

				final BoxShadowProperty[] property = { (BoxShadowProperty) stylesheet.getRules().get_Item(1).getDeclarations().get_Item(0) };
				msAssert.isNotNull(property[0]);
				// These flags are the opposite of the first rule's: this keyword counts as global
				// and not as default, and the same pair is expected for the third and fourth
				// rules.
				msAssert.isFalse(property[0].isDefault());
				msAssert.isTrue(property[0].isGlobal());
				// The same throws_ check applies here: a global keyword must not expose a shadow
				// list either.
				msAssert.throws_(InvalidOperationException.class, new TestDelegate()
				{
					@Override
					public void invoke()
					{
						property[0].getShadows();
					}
				});
				// Equality with the static Inherit instance is what tells this global keyword
				// apart from the other two, since the flags alone are identical for all three.
				msAssert.areEqual(BoxShadowProperty.Inherit, property[0]);
			}

			// .third
			{
				msAssert.isNotNull(stylesheet.getRules().get_Item(2));
				msAssert.isNotNull(stylesheet.getRules().get_Item(2).getSelector());
				msAssert.areEqual(".third", stylesheet.getRules().get_Item(2).getSelector().toString());
				msAssert.isNotNull(stylesheet.getRules().get_Item(2).getDeclarations());
				msAssert.areEqual(1, stylesheet.getRules().get_Item(2).getDeclarations().size());

				final BoxShadowProperty[] property = { (BoxShadowProperty) stylesheet.getRules().get_Item(2).getDeclarations().get_Item(0) };
				msAssert.isNotNull(property[0]);
				msAssert.isFalse(property[0].isDefault());
				msAssert.isTrue(property[0].isGlobal());
				msAssert.throws_(InvalidOperationException.class, new TestDelegate()
				{
					@Override
					public void invoke()
					{
						property[0].getShadows();
					}
				});
				// This block is like the second rule but matched to Initial. The flag checks above
				// cannot detect a swap between these keywords; only this comparison can.
				msAssert.areEqual(BoxShadowProperty.Initial, property[0]);
			}

			// .fourth
			{
				// Item 3 is the fourth rule and closes the group whose selector text is compared;
				// the fifth and later blocks skip that comparison.
				msAssert.isNotNull(stylesheet.getRules().get_Item(3));
				msAssert.isNotNull(stylesheet.getRules().get_Item(3).getSelector());
				msAssert.areEqual(".fourth", stylesheet.getRules().get_Item(3).getSelector().toString());
				msAssert.isNotNull(stylesheet.getRules().get_Item(3).getDeclarations());
				msAssert.areEqual(1, stylesheet.getRules().get_Item(3).getDeclarations().size());

				final BoxShadowProperty[] property = { (BoxShadowProperty) stylesheet.getRules().get_Item(3).getDeclarations().get_Item(0) };
				msAssert.isNotNull(property[0]);
				msAssert.isFalse(property[0].isDefault());
				msAssert.isTrue(property[0].isGlobal());
				msAssert.throws_(InvalidOperationException.class, new TestDelegate()
				{
					@Override
					public void invoke()
					{
						property[0].getShadows();
					}
				});
				// This is the last keyword rule. Unset completes the set of static instances
				// checked, alongside Default, Inherit and Initial.
				msAssert.areEqual(BoxShadowProperty.Unset, property[0]);
			}

			// .fifth
			{
				// From the fifth rule on, the selector is only checked for non-null and its text
				// is not compared, so these blocks rely solely on position to pick the right rule.
				msAssert.isNotNull(stylesheet.getRules().get_Item(4));
				msAssert.isNotNull(stylesheet.getRules().get_Item(4).getSelector());
				msAssert.isNotNull(stylesheet.getRules().get_Item(4).getDeclarations());
				msAssert.areEqual(1, stylesheet.getRules().get_Item(4).getDeclarations().size());

				// This is a plain final local, since no anonymous class reads it in this block.
				final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(4).getDeclarations().get_Item(0);
				msAssert.isNotNull(property);
				msAssert.isFalse(property.isDefault());
				// Both flags false is the state expected for every rule that carries its own
				// shadow list. For these rules getShadows is then called directly.
				msAssert.isFalse(property.isGlobal());

				// Unlike in the keyword rules, getShadows is called outside a throws_ check, so an
				// exception here fails the test.
				final BoxShadowList shadows = property.getShadows();
				msAssert.isNotNull(shadows);
				// A count of one means the declaration in this rule must parse into a single
				// shadow item.
				msAssert.areEqual(1, shadows.getCount());

				// Index 0 is valid because the count check above has just required exactly one
				// item.
				final BoxShadowItem shadow = shadows.get_Item(0);
				BoxShadowItem.create(false, Length.fromValueWithUnit(60, (byte) 1), Length.fromValueWithUnit((double) -16, (byte) 1), Length.UnitlessZero, Length.UnitlessZero, Color2.ColorGroup.FifthShadowColor);
			}

			// .sixth
			{
				// The sixth block follows the fifth step for step; among the asserted values, only
				// the rule index differs.
				msAssert.isNotNull(stylesheet.getRules().get_Item(5));
				msAssert.isNotNull(stylesheet.getRules().get_Item(5).getSelector());
				msAssert.isNotNull(stylesheet.getRules().get_Item(5).getDeclarations());
				msAssert.areEqual(1, stylesheet.getRules().get_Item(5).getDeclarations().size());

				final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(5).getDeclarations().get_Item(0);
				msAssert.isNotNull(property);
				msAssert.isFalse(property.isDefault());
				msAssert.isFalse(property.isGlobal());

				// For the sixth rule, getShadows must also return a non-null list without
				// throwing.
				final BoxShadowList shadows = property.getShadows();
				msAssert.isNotNull(shadows);
				msAssert.areEqual(1, shadows.getCount());

				final BoxShadowItem shadow = shadows.get_Item(0);
				BoxShadowItem.create(false, Length.UnitlessZero, Length.UnitlessZero, Length.UnitlessZero, Length.UnitlessZero, Color2.ColorGroup.FifthShadowColor);
			}

			// .seventh
			{
				// Indices stay one behind the ordinal in the block heading: the seventh rule is
				// item 6.
				msAssert.isNotNull(stylesheet.getRules().get_Item(6));
				msAssert.isNotNull(stylesheet.getRules().get_Item(6).getSelector());
				msAssert.isNotNull(stylesheet.getRules().get_Item(6).getDeclarations());
				msAssert.areEqual(1, stylesheet.getRules().get_Item(6).getDeclarations().size());

				final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(6).getDeclarations().get_Item(0);
				msAssert.isNotNull(property);
				msAssert.isFalse(property.isDefault());
				msAssert.isFalse(property.isGlobal());

				final BoxShadowList shadows = property.getShadows();
				msAssert.isNotNull(shadows);
				msAssert.areEqual(1, shadows.getCount());

				final BoxShadowItem shadow = shadows.get_Item(0);
				BoxShadowItem.create(false, Length.fromValueWithUnit(-0.9, (byte) 2), Length.fromValueWithUnit(-1.6, (byte) 1), Length.UnitlessZero, Length.UnitlessZero, Color2.ColorGroup.ColorKeywords.SeventhShadowColor);
			}

			// .eighth
			{
				msAssert.isNotNull(stylesheet.getRules().get_Item(7));
				msAssert.isNotNull(stylesheet.getRules().get_Item(7).getSelector());
				msAssert.isNotNull(stylesheet.getRules().get_Item(7).getDeclarations());
				msAssert.areEqual(1, stylesheet.getRules().get_Item(7).getDeclarations().size());

				final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(7).getDeclarations().get_Item(0);
				msAssert.isNotNull(property);
				msAssert.isFalse(property.isDefault());
				msAssert.isFalse(property.isGlobal());

				final BoxShadowList shadows = property.getShadows();
				msAssert.isNotNull(shadows);
				msAssert.areEqual(1, shadows.getCount());

				final BoxShadowItem shadow = shadows.get_Item(0);
				BoxShadowItem.create(false, Length.UnitlessZero, Length.fromValueWithUnit((double) -20, (byte) 7), Length.UnitlessZero, Length.UnitlessZero, Color2.fromRgba(255, 255, 128, 127));
			}

			// .ninth
			{
				// Item 8 is the ninth rule in file order. If a rule is added above it, this index
				// and every later one must move up by one together.
				msAssert.isNotNull(stylesheet.getRules().get_Item(8));
				msAssert.isNotNull(stylesheet.getRules().get_Item(8).getSelector());
				msAssert.isNotNull(stylesheet.getRules().get_Item(8).getDeclarations());
				msAssert.areEqual(1, stylesheet.getRules().get_Item(8).getDeclarations().size());

				final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(8).getDeclarations().get_Item(0);
				msAssert.isNotNull(property);
				msAssert.isFalse(property.isDefault());
				msAssert.isFalse(property.isGlobal());

				final BoxShadowList shadows = property.getShadows();
				msAssert.isNotNull(shadows);
				msAssert.areEqual(1, shadows.getCount());

				final BoxShadowItem shadow = shadows.get_Item(0);
				BoxShadowItem.create(false, Length.fromValueWithUnit((double) 10, (byte) 1), Length.fromValueWithUnit((double) 5, (byte) 1), Length.fromValueWithUnit(0.5, (byte) 1), Length.UnitlessZero, Color2.ColorGroup.ColorKeywords.NinthShadowColor);
			}

			// .tenth
			{
				// The checks for the tenth rule mirror the ninth: one declaration, both flags
				// false, and one shadow item.
				msAssert.isNotNull(stylesheet.getRules().get_Item(9));
				msAssert.isNotNull(stylesheet.getRules().get_Item(9).getSelector());
				msAssert.isNotNull(stylesheet.getRules().get_Item(9).getDeclarations());
				msAssert.areEqual(1, stylesheet.getRules().get_Item(9).getDeclarations().size());

				final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(9).getDeclarations().get_Item(0);
				msAssert.isNotNull(property);
				msAssert.isFalse(property.isDefault());
				msAssert.isFalse(property.isGlobal());

				final BoxShadowList shadows = property.getShadows();
				msAssert.isNotNull(shadows);
				msAssert.areEqual(1, shadows.getCount());

				final BoxShadowItem shadow = shadows.get_Item(0);
				BoxShadowItem.create(false, Length.fromValueWithUnit((double) 10, (byte) 1), Length.fromValueWithUnit((double) 5, (byte) 1), Length.fromValueWithUnit((double) 5, (byte) 1), Length.UnitlessZero, Color2.fromRgba(255, 0, 153, 255));
			}

			// .eleventh
			{
				msAssert.isNotNull(stylesheet.getRules().get_Item(10));
				msAssert.isNotNull(stylesheet.getRules().get_Item(10).getSelector());
				msAssert.isNotNull(stylesheet.getRules().get_Item(10).getDeclarations());
				msAssert.areEqual(1, stylesheet.getRules().get_Item(10).getDeclarations().size());

				final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(10).getDeclarations().get_Item(0);
				msAssert.isNotNull(property);
				msAssert.isFalse(property.isDefault());
				msAssert.isFalse(property.isGlobal());

				final BoxShadowList shadows = property.getShadows();
				msAssert.isNotNull(shadows);
				msAssert.areEqual(1, shadows.getCount());

				final BoxShadowItem shadow = shadows.get_Item(0);
				BoxShadowItem.create(false, Length.fromValueWithUnit((double) 2, (byte) 1), Length.fromValueWithUnit((double) 2, (byte) 1), Length.fromValueWithUnit((double) 2, (byte) 1), Length.fromValueWithUnit((double) 1, (byte) 8), Color2.fromRgba(100, 0, 0, 51));
			}

			// .twelve
			{
				// The eleventh and twelfth blocks run identical assertions on items 10 and 11, so
				// only their position in the file separates them.
				msAssert.isNotNull(stylesheet.getRules().get_Item(11));
				msAssert.isNotNull(stylesheet.getRules().get_Item(11).getSelector());
				msAssert.isNotNull(stylesheet.getRules().get_Item(11).getDeclarations());
				msAssert.areEqual(1, stylesheet.getRules().get_Item(11).getDeclarations().size());

				final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(11).getDeclarations().get_Item(0);
				msAssert.isNotNull(property);
				msAssert.isFalse(property.isDefault());
				msAssert.isFalse(property.isGlobal());

				final BoxShadowList shadows = property.getShadows();
				msAssert.isNotNull(shadows);
				msAssert.areEqual(1, shadows.getCount());

				final BoxShadowItem shadow = shadows.get_Item(0);
				BoxShadowItem.create(false, Length.fromValueWithUnit((double) 2, (byte) 1), Length.fromValueWithUnit((double) 2, (byte) 1), Length.fromValueWithUnit((double) 2, (byte) 1), Length.fromValueWithUnit((double) 1, (byte) 8), Color2.fromRgba(100, 0, 0, 51));
			}

			// .thirteen
			{
                // The thirteenth to twenty-first blocks still require a shadow count of exactly
                // one.
                msAssert.isNotNull(stylesheet.getRules().get_Item(12));
                msAssert.isNotNull(stylesheet.getRules().get_Item(12).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(12).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(12).getDeclarations().size());

                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(12).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);
                // A second shadow in this rule's CSS would fail this count check.
                msAssert.areEqual(1, shadows.getCount());

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 5, (byte) 2), Length.fromValueWithUnit((double) 1, (byte) 2), Length.UnitlessZero, Length.UnitlessZero, Color2.ColorGroup.ColorKeywords.ThirteenthShadowColor);
			}

			// .fourteen
			{
                msAssert.isNotNull(stylesheet.getRules().get_Item(13));
                msAssert.isNotNull(stylesheet.getRules().get_Item(13).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(13).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(13).getDeclarations().size());

                // The fourteenth rule is item 13. The remaining blocks follow the same order of
                // steps: declaration count, cast, flags, then shadow list.
                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(13).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);
                msAssert.areEqual(1, shadows.getCount());

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 5, (byte) 2), Length.fromValueWithUnit((double) 1, (byte) 2), Length.UnitlessZero, Length.UnitlessZero, Color2.ColorGroup.ExtendedColorKeywords.FourteenthShadowColor);
			}

			// .fifteen
			{
                msAssert.isNotNull(stylesheet.getRules().get_Item(14));
                msAssert.isNotNull(stylesheet.getRules().get_Item(14).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(14).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(14).getDeclarations().size());

                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(14).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);
                msAssert.areEqual(1, shadows.getCount());

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 5, (byte) 2), Length.fromValueWithUnit((double) 1, (byte) 2), Length.UnitlessZero, Length.UnitlessZero, Color2.ColorGroup.ColorKeywords.FifteenthShadowColor);
			}

			// .sixteen
			{
                msAssert.isNotNull(stylesheet.getRules().get_Item(15));
                msAssert.isNotNull(stylesheet.getRules().get_Item(15).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(15).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(15).getDeclarations().size());

                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(15).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);
                msAssert.areEqual(1, shadows.getCount());

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 5, (byte) 2), Length.fromValueWithUnit((double) 1, (byte) 2), Length.UnitlessZero, Length.UnitlessZero, Color2.ColorGroup.AdditionalColorKeywords.SixteenthShadowColor);
			}

			// .seventeen
			{
                msAssert.isNotNull(stylesheet.getRules().get_Item(16));
                msAssert.isNotNull(stylesheet.getRules().get_Item(16).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(16).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(16).getDeclarations().size());

                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(16).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);
                msAssert.areEqual(1, shadows.getCount());

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 5, (byte) 2), Length.fromValueWithUnit((double) 11, (byte) 7), Length.UnitlessZero, Length.UnitlessZero, Color2.ColorGroup.ExtendedColorKeywords.SeventeenthShadowColor);
			}

			// .eighteen
			{
                // Items 16 and 17 go through the same checks; in the asserted values, nothing
                // distinguishes these two rules except their position.
                msAssert.isNotNull(stylesheet.getRules().get_Item(17));
                msAssert.isNotNull(stylesheet.getRules().get_Item(17).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(17).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(17).getDeclarations().size());

                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(17).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);
                msAssert.areEqual(1, shadows.getCount());

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 5, (byte) 2), Length.fromValueWithUnit(11, (byte) 7), Length.UnitlessZero, Length.UnitlessZero, Color2.ColorGroup.ExtendedColorKeywords.SeventeenthShadowColor);
			}

			// .nineteen
			{
                msAssert.isNotNull(stylesheet.getRules().get_Item(18));
                msAssert.isNotNull(stylesheet.getRules().get_Item(18).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(18).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(18).getDeclarations().size());

                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(18).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);
                msAssert.areEqual(1, shadows.getCount());

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 1, (byte) 1), Length.fromValueWithUnit(2, (byte) 7), Length.fromValueWithUnit((double) 3, (byte) 2), Length.fromValueWithUnit((double) 4, (byte) 8), Color2.fromRgba(128, 128, 128, 204));
			}

			// .twenty
			{
                msAssert.isNotNull(stylesheet.getRules().get_Item(19));
                msAssert.isNotNull(stylesheet.getRules().get_Item(19).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(19).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(19).getDeclarations().size());

                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(19).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);
                msAssert.areEqual(1, shadows.getCount());

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 1, (byte) 1), Length.fromValueWithUnit(2, (byte) 7), Length.fromValueWithUnit((double) 3, (byte) 2), Length.fromValueWithUnit((double) 4, (byte) 8), Color2.ColorGroup.ColorKeywords.TwentiethShadowColor);
			}

			// .twentyone
			{
                msAssert.isNotNull(stylesheet.getRules().get_Item(20));
                msAssert.isNotNull(stylesheet.getRules().get_Item(20).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(20).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(20).getDeclarations().size());

                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(20).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);
                // The twenty-first rule, item 20, is the last block that asserts a shadow count.
                msAssert.areEqual(1, shadows.getCount());

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 1, (byte) 1), Length.fromValueWithUnit(2, (byte) 7), Length.fromValueWithUnit((double) 3, (byte) 2), Length.fromValueWithUnit((double) 4, (byte) 8), Color2.ColorGroup.ExtendedColorKeywords.TwentyFirstShadowColor);
			}

			// .twentytwo
			{
                msAssert.isNotNull(stylesheet.getRules().get_Item(21));
                msAssert.isNotNull(stylesheet.getRules().get_Item(21).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(21).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(21).getDeclarations().size());

                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(21).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                // This block asserts no count, so the list only has to be non-null. Reading
                // get_Item(0) below then depends on the list holding at least one item.
                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 1, (byte) 1), Length.fromValueWithUnit(2, (byte) 7), Length.fromValueWithUnit((double) 3, (byte) 2), Length.fromValueWithUnit((double) 4, (byte) 8), Color2.ColorGroup.ExtendedColorKeywords.TwentySecondShadowColor);
			}

			// .twentythree
			{
                msAssert.isNotNull(stylesheet.getRules().get_Item(22));
                msAssert.isNotNull(stylesheet.getRules().get_Item(22).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(22).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(22).getDeclarations().size());

                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(22).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                // This block has the same shape as the previous one: the list need only be
                // non-null before item 0 is read.
                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 1, (byte) 1), Length.fromValueWithUnit(2, (byte) 7), Length.fromValueWithUnit((double) 3, (byte) 2), Length.fromValueWithUnit((double) 4, (byte) 8), Color2.ColorGroup.ExtendedColorKeywords.TwentySecondShadowColor);
			}

			// .twentyfour
			{
                msAssert.isNotNull(stylesheet.getRules().get_Item(23));
                msAssert.isNotNull(stylesheet.getRules().get_Item(23).getSelector());
                msAssert.isNotNull(stylesheet.getRules().get_Item(23).getDeclarations());
                msAssert.areEqual(1, stylesheet.getRules().get_Item(23).getDeclarations().size());

                // Item 23 is the last rule whose declaration is cast to BoxShadowProperty, so a
                // successful cast is itself part of what this block checks.
                final BoxShadowProperty property = (BoxShadowProperty) stylesheet.getRules().get_Item(23).getDeclarations().get_Item(0);
                msAssert.isNotNull(property);
                msAssert.isFalse(property.isDefault());
                msAssert.isFalse(property.isGlobal());

                final BoxShadowList shadows = property.getShadows();
                msAssert.isNotNull(shadows);

                final BoxShadowItem shadow = shadows.get_Item(0);
                BoxShadowItem.create(true, Length.fromValueWithUnit((double) 1, (byte) 1), Length.fromValueWithUnit(2, (byte) 7), Length.fromValueWithUnit((double) 3, (byte) 2), Length.fromValueWithUnit((double) 4, (byte) 8), Color2.ColorGroup.ExtendedColorKeywords.TwentySecondShadowColor);
			}

			// Rules 24 to 27 are only checked for a non-null rule, selector and declaration list.
			// Their declaration count and content are not inspected, so they may hold any number
			// of declarations of any type.
			msAssert.isNotNull(stylesheet.getRules().get_Item(24));
			msAssert.isNotNull(stylesheet.getRules().get_Item(24).getSelector());
			msAssert.isNotNull(stylesheet.getRules().get_Item(24).getDeclarations());

			// The same three presence checks repeat for items 25, 26 and 27, again relying only on
			// position.
			msAssert.isNotNull(stylesheet.getRules().get_Item(25));
			msAssert.isNotNull(stylesheet.getRules().get_Item(25).getSelector());
			msAssert.isNotNull(stylesheet.getRules().get_Item(25).getDeclarations());
			msAssert.isNotNull(stylesheet.getRules().get_Item(26));
			msAssert.isNotNull(stylesheet.getRules().get_Item(26).getSelector());
			msAssert.isNotNull(stylesheet.getRules().get_Item(26).getDeclarations());
			msAssert.isNotNull(stylesheet.getRules().get_Item(27));
			msAssert.isNotNull(stylesheet.getRules().get_Item(27).getSelector());
			msAssert.isNotNull(stylesheet.getRules().get_Item(27).getDeclarations());

			// The last four rules, items 28 to 31, must each exist with a selector and zero
			// declarations. They must also not raise the error count checked at the top.
			assertEmptyDeclarations(stylesheet.getRules().get_Item(28), ".twenty-ninth");
			assertEmptyDeclarations(stylesheet.getRules().get_Item(29), ".thirtieth");
			assertEmptyDeclarations(stylesheet.getRules().get_Item(30), ".thirty-first");
			assertEmptyDeclarations(stylesheet.getRules().get_Item(31), ".thirty-second");
	}

	/**
	 * Asserts that a parsed rule exists and has a non-null selector and declaration list, and that
	 * the list is empty. The null checks run before size is read from the list.
	 */
	private void assertEmptyDeclarations(CssRule rule, String selector)
	{
		msAssert.isNotNull(rule);
		msAssert.isNotNull(rule.getSelector());
		msAssert.isNotNull(rule.getDeclarations());
		// Zero is the only passing count, so a rule whose body parsed into even one declaration
		// fails here.
		msAssert.areEqual(0, rule.getDeclarations().size());
	}
}
