/*
 * Pull-driven writer: each advance either flushes pending output once FormatOutput reports ready,
 * or reads one state code from TaskReader and acts on it. isComplete advances once and reports
 * done only after the end state and with nothing pending. State 2 turns the document's tokens into
 * text, characters, control words, special characters and breaks. State 3 may switch the output
 * encoding to the document's code page, and state 1 flushes text and ends the document.
 */
package com.belvovio.editor.internal.mail;

class TaskRecordWriter extends ResolveContext
{
    private final FormatOutput output;
    protected TaskReader reader;
    protected boolean finished;
    
    public TaskRecordWriter(final TaskReader reader, final FormatOutput output) {
        this.reader = reader;
        this.output = output;
        // The output call receives this writer's buffer before reset runs, and option 6 and format
        // slot 9/21 are configured only afterwards.
        this.output.a(this.getOutputBuffer(), 0, null);
        this.reset();
        this.setOption((byte)6, false);
        this.getFormatTable().set((byte)9, 21, new FormatValue((short)2, 10));
    }
    
    @Override
    public boolean isComplete() {
        // Calling isComplete drives progress, so a loop polling it runs the writer through to the
        // end.
        this.advance();
        return this.finished && !this.hasPendingOutput();
    }
    
    /**
     * Clears the pending flag only when output.j() returns true; a false result leaves the same
     * output pending for the next advance.
     */
    private boolean flushOutput() {
        if (this.output.j()) {
            this.setPendingOutput(false);
            return true;
        }
        return false;
    }
    
    private void writeAttributes(final TaskDocument taskDocument) {
        for (CodecContext.TokenEnumerator enumerator = taskDocument.getContent().getTokenList().getEnumerator(); enumerator.moveNext(); ) {
            final TokenCursor tokenCursor = enumerator.getCurrent().copy();
            // Only tokens whose unsigned code offset is exactly 0x1000000 are written; all other
            // tokens are skipped.
            if ((tokenCursor.getCodeOffset() & 0xFFFFFFFFL) != 0x1000000L) {
                continue;
            }
            // The token value selects the write call; values not listed here produce no output.
            switch ((int)tokenCursor.getValue()) {
                case 805306368: 
                case 0: {
                    this.writeText(tokenCursor.getSource(), tokenCursor.getPosition(), tokenCursor.getSize());
                    continue;
                }
                case 536870912: 
                case 134217728: {
                    this.writeCharacter(tokenCursor.getIntValue());
                    continue;
                }
                case 671088640: {
                    this.writeControlWord(tokenCursor.getIntValue());
                    continue;
                }
                case 402653184: {
                    this.writeSpecialCharacter(tokenCursor.getIntValue());
                    continue;
                }
                case 268435456: {
                    this.writeBreak(1);
                    continue;
                }
            }
        }
    }
    
    private void handleState(final int n) {
        switch (n) {
            case 1: {
                this.flushText();
                this.endDocument();
                // Setting finished stops further reads, so isComplete then waits only for pending
                // output to clear.
                this.finished = true;
                break;
            }
            case 2: {
                this.writeAttributes(this.reader.getDocument());
                break;
            }
            case 3: {
                if (this.output.c()) {
                    this.output.a(CodePageInfo.getEncodingForCodePage(this.reader.getDocument().getCodePage()));
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public void advance() {
        // Pending output blocks reading: no new state is taken from the reader until flushOutput
        // clears the flag.
        if (this.hasPendingOutput()) {
            if (this.outputReady()) {
                this.flushOutput();
            }
        }
        else if (!this.finished) {
            final int a = this.reader.read();
            // A zero code from the reader means there is nothing to handle on this step.
            if (a != 0) {
                this.handleState(a);
            }
        }
    }
    
    private boolean outputReady() {
        return this.output.a();
    }
}
