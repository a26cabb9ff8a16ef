package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Reads one object at a time and, when the font state is a WritableStream, copies that object's
 * raw bytes to it.
 */
public class SimpleTypeHandler extends FontProgramInterpreter
{
	@Override
	protected void executeStep(IndexCursor cursor)
	{
		DictReader reader = (DictReader)cursor;
		WritableStream streamToWrite = TypeHelper.asType(getFontState(), WritableStream.class);

		//get object begin
		int objBegin = reader.getIndex();

		if(streamToWrite != null)
		{
			streamToWrite.setAutoClose(false);
		}

		//peek type of object
		switch(reader.peekType())
		{
			//object is name token
			case 0:
			{
				//get a token
				String token = reader.readOperatorName();

				//place name/operator to names stack
				if(token != null)
				{
					getFontState().applyOperator(token);
				}

				//check - is operator?
				else
				{
					reportUnsupported(token);
				}
			}

			break;

			//object is an integral number
			case 1:
				// Integers are pushed as doubles, so the stack holds only doubles.
				stack.push((double)reader.readInt());
			break;

			//object is real number
			case 2:
				stack.push(reader.readReal());
			break;

			default:
			// Unknown types consume nothing, so no bytes are copied for them.
			break;
		}

		//get current position after read
		int position = reader.getIndex();

		// The exact bytes consumed for this object are echoed, which keeps its original encoding.
		if(streamToWrite != null && !streamToWrite.getAutoClose())
		{
			//copy the bytes read since object begin
			for(int i = objBegin; i < position; i++)
			{
				//write byte by byte
				streamToWrite.getStream().writeByte(reader.getSource().getByte(i));
			}
		}
	}

	@Override
	protected IndexCursor createCursor(SegmentedBuffer buffer)
	{
		return new DictReader(buffer);
	}
}
