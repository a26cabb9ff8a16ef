/*
 * Turns the smart-tag record at a position, if there is one, into a smart tag carrying its
 * definition's element name, URI and name/value properties.
 */
package com.belvovio.editor.internal.layout4;

final class SmartTagPropertiesWriter extends ElementCursor
{
	@Override
	protected final void processElement(DocumentLoader3 b, int pos)
	{
		SmartTagTable stt;
		CodeRangeTable sapa;
		if ((sapa = (stt = b.getSmartTagTable()).getTag(pos)) != null)
		{
			SmartTag st = b.getDocumentModel().createSmartTag();
			HyperlinkInfo2 wl = stt.getDefinition(sapa.formatId);
			st.setElement(wl.tag);
			st.setUri(wl.uri);
			// Names and values come from parallel code arrays; firstCodes sets the count.
			for (int i = 0; i < sapa.firstCodes.length; i++)
			{
				String name = stt.getString(sapa.firstCodes[i]);
				String val = stt.getString(sapa.secondCodes[i]);
				st.getProperties().add(new CustomXmlProperty(name, "", val));
			}
		}
	}
}
