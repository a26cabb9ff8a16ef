/*
 * Converts right-to-left text fragments from logical to display order. Each call resolves
 * embedding levels through BidiLevelResolver and compacts the characters in place, shaping each
 * run from the Arabic and Hebrew Unicode blocks with TextUtil.shape. It then reverses visualOrder
 * by level in sortLevels, mirrors characters at odd levels, and reads the characters out in visual
 * order. reorder returns one fragment per character. reorderList instead groups characters into
 * runs split at spaces and dashes, drops bidi control characters, can reverse the result, and
 * replaces the list's contents. levels and visualOrder are instance state rebuilt by each call
 * before the helpers read them.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.base.lang.Canvas;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class BidiProcessor
{
	/**
	 * Embedding level per character after compaction; an odd level marks right-to-left text, which
	 * is what mirrorBrackets and sortLevels test.
	 */
	private byte[] levels = null;
	/**
	 * visualOrder[k] holds the logical index of the character shown at visual position k; it
	 * starts as the identity and only reverseRange permutes it.
	 */
	private int visualOrder[] = null;
	/**
	 * Raw map from an Integer code point to the Integer code point that replaces it; lookups cast
	 * the char to int so the autoboxed key matches the stored Integer.
	 */
	protected static HashMap mirrorMap = new HashMap();

	static
	{
		mirrorMap.put(0x0028, 0x0029);
		mirrorMap.put(0x0029, 0x0028);
		mirrorMap.put(0x003c, 0x003e);
		mirrorMap.put(0x003e, 0x003c);
		mirrorMap.put(0x005b, 0x005d);
		mirrorMap.put(0x005d, 0x005b);
		mirrorMap.put(0x007b, 0x007d);
		mirrorMap.put(0x007d, 0x007b);
		mirrorMap.put(0x00ab, 0x00bb);
		mirrorMap.put(0x00bb, 0x00ab);
		mirrorMap.put(0x2039, 0x203a);
		mirrorMap.put(0x203a, 0x2039);
		mirrorMap.put(0x2045, 0x2046);
		mirrorMap.put(0x2046, 0x2045);
		mirrorMap.put(0x207d, 0x207e);
		mirrorMap.put(0x207e, 0x207d);
		mirrorMap.put(0x208d, 0x208e);
		mirrorMap.put(0x208e, 0x208d);
		mirrorMap.put(0x2208, 0x220b);
		mirrorMap.put(0x2209, 0x220c);
		mirrorMap.put(0x220a, 0x220d);
		mirrorMap.put(0x220b, 0x2208);
		mirrorMap.put(0x220c, 0x2209);
		mirrorMap.put(0x220d, 0x220a);
		mirrorMap.put(0x2215, 0x29f5);
		mirrorMap.put(0x223c, 0x223d);
		mirrorMap.put(0x223d, 0x223c);
		mirrorMap.put(0x2243, 0x22cd);
		mirrorMap.put(0x2252, 0x2253);
		mirrorMap.put(0x2253, 0x2252);
		mirrorMap.put(0x2254, 0x2255);
		mirrorMap.put(0x2255, 0x2254);
		mirrorMap.put(0x2264, 0x2265);
		mirrorMap.put(0x2265, 0x2264);
		mirrorMap.put(0x2266, 0x2267);
		mirrorMap.put(0x2267, 0x2266);
		mirrorMap.put(0x2268, 0x2269);
		mirrorMap.put(0x2269, 0x2268);
		mirrorMap.put(0x226a, 0x226b);
		mirrorMap.put(0x226b, 0x226a);
		mirrorMap.put(0x226e, 0x226f);
		mirrorMap.put(0x226f, 0x226e);
		mirrorMap.put(0x2270, 0x2271);
		mirrorMap.put(0x2271, 0x2270);
		mirrorMap.put(0x2272, 0x2273);
		mirrorMap.put(0x2273, 0x2272);
		mirrorMap.put(0x2274, 0x2275);
		mirrorMap.put(0x2275, 0x2274);
		mirrorMap.put(0x2276, 0x2277);
		mirrorMap.put(0x2277, 0x2276);
		mirrorMap.put(0x2278, 0x2279);
		mirrorMap.put(0x2279, 0x2278);
		mirrorMap.put(0x227a, 0x227b);
		mirrorMap.put(0x227b, 0x227a);
		mirrorMap.put(0x227c, 0x227d);
		mirrorMap.put(0x227d, 0x227c);
		mirrorMap.put(0x227e, 0x227f);
		mirrorMap.put(0x227f, 0x227e);
		mirrorMap.put(0x2280, 0x2281);
		mirrorMap.put(0x2281, 0x2280);
		mirrorMap.put(0x2282, 0x2283);
		mirrorMap.put(0x2283, 0x2282);
		mirrorMap.put(0x2284, 0x2285);
		mirrorMap.put(0x2285, 0x2284);
		mirrorMap.put(0x2286, 0x2287);
		mirrorMap.put(0x2287, 0x2286);
		mirrorMap.put(0x2288, 0x2289);
		mirrorMap.put(0x2289, 0x2288);
		mirrorMap.put(0x228a, 0x228b);
		mirrorMap.put(0x228b, 0x228a);
		mirrorMap.put(0x228f, 0x2290);
		mirrorMap.put(0x2290, 0x228f);
		mirrorMap.put(0x2291, 0x2292);
		mirrorMap.put(0x2292, 0x2291);
		mirrorMap.put(0x2298, 0x29b8);
		mirrorMap.put(0x22a2, 0x22a3);
		mirrorMap.put(0x22a3, 0x22a2);
		mirrorMap.put(0x22a6, 0x2ade);
		mirrorMap.put(0x22a8, 0x2ae4);
		mirrorMap.put(0x22a9, 0x2ae3);
		mirrorMap.put(0x22ab, 0x2ae5);
		mirrorMap.put(0x22b0, 0x22b1);
		mirrorMap.put(0x22b1, 0x22b0);
		mirrorMap.put(0x22b2, 0x22b3);
		mirrorMap.put(0x22b3, 0x22b2);
		mirrorMap.put(0x22b4, 0x22b5);
		mirrorMap.put(0x22b5, 0x22b4);
		mirrorMap.put(0x22b6, 0x22b7);
		mirrorMap.put(0x22b7, 0x22b6);
		mirrorMap.put(0x22c9, 0x22ca);
		mirrorMap.put(0x22ca, 0x22c9);
		mirrorMap.put(0x22cb, 0x22cc);
		mirrorMap.put(0x22cc, 0x22cb);
		mirrorMap.put(0x22cd, 0x2243);
		mirrorMap.put(0x22d0, 0x22d1);
		mirrorMap.put(0x22d1, 0x22d0);
		mirrorMap.put(0x22d6, 0x22d7);
		mirrorMap.put(0x22d7, 0x22d6);
		mirrorMap.put(0x22d8, 0x22d9);
		mirrorMap.put(0x22d9, 0x22d8);
		mirrorMap.put(0x22da, 0x22db);
		mirrorMap.put(0x22db, 0x22da);
		mirrorMap.put(0x22dc, 0x22dd);
		mirrorMap.put(0x22dd, 0x22dc);
		mirrorMap.put(0x22de, 0x22df);
		mirrorMap.put(0x22df, 0x22de);
		mirrorMap.put(0x22e0, 0x22e1);
		mirrorMap.put(0x22e1, 0x22e0);
		mirrorMap.put(0x22e2, 0x22e3);
		mirrorMap.put(0x22e3, 0x22e2);
		mirrorMap.put(0x22e4, 0x22e5);
		mirrorMap.put(0x22e5, 0x22e4);
		mirrorMap.put(0x22e6, 0x22e7);
		mirrorMap.put(0x22e7, 0x22e6);
		mirrorMap.put(0x22e8, 0x22e9);
		mirrorMap.put(0x22e9, 0x22e8);
		mirrorMap.put(0x22ea, 0x22eb);
		mirrorMap.put(0x22eb, 0x22ea);
		mirrorMap.put(0x22ec, 0x22ed);
		mirrorMap.put(0x22ed, 0x22ec);
		mirrorMap.put(0x22f0, 0x22f1);
		mirrorMap.put(0x22f1, 0x22f0);
		mirrorMap.put(0x22f2, 0x22fa);
		mirrorMap.put(0x22f3, 0x22fb);
		mirrorMap.put(0x22f4, 0x22fc);
		mirrorMap.put(0x22f6, 0x22fd);
		mirrorMap.put(0x22f7, 0x22fe);
		mirrorMap.put(0x22fa, 0x22f2);
		mirrorMap.put(0x22fb, 0x22f3);
		mirrorMap.put(0x22fc, 0x22f4);
		mirrorMap.put(0x22fd, 0x22f6);
		mirrorMap.put(0x22fe, 0x22f7);
		mirrorMap.put(0x2308, 0x2309);
		mirrorMap.put(0x2309, 0x2308);
		mirrorMap.put(0x230a, 0x230b);
		mirrorMap.put(0x230b, 0x230a);
		mirrorMap.put(0x2329, 0x232a);
		mirrorMap.put(0x232a, 0x2329);
		mirrorMap.put(0x2768, 0x2769);
		mirrorMap.put(0x2769, 0x2768);
		mirrorMap.put(0x276a, 0x276b);
		mirrorMap.put(0x276b, 0x276a);
		mirrorMap.put(0x276c, 0x276d);
		mirrorMap.put(0x276d, 0x276c);
		mirrorMap.put(0x276e, 0x276f);
		mirrorMap.put(0x276f, 0x276e);
		mirrorMap.put(0x2770, 0x2771);
		mirrorMap.put(0x2771, 0x2770);
		mirrorMap.put(0x2772, 0x2773);
		mirrorMap.put(0x2773, 0x2772);
		mirrorMap.put(0x2774, 0x2775);
		mirrorMap.put(0x2775, 0x2774);
		mirrorMap.put(0x27d5, 0x27d6);
		mirrorMap.put(0x27d6, 0x27d5);
		mirrorMap.put(0x27dd, 0x27de);
		mirrorMap.put(0x27de, 0x27dd);
		mirrorMap.put(0x27e2, 0x27e3);
		mirrorMap.put(0x27e3, 0x27e2);
		mirrorMap.put(0x27e4, 0x27e5);
		mirrorMap.put(0x27e5, 0x27e4);
		mirrorMap.put(0x27e6, 0x27e7);
		mirrorMap.put(0x27e7, 0x27e6);
		mirrorMap.put(0x27e8, 0x27e9);
		mirrorMap.put(0x27e9, 0x27e8);
		mirrorMap.put(0x27ea, 0x27eb);
		mirrorMap.put(0x27eb, 0x27ea);
		mirrorMap.put(0x2983, 0x2984);
		mirrorMap.put(0x2984, 0x2983);
		mirrorMap.put(0x2985, 0x2986);
		mirrorMap.put(0x2986, 0x2985);
		mirrorMap.put(0x2987, 0x2988);
		mirrorMap.put(0x2988, 0x2987);
		mirrorMap.put(0x2989, 0x298a);
		mirrorMap.put(0x298a, 0x2989);
		mirrorMap.put(0x298b, 0x298c);
		mirrorMap.put(0x298c, 0x298b);
		mirrorMap.put(0x298d, 0x2990);
		mirrorMap.put(0x298e, 0x298f);
		mirrorMap.put(0x298f, 0x298e);
		mirrorMap.put(0x2990, 0x298d);
		mirrorMap.put(0x2991, 0x2992);
		mirrorMap.put(0x2992, 0x2991);
		mirrorMap.put(0x2993, 0x2994);
		mirrorMap.put(0x2994, 0x2993);
		mirrorMap.put(0x2995, 0x2996);
		mirrorMap.put(0x2996, 0x2995);
		mirrorMap.put(0x2997, 0x2998);
		mirrorMap.put(0x2998, 0x2997);
		mirrorMap.put(0x29b8, 0x2298);
		mirrorMap.put(0x29c0, 0x29c1);
		mirrorMap.put(0x29c1, 0x29c0);
		mirrorMap.put(0x29c4, 0x29c5);
		mirrorMap.put(0x29c5, 0x29c4);
		mirrorMap.put(0x29cf, 0x29d0);
		mirrorMap.put(0x29d0, 0x29cf);
		mirrorMap.put(0x29d1, 0x29d2);
		mirrorMap.put(0x29d2, 0x29d1);
		mirrorMap.put(0x29d4, 0x29d5);
		mirrorMap.put(0x29d5, 0x29d4);
		mirrorMap.put(0x29d8, 0x29d9);
		mirrorMap.put(0x29d9, 0x29d8);
		mirrorMap.put(0x29da, 0x29db);
		mirrorMap.put(0x29db, 0x29da);
		mirrorMap.put(0x29f5, 0x2215);
		mirrorMap.put(0x29f8, 0x29f9);
		mirrorMap.put(0x29f9, 0x29f8);
		mirrorMap.put(0x29fc, 0x29fd);
		mirrorMap.put(0x29fd, 0x29fc);
		mirrorMap.put(0x2a2b, 0x2a2c);
		mirrorMap.put(0x2a2c, 0x2a2b);
		mirrorMap.put(0x2a2d, 0x2a2e);
		mirrorMap.put(0x2a2e, 0x2a2d);
		mirrorMap.put(0x2a34, 0x2a35);
		mirrorMap.put(0x2a35, 0x2a34);
		mirrorMap.put(0x2a3c, 0x2a3d);
		mirrorMap.put(0x2a3d, 0x2a3c);
		mirrorMap.put(0x2a64, 0x2a65);
		mirrorMap.put(0x2a65, 0x2a64);
		mirrorMap.put(0x2a79, 0x2a7a);
		mirrorMap.put(0x2a7a, 0x2a79);
		mirrorMap.put(0x2a7d, 0x2a7e);
		mirrorMap.put(0x2a7e, 0x2a7d);
		mirrorMap.put(0x2a7f, 0x2a80);
		mirrorMap.put(0x2a80, 0x2a7f);
		mirrorMap.put(0x2a81, 0x2a82);
		mirrorMap.put(0x2a82, 0x2a81);
		mirrorMap.put(0x2a83, 0x2a84);
		mirrorMap.put(0x2a84, 0x2a83);
		mirrorMap.put(0x2a8b, 0x2a8c);
		mirrorMap.put(0x2a8c, 0x2a8b);
		mirrorMap.put(0x2a91, 0x2a92);
		mirrorMap.put(0x2a92, 0x2a91);
		mirrorMap.put(0x2a93, 0x2a94);
		mirrorMap.put(0x2a94, 0x2a93);
		mirrorMap.put(0x2a95, 0x2a96);
		mirrorMap.put(0x2a96, 0x2a95);
		mirrorMap.put(0x2a97, 0x2a98);
		mirrorMap.put(0x2a98, 0x2a97);
		mirrorMap.put(0x2a99, 0x2a9a);
		mirrorMap.put(0x2a9a, 0x2a99);
		mirrorMap.put(0x2a9b, 0x2a9c);
		mirrorMap.put(0x2a9c, 0x2a9b);
		mirrorMap.put(0x2aa1, 0x2aa2);
		mirrorMap.put(0x2aa2, 0x2aa1);
		mirrorMap.put(0x2aa6, 0x2aa7);
		mirrorMap.put(0x2aa7, 0x2aa6);
		mirrorMap.put(0x2aa8, 0x2aa9);
		mirrorMap.put(0x2aa9, 0x2aa8);
		mirrorMap.put(0x2aaa, 0x2aab);
		mirrorMap.put(0x2aab, 0x2aaa);
		mirrorMap.put(0x2aac, 0x2aad);
		mirrorMap.put(0x2aad, 0x2aac);
		mirrorMap.put(0x2aaf, 0x2ab0);
		mirrorMap.put(0x2ab0, 0x2aaf);
		mirrorMap.put(0x2ab3, 0x2ab4);
		mirrorMap.put(0x2ab4, 0x2ab3);
		mirrorMap.put(0x2abb, 0x2abc);
		mirrorMap.put(0x2abc, 0x2abb);
		mirrorMap.put(0x2abd, 0x2abe);
		mirrorMap.put(0x2abe, 0x2abd);
		mirrorMap.put(0x2abf, 0x2ac0);
		mirrorMap.put(0x2ac0, 0x2abf);
		mirrorMap.put(0x2ac1, 0x2ac2);
		mirrorMap.put(0x2ac2, 0x2ac1);
		mirrorMap.put(0x2ac3, 0x2ac4);
		mirrorMap.put(0x2ac4, 0x2ac3);
		mirrorMap.put(0x2ac5, 0x2ac6);
		mirrorMap.put(0x2ac6, 0x2ac5);
		mirrorMap.put(0x2acd, 0x2ace);
		mirrorMap.put(0x2ace, 0x2acd);
		mirrorMap.put(0x2acf, 0x2ad0);
		mirrorMap.put(0x2ad0, 0x2acf);
		mirrorMap.put(0x2ad1, 0x2ad2);
		mirrorMap.put(0x2ad2, 0x2ad1);
		mirrorMap.put(0x2ad3, 0x2ad4);
		mirrorMap.put(0x2ad4, 0x2ad3);
		mirrorMap.put(0x2ad5, 0x2ad6);
		mirrorMap.put(0x2ad6, 0x2ad5);
		mirrorMap.put(0x2ade, 0x22a6);
		mirrorMap.put(0x2ae3, 0x22a9);
		mirrorMap.put(0x2ae4, 0x22a8);
		mirrorMap.put(0x2ae5, 0x22ab);
		mirrorMap.put(0x2aec, 0x2aed);
		mirrorMap.put(0x2aed, 0x2aec);
		mirrorMap.put(0x2af7, 0x2af8);
		mirrorMap.put(0x2af8, 0x2af7);
		mirrorMap.put(0x2af9, 0x2afa);
		mirrorMap.put(0x2afa, 0x2af9);
		mirrorMap.put(0x3008, 0x3009);
		mirrorMap.put(0x3009, 0x3008);
		mirrorMap.put(0x300a, 0x300b);
		mirrorMap.put(0x300b, 0x300a);
		mirrorMap.put(0x300c, 0x300d);
		mirrorMap.put(0x300d, 0x300c);
		mirrorMap.put(0x300e, 0x300f);
		mirrorMap.put(0x300f, 0x300e);
		mirrorMap.put(0x3010, 0x3011);
		mirrorMap.put(0x3011, 0x3010);
		mirrorMap.put(0x3014, 0x3015);
		mirrorMap.put(0x3015, 0x3014);
		mirrorMap.put(0x3016, 0x3017);
		mirrorMap.put(0x3017, 0x3016);
		mirrorMap.put(0x3018, 0x3019);
		mirrorMap.put(0x3019, 0x3018);
		mirrorMap.put(0x301a, 0x301b);
		mirrorMap.put(0x301b, 0x301a);
		mirrorMap.put(0xff08, 0xff09);
		mirrorMap.put(0xff09, 0xff08);
		mirrorMap.put(0xff1c, 0xff1e);
		mirrorMap.put(0xff1e, 0xff1c);
		mirrorMap.put(0xff3b, 0xff3d);
		mirrorMap.put(0xff3d, 0xff3b);
		mirrorMap.put(0xff5b, 0xff5d);
		mirrorMap.put(0xff5d, 0xff5b);
		mirrorMap.put(0xff5f, 0xff60);
		mirrorMap.put(0xff60, 0xff5f);
		mirrorMap.put(0xff62, 0xff63);
		mirrorMap.put(0xff63, 0xff62);
	}

	/**
	 * Reorders the characters of the fragment that the caller passes in, the
	 * return value is an ArrayList that contains one fragment per reordered
	 * character. The string passed in contains characters that represent
	 * RTL/Arabic characters that need processing. The caller has to pass in
	 * whether the neutrals should be resolved as RtL or LtR characters in the
	 * neutralsResol parameter.
	 * 
	 * @param bidiInput
	 * @param neutralsResol
	 */
	ArrayList reorder(TextFragment2 bidiInput, boolean neutralsResol)
	{

		ArrayList reorderedListBuffer = new ArrayList();
		char[] input = bidiInput.text.toCharArray();
		char[] output = new char[bidiInput.text.length()];

		// The neutralsResol flag only reaches the result through this 1 or 0 handed to the
		// resolver.
		BidiLevelResolver bidiData = new BidiLevelResolver(input, 0, bidiInput.text.length(), neutralsResol ? (byte) 1 : (byte) 0);

		// Initialization
		this.levels = new byte[bidiInput.text.length()];
		this.visualOrder = new int[bidiInput.text.length()];

		byte[] classes = bidiData.getLevels();

		// Trailing characters at or below space are left out of the output: for "ab  " the last
		// non-space is index 1, so endIndex becomes 2, and all-blank text gives -1 + 1 = 0.
		int endIndex = findLastNonSpace(input, 0, input.length - 1);
		endIndex++;

		// Entries past endIndex keep their default zero, which sortLevels never reads because it
		// stops at the compacted end.
		for (int i = 0; i < endIndex; i++)
		{
			this.levels[i] = classes[i];
			this.visualOrder[i] = i;
		}

		int srcIndex = 0;
		int destIndex = 0;

		char ch = 0;

		int arabicStartIndex = -1;
		int arabicLength = 0;

		char c;

		// Compacts the text in place: srcIndex reads and destIndex writes in the same array, and
		// destIndex falls behind once shaping has shortened a run, so plain characters and their
		// levels are shifted down to close the gap.
		while (true)
		{
			// Copy the characters outside the RtL ranges as they are
			while (srcIndex < endIndex)
			{
				ch = input[srcIndex];
				if ((ch >= 0x600 && ch <= 0x6FF) || (ch >= 0x590 && ch <= 0x5FF))
				{
					break;
				}
				else
				{
					if (srcIndex != destIndex)
					{
						input[destIndex] = input[srcIndex];
						this.levels[destIndex] = this.levels[srcIndex];
					}

					srcIndex++;
					destIndex++;
				}
			}

			// The character that stopped the scan is the first of an Arabic or Hebrew run, so it
			// is consumed without being tested again.
			if (srcIndex < endIndex)
			{
				arabicStartIndex = srcIndex;
				srcIndex++;
			}
			else
			{
				break;
			}

			while (srcIndex < endIndex)
			{
				c = input[srcIndex];

				if (!((c >= 0x600 && c <= 0x6FF) || (c >= 0x590 && c <= 0x5FF)))
				{
					break;
				}
				else
				{
					srcIndex++;
				}
			}

			arabicLength = srcIndex - arabicStartIndex;

			// The return value is treated as the number of shaped characters now written at
			// destIndex, which may be fewer than arabicLength.
			int i = TextUtil.shape(input, arabicStartIndex, arabicLength, input, destIndex, arabicLength, 0);

			// Levels are moved along with the shaped characters; for example, a 4-character run at
			// 5 shaped to 3 with destIndex 5 leaves destIndex at 8 and srcIndex at 9, so the next
			// plain character moves from 9 to 8.
			if (arabicStartIndex != destIndex)
				for (int j = 0; j < i; j++)
					this.levels[destIndex++] = this.levels[arabicStartIndex++];
			else
				destIndex += i;
		}

		// From here on endIndex is the shaped length, and visualOrder indexes the compacted array.
		endIndex = destIndex;

		// Reverse the runs starting from the highest level.
		sortLevels(0, endIndex - 1);

		// Post-processing to resolve mirroring of characters - symmetric
		// characters like ( and ) have to switched over if they are part of
		// the RtL run.

		StringBuilder b = new StringBuilder();

		// Mirroring works on logical positions before the visual order is applied, so each
		// character is tested against its own level.
		mirrorBrackets(input);

		char currentChar;

		for (int counter = 0; counter < endIndex; counter++)
		{
			// Each visual slot becomes its own fragment that carries only the source font, one
			// character long.
			currentChar = input[this.visualOrder[counter]];
			TextFragment2 fragment = new TextFragment2();
			fragment.font = bidiInput.font;
			fragment.text = "" + currentChar;
			ListUtil.add(reorderedListBuffer, fragment);
		}

		return reorderedListBuffer;
	}

	/**
	 * Reorders the elements that the caller passes in, the reordered elements
	 * replace the contents of the passed list. The strings passed in contain
	 * characters that represent RTL/Arabic characters that need processing.
	 * The caller has to pass in whether the neutrals should be resolved as RtL
	 * or LtR characters in the neutralsResol parameter.
	 * 
	 * @param indicsInputList
	 * @param neutralsResol
	 * @param reverseString
	 */
	void reorderList(ArrayList indicsInputList, boolean neutralsResol, boolean reverseString)
	{

		ArrayList indicsReorderedList = new ArrayList();

		// Loop through all the text fragments in the parameter
		for (int i = 0; i < indicsInputList.size(); i++)
		{
			TextFragment2 bidiInput = (TextFragment2) indicsInputList.get(i);

			// Fragments whose fontSize is not 8, and empty fragments, are copied through unchanged
			// at their place in the sequence.
			if (bidiInput.fontSize != 8 || bidiInput.text.length() == 0)
			{
				// Add the non-RtL/arabic metadata to the reordered list
				ListUtil.add(indicsReorderedList, bidiInput);
			}
			else
			{
				char[] input = bidiInput.text.toCharArray();
				char[] output = new char[bidiInput.text.length()];

				BidiLevelResolver bidiData = new BidiLevelResolver(input, 0, bidiInput.text.length(), neutralsResol ? (byte) 1 : (byte) 0);

				// Initialization
				this.levels = new byte[bidiInput.text.length()];
				this.visualOrder = new int[bidiInput.text.length()];

				byte[] classes = bidiData.getLevels();

				// Keep dates and divisions in order: a slash between digits
				// takes the level of the following digit, a dash not between
				// two digits takes the lower level of its neighbours.
				for (int j = 0; j < input.length; j++)
				{
					// The bounds test keeps j-1 and j+1 inside the array, so a leading or trailing
					// slash or dash keeps its resolved level. In "12/05" the slash at 2 takes the
					// level of the '0' at 3.
					if ('/' == input[j] && (j > 0 && j < input.length - 1) && isDigit(input[j - 1]) && isDigit(input[j + 1]))
					{
						classes[j] = classes[j + 1];
					}

					if ('-' == input[j] && (j > 0 && j < input.length - 1) && (!isDigit(input[j - 1]) || !isDigit(input[j + 1])))
					{
						// For "a-b" with neighbour levels 1 and 2 the dash drops to 1, so it sorts
						// with the lower run rather than inside the higher one.
						classes[j] = (byte) Math.min(classes[j - 1], classes[j + 1]);
					}
				}

				// Unlike reorder, trailing whitespace is kept here.
				int endIndex = input.length;

				for (int j = 0; j < endIndex; j++)
				{
					this.levels[j] = classes[j];
					this.visualOrder[j] = j;
				}

				int srcIndex = 0;
				int destIndex = 0;

				char ch = 0;

				int arabicStartIndex = -1;
				int arabicLength = 0;

				char c;

				while (true)
				{
					// Copy the characters outside the RtL ranges as they are
					while (srcIndex < endIndex)
					{
						ch = input[srcIndex];
						if ((ch >= 0x600 && ch <= 0x6FF) || (ch >= 0x590 && ch <= 0x5FF))
						{
							break;
						}
						else
						{
							if (srcIndex != destIndex)
							{
								input[destIndex] = input[srcIndex];
								this.levels[destIndex] = this.levels[srcIndex];
							}

							srcIndex++;
							destIndex++;
						}
					}

					if (srcIndex < endIndex)
					{
						arabicStartIndex = srcIndex;
						srcIndex++;
					}
					else
					{
						break;
					}

					while (srcIndex < endIndex)
					{
						c = input[srcIndex];

						if (!((c >= 0x600 && c <= 0x6FF) || (c >= 0x590 && c <= 0x5FF)))
						{
							break;
						}
						else
						{
							srcIndex++;
						}
					}

					arabicLength = srcIndex - arabicStartIndex;

					int y = TextUtil.shape(input, arabicStartIndex, arabicLength, input, destIndex, arabicLength,
							0);

					if (arabicStartIndex != destIndex)
						for (int x = 0; x < y; x++)
							this.levels[destIndex++] = this.levels[arabicStartIndex++];
					else
						destIndex += y;
				}

				endIndex = destIndex;

				// Reverse the runs starting from the highest level.
				sortLevels(0, endIndex - 1);

				// Post-processing to resolve mirroring of characters -
				// symmetric
				// characters like ( and ) have to switched over if they are
				// part of the RtL run.

				StringBuilder b = new StringBuilder();

				mirrorBrackets(input);

				StringBuilder buffer = new StringBuilder();

				char currentChar;
				for (int counter = 0; counter < endIndex; counter++)
				{
					currentChar = input[this.visualOrder[counter]];

					// Spaces and dashes end the current run and become single-character fragments,
					// so the output alternates runs and separators in visual order.
					if (currentChar == ' ' || currentChar == '-')
					{
						flushRun(buffer, indicsReorderedList, bidiInput);

						// Add the space or dash as a fragment of its own
						TextFragment2 fragment = new TextFragment2();
						fragment.text = "" + currentChar;
						fragment.font = bidiInput.font;
						ListUtil.add(indicsReorderedList, fragment);
					}
					else if (!isBidiControl(currentChar))
					{
						// Append the character to the buffer only if it is not
						// a bidi control character
						buffer.append(currentChar);
					}
				}

				// Flush the arabic run
				flushRun(buffer, indicsReorderedList, bidiInput);
			}
		}

		// This reverses the order of the fragments, not the characters inside each one.
		if (reverseString)
		{
			Collections.reverse(indicsReorderedList);
		}

		// The caller's list object is modified in place, so references to it see the reordered
		// fragments.
		indicsInputList.clear();
		ListUtil.addAll(indicsInputList, indicsReorderedList);
	}

	/**
	 * Emits the buffered characters as one fragment with the source fragment's font, then empties
	 * the buffer for the next run; an empty buffer adds nothing, so adjacent separators produce no
	 * empty fragments.
	 */
	private void flushRun(StringBuilder arabicBuffer, ArrayList indicsOutput, TextFragment2 inputFragmentMetadata)
	{
		// Flush the arabic run
		if (arabicBuffer.length() > 0)
		{
			String s = Canvas.getString(arabicBuffer);
			TextFragment2 fragment = new TextFragment2();
			fragment.text = s;
			fragment.font = inputFragmentMetadata.font;
			ListUtil.add(indicsOutput, fragment);
			arabicBuffer.delete(0, 0 + arabicBuffer.length());
		}
	}

	/**
	 * Treats every char at or below space, control characters included, as whitespace.
	 */
	public static boolean isWhitespace(char c)
	{
		if (c <= ' ')
			return true;
		else
			return false;

	}

	/**
	 * Scans backward from max and returns the index of the last non-whitespace char, or min - 1
	 * when the whole range is whitespace.
	 */
	public int findLastNonSpace(char[] txt, int min, int max)
	{
		int ws = max;
		while (ws >= min && isWhitespace(txt[ws]))
			ws--;

		return ws;
	}

	/**
	 * Characters at even levels, and characters with no map entry, are left unchanged.
	 */
	public void mirrorBrackets(char[] string)
	{
		for (int j = 0; j < string.length; j++)
		{
			char ch = string[j];
			// Masking with 0xff reads the byte level as unsigned before the odd-bit test.
			if (((levels[j] & 0xff) & 1) == 1)
			{
				if (mirrorMap.containsKey((int) string[j]))
				{
					string[j] = (char) ((Integer) mirrorMap.get((int) string[j])).intValue();
				}
			}
		}
	}

	/**
	 * Reorders visualOrder for the inclusive range start..end by reversing level runs. If no level
	 * is odd, nothing moves; if every level is odd, the whole range is reversed once. Otherwise,
	 * for each level from the highest down to the lowest odd one, each maximal run at or above it
	 * is reversed. For example, levels 0,1,1,2,2 first reverse 3..4, giving 0,1,2,4,3, then
	 * reverse 1..4, giving 0,3,4,2,1.
	 */
	void sortLevels(int start, int end)
	{
		byte max = levels[start];
		byte min = levels[start];
		byte minmax = levels[start];
		byte maxmin = levels[start];

		for (int i = start + 1; i <= end; i++)
		{
			byte level = levels[i];
			if ((level & 0xff) > (max & 0xff))
				max = level;
			else if ((level & 0xff) < (min & 0xff))
				min = level;
			// The AND keeps bit 0 only if every level is odd, and the OR has bit 0 if any level is
			// odd, which lets both early exits skip the loop.
			minmax &= level;
			maxmin |= level;
		}

		if (((maxmin & 0xff) & 1) == 0)
		{
			return;
		}

		if (((minmax & 0xff) & 1) == 1)
		{
			reverseRange(start, end + 1);
			return;
		}

		// Rounding min up to odd stops the passes before an even base level, which must not be
		// reversed as a whole.
		min |= 1;
		while ((max & 0xff) >= (min & 0xff))
		{
			for (int i = start; i <= end; i++)
			{
				if ((levels[i] & 0xff) < (max & 0xff))
				{
					continue;
				}
				int j = i + 1;
				while (j <= end && (levels[j] & 0xff) >= (max & 0xff))
					j++;
				reverseRange(i, j);
				// Setting i to j, plus the loop's increment, skips position j, which is already
				// known to be below max or past end.
				i = j;
			}
			max--;
		}
	}

	/**
	 * Reverses visualOrder over the half-open range start..end-1 by swapping pairs inward to the
	 * midpoint; for (1,5), lim is 3 and it swaps 1 with 4, then 2 with 3.
	 */
	void reverseRange(int start, int end)
	{
		int lim = (start + end) / 2;
		end--;

		while (start < lim)
		{
			int temp = visualOrder[start];
			visualOrder[start] = visualOrder[end];
			visualOrder[end] = temp;
			start++;
			end--;
		}
	}

	// Number checks
	private static boolean isDigit(char ch)
	{
		return ch >= '0' && ch <= '9';
	}

	// Bidi control characters
	private static boolean isBidiControl(char ch)
	{

		// Matches the Unicode embedding and override controls U+202A–U+202E, the isolate controls
		// U+2066–U+2069, and the left-to-right and right-to-left marks U+200E and U+200F.
		if ((ch >= '\u202a' && ch <= '\u202e') || (ch >= '\u2066' && ch <= '\u2069') || ch == '\u200E' || ch == '\u200F')
			return true;
		else
			return false;
	}
}
