/*
 * Reads code points from a stack of text sources: pushInput suspends the current source for an
 * in-memory text framed by one space on each side, and when that text runs out reading resumes
 * where the suspended source stopped. peekChar and readChar join surrogate pairs, and line data is
 * always that of the current source.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.s.internal.io2.MemoryDataSource;
import com.belvovio.editor.internal.io2.TextReader2;

class XmlCharReader {

	/**
	 * One source with its own line counter; state moves 0, 1, 2 as the padding spaces are handed
	 * out, and only padded layers leave 0.
	 */
	private static class InputLayer {

		public String sourceName;

		TextReader2 reader;
		public int state;
		public boolean leadingSpace;
		private int lineNumber;
		private int linePosition;

		public InputLayer(TextReader2 reader, String sourceName, boolean leadingSpace, int lineNumber, int linePosition) {
			this.sourceName = sourceName;
			this.reader = reader;
			this.leadingSpace = leadingSpace;
			this.lineNumber = lineNumber;
			this.linePosition = linePosition;
		}

		public int getLineNumber() {
			return this.lineNumber;
		}

		public int getLinePosition(){
			return this.linePosition;
		}

		public void close() {
			this.reader.close();
		}

		// a padded input yields one space before its text and one after it
		public int read() {
			int ch;
			if (this.state == 2) {
				return -1;
			}
			if (this.leadingSpace && this.state == 0) {
				this.state = 1;
				return 32;
			}
			int read = this.reader.read();
			// A newline (10) starts a new line at position 1; any other character read moves the
			// position on by one, and end of input moves nothing.
			if (read == 10) {
				this.lineNumber++;
				this.linePosition = 1;
			} else if (read >= 0) {
				this.linePosition++;
			}
			// End of input in state 1 becomes the trailing space once; after that state 2 makes
			// every call return -1. Example: padded text "ab" yields 32, 'a', 'b', 32, -1.
			if (read >= 0 || this.state != 1) {
				ch = read;
			} else {
				this.state = 2;
				ch = 32;
			}
			return ch;
		}
	}

    private ObjectStack pendingInputs;

    private InputLayer currentInput;
    /**
     * hasPeeked marks peekedChar as taken from the input but not yet consumed by readChar.
     */
    private boolean hasPeeked;
    private int peekedChar;

    private boolean normalize;

    public XmlCharReader(TextReader2 reader, String sourceName) {
        this(reader, sourceName, 1, 0);
    }

    public XmlCharReader(TextReader2 reader, String sourceName, int lineNumber, int linePosition) {
    	this.pendingInputs = new ObjectStack();
		this.normalize = true;
        this.currentInput = new InputLayer(reader, sourceName, false, lineNumber, linePosition);
    }

    public void close() {
        while (this.pendingInputs.size() > 0) {
            ((InputLayer) this.pendingInputs.pop()).close();
        }
        this.currentInput.close();
    }

    public void pushInput(XmlInputSource xmlInputSource) {
        this.pendingInputs.push(this.currentInput);
        this.currentInput = new InputLayer(new MemoryDataSource(xmlInputSource.getText()), xmlInputSource.getName(), true, 1, 0);
    }

    private int popInput() {
        int read = this.currentInput.read();
        // An exhausted layer hands over to the one below, which is read at once, so the caller
        // sees one continuous stream across pushed texts.
        while (read < 0 && this.pendingInputs.size() > 0) {
        	Object previous = this.pendingInputs.pop();
            this.currentInput = previous instanceof InputLayer ? (InputLayer) previous : null;
            read = this.currentInput.read();
        }
        return read;
    }

    public int peekChar() {
        if (this.hasPeeked) {
            return this.peekedChar;
        }
        this.peekedChar = popInput();
        // combine a surrogate pair into one code point
        if (this.peekedChar >= 55296 && this.peekedChar <= 56319) {
            // Example: 55357 then 56832 give ((55357 - 55296) << 10) + 65536 + (56832 - 56320) =
            // 128512.
            this.peekedChar = ((this.peekedChar - 55296) << 10) + 65536;
            int popInput = popInput();
            if (popInput >= 56320 && popInput <= 57343) {
                this.peekedChar += popInput - 56320;
            }
        }
        this.hasPeeked = true;
        return this.peekedChar;
    }

    public int readChar() {
        int peekChar = peekChar();
        this.hasPeeked = false;
        return peekChar;
    }

    public String getSourceName() {
        return this.currentInput.sourceName;
    }

    public boolean hasPendingInputs() {
        return this.pendingInputs.size() > 0;
    }

    /**
     * Inside pushed text, line and position count from that text's own start, not the outer
     * source's.
     */
    public int getLineNumber() {
        return this.currentInput.getLineNumber();
    }

    public int getLinePosition() {
        return this.currentInput.getLinePosition();
    }


	public boolean isNormalize() {
		return normalize;
	}

	public void setNormalize(boolean normalize) {
		this.normalize = normalize;
	}

}
