package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A literal run is a count byte (length - 1) plus the bytes; a repeat run is 257 - n plus the
 * byte.
 */
class RunLengthEncodeStream extends WriteOnlyStream
{
	private static final int MAX_LITERAL_RUN = 128;
	private static final int EOD_MARKER = 129;

	RunLengthEncodeStream(Stream2 stream)
	{
		super(stream);
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		// Each call encodes buffer alone and ends with EOD_MARKER, so runs never span calls; a
		// count of 0 writes only the marker.
		byte[] literal = new byte[MAX_LITERAL_RUN];
		int repeatLength = 0;
		int previous = 0;
		int current = 0;
		int state = State.START;

		for (int i = 0; i < count; i++)
		{
			int index = offset + i;
			// After the first byte, previous is the byte being classified and current is its
			// successor.
			if (state != State.START)
			{
				current = buffer[index] & 0xff;
				previous = buffer[index - 1] & 0xff;
			}

			switch (state)
			{
				case State.START:
					// Remember the first byte of the new run.
					current = buffer[index] & 0xff;
					state = State.FIRST;
					repeatLength = 0;
					break;

				case State.FIRST:
					// 2 consecutive letters begin a repeat run.
					if (current == previous)
					{
						state = State.REPEAT;
						repeatLength = 2;
					}
					else
					{
						// Begin a literal run.
						state = State.LITERAL;
						// literal holds only bytes known not to start a repeat; the current byte
						// stays pending.
						literal[0] = (byte) previous;
						repeatLength = 1;
					}
					break;

				case State.LITERAL:
					if (current == previous)
					{
						// We hit a repeat run.
						writeLiteralRun(literal, repeatLength);
						state = State.REPEAT;
						repeatLength = 2;
					}
					else
					{
						// Literal run has no repeats.
						literal[repeatLength] = (byte) previous;
						repeatLength++;
						// A full run of 128 bytes goes out with count byte 127.
						if (repeatLength == MAX_LITERAL_RUN)
						{
							// Run is full: emit it and start a new run.
							writeLiteralRun(literal, repeatLength);
							state = State.FIRST;
							repeatLength = 0;
						}
					}
					break;

				case State.REPEAT:
					if (current != previous)
					{
						writeRepeatRun(previous, repeatLength);
						state = State.FIRST;
						repeatLength = 0;
					}
					else
					{
						repeatLength++;
						// A run of 128 identical bytes goes out at once; START makes the next byte
						// begin a fresh run.
						if (repeatLength == MAX_LITERAL_RUN)
						{
							writeRepeatRun(current, repeatLength);
							state = State.START;
						}
					}
					break;

				default:
					throw new InvalidOperationException("Unknown RLE state.");
			}
		}

		// The loop leaves the last byte pending in current, so it is added to the final run here.
		switch (state)
		{
			case State.START:
				// Done. Do not have any current runs.
				break;

			case State.FIRST:
			case State.LITERAL:
				literal[repeatLength] = (byte) current;
				repeatLength++;
				writeLiteralRun(literal, repeatLength);
				break;

			case State.REPEAT:
				writeRepeatRun(current, repeatLength);
				break;

			default:
				throw new InvalidOperationException("Unknown RLE state.");
		}

		this.target.writeByte((byte) EOD_MARKER);
	}

	private void writeLiteralRun(byte[] buffer, int length)
	{
		// E.g. 3 bytes give count byte 2.
		this.target.writeByte((byte) (length - 1));
		this.target.write(buffer, 0, length);
	}

	private void writeRepeatRun(int value, int repeatCount)
	{
		// E.g. 5 repeats give count byte 252, then the byte.
		this.target.writeByte((byte) (257 - repeatCount));
		this.target.writeByte((byte) value);
	}

	private static final class State
	{
		/**
		 * The start state.
		 */
		public static final int START = 0;
		/**
		 * The first character encountered is added to track.
		 */
		public static final int FIRST = 1;
		/**
		 * The state machine is scanning a literal run.
		 */
		public static final int LITERAL = 2;
		/**
		 * The state machine has seen multiple identical characters in a row and
		 * is scanning a repeat run.
		 */
		public static final int REPEAT = 3;
	}
}
