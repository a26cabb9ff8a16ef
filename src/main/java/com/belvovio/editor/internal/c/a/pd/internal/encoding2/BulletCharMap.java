package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 *  <p>Maps the Unicode bullet (U+F0A7) to the ASCII full stop (U+002E) and back.</p>
 */
public class BulletCharMap
{

	/**
	 * Replaces bullet points with dots.
	 * 
	 * @param text
	 *            The text to be processed.
	 */
	static void replaceBulletsWithDots(ManagedStringBuilder text)
	{
		// The length is re-read on each pass, but each replacement swaps one char for one, so the
		// length never changes. An empty builder is left as is.
		for (int pos = 0; pos < text.getLength(); ++pos)
		{
			// Check for U+F0A7 exactly.
			if ((int) text.charAt(pos) == 0xF0A7)
			{
				// Overwrite with ASCII point.
				text.setCharAt(pos, (char) 0x2E);
			}
		}
	}
	
	/**
	 * Each map is built on the first call under the class lock. The same instance then goes to
	 * every caller, so any change to it is shared.
	 */
	private static Dictionary2<Character, Character> bulletToDot = null;
    private static Dictionary2<Character, Character> dotToBullet = null;

	/**
	 * Contains mappings from bullet signs to dots.
	 * 
	 * @return The Dictionary2 of bullets which need to be replaced with dots.
	 */
	public static synchronized Dictionary2<Character, Character> getBulletToDot()
	{
		if(bulletToDot == null)
		{
			bulletToDot = new Dictionary2<Character, Character>();
			bulletToDot.addItem((char) 0xF0A7, (char) 0x2E);
		}
		return bulletToDot;
	}

	/**
	 * Contains mappings of dots to bullet signs.
	 * 
	 * @return The Dictionary2 of dots which need to be replaced with bullets.
	 */
	public static synchronized Dictionary2<Character, Character> getDotToBullet()
	{
		if(dotToBullet == null)
		{
			dotToBullet = new Dictionary2<Character, Character>();
			dotToBullet.addItem((char) 0x2E, (char) 0xF0A7);
		}
		return dotToBullet;
	}
}
