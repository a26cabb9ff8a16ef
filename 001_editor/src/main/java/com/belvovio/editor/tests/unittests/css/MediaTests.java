/*
 * Exercises the CSS media classes through their public API: a FeatureQuery's text round trip,
 * identity comparison and null parsing, then a MediaQueryList driven through add, clear, remove,
 * insert, set, copy, comparison and iteration. Each MediaQueryList step asserts the size or
 * contents it expects from the steps before it, so the operations must run in the order shown.
 */
package com.belvovio.editor.tests.unittests.css;

import com.belvovio.editor.htmlcss.css.media.FeatureQuery;
import com.belvovio.editor.htmlcss.css.media.MediaQuery;
import com.belvovio.editor.htmlcss.css.media.MediaQueryList;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class MediaTests {
	@Test
	@Public
	public final void featureQueryTest() {
		FeatureQuery qry = new FeatureQuery("(-ms-ime-align:auto)");
		msAssert.areEqual("(-ms-ime-align:auto)", qry.getData());
		qry.setData("(-ms-ime-align:inherit)");
		msAssert.areEqual("(-ms-ime-align:inherit)", qry.getData());
		msAssert.isTrue(qry.isSame(qry));
		msAssert.isFalse(qry.equals((Object)null));
		// By this point qry holds the inherit text, so it is compared against a query built from
		// unrelated text.
		msAssert.isFalse(qry.isSame(new FeatureQuery("screen and (min-width: 1920px)")));

		msAssert.isNull(FeatureQuery.parse(null));
	}

	@Test
	@Public
	public final void mediaQueryListTest() {
		MediaQueryList listMedia = new MediaQueryList();
		msAssert.isFalse(listMedia.isReadOnly());

		MediaQuery qry1 = new MediaQuery("screen and (min-width: 1920px)");
		MediaQuery qry2 = new MediaQuery("screen and (min-width: 1600px)");
		MediaQuery qry3 = new MediaQuery("screen and (min-width: 480px)");

		listMedia.add(qry1);
		msAssert.areEqual(1, listMedia.size());

		listMedia.clear();
		msAssert.areEqual(0, listMedia.size());

		listMedia.add(qry1);
		msAssert.isTrue(listMedia.contains(qry1));
		msAssert.areEqual(1, listMedia.size());

		listMedia.add(qry2);
		msAssert.areEqual(2, listMedia.size());

		listMedia.add(qry3);
		msAssert.areEqual(3, listMedia.size());

		listMedia.remove(qry1);
		msAssert.areEqual(2, listMedia.size());

		// Before this insert the list is [qry2, qry3]; putting qry1 back at index 0 restores three
		// entries.
		listMedia.insert(0, qry1);
		msAssert.areEqual(3, listMedia.size());

		listMedia.removeAt(0);
		msAssert.areEqual(2, listMedia.size());

		MediaQuery qry4 = new MediaQuery("test");
		listMedia.insert(0, qry4);

		// The list goes from [qry4, qry2, qry3] to [qry3, qry2, qry3], so qry3 now appears twice.
		listMedia.set(0, qry3);

		MediaQuery[] qryArray = new MediaQuery[4];
		// Three entries copied starting at index 1 fill slots 1 to 3 of the four-slot array
		// exactly, leaving slot 0 untouched.
		listMedia.copyTo(qryArray, 1);
		msAssert.isNull(qryArray[0]);

		msAssert.isFalse(MediaQueryList.areEqual(listMedia, null));
		msAssert.isTrue(MediaQueryList.areEqual(listMedia, listMedia));

		MediaQueryList listMedia2 = new MediaQueryList();
		MediaQuery qryNew1 = new MediaQuery("screen and (min-width: 190px)");
		MediaQuery qryNew2 = new MediaQuery("screen and (min-width: 160px)");
		MediaQuery qryNew3 = new MediaQuery("screen and (min-width: 48px)");

		listMedia2.add(qryNew1);
		listMedia2.add(qryNew2);
		// listMedia holds three queries and listMedia2 only two different ones here, so the
		// comparison must fail.
		msAssert.isFalse(MediaQueryList.areEqual(listMedia, listMedia2));
		listMedia2.add(qryNew3);

		IEnumerator2<MediaQuery> lmItr = listMedia.iterator();
		lmItr.hasNext();
		MediaQuery qryGet = lmItr.next();
		msAssert.isNotNull(qryGet);

		// The first element yielded is qry3, which sits at both index 0 and index 2; the assertion
		// expects the first position.
		msAssert.areEqual(0, listMedia.indexOf(qryGet));
		msAssert.isNull(MediaQueryList.fromList((List) null));
	}
}
