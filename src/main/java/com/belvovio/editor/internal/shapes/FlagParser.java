/*
 * Turns a configuration string into a FlagConfig and keeps parsed results in a static map keyed by
 * the string. A one-character string is a single flag. Longer strings split on '-' into two repeat
 * counts, one flag, two flag strings and an optional sixth number. create picks a variant from the
 * counts and the flag array lengths.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

import java.util.HashMap;

abstract class FlagParser
{
	private static final HashMap cache = new HashMap();
	
	public static FlagConfig parse(String config)
	{
		// The first lookup runs without the lock and is repeated inside it, because another thread
		// may store the same key in between.
		Object result = cache.get(config);
		if (result != null)
		{
			return (FlagConfig)result;
		}
		else
		{
			synchronized (cache)
			{
				result = cache.get(config);
				if (result != null)
				{
					return (FlagConfig)result;
				}
				else
				{
					// parse and cache
					FlagConfig configResult;
	
					if (config.length() == 1)
					{
						configResult = new SimpleFlagConfig(charToFlag(config.charAt(0)));
					}
					else
					{
						String[] subparts = StringHelper.split(config, '-');
						
						if (subparts[2].length()!=1) throw new CellsException(5, "Invalid parameter configuration: " + config);

						// Six or more fields give an ExtendedFlagConfig; fields past the sixth are
						// ignored.
						if (subparts.length > 5)
						{
							configResult = new ExtendedFlagConfig(charToFlag(subparts[2].charAt(0)), parseFlags(subparts[3]), parseFlags(subparts[4]),
								(byte)Int32Helper.parseInt(subparts[0]), (byte)Int32Helper.parseInt(subparts[1]), Int32Helper.parseInt(subparts[5]));
						}
						else
						{
							if (subparts[3].length() == 1 && subparts[4].length() == 1)
							{
								// single-flag configurations are not cached
								if (StringHelper.areEqual(subparts[0], subparts[1]))
								{
									return new SymmetricFlagConfig(
										charToFlag(subparts[2].charAt(0)), 
										charToFlag(subparts[3].charAt(0)), 
										charToFlag(subparts[4].charAt(0)),
										(byte)Int32Helper.parseInt(subparts[0]));
								}
								else
								{
									return new AsymmetricFlagConfig(
										charToFlag(subparts[2].charAt(0)), 
										charToFlag(subparts[3].charAt(0)), 
										charToFlag(subparts[4].charAt(0)),
										(byte)Int32Helper.parseInt(subparts[0]), 
										(byte)Int32Helper.parseInt(subparts[1]));
								}					
							}
							else
							{
								configResult = create(
									Int32Helper.parseInt(subparts[0]), Int32Helper.parseInt(subparts[1]),
									charToFlag(subparts[2].charAt(0)),
									parseFlags(subparts[3]),
									parseFlags(subparts[4])
								);
							}
						}
	
					}
	
					cache.put(config, configResult);	
					return configResult;
				}	
			}
		}
	}

	/**
	 * Only uppercase 'A', 'R' and 'V' are accepted; any other character throws a CellsException.
	 */
	private static int charToFlag(char c)
	{
		switch (c)
		{
		case 'A': return 96;
		case 'R': return 32;
		case 'V': return 64;

		default: throw new CellsException(5, "Invalid parameter configuration");
		}
	}

	/**
	 * One value per character, so an empty string gives an empty array.
	 */
	private static int[] parseFlags(String flags)
	{
		char[] flagz = flags.toCharArray();
		int[] result = new int[flagz.length];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = charToFlag(flagz[i]);
		}
		return result;
	}	
	
	public static FlagConfig create(int horizRepeat, int vertRepeat, int contFlag, int[] horizFlags, int[] vertFlags)
	{
		// With both repeats zero the flag arrays are ignored entirely.
		if (horizRepeat == 0 && vertRepeat == 0)
		{
			return new SimpleFlagConfig(contFlag);
		}
		else if (horizFlags.length == 1 && vertFlags.length == 1)
		{
			if (horizRepeat == vertRepeat)
			{
				return new SymmetricFlagConfig(contFlag, horizFlags[0], vertFlags[0], (byte)horizRepeat);
			}
			else
			{
				return new AsymmetricFlagConfig(contFlag, horizFlags[0], vertFlags[0], (byte)horizRepeat, (byte)vertRepeat);
			}
		}
		else
		{
			// Arrays longer than seven collapse a repeated tail to one copy. E.g. nine flags
			// ending in three identical ones stop the scan at index 5, keeping 7 flags. If the
			// last two differ, left ends at the full length, and a CompositeFlagConfig keeps the
			// arrays as given.
			if (horizFlags.length > 7)
			{
				// check if last flag in array is repeated, and reduce
				int tail = horizFlags[horizFlags.length - 1];
				int left = horizFlags.length - 2;
				if (horizFlags[left] == tail)
				{
					left--;
					// Index 0 is never compared, so eight identical flags reduce to two.
					while (left > 0 && horizFlags[left] == tail)
					{
						left--;								
					}
				}
				left = left + 2;

				int[] cpy;
				if (left > 7)
				{
					return new CompositeFlagConfig(new FlagArray(contFlag, horizFlags, vertFlags), (byte)horizRepeat, (byte)vertRepeat);
				}
				else
				{
					cpy = new int[left];						
					System.arraycopy(horizFlags, 0, cpy, 0, left);	
					horizFlags = cpy;
				}
			}
			// Same reduction for vertFlags; if it falls back to CompositeFlagConfig, horizFlags
			// may already be shortened.
			if (vertFlags.length > 7)
			{
				// check if last flag in array is repeated, and reduce
				int tail = vertFlags[vertFlags.length - 1];
				int left = vertFlags.length - 2;
				if (vertFlags[left] == tail)
				{
					left--;
					while (left > 0 && vertFlags[left] == tail)
					{
						left--;								
					}
				}
				left = left + 2;

				int[] cpy;
				if (left > 7)
				{
					return new CompositeFlagConfig(new FlagArray(contFlag, horizFlags, vertFlags), (byte)horizRepeat, (byte)vertRepeat);
				}
				else
				{
					cpy = new int[left];						
					System.arraycopy(vertFlags, 0, cpy, 0, left);	
					vertFlags = cpy;
				}
			}

			// Only arrays of at most seven flags reach here; equal repeats give the symmetric
			// variant.
			if (horizRepeat == vertRepeat)
			{
				return new SymmetricFlagConfig(contFlag, horizFlags, vertFlags, (byte)horizRepeat);
			}
			else
			{
				return new AsymmetricFlagConfig(contFlag, horizFlags, vertFlags, (byte)horizRepeat, (byte)vertRepeat);
			}
		}
	}		
}
