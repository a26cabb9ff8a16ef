/*
 * Runs one Type 1 charstring step per call: createParser supplies a CharStringReader, and runStep
 * either passes an operator name to the parent's execute or pushes a decoded number onto the
 * operand stack.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class Type1GlyphPainter extends PostScriptInterpreter {
    public Type1GlyphPainter() {
    }

    public Type1GlyphPainter(CommandDispatcher commandDispatcher) {
        super(commandDispatcher);
    }

    @Override
    protected void runStep(PostScriptReader parser) {
        // The cast requires the parser to come from createParser.
        CharStringReader ps = (CharStringReader) parser;
        switch (ps.getKind()) {
            case 0:
                String str = ps.readOperator();
                if (str == null) {
                    reportUnsupported(str);
                } else {
                    getParent().execute(str);
                }
                break;
            case 1:
                stack.push(ps.readNumber());
                break;
            case 2:
                stack.push(ps.readReal());
                break;
        }
    }

    @Override
    protected PostScriptReader createParser(SegmentStack stack) {
        return new CharStringReader(stack);
    }
}
