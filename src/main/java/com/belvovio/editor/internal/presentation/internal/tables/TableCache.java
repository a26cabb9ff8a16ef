/*
 * getTable builds the table with createTable on first use, stores it in a static field and returns
 * that same instance on later calls.
 */
package com.belvovio.editor.internal.presentation.internal.tables;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.buffer2.DataBlock2;

/**
 * Lazily builds and caches a shared byte table.
 */
public class TableCache
{
	private static DataBlock2 table;

	public static DataBlock2 getTable()
	{
		return table != null ? table : (table = createTable());
	}

	private static DataBlock2 createTable()
	{
		DataBlock2 falseNone = new DataBlock2();

		{
			int i = 256;
			// Tracing the loops gives this layout: indices 256 to 511 hold 0 to 255, indices 512
			// to 895 hold 0xFF, and indices 0 to 255 and 896 to 1407 stay zero.
			byte[] table = new byte[i + 1024 + 128];
			falseNone.setSize(i);
			{
				{
					int b = 0;
					int temp_1 = 255;

					for (int hi = temp_1, j = b; j <= hi; j++)
					{
						table[i + j] = (byte) j;
					}
				}

				i += 128;
				{
					int b = 128;
					int temp_2 = 511;

					for (int hi = temp_2, j = b; j <= hi; j++)
					{
						table[i + j] = (byte) 0xFF;
					}
				}

				ArrayHelper2.clear(ArrayHelper2.wrap(table), i + 512, 384);
			}

			falseNone.setData(table);
		}

		return falseNone;
	}
}
