package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.serialization.TextSerializer;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.StringBuilderUtils;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.component.StylesheetParser;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.e.system.exceptions.KeyNotFoundException;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel.KeyedCollection;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringComparer;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Serves as collection of HTML attributes.
 */
public class AttributeCollection extends KeyedCollection implements TextSerializer {
    /**
     * Span of the parsed attribute text, from the first non-white-space char to the last char
     * before '/' or '>'. It is null when the collection was built in code, and isParsed checks
     * exactly that.
     */
    private TextSpan sourceSpan;
    /**
     * Set only by the private constructor. parse passes true when scanning stopped on an unclosed
     * comment or quoted value.
     */
    private boolean parsed;
    /**
     * Placeholder instances. The public constructor replaces both with accessors bound to this
     * collection.
     */
    private ClassAttributeAccessor classes = new ClassAttributeAccessor();
    private StyleAttributeWrapper lookup = new StyleAttributeWrapper();

    /**
     * The item key is the attribute name. Keyed lookups use the case-insensitive comparer passed
     * to the base constructor.
     */
    protected String keyOf(HtmlAttribute attribute) {
        return attribute.getName();
    }

    /**
     * Initializes a new instance of the 'AttributeCollection' class.
     */
    public AttributeCollection() {
        // Ordinal ignore-case comparer, so "ID", "Id" and "id" address the same entry.
        super(StringComparer.getOrdinalIgnoreCase());
        classes = new ClassAttributeAccessor(this);
        lookup = new StyleAttributeWrapper(this);
    }

    /**
     * Used only by buildAttributes. It chains to the public constructor so the comparer and
     * accessors are set up first.
     */
    private AttributeCollection(TextSpan sourceSpan, boolean parsed) {
        this();
        this.sourceSpan = sourceSpan;
        this.parsed = parsed;
    }

    /**
     * Gets the source span, when parsing was involved.
     */
    public final TextSpan getSourceSpan() {
        return sourceSpan;
    }

    /**
     * Gets a value indicating whether the parsing of this collection of attributes reached the end of the input
     * before it could be completed (an unclosed comment or quoted value).
     * 
     * @throws InvalidOperationException Thrown when this collection was not produced by the parsing.
     */
    public final boolean isParsed() {
        // A null span marks a collection that did not come from parse, so the flag has no meaning
        // here.
        if (sourceSpan != null) {
            return parsed;
        }
        
        throw new InvalidOperationException("This attribute collection was not produced by the parsing and thus this property is not appropriate");
    }

    /**
     * Gets the ID value.
     * 
     * @param throwIfMissing Throw an exception instead of returning NULL when there is no ID attribute.
     * @return The ID value or NULL when it is missing.
     * @throws KeyNotFoundException Thrown when there is no ID attribute and 'throwIfMissing' is set.
     */
    public final String getId(boolean throwIfMissing) {
        // Linear scan rather than a keyed lookup. It returns the value of the first attribute
        // named "id" in any letter case, whatever its attribute type.
        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            HtmlAttribute attribute = (HtmlAttribute) iterator.next();
            if (StringExtensions.equals(attribute.getName(), "id", (short) 5)) {
                return attribute.getValue();
            }
        }

        if (!throwIfMissing) {
            return null;
        }

        throw new KeyNotFoundException("This attribute collection doesn't contain an 'ID' attribute, so cannot return the ID value");
    }

    /**
     * Adds the ID attribute to the current attribute collection.
     * 
     * @param idValue The ID value. Cannot be NULL, white-space or empty.
     * @throws System.ArgumentException Thrown when the argument is NULL, empty or white-space.
     */
    public final void addId(String idValue) {
        if (TextUtils.isBlank(idValue)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "ID value"), "idValue");
        }

        // Does not look for an existing id first; setIdValue is the method that updates one in
        // place.
        addItem(new IdAttribute(idValue));
    }

    /**
     * Sets the ID attribute to the current attribute collection. If the ID already exists, then its value will be updated with the new one.
     * 
     * @param idValue The ID value. Cannot be NULL, white-space or empty.
     * @return True when new value has been created; false when the existing value was updated.
     * @throws System.ArgumentException Thrown when the argument is NULL, empty or white-space.
     */
    public final boolean setIdValue(String idValue) {
        if (TextUtils.isBlank(idValue)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "ID value"), "idValue");
        }

        if (containsKey("id")) {
            IdAttribute idAttribute = Operators.as(get_Item("id"), IdAttribute.class);
            if (idAttribute != null) {
                idAttribute.setValue(idValue);
            } else {
                // An id entry that is not an IdAttribute, such as a KeyValueAttribute, is
                // replaced. The new IdAttribute lands at the end, so attribute order changes.
                removeByKey("id");
                addItem(new IdAttribute(idValue));
            }

            // Reports false whether the value was updated in place or the entry was replaced.
            return false;
        } else {
            addItem(new IdAttribute(idValue));
            return true;
        }
    }

    /**
     * Gets the list of classes managed by this collection.
     */
    public final ClassAttributeAccessor getClasses() {
        return classes;
    }

    /**
     * Gets the list of classes managed by this collection (the same object as getClasses()).
     */
    public final ClassAttributeAccessor getClassList() {
        return classes;
    }

    /**
     * Gets the accessor of the class attribute of this collection (the same object as getClasses()).
     */
    public final ClassAttributeAccessor getClassAttribute() {
        return classes;
    }

    /**
     * Gets the wrapper of the style attribute of this collection.
     */
    public StyleAttributeWrapper getLookup() {
        return lookup;
    }

    /**
     * Gets the value of the existing HTML attribute.
     * 
     * @param key The name of the HTML attribute.
     * @return The value of the existing HTML attribute or NULL when the 'key' is not found.
     */
    public final String getValueOf(String key) {
        // Returns null both for a missing key and for an attribute whose value is null, so the two
        // cases look the same to the caller.
        if (containsKey(key)) {
            return ((HtmlAttribute) get_Item(key)).getValue();
        }

        return null;
    }

    /**
     * Gets the generic HTML attribute for specified key.
     * 
     * @param key The name of the HTML attribute.
     * @return The 'HtmlAttribute' object or NULL when the 'key' is not found.
     */
    public final HtmlAttribute getAttribute(String key) {
        if (containsKey(key)) {
            return (HtmlAttribute) get_Item(key);
        }

        return null;
    }

    /**
     * Gets a value indicating the existence of any attributes in collection.
     */
    public final boolean hasAttributes() {
        return size() > 0;
    }

    /**
     * Adds a new attribute or overrides existing by its key.
     * <remarks>If collection contains an HTML attribute with
     * specified 'key', then this HTML attribute will be replaced with the new one or
     * otherwise the new HTML attribute will be added with name 'key' and 'value'.</remarks>
     * 
     * @param key The key name of the HTML attribute.
     * @param value The value of the HTML attribute.
     * @throws System.ArgumentException Thrown if 'key' is null, empty or whitespace.
     */
    public final void putAttribute(String key, String value) {
        if (TextUtils.isBlank(key)) {
            throw new ArgumentException("Attribute key is invalid", "key");
        }

        HtmlAttribute attribute = AttributeFactory.create(key, value);
        addOrReplace(attribute);
    }

    /**
     * Updates an exiting attribute or adds a new attribute.
     * 
     * @param newAttribute The attribute to add or update.
     * @throws NullPointerException Thrown when the argument is NULL.
     */
    public final void addOrReplace(HtmlAttribute newAttribute) {
        if (newAttribute == null) {
            throw new NullPointerException("newAttribute");
        }

        // Replaces in place so the attribute keeps its position; replacing "b" in [a, b, c] leaves
        // it at index 1. Names match case-insensitively, like the key comparer.
        for (int i = 0; i < size(); i++) {
            if (StringExtensions.equals(((HtmlAttribute) get_Item(i)).getName(), newAttribute.getName(), (short) 5)) {
                removeAt(i);
                insertItem(i, newAttribute);
                return;
            }
        }

        // New names go to the end.
        addItem(newAttribute);
    }

    /**
     * Updates an existing attribute or adds a new attribute (the same as addOrReplace).
     *
     * @param newAttribute The attribute to add or update.
     */
    public final void put(HtmlAttribute newAttribute) {
        addOrReplace(newAttribute);
    }

    /**
     * Returns the HTML attributes as formatted string stands in the attribute list.
     * 
     * @param options The serialization options.
     * @return The HTML attributes as formatted string stands in the attribute list.
     */
    @Override
    public final String setParent(SerializationOptions options) {
        msStringBuilder builder = new msStringBuilder();
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            // Every item gets a trailing space, even one that serializes to an empty string (a
            // BooleanAttribute not using its name as value). Only the final space is cut
            // afterwards.
            builder.append(((HtmlAttribute) iterator.next()).setParent(options));
            builder.append(' ');
        }

        StringBuilderUtils.removeTail(builder, 1);
        return builder.toString();
    }

    /**
     * Serializes the HTML attributes as formatted string stands in the attribute list.
     * 
     * @param options The serialization options.
     * @param writer The writer to serialize to.
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        // Separators are written only between items, so the last item is written after the loop.
        for (int i = 0; i < size() - 1; i++) {
            ((HtmlAttribute) get_Item(i)).serializeTo(options, writer);
            writer.write(' ');
        }

        ((HtmlAttribute) get_Item(size() - 1)).serializeTo(options, writer);
    }

    /**
     * Copies the HTML attributes collection.
     * 
     * @param source The source collection of HTML attributes.
     * @param destination The destination collection of HTML attributes.
     * @param canGet The names of the attributes that are not copied; all attributes are copied when it is empty.
     */
    public static void copyAttributes(AttributeCollection source, AttributeCollection destination, String[] canGet) {
        // Returns before the destination check, so an empty source never fails on a null
        // destination.
        if (CollectionUtils.isEmpty(source)) {
            return;
        }

        if (destination == null) {
            throw new NullPointerException("destination");
        }

        // With no excluded names every attribute is taken; otherwise attributes whose names are
        // listed in canGet are skipped.
        if (CollectionUtils.isEmpty(Array.<String>toGenericList(canGet))) {
            Iterator iterator = source.iterator();
            while (iterator.hasNext()) {
                // The source's own attribute objects are added, so both collections then hold the
                // same instances.
                destination.addItem((HtmlAttribute) iterator.next());
            }
        } else {
            for (Iterator iterator = source.iterator(); iterator.hasNext();) {
                HtmlAttribute attr = (HtmlAttribute) iterator.next();
                if (!CollectionUtils.containsString(Arrays.asList(canGet), attr.getName(), 5)) {
                    destination.addItem(attr);
                }
            }
        }
    }

    /**
     * Chars allowed in attribute names and unquoted values. White space, quotes, backtick, '=',
     * '/', '<', '>', control chars, NUL and surrogate halves all fail here, so characters outside
     * the Basic Multilingual Plane are not accepted unquoted.
     */
    private static boolean isUnquotedChar(char ch) {
        return !(Char.isSurrogate(ch) || (ch == '\0') || (ch == '\'') || (ch == '"') || (ch == '`') || (ch == '/') || (ch == '<') || (ch == '>') || (ch == '=') || Char.isControl(ch) || Char.isWhiteSpace(ch));
    }

    /**
     * Scans a data at 'inputData' string for tokens of the complex structures that represent the HTML tag.
     * <remarks>
     * <para>Corresponding to the specification starting point: after the HTML tag name.</para>
     * <para>After the parsing 'endIndexInclusive' variable will point to the last char before '&gt;' or '/&gt;'.</para>
     * </remarks>
     * 
     * @param inputData The input data with HTML tags, text, etc.
     * @param beginIndexInclusive The begin index of first char in input data, inclusive, to indicate the search space.
     * @param resolveSpecial The resolve special attributes like 
     * <c>id</c> and 
     * <c>class</c>, if set.
     * @return The parsed attributes collection.
     */
    public static AttributeCollection parse(String inputData, int beginIndexInclusive, boolean resolveSpecial) {
        int currentIndex;
        // -1 means no stop point was found. Every normal exit from the scan sets it, and running
        // off the end of the input leaves it at -1, which fails below.
        int endIndexInclusive = -1;
        int pos = beginIndexInclusive;
        
        // skip spaces at beginning
        for (; pos < inputData.length(); pos++) {
            if (!Char.isWhiteSpace(inputData.charAt(pos))) {
                break;
            }
        }
        
        // The source span starts here, after leading white space. For parse("<p class=\"a\">", 2,
        // ...) it starts at 3 and stops at the '>' at 12, giving span 3..11, which is class="a".
        int startIndex = pos;
        // Non-zero only when the input ended inside a comment or quoted value. The distinct values
        // tell which state was left, but only "greater than zero" is passed on.
        int uncompletedFlag = 0;
        int state = ParsingState.Beginning;
        // The key buffer also carries the name into readQuotedValue, which adds the pair and
        // clears it.
        msStringBuilder keyBuffer = StringBuilderPool.borrowWithCapacity(10);
        msStringBuilder valueBuffer = StringBuilderPool.borrowWithCapacity(10);
        char charOrZero;
        // Pairs in source order; a null value means the attribute had no '=' part.
        List<KeyValuePair<String, String>> attributeList = new List<KeyValuePair<String, String>>();
        scan:
        for (currentIndex = pos; currentIndex < inputData.length(); currentIndex++) {
            charOrZero = inputData.charAt(currentIndex);
            // HTML Specification:
            // Attribute name > Before attribute name state > After attribute name state>Before attribute
            // value state.
            switch (state) {
                case ParsingState.Beginning:
                    // Before attribute name state
                    if (Char.isWhiteSpace(charOrZero)) {
                        continue;
                    }
                    
                    // Stops before the '/' or '>' so the span excludes the tag end.
                    if ((charOrZero == '/') || (charOrZero == '>')) {
                        endIndexInclusive = currentIndex - 1;
                        break scan;
                    }
                    
                    // comment tag inside attributes
                    if (charOrZero == '<') {
                        // Only "<!--" comments are accepted here; any other '<' makes skipComment
                        // throw.
                        currentIndex = skipComment(inputData, currentIndex, false);
                        if (currentIndex < 0) {
                            // When a comment never closes, the whole remaining input becomes part
                            // of the span.
                            uncompletedFlag = 2;
                            endIndexInclusive = inputData.length() - 1;
                            break scan;
                        }
                        
                        // step back, so the loop increment lands on the first char after the comment
                        currentIndex--;
                        continue;
                    } else if (isUnquotedChar(charOrZero)) {
                        keyBuffer.append(charOrZero);
                        state = ParsingState.InsideKey;
                    } else {
                        // The message shows up to 120 chars of input, starting 60 before the
                        // failing position (or at 0).
                        throw new InvalidOperationException(StringExtensions.format("Unexpected character '{0}'-{1} has occured at position '{2}' at the 'Beginning' parsing-stage during HTML attributes parsing. Part of input markup (± {3} chars): {4}", charOrZero, (int) charOrZero, currentIndex, 60, StringExtensions.substring(inputData, (currentIndex - 60 < 0) ? 0 : (currentIndex - 60), 60 * 2)));
                    }
                    break;
                case ParsingState.InsideKey:
                    // Attribute name state
                    if (isUnquotedChar(charOrZero)) {
                        // Tested first. isUnquotedChar is false for white space, '=', '/', '>' and
                        // '<', so the branches below still see those chars.
                        keyBuffer.append(charOrZero);
                    } else if (Char.isWhiteSpace(charOrZero)) {
                        state = ParsingState.AfterKey;
                    // equal sign
                    } else if (charOrZero == '=') {
                        // Goes straight to AfterEqualSign, which also skips white space after the
                        // '='.
                        state = ParsingState.AfterEqualSign;
                    } else if (charOrZero == '/' || charOrZero == '>') {
                        // end of attributes area
                        attributeList.addItem(new KeyValuePair<String, String>(keyBuffer.toString(), null));
                        StringBuilderUtils.clear(keyBuffer);
                        endIndexInclusive = currentIndex - 1;
                        break scan;
                    } else if (charOrZero == '<') {
                        // comment tag inside attributes
                        currentIndex = skipComment(inputData, currentIndex, false);
                        if (currentIndex < 0) {
                            // The pending name is kept as a valueless attribute before stopping.
                            attributeList.addItem(new KeyValuePair<String, String>(keyBuffer.toString(), null));
                            StringBuilderUtils.clear(keyBuffer);
                            uncompletedFlag = 4;
                            endIndexInclusive = inputData.length() - 1;
                            break scan;
                        }
                        
                        // step back, so the loop increment lands on the first char after the comment
                        currentIndex--;
                    } else {
                        throw new InvalidOperationException(StringExtensions.format("Unexpected character '{0}'-{1} at position '{2}' in attribute name '{3}' at '{4}' state", charOrZero, (int) charOrZero, currentIndex, keyBuffer, ParsingState.getAll().get((byte) state)));
                    }
                    break;
                case ParsingState.AfterKey:
                    // After attribute name state
                    if (charOrZero == '=') {
                        state = ParsingState.AfterEqualSign;
                    } else if (Char.isWhiteSpace(charOrZero)) {
                    } else if (isUnquotedChar(charOrZero)) {
                        // A new name after white space means the previous one had no value.
                        // "disabled title" stores ("disabled", null) and starts reading "title".
                        String attrName = keyBuffer.toString();
                        StringBuilderUtils.clear(keyBuffer);
                        attributeList.addItem(new KeyValuePair<String, String>(attrName, null));
                        keyBuffer.append(charOrZero);
                        state = ParsingState.InsideKey;
                    } else if (charOrZero == '<') {
                        // comment tag inside attributes
                        currentIndex = skipComment(inputData, currentIndex, false);
                        if (currentIndex < 0) {
                            uncompletedFlag = 6;
                            endIndexInclusive = inputData.length() - 1;
                            break scan;
                        }
                        
                        // step back, so the loop increment lands on the first char after the comment
                        currentIndex--;
                    } else if (charOrZero == '/' || charOrZero == '>') {
                        // end of attributes area, the pending key has no value
                        attributeList.addItem(new KeyValuePair<String, String>(keyBuffer.toString(), null));
                        StringBuilderUtils.clear(keyBuffer);
                        endIndexInclusive = currentIndex - 1;
                        break scan;
                    } else {
                        throw new InvalidOperationException(StringExtensions.format("Unexpected character '{0}' at position '{1}' after attribute name '{2}' at '{3}' state", charOrZero, currentIndex, keyBuffer, ParsingState.getAll().get((byte) state)));
                    }
                    break;
                case ParsingState.AfterEqualSign:
                    // After equal sign
                    if (Char.isWhiteSpace(charOrZero)) {
                        continue;
                    }
                    
                    // "a==b" is rejected rather than taking "=b" as the value.
                    if (charOrZero == '=') {
                        throw new InvalidOperationException(StringExtensions.format("Corrupted markup equal sign character '=' cannot occur twice between attribute name and value at position '{0}'", currentIndex));
                    } else if (charOrZero == '<') {
                        // comment tag inside attributes
                        currentIndex = skipComment(inputData, currentIndex, false);
                        if (currentIndex < 0) {
                            uncompletedFlag = 8;
                            endIndexInclusive = inputData.length() - 1;
                            break scan;
                        }
                        
                        // step back, so the loop increment lands on the first char after the comment
                        currentIndex--;
                    } else if (charOrZero == '/' || charOrZero == '>') {
                        endIndexInclusive = currentIndex - 1;
                        break scan;
                    } else if (charOrZero == QuoteType.to_Char(QuoteType.SingleQuote) || charOrZero == QuoteType.to_Char(QuoteType.DoubleQuote)) {
                        // save value in search of new pair
                        currentIndex = readQuotedValue(inputData, QuoteType.to_QuoteType(charOrZero), currentIndex, keyBuffer, attributeList);
                        // -1 means the closing quote never came, or a comment inside the value
                        // never closed. readQuotedValue has still added the pair with the text
                        // read so far.
                        if (currentIndex == -1) {
                            uncompletedFlag = 10;
                            endIndexInclusive = inputData.length() - 1;
                            break scan;
                        }
                        
                        // readQuotedValue returns the index after the closing quote. Stepping back
                        // one lets the loop increment land on that index in the Beginning state.
                        if (currentIndex != inputData.length()) {
                            currentIndex--;
                            state = ParsingState.Beginning;
                        } else {
                            // A value closing exactly at the end of input still counts as a normal
                            // stop.
                            endIndexInclusive = currentIndex - 1;
                            break scan;
                        }
                    } else if (isUnquotedChar(charOrZero)) {
                        valueBuffer.append(charOrZero);
                        state = ParsingState.InsideValue;
                    } else {
                        throw new InvalidOperationException(StringExtensions.format("Unexpected character '{0}' at position '{1}' after attribute name '{2}' with consecutive equal sign at '{3}' state", charOrZero, currentIndex, keyBuffer, ParsingState.getAll().get((byte) state)));
                    }
                    break;
                case ParsingState.InsideValue:
                    // HTML-attribute inside-the-value state (unquoted).
                    if (Char.isWhiteSpace(charOrZero)) {
                        // White space ends an unquoted value; "width=10 height=5" stores ("width",
                        // "10") here.
                        attributeList.addItem(new KeyValuePair<String, String>(keyBuffer.toString(), valueBuffer.toString()));
                        StringBuilderUtils.clear(keyBuffer);
                        StringBuilderUtils.clear(valueBuffer);
                        state = ParsingState.Beginning;
                        continue;
                    }
                    
                    if (charOrZero == '<') {
                        // comment tag inside attributes
                        currentIndex = skipComment(inputData, currentIndex, false);
                        if (currentIndex < 0) {
                            attributeList.addItem(new KeyValuePair<String, String>(keyBuffer.toString(), valueBuffer.toString()));
                            StringBuilderUtils.clear(keyBuffer);
                            StringBuilderUtils.clear(valueBuffer);
                            uncompletedFlag = 12;
                            endIndexInclusive = inputData.length() - 1;
                            break scan;
                        }
                        
                        // step back, so the loop increment lands on the first char after the comment
                        currentIndex--;
                    } else if ((charOrZero == '/') || (charOrZero == '>')) {
                        attributeList.addItem(new KeyValuePair<String, String>(keyBuffer.toString(), valueBuffer.toString()));
                        StringBuilderUtils.clear(keyBuffer);
                        StringBuilderUtils.clear(valueBuffer);
                        endIndexInclusive = currentIndex - 1;
                        break scan;
                    } else if (isUnquotedChar(charOrZero)) {
                        // A single quote fails isUnquotedChar and matches no branch below, so
                        // inside an unquoted value it is dropped without an exception.
                        valueBuffer.append(charOrZero);
                    } else if ((charOrZero != '\'')) {
                        // ' is disallowed, but we have to deal with such faulty markups
                        throw new InvalidOperationException(StringExtensions.format("Unexpected character '{0}' at position '{1}' inside unquoted attribute value '{2}' after attribute name '{3}' at '{4}' state. Part of input markup (\u00b1 20 chars): {5}", charOrZero, currentIndex, valueBuffer, keyBuffer, ParsingState.getAll().get((byte) state), StringExtensions.substring(inputData, (currentIndex - 20 < 0) ? 0 : (currentIndex - 20), 20 * 2)));
                    }
                    break;
                default:
                    // state is only ever assigned ParsingState constants, so this branch signals
                    // an internal error.
                    throw new InvalidOperationException(StringExtensions.concat(new String[]{"Unexpected error - unknown value '", ParsingState.getAll().get((byte) state), "' of the ParsingState enum"}));
            }
        }
        
        // Reached when input runs out with no '/' or '>' and no unclosed comment or quote, e.g. an
        // input of only "class=a" or only white space.
        if (endIndexInclusive == -1) {
            throw new InvalidOperationException("Unexpected error - endIndexInclusive variable should be initialized at this time");
        }
        
        // The returned strings are discarded; the calls only give the builders back to the pool.
        StringBuilderPool.returnAndGetString(keyBuffer);
        StringBuilderPool.returnAndGetString(valueBuffer);
        // Returns null when no attribute was found, e.g. for " >".
        return buildAttributes(attributeList, inputData, startIndex, endIndexInclusive, uncompletedFlag > 0, resolveSpecial);
    }

    /**
     * Returns the index just past "-->", or -1 when the comment never closes. A '<' that does not
     * start "<!--" throws in strict mode and returns its own index in tolerant mode. "<!--x-->" at
     * index 10 returns 18.
     */
    private static int skipComment(String inputData, int beginIndexInclusive, boolean isTolerant) {
        if (inputData.charAt(beginIndexInclusive) != '<') {
            throw new InvalidOperationException(StringExtensions.format("Internal error - Input data mismatch: inclusive start index '{0}' should point to the opening angle bracket char '<', but it actually points to the '{1}'", beginIndexInclusive, inputData.charAt(beginIndexInclusive)));
        }
        
        // go forward only when '<!--' is the next tag, not a closing or any opening tag
        if (StringExtensions.indexOf(inputData, "<!--", beginIndexInclusive, (short) 5) == beginIndexInclusive) {
            // The search starts after the four opening chars, so "<!-->" does not count as closed.
            int nextCloseTag = StringExtensions.indexOf(inputData, "-->", beginIndexInclusive + "<!--".length(), (short) 5);
            return nextCloseTag < 0 ? -1 : (nextCloseTag + "-->".length());
        } else {
            if (!isTolerant) {
                throw new InvalidOperationException(StringExtensions.format("Violated character '<' in the attribute list on position '{0}'", beginIndexInclusive));
            }
            
            // working in tolerant mode - allowing gaps in text and returning the position back
            return beginIndexInclusive;
        }
    }

    /**
     * Reads from the opening quote, adds the (key, value) pair and clears keyBuffer. It returns
     * the index after the closing quote and any quotes directly after it, or -1 when the value
     * never closes; the pair is added in both cases.
     */
    private static int readQuotedValue(String inputData, QuoteType quoteChar, int quoteCharPosInclusive, msStringBuilder keyBuffer, List<KeyValuePair<String, String>> attributeList) {
        if (inputData.charAt(quoteCharPosInclusive) != QuoteType.to_Char(quoteChar)) {
            throw new InvalidOperationException("Internal error - Input data mismatch: Quote index doesn't point on quote char");
        }
        
        int currentIndex;
        int result = -1;
        msStringBuilder buffer = StringBuilderPool.borrow();
        // For style, a quote right after ':' opens a nested CSS quote and the next quote closes
        // it. style='font-family:'Arial'' therefore keeps font-family:'Arial' as the value.
        boolean isInsideStyle = false;
        for (currentIndex = quoteCharPosInclusive + 1; currentIndex < inputData.length(); currentIndex++) {
            char currentChar = inputData.charAt(currentIndex);
            if (currentChar == QuoteType.to_Char(quoteChar)) {
                if (StringExtensions.equals(keyBuffer.toString(), "style")) {
                    if ((buffer.getLength() > 0 && buffer.get_Char(buffer.getLength() - 1) == ':') && !isInsideStyle) {
                        // this quote char is inside style declaration
                        isInsideStyle = true;
                        buffer.append(currentChar);
                        continue;
                    } else if (isInsideStyle) {
                        // this quote char is last in sequence of style declaration
                        isInsideStyle = false;
                        buffer.append(currentChar);
                        continue;
                    }
                }
                
                // found a single quote char
                result = currentIndex + 1;
                // Quotes directly after the closing quote are stored as the encoded quote and
                // skipped. "ab"" ends the value as ab plus one encoded quote and returns the index
                // after the second quote.
                for (int i = currentIndex + 1; i < inputData.length(); i++) {
                    if (inputData.charAt(i) == QuoteType.to_Char(quoteChar)) {
                        // found sequence of quotes
                        buffer.append(quoteChar.getHtmlEncoded());
                        result++;
                        continue;
                    }
                    
                    break;
                }

                break;
            } else if (currentChar == '<') {
                // comment tag inside attributes
                int resultIndex = skipComment(inputData, currentIndex, true);
                if (resultIndex == -1) {
                    break;
                }
                
                // a complete comment
                if (resultIndex != currentIndex) {
                    // step back, so the loop increment lands on the first char after the comment
                    currentIndex = resultIndex - 1;
                    continue;
                } else {
                    // a faulty comment
                    buffer.append(currentChar);
                }
            } else {
                buffer.append(currentChar);
            }
        }

        attributeList.addItem(new KeyValuePair<String, String>(keyBuffer.toString(), StringBuilderPool.returnAndGetString(buffer)));
        StringBuilderUtils.clear(keyBuffer);
        return result;
    }

    /**
     * Duplicates go through addOrReplace, so a later pair overwrites an earlier one of the same
     * name but keeps the first one's position.
     */
    private static AttributeCollection buildAttributes(List<KeyValuePair<String, String>> sourceData, String inputBuffer, int beginIndexInclusive, int endIndexInclusive, boolean uncompleted, boolean resolveSpecial) {
        if (CollectionUtils.isEmpty(sourceData)) {
            return null;
        }

        AttributeCollection attributes = new AttributeCollection(TextSpan.fromRange(inputBuffer, beginIndexInclusive, endIndexInclusive), uncompleted);
        if (!resolveSpecial) {
            for (int i = 0; i < sourceData.size(); i++) {
                KeyValuePair<String, String> pair = sourceData.get_Item(i).Clone();
                // Without special resolution every pair becomes a KeyValueAttribute, valueless
                // ones included, with a null value.
                attributes.addOrReplace(new KeyValueAttribute(pair.getKey(), pair.getValue()));
            }
        } else {
            for (int i = 0; i < sourceData.size(); i++) {
                KeyValuePair<String, String> pair = sourceData.get_Item(i).Clone();
                if (StringExtensions.equals(pair.getKey(), "id", (short) 5)) {
                    // Blank id, class and style values are dropped rather than stored as empty
                    // attributes.
                    if (!TextUtils.isBlank(pair.getValue())) {
                        attributes.setIdValue(pair.getValue());
                    }
                } else if (StringExtensions.equals(pair.getKey(), "class", (short) 5)) {
                    if (!TextUtils.isBlank(pair.getValue())) {
                        attributes.getClasses().addClass(pair.getValue());
                    }
                } else if (StringExtensions.equals(pair.getKey(), "dir", (short) 5)) {
                    TextDirection direction = TextDirection.parse(pair.getValue()).copy();
                    if (direction != null) {
                        attributes.addOrReplace(direction);
                    }
                } else if (StringExtensions.equals(pair.getKey(), "style", (short) 5)) {
                    if (!TextUtils.isBlank(pair.getValue())) {
                        CssDeclarationBlock block = StylesheetParser.parseDeclarations(pair.getValue(), null);
                        attributes.addOrReplace(new StyleAttribute(block));
                    }
                } else if (StringExtensions.equals(pair.getKey(), "lang", (short) 5)) {
                    LangAttribute langAttribute = LangAttribute.parse(pair.getValue()).copy();
                    if (langAttribute != null) {
                        attributes.addOrReplace(langAttribute);
                    }
                } else if (StringExtensions.equals(pair.getKey(), "target", (short) 5)) {
                    TargetAttribute targetAttribute = TargetAttribute.parse(pair.getValue());
                    if (targetAttribute != null) {
                        attributes.addOrReplace(targetAttribute);
                    }
                } else if (pair.getValue() == null || StringExtensions.equals(pair.getKey(), pair.getValue(), (short) 5)) {
                    attributes.addOrReplace(new BooleanAttribute(pair.getKey(), true));
                } else {
                    attributes.addOrReplace(new KeyValueAttribute(pair.getKey(), pair.getValue()));
                }
            }
        }
        return attributes;
    }

    /**
     * Internal class stores states for HTML attributes parsing.
     */
    private static final class ParsingState extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        public static final byte Beginning = 0;
        public static final byte InsideKey = 1;
        public static final byte AfterKey = 2;
        public static final byte AfterEqualSign = 3;
        public static final byte InsideValue = 4;

        /**
         * Builds a new map on each call; used only for state names in error messages.
         */
        public static Map<Byte, String> getAll() {
            Map<Byte, String> all = new HashMap<Byte, String>();
            all.put(Beginning, "Beginning");
            all.put(InsideKey, "InsideKey");
            all.put(AfterKey, "AfterKey");
            all.put(AfterEqualSign, "AfterEqualSign");
            all.put(InsideValue, "InsideValue");
            return all;
        }
    }


    /**
     * Whether the collection holds at least one attribute.
     */
    public final boolean isNotEmpty() {
        return size() > 0;
    }

    @Override
    protected Object getKeyForItem(Object item) {
        // Adapts the untyped base hook to keyOf.
        return keyOf((HtmlAttribute) item);
    }
}
