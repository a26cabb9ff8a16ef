package com.belvovio.editor.internal.c.a.pd.internal.markuprules;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.parser.PathDataTokenizer;
import com.belvovio.editor.internal.c.a.pd.internal.text.StringSource;
import com.belvovio.editor.internal.c.a.pd.internal.text.TokenStream;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents the abstract rule that parses values from text.
 */
public abstract class AbstractMarkupRule<T> implements MarkupRule<T> {

    /**
     * A reference to this rule's type key.
     */
    private TypeKey typeKey = null;

    /**
     * Creates the base value for the browsing context.
     *
     * @param context The browsing context.
     */
    public abstract ValueBase<T> createBase(IBrowsingContext context);

    /**
     * Parses the value.
     *
     * @param context The browsing context.
     * @param parser  The source to parse.
     */
    public abstract T parse(IBrowsingContext context, PathDataParser parser);

    /**
     * Parses the value.
     *
     * @param context The browsing context.
     * @param value   The value to parse.
     */
    @Override
    public T parse(IBrowsingContext context, String value) {
        // The text is wrapped in a parser, and the work is passed to the abstract overload.
        return parse(context, createParser(value));
    }

    /**
     * Returns the key for the type that this rule returns, taken from the
     * subclass's generic type argument.
     */
    @Override
    public TypeKey getTypeKey() {
        // The key is computed on the first call and cached.
        if (typeKey == null) {
            // The concrete class must extend AbstractMarkupRule directly with a class argument, as
            // in AbstractMarkupRule<Foo>. A deeper subclass, a type variable or a parameterized
            // argument makes a cast throw ClassCastException.
            ParameterizedType superclass = (ParameterizedType) this.getClass().getGenericSuperclass();
            Type actualTypeArgument = superclass.getActualTypeArguments()[0];
            typeKey = TypeKey.of((Class<?>) actualTypeArgument);
        }
        return typeKey;
    }

    /**
     * Builds a parser over the given text.
     */
    protected static PathDataParser createParser(String value) {
        // A fresh tokenizer and stream are built for each call, so parsers never share input.
        PathDataTokenizer tokenizer = new PathDataTokenizer(new StringSource(value));
        TokenStream input = new TokenStream(tokenizer);
        return new PathDataParser(input);
    }
}
