/*
 * Reads and writes a chart data point. It has an idx attribute and optional spPr and extLst
 * children, each parsed into its own element object. writeElement writes idx, then whichever
 * children are present, under the cx prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DataPoint extends TextElementBase
{
	// fields

	/** Data point index (idx attribute). */
	private long index;

	private ShapeProperties6 shapeProperties;
	private ExtensionList5 extensionList;

	private static final NameIndex childNames;
	static
	{
		// One table serves both steps: index 0 is the idx attribute, and 1 and 2 are the child
		// element names.
		childNames = new NameIndex("idx", "spPr", "extLst");
	}

	// constructors

	public DataPoint(final XmlReader2 reader)
	{

		this.readAttributes(reader, new AttributeHandler () {

            @Override
            public boolean handle(java.lang.String attribute, java.lang.String value) {
              switch (childNames.indexOf(attribute)) {

                  case 0:
                      // idx is parsed as unsigned and kept in a long, so values above the int
                      // range still fit.
                      index = parseUnsignedLong(value);
                      return true;

                  default:
                      return false;

              }
          }

        });


		this.readChildren(reader, new NodeFilter2() {

		      @Override
		      public boolean accept(XmlReader2 node)
		      {
		          // Any other child returns false and is not stored, so it is not written back
		          // out.
		          switch (childNames.indexOf(reader.getLocalName()))
		          {
		              case 1:
		                  shapeProperties = new ShapeProperties6(reader);
		                  break;

		              case 2:
		                  extensionList = new ExtensionList5(reader);
		                  break;

		              default:
		                  return false;
		          }

		          return true;
		      }
		  
		});
	}

	public DataPoint()
	{

	}

	// methods

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// idx is always written, as 0 if it was never read or set.
		writer.writeAttributeUri("idx", XmlConvert.toString(this.index));

		if (this.shapeProperties != null)
			this.shapeProperties.writeElement("cx", writer, "spPr");

		if (this.extensionList != null)
			this.extensionList.writeElement("cx", writer, "extLst");

		writer.writeEndElement();
	}

}
