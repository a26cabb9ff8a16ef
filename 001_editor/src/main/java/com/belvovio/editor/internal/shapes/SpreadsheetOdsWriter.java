/*
 * Writes a workbook as a single flat OpenDocument spreadsheet XML document in UTF-8. writeTo opens
 * the XML writer on the stream and shares it with the context. It then emits the root element with
 * namespaces and mimetype, followed by meta, settings, font faces and styles, automatic styles,
 * master styles and the body, in that order.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class SpreadsheetOdsWriter implements ObjectWriter
{
	private OdsWriteContext context;
	private XmlWriter xmlWriter;

	SpreadsheetOdsWriter(Workbook workbook, SaveOptions saveOptions)
		throws Exception
	{
		this.context = new OdsWriteContext(workbook, saveOptions);
	}

	@Override
	public void flush()
	{
		// Flush only releases the context; the XML writer is already flushed at the end of
		// writeContent.
		this.dispose();
	}

	@Override
	public void dispose()
	{
		this.context.dispose();
	}

	@Override
	public void writeTo(Stream stream)
		throws Exception
	{
		this.xmlWriter = new XmlWriter(stream, Encoding.getUTF8());
		this.writeContent();
	}

	private void writeContent()
		throws Exception
	{
		// This assignment must come before writeNamespaces and writeBody, which take no writer
		// argument and write through the context.
		this.context.xmlWriter = this.xmlWriter;
		this.xmlWriter.writeStartDocument();
		this.xmlWriter.writeStartElement("office:document");
		this.context.writeNamespaces();
		this.xmlWriter.writeAttributeString("office:mimetype", "application/vnd.oasis.opendocument.spreadsheet");
		(new OdsMetaWriter(this.context.workbook)).write(this.xmlWriter);
		(new OdsSettingsWriter(this.context.workbook)).write(this.xmlWriter);
		OdsStylesWriter configItemSet = new OdsStylesWriter(this.context.workbook);
		configItemSet.writeFontFaceDecls(this.xmlWriter);
		configItemSet.writeStyles(this.xmlWriter);
		SenderTitleField senderTitleField = new SenderTitleField(this.context.workbook);
		OdsAutomaticStylesWriter odsStyles = new OdsAutomaticStylesWriter(this.context.workbook);
		this.xmlWriter.writeStartElement("office:automatic-styles");
		senderTitleField.write(this.xmlWriter);
		odsStyles.write(this.xmlWriter);
		// This one element wraps both the sender title output and the automatic styles.
		this.xmlWriter.writeEndElement(); // Close "office:automatic-styles".
		(new OdsMasterStylesWriter(this.context.workbook)).write(this.xmlWriter);
		this.context.writeBody();
		// Closes the office:document root opened at the top.
		this.xmlWriter.writeEndElement();
		this.xmlWriter.writeEndDocument();
		this.xmlWriter.flush();
	}
}
