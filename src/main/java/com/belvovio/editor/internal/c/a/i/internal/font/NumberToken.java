/*
 * Captures a number. It starts wherever NumberParser.isSignedDigitAt accepts the byte, continues
 * through further accepted bytes and at most one '.', and converts the collected text with
 * NumberParser.parseDouble when it completes.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class NumberToken extends ParseNode {
    private double value;
    private TextBuilder2 buffer;
    private boolean allowDecimal;
    private boolean seenDecimalPoint;

    public NumberToken(ParseNode parent, byte[] data) {
        super(parent, data);
        this.startPatterns = new byte[][]{};
        this.endPatterns = new byte[][]{};

        this.buffer = new TextBuilder2();
    }

    public double attachChildListeners() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public void resetState() {
        // Until the token completes, the value reads as -Double.MAX_VALUE.
        this.value = -Double.MAX_VALUE;
        this.buffer = new TextBuilder2();
        this.allowDecimal = true;
        this.seenDecimalPoint = false;

        super.resetState();
    }

    @Override
    protected boolean matchStartPattern(int i, byte[][] startPattern, int[] endPatternIndex) {
        // The out values are cleared first, so a byte that cannot start a number reports a null
        // pattern and index -1.
        startPattern[0] = null;
        endPatternIndex[0] = -1;

        if (NumberParser.isSignedDigitAt(data, i)) {
            startPattern[0] = new byte[]{};
            endPatternIndex[0] = i;
            return true;
        }

        return false;
    }

    @Override
    protected byte[] matchEndPattern(int i, int[] endIdx) {
        endIdx[0] = -1;
        if (NumberParser.isSignedDigitAt(data, i)) {
            return null;
        }

        // Only the first '.' (0x2e) is accepted: in '1.2.3 ' the second '.' ends the number, while
        // in '12.5 ' the space does.
        if (allowDecimal && !seenDecimalPoint && data[i] == 0x2e) {
            seenDecimalPoint = true;
            return null;
        }

        // The end index is the byte before the terminator, so the terminator is not part of the
        // number.
        endIdx[0] = i - 1;
        return new byte[]{};
    }

    @Override
    protected void enterNode(int i) {
        buffer.append(TextEncodings.getDefault().getString(new byte[]{data[i]}));

        super.enterNode(i);
    }

    @Override
    protected void notifyListener() {
        value = NumberParser.parseDouble(buffer.toString());

        super.notifyListener();
    }

}
