package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class OnOffStates
{
		private static final NameIndexTable stateNames = new NameIndexTable(1, 
			new String[] { "enabled", "disabled" });

		/*
				/ <summary>
				/ Parses <see cref="OnOffStates"/>.
				/ </summary>
				/ <param name="value">String representation of the <see cref="OnOffStates"/></param>
				/ <returns><see cref="OnOffStates"/> value, or 0 when the name is unknown.</returns>
		*/
		public static int parseState(String value)
		{
			return stateNames.contains(value) ? stateNames.indexOf(value) : 0;
		}

		/*
				/ <summary>
				/ Formats <see cref="OnOffStates"/> to string.
				/ </summary>
				/ <param name="state"><see cref="OnOffStates"/> value to format.</param>
				/ <returns>String representation of the <see cref="OnOffStates"/></returns>
		*/
		public static String formatState(int state)
		{
			return stateNames.nameAt(state);
		}

}
