/*
 * Compares an output document with a reference ("etalon") file of the same format, returning
 * whether they match plus a list of readable deviation messages. compareDocuments chooses the
 * parts to compare from the FileFormat2 value. XLSX/XLSM workbooks are compared part by part, ODS
 * and DOCX by their main XML parts, and HTML, CSV and XMLSpreadSheet2003 as whole text files.
 * Every text comparison goes through compareText, so carriage returns never cause a mismatch.
 * isEqual and the dynamic getProperty/invokeMethod hooks all end in compareDocuments, under the
 * names "compare" and "isEqual".
 */
package com.belvovio.editor.internal.c.a.pd.internal.comparison;

import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.docx.DocxDocument;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.XlsxWorkbook;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filesystem.FileSystem;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.io.FileIO;
import com.belvovio.editor.internal.c.a.pd.internal.ods.OdsDocument;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.PropertyBag;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class DocumentComparer extends BaseObject
{
	public DocumentComparer(Context context)
	{
	}

	public DocumentComparer()
	{
		init(this);
	}

	protected static void init(DocumentComparer context)
	{
	}

	/**
	 * Each string is split on "\r" and rejoined with an empty separator, which removes every
	 * carriage return, so "a\r\nb" and "a\nb" compare equal. A null argument throws the wrapped
	 * "Text is absent" exception instead of returning false.
	 */
	public static boolean compareText(String text1, String text2)
	{
		if (text1 != null && text2 != null)
		{
			// Carriage returns are ignored
			return ValueConverter
				.areEqual(((ObjectList) StringHelper.split(text1.toString(), "\r")).join(""),
					((ObjectList) StringHelper.split(text2.toString(), "\r")).join(""));
		}
		else
			throw (RuntimeException) ExceptionFactory.wrap("Text is absent");
	}

	/**
	 * Checks existence first, so a missing file fails with a message naming both the given and the
	 * absolute path, then reads the whole file as bytes for the parsers.
	 */
	public static ByteBlock loadDocument(String path)
	{
		ensureFileExists(path);
		return FileIO.readBytes(path);
	}

	public static void ensureFileExists(String path)
	{
		if (!FileSystem.exists(path))
			throw (RuntimeException) ExceptionFactory.wrap("File " + path
				+ " NOT EXISTS (absolute path: " + FileSystem.absolutePath(path) + ")");
	}

	public boolean isEqual(String actualFilePath, String etalonFilePath,
		FileFormat2 fileFormat)
	{
		// Runs the full comparison and keeps only its "IsEqual" field, dropping the deviation
		// messages.
		return ValueConverter.toBool((Boolean) (Boolean) ValueConverter.getField(
			compareDocuments(actualFilePath, etalonFilePath, fileFormat),
			"IsEqual", true));
	}

	/**
	 * Returns a PropertyBag with "Deviations" (an ObjectList of messages) and "IsEqual" (Boolean)
	 * in every branch. In the parsed branches the etalon is loaded before the actual file, so when
	 * both are missing the error names the etalon path.
	 */
	public Object compareDocuments(String actualFilePath,
		String etalonFilePath, FileFormat2 fileFormat)
	{
		ObjectList deviations = new ObjectList();
		boolean isEqual = true;
		switch (fileFormat)
		{
			case XLSX:
			case XLSM:
				XlsxWorkbook etalonWorkbook = new XlsxWorkbook(ValueConverter.toStr((Object) null),
					loadDocument(etalonFilePath), null, null,
					(FileFormat2) null);
				XlsxWorkbook actualWorkbook = new XlsxWorkbook(ValueConverter.toStr((Object) null),
					loadDocument(actualFilePath), null, null,
					(FileFormat2) null);
				// Shared strings and sheet count are reported but do not affect the result
				if (!compareText(etalonWorkbook.getSharedStringsXml()
					.toString(), actualWorkbook.getSharedStringsXml()
					.toString()))
				{
					deviations.push(
						(Object) "SharedStrings.xml is not equal to etalon");
				}

				if (etalonWorkbook.sheets.length != actualWorkbook.sheets
					.length)
				{
					deviations.push((Object) "Count of sheets is not the same");
				}

				// Nothing before this check clears isEqual, so a styles mismatch is the only thing
				// that skips the sheet and drawing loops; in that case no sheet or drawing
				// messages are added.
				if (!compareText(etalonWorkbook.styles.toXml(etalonWorkbook)
					.toString(), actualWorkbook.styles.toXml(actualWorkbook)
						.toString()))
				{
					isEqual = false;
					deviations.push((Object) "Styles.xml is not equal to etalon");
				}

				if (isEqual)
				{
					int index = 0;
					// Sheets are matched by position over the etalon's count, and each differing
					// sheet adds a 1-based message, e.g. the third sheet gives "Page 3 ...".
					for (int j = etalonWorkbook.sheets
						.length; index < j; ++index)
					{
						if (!compareText(etalonWorkbook.sheets.get(index)
							.toXml((XlsxWorkbook) null).toString(), actualWorkbook.sheets
								.get(index).toXml((XlsxWorkbook) null).toString()))
						{
							isEqual = false;
							deviations.push(
								(Object) ("Page " + (index + 1)
									+ " not equal to etalon ["
									+ etalonFilePath + "]"));
						}
					}

					index = 0;
					// For each drawing index both the drawing XML and its relationships XML are
					// compared, so one drawing can add two messages.
					for (int j = etalonWorkbook.drawings
						.length; index < j; ++index)
					{
						if (!compareText(etalonWorkbook.drawings.get(index)
							.toXml((XlsxWorkbook) null).toString(),
							actualWorkbook.drawings.get(index).toXml(
								(XlsxWorkbook) null).toString()))
						{
							isEqual = false;
							deviations.push(
								(Object) ("Drawings " + (index + 1)
									+ " not equal to etalon ["
									+ etalonFilePath + "]"));
						}

						if (!compareText(
							etalonWorkbook.drawings.get(index).rels.toXml((XlsxWorkbook) null)
								.toString(),
							actualWorkbook.drawings.get(index).rels.toXml((XlsxWorkbook) null)
								.toString()))
						{
							isEqual = false;
							deviations.push(
								(Object) ("Drawing Rels " + (index
									+ 1) + " not equal to etalon ["
									+ etalonFilePath + "]"));
						}
					}
				}

				return new PropertyBag(
					new String[] { "Deviations", "IsEqual" }, new Object[] {
						deviations, Boolean.valueOf(isEqual) },
					new String[0], new double[0]);

			case ODS:
				OdsDocument etalonContent =
					new OdsDocument(ValueConverter.toStr((Object) null), loadDocument(etalonFilePath));
				OdsDocument actualContent =
					new OdsDocument(ValueConverter.toStr((Object) null), loadDocument(actualFilePath));
				if (!compareText(actualContent.getContentXml().toString(),
					etalonContent.getContentXml().toString()))
				{
					deviations.push(
						(Object) "Content.xml is not equal to etalon");
					isEqual = false;
				}

				return new PropertyBag(
					new String[] { "Deviations", "IsEqual" }, new Object[] {
						deviations, Boolean.valueOf(isEqual) },
					new String[0], new double[0]);

			case HTML:
			case CSV:
			case XMLSpreadSheet2003:
				// Read with FileIO.readText rather than loadDocument, so no existence check runs
				// first.
				if (!compareText(FileIO.readText(etalonFilePath),
					FileIO.readText(actualFilePath)))
				{
					deviations.push(
						(Object) "Output document is not equal to etalon");
					isEqual = false;
				}

				return new PropertyBag(
					new String[] { "Deviations", "IsEqual" }, new Object[] {
						deviations, Boolean.valueOf(isEqual) },
					new String[0], new double[0]);

			case DOCX:
				DocxDocument etalonDocument = new DocxDocument(ValueConverter.toStr((Object) null),
					loadDocument(etalonFilePath));
				DocxDocument actualDocument = new DocxDocument(ValueConverter.toStr((Object) null),
					loadDocument(actualFilePath));
				// All three DOCX parts (body, styles, numbering) are always checked, each mismatch
				// adding its own message.
				if (!compareText(actualDocument.getDocumentXml().toString(),
					etalonDocument.getDocumentXml().toString()))
				{
					deviations.push(
						(Object) "word/document.xml is not equal to etalon");
					isEqual = false;
				}

				if (!compareText(
					actualDocument.getStyles().toXml().toString(), etalonDocument.getStyles()
						.toXml().toString()))
				{
					deviations.push(
						(Object) "word/styles.xml is not equal to etalon");
					isEqual = false;
				}

				if (!compareText(actualDocument.getNumberingXml().toString(),
					etalonDocument.getNumberingXml().toString()))
				{
					deviations.push(
						(Object) "word/numbering.xml is not equal to etalon");
					isEqual = false;
				}

				return new PropertyBag(
					new String[] { "Deviations", "IsEqual" }, new Object[] {
						deviations, Boolean.valueOf(isEqual) },
					new String[0], new double[0]);

			// Any other format reports equal with an empty deviation list, without opening either
			// file.
			default:
				return new PropertyBag(
					new String[] { "Deviations", "IsEqual" }, new Object[] {
						new ObjectList(new String[0]), Boolean.valueOf(true) },
					new String[0], new double[0]);
		}
	}

	/**
	 * Returns DynamicInvoker objects for "compare" and "isEqual"; null or any other key falls
	 * through to BaseObject.
	 */
	@Override
	public Object getProperty(String key, boolean field, boolean caseSensitive,
		boolean containerOnly)
	{
		if (key != null)
		{
			switch (key)
			{
				case "compare":
					return new DynamicInvoker(this, "compare");

				case "isEqual":
					return new DynamicInvoker(this, "isEqual");
			}
		}

		return super.getProperty(key, field, caseSensitive, containerOnly);
	}

	/**
	 * args needs at least three entries: two converted to path strings and a third cast to
	 * FileFormat2, which throws ClassCastException for another type. "compare" returns the
	 * PropertyBag, "isEqual" the boolean.
	 */
	@Override
	public Object invokeMethod(String methodName, Object[] args)
	{
		if (methodName != null)
		{
			switch (methodName)
			{
				case "compare":
					return compareDocuments(ValueConverter.toStr(args[0]),
						ValueConverter.toStr(args[1]),
						(FileFormat2) (FileFormat2) args[2]);

				case "isEqual":
					return isEqual(ValueConverter.toStr(args[0]),
						ValueConverter.toStr(args[1]),
						(FileFormat2) (FileFormat2) args[2]);
			}
		}

		return super.invokeMethod(methodName, args);
	}
}
