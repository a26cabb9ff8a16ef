/*
 * Keeps one formula that may point into another workbook, as source text in target and compiled
 * tokens in bytes, and caches the Range those tokens evaluate to. parseFormula and setValues turn
 * text into bytes, and formatText turns bytes back into text. refresh and getRange evaluate the
 * bytes against the first worksheet. The sheet insert, delete and move handlers drop the cached
 * range into previousRange, and the insert and move handlers also rewrite the bytes.
 * buildReference builds the quoted book-and-sheet prefix for such references.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

class ExternalFormula extends com.belvovio.editor.internal.shapes.PivotFieldsBase
{
	CellFormat2 owner;
	String target;
	byte[] bytes;
	com.belvovio.editor.internal.shapes.Range range = null;
	com.belvovio.editor.internal.shapes.Range previousRange;
	String relationshipType;

	@Override
	byte getTypeId()
	{
		return 1;
	}

	@Override
	void refresh()
	{
		// Without compiled bytes, both range and previousRange are left unchanged.
		if (bytes == null)
			return;
		previousRange = range;
		range = (Range) ReferenceEvaluator.evaluate(owner.workbook.worksheets.get(0), 12, this, getBytes(), 0, -1, 0, 0, true);
	}

	/**
	 * Returns the current range, computing it first if it is not set yet.
	 */
	Range getRange()
	{
		// When bytes are null, refresh does nothing, so this returns null.
		if (range == null)
			refresh();
		return range;
	}

	byte[] getBytes()
	{
		return bytes;
	}

	void setBytes(byte[] value)
	{
		bytes = value;
	}

	@Override
	FormulaContext evaluate(FormulaContext context, int type)
	{
		if (target != null)
		{
			// A missing context is built from the workbook settings, and type 1 turns strict mode
			// off before initialization.
			if (context == null)
			{
				context = new FormulaContext(owner.workbook.worksheets.getSettings(), type, false);
				if (type == 1)
					context.strict = false;
				context.initialize();
			}
			// a bare file name without any path is marked as a missing path
			if (com.belvovio.editor.internal.shapes.system.runtime.StringHelper.isNullOrEmpty(relationshipType)
					&& !owner.workbook.worksheets.getSettings().isLoading() && target.indexOf('/') == -1 && target.indexOf('\\') == -1)
				relationshipType = "http://schemas.microsoft.com/office/2006/relationships/xlExternalLinkPath/xlPathMissing";

			parseFormula(target, relationshipType, context);
		}
		// This runs even when target is null, so the range is recomputed from whatever bytes are
		// already set.
		refresh();
		return context;
	}

	ExternalFormula(CellFormat2 owner)
	{

		this.owner = owner;
	}

	@Override
	void copyFrom(PivotFieldsBase obj, CopyOptions options)
	{
		// The cast throws ClassCastException for any other PivotFieldsBase subclass. Ranges pass
		// through the options' conversion, and target is copied only when the options copy text.
		ExternalFormula source = (ExternalFormula) obj;
		if (source.bytes != null)
			setBytes(FormulaTranslator.copyFormula(source.getBytes(), -1, options));
		previousRange = options.convertRange(source.previousRange);
		range = options.convertRange(source.range);
		if (options.copiesText())
			target = source.target;
	}

	@Override
	String[] getValues(FormulaStringBuilder parser)
	{
		return new String[]{formatText(parser)};
	}

	@Override
	void setValues(String[] values, FormulaContext context)
	{
		// Only the first value is read, and the relationship type is reset to null.
		parseFormula(values[0], null, context);
	}

	@Override
	void onInsert(int position, int count, Worksheet target)
	{
		previousRange = range;
		range = null;
		if (bytes != null)
			setBytes(com.belvovio.editor.internal.shapes.DrawingRecordUtil.buildRecord(target, false, position, 0,
					true, count, true, 16383, -1, -1, getBytes()));
	}

	@Override
	void onDelete(int position, int count, Worksheet target)
	{
		previousRange = range;
		range = null;
	}

	@Override
	void onMove(int position, int count, Worksheet target)
	{
		previousRange = range;
		range = null;
		if (bytes != null)
		{
			byte[] data = getBytes();
			com.belvovio.editor.internal.shapes.DrawingRecordUtil.writeRecord(target, false, position, count, 0, 0, -1, -1, data);
			setBytes(data);
		}
	}

	/**
	 * Synchronises the internal bytes with the given filter.
	 */
	void bindTo(CellFilter2 filter)
	{
		if (bytes != null)
		{
			// An optional filter gets this object as its range's current formula. Separately, if
			// the filter matches the bytes, they are replaced by the filter's data.
			if (filter.isOptional())
			{
				filter.getRange().currentFormula = this;
			}

			if (filter.matches(bytes, 0, -1))
				bytes = filter.getData();
		}
	}

	static String[] buildReference(Workbook workbook, HashMap externalLinks, String linkId, String sheetName, String cells)
	{
		// Slot 0 receives the reference text. Slot 1 gets the link's relationship type only when
		// linkId is given, and is null otherwise.
		String[] result = new String[2];

		StringBuilder referenceBuilder = new StringBuilder();
		if (linkId != null || sheetName != null)
		{
			referenceBuilder.append('\'');
			String file = null;
			String type = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath";
			if (linkId != null)
			{
				com.belvovio.editor.internal.shapes.StringEntry link = (com.belvovio.editor.internal.shapes.StringEntry) externalLinks.get(linkId);
				file = link.target;
				type = link.type;
				result[1] = type;
			}
			else
			{
				// Without a link, a sheet name missing from this workbook is placed in a file
				// named after the workbook, or book1.xlsx when the workbook has no file name. A
				// sheet that does exist gets no bracketed file part.
				if (workbook.getWorksheets().get(sheetName) == null)
				{
					file = workbook.getFileName();
					if (com.belvovio.editor.internal.shapes.system.runtime.StringHelper.isNullOrEmpty(file))
						file = "book1.xlsx";
				}
			}

			if (file != null)
			{
				// strip the protocol
				if (file.startsWith("file:///"))
				{
					file = file.substring(8);
				}
				else if (!"http://schemas.microsoft.com/office/2006/relationships/xlExternalLinkPath/xlPathMissing".equals(type)
						&& !com.belvovio.editor.internal.shapes.system.runtime.StringHelper.isNullOrEmpty(workbook.getAbsolutePath()))
				{
					// A leading slash keeps only the drive part of the workbook path, up to and
					// including its first colon (nothing if there is no colon). Other names get
					// the whole workbook path prepended.
					if (file.startsWith("/"))
						file = workbook.getAbsolutePath().substring(0, 0 + (workbook.getAbsolutePath().indexOf(":") + 1)) + file;
					else
						file = workbook.getAbsolutePath() + file;
				}

				char[] chars = file.toCharArray();
				int position = referenceBuilder.length();
				for (int i = 0; i < chars.length; i++)
				{
					switch (chars[i])
					{
						case '\'':
							referenceBuilder.append(chars[i]).append(chars[i]);
							break;
						case '/':
							// fall through
						case '\\':
							referenceBuilder.append('\\');
							position = referenceBuilder.length();
							break;
						case ':':
							referenceBuilder.append(chars[i]);
							if (i == 1)
								position = referenceBuilder.length();
							break;
						case '%':
							// A %XX escape is decoded when its value is at most 0x7f, so %20
							// becomes a space. A larger value or a percent sign near the end keeps
							// the '%' as written.
							if (i+2 < chars.length)
							{
								int code = (NumberUtils.hexDigitValue(chars[i + 1]) << 4) + NumberUtils.hexDigitValue(chars[i + 2]);
								if (code > 0x7f)
								{
									referenceBuilder.append(chars[i]);
								}
								else
								{
									referenceBuilder.append((char)code);
									i+=2;
								}
							}
							else
							{
								referenceBuilder.append(chars[i]);
							}
							break;
						default:
							referenceBuilder.append(chars[i]);
							break;
					}
				}

				referenceBuilder.insert(position, '[');
				referenceBuilder.append(']');
			}

			if (sheetName != null)
				referenceBuilder.append(com.belvovio.editor.internal.shapes.system.runtime.StringHelper.replace(sheetName, "'", "''"));

			referenceBuilder.append('\'').append('!');
		}
		referenceBuilder.append(cells);
		result[0] = com.belvovio.editor.internal.shapes.system.runtime.Canvas.asString(referenceBuilder);
		return result;
	}

	/**
	 * Returns a string representing the formatted formula according to the
	 * formula parser's settings.
	 */
	String formatText(FormulaStringBuilder parser)
	{
		if (bytes == null)
			return target;

		parser.currentFormula = this;
		StringBuilder sb = new StringBuilder();
		parser.format(bytes, 0, -1, sb);
		// The first formatted character is dropped, and output shorter than two characters falls
		// back to the stored target text.
		return sb.length() >= 2 ? sb.substring(1, 1 + (sb.length() - 1)) : target;
	}


	void parseFormula(String formula, String relationType, FormulaContext context)
	{
		target = formula;
		relationshipType = relationType;
		previousRange = range;
		// range is cleared before parsing, so a parse that fails leaves range null while bytes
		// keep their earlier value.
		range = null;
		context.currentFormula = this;

		char[] chars = formula.toCharArray();
		// A leading '=' is skipped; an empty formula throws here because chars[0] does not exist.
		FormulaNode expression = context.parse(chars, chars[0] == '=' ? 1 : 0, chars.length);
		if (expression == null)
			return;

		expression = expression.resolve(chars, context);
		if (expression == null)
			return;

		// process invalid relative file reference
		ReferenceToken ref = ReferenceTokenFactory.fromNode(expression);
		if (ref != null && ref.getBookIndex(context) == 0)
		{
			if (com.belvovio.editor.internal.shapes.system.runtime.StringHelper.isNullOrEmpty(relationshipType))
				relationshipType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath";
			if (ref.resolveBook((FormulaResult) (context)) == null)
			{
				// strip the file protocol
				target = com.belvovio.editor.internal.shapes.system.runtime.StringHelper.replace(com.belvovio.editor.internal.shapes.system.runtime.StringHelper.replace(formula, "file:///", ""),
						"file:\\\\\\", "");
				return;
			}
		}
		bytes = context.compile(expression, chars, false);
	}
}
