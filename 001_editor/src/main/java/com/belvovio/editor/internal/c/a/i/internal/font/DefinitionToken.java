/*
 * Parses one definition that begins with '/'. A WordToken child captures the key, and one of the
 * remaining children captures the value. Each child reports back through onParsed, which stores
 * the value and a numeric type code in the current DictEntry and then calls the base handler.
 * onParsed writes into the DictEntry and number stack that resetState creates, and an enclosing
 * DictionaryToken collects the finished entry through attachChildListeners.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class DefinitionToken extends ContentParseNode implements NumberStackProvider {
    /**
     * The entry for the current definition: replaced on each resetState and returned by
     * attachChildListeners.
     */
    private DictEntry entries;
    private Stack<Double> numbers;

    public DefinitionToken(FontReader reader, ContentParseNode parent, boolean allowDictionary, boolean allowNestedDictionary) {
        super(reader, parent);

        startPatterns = new byte[][]{
                TextEncodings.getASCII().getBytes("/")
        };
        // Any of these ends the definition: 'def' with or without an access modifier, 'end', or
        // the 'ND' and '|-' forms followed by CR or LF.
        this.endPatterns = new byte[][]{
                TextEncodings.getASCII().getBytes("end"),
                TextEncodings.getASCII().getBytes("def"),
                TextEncodings.getASCII().getBytes("readonly def"),
                TextEncodings.getASCII().getBytes("executeonly def"),
                TextEncodings.getASCII().getBytes("noaccess def"),
                TextEncodings.getASCII().getBytes("ND\r"),
                TextEncodings.getASCII().getBytes("ND\n"),
                TextEncodings.getASCII().getBytes("|-\r"),
                TextEncodings.getASCII().getBytes("|-\n"),
        };

        // The key reader must stay first, because resetState casts getChildren()[0] to WordToken
        // to reactivate it.
        List tokens = new List();
        tokens.addItem(new WordToken(this, reader.getData()));
        tokens.addItem(new Type1Decryptor(reader, this));
        tokens.addItem(new ProcedureToken(this, reader.getData()));
        tokens.addItem(new ArrayToken(this, reader.getData()));
        tokens.addItem(new StringToken(this, reader.getData()));
        tokens.addItem(new ExecutableToken(reader, this));
        tokens.addItem(new LiteralNameToken(this, reader.getData()));
        tokens.addItem(new NumberToken(this, reader.getData()));
        // Nesting is bounded. A DictionaryToken built here passes allowNestedDictionary on as its
        // definitions' allowDictionary, and fixes their nesting flag to false. With both flags
        // true, a dictionary value may therefore hold one more dictionary level, whose own
        // definitions accept none.
        if (allowDictionary) {
            tokens.addItem(new DictionaryToken(reader, this, allowNestedDictionary));
        }
        tokens.addItem(new KeywordToken(this, reader.getData()));
        setChildren((ParseNode[]) tokens.toArray(new ParseNode[0]));
    }

    /**
     * Returns the entry built so far; DictionaryToken.onParsed appends it to its list.
     */
    public DictEntry attachChildListeners() {
        return entries;
    }

    public void setEntries(DictEntry entries) {
        this.entries = entries;
    }

    @Override
    public Stack<Double> getNumbers() {
        return numbers;
    }

    @Override
    public void setNumbers(Stack<Double> numbers) {
        this.numbers = numbers;
    }

    @Override
    public void resetState() {
        // Each definition gets its own DictEntry and number stack. The WordToken that deactivated
        // itself after the previous key is then switched back on before the base reset.
        this.entries = new DictEntry();
        this.numbers = new Stack<Double>();

        ((WordToken) getChildren()[0]).setActive(true);

        super.resetState();
    }

    @Override
    protected void enterNode(int i) {
        super.enterNode(i);
    }

    @Override
    public void onParsed(Object sender) {
        // Dispatches on the concrete type of the child that finished. The key reader sets the key.
        // Value readers set the value with a type code: 0 for literal names, strings and keywords;
        // 5 for procedures and arrays; 2 for numbers; 4 for executables; 3 for dictionaries; 8 for
        // decrypted bytes. Any other sender leaves the entry unchanged.
        WordToken word;
        if ((word = TypeHelper.as(sender, WordToken.class)) != null) {
            entries.setKey(word.attachChildListeners());
        } else {
            LiteralNameToken literalName;
            if ((literalName = TypeHelper.as(sender, LiteralNameToken.class)) != null) {
                entries.setValue(literalName.attachChildListeners());
                entries.setType(0);
            } else {
                StringToken str;
                if ((str = TypeHelper.as(sender, StringToken.class)) != null) {
                    entries.setValue(str.attachChildListeners());
                    entries.setType(0);
                } else {
                    KeywordToken keyword;
                    if ((keyword = TypeHelper.as(sender, KeywordToken.class)) != null) {
                        entries.setValue(keyword.attachChildListeners());
                        entries.setType(0);
                    } else {
                        ProcedureToken procedure;
                        if ((procedure = TypeHelper.as(sender, ProcedureToken.class)) != null) {
                            entries.setValue(procedure.attachChildListeners());
                            entries.setType(5);
                        } else {
                            ArrayToken array;
                            if ((array = TypeHelper.as(sender, ArrayToken.class)) != null) {
                                entries.setValue(array.attachChildListeners());
                                entries.setType(5);
                            } else {
                                NumberToken number;
                                if ((number = TypeHelper.as(sender, NumberToken.class)) != null) {
                                    // A number is stored boxed as the value and also pushed on the
                                    // number stack, so '/lenIV 4 def' gives value 4.0 with type 2.
                                    entries.setValue(Double.valueOf(number.attachChildListeners()));
                                    entries.setType(2);
                                    getNumbers().push(number.attachChildListeners());

                                    // The comparison uses the key the WordToken set earlier, and
                                    // the int cast truncates, so 4.0 is passed on as 4.
                                    if ("lenIV".equals(entries.getKey())) {
                                        getSource().setLenIV((int) number.attachChildListeners());
                                    }
                                } else {
                                    ExecutableToken exec;
                                    if ((exec = TypeHelper.as(sender, ExecutableToken.class)) != null) {
                                        entries.setValue(exec.attachChildListeners());
                                        entries.setType(4);
                                    } else {
                                        DictionaryToken dict;
                                        if ((dict = TypeHelper.as(sender, DictionaryToken.class)) != null) {
                                            entries.setValue(dict.attachChildListeners());
                                            entries.setType(3);
                                        } else {
                                            Type1Decryptor decryptor;
                                            if ((decryptor = TypeHelper.as(sender, Type1Decryptor.class)) != null) {
                                                entries.setValue(decryptor.getDecryptedBytes());
                                                entries.setType(8);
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

        // The entry is filled in before the base handler sees the sender.
        super.onParsed(sender);
    }
}
