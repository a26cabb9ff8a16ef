/*
 * Writes the pivotCacheRecords XML part from a cache's stored rows. Nothing at all is written when
 * the pivot source's hidden flag is set. Otherwise the root element gets its namespaces and, when
 * rows exist, a count and one r element per row. Each value becomes an element chosen by its Java
 * type: m for null, s for String, n for Double or Short, x for Integer, d for DateTime and b for
 * Boolean. A value of any other type writes nothing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import java.util.ArrayList;

import com.belvovio.editor.internal.shapes.platform.system.globalization.CollationSettings;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;

class PivotCacheRecordsWriter extends AbstractPathRenderer 
{
	private PackageDocument workbook;
	private CellFormat2 cacheData;

	PivotCacheRecordsWriter(
		PackageDocument workbook, 
		CellFormat2 cacheData)
	{
		this.workbook = workbook;
		this.cacheData = cacheData;
	}

	@Override
	void renderPath(XmlWriter writer) throws Exception
	{
		// The return comes before startDocument, so a hidden source leaves the writer untouched.
		if (this.cacheData.holder.pivotSource.getOptions().flags.isHidden())
			return;

		writer.startDocument(true);
        writer.startElement("pivotCacheRecords");
        writer.writeAttribute("xmlns", this.workbook.namespaces.mainNamespace());
        writer.writeAttribute("xmlns", "r",null, this.workbook.namespaces.relationshipNamespace());

        // Missing records give a root element with no count attribute and no rows.
        ArrayList rows = this.cacheData.records == null ? null : this.cacheData.records.rows;
            if (rows != null)
            {
                int count = rows.size();
                // The count is written before any child element, while the root element still
                // accepts attributes.
                writer.writeAttribute("count", NumberFormatter2.formatInt(count));
                for (int i = 0; i < count; i++)
                {
					writer.startElement("r");
					// Each row must be an Object array, and its values are written in array order.
					for (Object value : ((Object[])rows.get(i)))
                    {
                        if (value == null)
                        {
                            // A null cell still produces an empty element, so later cells keep
                            // their positions in the row.
                            writer.writeEmptyElement("m", null);
                            continue;
                        }

                        if (value instanceof String)
                        {
                            writer.startElement("s");
                            writer.writeAttribute("v", (String)value);
                            writer.endElement();
                        }
						else if (value instanceof Double)
                        {
                            String s = NumberFormatter2.formatDouble((Double)value);
                            writer.startElement("n");
                            writer.writeAttribute("v", s);
                            writer.endElement();
                        }
						else if (value instanceof Integer)
                        {
                            // Integer values go into an x element, unlike Short values, which go
                            // into the same n element as doubles.
                            String s = NumberFormatter2.formatInt((Integer)value);
                            writer.startElement("x");
                            writer.writeAttribute("v", s);
                            writer.endElement();
                        }
						else if (value instanceof Short)
                        {
                        	String s = NumberFormatter2.formatShort((Short)value);
                            writer.startElement("n");
                            writer.writeAttribute("v", s);
                            writer.endElement();
                        }
						else if (value instanceof DateTime)
						{
							// The invariant culture keeps the date text independent of the
							// machine's locale, and the escaped T is written as a literal
							// separator.
							String s = DateFormatter.format((DateTime) value, "yyyy-MM-dd\\THH:mm:ss.fff", CollationSettings.getInvariant());
							writer.startElement("d");
							writer.writeAttribute("v",s);
							writer.endElement();
						}
						else if (value instanceof Boolean)
                        {
                            // Booleans are written as 1 or 0.
                            String s = (boolean)value ? "1" : "0";
                            writer.startElement("b");
                            writer.writeAttribute("v", s);
                            writer.endElement();
                        }
                    }

                    // This closes the row's r element once all of its cells are written.
                    writer.endElement();
                }
            }

            // This closes the root element, and the flush below pushes out everything written.
            writer.endElement();

            writer.endDocument();
            writer.flush();
    }
}
