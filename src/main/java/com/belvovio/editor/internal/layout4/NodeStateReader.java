/*
 * Wraps the base symbol reader so a run of consecutive type-4 tokens comes out as one token
 * holding their joined text. A state field carries the merge across calls: after a run is merged,
 * the token that ended it is held back and returned by the next readDestination call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

/**
 * Token reader that joins consecutive tokens of type 4 into a single token.
 */
final class NodeStateReader extends RtfSymbolReader
{
    /**
     * The same object is reused for every merged run, so a merged token is overwritten when the
     * next run starts.
     */
    private TextToken buffer = new TextToken();
    private TextToken current;
    private int state;
    private TextToken pending;

    NodeStateReader(DataStream stream)
    {
        super(stream);
    }

    @Override
    final void readDestination() throws Exception
    {
        // For base tokens 4 "ab", 4 "c", 7, the first call returns 4 "abc" and the second returns
        // the 7 without reading further.
        switch (state)
        {
            case 0: // ready
            case 1: // running
                collectRuns();
                return;
            case 2: // runs finished
                current = pending;
                pending = null;
                state = 0;
                return;
            default:
                throw new IllegalStateException("Unknown state.");
        }
    }

    private void collectRuns() throws Exception
    {
        for (; ; )
        {
            super.readDestination();
            current = super.getToken();
            // The first token of another type ends the run and is left in current.
            if (current.getType() != 4)
            {
                break;
            }

            appendRun();
        }

        // With nothing collected, state stays 0 and current is that non-4 token itself.
        finishRun();
    }

    private void appendRun() throws Exception
    {
        switch (state)
        {
            case 0: // ready
                buffer.resetTo(4);
                buffer.append(current.getText());
                state = 1;
                return;
            case 1: // running
                buffer.append(current.getText());
                return;
            default:
                throw new IllegalStateException("Unexpected state.");
        }
    }

    private void finishRun()
    {
        switch (state)
        {
            case 0: // ready (none)
                return;
            case 1: //running
                pending = current;
                current = buffer;
                state = 2;
                return;
            default:
                throw new IllegalStateException("Unexpected state.");
        }
    }

    @Override
    final TextToken getToken()
    {
        return current;
    }
}
