/*
 * Maps an index from 0 to 127 to a newly built CodeEntry whose type, bit counts, base and extra
 * values and two parity flags are computed from the index in six bands. CodeEntry is a plain value
 * holder with field-by-field copying and equality.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;

/** 
 Table of the codes for each index.
*/
class DistanceCodeTable
{
	static class CodeEntry extends CloneableBase
	{
		public byte type;

		public byte baseBits;

		public byte extraBits;

		public int baseValue;

		public int extraValue;

		public boolean evenIndex;

		public boolean oddIndex;

		public CodeEntry()
		{
		}

		/**
		 * Copies all seven fields, and since all of them are primitives, the target is fully
		 * independent of this entry.
		 */
		public void copyInto(CodeEntry other)
		{
			other.type = this.type;
			other.baseBits = this.baseBits;
			other.extraBits = this.extraBits;
			other.baseValue = this.baseValue;
			other.extraValue = this.extraValue;
			other.evenIndex = this.evenIndex;
			other.oddIndex = this.oddIndex;
		}

		public CodeEntry copyEntry()
		{
			CodeEntry copye = new CodeEntry();
			copyInto(copye);
			return copye;
		}

		@Override
		public Object clone()
		{
			return copyEntry();
		}

		private boolean fieldsEqual(CodeEntry obj)
		{
			return obj.type == this.type && obj.baseBits == this.baseBits && obj.extraBits == this.extraBits && obj.baseValue == this.baseValue && obj.extraValue == this.extraValue && obj.evenIndex == this.evenIndex && obj.oddIndex == this.oddIndex;
		}

		@Override
		public boolean equals(Object obj)
		{
			assert obj != null;
			if (ReferenceHelper.referenceEquals(null, obj))
			{
				return false;
			}
			if (ReferenceHelper.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof CodeEntry))
			{
				return false;
			}
			return fieldsEqual((CodeEntry) obj);
		}

		public static boolean areEqual(CodeEntry lhs, CodeEntry rhs)
		{
			return lhs.equals(rhs);
		}

		@Override
		public Object Clone()
		{
			return copyEntry();
		}

		@Override
		public void CloneTo(Object target)
		{
			this.copyInto((CodeEntry)target);
		}
	}

	/** 
	 Returns the code for the index.
	 
	 @param index Index of the code
	 @return Code for the specified index
	*/
	public static DistanceCodeTable.CodeEntry getCodeEntry(int index)
	{
		// An out-of-range index throws IndexOutOfRangeException and is not clamped.
		if (index > 127 || index < 0)
		{
			throw new IndexOutOfRangeException("Index must be in range beetween zero and 127");
		}

		CodeEntry codeEntry = new CodeEntry();
		// Example: index 5 gives extraBits 8, extraValue 256 * (5 / 2) = 512, and oddIndex false
		// because 5 is odd.
		if (index < 10)
		{
			codeEntry = new CodeEntry();
			codeEntry.type = 2;
			codeEntry.extraBits = 8;
			codeEntry.extraValue = 256 * (index / 2);
			codeEntry.oddIndex = index % 2 == 0;
		}
		else if (index < 20)
		{
			codeEntry = new CodeEntry();
			codeEntry.type = 2;
			codeEntry.baseBits = 8;
			// Example: index 13 gives baseValue (3 / 2) * 256 = 256 under integer division, and
			// evenIndex false.
			codeEntry.baseValue = (index - 10) / 2 * 256;
			codeEntry.evenIndex = index % 2 == 0;
		}
		else if (index < 84)
		{
				// Groups of 16 indices share a start. Index 45 gives startIndex (25 / 16) * 16 + 1
				// = 17 and extraValue ((45 - 20 - 17 + 1) / 4) * 16 + 1 = 33, and oddIndex is true
				// because (25 / 2) % 2 is 0.
				int startIndex = ((index - 20) / 16 * 16) + 1;
				codeEntry = new CodeEntry();
				codeEntry.type = 2;
				codeEntry.baseBits = 4;
				codeEntry.extraBits = 4;
				codeEntry.baseValue = startIndex;
				codeEntry.extraValue = ((index - 20 - (startIndex & 0xffff) + 1) / 4 * 16) + 1;
				codeEntry.evenIndex = index % 2 == 0;
				codeEntry.oddIndex = (index - 20) / 2 % 2 == 0;
		}
		else if (index < 120)
		{
				// Groups of 12 indices share a start. Index 100 gives startIndex (16 / 12) * 256 +
				// 1 = 257 and extraValue ((100 - 84 - 12) / 4) * 256 + 1 = 257, and both parity
				// flags are true.
				int startIndex = ((index - 84) / 12 * 256) + 1;
				codeEntry = new CodeEntry();
				codeEntry.type = 3;
				codeEntry.baseBits = 8;
				codeEntry.extraBits = 8;
				codeEntry.baseValue = startIndex;
				codeEntry.extraValue = ((index - 84 - ((startIndex & 0xffff) - 1) / 256 * 12) / 4 * 256) + 1;
				codeEntry.evenIndex = index % 2 == 0;
				codeEntry.oddIndex = (index - 84) / 2 % 2 == 0;
		}
		else if (index < 124)
		{
			// Indices 120 to 123 leave baseValue and extraValue at zero.
			codeEntry = new CodeEntry();
			codeEntry.type = 4;
			codeEntry.baseBits = 12;
			codeEntry.extraBits = 12;
			codeEntry.evenIndex = index % 2 == 0;
			codeEntry.oddIndex = (index - 120) / 2 % 2 == 0;
		}
		else
		{
			// Covers indices 124 to 127. For 126, evenIndex is true and oddIndex is false because
			// (2 / 2) % 2 is 1.
			codeEntry = new CodeEntry();
			codeEntry.type = 5;
			codeEntry.baseBits = 16;
			codeEntry.extraBits = 16;
			codeEntry.evenIndex = index % 2 == 0;
			codeEntry.oddIndex = (index - 124) / 2 % 2 == 0;
		}

		return codeEntry;
	}
}
