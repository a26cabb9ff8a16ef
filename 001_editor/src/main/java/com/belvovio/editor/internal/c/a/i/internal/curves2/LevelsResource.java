/*
 * Keeps a levels adjustment as one byte buffer: a version short at offset 0 followed by 10-byte
 * level records, and builds a default buffer when created without data. getLevel hands out
 * LevelsAdjustment objects built from copies of those records. Each one carries a LevelsListener,
 * so a setter call on it writes the changed record back into the buffer through onLevelChanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.i.internal.collections.PairList;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.events.ListenerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.text.Encoding2;

/**
	 Describes 8BIM Levels adjustment resource
*/
public class LevelsResource extends CurveBase
{
	public static final int SIGNATURE = 0x6c65766c;
	/**
	 * Adjustments already handed out, keyed by record index, so repeated getLevel calls for one
	 * index return the same object.
	 */
	private final IntKeyMap<LevelsAdjustment> levels = new IntKeyMap<LevelsAdjustment>();
	/**
	 * Reverse lookup from an adjustment to its record index, which onLevelChanged uses to find
	 * where to write it back.
	 */
	private final PairList<LevelsAdjustment> levelIndexes = new PairList<LevelsAdjustment>();
	/** 
	 Initializes a new instance of the <see cref="LevelsResource"/> class from existing data.
	 
	 @param data The levels data to be associated with.
	*/
	public LevelsResource(byte[] data)
	{
		setData(data);
	}

	/** 
	 Initializes a new instance of the <see cref="LevelsResource"/> class.
	 
	*/
	public LevelsResource()
	{
		// 22 * 6 + 500 = 632 bytes; the defaults below fill bytes 0 to 629, and since 632 is a
		// multiple of 4, getLength reports 632.
		setData(new byte[22 * 6 + 500]);
		initDefaults();
		initHeader();
	}

	/** 
	 Gets the levels version.
	 
	*/
	public final short getVersion()
	{
		return ByteConverter2.toShort(getData(), 0);
	}

	private void setVersion(short value)
	{
		BitConverter.INSTANCE.writeShort(value, getData(), 0);
	}

	/** 
	 Gets the type of the resource.
	 
	*/
	@Override
	public int getId()
	{
		return SIGNATURE;
	}

	/** 
	 Gets length of the resource.
	 
	*/
	@Override
	public int getLength()
	{
		int length = 0;
		if (getData() != null)
		{
			length += getData().length;
		}
		// Rounds up to a multiple of 4, so 630 would become 632; with no data the length is 0.
		return AlignmentUtil.alignUp(length);
	}

	@Override
	public int getSize()
	{
		return 4;
	}

	/** 
	 Gets the <see cref="T:BelvoVio.Editor.Internal.C.A.I.Internal.Curves2.LevelsAdjustment"/> at the specified index.
	 
	 @return Instance of the <see cref="T:BelvoVio.Editor.Internal.C.A.I.Internal.Curves2.LevelsAdjustment"/> related info.
	*/
	public final LevelsAdjustment getLevel(int index)
	{
		if (levels.containsKey(index) && levels.get(index) != null)
		{
			return levels.get(index);
		}
		// readLevel returns a copy, so changes to the adjustment reach the buffer only through the
		// listener added next; index 3, for example, reads bytes 32 to 41.
		LevelsAdjustment value = new LevelsAdjustment(readLevel(index));
		value.levelListeners.add(new LevelsListener(this));
		levels.put(index, value);
		levelIndexes.put(value, index);
		return value;
	}

	private void initDefaults()
	{
		// Version 2 goes at offset 0, then 29 default records fill offsets 2 to 291.
		setVersion((short)2);
		fillLevels(2, 29);
	}

	private void initHeader()
	{
		// 292 is where the records from initDefaults end (2 + 29 * 10).
		int position = 292;
		byte[] keyId = Encoding2.getEncoding("Latin1").getBytes("Lvls");
		byte[] defaultVrsn = ByteConverter2.getBytes((short)3);
		byte[] sz = ByteConverter2.getBytes((short)62);
		byte[] data = getData();
		System.arraycopy(keyId, 0, data, position, keyId.length);
		System.arraycopy(defaultVrsn, 0, data, position + keyId.length, defaultVrsn.length);
		System.arraycopy(sz, 0, data, position + keyId.length + defaultVrsn.length, sz.length);
		// Four key bytes, two version bytes and two size bytes place the next 33 records at offset
		// 300, ending at 630.
		fillLevels(position + keyId.length + defaultVrsn.length + sz.length, 33);
	}

	private void fillLevels(int position, int count)
	{
		// A default record is zero except byte 3, in the highlight field; byte 7, in the output
		// highlight field; and byte 9 (100), in the midtone field, at the offsets LevelsAdjustment
		// reads.
		byte[] defaultData = new byte[10];
		defaultData[3] = (byte)0xFF;
		defaultData[7] = (byte)0xFF;
		defaultData[9] = 100;
		byte[] data = getData();
		for (int i = 0; i < count; i++)
		{
			System.arraycopy(defaultData, 0, data, (position + i * 10), defaultData.length);
		}
	}

	private byte[] readLevel(int index)
	{
		byte[] levelData = new byte[10];
		// Record index maps to offset 2 + index * 10; an index whose record would run past the
		// buffer makes arraycopy throw.
		System.arraycopy(getData(), 2 + index * 10, levelData, 0, 10);
		return levelData;
	}

	private void writeLevel(byte[] value, int index)
	{
		System.arraycopy(value, 0, getData(), 2 + index * 10, 10);
	}

	/** 
	 Levels changes event handler.
	 
	 @param sender The <see cref="T:BelvoVio.Editor.Internal.C.A.I.Internal.Curves2.LevelsAdjustment"/> instance raised event.
	*/
	private void onLevelChanged(Object sender)
	{
		LevelsAdjustment value = (LevelsAdjustment)sender;
		int index = levelIndexes.get(value);
		// Copies the whole 10-byte record back to the same offset readLevel used.
		writeLevel(value.getData(), index);
	}

	/**
	 * Forwards change events raised by an adjustment to the owning resource.
	 */
	private static final class LevelsListener extends ListenerBase<LevelsResource, EventArgs2>
	{
		public LevelsListener(LevelsResource parent)
		{
			super(parent);
		}

		@Override
		protected void onEvent(LevelsResource parent, Object sender, EventArgs2 args)
		{
			parent.onLevelChanged(sender);
		}
	}
}
