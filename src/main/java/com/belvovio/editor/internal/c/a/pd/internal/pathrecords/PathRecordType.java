/*
 * Short codes 0 to 8 identify each kind of path record. The factory and the records use them as
 * switch case labels, and they are registered by display name at class initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathrecords;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/** 
 <summary>
 Defines types of <see cref="PathRecord"/>.
 </summary>
*/
public final class PathRecordType extends EnumBase
{
	/**
	 * Closed-subpath codes are 0 to 2 and open-subpath codes are 3 to 5. BezierKnotRecord2 picks
	 * 1, 2, 4 or 5 from its closed and linked flags, so open and unlinked gives 5.
	 */
	public final static short closedSubpathLengthRecord = 0;

	public final static short closedSubpathBezierKnotLinked = 1;

	public final static short closedSubpathBezierKnotUnlinked = 2;

	public final static short openSubpathLengthRecord = 3;

	public final static short openSubpathBezierKnotLinked = 4;

	public final static short openSubpathBezierKnotUnlinked = 5;

	public final static short pathFillRuleRecord = 6;

	/**
	 * Records assign these codes straight into a single byte of their output, which compiles only
	 * while each value fits in a byte.
	 */
	public final static short clipboardRecord = 7;

	public final static short initialFillRuleRecord = 8;

	static
	{
		register(new PathRecordTypeRegistry());
	}

	private PathRecordType()
	{
	}

	private static final class PathRecordTypeRegistry extends ConstantEnumBuilder
	{
		PathRecordTypeRegistry()
		{
			super(PathRecordType.class, Short.class);
			this.addConstant("ClosedSubpathLengthRecord", 0L);
			this.addConstant("ClosedSubpathBezierKnotLinked", 1L);
			this.addConstant("ClosedSubpathBezierKnotUnlinked", 2L);
			this.addConstant("OpenSubpathLengthRecord", 3L);
			this.addConstant("OpenSubpathBezierKnotLinked", 4L);
			this.addConstant("OpenSubpathBezierKnotUnlinked", 5L);
			this.addConstant("PathFillRuleRecord", 6L);
			this.addConstant("ClipboardRecord", 7L);
			this.addConstant("InitialFillRuleRecord", 8L);
		}
	}
}
