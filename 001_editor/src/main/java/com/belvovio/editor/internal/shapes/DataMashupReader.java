/*
 * Finds the custom XML part whose root element is DataMashup, base64-decodes its text and splits
 * the binary container into length-prefixed blocks. It then opens the package-parts block as a zip
 * and parses the M script at /Formulas/Section1.m into let formulas, shared custom functions and
 * query parameters. readDataMashup drives the whole path, and parseDataMashup must fill the
 * DataMashup before readPackageParts reads its packageParts. The dataMashup and formulas fields
 * are shared state set during that call and used by the parsing helpers. Script lines come from
 * one LineReader that parseFormulas passes to readFunctionBody, readUntilDelimiter and
 * readFunctionEnd, and each of them advances it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import java.util.ArrayList;

import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.zip.OpcPartReader;
import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.shapes.runtime.system.Canvas;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.LineReader;
import com.belvovio.editor.internal.shapes.runtime.system.io.LineSource;

class DataMashupReader {
	private Workbook workbook;

	private DataMashup dataMashup;
	private PowerQueryFormulaCollection formulas;

	DataMashupReader(Workbook workbook) {
		this.workbook = workbook;
	}

	/**
	 * Returns the first DataMashup found, or null when the workbook has no custom XML parts or
	 * none qualifies; parts with null data are skipped without parsing.
	 */
	DataMashup readDataMashup() throws Exception {
		CustomXmlPartCollection customXmlParts = workbook.customXmlParts;
		if (customXmlParts == null)
			return null;

		for (int k = 0; k < customXmlParts.getCount(); k++) {
			CustomXmlPart part = customXmlParts.get(k);

			byte[] data = part.getData();
			if (data != null) {
				ByteArrayOutput stream = new ByteArrayOutput(data);
				try {
					LineReader upstream = new LineReader(stream);
					XmlReader2 reader = new XmlReader2(stream);
					// A part whose first buffered character is not '<' cannot be XML, so it is
					// skipped before the reader advances into it.
					if (reader.buffer[0] != '<')
						continue;

					reader.moveToContent();
					if (!"DataMashup".equals(reader.getLocalName()))
						continue;

					String dataMashupElm = reader.readElementString();
					// The flag is set before decoding, so it stays set even if the parsing below
					// throws.
					part.isDataMashup = true;

					dataMashup = new DataMashup();
					parseDataMashup(AdjustValueConverter.fromBase64String(dataMashupElm));

					readPackageParts();

					// Stops at the first matching part; later parts are never examined.
					return dataMashup;
				} finally {
					if (stream != null)
						stream.close();
				}
			} else
				continue;
		}

		return null;
	}

	private void readPackageParts() throws Exception {
		byte[] zippedBuffer = dataMashup.packageParts;

		ByteArrayOutput stream = new ByteArrayOutput(zippedBuffer);
		try {
			DocumentStream documentStream = DocumentStream.open(stream);
			byte[] formulasByteArray = OpcPartReader.readPart(documentStream, "/Formulas/Section1.m", false);

			// The collection goes into the field before parseFormulas runs, because parseFormulas
			// adds every formula and function through that field.
			formulas = dataMashup.powerQueryFormulas = new PowerQueryFormulaCollection(dataMashup);
			parseFormulas(formulasByteArray);

			formulas.packageXml = OpcPartReader.readPart(documentStream, "/Config/Package.xml", false);
		} finally {
			if (stream != null)
				stream.close();
		}

	}

	void parseFormulas(byte[] mcode) throws Exception {
		ByteArrayOutput stream = new ByteArrayOutput(mcode);
		try {
			LineReader upstream = new LineReader(stream);
			// This reader only detects the encoding; seeking back to 0 gives the second reader the
			// whole script from its first byte.
			formulas.encoding = upstream.getCurrentEncoding();

			stream.seek(0L, 0);
			LineReader reader = new LineReader(stream);

			PowerQueryFormula currentFormula = null;
			StringBuilder functionBody = new StringBuilder();
			boolean inLetInExpression = false;

			String line;
			while (reader.peek() != -1) {
				line = reader.readLine();
				String trimmed = line.trim();

				// The section header is dropped and never reaches any body.
				if (trimmed.startsWith("section "))
					continue;

				// empty lines and comments are kept in the body as they are
				if (StringHelper.isNullOrEmpty(trimmed) || trimmed.startsWith("//")) {
					functionBody.append(line + "\r\n");
					continue;
				}

				// the value follows a trailing comment on the next non-empty line
				int ix = trimmed.indexOf("= //");
				// Example: 'shared Q = // note' followed by blank lines and then 'let' becomes
				// 'shared Q = let'. The prefix keeps ix+2 characters, up to '= ', and the next
				// non-empty trimmed line is appended. At end of stream the line stays unchanged.
				readValue: if (ix != -1) {
					String next;
					do {
						if (reader.peek() == -1)
							break readValue;
						next = reader.readLine().trim();
					} while (StringHelper.isNullOrEmpty(next));

					trimmed = trimmed.substring(0, 0 + (ix + 2)) + next;
				}

				boolean hasSharedKeyword = trimmed.startsWith("shared ");
				// A shared line ending in => starts a custom function. readFunctionBody consumes
				// its body from the same reader, so the loop resumes after the function's closing
				// statement.
				if (hasSharedKeyword && trimmed.endsWith("=>")) {
					inLetInExpression = false;

					/*
					 * A shared custom function.
					 */

					if (currentFormula != null && functionBody.length() != 0) {
						currentFormula.formulaDefinition = Canvas.toString(functionBody);
					}

					StringBuilder customMCode = new StringBuilder();
					String[] splittedSignatureAndBody = splitNameAndValue(trimmed, "shared ".length());
					customMCode.append(splittedSignatureAndBody[1] + "\r\n");

					PowerQueryFormulaFunction function = new PowerQueryFormulaFunction(splittedSignatureAndBody[0]);
					setFunctionParts(function, splittedSignatureAndBody[1]);
					readFunctionBody(reader, customMCode, function);

					// remove the last new line
					if (customMCode.charAt(customMCode.length() - 1) == '\n')
						customMCode.delete(customMCode.length() - 2, customMCode.length() - 2 + 2);

					// remove the semicolon
					if (customMCode.charAt(customMCode.length() - 1) == ';')
						customMCode.delete(customMCode.length() - 1, customMCode.length() - 1 + 1);

					function.formulaDefinition = Canvas.toString(customMCode);

					functionBody = new StringBuilder();
					formulas.add(function);

					// Clearing currentFormula keeps later steps from being added to the previous
					// let formula.
					currentFormula = null;

				} else if (hasSharedKeyword) {
					inLetInExpression = false;

					/*
					 * A let expression.
					 */

					if (currentFormula != null) {
						// An already set definition is kept rather than overwritten with the
						// current body.
						if (currentFormula.formulaDefinition == null) {
							currentFormula.formulaDefinition = Canvas.toString(functionBody);
						}
					}

					functionBody = new StringBuilder();
					String[] splittedNameAndValue = splitNameAndValue(trimmed, "shared ".length());

					// a value other than a plain "let"
					if (!"let".equals(splittedNameAndValue[1])) {
						// a special case: definition of a Query Parameter
						int ix2 = splittedNameAndValue[1].indexOf(" meta ");
						// Example: the value '"Base Table" meta [Type="Text"];' gives name '"Base
						// Table"' and definition ' meta [Type="Text"]'. The definition starts at "
						// meta " and drops the last character, here the semicolon.
						if (ix2 != -1) {
							String name = splittedNameAndValue[1].substring(0, ix2 - 0);
							String definition = splittedNameAndValue[1].substring(ix2,
									ix2 + (splittedNameAndValue[1].length() - ix2 - 1));

							if (dataMashup.powerQueryFormulaParameters == null)
								dataMashup.powerQueryFormulaParameters = new PowerQueryFormulaParameterCollection();

							// remove the quotes around the value of a text parameter,
							// e.g. shared Table_v3 = "Base Table" meta [Type="Text"]
							if (((int) name.charAt(0)) == '\"' && definition.indexOf("Type=\"Text\"") != -1)
								name = name.substring(1, 1 + (name.length() - 2));

							// continue skips creating a formula, so currentFormula is left as it
							// was.
							dataMashup.powerQueryFormulaParameters.addParameter(splittedNameAndValue[0], name, definition);
							continue;
						} else {
							// Any other value that is not a plain let, such as a literal without
							// meta, aborts parsing with code 6.
							throw new CellsException(6, "Invalid Power query formula definition.");
						}
					}

					// The shared line itself is never appended, so the body starts with the let
					// keyword written here.
					functionBody.append("let\r\n");
					currentFormula = new PowerQueryFormula(splittedNameAndValue[0]);
					formulas.add(currentFormula);

				} else if ("in".equals(trimmed)) {
					inLetInExpression = true;
					functionBody.append(line + "\r\n");
				} else if (inLetInExpression && (((int) trimmed.charAt(0)) == '[')) {
					if (dataMashup.recordLines == null)
						dataMashup.recordLines = new ArrayList<String>();

					dataMashup.recordLines.add(trimmed);
				} else if ((trimmed.indexOf('=') != -1) && !trimmed.startsWith("[ Description")) {
					functionBody.append(line + "\r\n");
					String firstPartOfStep = null;
					// A step not ending in ',' may span lines. readUntilDelimiter appends further
					// lines to both builders until it reaches a top-level ',' or an 'in' line. A
					// non-null result means the step ran into 'in', so the in-part has begun.
					if (!trimmed.endsWith(",")) {
						StringBuilder stepDefinition = new StringBuilder();
						stepDefinition.append(trimmed);
						stepDefinition.append("\r\n");
						firstPartOfStep = readUntilDelimiter(reader, stepDefinition, ',', functionBody, trimmed,
								trimmed.endsWith("=>") || trimmed.endsWith("=> let"));
						inLetInExpression = firstPartOfStep != null;

						trimmed = Canvas.toString(stepDefinition);
					}

					// splitNameAndValue drops a trailing ',' from the value, and the step becomes
					// an item only while a let formula is open.
					String[] tmp = splitNameAndValue(trimmed, 0);
					if (currentFormula != null)
						currentFormula.getPowerQueryFormulaItems().add(tmp[0], tmp[1]);
				} else if (trimmed.endsWith(";") && inLetInExpression) {
					// Example: '    #"Changed Type";' is appended without its ';'. When the body
					// holds "=>", '#"Changed Type"' is cut from index 2 to one before its end,
					// giving 'Changed Type'.
					String s = StringHelper.trimEnd(line);
					s = s.substring(0, 0 + (s.length() - 1));

					functionBody.append(s + "\r\n");
					if (Canvas.toString(functionBody).indexOf("=>") != -1) {
						String name = s.trim();
						if (((int) name.charAt(0)) == '#')
							name = name.substring(2, 2 + (name.length() - 3));
						currentFormula.outputStep = name.trim();
					}
				} else {
					functionBody.append(line + "\r\n");
				}
			}

			// The last let formula gets its body here because no following shared line finalizes
			// it.
			if (currentFormula != null && currentFormula.formulaDefinition == null) {
				currentFormula.formulaDefinition = Canvas.toString(functionBody);
			}

		} finally {
			if (stream != null)
				stream.close();
		}

	}

	/**
	 * Example: 'let Source = (x) =>' gives formulaText 'Source' and functionName '(x)'. Without a
	 * leading "let ", formulaText stays null. The last three characters cover the '=>' that the
	 * caller required, plus one character before it.
	 */
	private void setFunctionParts(PowerQueryFormulaFunction function, String s) {
		String formulaText = null;
		if (s.startsWith("let ")) {
			String[] tmp = splitNameAndValue(s, "let ".length());
			formulaText = tmp[0];
			s = tmp[1];
		}

		function.functionName = s.substring(0, 0 + (s.length() - 3));
		function.formulaText = formulaText;
	}

	/**
	 * Appends the line after the signature without checking it, then classifies each further line.
	 * Steps become items, and block comments, [Description and // lines build a pending
	 * description that is attached to the next step. The method returns once readFunctionEnd
	 * reports a trailing ';', or at end of stream.
	 */
	private void readFunctionBody(LineReader reader, StringBuilder functionDefinition,
			PowerQueryFormulaFunction function) throws Exception {
		StringBuilder tmpDescription = new StringBuilder();
		String line;
		String prev = null;
		functionDefinition.append(reader.readLine());
		functionDefinition.append("\r\n");

		while ((reader.peek() != -1)) {
			line = reader.readLine();
			functionDefinition.append(line);
			functionDefinition.append("\r\n");

			String trimmed = line.trim();

			if (StringHelper.isNullOrEmpty(trimmed)) {
				prev = trimmed;
				continue;
			} else if ("in".equals(trimmed) || trimmed.startsWith("in")) {
				// The loop keeps going unless the 'in' statement ends with ';'.
				if (readFunctionEnd(trimmed, reader, functionDefinition, function))
					return;
			} else if (trimmed.startsWith("/*")) {
				// A blank line before a block comment is kept as a leading line break in the
				// description.
				if (StringHelper.isNullOrEmpty(prev))
					tmpDescription.append("\r\n");

				tmpDescription.append(line);
				tmpDescription.append("\r\n");

				// An unclosed block comment is read on with '*' as the delimiter, and its lines
				// are added to the description.
				if (!(trimmed.endsWith("*/")))
					readUntilDelimiter(reader, tmpDescription, '*', functionDefinition, null, false);
			} else if (trimmed.startsWith("[Description") || trimmed.startsWith("//")) {
				tmpDescription.append(line);
			} else {
				String readDelimiter = null;
				if (!(trimmed.endsWith(","))) {
					StringBuilder stepDefinition = new StringBuilder();
					stepDefinition.append(trimmed);
					stepDefinition.append("\r\n");
					readDelimiter = readUntilDelimiter(reader, stepDefinition, ',', functionDefinition, trimmed,
							trimmed.endsWith("=>"));

					trimmed = Canvas.toString(stepDefinition);
				}

				String[] tmp = splitNameAndValue(trimmed, 0);
				int ix = function.getPowerQueryFormulaItems().add(tmp[0], tmp[1]);

				if (tmpDescription.length() > 0) {
					function.getPowerQueryFormulaItems().get(ix).description = tmpDescription.substring(0,
							0 + (tmpDescription.length() - (tmpDescription.charAt(tmpDescription.length() - 1) == '\n'
									? 2
									: 0)));
					tmpDescription = new StringBuilder();
				}

				// A step that ran into an 'in' line passes that raw line on, so the function end
				// is handled without another read.
				if ((readDelimiter != null) && readFunctionEnd(readDelimiter, reader, functionDefinition, function))
					return;
			}

			prev = trimmed;
		}
	}

	/**
	 * Example: 'in Result;' gives last 'Result' and returns true. A bare 'in' takes its output
	 * name from the next line instead. At least one item must exist, because the last item's name
	 * is read.
	 */
	private boolean readFunctionEnd(String s, LineReader reader, StringBuilder functionDefinition,
			PowerQueryFormulaFunction function) throws Exception {
		boolean nextScripts = false;
		String last = null;
		if ("in".equals(s)) {
			String nextLine = reader.readLine();
			last = nextLine.trim();
			functionDefinition.append(nextLine);
			functionDefinition.append("\r\n");
		} else
			last = StringHelper.split(s, ' ')[1];

		nextScripts = last.endsWith(";");
		if (nextScripts)
			last = last.substring(0, 0 + (last.length() - 1));

		// outputStep is set only when the final name differs from formulaText and from the last
		// item's name.
		if ((function.formulaText == null || !StringHelper.areEqual(function.formulaText, last))
				&& !StringHelper.areEqual(last, function.getPowerQueryFormulaItems()
						.get(function.getPowerQueryFormulaItems().getCount() - 1).getName()))
			function.outputStep = last;

		return nextScripts;
	}

	/**
	 * Appends lines to stepDefinition until the delimiter appears outside quotes and brackets.
	 * When the step ends in a nested function, it first reads through that function's 'in' line.
	 * Every line read also goes to functionDefinition.
	 */
	String readUntilDelimiter(LineSource reader, StringBuilder stepDefinition, char delimiter,
			StringBuilder functionDefinition, String line, boolean skipUntilIn) throws Exception {
		if (skipUntilIn) {
			while (reader.peek() != -1) {
				String tmp = reader.readLine();
				functionDefinition.append(tmp);
				functionDefinition.append("\r\n");

				stepDefinition.append(tmp);
				stepDefinition.append("\r\n");

				if ("in".equals(tmp.trim()))
					break;
			}
		}

		// check whether the first line already holds the delimiter
		int stack = 0;
		// Text inside double quotes and after // is ignored, and ( [ count against ) ]. Example:
		// in 'A = f(a, b),' the first comma is at depth 1 and the last at depth 0, so null is
		// returned.
		if (line != null) {
			char[] charArray = line.toCharArray();
			for (int i = 0; i < charArray.length; i++) {
				switch (charArray[i]) {
				case '\"':
					for (i++; i < charArray.length; i++) {
						if (charArray[i] == '\"')
							break;
					}
					break;
				case '(':
				case '[':
					stack++;
					break;
				case ')':
				case ']':
					stack--;
					break;
				case '/':
					if (i + 1 < charArray.length && charArray[i + 1] == '/')
						i = charArray.length;
					break;

				default:
					if (stack == 0 && charArray[i] == delimiter)
						return null;
					break;
				}
			}
		}

		// The depth left by the first line carries over, so a bracket opened there must close
		// before a delimiter counts.
		while (reader.peek() != -1) {
			line = reader.readLine();
			functionDefinition.append(line);
			functionDefinition.append("\r\n");

			String trimmed = line.trim();

			// An 'in' line ends the step without joining stepDefinition, and it is returned
			// untrimmed for the caller's in-part handling.
			if ("in".equals(trimmed) || trimmed.startsWith("in "))
				return line;

			stepDefinition.append(line);
			// look for the delimiter outside of quotes and brackets
			char[] charArray = line.toCharArray();
			for (int i = 0; i < charArray.length; i++) {
				switch (charArray[i]) {
				case '\"':
					for (i++; i < charArray.length; i++) {
						if (charArray[i] == '\"')
							break;

					}
					break;
				case '(':
				case '[':
					stack++;
					break;
				case ')':
				case ']':
					stack--;
					break;
				case '/':
					if (i + 1 < charArray.length && charArray[i + 1] == '/')
						i = charArray.length;
					break;

				default:
					if (stack == 0 && charArray[i] == delimiter)
						return null;
					break;
				}
			}
			// A line break follows only lines without the delimiter, so the step text ends at its
			// delimiter line.
			stepDefinition.append("\r\n");
		}

		// End of stream also returns null, the same result as finding the delimiter.
		return null;
	}

	/*
	 * Some helper methods
	 */

	// Splits "name = value" starting at the given index; a name written as #"..." loses its quotes.
	private String[] splitNameAndValue(String s, int i) {
		// k stops at the first '=' outside double quotes, and p keeps the closing quote seen
		// before it. Scanning starts at i+1, so the character at i never opens a quote.
		int p = -1;
		char[] charArray = s.toCharArray();
		int k = i + 1;
		for (; k < charArray.length; k++) {
			if (charArray[k] == '\"') {
				for (k++; k < charArray.length; k++) {
					if (charArray[k] == '\"') {
						p = k;
						break;
					}
				}
			} else if (charArray[k] == '=')
				break;
		}

		String[] arr = new String[2];
		// Example: '#"Changed Type" = X,' with i 0 has p 14 and k 16, so the name is 'Changed
		// Type' and the value is 'X'.
		if (s.charAt(i) == '#') {
			arr[0] = s.substring(i + 2, i + 2 + (p - (i + 2)));
		} else {
			arr[0] = s.substring(i, i + (k - i)).trim();
		}

		if (charArray[charArray.length - 1] == ',')
			arr[1] = s.substring(k + 1, (k + 1) + (charArray.length - 1 - (k + 1))).trim();
		else
			arr[1] = s.substring(k + 1).trim();

		return arr;
	}

	/**
	 * After a 4-byte version, each block is preceded by a 4-byte length, and offset advances by 4
	 * plus that length. Example: a packagePartsLength of 1000 puts the permissions length at
	 * offset 1008.
	 */
	private void parseDataMashup(byte[] mashupContainer) {
		int offset = 0;
		int version = ByteConverter2.toInt32(mashupContainer, offset);
		offset += 4;

		/*
		 * Read PackageParts
		 */
		int packagePartsLength = ByteConverter2.toInt32(mashupContainer, offset);
		offset += 4;

		dataMashup.packageParts = readBlock(mashupContainer, offset, packagePartsLength);
		offset += packagePartsLength;

		/*
		 * Read Permissions
		 */
		int permissionsLength = ByteConverter2.toInt32(mashupContainer, offset);
		offset += 4;

		dataMashup.permissions = readBlock(mashupContainer, offset, permissionsLength);
		offset += permissionsLength;

		/*
		 * Skip 8 bytes ahead of the metadata XML length
		 */
		ByteConverter2.toInt32(mashupContainer, offset);
		// These 8 bytes are skipped uninterpreted, and the value read at their start is discarded.
		offset += 8;

		/*
		 * Read the metadata XML
		 */
		int metadataXmlLength = ByteConverter2.toInt32(mashupContainer, offset);
		offset += 4;

		dataMashup.metadataXml = readBlock(mashupContainer, offset, metadataXmlLength);
		offset += metadataXmlLength;

		/*
		 * Read the metadata content
		 */
		int metadataContentLength = ByteConverter2.toInt32(mashupContainer, offset);
		offset += 4;

		dataMashup.metadataContent = readBlock(mashupContainer, offset, metadataContentLength);
		offset += metadataContentLength;

		/*
		 * Read PermissionBindings
		 */
		int permissionBindingsLength = ByteConverter2.toInt32(mashupContainer, offset);
		offset += 4;

		dataMashup.permissionBindings = readBlock(mashupContainer, offset, permissionBindingsLength);
		offset += permissionBindingsLength;
	}

	private static byte[] readBlock(byte[] buffer, int offset, int length) {
		// Example: a buffer of 100, offset 96 and length 8 throws, since 8 > 4. Comparing against
		// buffer.length - offset avoids overflowing offset + length.
		if (length < 0 || offset < 0 || offset > buffer.length || length > buffer.length - offset)
			throw new CellsException(6, "Invalid DataMashup length.");

		byte[] block = new byte[length];
		System.arraycopy(buffer, offset, block, 0, length);
		return block;
	}

}
