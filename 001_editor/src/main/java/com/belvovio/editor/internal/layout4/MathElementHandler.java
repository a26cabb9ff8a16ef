/*
 * Turns RTF math control words into OfficeMath nodes in the document being built. visitElement
 * reads the type code of the scope on top of the context's scope stack and inserts an OfficeMath
 * node wrapping the matching math object. onElementClose sends argument control words such as \me
 * or \mnum to a helper for that object type, which opens an argument node through appendArgument,
 * and onEnterNode ends those containers again. getChildHandler gives nested math objects a fresh
 * MathElementHandler and token-like types a MathTokenHandler. The only state is
 * hasPendingArgument, which records whether this instance has an argument node open that must be
 * ended before the next one.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class MathElementHandler extends MarkupElementHandler 
{
    MathElementHandler(RtfImportContext context) {
        super(context);
    }

    /**
     * Set by appendArgument and never cleared in this class, so once one argument is open, every
     * later argument and the final onEnterNode first end one extra container.
     */
    private boolean hasPendingArgument = false;

    /**
     * Argument control words are looked up by position: 0 \mnum, 1 \mden, 2 \mfName, 3 \me, 4
     * \mlim, 5 \msup, 6 \msub, 7 \mdeg. The part handlers switch on these indexes, so reordering
     * the list changes which words each object type accepts.
     */
    private static final KeywordTable mathElementNames = new KeywordTable(
             "\\mnum",
             "\\mden",
             "\\mfName",
             "\\me",
             "\\mlim",
             "\\msup",
             "\\msub",
             "\\mdeg"
    );

    // Each math object type opens its own OfficeMath node.
    @Override
    final void visitElement(TextToken controlWord) throws Exception 
    {
        // Each listed code inserts exactly one object, and any other code is left to the base
        // handler; 138 appears here and in onEnterNode but not in getChildHandler.
        switch (getElementType()) 
        {
        case 138:
             addMathElement(new OfficeMathDisplay());
            break;
        case 139:
            addMathElement(new EmptyMathObject());
            break;
        case 196:
            addMathElement(new MathCharacter());
            break;
        case 197:
            addMathElement(new PositionedMathObject());
            break;
        case 198:
            addMathElement(new MathBooleanProperties());
            break;
        case 199:
            addMathElement(new MathObjectProps());
            break;
        case 207:
            addMathElement(new MathAccentObject());
            break;
        case 208:
            addMathElement(new MathFunctionProperties());
            break;
        case 209:
            addMathElement(new MathAlignment());
            break;
        case 210:
            addMathElement(new MathObjectFilter4());
            break;
        case 211:
            addMathElement(new MathCharacterObject());
            break;
        case 212:
            addMathElement(new MathLimitObject());
            break;
        case 213:
            addMathElement(new MathObjectMatcher());
            break;
        case 214:
            addMathElement(new MathControlObject());
            break;
        case 215:
            addMathElement(new MathCharObject());
            break;
        case 216:
            addMathElement(new MathBooleanProps());
            break;
        case 223:
            addMathElement(new MathLineObject());
            break;
        case 224:
            addMathElement(new MathObjectFilter());
            break;
        case 225:
            addMathElement(new MathObjectFilter2());
            break;
        case 226:
            addMathElement(new MathContainerNode());
            break;
        case 227:
            addMathElement(new MathObjectFilter3());
            break;
        case 228:
            addMathElement(new MathObjectFlag());
			break;
        default:
            super.visitElement(controlWord);
            break;
        }
    }

    @Override
    final void onEnterNode() throws Exception 
    {
        // For every type that visitElement inserts, this ends the open argument container when one
        // is pending and then ends one more container, so arguments are closed before the object
        // that holds them.
        switch (getElementType()) 
        {
        case 138:
        case 139:
        case 196:
        case 197:
        case 198:
        case 199:
        case 207:
        case 208:
        case 209:
        case 210:
        case 211:
        case 212:
        case 213:
        case 214:
        case 215:
        case 216:
        case 223:
        case 224:
        case 225:
        case 226:
        case 227:
        case 228:
           if (hasPendingArgument) {
                getStyleContext().endContainer();
            }
            getStyleContext().endContainer();
            break;
        default:
            super.onEnterNode();
            break;
        }
    }

    @Override
    final void onElementClose(TextToken controlWord) throws Exception {
        // Types 138 and 214 are not listed, so all their control words go to the base handler.
        // Example: type 209 accepts \mnum and \mden, while \me under 209 goes to the base handler.
        switch (getElementType()) {
        case 139:
        case 196:
        case 197:
        case 198:
        case 199:
        case 207:
        case 208:
        case 211:
        case 216:
        case 228:
            handleNumeratorPart(controlWord);
            break;
        case 209:
            handleFractionPart(controlWord);
            break;

        case 210:
            handleFunctionPart(controlWord);
            break;

        case 212:
        case 213:
            handleLimitPart(controlWord);
            break;
        case 215:
            handleSuperSubPart(controlWord);
            break;
        case 223:
            handleDegreePart(controlWord);
            break;
        case 224:
            handleScriptPart(controlWord);
            break;
        case 225:
            handleLowerPart(controlWord);
            break;
        case 226:
            handleBasePart(controlWord);
            break;
        case 227:
            handleSubPart(controlWord);
            break;
        default:
            super.onElementClose(controlWord);
            break;
        }
    }

    @Override
    final TypedNameHandler getChildHandler(TypedName key) throws Exception {
        // Returns a new handler per child, so each nested math object gets its own
        // hasPendingArgument flag. The first group matches the object types of visitElement except
        // 138, and the second group is handled as math tokens.
        switch (key.getType()) {
        case 139:
        case 196:
        case 197:
        case 198:
        case 199:
        case 207:
        case 208:
        case 209:
        case 210:
        case 211:
        case 212:
        case 213:
        case 214:
        case 215:
        case 216:
        case 223:
        case 224:
        case 225:
        case 226:
        case 227:
        case 228:
            return new MathElementHandler(context);

        case 140:
        case 141:
        case 142:
        case 151:
        case 156:
        case 162:
        case 164:
        case 165:
        case 168:
        case 169:
        case 170:
        case 175:
        case 181:
        case 183:
        case 184:
        case 185:
        case 187:
        case 188:
        case 189:
        case 190:
        case 193:
        case 195:
        case 200:
        case 217:
        case 229:
            return new MathTokenHandler(context);

        default:
            return super.getChildHandler(key);
        }
    }

    /**
     * Wraps the given object in a new OfficeMath tied to the context's document with fresh
     * RunProperties and inserts it through the style context writer; both math objects and
     * argument nodes go through here.
     */
    private void addMathElement(MathObject element) {
        DocumentWriter writer = getStyleContext();
        OfficeMath container = new OfficeMath(context.getDocument(),
                element, new RunProperties());
        writer.insertNode(container);
    }

    /**
     * Reads the type code of the innermost open scope, so every switch in this class reacts to the
     * scope the parser is currently in rather than to the control word passed in.
     */
    private int getElementType() {
        return context.getScopeStack().peekScope().getType5()
                .getType();
    }

    /**
     * Only \mnum and \mden open arguments here; a name not in the table, or any other listed name,
     * goes to the base handler.
     */
    private void handleFractionPart(TextToken controlWord) throws Exception {
        int index = mathElementNames.indexOf(controlWord.getName());
        switch (index) {
        case 0: // \mnum
        case 1: // \mden
            appendArgument(controlWord);
            break;

        default:
            super.onElementClose(controlWord);
            break;
        }
    }

    /**
     * Accepts \mfName and \me as arguments for type 210.
     */
    private void handleFunctionPart(TextToken controlWord) throws Exception {
        int index = mathElementNames.indexOf(controlWord.getName());
        switch (index) {
        case 2: // \mfName
        case 3: // \me
            appendArgument(controlWord);
            break;

        default:
            super.onElementClose(controlWord);
            break;
        }
    }

    /**
     * Accepts \me and \mlim for types 212 and 213.
     */
    private void handleLimitPart(TextToken controlWord) throws Exception {
        int index = mathElementNames.indexOf(controlWord.getName());
        switch (index) {
        case 3: // \me
        case 4: // \mlim
            appendArgument(controlWord);
            break;

        default:
            super.onElementClose(controlWord);
            break;
        }
    }

    /**
     * Accepts \me, \msup and \msub for type 215; handleScriptPart, handleBasePart and
     * handleSubPart accept the same three words for types 224, 226 and 227.
     */
    private void handleSuperSubPart(TextToken controlWord) throws Exception {
        int index = mathElementNames.indexOf(controlWord.getName());
        switch (index) {
        case 3: // \me
        case 5: // \msup
        case 6: // \msub
            appendArgument(controlWord);
            break;

        default:
            super.onElementClose(controlWord);
            break;
        }
    }

    /**
     * Accepts \me and \mdeg for type 223.
     */
    private void handleDegreePart(TextToken controlWord) throws Exception {
        int index = mathElementNames.indexOf(controlWord.getName());
        switch (index) {
        case 3: // \me
        case 7: // \mdeg
            appendArgument(controlWord);
            break;

        default:
            super.onElementClose(controlWord);
            break;
        }
    }

    private void handleScriptPart(TextToken controlWord) throws Exception {
        int index = mathElementNames.indexOf(controlWord.getName());
        switch (index) {
        case 3: // \me
        case 5: // \msup
        case 6: // \msub
            appendArgument(controlWord);
            break;

        default:
            super.onElementClose(controlWord);
            break;
        }
    }

    /**
     * Accepts only \me and \msub for type 225, so \msup there goes to the base handler.
     */
    private void handleLowerPart(TextToken controlWord) throws Exception {
        int index = mathElementNames.indexOf(controlWord.getName());
        switch (index) {
        case 3: // \me
        case 6: // \msub
            appendArgument(controlWord);
            break;

        default:
            super.onElementClose(controlWord);
            break;
        }
    }

    private void handleBasePart(TextToken controlWord) throws Exception {
        int index = mathElementNames.indexOf(controlWord.getName());
        switch (index) {
        case 3: // \me
        case 5: // \msup
        case 6: // \msub
            appendArgument(controlWord);
            break;

        default:
            super.onElementClose(controlWord);
            break;
        }
    }

    private void handleSubPart(TextToken controlWord) throws Exception {
        int index = mathElementNames.indexOf(controlWord.getName());
        switch (index) {
        case 3: // \me
        case 5: // \msup
        case 6: // \msub
            appendArgument(controlWord);
            break;

        default:
            super.onElementClose(controlWord);
            break;
        }
    }

    /**
     * Closes the previous argument before opening the next, so sibling arguments do not nest. For
     * a fraction, \mnum inserts the numerator node, then \mden ends it and inserts the
     * denominator. The inserted NodeTypeFilter2 is built from the control word name through
     * RtfControlWords.parseMathProperty.
     */
    private void appendArgument(TextToken controlWord) throws Exception {
        if (hasPendingArgument) {
            getStyleContext().endContainer();
        }
        addMathElement(new NodeTypeFilter2(RtfControlWords
                .parseMathProperty(controlWord.getName())));
        hasPendingArgument = true;
    }

    /**
     * Used by the ten single-argument types listed first in onElementClose; only \me opens an
     * argument.
     */
    private void handleNumeratorPart(TextToken controlWord) throws Exception {
        int index = mathElementNames.indexOf(controlWord.getName());
        switch (index) {
        case 3: // \me
            appendArgument(controlWord);
            break;

        default:
            super.onElementClose(controlWord);
            break;
        }
    }

}
