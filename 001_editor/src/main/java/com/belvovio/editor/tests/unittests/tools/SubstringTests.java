/*
 * Checks the Substring type: building it from a start plus length or from an inclusive start and
 * end index, its accessors, indexing, nested cuts, prefix and suffix tests, overlap detection and
 * the base-string sharing check. Provider-driven methods compare the produced text or, if a step
 * throws, the exception's fully qualified class name against the same expected string. The other
 * methods assert directly, including which argument errors haveCommonBaseString raises.
 */
package com.belvovio.editor.tests.unittests.tools;

import com.belvovio.editor.htmlcss.c.Substring;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class SubstringTests
{
    @Test(dataProvider = "fromIndexWithLength")
    @Public
    public void fromIndexWithLength(String baseString, int startIndex, int length, String expected) {
        try {
            msAssert.assertTrue(Substring.fromIndexWithLength(baseString, startIndex, length).getValue().equals(expected));
        } catch (Exception ex) {
            msAssert.isTrue(ex.getClass().getName().equals(expected));
        }
    }

    @Test(dataProvider = "fromIndexToIndex")
    @Public
    public void fromIndexToIndex(String baseString, int startIndex, int endIndex, String expected) {
        try {
            // Unlike fromIndexWithLength, the third value here is the inclusive end index, so (1,
            // 2) covers two characters.
            msAssert.assertTrue(Substring.fromIndexToIndex(baseString, startIndex, endIndex).getValue().equals(expected));
        } catch (Exception ex) {
            msAssert.isTrue(ex.getClass().getName().equals(expected));
        }
    }


    @Test
    @Public
    public void properties() {
        String baseString1 = "Aaa";

        // "Aaa" from 1 with length 2 covers "aa"; getEndIndex() is inclusive, start + length - 1 =
        // 2.
        Substring substring1 = Substring.fromIndexWithLength(baseString1, 1, 2);
        String substringValue = substring1.getValue();
        msAssert.areEqual("aa", substringValue);
        msAssert.isTrue(substringValue.equals(substring1.getValue()));

        msAssert.areEqual(1, substring1.getStartIndex());
        msAssert.areEqual(2, substring1.getLength());
        msAssert.areEqual(2, substring1.getEndIndex());
        msAssert.isTrue(baseString1.equals(substring1.getBaseString()));
    }

    @Test
    @Public
    public void haveCommonBaseString() {

        String baseString1 = "aaa";
        String baseString2 = "aab";

        // Null arguments never count as sharing a base, even when the same null is passed twice.
        Substring substring1 = null;
        msAssert.isFalse(Substring.haveCommonBaseString(substring1, null));
        msAssert.isFalse(Substring.haveCommonBaseString(substring1, substring1));

        Substring substring2 = Substring.fromIndexWithLength(baseString1, 0, baseString1.length());
        msAssert.isFalse(Substring.haveCommonBaseString(substring1, substring2));
        msAssert.isTrue(Substring.haveCommonBaseString(substring2, substring2));

        // Substrings built separately over the same base string share it, whether they cover the
        // whole string or only part.
        Substring substring3 = Substring.fromIndexWithLength(baseString1, 0, baseString1.length());
        msAssert.isTrue(Substring.haveCommonBaseString(substring3, substring2));

        Substring substring4 = Substring.fromIndexWithLength(baseString1, 1, 2);
        msAssert.isTrue(Substring.haveCommonBaseString(substring4, substring2));

        Substring substring5 = Substring.fromIndexWithLength(baseString2, 1, 2);
        msAssert.isFalse(Substring.haveCommonBaseString(substring5, substring2));

        baseString1 = "aaaa";
        // The next three pieces come from the literal "aaa" and the three after from "aaaa"; each
        // group shares a base, but mixing them, or pairing substring1 with substring7, is expected
        // false.
        Substring[] substr = {
            Substring.fromIndexWithLength("aaa", 1, 2)
        };
        Substring substring6 = Substring.fromIndexWithLength("aaa", 2, 1);

        substring1 = Substring.fromIndexToIndex("aaa", 0, 2);
        Substring substring7 = Substring.fromIndexToIndex("aaaa", 0, 2);
        Substring substring8 = Substring.fromIndexToIndex("aaaa", 0, 0);
        Substring substring9 = Substring.fromIndexToIndex("aaaa", 3, 3);

        msAssert.isTrue(Substring.haveCommonBaseString(substr[0], substring6, substring1));
        msAssert.isTrue(Substring.haveCommonBaseString(substring7, substring8, substring9));
        msAssert.isFalse(Substring.haveCommonBaseString(substr[0], substring6, substring1, substring7, substring8, substring9));
        msAssert.isFalse(Substring.haveCommonBaseString(substring1, substring7));

        // A null array raises ArgumentNullException, an empty array or a single element
        // ArgumentException, so at least two substrings are required.
        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
                @Override
                public void invoke() {
                    Substring.haveCommonBaseString((Substring[]) null);
                }
            });
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
                @Override
                public void invoke() {
                    Substring.haveCommonBaseString(new Substring[]{});
                }
            });
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
                @Override
                public void invoke() {
                    Substring.haveCommonBaseString(new Substring[]{substr[0]});
                }
            });
    }

    @Test(dataProvider = "indexerTest")
    @Public
    public void indexerTest(String baseString, int startIndex, int length, int index, String expected) {
        try {
            // charAt takes an index relative to the substring; the char becomes a one-character
            // string to compare with the provider text.
            msAssert.assertTrue(String.valueOf(Substring.fromIndexWithLength(baseString, startIndex, length).charAt(index)).equals(expected));
        } catch (Exception ex) {
            msAssert.isTrue(ex.getClass().getName().equals(expected));
        }
    }

    @Test(dataProvider = "areIntersecting")
    @Public
    public void areIntersecting(String baseString1, int startIndex1, int endIndex1, String baseString2, int startIndex2, int endIndex2, String expected) {
        try {
            // Base strings are interned before use, and a null base string yields a null Substring
            // argument to areIntersecting.
            if (baseString1 != null) {
                baseString1 = StringExtensions.intern(baseString1);
            }
            if (baseString2 != null) {
                baseString2 = StringExtensions.intern(baseString2);
            }

            Substring sub1 = (baseString1 == null) ? null : Substring.fromIndexToIndex(baseString1, startIndex1, endIndex1);
            Substring sub2 = (baseString2 == null) ? null : Substring.fromIndexToIndex(baseString2, startIndex2, endIndex2);

            msAssert.isTrue(Boolean.valueOf(expected).booleanValue() == Substring.areIntersecting(sub1, sub2));
        } catch (Exception ex) {
            msAssert.isTrue(ex.getClass().getName().equals(expected));
        }
    }

    @Test(dataProvider = "fromStartWithLength_Instance")
    @Public
    public void fromStartWithLength_Instance(String baseString, int startIndex, int length, int newStartIndex, int newLength, String expected) {
        try {
            // A Substring is cut and then cut again with the provider's second start and length;
            // if either step throws, the catch compares the class name.
            msAssert.assertTrue(Substring.fromIndexWithLength(baseString, startIndex, length).substring(newStartIndex, newLength).getValue().equals(expected));
        } catch (Exception ex) {
            msAssert.isTrue(ex.getClass().getName().equals(expected));
        }
    }

    @Test(dataProvider = "startsWith")
    @Public
    public void startsWith(String baseString, int startIndex,
                                int endIndex, String otherString, int length, String expected) {

        try {
            // The third provider value, named endIndex, is passed to fromIndexWithLength as the
            // length, and the expected text is parsed into the boolean startsWith must return.
            msAssert.isTrue(
                Substring.fromIndexWithLength(baseString, startIndex, endIndex).startsWith(otherString, length) == Boolean.valueOf(expected).booleanValue()
            );
        } catch (Exception ex) {
            msAssert.isTrue(ex.getClass().getName().equals(expected));
        }
    }

    @Test(dataProvider = "endsWith")
    @Public
    public void endsWith(String baseString, int startIndex,
                                int endIndex, String otherString, int ignoreCase, boolean expected) {

        // No catch here, so any exception fails the row; ignoreCase arrives as an int and expected
        // as a boolean.
        msAssert.isTrue(
            Substring.fromIndexWithLength(baseString, startIndex, endIndex).endsWith(otherString, ignoreCase) == expected
        );
    }
}
