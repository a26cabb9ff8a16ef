/*
 * Turns one raw path record into a typed PathRecord. It reads the 16-bit type code at offset 0 and
 * hands the whole array to the matching record constructor, which parses its own fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/** 
 <summary>
 Creates path records from their byte data.
 </summary>
*/
public class PathRecordFactory
{
	/** 
	 <summary>
	 Creates path record.
	 </summary>
	 <param name="bytes">record data.</param>
	 <returns><see cref="PathRecord"/></returns>
	*/
	public final PathRecord create(byte[] bytes)
	{
		short type = ByteConverter2.readInt16(bytes, 0);
		switch (type)
		{
			// An open and closed pair share one class, and that constructor reads the code again
			// to set its flags. Codes 0 and 3 both build a LengthRecord2, and code 4 becomes an
			// open, linked BezierKnotRecord2.
			case PathRecordType.openSubpathLengthRecord:
			case PathRecordType.closedSubpathLengthRecord:
				return new LengthRecord2(bytes);
			case PathRecordType.closedSubpathBezierKnotLinked:
			case PathRecordType.openSubpathBezierKnotLinked:
			case PathRecordType.closedSubpathBezierKnotUnlinked:
			case PathRecordType.openSubpathBezierKnotUnlinked:
				return new BezierKnotRecord2(bytes);
			case PathRecordType.pathFillRuleRecord:
				return new PathFillRuleRecord2(bytes);
			case PathRecordType.clipboardRecord:
				return new ClipboardRecord(bytes);
			case PathRecordType.initialFillRuleRecord:
				return new InitialFillRuleRecord2(bytes);
			// Any code outside 0 to 8 is rejected here instead of producing a record.
			default:
				throw new ArgumentOutOfRangeException();
		}
	}
}
