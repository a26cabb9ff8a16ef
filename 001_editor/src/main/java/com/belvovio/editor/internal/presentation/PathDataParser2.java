/*
 * Parses tokens from a TransformTokenizer into a sequence of transform commands, calling the
 * matching ShapeTransformApplier method as soon as each command is read. parse seeds a blank
 * lookahead, reads commands while the lookahead can start one, and then requires end kind 0.
 * Syntax problems go to errors instead of being thrown. The handler must be set through setHandler
 * before parse, because every recognized command calls it.
 */
package com.belvovio.editor.internal.presentation;

class PathDataParser2 {
    /**
     * Row 0 accepts only kind 0, and row 1 accepts kinds 2 through 6, the kinds parseCommand can
     * start with; columns are indexed by token kind.
     */
    private static final boolean[][] tokenSets;

    TransformTokenizer tokenStream;
    TransformErrors errors;

    LinkedNode currentToken;
    LinkedNode lookahead;

    /**
     * Counts tokens read since the last reported error; the starting value of 2 lets the first
     * error be recorded.
     */
    private int state = 2;
    private ShapeTransformApplier __handler;

    public final void setHandler(ShapeTransformApplier value) {
        this.__handler = value;
    }

    public PathDataParser2(TransformTokenizer stream) {
        this.tokenStream = stream;
        this.errors = new TransformErrors();
    }

    private void reportError(int errorKind) {
        // An error is recorded only when at least two tokens have been read since the last one,
        // and state resets to 0 either way, so repeated errors at one spot are reported once.
        // After parse's first advance state is 3; an error drops it to 0, and two more advances
        // bring it back to 2.
        if (this.state >= 2) {
            this.errors.reportError(this.lookahead.flags, this.lookahead.depth, errorKind);
        }

        this.state = 0;
    }

    private void advance() {
        // Tokens with a kind above 10 are skipped without replacing the current token
        while (true) {
            this.currentToken = this.lookahead;
            this.lookahead = this.tokenStream.getNextToken();
            if (this.lookahead.index <= 10) {
                ++this.state;
                return;
            }
            this.lookahead = this.currentToken;
        }
    }

    private void expect(int expected) {
        // On a mismatch the lookahead is not consumed, so parsing continues from the same token.
        if (this.lookahead.index == expected) {
            this.advance();
        } else {
            this.reportError(expected);
        }
    }

    private boolean accepts(int tokenKind) {
        // advance keeps lookahead kinds at 10 or below, which stays inside the table's 12 columns.
        return tokenSets[tokenKind][this.lookahead.index];
    }

    private void expectKind2() {
        this.expect(2);
    }

    private void expectKind3() {
        this.expect(3);
    }

    private void expectKind4() {
        this.expect(4);
    }

    private void expectKind5() {
        this.expect(5);
    }

    private void expectKind6() {
        this.expect(6);
    }

    private void expectKind7() {
        this.expect(7);
    }

    private void expectKind8() {
        this.expect(8);
    }

    private void parseSingleValue(final String[] p) {
        this.expectKind2();
        this.expectKind7();
        // If this expect fails, the stored text is that of whichever token was already current.
        this.expect(1);
        p[0] = this.currentToken.text;
        this.expectKind8();
    }

    private void parseValuePair(String[] p1, String[] p2) {
        this.expectKind3();
        this.expectKind7();
        this.expect(1);
        // Both outputs start with the first value, and each kind-9 token followed by a kind-1
        // token replaces only p2, so the last value wins: values 3, 4, 5 yield p1 = 3 and p2 = 5.
        p2[0] = p1[0] = this.currentToken.text;

        while (this.lookahead.index == 9) {
            this.advance();
            this.expect(1);
            p2[0] = this.currentToken.text;
        }

        this.expectKind8();
    }

    private void parseTriggerValue(final String[] p) {
        this.expectKind4();
        this.expectKind7();
        this.expect(1);
        p[0] = this.currentToken.text;
        this.expectKind8();
    }

    private void parseOffsetValue(final String[] p) {
        this.expectKind5();
        this.expectKind7();
        this.expect(1);
        p[0] = this.currentToken.text;
        this.expectKind8();
    }

    private void parseRepeatedValues(String[] p1, String[] p2) {
        this.expectKind6();
        this.expectKind7();
        this.expect(1);
        // p2 defaults to "0" when only one value follows; further kind-1 tokens overwrite it with
        // no separator needed, so values 7 8 9 give p1 = 7 and p2 = 9.
        p2[0] = "0";
        p1[0] = this.currentToken.text;

        while (this.lookahead.index == 1) {
            this.advance();
            p2[0] = this.currentToken.text;
        }

        this.expectKind8();
    }

    private void parseCommand() {
        String angle = null;
        String centerX = null;
        String centerY = null;
        String degrees = null;
        String horizontalSkew = null;
        String verticalSkew = null;
        String transX = null;
        // Dispatches on the lookahead kind: 2 rotation, 3 scale, 4 skew X, 5 skew Y, 6
        // translation. Any other kind records error 11 without consuming a token.
        if (this.lookahead.index == 2) {
            String[] p = new String[1];
            this.parseSingleValue(p);
            angle = p[0];
            this.__handler.applyRotation(angle);
        } else {
            String[] p1;
            if (this.lookahead.index == 3) {
                p1 = new String[1];
                String[] p2 = new String[1];
                this.parseValuePair(p1, p2);
                centerX = p1[0];
                centerY = p2[0];
                this.__handler.applyScale(centerX, centerY);
            } else if (this.lookahead.index == 4) {
                p1 = new String[1];
                this.parseTriggerValue(p1);
                degrees = p1[0];
                this.__handler.applySkewX(degrees);
            } else if (this.lookahead.index == 5) {
                p1 = new String[1];
                this.parseOffsetValue(p1);
                horizontalSkew = p1[0];
                this.__handler.applySkewY(horizontalSkew);
            } else if (this.lookahead.index == 6) {
                p1 = new String[1];
                String[] p2 = new String[1];
                this.parseRepeatedValues(p1, p2);
                verticalSkew = p1[0];
                transX = p2[0];
                this.__handler.applyTranslation(verticalSkew, transX);
            } else {
                this.reportError(11);
            }
        }
    }

    private void parseSequence() {
        this.parseCommand();

        // accepts(1) holds only for kinds 2 through 6, so the loop ends at the first token that
        // cannot begin a command.
        while (this.accepts(1)) {
            this.parseCommand();
        }
    }

    public final void parse() {
        // The blank lookahead lets the first advance shift it into currentToken and read the real
        // first token.
        this.lookahead = new LinkedNode();
        this.lookahead.text = "";
        this.advance();
        this.parseSequence();
        this.expect(0);
    }

    static {
        tokenSets = new boolean[][]{{true, false, false, false, false, false, false, false, false, false, false, false}, {false, false, true, true, true, true, true, false, false, false, false, false}};
    }
}
