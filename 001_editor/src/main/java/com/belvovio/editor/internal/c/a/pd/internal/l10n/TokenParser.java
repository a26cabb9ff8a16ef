/*
 * Recognizes the next token from a TokenSource by looking up its first byte and trying, in order,
 * the candidate parsers registered for that byte. The constructor builds twelve Transition states
 * once and a byte-to-candidates table whose lists get shorter in strict mode. readToken reads ten
 * bytes into the shared buffer and returns the first candidate that parses successfully.
 * computeValue reads six bytes and returns the value of the first candidate that accepts the
 * reader or the buffer. dispose clears the states and the table, so neither method may be called
 * afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.l10n;

import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class TokenParser implements ByteParser {

    private TokenSource reader;
    private boolean strict;
    /**
     * Holds the bytes read most recently by readToken or computeValue; each call replaces it, and
     * getBuffer and setBuffer expose the same array.
     */
    protected byte[] buffer;
    
    private Transition startState;
    private Transition whitespaceState;
    private Transition nameState;
    private Transition stringState;
    private Transition numberState;
    private Transition digitState;
    private Transition signState;
    private Transition arrayState;
    private Transition dictState;
    private Transition valueState;
    private Transition boolState;
    private Transition nullState;
    /**
     * Maps the first byte of a token to the candidate parsers, tried in order.
     */
    private Dictionary2<Byte, Transition[]> transitions;
    private DocumentContext context;

    /**
     * The context is stored before the stream check, and a null stream throws
     * ArgumentNullException2 under the name "reader".
     */
    public TokenParser(TokenSource stream, DocumentContext context, boolean strict) {
        this.context = context;
        if (stream == null) {
            throw new ArgumentNullException2("reader");
        }
        this.reader = stream;
        this.strict = strict;
    
        // Each state object is created once here and shared by every byte entry that lists it, so
        // setStrict and tryParse act on the same instance across calls. Transition casts the
        // factory result to SerializationMarker, so construction fails if the factory returns an
        // object without that type.
        startState = new Transition(PdfObjectFactory.createObject(5));
        whitespaceState = new Transition(PdfObjectFactory.createObjectByType(2, new Object[] {}));
        nameState = new Transition(PdfObjectFactory.createObject(3));
        stringState = new Transition(PdfObjectFactory.createObjectByType(6, new Object[] {}));
        numberState = new Transition(PdfObjectFactory.createObjectByType(9, new Object[] {}));
        digitState = new Transition(PdfObjectFactory.createObjectByType(8, new Object[] {}));
        signState = new Transition(PdfObjectFactory.createObject(10));
        arrayState = new Transition(PdfObjectFactory.createObjectByType(7, new Object[] {}));
        dictState = new Transition(PdfObjectFactory.createObjectByType(11, new Object[] {}));
        valueState = new Transition(PdfObjectFactory.createObjectByType(13, new Object[] {}));
        boolState = new Transition(PdfObjectFactory.createObject(4));
        nullState = new Transition(PdfObjectFactory.createObject(1));
    
        transitions = new Dictionary2<Byte, Transition[]>();
        Transition[] startStates = new Transition[] { startState };
        Transition[] nameStates = new Transition[] { nameState };
        // Candidates are tried in array order and the first success wins, so non-strict mode tries
        // numberState after whitespaceState and before arrayState for '<'.
        Transition[] angleStates = !strict ?
                                        new Transition[] { whitespaceState, numberState, arrayState } :
                                        new Transition[] { whitespaceState, arrayState };
    
        Transition[] parenStates = new Transition[] { whitespaceState };
        Transition[] stringStates = new Transition[] { stringState };
        Transition[] sStates = new Transition[] { numberState };
    
        // In strict mode '%' tries only boolState, while non-strict mode tries dictState and
        // valueState first.
        Transition[] percentStates = !strict ?
                                        new Transition[] { dictState, valueState, boolState } :
                                        new Transition[] { boolState };
        Transition[] nullStates = new Transition[] { nullState };
        // Non-strict mode tries digitState before signState; strict mode skips digitState.
        Transition[] numericStates = !strict ?
                                        new Transition[] { digitState, signState } :
                                        new Transition[] { signState };
        Transition[] signStates = new Transition[] { signState };
    
        // Keys are single bytes, so readToken and computeValue match only buffer[0]. 't' and 'f'
        // share one array instance, as do all the numeric keys below.
        transitions.addItem(TypeHelper.toByte(Character.valueOf('t'), 4), startStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('f'), 4), startStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('/'), 4), nameStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('<'), 4), angleStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('('), 4), parenStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('['), 4), stringStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('s'), 4), sStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('%'), 4), percentStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('n'), 4), nullStates);
    
        // The digits, '-' and 'I' all map to numericStates.
        transitions.addItem(TypeHelper.toByte(Character.valueOf('0'), 4), numericStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('1'), 4), numericStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('2'), 4), numericStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('3'), 4), numericStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('4'), 4), numericStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('5'), 4), numericStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('6'), 4), numericStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('7'), 4), numericStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('8'), 4), numericStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('9'), 4), numericStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('-'), 4), numericStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('I'), 4), numericStates);
    
        // '+' and '.' go straight to signState in both modes, unlike digits, which may try
        // digitState first.
        transitions.addItem(TypeHelper.toByte(Character.valueOf('+'), 4), signStates);
        transitions.addItem(TypeHelper.toByte(Character.valueOf('.'), 4), signStates);
    }
    
    @Override
    public byte[] getBuffer() {
        return buffer;
    }
    @Override
    public void setBuffer(byte[] value) {
        buffer = value;
    }

    /**
     * Example: if the first byte is '/', the lookup yields nameStates and nameState.tryParse
     * receives the whole ten-byte buffer and the reader. A returned null means either the first
     * byte has no entry or every candidate failed.
     */
    public PdfObject readToken() {
        buffer = reader.readBytes(10);

        boolean isFollower;
        // One-element arrays serve as out parameters for tryGetValue here and for tryParse below.
        Transition[][] stateTransitions = { null };
        Transition[] states;
        isFollower = transitions.tryGetValue(buffer[0], stateTransitions);
        states = stateTransitions[0];
        if (isFollower) {
            for (int i = 0; i < states.length; i++) {
                Transition state = states[i];
                // This parser's strict flag is pushed into the shared candidate before each
                // attempt.
                state.stateNode.setStrict(strict);
                PdfObject[] result = { null };
                isFollower = state.stateNode.tryParse(buffer, reader, result);
                PdfObject obj = result[0];
                if (isFollower) {
                    return obj;
                }
            }
        }
        return null;
    }
    
    /**
     * This method reads only six bytes and overwrites the buffer that readToken filled. Candidates
     * whose object reports stream or container are tested against the reader, and all others
     * against the buffer. The result is the getValue of the first candidate that accepts, or 0
     * when none does.
     */
    @Override
    public int computeValue() {
        buffer = reader.readBytes(6);
        boolean isFollower;
        Transition[][] stateTransitions = { null };
        Transition[] states;
        isFollower = transitions.tryGetValue(buffer[0], stateTransitions);
        states = stateTransitions[0];
        if (isFollower) {
            for (Transition state : states) {
                boolean isSerializable = false;
                if (state.state.isStream() || state.state.isContainer()) {
                    isSerializable = true;
                }
                if (isSerializable) {
                    if (state.stateNode.acceptsReader(reader)) {
                        return state.stateNode.getValue();
                    }
                } else {
                    if (state.stateNode.acceptsBuffer(buffer)) {
                        return state.stateNode.getValue();
                    }
                }
            }
        }
        return 0;
    }

  
    @Override
    public  void dispose() {
        if (reader != null) {
            // The reader is disposed only when its base stream is non-null and isLeaveOpen returns
            // true.
            if (reader.getBaseStream() != null && reader.isLeaveOpen()) {
                reader.dispose();
            }
        }
        if (buffer != null) {
            buffer = null;
        }
        // release must run before numberState is cleared, because it acts on that field's object
        // cast to ObjectListener.
        TypeHelper.castTo(numberState, ObjectListener.class).release();
        if (numberState != null) {
            numberState = null;
        }
        startState = null;
        whitespaceState = null;
        nameState = null;
        stringState = null;
        numberState = null;
        digitState = null;
        signState = null;
        arrayState = null;
        dictState = null;
        valueState = null;
        boolState = null;
        nullState = null;
        transitions = null;
        // clearParser is called on the reader after the states are cleared, and then the reference
        // is dropped.
        if (reader != null) {
            reader.clearParser();
        }
        reader = null;
    }

    /**
     * The same factory object is held under two static types: PdfObject for the isStream and
     * isContainer checks, and SerializationMarker for parsing and value calls.
     */
    private static class Transition {
        PdfObject state;
        SerializationMarker stateNode;
    
        public Transition(PdfObject obj) {
            this.state = obj;
            this.stateNode = (SerializationMarker) obj;
        }
    }
}
