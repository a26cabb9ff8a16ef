package com.belvovio.editor.internal.c.a.pd.internal.cssnames;

import com.belvovio.editor.internal.c.a.pd.internal.enumerations.Code;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Vendor prefixes for CSS.
 */
public class VendorPrefixes
{
	// The prefix groups.
	private static IGenericList<PrefixGroup> prefixGroups;
	/**
	 * Guards the one-time creation of prefixGroups; it is static, so every caller shares one lock
	 * and one list.
	 */
	private static Object lock = new Object();

	/**
	 * Gets the known prefix groups, creating them on first use.
	 *
	 * @return The prefix groups.
	 */
	public static IGenericList<PrefixGroup> getPrefixGroups()
	{
		// Checked first without the lock so that, once the list exists, later calls skip
		// synchronization.
		if (prefixGroups == null)
		{
			synchronized (lock)
			{
				// Checked again under the lock so two threads that both passed the first check
				// build the list only once.
				if (prefixGroups == null)
				{
					prefixGroups = new GenericList<PrefixGroup>();
					// A group may list several prefixes, and any of them yields the group's kind.
					// resolvePrefix stops at the first matching group, so the order of these calls
					// decides ties.
					prefixGroups.addItem(new PrefixGroup(Code.MS, "-ms-", "mso-"));
					prefixGroups.addItem(new PrefixGroup(Code.MOZ, "-moz-"));
					prefixGroups.addItem(new PrefixGroup(Code.OPERA, "-o-", "-xv-"));
					prefixGroups.addItem(new PrefixGroup(Code.ATSC, "-atsc-"));
					prefixGroups.addItem(new PrefixGroup(Code.WAP, "-wap-"));
					prefixGroups.addItem(new PrefixGroup(Code.KHTML, "-khtml-"));
					prefixGroups.addItem(new PrefixGroup(Code.WEBKIT, "-webkit-"));
					prefixGroups.addItem(new PrefixGroup(Code.PRINCE, "prince-"));
					prefixGroups.addItem(new PrefixGroup(Code.AH, "-ah-"));
					prefixGroups.addItem(new PrefixGroup(Code.HP, "-hp-"));
					prefixGroups.addItem(new PrefixGroup(Code.RO, "-ro-"));
					prefixGroups.addItem(new PrefixGroup(Code.RIM, "-rim-"));
					prefixGroups.addItem(new PrefixGroup(Code.TC, "-tc-"));
				}
			}
		}
		return prefixGroups;
	}

	/**
	 * Resolves the vendor prefix of the given name.
	 *
	 * @param name The name.
	 * @param kind Receives the kind of the prefix.
	 * @param rest Receives the name without the prefix, or the name itself if no prefix matches.
	 * @return True if a known prefix was found, otherwise false.
	 */
	public static boolean resolvePrefix(String name, Code[] kind, String[] rest)
	{
		// Fast check for the first character
		if (name.charAt(0) != '-')
		{
			// An empty name throws from charAt before this point. Names without a leading dash
			// skip the group scan.
			rest[0] = name;
			kind[0] = Code.NONE;
			return false;
		}

		// We check all the groups that we know if they match a prefix.
		Iterator<PrefixGroup> iterator = getPrefixGroups().iterator();
		try
		{
			while (iterator.hasNext())
			{
				PrefixGroup group = iterator.next();
				// On a match, matchPrefix writes the stripped name into rest[0], so "-moz-opacity"
				// gives "opacity". On a miss it sets rest[0] to null, which is why rest is reset
				// after the loop.
				if (group.matchPrefix(name, rest))
				{
					// If they are matching then we return the appropriate
					// kind and succeed.
					kind[0] = group.getKind();
					return true;
				}
			}
		}
		finally
		{
			// Runs on both the matching return and the fall-through, and disposes the iterator
			// only if it supports it.
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
		// If we did not find anything then we have to reset.
		rest[0] = name;
		kind[0] = Code.NONE;
		return false;
	}

	/** 
	 Represents the necessary structure for handling a prefix: The known kind of the prefix and a list of prefixes that define it.
	*/
	public static class PrefixGroup
	{
		/** 
		 The kind of prefix    
		*/
		private Code kind = new Code();

		/** 
		 The prefixes that match this prefix type.
		*/
		private String[] prefixes;

		/** 
		 Creates a new prefix group with the given list of prefixes.
		
		 @param kind The kind of prefix this represents.
		 @param prefixes The list of prefixes.
		*/
		public PrefixGroup(Code kind, String... prefixes)
		{
			// The prefixes array is stored as given and is not copied.
			this.kind = kind;
			this.prefixes = prefixes;
		}

		/** 
		 Gets the kind of prefix this group represents.
		
		 @return The kind of prefix.
		*/
		public Code getKind()
		{
			return this.kind;
		}

		/** 
		 Checks if the given property name starts with a matching prefix.
		
		 @param name The name of the property.
		 @param rest The name of the property after removing the prefix; null if no prefix matches, or the name itself if it does not start with '-'.
		 @return True if the property name starts with any of the prefixes, otherwise false.
		*/
		public boolean matchPrefix(String name, String[] rest)
		{
			// Fast check for the first character
			if (name.charAt(0) != '-')
			{
				rest[0] = name;
				this.kind = Code.NONE;
				return false;
			}

			for (String prefix : this.prefixes)
			{
				if (StringUtil.startsWith(name, prefix))
				{
					// Only the first prefix in array order that matches is stripped.
					rest[0] = StringUtil.substring(name, prefix.length());
					return true;
				}
			}

			// If we did not find anything then we have to reset.
			rest[0] = null;
			return false;
		}
	}
}
