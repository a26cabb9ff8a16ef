/*
 * Maps animation event names to small numeric codes and back through one shared name table;
 * parseEventType narrows the table's index to a byte and formatEventType looks a code up again.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AnimationEventTypes
{
	static final NameIndexTable eventNames = new NameIndexTable
	(
		new String[]
		{
			"onBegin",
			"onEnd",
			"begin",
			"end",
			"onClick",
			"onDblClick",
			"onMouseOver",
			"onMouseOut",
			"onNext",
			"onPrev",
			"onStopAudio",
			"onMediaBookmark"
		}
	);
	
	public static byte parseEventType(final String eventType)
	{
		return (byte)eventNames.indexOf(eventType);
	}
		
	public static String formatEventType(final byte eventType)
	{
		return eventNames.nameAt(eventType);
	}
}
