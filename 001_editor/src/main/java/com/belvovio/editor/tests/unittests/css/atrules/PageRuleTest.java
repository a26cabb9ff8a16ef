/*
 * Checks a PageRule end to end: the default identifier and page type, validation in the page type
 * setter, adding declarations, and the pretty-printed serialization that results.
 */
package com.belvovio.editor.tests.unittests.css.atrules;

import com.belvovio.editor.htmlcss.css.atrules.PageRule;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginDeclaration;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PageRuleTest {
	@Test
	@Public
	public final void test() {
		// Wrapping the rule in a one-element final array lets the anonymous TestDelegate below
		// reach it.
		final PageRule[] rule = new PageRule[] { new PageRule() };

		// check defaults
		msAssert.areEqual("@page", rule[0].getIdentifier());
		msAssert.areEqual((byte)0, rule[0].getPageType());

		// check page type
		rule[0].setPageType((byte)3);
		msAssert.areEqual((byte)3, rule[0].getPageType());
		msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() {
				public void invoke() {
					// A page type outside the accepted range must be rejected with
					// InvalidEnumArgumentException.
					rule[0].setPageType((byte)20);
				}
			});

		// check declarations
		msAssert.isNotNull(rule[0].getDeclarations());
		// With unit code 7, this length is expected to serialize as 2pt.
		rule[0].getDeclarations().addItem(MarginDeclaration.create(Length.fromValueWithUnit(2, (byte)7)));
		rule[0].getDeclarations().addItem(new Declaration("mso-page-orientation", "Landscape"));

		// check serialization
		SerializationOptions opts = new SerializationOptions();
		opts.setPrettyPrint(true);
		String actual = rule[0].serialize(opts);
		// Pretty printing is expected to emit page type 3 as the :first selector, put each
		// declaration on its own tab-indented line in insertion order, and end every line with a
		// space followed by CRLF.
		String expected = StringExtensions.concat("@page :first { \r\n", "	margin: 2pt; \r\n", "	mso-page-orientation: Landscape; \r\n", "}");
		msAssert.areEqual(expected, actual);
	}
}
