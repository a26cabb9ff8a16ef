package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

////<summary>
//ssml:pivotCaches
//</summary>
public class PivotCaches extends TextElementBase
{
		//----------------------------------------------------------------------------------------------------------------

		//<summary>
		//Parses the specified input and initializes new instance of the <see cref="PivotCaches"/> class
		//</summary>
		//<param name="reader">The XML reader containing ssml:pivotCaches element.</param>
		public PivotCaches (XmlReader2 reader)
		{
			reset();

			readChildren(reader, new NodeFilter2() {
				@Override
				public boolean accept(XmlReader2 element)
				{
					switch (pivotCacheTag.indexOf(reader.getLocalName()))
					{
						case 0:
							PivotCacheReference cacheReference = new PivotCacheReference(reader);
							pivotCaches.addItem(cacheReference);
							return true;
						default:
							return false;
					}
				}
			});
		}

		//<summary>
		//Initializes new empty instance of the <see cref="PivotCaches"/> class
		//</summary>
		public PivotCaches ()
		{
			reset();
		}

		private void reset()
		{
			pivotCaches = new List<PivotCacheReference >();
		}

		//<summary>
		//Writes the element to provided <see cref="OoxmlUriWriter"/>
		//</summary>
		//<param name="prefix">Namespace prefix</param>
		//<param name="writer">The writer to use</param>
		//<param name="localName">Name.</param>
		@Override
		public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
		{
			writer.writeAttributeValue(prefix, localName, null);

			Iterator iterator = pivotCaches.iterator();
			try
			{
				while (iterator.hasNext())
					((PivotCacheReference)iterator.next()).writeElement("ssml", writer, "pivotCache");
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}

			writer.writeEndElement();
		}


		//<summary >The collection of pivotCache elements.</summary>
		private List<PivotCacheReference > pivotCaches;

		private static final NameIndex pivotCacheTag = new NameIndex("pivotCache");

}
