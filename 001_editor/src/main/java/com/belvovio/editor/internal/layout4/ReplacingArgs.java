package com.belvovio.editor.internal.layout4;

import java.util.regex.Matcher;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RegexMatch;

	/**
	 * Describes the current match during a find and replace operation.
	 */
public class ReplacingArgs
	{
		/**
		 * The source regex match.
		 */
		private RegexMatch matchSource;

		/**
		 * Package-private access to the raw match; getMatch converts it through
		 * RegexMatch.toMatcher on every call.
		 */
		final RegexMatch getMatchSource()
		{
			return this.matchSource;
		}

		/**
		 * Returns the regex match that is currently being replaced.
		 */
		public Matcher getMatch()
		{
			return RegexMatch.toMatcher(this.getMatchSource());
		}

		/**
		 * The node containing the current regex match.
		 */
		private Node matchNode;

		public Node getMatchNode()
		{
			return this.matchNode;
		}

		/**
		 * The offset of the current regex match in the match node.
		 */
		private int matchOffset;

		public int getMatchOffset()
		{
			return this.matchOffset;
		}

		/**
		 * The replacement string.
		 */
		private String replacement;

		public String getReplacement()
		{
			return this.replacement;
		}

		public void setReplacement(String value)
		{
			// The setter checks for null, but the constructor stores its replacement argument
			// without that check.
			MapUtil.checkNotNull(value, "value");
			this.replacement = value;
		}

		/**
		 * Index of the group being processed.
		 */
		private int groupIndex;

		/**
		 * Not set by the constructor, so it reads 0 until setGroupIndex is called.
		 */
		public int getGroupIndex()
		{
			return this.groupIndex;
		}

		public void setGroupIndex(int value)
		{
			this.groupIndex = value;
		}

		ReplacingArgs(RegexMatch matchSource, Node matchNode, int matchOffset, String replacement)
		{
			this.matchSource = matchSource;
			this.matchNode = matchNode;
			this.matchOffset = matchOffset;
			this.replacement = replacement;
		}
	}
