/*
 * A parse node that gathers bytes from a signed number onward, with the bytes of "for" as its only
 * end pattern. It hands them out as a ByteOutput of kind 1. resetState must run first because it
 * creates the output and the byte list. enterNode appends the byte at each entered position, and
 * notifyListener copies the collected bytes into the output, deactivates the node, then calls the
 * base notification.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class OutputStateMachine extends ContentParseNode {

    private ByteOutput output;
    private List<Byte> bytes;

    public ByteOutput getOutput() {
        return output;
    }

    public void setOutput(ByteOutput value) {
        this.output = value;
    }

    public OutputStateMachine(FontReader reader, ContentParseNode parent) {
        super(reader, parent);
        // With no fixed start patterns, matchStartPattern alone decides where the node begins.
        startPatterns = new byte[][] {};
        endPatterns = new byte[][] { TextEncodings.getEncoding().getBytes("for") };
    }

    @Override
    public void resetState() {
        // A new ByteOutput on each reset means an output already handed out keeps its earlier
        // data.
        output = new ByteOutput();
        bytes = new List<Byte>();
        super.resetState();
    }

    @Override
    protected boolean matchStartPattern(int position, byte[][] actualPattern, int[] startPosition) {
        startPosition[0] = -1;
        actualPattern[0] = null;

        // A start is found only where NumberParser sees a signed digit; it is reported at the
        // current position with an empty pattern.
        if (NumberParser.isSignedDigitAt(data, position)) {
            startPosition[0] = position;
            actualPattern[0] = new byte[0];
            return true;
        }

        return false;
    }

    @Override
    protected void enterNode(int position) {
        bytes.addItem(data[position]);
        super.enterNode(position);
    }

    @Override
    protected void notifyListener() {
        // The boxed Byte list is copied into a plain byte array of the same length before it goes
        // into the output.
        byte[] buffer = new byte[bytes.size()];
        ArrayHelper2.copy(ArrayHelper2.fromObject((Object) bytes.toArray(new Byte[0])),
                ArrayHelper2.fromBytes(buffer), bytes.size());
        output.setData(buffer);
        output.setKind(1);
        setActive(false);
        super.notifyListener();
    }

}
