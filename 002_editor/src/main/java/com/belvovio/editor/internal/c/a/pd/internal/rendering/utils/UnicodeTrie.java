/*
 * Maps a Unicode code point to a 32-bit value by looking it up in a trie whose integers are read
 * once, in a static initializer, into an array that every instance shares. Each instance holds
 * only the value returned for out-of-range input and the code point from which all higher code
 * points share one value. The get method picks its path by range. BMP code points and lead
 * surrogates use one index lookup and then a data lookup. Supplementary code points below the high
 * start go through an extra index level first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering.utils;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.resources.ResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

@DocReference("T:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie")
@ApiType
public class UnicodeTrie
{
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.SHIFT_2")
	@ApiField
	@ConstantField
	private static final short SHIFT_2 = 5;
	
	/**
	 * With SHIFT_2 = 5 each data block covers 32 code points, and DATA_MASK = 31 picks the
	 * position inside a block.
	 */
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.DATA_BLOCK_LENGTH")
	@ApiField
	@ConstantField
	private static final int DATA_BLOCK_LENGTH = 1 << SHIFT_2;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.INDEX_SHIFT")
	@ApiField
	@ConstantField
	private static final short INDEX_SHIFT = 2;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.DATA_GRANULARITY")
	@ApiField
	@ConstantField
	private static final int DATA_GRANULARITY = 1 << INDEX_SHIFT;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.DATA_MASK")
	@ApiField
	@ConstantField
	private static final int DATA_MASK = DATA_BLOCK_LENGTH - 1;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.SHIFT_1")
	@ApiField
	@ConstantField
	private static final short SHIFT_1 = SHIFT_2 + 6;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.SHIFT_1_2")
	@ApiField
	@ConstantField
	private static final short SHIFT_1_2 = SHIFT_1 - SHIFT_2;
	
	/**
	 * 0x10000 >> 5 = 2048 index entries cover the BMP, so the separate lead-surrogate index
	 * entries start right after them.
	 */
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.LSCP_INDEX_2_OFFSET")
	@ApiField
	@ConstantField
	private static final int LSCP_INDEX_2_OFFSET = 0x10000 >> SHIFT_2;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.INDEX_2_BLOCK_LENGTH")
	@ApiField
	@ConstantField
	private static final int INDEX_2_BLOCK_LENGTH = 1 << SHIFT_1_2;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.INDEX_2_MASK")
	@ApiField
	@ConstantField
	private static final int INDEX_2_MASK = INDEX_2_BLOCK_LENGTH - 1;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.LSCP_INDEX_2_LENGTH")
	@ApiField
	@ConstantField
	private static final int LSCP_INDEX_2_LENGTH = 0x400 >> SHIFT_2;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.OMITTED_BMP_INDEX_1_LENGTH")
	@ApiField
	@ConstantField
	private static final int OMITTED_BMP_INDEX_1_LENGTH = 0x10000 >> SHIFT_1;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.UTF8_2B_INDEX_2_LENGTH")
	@ApiField
	@ConstantField
	private static final int UTF8_2B_INDEX_2_LENGTH = LSCP_INDEX_2_LENGTH;
	
	/**
	 * 2048 + 32 = 2080 is where get starts reading the index-1 entries for supplementary code
	 * points.
	 */
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.INDEX_2_BMP_LENGTH")
	@ApiField
	@ConstantField
	private static final int INDEX_2_BMP_LENGTH = LSCP_INDEX_2_OFFSET + UTF8_2B_INDEX_2_LENGTH;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.UTF8_2B_INDEX_2_OFFSET")
	@ApiField
	@ConstantField
	private static final int UTF8_2B_INDEX_2_OFFSET = INDEX_2_BMP_LENGTH;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.INDEX_1_OFFSET")
	@ApiField
	@ConstantField
	private static final int INDEX_1_OFFSET = UTF8_2B_INDEX_2_OFFSET + UTF8_2B_INDEX_2_LENGTH;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie._data")
	@ApiField
	@ApiStatic
	private static int[] data = null;
	
	static
	{
		// Load the trie data as a sequence of 32-bit integers
		Stream stream = ((ResourceLoader) null).openStream("http://www.w3.org/Unicode/classes.trie.bin");
		try
		{
			// Dividing the byte length by 4 with integer division drops any trailing bytes that do
			// not form a whole int.
			data = new int[(int)(stream.getLength() / 4)];
			BinaryReader reader = new BinaryReader(stream);
			for (int i = 0; i < data.length; i++)
			{
				data[i] = reader.readInt();
			}
		}
		finally
		{
			// Disposing in finally releases the stream even when a read throws part way through.
			if (stream != null)
				stream.dispose();
		}
	}
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie._errorValue")
	@ApiField
	private int errorValue = 0;
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie._highStart")
	@ApiField
	private int highStart = 0;
	
	@ApiMember
	@DocReference("M:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.#ctor()")
	public UnicodeTrie()
	{
		// With these defaults, in-range code points at or above 0x0E0800 get the trie's final
		// value, and out-of-range input gets 0.
		this(0x0E0800, 0);
	}
	
	@DocReference("M:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.#ctor(int,int)")
	@ApiMember
	public UnicodeTrie(int highStart, int errorValue)
	{
		this.highStart = highStart;
		this.errorValue = errorValue;
	}
	
	@DocReference("M:Aspose.Web.Sandbox.Rendering.Utils.UnicodeTrie.Get(int)")
	@ApiMember
	public final int get(int codePoint)
	{
		// Negative input or input above 0x10FFFF returns errorValue without touching the array.
		if (codePoint < 0 || codePoint > 0x10FFFF)
		{
			return errorValue;
		}
		
		if (codePoint < 0x0D800 || (codePoint > 0x0DBFF && codePoint <= 0x0FFFF))
		{
			// Fixed values for '<' and '>'
			if (codePoint == 0x3C)
			{
				return 0;
			}
			else if (codePoint == 0x3E)
			{
				return 2;
			}
			
			// For 'A' (0x41 = 65): 65 >> 5 = 2, so the index entry is data[2], and 65 & 31 = 1,
			// giving data[data[2] * 4 + 1].
			int value = (data[codePoint >> SHIFT_2] << INDEX_SHIFT) + (codePoint & DATA_MASK);
			return data[value];
		}
		else if (codePoint <= 0x0FFFF)
		{
			// Lead surrogate code units
			int value = (data[LSCP_INDEX_2_OFFSET + ((codePoint - 0x0D800) >> SHIFT_2)] << INDEX_SHIFT) + (codePoint & DATA_MASK);
			// For 0xD805 the index entry is data[2048 + (5 >> 5)] = data[2048], and the offset in
			// the block is 5.
			return data[value];
		}
		else if (codePoint < highStart)
		{
			// SHIFT_1 = 11, so for 0x10000 this reads data[2080 + 32] = data[2112].
			int trailIndex = data[INDEX_2_BMP_LENGTH + (codePoint >> SHIFT_1)];
			// INDEX_2_MASK = 63 picks one of 64 entries in the index-2 block; for 0x10000,
			// (0x10000 >> 5) & 63 = 0.
			int value = (data[trailIndex + ((codePoint >> SHIFT_2) & INDEX_2_MASK)] << INDEX_SHIFT) + (codePoint & DATA_MASK);
			return data[value];
		}
		
		// Every code point from highStart through 0x10FFFF shares the entry that sits
		// DATA_GRANULARITY (4) ints before the end of the array.
		return data[data.length - DATA_GRANULARITY];
	}
}
