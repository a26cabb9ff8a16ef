/*
 * Ruler block whose 32-bit flags mask says which optional fields are present: left indent,
 * first-line indent, a TabStopCollection, and an indent and a tab value for each of five levels.
 * readFrom, writeTo and getLength walk the mask in the same order, so the length must always equal
 * the bytes written. Getters return an empty Nullable or null when a field's bit is clear, and
 * setters update the value and its bit together. copy makes an independent clone through
 * cloneCore.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;

public class RulerRecord implements IGenericCloneable, Cloneable
{

	/**
	 * Holds an unsigned 32-bit mask in a long; bit 1 is the first-line indent, 2 the left indent,
	 * 4 the collection, 8 to 128 the level indents and 256 to 4096 the level tabs.
	 */
	private long flags = 0;
	private short leftIndent = 0;
	private short firstLineIndent = 0;
	/**
	 * Meaningful only while flag 4 is set; writeTo and getLength dereference it whenever that bit
	 * is on.
	 */
	private TabStopCollection borders = null;

	/**
	 * Accepts levels 0 to 4 only; the first half of the pair goes to the level indent slot and the
	 * second to the level tab slot, and an empty half clears that level's bit.
	 */
	public final void setLevel(int i, NullableShortPair levels)
	{
		if ((i < 0) || (i > 4))
		{
			throw new IndexOutOfRangeException(
					StringHelper.format("LevelIndex of textRuler level is out-of-range!!! [{0}]", new Object[] { Integer.valueOf(i) }));
		}

		setIndentValue(i, levels.getFirst().copy());
		setTabValue(i, levels.getSecond().copy());
	}

	/**
	 * Builds a new pair from the current bits, so a level whose bits are clear comes back with
	 * both halves empty.
	 */
	public final NullableShortPair getLevel(int i)
	{
		if ((i < 0) || (i > 4))
		{
			throw new IndexOutOfRangeException(
					StringHelper.format("LevelIndex of textRuler level is out-of-range!!! [{0}]", new Object[] { Integer.valueOf(i) }));
		}

		NullableShortPair result = new NullableShortPair();
		result.setFirst(getIndentValue(i).copy());
		result.setSecond(getTabValue(i).copy());

		return result;
	}

	public final Nullable<Short> getFirstLine()
	{
		if (hasFlag(1))
		{
			return new Nullable<Short>(Short.valueOf(this.firstLineIndent));
		}

		return new Nullable<Short>();
	}

	/**
	 * An empty value clears bit 1 but keeps the old short, which getFirstLine hides until the bit
	 * is set again.
	 */
	public final void setFirstLine(Nullable<Short> value)
	{
		if (value.hasValue())
		{
			this.firstLineIndent = value.getValue().shortValue();
		}
		setFlag(1, value.hasValue());
	}

	public final TabStopCollection getBorders()
	{
		if (hasFlag(4))
		{
			return this.borders;
		}

		return null;
	}

	/**
	 * Passing null clears bit 4, so writeTo and getLength then skip the collection.
	 */
	public final void setBorders(TabStopCollection value)
	{
		this.borders = value;
		setFlag(4, value != null);
	}

	public final Nullable<Short> getLevel0Indent()
	{
		return getIndentValue(0);
	}

	public final Nullable<Short> getLevel0Tab() {
		return getTabValue(0);
	}

	public final Nullable<Short> getLevel1Indent() {
		return getIndentValue(1);
	}

	public final Nullable<Short> getLevel1Tab() {
		return getTabValue(1);
	}

	public final Nullable<Short> getLevel2Indent() {
		return getIndentValue(2);
	}

	public final Nullable<Short> getLevel2Tab() {
		return getTabValue(2);
	}

	public final Nullable<Short> getLevel3Indent() {
		return getIndentValue(3);
	}

	public final Nullable<Short> getLevel3Tab() {
		return getTabValue(3);
	}

	public final Nullable<Short> getLevel4Indent() {
		return getIndentValue(4);
	}

	public final Nullable<Short> getLevel4Tab() {
		return getTabValue(4);
	}

	  /**
	   * Index i belongs to level i; a slot's content counts only while its level bit is set.
	   */
	  private short[] tabsA = new short[5];
	  private short[] tabsB = new short[5];

	  /**
	   * Fields appear in mask order and each level's indent is followed by its tab; for example
	   * flags 1 | 8 | 256 read a first-line indent, a level 0 indent and a level 0 tab, 10 bytes
	   * in total.
	   */
	  final void readFrom(BinaryReader2 reader) 
	  {
		    this.flags = reader.readUInt32();
		    if (hasFlag(2))
		    {
		      this.leftIndent = reader.readShort();
		    }
		    if (hasFlag(1))
		    {
		      this.firstLineIndent = reader.readShort();
		    }
		    if (hasFlag(4))
		    {
		      this.borders = new TabStopCollection(reader);
		    }

		    if (hasFlag(8))
		    {
		      this.tabsA[0] = reader.readShort();
		    }
		    if (hasFlag(256))
		    {
		      this.tabsB[0] = reader.readShort();
		    }
		    if (hasFlag(16))
		    {
		      this.tabsA[1] = reader.readShort();
		    }
		    if (hasFlag(512))
		    {
		      this.tabsB[1] = reader.readShort();
		    }
		    if (hasFlag(32))
		    {
		      this.tabsA[2] = reader.readShort();
		    }
		    if (hasFlag(1024))
		    {
		      this.tabsB[2] = reader.readShort();
		    }
		    if (hasFlag(64))
		    {
		      this.tabsA[3] = reader.readShort();
		    }
		    if (hasFlag(2048))
		    {
		      this.tabsB[3] = reader.readShort();
		    }
		    if (hasFlag(128))
		    {
		      this.tabsA[4] = reader.readShort();
		    }
		    if (hasFlag(4096))
		    {
		      this.tabsB[4] = reader.readShort();
		    }
		
		  }

		  /**
		   * Must follow readFrom's order exactly, or a written block cannot be read back.
		   */
		  final void writeTo(BinaryWriter writer)
		  {
		    writer.writeUInt32(this.flags);
		    if (hasFlag(2))
		    {
		      writer.writeShort(this.leftIndent);
		    }
		    if (hasFlag(1))
		    {
		      writer.writeShort(this.firstLineIndent);
		    }
		    if (hasFlag(4))
		    {
		      this.borders.writeTo(writer);
		    }
		    if (hasFlag(8))
		    {
		      writer.writeShort(this.tabsA[0]);
		    }
		    if (hasFlag(256))
		    {
		      writer.writeShort(this.tabsB[0]);
		    }
		    if (hasFlag(16))
		    {
		      writer.writeShort(this.tabsA[1]);
		    }
		    if (hasFlag(512))
		    {
		      writer.writeShort(this.tabsB[1]);
		    }
		    if (hasFlag(32))
		    {
		      writer.writeShort(this.tabsA[2]);
		    }
		    if (hasFlag(1024))
		    {
		      writer.writeShort(this.tabsB[2]);
		    }
		    if (hasFlag(64))
		    {
		      writer.writeShort(this.tabsA[3]);
		    }
		    if (hasFlag(2048))
		    {
		      writer.writeShort(this.tabsB[3]);
		    }
		    if (hasFlag(128))
		    {
		      writer.writeShort(this.tabsA[4]);
		    }
		    if (hasFlag(4096))
		    {
		      writer.writeShort(this.tabsB[4]);
		    }
		  }

		  /**
		   * Counts 4 bytes for the mask plus 2 per set short and the collection's size; the flags
		   * 1 | 8 | 256 example gives 4 + 2 + 2 + 2 = 10.
		   */
		  final int getLength()
		  {
		    int value = 4;
		    if (hasFlag(2))
		    {
		      value += 2;
		    }
		    if (hasFlag(1))
		    {
		      value += 2;
		    }
		    if (hasFlag(4))
		    {
		      value += this.borders.getSize();
		    }
		    if (hasFlag(8))
		    {
		      value += 2;
		    }
		    if (hasFlag(256))
		    {
		      value += 2;
		    }
		    if (hasFlag(16))
		    {
		      value += 2;
		    }
		    if (hasFlag(512))
		    {
		      value += 2;
		    }
		    if (hasFlag(32))
		    {
		      value += 2;
		    }
		    if (hasFlag(1024))
		    {
		      value += 2;
		    }
		    if (hasFlag(64))
		    {
		      value += 2;
		    }
		    if (hasFlag(2048)) 
		    {
		      value += 2;
		    }
		    if (hasFlag(128))
		    {
		      value += 2;
		    }
		    if (hasFlag(4096))
		    {
		      value += 2;
		    }
		    return value;
		  }

		  public final RulerRecord copy() { return (RulerRecord)cloneCore(); }

		  // Levels 0..4 map to flags 8, 16, 32, 64, 128
		  private int indentFlag(int level)
		  {
		    if ((level < 0) || (level > 4))
		    {
		      return 0;
		    }
		    // Addition binds tighter than the shift, so this is 4 << (level + 1): level 0 gives 8
		    // and level 4 gives 128.
		    return 4 << level + 1;
		  }

		  // Levels 0..4 map to flags 256, 512, 1024, 2048, 4096
		  private int tabFlag(int level)
		  {
		    if ((level < 0) || (level > 4))
		    {
		      return 0;
		    }
		    return 128 << level + 1;
		  }

		  private Nullable<Short> getIndentValue(int level)
		  {
		    if (hasFlag(indentFlag(level)))
		    {
		      return new Nullable<Short>(Short.valueOf(this.tabsA[level]));
		    }
		    return new Nullable<Short>();
		  }

		  /**
		   * Levels outside 0 to 4 give flag 0 and are rejected with an exception before any array
		   * index is touched.
		   */
		  private void setIndentValue(int level, Nullable<Short> value)
		  {
		    int flag = indentFlag(level);
		    if (flag == 0)
		    {
		      throw new ArgumentNullException();
		    }
		    if (value.hasValue())
		    {
		      this.tabsA[level] = value.getValue().shortValue();
		    }
		    setFlag(flag, value.hasValue());
		  }

		  private Nullable<Short> getTabValue(int level)
		  {
		    if (hasFlag(tabFlag(level)))
		    {
		      return new Nullable<Short>(Short.valueOf(this.tabsB[level]));
		    }
		    return new Nullable<Short>();
		  }

		  private void setTabValue(int level, Nullable<Short> value)
		  {
		    int flag = tabFlag(level);
		    if (flag == 0)
		    {
		      throw new ArgumentNullException();
		    }
		    if (value.hasValue())
		    {
		      this.tabsB[level] = value.getValue().shortValue();
		    }
		    setFlag(flag, value.hasValue());
		  }

		  /**
		   * Flag 0 never matches, so out-of-range levels read as absent.
		   */
		  private boolean hasFlag(int flag)
		  {
		    return ((this.flags & (flag & 0xFFFFFFFFL) & 0xFFFFFFFFL) != 0L);
		  }

		  /**
		   * Clears the bit first, then sets it again only when complex is true, so one call covers
		   * both directions.
		   */
		  private void setFlag(int flag, boolean complex)
		  {
		    this.flags = this.flags & (0xFFFFFFFFL ^ flag & 0xFFFFFFFFL) & 0xFFFFFFFFL;
		    if (complex) {
		      this.flags = (this.flags | flag & 0xFFFFFFFFL) & 0xFFFFFFFFL;
		    }
		  }

		/**
		 * super.clone copies the flags and shorts; the two arrays are duplicated so setLevel on
		 * the clone cannot write into this record's arrays, and the collection is replaced by
		 * borders.copy().
		 */
		protected Object cloneCore() {
			try {
				RulerRecord clone = (RulerRecord)super.clone();
				clone.borders = borders != null ? borders.copy() : null;
				if (tabsB != null) clone.tabsB = Arrays.copyOf(tabsB, tabsB.length);
				if (tabsA != null) clone.tabsA = Arrays.copyOf(tabsA, tabsA.length);
				return clone;
			}
			catch (CloneNotSupportedException cnse) {
				throw new IllegalStateException(cnse);
			}
		}

		@Override
		public Object cloneT() {
			return copy();
		}
}
