/*
 * Parses and resolves the content property. parseValue turns a chain of lexical terms into either
 * a lone none or normal token or a ShapeCollection of URL, keyword, attr(), counter() and
 * counters() items; resolveValue later walks that collection for one element and replaces attr and
 * counter items by text. The two methods meet through item flags: parseValue marks attr() items
 * with flag 22, and resolveValue treats flag 22 as attr() and flag 23 as counter() or counters().
 * Values that are not a ShapeCollection are resolved by the ExpressionParser superclass.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.CounterContext;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.font2.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.css.internal.types.CounterFunctionValue;
import com.belvovio.editor.internal.css.internal.types.CountersFunctionValue;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.types.UrlValue;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.NumberFormat2;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ContentProperty extends ExpressionParser {
    /**
     * Keyword text in lower case mapped to shared Constants tokens; parseValue lower-cases names
     * before looking them up, so matching ignores case.
     */
    private static final StringDictionary2<Token> keywordValues;
    /**
     * The position of a name here selects the branch of parseValue's function switch; the names
     * include the opening parenthesis, so they are compared against the lower-cased term
     * identifier as it stands.
     */
    private static final NameIndex functionNames;

    public ContentProperty() {
    }

    @Override
    public String getName() {
        return "content";
    }

    @Override
    public int getIndex() {
        return 83;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return Constants.normalKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywordValues;
    }

    /**
     * Works on a linked chain of terms, each reached through getOperand. A type-12 first term
     * returns Constants.factory at once, and a type-35 first term naming none or normal returns
     * that token alone without looking at later terms. Every other first term, including other
     * keywords that fall through from case 35, starts the list loop at that same term, so
     * open-quote followed by a type-24 term yields a two-item ShapeCollection of openQuoteKeyword
     * and a UrlValue.
     */
    @Override
    public Token parseValue(CssTerm expression, StyleResolver counterContext) {
        Token value;
        switch(expression.getType()) {
            case 12:
                return Constants.factory;
            case 35:
                value = getKeywords().get(StringHelper.toLower(expression.getStringValue()));
                if (value != null && (value == Constants.noneKeyword || value == Constants.normalKeyword)) {
                    return value;
                }
                // any other keyword is parsed as part of the value list below
            default:
                ShapeCollection list = new ShapeCollection();

                // One item is added per term and the loop ends when getOperand returns null; any
                // term not handled below throws, so a partly built list is never returned.
                for(; expression != null; expression = expression.getOperand()) {
                    switch(expression.getType()) {
                        case 24:
                            list.addItem(new UrlValue(expression.getStringValue()));
                            break;
                        case 35:
                            // Unlike the first-term check, every dictionary keyword is accepted
                            // here, none and normal included, so open-quote none gives a two-item
                            // list; an unknown name throws invalidValueError with the original
                            // text.
                            value = (Token)getKeywords().get(StringHelper.toLower(expression.getStringValue()));
                            if (value == null) {
                                throw invalidValueError(expression.getStringValue());
                            }

                            list.addItem(value);
                            break;
                        case 36:
                            list.addItem(new KeywordValue(expression.getStringValue()));
                            break;
                        case 41:
                            // index into functionNames: attr(, counter(, counters(
                            switch(functionNames.indexOf(StringHelper.toLower(expression.getIdentifier()))) {
                                case 0:
                                    // attr() takes exactly one argument, reached through the
                                    // second operand; any term after it makes the call invalid.
                                    // The stored KeywordValue carries flag 22 so resolveValue can
                                    // pick it out later.
                                    if (expression.getSecondOperand().getOperand() != null) {
                                        throw invalidFunctionError(expression.getIdentifier());
                                    } else {
                                        list.addItem(new KeywordValue(expression.getSecondOperand().getStringValue(), (short)22));
                                    }
                                    // The inner switch has no break, so these continue statements
                                    // are what move on to the next term; without them control
                                    // would fall into the outer default and throw.
                                    continue;
                                case 1:
                                    // counter( needs a type-35 name as its first argument,
                                    // optionally followed by a type-0 term and a second type-35
                                    // name; both names go through KeywordValue.fromQuoted, and
                                    // secondaryIdentifier stays null when the optional part is
                                    // absent.
                                    CssTerm secondOperand = expression.getSecondOperand();
                                    if (secondOperand == null) {
                                        throw invalidFunctionError(expression.getIdentifier());
                                    } else if (secondOperand.getType() != 35) {
                                        throw invalidFunctionError(expression.getIdentifier());
                                    }

                                    KeywordValue identifier = KeywordValue.fromQuoted(secondOperand.getStringValue());
                                    KeywordValue secondaryIdentifier = null;
                                    secondOperand = secondOperand.getOperand();
                                    if (secondOperand != null) {
                                        if (secondOperand.getType() != 0) {
                                            throw invalidFunctionError(expression.getIdentifier());
                                        }

                                        secondOperand = secondOperand.getOperand();
                                        if (secondOperand.getType() != 35) {
                                            throw invalidFunctionError(expression.getIdentifier());
                                        }

                                        secondaryIdentifier = KeywordValue.fromQuoted(secondOperand.getStringValue());
                                        secondOperand = secondOperand.getOperand();
                                        // A further argument is always rejected: type 35 or 36
                                        // gives invalidValueError with its text, and any other
                                        // type gives invalidTypeError with the type of the
                                        // function term.
                                        if (secondOperand != null) {
                                            if (secondOperand.getType() != 35 && secondOperand.getType() != 36) {
                                                throw invalidTypeError(expression.getType());
                                            }

                                            throw invalidValueError(secondOperand.getStringValue());
                                        }
                                    }

                                    list.addItem(new CounterFunctionValue(identifier, secondaryIdentifier));
                                    continue;
                                case 2:
                                    // counters( needs a type-35 name, a type-0 term and a type-36
                                    // term, then optionally another type-0 term and a type-35
                                    // name; an argument beyond these is rejected the same way as
                                    // in counter(.
                                    CssTerm secondOperand2 = expression.getSecondOperand();
                                    if (secondOperand2 == null) {
                                        throw invalidFunctionError(expression.getIdentifier());
                                    } else if (secondOperand2.getType() != 35) {
                                        throw invalidFunctionError(expression.getIdentifier());
                                    }

                                    KeywordValue identifier2 = KeywordValue.fromQuoted(secondOperand2.getStringValue());
                                    secondOperand2 = secondOperand2.getOperand();
                                    if (secondOperand2 == null || secondOperand2.getType() != 0) {
                                        throw invalidFunctionError(expression.getIdentifier());
                                    }

                                    CssTerm assignedValue = secondOperand2.getOperand();
                                    if (assignedValue.getType() != 36) {
                                        throw invalidFunctionError(expression.getIdentifier());
                                    }

                                    KeywordValue secondaryIdentifier2 = KeywordValue.fromQuoted(assignedValue.getStringValue());
                                    KeywordValue thirdIdentifier = null;
                                    assignedValue = assignedValue.getOperand();
                                    if (assignedValue != null) {
                                        if (assignedValue.getType() != 0) {
                                            throw invalidFunctionError(expression.getIdentifier());
                                        }

                                        assignedValue = assignedValue.getOperand();
                                        if (assignedValue.getType() != 35) {
                                            throw invalidFunctionError(expression.getIdentifier());
                                        }

                                        thirdIdentifier = KeywordValue.fromQuoted(assignedValue.getStringValue());
                                        assignedValue = assignedValue.getOperand();
                                        if (assignedValue != null) {
                                            if (assignedValue.getType() != 35 && assignedValue.getType() != 36) {
                                                throw invalidTypeError(expression.getType());
                                            }

                                            throw invalidValueError(assignedValue.getStringValue());
                                        }
                                    }

                                    // The constructor receives the first name, then the optional
                                    // trailing name (null when absent), then the type-36 argument,
                                    // in that order.
                                    list.addItem(new CountersFunctionValue(identifier2, thirdIdentifier, secondaryIdentifier2));
                                    continue;
                                default:
                                    // Any function name outside positions 0 to 2 of functionNames
                                    // ends parsing with invalidTypeError.
                                    throw invalidTypeError(expression.getType());
                            }
                        default:
                            // Term types other than 24, 35, 36 and 41 are rejected through
                            // CssValueHelper.
                            throw CssValueHelper.unsupportedLexicalUnitError(expression.getType());
                    }
                }

                return list;
        }
    }

    /**
     * Builds a new ShapeCollection and leaves the parsed sequence untouched, resolving each item
     * against the given element and pseudo name. Values that are not a ShapeCollection, such as
     * the bare none or normal tokens from parseValue, go to the superclass.
     */
    @Override
    public Token resolveValue(ContainerAccess element, StyleResolver counterContext, String pseudoName, StyleDeclarations context, Token value, int containerFlags) {
        ShapeCollection sequence = (ShapeCollection)TypeHelper.<ShapeCollection>asType(value, ShapeCollection.class);
        if (sequence != null) {
            ShapeCollection newSequence = new ShapeCollection();
            Iterator iterator = sequence.iterator();

            try {
                while(true) {
                    if (!iterator.hasNext()) {
                        // The normal exit: the new sequence is returned once every item has been
                        // processed, and the finally block still runs.
                        return newSequence;
                    }

                    PropertyValue item = (PropertyValue)iterator.next();
                    // attr(): replaced by the element's attribute value
                    if (item.getFlags() == 22) {
                        // When the element is not an Element2, the method returns one empty
                        // KeywordValue from fromText in place of the whole sequence, so items
                        // gathered so far are not returned.
                        Element2 element2 = (Element2)TypeHelper.<Element2>asType(element, Element2.class);
                        if (element2 == null) {
                            return KeywordValue.fromText(StringHelper.EMPTY);
                        }

                        // A missing attribute becomes empty text, and the new item keeps flag 22.
                        String text = element2.getAttribute(item.getText());
                        if (text == null) {
                            text = StringHelper.EMPTY;
                        }

                        newSequence.addItem(new KeywordValue(text, (short)22));
                        continue;
                    }

                    // counter() or counters(): replaced by the formatted counter value
                    if (item.getFlags() == 23) {
                        CounterContext parentContext;
                        int incrementNumber;
                        // For counter(), reads the counter's current value from the element's
                        // counter scope for this pseudo name, formats it with the counter style
                        // the rule store finds by name, and adds the text with flag 23.
                        if (TypeHelper.isInstance2((Object)item, CounterFunctionValue.class)) {
                            NumberFormat2 currentCounter = item.getCounter();
                            incrementNumber = element.getCounterScope().getCounterValue(currentCounter.getValue(), pseudoName);
                            FontFace fontFace = counterContext.getRuleStore().findCounterStyle(currentCounter.getStyle());
                            newSequence.addItem(new KeywordValue(fontFace.toMetrics().format(incrementNumber), (short)23));
                            continue;
                        }

                        // For counters(), the innermost value is formatted first in the same way,
                        // and outer values are then placed in front of it.
                        NumberFormat2 currentCounter = item.getCounter();
                        FontFace fontFace2 = counterContext.getRuleStore().findCounterStyle(currentCounter.getStyle());
                        TextBuilder2 builder = new TextBuilder2();
                        incrementNumber = element.getCounterScope().getCounterValue(currentCounter.getValue(), pseudoName);
                        builder.insert(0, fontFace2.toMetrics().format(incrementNumber));

                        // walk the enclosing scopes up to the html element, prepending every outer value with its separator
                        parentContext = ((CounterContext)element.getCounterScope()).findCounterOwner(currentCounter.getValue());
                        ValueNode2 parent;
                        // Starting from the scope that owns this counter, each pass moves to that
                        // owner's target element and its scope. A hit puts getUnit and the
                        // formatted outer value in front of the text, then jumps to the owner of
                        // that outer counter. The loop stops after a pass that reached the element
                        // whose display text is html. Example: inner value 2, one outer value 1
                        // and getUnit returning "." build "2", then ".2", then "1.2".
                        do {
                            parent = parentContext.getOwner().getTarget();
                            parentContext = (CounterContext)((ContainerAccess)TypeHelper.<ContainerAccess>asType(parent, ContainerAccess.class)).getCounterScope();
                            // The one-element array carries the counter value out of
                            // tryGetCounter; incrementNumber is reassigned from it even on a miss,
                            // but only a hit formats it.
                            int[] incrementWrapper = new int[]{incrementNumber};
                            boolean success = parentContext.tryGetCounter(currentCounter.getValue(), incrementWrapper);
                            incrementNumber = incrementWrapper[0];
                            if (success) {
                                builder.insert(0, currentCounter.getUnit());
                                builder.insert(0, fontFace2.toMetrics().format(incrementNumber));
                                parentContext = parentContext.findCounterOwner(currentCounter.getValue());
                            }
                        } while (!"html".equals(parent.getDisplayText()));

                        newSequence.addItem(new KeywordValue(builder.toString(), (short)23));
                        continue;
                    }

                    // Items with flag 19 are dropped when their text is null or empty; every other
                    // item, including URLs and keyword tokens, is copied as is.
                    if (item.getFlags() == 19) {
                        if (!StringHelper.isNullOrEmpty(item.getText())) {
                            newSequence.addItem(item);
                        }
                    } else {
                        newSequence.addItem(item);
                    }
                }
            } finally {
                // The iterator is disposed when it implements IDisposable, both on the normal
                // return and when an item throws while being resolved.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }

            }
        } else {
            return super.resolveValue(element, counterContext, pseudoName, context, value, containerFlags);
        }
    }

    static {
        // Both lookups are filled once at class load and shared by every instance.
        keywordValues = new StringDictionary2();
        keywordValues.put("normal", Constants.normalKeyword);
        keywordValues.put("none", Constants.noneKeyword);
        keywordValues.put("open-quote", Constants.openQuoteKeyword);
        keywordValues.put("close-quote", Constants.closeQuoteKeyword);
        keywordValues.put("no-open-quote", Constants.noOpenQuoteKeyword);
        keywordValues.put("no-close-quote", Constants.noCloseQuoteKeyword);
        functionNames = new NameIndex(new String[]{"attr(", "counter(", "counters("});
    }
}
