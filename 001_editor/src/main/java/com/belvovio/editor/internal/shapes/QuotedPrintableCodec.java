package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.runtime.system.Canvas;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.IndentedScriptWriter;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.shapes.runtime.system.io.LineReader;

class QuotedPrintableCodec {
	/**
	 * Codes data according to the quoted-printable rules.
	 */
	public static void encodeQuotedPrintable(InputStreamSource dataReader, IndentedScriptWriter dataWriter,
			Encoding encoding) throws Exception {
		// One character is held back so that a space before a line break can be escaped as =20
		// instead of ending the line as whitespace.
		LineReader reader = new LineReader(dataReader, encoding);
		int chInt = reader.read();
		char ch = (char) chInt;
		char nextCh;
		int nextChInt;
		// lineBreakLength counts the current output line from 1; it resets when the next character
		// is '\n' and after each soft break "=".
		int lineBreakLength = 0;
		lineBreakLength++;

		while (reader.peek() != -1) {
			nextChInt = reader.read();
			nextCh = (char) nextChInt;

			if ((((int) ch) >= 33 && ((int) ch) <= 126 && (int) ch != 61) || ch == '\r' || ch == '\n' || ch == 32) {
				if (nextChInt > -1 && ch == (char) 9 && (nextCh == '\n' || nextCh == '\r')) {
					dataWriter.write("=09");
					lineBreakLength += 2;
				} else if (nextChInt > -1 && ch == ' ' && (nextCh == '\n' || nextCh == '\r')) {
					dataWriter.write("=20");
					lineBreakLength += 2;
				} else {
					dataWriter.write(ch);
				}
			} else {
				// Control characters, '=' (61) and 127 are escaped with their hex digits. Below 16
				// a leading 0 keeps two digits, so 9 gives =09.
				String hexRepresentation = AdjustValueConverter.toString(ch, 16);

				if (((int) ch) < 16) {
					dataWriter.write("=0" + hexRepresentation);
					lineBreakLength += 2;
				} else if (((int) ch) > 127) {
					// Characters above 127 are written as they are.
					dataWriter.write(ch);
					lineBreakLength++;
				} else {
					dataWriter.write("=" + hexRepresentation);
					lineBreakLength += hexRepresentation.length();
				}
			}

			if (ch != '\n')
				lineBreakLength++;

			if (nextCh == '\n') {
				lineBreakLength = 1;
			}

			if (lineBreakLength >= 75) {
				// Makes the encoded lines no longer than is allowed by the standard.
				dataWriter.writeLine("=");
				lineBreakLength = 1;
			}

			chInt = nextChInt;
			ch = nextCh;
		}

		// The last character, held by the look-ahead, is written as it is; chInt is -1 only for
		// empty input.
		if (chInt != -1)
			dataWriter.write(ch);
		dataWriter.flush();
	}

	/**
	 * Decodes data previously coded according to the quoted-printable rules.
	 */
	public static InputStreamSource decodeQuotedPrintable(InputStreamSource dataReader, Encoding encoding)
			throws Exception {
		InputStreamSource dataToDecode = new ByteArrayOutput();
		IndentedScriptWriter dataWriter = new IndentedScriptWriter(dataToDecode, encoding);
		LineReader reader = new LineReader(dataReader, encoding);

		while (reader.peek() != -1) {
			// Reads data char by char.
			char ch = (char) reader.read();

			if (ch == '=') {
				if (decodeEqualsSign(ch, reader, dataWriter, encoding))
					continue;
			} else {
				decodeLineEnding(ch, reader, dataWriter, encoding);
			}

			dataWriter.flush();
		}

		dataToDecode.setPosition(0L);

		return dataToDecode;
	}

	private static boolean decodeEqualsSign(char ch, LineReader reader, IndentedScriptWriter dataToDecodeWriter,
			Encoding encoding) throws Exception {
		char nextCh = (char) reader.read();

		if (nextCh == '\n')
			// Means the line end is detected, no need to continue processing.
			return false;

		char nextNextCh = (char) reader.read();

		if (nextCh == '\r' && nextNextCh == '\n') {
			// Means the line end is detected, no need to continue processing.
			return false;
		}

		if (!isHexDigit(nextCh) || !isHexDigit(nextNextCh)) {
			// Means the current char is a part of some unsupported construct so just
			// copying it to the output.
			dataToDecodeWriter.write(ch);
			dataToDecodeWriter.write(nextCh);
			dataToDecodeWriter.write(nextNextCh);
			return true;
		}

		// If we got here, means the decoding process starts.
		StringBuilder hexBuilder = new StringBuilder();
		hexBuilder.append(nextCh);
		hexBuilder.append(nextNextCh);

		nextCh = (char) reader.read();

		while (nextCh == '=') {
			char nextNextNextCh = (char) reader.read();
			nextNextCh = (char) reader.read();

			// A soft line break ("=\r\n") is skipped.
			if (nextNextNextCh != '\r' || nextNextCh != '\n') {
				hexBuilder.append(nextNextNextCh);
				hexBuilder.append(nextNextCh);
			}

			// Move to the next triplet.
			nextCh = (char) reader.read();
		}

		if (hexBuilder.length() > 0) {
			String correctlyEncodedString = hexToString(Canvas.toString(hexBuilder), encoding.getCharsetName());
			dataToDecodeWriter.write(correctlyEncodedString);
		}

		// The character after the run still goes through line-ending handling.
		decodeLineEnding(nextCh, reader, dataToDecodeWriter, encoding);

		return false;
	}

	/**
	 * Writes a line break as CRLF. A break followed by two spaces becomes a single space; a break
	 * followed by one space drops that space.
	 */
	private static void decodeLineEnding(char ch, LineReader reader, IndentedScriptWriter dataToDecodeWriter,
			Encoding encoding) throws Exception {
		if ((ch == '\r' && (char) reader.read() == '\n') || ch == '\n') {

			int nextNextNextCh = reader.read();

			if (nextNextNextCh != -1) {
				if (nextNextNextCh == ' ') {

					int nextNextNextNextCh = reader.read();

					if (nextNextNextNextCh != -1 && nextNextNextNextCh == ' ') {
						dataToDecodeWriter.write(' ');
					} else {
						dataToDecodeWriter.write('\r');
						dataToDecodeWriter.write('\n');

						if ((char) nextNextNextNextCh == '=') {
							decodeEqualsSign('=', reader, dataToDecodeWriter, encoding);
						} else if (nextNextNextNextCh != -1) {
							dataToDecodeWriter.write((char) nextNextNextNextCh);
						}
					}
				} else {
					dataToDecodeWriter.write('\r');
					dataToDecodeWriter.write('\n');

					if ((char) nextNextNextCh == '=') {
						decodeEqualsSign('=', reader, dataToDecodeWriter, encoding);
					} else {
						dataToDecodeWriter.write((char) nextNextNextCh);
					}
				}
			} else {
				// means the very end of the stream is detected.
				dataToDecodeWriter.write('\r');
				dataToDecodeWriter.write('\n');
			}
		} else {
			dataToDecodeWriter.write(ch);
		}
	}

	private static boolean isHexDigit(char c) {
		return ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'));
	}

	/**
	 * Converts hex string into binary data.
	 * 
	 * @param hex       HEX string to process.
	 * @param charsetID Stream character set ID.
	 * @return Data in binary form represented as a string.
	 */
	private static String hexToString(String hex, String charsetID) {
		if (hex == null) {
			throw new IllegalArgumentException("hex");
		}

		// Cleans the string
		hex = StringHelper.replace(hex, ",", "");
		hex = StringHelper.replace(hex, "\n", "");
		hex = StringHelper.replace(hex, "\\", "");
		hex = StringHelper.replace(hex, " ", "");

		if (hex.length() % 2 != 0) {
			// Adds aligning space symbol.
			hex += "20";
		}

		byte[] array = new byte[hex.length() / 2];

		int idx = 0;
		while (idx < array.length) {
			try {
				// Short.parseShort accepts pairs above 7F that Byte.parseByte would reject; "E9"
				// is 233 and the cast stores -23.
				array[idx] = (byte) Short.parseShort(hex.substring(idx * 2, idx * 2 + 2), 16);
			} catch (Exception e) {
				throw new CellsException(6, "Invalid hex number: " + hex + " !");
			}
			++idx;
		}

		return Encoding.getEncoding(charsetID).getString(array);
	}
}
