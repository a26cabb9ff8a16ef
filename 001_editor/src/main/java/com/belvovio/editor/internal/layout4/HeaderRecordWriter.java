/*
 * Writes a fixed header through the inherited writer as three ints followed by twelve bytes. The
 * values and their order never vary, so changing any line changes every header written.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Writes a fixed header record
 * 
 */
final class HeaderRecordWriter extends HeaderWriterBase
{
	@Override
	final void writeHeader() throws Exception
	{
		getWriter().writeInt(1413564248);
		getWriter().writeInt(24);
		getWriter().writeInt(1);
		getWriter().writeByte((byte)1);
		getWriter().writeByte((byte)1);
		getWriter().writeByte((byte)3);
		getWriter().writeByte((byte)0);
		getWriter().writeByte((byte)6);
		getWriter().writeByte((byte)2);
		getWriter().writeByte((byte)12);
		getWriter().writeByte((byte)0);
		getWriter().writeByte((byte)0);
		getWriter().writeByte((byte)0);
		getWriter().writeByte((byte)0);
		getWriter().writeByte((byte)1);
	}
}
