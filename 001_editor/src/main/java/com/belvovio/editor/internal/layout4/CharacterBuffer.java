/*
 * Builds text one character at a time and records, for each slot of the given TextBuffer, the
 * buffer length at that slot's last write; commit trims the buffer and hands the text and offsets
 * back to the same TextBuffer. Each insert or append first calls updateOffsets with a position,
 * which TextBuffer.slotOf maps to a slot. Running it before the character is added makes the
 * stored value the length before that write. shiftOffsetsAfter lowers by one each recorded offset
 * greater than the given position.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class CharacterBuffer
{
	private TextBuffer mapping;
	private ArrayList<Character> chars;
	private int[] offsets;
	private int currentSlot;

	CharacterBuffer(TextBuffer mapping)
	{
		this.mapping = mapping;
		// One offset per slot of the mapping, all starting at 0; currentSlot starts at slot 0.
		this.offsets = new int[this.mapping.getSlotCount()];
		this.currentSlot = 0;
		this.chars = new ArrayList<>(mapping.getLength());
	}

	final void insertChar(int index, char c, int position)
	{
		updateOffsets(position);
		chars.add(index, Character.valueOf(c));
	}

	final void appendChar(char c, int position)
	{
		updateOffsets(position);
		ListUtil.add(chars, Character.valueOf(c));
	}

	final int getLength()
	{
		return this.chars.size();
	}

	final char charAt(int index)
	{
		return chars.get(index);
	}

	final void setCharAt(int index, char value)
	{
		chars.set(index, value);
	}

	final void shiftOffsetsAfter(int position)
	{
		for (int i = 0; i < offsets.length; i++)
		{
			if (position < offsets[i])
			{
				offsets[i]--;
			}
		}
	}

	final void commit()
	{
		trimTrailing();
		mapping.setContent(toString(), offsets);
	}

	@Override 
	public final String toString()
	{
		StringBuilder stringBuilder = new StringBuilder(this.chars.size());
		for (int i = 0; i < this.chars.size(); i++)
		{
			stringBuilder.append(this.chars.get(i));
		}
		return stringBuilder.toString();
	}


	private void updateOffsets(int position)
	{
		// Taken before the new character is added. For example, with 5 characters held and a
		// position in slot 3 while currentSlot is 1, offsets[3] and offsets[1] both become 5 and
		// currentSlot becomes 3.
		int current = this.chars.size();
		int slot = this.mapping.slotOf(position);
		offsets[slot] = current;

		if (slot != currentSlot)
		{
			offsets[currentSlot] = current;
			currentSlot = slot;
		}
	}

	private void trimTrailing()
	{
		int n = this.offsets.length;
		// A last slot that was never written (still 0) takes the previous slot's offset. The list
		// is then cut to that offset plus one. Example: offsets ending {7, 0} with 12 characters
		// gives a last offset of 7 and a length of 8, so elements 8 to 11 are removed.
		if (n > 1 && offsets[n - 1] == 0)
		{
			offsets[n - 1] = offsets[n - 2];
		}

		int length = this.offsets[n - 1] + 1;
		if (this.chars.size() > length)
		{
			ListUtil.removeRange(this.chars, length, this.chars.size() - length);
		}
	}
}
