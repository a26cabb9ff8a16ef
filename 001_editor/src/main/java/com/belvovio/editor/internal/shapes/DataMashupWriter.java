/*
 * Writes a workbook's mashup data as an XML document whose root element holds the base64 text of
 * one binary stream. The stream is four zero bytes followed by four sections: a zip package, a
 * metadata block, a package-parts block and a permissions block, each with a 4-byte length prefix.
 * Each section copies stored bytes from the dataMashup field when they are present and otherwise
 * builds default XML. The static writeSection, writeFormula and writeFunction methods turn the
 * formula collection into the script text stored in the zip package.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.zip.ZipOutputStream;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.cells.engine.shapes.support.system.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cells.engine.shapes.support.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.cells.engine.shapes.support.system.io.IndentedScriptWriter;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.cells.engine.shapes.support.system.io.ScriptWriter;
import java.util.ArrayList;

class DataMashupWriter extends AbstractPathRenderer
{
	private Workbook workbook;
	private DataMashup dataMashup;

	/**
	 * dataMashup is read once here, so later changes to workbook.dataMashup are not seen by this
	 * writer.
	 */
	DataMashupWriter(Workbook workbook) { this.workbook = workbook; this.dataMashup = workbook.dataMashup; }

	@Override
	void renderPath(XmlWriter xmlWriter) throws Exception
	{
		xmlWriter.writeStartDocument();
		xmlWriter.writeStartElement("DataMashup");
		xmlWriter.writeAttributeString("sqmid", "15113d9b-5965-46a5-acff-1e24907439f0");
		xmlWriter.writeAttributeString("xmlns", "http://schemas.microsoft.com/DataMashup");
		ByteArrayOutput os = new ByteArrayOutput();
		try
		{
			// The order of the calls below fixes the order of the sections in the stream.
			os.write(new byte[4], 0, 4);
			writeZipContent(os);
			writeMetadata(os);
			writePackageParts(os);
			writePermissions(os);

			os.flush();
			// The whole buffer becomes the text content of the root element, so the base64 is
			// written before the element is closed.
			xmlWriter.writeString(HexParser.toBase64String(os.toByteArray(), 0, (int)(os.size())));
		}
		finally
		{
			if(os != null)
				os.close();
		}
		xmlWriter.writeEndElement();
		xmlWriter.writeEndDocument();
	}

	private void writePermissions(InputStreamSource os) throws Exception
	{
		// A missing permissions block is written as a zero length with no payload.
		if (dataMashup.permissions != null)
		{
			os.write(ByteConverter2.toBytes((dataMashup.permissions.length)), 0, 4);
			os.write(dataMashup.permissions, 0, dataMashup.permissions.length);
		}
		else
		{
			os.write(ByteConverter2.toBytes(0), 0, 4);
		}
	}

	private void writePackageParts(InputStreamSource os) throws Exception
	{
		if (dataMashup.packageParts != null)
		{
			// The prefix counts the 4 zero bytes and the 4-byte parts length, plus the parts, the
			// 4-byte bindings length and the bindings; with 100 bytes of parts and 20 of bindings
			// it is 8 + 100 + 4 + 20 = 132. permissionBindings must be non-null whenever
			// packageParts is set.
			os.write(ByteConverter2.toBytes(8 + dataMashup.packageParts.length + 4 + dataMashup.permissionBindings.length), 0, 4);
			os.write(new byte[4], 0, 4);
			os.write(ByteConverter2.toBytes(dataMashup.packageParts.length), 0, 4);
			os.write(dataMashup.packageParts, 0, dataMashup.packageParts.length);
			os.write(ByteConverter2.toBytes(dataMashup.permissionBindings.length), 0, 4);
			os.write(dataMashup.permissionBindings, 0, dataMashup.permissionBindings.length);
		}
		else
		{
			ByteArrayOutput os2 = new ByteArrayOutput();
			XmlWriter xmlWriter2 = new XmlWriter(os2, Encoding.getUTF8());
			xmlWriter2.writeStartDocument();
			xmlWriter2.writeStartElement("LocalPackageMetadataFile");
			xmlWriter2.writeStartElement("Items");
			// The default metadata lists one item for all formulas, then one item per formula with
			// the path "Section1/<name>" and one per formula item with "Section1/<name>/<item>".
			writeItem(xmlWriter2, "AllFormulas", "", dataMashup.stableEntries);
			for (PowerQueryFormula pqe : (Iterable<PowerQueryFormula>) dataMashup.getPowerQueryFormulas())
			{
				String name = "Section1/" + pqe.getName();
				writeItem(xmlWriter2, "Formula", name, pqe.stableEntries);
				for (PowerQueryFormulaItem i : (Iterable<PowerQueryFormulaItem>) pqe.getPowerQueryFormulaItems())
				{
					writeItem(xmlWriter2, "Formula", name + "/" + i.getName(), i.subItems);
				}
			}
			xmlWriter2.writeEndElement();
			xmlWriter2.writeEndElement();
			xmlWriter2.writeEndDocument();
			xmlWriter2.flush();

			// empty zip end-of-central-directory record
			byte[] zipEnd = new byte[22];
			zipEnd[0] = 0x50;
			zipEnd[1] = 0x4B;
			zipEnd[2] = 0x05;
			zipEnd[3] = 0x06;
				
			// The size is read after the flush above, so it includes all buffered XML.
			long length = os2.size();

			os.write(ByteConverter2.toBytes((int)(12 + length + 4 + zipEnd.length)), 0, 4);
			os.write(new byte[4], 0, 0);
			os.write(ByteConverter2.toBytes((int)(length)), 0, 4);
			os.write(os2.toByteArray(), 0, (int)length);
			os.write(ByteConverter2.toBytes(zipEnd.length), 0, 4);
			// The 22-byte trailer is written after its own length prefix; only its first four
			// bytes are set and the rest stay zero.
			os.write(zipEnd, 0, zipEnd.length);
		}
	}

	/**
	 * Writes an Item element whose ItemLocation holds the type and path, followed by the item's
	 * stable entries.
	 */
	private void writeItem(XmlWriter xmlWriter2, String itemType, String itemPath, ArrayList entries) throws Exception
	{
		xmlWriter2.writeStartElement("Item");
		xmlWriter2.writeStartElement("ItemLocation");
		xmlWriter2.writeElementString("ItemType", itemType);
		xmlWriter2.writeElementString("ItemPath", itemPath);
		xmlWriter2.writeEndElement();
		writeStableEntries(xmlWriter2, entries);
		xmlWriter2.writeEndElement();
	}

	private void writeStableEntries(XmlWriter xmlWriter2, ArrayList entries) throws Exception
	{
		xmlWriter2.writeStartElement("StableEntries");
		// The list is cast unchecked, so any element that is not a StableEntry fails here at run
		// time.
		for (StableEntry se : (ArrayList<StableEntry>)entries)
		{
			xmlWriter2.writeStartElement("Entry");
			xmlWriter2.writeAttributeString("Type", se.type);
			xmlWriter2.writeAttributeString("Value", se.value);
			xmlWriter2.writeEndElement();
		}
		xmlWriter2.writeEndElement();
	}

	private void writeMetadata(InputStreamSource os) throws Exception
	{
		if (dataMashup.metadata != null)
		{
			os.write(ByteConverter2.toBytes(dataMashup.metadata.length), 0, 4);
			os.write(dataMashup.metadata, 0, dataMashup.metadata.length);
		}
		else
		{
			// With no stored metadata, a default permission list is written that sets
			// CanEvaluateFuturePackages to false and FirewallEnabled to true.
			ByteArrayOutput os2 = new ByteArrayOutput();
			try
			{
				XmlWriter xmlWriter2 = new XmlWriter(os2, Encoding.getUTF8());
				xmlWriter2.writeStartDocument();
				xmlWriter2.writeStartElement("PermissionList");
				xmlWriter2.writeAttributeString("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
				xmlWriter2.writeAttributeString("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
				xmlWriter2.writeElementString("CanEvaluateFuturePackages", "false");
				xmlWriter2.writeElementString("FirewallEnabled", "true");
				xmlWriter2.writeEndElement();
				xmlWriter2.writeEndDocument();
				xmlWriter2.flush();

				os2.flush();
				// The size is read after both flushes, so the prefix matches the bytes copied on
				// the next line.
				os.write(ByteConverter2.toBytes((int)os2.size()), 0, 4);
				os.write(os2.toByteArray(), 0, (int)os2.size());
			}
			finally
			{
				if (os2 != null)
				{
					os2.close();
				}
			}
		}
	}

	/**
	 * Builds a zip package in memory with three entries in a fixed order: the formula script, the
	 * package configuration, then the content types. It writes the zip as one length-prefixed
	 * section.
	 */
	private void writeZipContent(InputStreamSource os) throws Exception
	{
		//create the zip part
		ByteArrayOutput os2 = new ByteArrayOutput();
		try
		{
			ZipOutputStream zos = new ZipOutputStream(os2);
			this.writeFormulasPart(zos);
			this.writePackageXml(zos);
			this.writeContentTypes(zos);
			zos.flush();
			// finish writes the zip's closing records, which must happen before the buffer size is
			// read for the prefix.
			zos.finish();
			os2.flush();
			os.write(ByteConverter2.toBytes((int)os2.size()), 0, 4);
			os.write(os2.toByteArray(), 0, (int)os2.size());
		}
		finally
		{
			if(os2 != null)
				os2.close();
		}
	}

	/**
	 * Decides whether a name must be written in the #"..." form. It returns true when the first
	 * character is a digit, or when any character is one of the listed punctuation and space
	 * characters or lies above 0xFF00. For example "Query1" gives false, while "1Query" and "My
	 * Query" give true. An empty name gives false.
	 */
	private static boolean needsQuoting(String name)
	{
		char[] prv = name.toCharArray();
		if(prv.length > 0 && Character.isDigit(prv[0]))
			return true;
		for (int i = 0; i < prv.length; i++)
		{
			switch (prv[i])
			{
				case ' ':
				case '\u00A0':
				case '\u2019':
				case '\u201D':
				case '\u3000':
				case '=':
				case '(':
				case ')':
				case '$':
				case '.':
				case '-':
				case '+':
				case '@':
				case '\\':
				case '<':
				case '>':
				case '{':
				case '}':
				case '~':
				case '#':
				case ',':
				case '\'':
				case '|':
				case '&':
				case '"':
				case '!':
				case '%':
					return true;
				default:
					if (prv[i] > 0xFF00)
						return true;
					break;
			}
		}
		return false;
	}

	/**
	 * Emits "shared <name> = let", then each item indented as "<name> = <value>" with commas
	 * between items, then "in" and the indented result name with a semicolon. The result is
	 * resultName when it is not empty, else the last item's name, else "Item1" when there are no
	 * items; items A and B with no resultName end in "in" and "    B;".
	 */
	static void writeFormula(PowerQueryFormula pqe, ScriptWriter sw, boolean addBlankLines) throws Exception
	{
		String indent = "    ";
		sw.write("shared ");
		if (needsQuoting(pqe.getName()))
		{
			sw.write("#\"" + pqe.getName() + "\"");
		}
		else
		{
			sw.write(pqe.getName());
		}
		sw.writeLine(" = let");
		PowerQueryFormulaItem pqei = null;
		for (int i = 0; i < pqe.getPowerQueryFormulaItems().getCount(); i++)
		{
			pqei = pqe.getPowerQueryFormulaItems().get(i);
			sw.write(indent + (needsQuoting(pqei.getName()) ? ("#\"" + pqei.getName() + "\"") : pqei.getName()));
			sw.write(" = ");
			sw.write(pqei.getValue());
			if (i != pqe.getPowerQueryFormulaItems().getCount() - 1)
			{
				sw.write(",");
			}
			sw.newLine();
		}
		sw.writeLine("in");
		String res = pqei == null ? "Item1" : pqei.getName();
		if (!StringHelper.isEmpty(pqe.resultName))
		{
			res = pqe.resultName;
		}
		sw.write(indent + (needsQuoting(res) ? ("#\"" + res + "\"") : res));
		sw.write(";");
		// The blank lines separate this declaration from the next one.
		if (addBlankLines)
		{
			sw.newLine();
			sw.newLine();
		}
	}

	/**
	 * Emits "shared <name> = ", an optional "let <formulaText> = " prefix, then "<functionName>
	 * =>" and a let block in which an item's kind, when set, goes on its own line before the item.
	 * The result name is resultName whenever it is non-null, else the last item's name, else
	 * "Item1".
	 */
	static void writeFunction(PowerQueryFormulaFunction pqe, ScriptWriter sw, boolean addBlankLines) throws Exception
	{
		sw.write("shared ");
		if (needsQuoting(pqe.getName()))
		{
			sw.write("#\"" + pqe.getName() + "\"");
		}
		else
		{
			sw.write(pqe.getName());
		}
		sw.write(" = ");
		boolean hfIsSet = false;
		if (pqe.formulaText != null)
		{
			sw.write("let ");
			sw.write(pqe.formulaText);
			sw.write(" = ");
			hfIsSet = true;
		}
		sw.write(pqe.functionName);
		sw.writeLine(" =>");
			
		// write the let section
		sw.writeLine("let");
		PowerQueryFormulaItem pqei = null;
		for (int i = 0; i < pqe.getPowerQueryFormulaItems().getCount(); i++)
		{
			pqei = pqe.getPowerQueryFormulaItems().get(i);
			if (pqei.kind != null)
			{
				sw.writeLine(pqei.kind);
			}
			sw.write(needsQuoting(pqei.getName()) ? ("#\"" + pqei.getName() + "\"") : pqei.getName());
			sw.write(" =");
			if(pqei.getValue().indexOf('(') == -1 && pqei.getValue().indexOf("\r\n") != -1) // multi-line values without parentheses start on a new line
			{
				sw.newLine();
			}
			else
			{
				sw.write(" ");
			}
			sw.write(pqei.getValue());
			if (i != pqe.getPowerQueryFormulaItems().getCount() - 1)
			{
				sw.write(",");
			}
			sw.newLine();
		}
		String res = pqe.resultName != null ? pqe.resultName : pqei == null ? "Item1" : pqei.getName();
		// write the "in" clause
		if (hfIsSet)
		{
			// With a formulaText prefix there are two nested lets, so the inner one is closed with
			// the result name and the outer one with formulaText.
			sw.write("in ");
			sw.writeLine(needsQuoting(res) ? ("#\"" + res + "\"") : res);
			sw.write("in ");
			sw.write(needsQuoting(pqe.formulaText) ? ("#\"" + pqe.formulaText + "\"") : pqe.formulaText);
		}
		else
		{
			sw.writeLine("in");
			sw.write(needsQuoting(res) ? ("#\"" + res + "\"") : res);
		}
		sw.write(";");
		if (addBlankLines)
		{
			sw.newLine();
			sw.newLine();
		}
	}

	/**
	 * Writes the "section Section1;" header and a blank line, then every formula, then any
	 * parameters as "shared <name> = <definition>;". A formula is followed by blank lines unless
	 * it is the last one and no parameters come after it, so declarations are separated without
	 * trailing blank lines.
	 */
	static void writeSection(PowerQueryFormulaCollection pqfc, PowerQueryFormulaParameterCollection parameters, ScriptWriter sw) throws Exception
	{
		boolean plSet = parameters != null && parameters.getCount() > 0;
		// write the first section line, something like: "section Section1;"
		sw.writeLine("section Section1;");
		sw.newLine();
		for (int i = 0; i < pqfc.getCount(); i++)
		{
			PowerQueryFormula q = pqfc.get(i);
			// When the cast yields null the entry is written as a plain formula rather than a
			// function.
			PowerQueryFormulaFunction pqfe = ObjectCasts.cast(q, PowerQueryFormulaFunction.class);
			if (pqfe != null)
			{
				writeFunction(pqfe, sw, plSet || i != pqfc.getCount() - 1);
			}
			else
			{
				writeFormula(q, sw, plSet || i != pqfc.getCount() - 1);
			}
		}
		if (plSet)
		{
			for (int i = 0; i < parameters.getCount(); i++)
			{
				PowerQueryFormulaParameter p = parameters.get(i);
				sw.write("shared ");
				if (needsQuoting(p.getName()))
				{
					sw.write("#\"" + p.getName() + "\"");
				}
				else
				{
					sw.write(p.getName());
				}
				sw.write(" = " + p.getParameterDefinition());
				sw.write(";");
				if(i != (parameters.getCount() - 1))
				{
					sw.newLine();
					sw.newLine();
				}
			}
		}
		// Ends the script with a line terminator after the last declaration.
		sw.writeLine();
	}

	private void writeFormulasPart(ZipOutputStream zos) throws Exception
	{
		//write the Formulas/Section1.m part
		//write the whole formulas script part
		ByteArrayOutput os3 = new ByteArrayOutput();
		try
		{
			IndentedScriptWriter sw = new IndentedScriptWriter(os3);
			writeSection(dataMashup.getPowerQueryFormulas(), dataMashup.parameters, sw);
			os3.flush();
			// The script is stored in the package as the entry "/Formulas/Section1.m"; the size is
			// taken after the flush so it covers the whole script.
			PackagePartWriter.writePart(zos, "/Formulas/Section1.m", os3.toByteArray(), 0, (int)os3.size());
			zos.flush();
		}
		finally
		{
			if(os3 != null)
				os3.close();
		}
	}

	private void writeContentTypes(ZipOutputStream zos) throws Exception
	{
		// Maps the "xml" and "m" extensions to their content types. The zip stream is still
		// flushed and finished later by writeZipContent.
		XmlWriter xmlWriter3 = XmlReaderFactory.create("[Content_Types].xml", zos, true);
		xmlWriter3.writeStartDocument();
		xmlWriter3.writeStartElement("Types");
		xmlWriter3.writeAttributeString("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
		xmlWriter3.writeStartElement("Default");
		xmlWriter3.writeAttributeString("Extension", "xml");
		xmlWriter3.writeAttributeString("ContentType", "text/xml");
		xmlWriter3.writeEndElement();
		xmlWriter3.writeStartElement("Default");
		xmlWriter3.writeAttributeString("Extension", "m");
		xmlWriter3.writeAttributeString("ContentType", "application/x-ms-m");
		xmlWriter3.writeEndElement();
		xmlWriter3.writeEndElement();
		xmlWriter3.writeEndDocument();
		xmlWriter3.flush();
		//don't close the stream
	}

	private void writePackageXml(ZipOutputStream zos) throws Exception
	{
		// packageInfo must be non-null; stored package XML is copied as is, and a default Package
		// document is built only when it is absent.
		byte[] bs = this.dataMashup.packageInfo.xml;
		if (bs != null)
		{
			CadObject.writeEntry(zos, "Config/Package.xml", bs, 0, bs.length);
		}
		else
		{
			XmlWriter xmlWriter4 = XmlReaderFactory.create("Config/Package.xml", zos, true);
			xmlWriter4.writeStartDocument();
			xmlWriter4.writeStartElement("Package");
			xmlWriter4.writeAttributeString("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
			xmlWriter4.writeAttributeString("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			xmlWriter4.writeElementString("Version", "2.76.5678.581");
			xmlWriter4.writeElementString("MinVersion", "2.21.0.0");
			xmlWriter4.writeElementString("Culture", "de-DE");
			xmlWriter4.writeEndElement();
			xmlWriter4.writeEndDocument();
			xmlWriter4.flush();
		}
	}
}
