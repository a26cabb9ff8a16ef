/*
 * Parses and resolves the CSS content property. resolve turns a term chain into a single keyword
 * value (identity, none or normal) or into a CompositeValue, which it builds term by term from
 * strings, keywords and the three prefixed functions. Any term it cannot handle throws.
 * resolveOrDefault then walks a CompositeValue against a concrete context: attribute items become
 * the element's attribute text, counter items become formatted counter numbers, and non-composite
 * values go to the superclass. The static keyword map and prefix table are filled once in the
 * static initializer and shared by both methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FormatSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.PseudoElementStyles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CounterFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CountersFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.StringNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.CssProperty;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;

import java.util.Iterator;

public class ContentProperty2 extends CssValueParser {
    /**
     * Maps normalized keyword text to shared constant values and holds the six entries added in
     * the static block. resolve uses it to detect a lone none or normal, and to accept any keyword
     * inside a longer list.
     */
    private static final KeywordMap<CssValue> keywordValues = new KeywordMap<>();
    /**
     * Filled in the static block with three prefixes; resolve uses the index that lookup returns
     * to choose a function branch.
     */
    private static final KeywordTable functionPrefixes;

    @Override
    public String getName() {
        return "content";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.CONTENT;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        // The first term alone decides the single-value cases. A unit-12 term returns IDENTITY at
        // once, and a unit-35 keyword that maps to none or normal is returned without reading any
        // later terms. Other keywords, such as open-quote, break out and are parsed again by the
        // loop, first term included.
        switch (term.getUnitType()) {
            case 12:
                return CssConstants.Values.IDENTITY;
            case 35:
                final CssValue keyword = keywordValues.get(StringUtils.normalize(term.getStringValue()));
                if (keyword == CssConstants.Values.keywordNone || keyword == CssConstants.Values.keywordNormal) {
                    return keyword;
                }
                break;
        }

        // Each term in the chain adds one item, in order. Because any unhandled unit type throws
        // unsupportedUnit, a single bad term rejects the whole value; for example, open-quote
        // followed by a string gives two items.
        final CompositeValue result = new CompositeValue();
        while (term != null) {
            switch (term.getUnitType()) {
                case 24:
                    result.add(new StringNode(term.getStringValue()));
                    break;
                case 35:
                    // The lookup uses the normalized text, so inside a list none and normal are
                    // also accepted as ordinary items. A name missing from the map throws
                    // createNameError with the raw text.
                    final CssValue keywordValue = keywordValues.get(StringUtils.normalize(term.getStringValue()));
                    if (keywordValue == null) {
                        throw createNameError(term.getStringValue());
                    }

                    result.add(keywordValue);
                    break;
                case 36:
                    result.add(new ColorFactory2(term.getStringValue()));
                    break;
                case 41: {
                    // Cases 0, 1 and 2 follow the order of the prefixes given to the table in the
                    // static block; any other result throws.
                    switch (functionPrefixes.lookup(StringUtils.normalize(term.getIdentifier()))) {
                        case 0: {
                            // This function takes exactly one argument, and a second argument
                            // throws. The argument's string is stored as a kind-24 item, which
                            // resolveOrDefault later replaces with attribute text.
                            if (term.getArguments().getNext() != null) {
                                throw createOperatorError(term.getIdentifier());
                            }

                            result.add(new ColorFactory2(term.getArguments().getStringValue(), (short) 24));
                            break;
                        }
                        case 1: {
                            // The first argument must be a unit-35 term that gives the counter
                            // name. An optional tail must be a unit-0 term followed by a unit-35
                            // term naming the style. Anything after that throws: a name error for
                            // a unit-35 or unit-36 term, a short error otherwise.
                            final CssTerm2 firstArgument = term.getArguments();
                            if (firstArgument == null) {
                                throw createOperatorError(term.getIdentifier());
                            }

                            if (firstArgument.getUnitType() != 35) {
                                throw createOperatorError(term.getIdentifier());
                            }

                            ColorFactory2 designator = ColorFactory2.fromName(firstArgument.getStringValue());

                            ColorFactory2 styleIdentifier = null;
                            CssTerm2 next = firstArgument.getNext();
                            if (next != null) {
                                if (next.getUnitType() != 0) {
                                    throw createOperatorError(term.getIdentifier());
                                }

                                next = next.getNext();
                                if (next.getUnitType() != 35) {
                                    throw createOperatorError(term.getIdentifier());
                                }

                                styleIdentifier = ColorFactory2.fromName(next.getStringValue());

                                next = next.getNext();
                                if (next != null) {
                                    if (next.getUnitType() == 35 || next.getUnitType() == 36) {
                                        throw createNameError(next.getStringValue());
                                    } else {
                                        throw createShortError(term.getUnitType());
                                    }
                                }
                            }

                            result.add(new CounterFunction(designator, styleIdentifier));
                            break;
                        }
                        case 2: {
                            // The name is parsed first. After it come a unit-0 term and a unit-36
                            // term that gives the separator; unlike the style in the
                            // single-counter branch, this separator is required. An optional
                            // unit-0 plus unit-35 style follows, and extra terms throw as above.
                            final CssTerm2 firstArgument = term.getArguments();
                            if (firstArgument == null) {
                                throw createOperatorError(term.getIdentifier());
                            }

                            if (firstArgument.getUnitType() != 35) {
                                throw createOperatorError(term.getIdentifier());
                            }

                            ColorFactory2 designator = ColorFactory2.fromName(firstArgument.getStringValue());

                            CssTerm2 next = firstArgument.getNext();
                            if (next.getUnitType() != 0) {
                                throw createOperatorError(term.getIdentifier());
                            }

                            next = next.getNext();
                            if (next.getUnitType() != 36) {
                                throw createOperatorError(term.getIdentifier());
                            }

                            ColorFactory2 separator = ColorFactory2.fromName(next.getStringValue());

                            ColorFactory2 styleIdentifier = null;
                            next = next.getNext();
                            if (next != null) {
                                if (next.getUnitType() != 0) {
                                    throw createOperatorError(term.getIdentifier());
                                }

                                next = next.getNext();
                                if (next.getUnitType() != 35) {
                                    throw createOperatorError(term.getIdentifier());
                                }

                                styleIdentifier = ColorFactory2.fromName(next.getStringValue());

                                next = next.getNext();
                                if (next != null) {
                                    if (next.getUnitType() == 35 || next.getUnitType() == 36) {
                                        throw createNameError(next.getStringValue());
                                    } else {
                                        throw createShortError(term.getUnitType());
                                    }
                                }
                            }

                            // The constructor takes the name, then the style, then the separator,
                            // which is not the order in which they were parsed.
                            result.add(new CountersFunction(designator, styleIdentifier, separator));
                            break;
                        }
                        default:
                            throw createShortError(term.getUnitType());
                    }
                    break;
                }
                default:
                    throw ErrorFactory.unsupportedUnit(term.getUnitType());
            }

            term = term.getNext();
        }

        return result;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String property, ValueContext valueContext, CssValue value, int specificity) {
        // tryCast yields null for a value that is not composite; such values skip the loop and go
        // to the superclass call at the end.
        final CompositeValue array = TypeHelper.tryCast(value, CompositeValue.class);
        if (array != null) {
            final CompositeValue distilledValue = new CompositeValue();
            Iterator iterator = array.iterator();
            // The finally block disposes the iterator whenever it is Disposable, including on the
            // early return inside the loop.
            try {
                while (iterator.hasNext()) {
                    final CssIntegerValue nodeContent = (CssIntegerValue) iterator.next();
                    // If the context is not an AttributeHolder, the whole result becomes a single
                    // empty text value, and items already gathered are dropped.
                    if (nodeContent.getKind() == 24) {
                        final AttributeHolder element = TypeHelper.tryCast(context, AttributeHolder.class);
                        if (element == null) {
                            return ColorFactory2.fromText(StringUtils.EMPTY);
                        }

                        String content = element.getAttributeOr(nodeContent.getStringValue());
                        if (content == null) {
                            // A missing attribute yields an empty string.
                            content = StringUtils.EMPTY;
                        }

                        distilledValue.add(new ColorFactory2(content, (short) 24));
                    } else if (nodeContent.getKind() == 25) {
                        // The counter's current value is read by its label for this property. The
                        // cascade property named by the number format supplies the style that
                        // turns the number into text, and the text is stored as a kind-25 item.
                        if (TypeHelper.isInstance(nodeContent, CounterFunction.class)) {
                            final FormatSpec format = nodeContent.getFormat();

                            final int number = context.getCounters().getValue(format.getLabel(), property);
                            final CssProperty lst = resolver.getCascade().getProperty(format.getNumberFormat());
                            final String content = lst.createStyle().format(number);
                            distilledValue.add(new ColorFactory2(content, (short) 25));
                        } else {
                            // For the multi-level counter, the string is built from the innermost
                            // level outward, with each piece inserted at position 0.
                            final FormatSpec format = nodeContent.getFormat();

                            final CssProperty lst = resolver.getCascade().getProperty(format.getNumberFormat());

                            final TextBuilder2 sb = new TextBuilder2();
                            int number = context.getCounters().getValue(format.getLabel(), property);
                            sb.insert(0, lst.createStyle().format(number));

                            // Prepend the counter values of the enclosing elements up to the html element.
                            PseudoElementStyles style = ((PseudoElementStyles) context.getCounters()).getSubStyle(format.getLabel());
                            Node2 parent;
                            // Each pass moves from the owner of the current counter style to its
                            // parent node and reads that parent's counters. When the label is
                            // found, it prepends the detail and the formatted value, then moves to
                            // that label's sub-style. The loop ends after handling a node whose
                            // text is "html". For example, an own value of 3, a parent value of 2
                            // and a detail of "." give "2.3".
                            do {
                                parent = style.getOwner().getParentNode();
                                style = (PseudoElementStyles) TypeHelper.tryCast(parent, CssContext.class).getCounters();
                                // tryGetValue reports the counter through this one-element array,
                                // which acts as an out parameter; number is then reloaded from it.
                                int[] counterValue = {number};
                                boolean found = style.tryGetValue(format.getLabel(), counterValue);
                                number = counterValue[0];
                                if (found) {
                                    sb.insert(0, format.getDetail());
                                    sb.insert(0, lst.createStyle().format(number));
                                    style = style.getSubStyle(format.getLabel());
                                }
                            } while (!"html".equals(parent.getText()));

                            distilledValue.add(new ColorFactory2(sb.toString(), (short) 25));
                        }
                    } else if (nodeContent.getKind() == 21) {
                        // A kind-21 item is kept only when its string is non-empty; otherwise it
                        // is left out of the result.
                        final String attribute = nodeContent.getStringValue();
                        if (!StringUtils.isEmpty(attribute)) {
                            distilledValue.add(nodeContent);
                        }
                    } else {
                        // Items of every other kind are copied unchanged.
                        distilledValue.add(nodeContent);
                    }
                }

                return distilledValue;
            } finally {
                if (TypeHelper.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        return super.resolveOrDefault(context, resolver, property, valueContext, value, specificity);
    }

    static {
        keywordValues.put("normal", CssConstants.Values.keywordNormal);
        keywordValues.put("none", CssConstants.Values.keywordNone);
        keywordValues.put("open-quote", CssConstants.Values.openQuote);
        keywordValues.put("close-quote", CssConstants.Values.closeQuote);
        keywordValues.put("no-open-quote", CssConstants.Values.noOpenQuote);
        keywordValues.put("no-close-quote", CssConstants.Values.noCloseQuote);
        functionPrefixes = new KeywordTable("attr(", "counter(", "counters(");
    }
}
