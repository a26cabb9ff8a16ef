package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

/// <summary>
/// Stores ESCHER records supplied in an array from input buffer.
/// </summary>
final class EscherRecordReader implements Iterable<OfficeArtRecord>
{
	/// <summary>
	/// Parsed records.
	/// </summary>
	private ArrayList<OfficeArtRecord> items;

	/// <summary>
	/// Initializes a new instance of the <see cref="EscherRecordReader"/> class.
	/// </summary>
	public EscherRecordReader()
	{
        this.items = new ArrayList<OfficeArtRecord>();
	}
	
	/// <summary>
	/// Reads contents of the input buffer into array of ESCHER items.
	/// </summary>
	/// <param name="input">Input buffer.</param>
	/// <param name="count">Number of bytes to parse.</param>
	final void readItems(BinaryReader2 input, int count, IWarningCallback callback) throws Exception
	{
		long actualSize = input.getInput().getPosition() + count;
		// The end is clamped to the stream length. Example: position 100, count 50 and length 120
		// stop parsing at 120.
		long nextPos = Math.min(actualSize, input.getInput().getLength());
		// Each parse must advance the position or this loop never ends. Only a record's start is
		// checked, so a record may read past the end. A count of 0 or less reads nothing.
		while (input.getInput().getPosition() < nextPos)
		{
            OfficeArtRecord next = null;
            // A null result adds nothing to items.
            if ((next = NodeTypeChecker.applyFill(input, callback)) != null)
			{
                ListUtil.add(this.items, next);
			}
		}
	}
	
	/// <summary>
	/// Writes parsed items into an output buffer.
	/// </summary>
	/// <param name="output">Output buffer.</param>
	/// <returns>Number of bytes written.</returns>
	final int applyTo(BinaryWriter output) throws Exception
	{
        long startPosition = output.getOutput().getPosition();
        for (OfficeArtRecord record : this.items)
		{
            record.writeRecord(output);
		}

        // The byte count is the change in output position, narrowed to int.
        return (int) (output.getOutput().getPosition() - startPosition);
	}
	
	@Override
	public final Iterator<OfficeArtRecord> iterator()
	{
        return this.items.iterator();
	}
		
		/// <summary>
		/// Adds the specified item to the end of this array.
		/// </summary>
		/// <param name="item">New item.</param>
        final void add(OfficeArtRecord item)
		{
            ListUtil.add(this.items, item);
		}
		
		/// <summary>
		/// Removes the specified item from the array.
		/// </summary>
		/// <param name="item">Item to remove.</param>
        final void remove(OfficeArtRecord item)
		{
            // Removes the first equal item and does nothing if it is absent.
            this.items.remove(item);
		}
		
		/// <summary>
		/// Gets item with the given index;
		/// </summary>
		/// <param name="index">Index of the item.</param>
		/// <returns>Item with the specified index.</returns>
        final OfficeArtRecord get(int index)
    {
            // Throws IndexOutOfBoundsException outside 0 to getCount() - 1.
            return this.items.get(index);
    }
		
		/// <summary>
		/// Gets number of items contained in this record.
		/// </summary>
        final int getCount()
    {
            return this.items.size();
    }
	}
