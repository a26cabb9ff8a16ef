package com.belvovio.editor.internal.c.a.pd.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.DOMLevel;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.util.CollectionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Represents a collection of DOM tokens.
 */
@ApiMember
@DOMObjectAttribute
@DOMLevel(level = 3)
@DOMNameAttribute(name = "DOMTokenList")
@PreservedMember
@DocReference(isRelated = true, origin = "origin", remarks = "", overloadRef = "", methodRef = "", example = "", value = "T:Aspose.Html.Collections.DOMTokenList")
public class DOMTokenList extends DOMObject implements Enumerable<String> {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Collections.DOMTokenList.associatedAttribute")
    private final String associatedAttribute;
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Collections.DOMTokenList.associatedElement")
    private final Element associatedElement;
    /**
     * Tokens are kept in attribute order. That order is the one written back to the attribute,
     * joined with single spaces.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Collections.DOMTokenList.tokenSet")
    private final List2<String> tokenSet = new List2<String>();

    /**
     * Returns the number of tokens in this token list.
     */
    @DOMNameAttribute(name = "length")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isRelated = true, origin = "origin", remarks = "", overloadRef = "", methodRef = "", example = "", value = "P:Aspose.Html.Collections.DOMTokenList.Length")
    public final long getLength() {
        return TypeHelper.toLong(tokenSet.size(), 9);
    }

    /**
     * Returns the attribute value associated with this token list.
     */
    @DOMNameAttribute(name = "value")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isRelated = true, origin = "origin", remarks = "", overloadRef = "", methodRef = "", example = "", value = "P:Aspose.Html.Collections.DOMTokenList.Value")
    public final String getValue() {
        return NamedNodeMap.getAttributeValue(associatedElement, associatedAttribute);
    }

    /**
     * Sets the attribute value associated with this token list.
     */
    @DOMNameAttribute(name = "value")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isRelated = true, origin = "origin", remarks = "", overloadRef = "", methodRef = "", example = "", value = "P:Aspose.Html.Collections.DOMTokenList.Value")
    public final void setValue(String value) {
        NamedNodeMap.setAttributeValue(associatedElement, associatedAttribute, value);
    }

    /**
     * Returns the token with index index in the list. If index is equal to or greater than the number of tokens, then the
     * method must return null.
     */
    @DOMNameAttribute(name = "item")
    @IndexerMarker
    @ApiMember
    @DocReference(value = "I:Aspose.Html.Collections.DOMTokenList.Index")
    public final String getItem(long index) {
        // The long index is narrowed to int. An index at or beyond the current size returns null
        // instead of throwing.
        int idx = (int) index;
        return idx >= tokenSet.size() ? null : tokenSet.get_Item(idx);
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Collections.DOMTokenList.#ctor(Element,string)")
    public DOMTokenList(Element associatedElement, String associatedAttribute) {
        this.associatedElement = associatedElement;
        this.associatedAttribute = associatedAttribute;

        // This seeds the tokens from the attribute's current value. Passing null as newVal selects
        // update's reparse branch. If the value is null, the list stays empty.
        update(associatedAttribute, NamedNodeMap.getAttributeValue(associatedElement, associatedAttribute), null);
    }

    /**
     * Adds all the arguments, preserving their order. Reports an error if the arguments are missing, if one of them is
     * empty or if one of them contains whitespace characters.
     */
    @DOMNameAttribute(name = "add")
    @PreservedMember
    @ApiMember
    @DocReference(isRelated = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", overloadRef = "M:Aspose.Html.Collections.DOMTokenList.Add(#1)", methodRef = "M:Aspose.Html.Collections.DOMTokenList.Add", example = "", value = "M:Aspose.Html.Collections.DOMTokenList.Add(string[])")
    public final void add(String... tokens) {
        // A null argument array is a syntax error. An empty array passes validation and still
        // reaches updateSteps.
        if (tokens == null) {
            ExceptionHelper.throwSyntaxError();
        }

        // Every token is validated before any is added. A bad argument therefore throws without
        // leaving the list partly changed.
        for (String token : tokens) {
            if (Strings.isNullOrEmpty(token)) {
                ExceptionHelper.throwSyntaxError();
            }

            checkNoWhitespaces(token);
        }

        for (String token : tokens) {
            tokenSet.addItem(token);
        }

        // The attribute is written once, after the whole batch has been added.
        updateSteps();
    }

    /**
     * This throws the invalid-character error at the first whitespace character found. Every
     * caller rejects null or empty tokens first, so token is never null here.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Collections.DOMTokenList.CheckNoWhitespaces(string)")
    private void checkNoWhitespaces(String token) {
        for (int i = 0; i < token.length(); i++) {
            if (CharUtils.isWhitespace(token.charAt(i))) {
                ExceptionHelper.throwInvalidCharacterError();
            }
        }
    }

    /**
     * Returns true if there is token among the list and false if it is not.
     */
    @DOMNameAttribute(name = "contains")
    @PreservedMember
    @ApiMember
    @DocReference(isRelated = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", overloadRef = "M:Aspose.Html.Collections.DOMTokenList.Contains(#1)", methodRef = "M:Aspose.Html.Collections.DOMTokenList.Contains", example = "", value = "M:Aspose.Html.Collections.DOMTokenList.Contains(string)")
    public final boolean contains(String token) {
        return tokenSet.containsItem(token);
    }

    /**
     * Returns the enumeration.
     */
    @Override
    @PreservedMember
    @ApiMember
    @DocReference(isRelated = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", remarks = "", overloadRef = "", methodRef = "M:Aspose.Html.Collections.DOMTokenList.GetEnumerator", example = "M:Aspose.Html.Collections.DOMTokenList.GetEnumerator", value = "M:Aspose.Html.Collections.DOMTokenList.GetEnumerator()")
    public final Enumerator<String> iterator() {
        return tokenSet.iterator();
    }

    /**
     * Removes all arguments from the list. Reports an error if the arguments are missing, if one of them is empty or if one
     * of them contains whitespace characters.
     */
    @DOMNameAttribute(name = "remove")
    @PreservedMember
    @ApiMember
    @DocReference(isRelated = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", overloadRef = "M:Aspose.Html.Collections.DOMTokenList.Remove(#1)", methodRef = "M:Aspose.Html.Collections.DOMTokenList.Remove", example = "", value = "M:Aspose.Html.Collections.DOMTokenList.Remove(string[])")
    public final void remove(String... tokens) {
        if (tokens == null) {
            ExceptionHelper.throwSyntaxError();
        }

        // As in add, all tokens are checked before anything is removed, so an invalid argument
        // leaves the list unchanged.
        for (String token : tokens) {
            if (Strings.isNullOrEmpty(token)) {
                ExceptionHelper.throwSyntaxError();
            }

            checkNoWhitespaces(token);
        }

        // Tokens that are not in the list are skipped without error.
        for (String token : tokens) {
            if (tokenSet.containsItem(token)) {
                tokenSet.removeItem(token);
            }
        }

        // This runs even when nothing was removed. If the attribute exists, it is rewritten from
        // the current tokens.
        updateSteps();
    }

    /**
     * Replaces the existing token with the new token. If the existing token is not in the token list it returns false.
     * If it is in the list it is replaced with the new token and true is returned. Reports an error if one of the
     * arguments is empty or contains whitespace characters.
     */
    @DOMNameAttribute(name = "replace")
    @PreservedMember
    @ApiMember
    @DocReference(isRelated = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", overloadRef = "M:Aspose.Html.Collections.DOMTokenList.Replace(#2)", methodRef = "M:Aspose.Html.Collections.DOMTokenList.Replace", example = "", value = "M:Aspose.Html.Collections.DOMTokenList.Replace(string,string)")
    public final boolean replace(String token, String newToken) {
        // Both arguments are validated before the lookup, so an invalid newToken throws even when
        // token is absent.
        if (Strings.isNullOrEmpty(token) || Strings.isNullOrEmpty(newToken)) {
            ExceptionHelper.throwSyntaxError();
        }
        checkNoWhitespaces(token);
        checkNoWhitespaces(newToken);

        if (!tokenSet.containsItem(token)) {
            // An absent token leaves both the list and the attribute untouched.
            return false;
        }

        // The first match is overwritten in place, so newToken takes the old token's position in
        // the written attribute. Example: [a, b, c] with replace("b", "x") becomes "a x c".
        int position = tokenSet.indexOf(token);
        tokenSet.set_Item(position, newToken);

        updateSteps();
        return true;
    }

    /**
     * Runs the validation steps for the token.
     */
    @DOMNameAttribute(name = "supports")
    @PreservedMember
    @ApiMember
    @DocReference(isRelated = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", overloadRef = "M:Aspose.Html.Collections.DOMTokenList.Supports(#1)", methodRef = "M:Aspose.Html.Collections.DOMTokenList.Supports", example = "", value = "M:Aspose.Html.Collections.DOMTokenList.Supports(string)")
    public final boolean supports(String token) {
        return validationSteps(token);
    }

    /**
     * If token is in the associated attributes token list it removes token from it and returns false. Otherwise, it
     * adds token to the list and returns true. Reports an error if token is empty or contains whitespace characters.
     */
    @DOMNameAttribute(name = "toggle")
    @PreservedMember
    @ApiMember
    @DocReference(isRelated = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", overloadRef = "M:Aspose.Html.Collections.DOMTokenList.Toggle(#1)", methodRef = "M:Aspose.Html.Collections.DOMTokenList.Toggle", example = "", value = "M:Aspose.Html.Collections.DOMTokenList.Toggle(string)")
    public final boolean toggle(String token) {
        // An empty holder means no force value, which gives a plain toggle.
        return toggle(token, new DefaultHolder<Boolean>(Boolean.class));
    }

    /**
     * If force is not given, "toggle" is performed. If token is not in the associated attributes token list, then token is
     * added and return true. If token is in the list, then token is removed and return false. If force is true, token is
     * added(same as the first step above). If force is false, token is removed(same as the second step above).
     */
    @DOMNameAttribute(name = "toggle")
    @PreservedMember
    @ApiMember
    @DocReference(isRelated = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", overloadRef = "M:Aspose.Html.Collections.DOMTokenList.Toggle(#2)", methodRef = "M:Aspose.Html.Collections.DOMTokenList.Toggle", example = "", value = "M:Aspose.Html.Collections.DOMTokenList.Toggle(string,bool?)")
    public final boolean toggle(String token, DefaultHolder<Boolean> force) {
        if (Strings.isNullOrEmpty(token)) {
            ExceptionHelper.throwSyntaxError();
        }
        checkNoWhitespaces(token);

        if (tokenSet.containsItem(token)) {
            // force true on a token that is already present: nothing changes, the attribute is not
            // rewritten, and the result is true.
            if (force.hasValue() && force.getValue()) {
                return true;
            }

            tokenSet.removeItem(token);
            updateSteps();
            return false;
        }

        // force false on an absent token: nothing is added or written, and the result is false.
        if (force.hasValue() && !force.getValue()) {
            return false;
        }

        tokenSet.addItem(token);
        updateSteps();
        return true;
    }

    /**
     * This reparses the tokens only when name is the associated attribute and newVal is null. In
     * that case the old text is split on the space character only. Example: oldVal "a b" gives [a,
     * b]. Any other name, or a non-null newVal, leaves the list as it is.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Collections.DOMTokenList.Update(string,string,string)")
    public final void update(String name, String oldVal, String newVal) {
        if (Strings.areEqual(name, associatedAttribute) && newVal == null) {
            // The list is cleared before oldVal is read, so a null oldVal leaves it empty.
            tokenSet.clear();
            if (oldVal != null) {
                CollectionHelper.addRange(tokenSet, Arrays2.asEnumerable(Strings.split(oldVal, new char[]{' '}, (short) 1)));
            }
        }
    }


    @ApiField
    @DocReference(value = "M:Aspose.Html.Collections.DOMTokenList.UpdateSteps()")
    private void updateSteps() {
        // The attribute is written only if it already exists or there are tokens. Removing tokens
        // from an element that lacks the attribute therefore does not create an empty one.
        // Example: tokens [a, b] are written as "a b".
        if (associatedElement.hasAttribute(associatedAttribute) || tokenSet.size() != 0) {
            NamedNodeMap.setAttributeValue(associatedElement, associatedAttribute, Strings.join(" ", tokenSet.toArray(new String[0])));
        }
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Collections.DOMTokenList.ValidationSteps(string)")
    private boolean validationSteps(String token) {
        return ExceptionHelper.throwTypeErrorForType(Boolean.class);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "T:Aspose.Html.Collections.DOMTokenList.DOMTokenListHelper")
    public static class DOMTokenListHelper {
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.Collections.DOMTokenList.DOMTokenListHelper.Create(Element,string)")
        public static DOMTokenList create(Element associatedElement, String associatedAttribute) {
            return new DOMTokenList(associatedElement, associatedAttribute);
        }

    }
}
