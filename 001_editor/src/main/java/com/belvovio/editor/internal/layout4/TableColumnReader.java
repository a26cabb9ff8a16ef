package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 Reads the table:table-column.
*/
final class TableColumnReader
{
    private static final KeywordTable ATTRIBUTE_NAMES = new KeywordTable
		(
            "number-columns-repeated",
            "default-cell-style-name",
            "visibility",
            "id"
        );

    /**
	 * Reads the table:table-column.
	 *
	 * @param context The parsing context.
	 * @param columns The columns.
	 */
    static void read(ImportContext context, CountableList columns)
    {
        context.setStyleName(null);

        int repeat = readRepeat(context);
        readColumns(context, columns, repeat);
    }

    /**
	 * Reads the columns.
	 *
	 * @param context The parsing context.
	 * @param columns The columns.
	 * @param repeat The count of columns to append.
	 */
    private static void readColumns(ImportContext context, CountableList columns, int repeat)
    {
        if (columns == null)
        {
            return;
        }

        while ((repeat-- > 0))
        {
            FormatBase column = MapUtil.cast
				(
                    context.getElementFactory().createElement
						(
                            context.getCurrentNode(),
                            "table-column",
							context.getChildContext(),
							true
						),
                    	FormatBase.class
					);

            if (column == null)
            {
                column = new FormatBase();
            }

            columns.add(column);
        }
    }

    /**
	 * Reads the column repeat count.
	 *
	 * @param context The parsing context.
	 * @return The column repeat count.
	 */
    private static int readRepeat(ImportContext context)
    {
        ElementCursor2 cursor = context.getCursor();
        int repeat = 1;

        while (cursor.hasNextAttribute())
        {
            if (context.readStyleName(cursor))
            {
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(cursor.getLocalName()))
            {
                case 0 /* number-columns-repeated */:
                    repeat = cursor.getIntValue();
                    break;
                case 1 /* default-cell-style-name */:
                case 2 /* visibility */:
                case 3 /* id */:
                    context.warn(256, false, "table:table-column");
                    break;
                default:
                    context.warnUnexpectedName("handle", cursor.getLocalName());
                    break;
            }
        }

        return repeat;
    }
}
