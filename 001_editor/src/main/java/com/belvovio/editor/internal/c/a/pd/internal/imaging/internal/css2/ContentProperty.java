/*
 * Turns a linked chain of parsed terms into one CompositeValue, adding one entry per term and
 * following getNext until null. Type 0 becomes an expression value, types 24 and 36 become string
 * nodes holding the term text, and type 41 becomes a CssFunction whose arguments, if any, are
 * joined into a single space-separated string wrapped in ColorFactory2. Any other term type, or
 * any function argument whose type is not 35 or 36, aborts the whole call through
 * ErrorFactory.unsupportedUnit. The default is a new, empty composite.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.OperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.valuetypes.CssExpressionValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functions.CssFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.StringNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves the *src* CSS Property.
 */
public class ContentProperty extends OperandResolver {
    @Override
    public String getName() {
        return "src";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.SRC;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        // Entries keep the order of the chain; a null starting term returns this composite empty.
        CompositeValue result = new CompositeValue();
        while (term != null) {
            switch (term.getType()) {
                case 0: {
                    result.add(new CssExpressionValue(term));
                    break;
                }

                case 24:
                case 36: {
                    result.add(new StringNode(term.getText()));
                    break;
                }

                case 41:
                {
                    ColorFactory2 args = null;
                    if (term.getArguments() != null) {
                        // Join the function's arguments with single spaces
                        String text = StringUtils.EMPTY;
                        CssTerm2 arg = term.getArguments();
                        while (arg != null) {
                            switch (arg.getType()) {
                                case 35:
                                case 36: {
                                    // The separator is added only once text is non-empty, so
                                    // arguments "a", "b" give "a b" with no leading space.
                                    if (text.length() != 0) {
                                        text = StringUtils.concat(text, " "); //$NON-NLS-1$
                                    }
                                    text = StringUtils.concat(text, arg.getText());
                                    break;
                                }

                                default: {
                                    // Throwing here abandons the composite built so far, so one
                                    // bad argument fails the whole value.
                                    throw ErrorFactory.unsupportedUnit(term.getType());
                                }
                            }
                            arg = arg.getNext();
                        }

                        // args stays null when the function has no arguments, which selects the
                        // one-argument CssFunction constructor below.
                        args = new ColorFactory2(text);
                    }

                    String name = term.getFunctionName();
                    if (args != null) {
                        // Keeps all but the last character of the function name, so a
                        // five-character name keeps its first four.
                        result.add(new CssFunction(StringUtils.substring(name, 0, name.length() - 1), args));
                    }
                    else {
                        result.add(new CssFunction(StringUtils.substring(name, 0, name.length() - 1)));
                    }

                    break;
                }

                default: {
                    // An unsupported term type ends the whole resolve; entries already added are
                    // discarded with the result.
                    throw ErrorFactory.unsupportedUnit(term.getType());
                }
            }

            term = term.getNext();
        }

        return result;
    }

    @Override
    public CssValue getDefault() {
        // Builds a new empty composite on each call, so callers never share one default instance.
        return new CompositeValue();
    }

}
