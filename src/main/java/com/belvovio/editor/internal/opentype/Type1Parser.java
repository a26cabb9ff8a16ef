/*
 * Parses a Type 1 font's dictionary text by handing it to a fixed list of child token readers and
 * collecting their results in accept. Each accepted token updates one shared NamedValue: a name
 * token sets its name, and a recognised value token sets its value and a numeric kind. Number
 * tokens are also pushed onto the operand stack, and a number named lenIV sets the content's
 * stride. reset must run before parsing, because it creates the NamedValue and the stack that
 * accept and the getters use.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * Parser for PostScript Type 1 font's global state.
 */
public class Type1Parser extends ContentParserBase implements IOperandStackHolder
{
    /**
     * Reused for every name and value pair and replaced only by reset, so callers of getCursor see
     * it change as tokens arrive.
     */
    private NamedValue state10;
    private Stack<Double> numberStack;
    public Type1Parser(ByteBuffer2 buffer, ContentParserBase parent, boolean readDictValues, boolean strictParsing)
    {
        super(buffer, parent);
        inputPatterns = new byte[][] { TextEncodings.getDefault().getBytes("/") };
        // ND and |- each appear twice, once per line ending, so a match ends on either \r or \n.
        patterns = new byte[][]{
            TextEncodings.getDefault().getBytes("end"),
            TextEncodings.getDefault().getBytes("def"),
            TextEncodings.getDefault().getBytes("readonly def"),
            TextEncodings.getDefault().getBytes("executeonly def"),
            TextEncodings.getDefault().getBytes("noaccess def"),
            TextEncodings.getDefault().getBytes("ND\r"),
            TextEncodings.getDefault().getBytes("ND\n"),
            TextEncodings.getDefault().getBytes("|-\r"),
            TextEncodings.getDefault().getBytes("|-\n")
        };
        List<LookupNode> parts = new List<LookupNode>();
        // Must stay first, because reset casts child 0 to PostScriptTokenizer to re-enable it.
        parts.addItem(new PostScriptTokenizer(this, buffer.getData()));
        parts.addItem(new Type1FontReader(buffer, this));
        parts.addItem(new BracedBlockReader(this, buffer.getData()));
        parts.addItem(new TextBracketReader(this, buffer.getData()));
        parts.addItem(new BracketedTextReader(this, buffer.getData()));
        parts.addItem(new PostScriptDictParser(buffer, this));
        parts.addItem(new TextTokenReader(this, buffer.getData()));
        parts.addItem(new DoubleTextRecord(this, buffer.getData()));
        if (readDictValues)
        {
            // Dictionary values are parsed only when readDictValues is set, and strictParsing is
            // passed only to this reader.
            parts.addItem(new PsDictionaryParser(buffer, this, strictParsing));
        }
        parts.addItem(new AlphaTokenizer(this, buffer.getData()));
        super.setChildren(parts.toArray(new LookupNode[0]));
    }


    /**
     * Returns null until reset has run.
     */
    public final NamedValue getCursor()
    {
        return state10;
    }
    

    @Override
    public final Stack<Double> getOperandStack()
    {
        return numberStack;
    }

    @Override
    public void reset()
    {
        // Fresh state for each parse keeps values from an earlier run out of the next one. The
        // tokenizer is re-enabled before the base reset runs.
        state10 = new NamedValue();
        numberStack = new Stack<Double>();
        ((PostScriptTokenizer)super.getChildren()[0]).setEnabled(true);

        super.reset();
    }

    @Override
    protected void advance(int i)
    {
        // Adds nothing to the base behaviour.
        super.advance(i);
    }


    @Override
    public void accept(Object token)
    {
        PostScriptTokenizer ps10;
        if ((ps10 = TypeHelper.asType(token, PostScriptTokenizer.class)) != null)
        {
            // A name token only sets the name; value and kind keep their earlier contents until a
            // value token replaces them.
            state10.setName(ps10.getCursor());
        }
        else
        {
            TextTokenReader sequence;
            if ((sequence = TypeHelper.asType(token, TextTokenReader.class)) != null)
            {
                state10.setValue(sequence.getCursor());
                // Kinds set in this chain: 0 for plain text, bracketed text and alpha names; 5 for
                // braced blocks and text brackets; 2 for numbers; 4 for PostScriptDictParser
                // results; 3 for PsDictionaryParser results; 8 for Type1FontReader data.
                state10.setKind(0);
            }
            else
            {
                BracketedTextReader text;
                if ((text = TypeHelper.asType(token, BracketedTextReader.class)) != null)
                {
                    state10.setValue(text.getCursor());
                    state10.setKind(0);
                }
                else
                {
                    AlphaTokenizer name;
                    if ((name = TypeHelper.asType(token, AlphaTokenizer.class)) != null)
                    {
                        state10.setValue(name.getCursor());
                        state10.setKind(0);
                    }
                    else
                    {
                        BracedBlockReader block;
                        if ((block = TypeHelper.asType(token, BracedBlockReader.class)) != null)
                        {
                            state10.setValue(block.getCursor());
                            state10.setKind(5);
                        }
                        else
                        {
                            TextBracketReader brackets;
                            if ((brackets = TypeHelper.asType(token, TextBracketReader.class)) != null)
                            {
                                state10.setValue(brackets.getCursor());
                                state10.setKind(5);
                            }
                            else
                            {
                                DoubleTextRecord number;
                                if ((number = TypeHelper.asType(token, DoubleTextRecord.class)) != null)
                                {
                                    state10.setValue(number.getCursor());
                                    state10.setKind(2);

                                    // Numbers are the only tokens pushed on the operand stack.
                                    this.getOperandStack().push(number.getCursor());

                                    //get lenIV value
                                    if ("lenIV".equals(state10.getName()))
                                    {
                                        // The name must already be lenIV, so the /lenIV token has
                                        // to come before its number. The number is converted to
                                        // int before it is used as the stride.
                                        this.getContent().setStride(TypeHelper.toInt(number.getCursor(), 14));
                                    }
                                }
                                else
                                {
                                    PostScriptDictParser serif;
                                    if ((serif = TypeHelper.asType(token, PostScriptDictParser.class)) != null)
                                    {
                                        state10.setValue(serif.getHolder());
                                        state10.setKind(4);
                                    }
                                    else
                                    {
                                        PsDictionaryParser psDictionary;
                                        if ((psDictionary = TypeHelper.asType(token, PsDictionaryParser.class)) != null)
                                        {
                                            state10.setValue(psDictionary.getDictionary());
                                            state10.setKind(3);
                                        }
                                        else
                                        {
                                            Type1FontReader fontReader;
                                            if ((fontReader = TypeHelper.asType(token, Type1FontReader.class)) != null)
                                            {
                                                state10.setValue(fontReader.getData());
                                                state10.setKind(8);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs for every token, including tokens that match none of the types above; those leave
        // the NamedValue unchanged.
        super.accept(token);
    }
}
