/*
 * Stores a node's mutable text and sends every edit through replaceData. setData, appendData,
 * deleteData and insertData only choose an offset and count, so all edit rules live in one place.
 * replaceData checks the offset, clamps the count and queues a "characterData" mutation record
 * holding the old text. It then rebuilds the string, and for a text node that has a parent it
 * tells the modules that the parent's content changed. The read methods treat a null text as an
 * empty string of length 0.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMTreatNullAsAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationRecord;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;

@DOMNameAttribute(name = "CharacterData")
@PreservedMember
@DOMObjectAttribute
@AbstractMarker
@ApiMember
@DocReference(mapped = true, matchKind = "origin", exactSignature = "", orderedSignature = "", nameOnlySignature = "", truncatedSignature = "", signature = "T:Aspose.Html.Dom.CharacterData")
public abstract class CharacterData extends Node {
    /**
     * Only the constructor and replaceData write this field, and the constructor keeps whatever it
     * is given, so it may be null. getData, getLength and substringData each handle the null case
     * themselves.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Dom.CharacterData.data")
    private String data;

    @DOMNameAttribute(name = "data")
    @PreservedMember
    @DOMTreatNullAsAttribute(type = String.class, value = "")
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(mapped = true, matchKind = "origin", exactSignature = "", orderedSignature = "", nameOnlySignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.CharacterData.Data")
    public String getData() {
        // Returning Strings.EMPTY for null means callers and toString never receive null.
        if (this.data != null) {
            return this.data;
        }

        return Strings.EMPTY;
    }

    @DOMNameAttribute(name = "data")
    @PreservedMember
    @DOMTreatNullAsAttribute(type = String.class, value = "")
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(mapped = true, matchKind = "origin", exactSignature = "", orderedSignature = "", nameOnlySignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.CharacterData.Data")
    public void setData(String value) {
        // Replaces the whole text with offset 0 and the current length as count. For example,
        // setting "xy" on "abc" calls replaceData(0, 3, "xy"). A mutation record is queued even
        // when the new value equals the old one.
        replaceData(0, getLength(), value);
    }

    @DOMNameAttribute(name = "length")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactSignature = "", orderedSignature = "", nameOnlySignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.CharacterData.Length")
    public final int getLength() {
        // Counts UTF-16 chars through String.length, and the offsets given to replaceData and
        // substringData use the same unit.
        if (this.data != null) {
            return this.data.length();
        }

        return 0;
    }

    @PreservedMember
    @ApiType
    @ConstructorMarker
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactSignature = "", orderedSignature = "M:Aspose.Html.Dom.CharacterData.#ctor(#2)", nameOnlySignature = "M:Aspose.Html.Dom.CharacterData.#ctor", truncatedSignature = "", signature = "M:Aspose.Html.Dom.CharacterData.#ctor(string,Document)")
    protected CharacterData(String data, HtmlDocument document) {
        // The node document given here is later read in replaceData as nodeDocument to reach the
        // browsing context that queues mutation records.
        super(document);

        // Stored without a mutation record or parent notification, because only replaceData
        // produces those.
        this.data = data;
    }

    @DOMNameAttribute(name = "appendData")
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactSignature = "", orderedSignature = "M:Aspose.Html.Dom.CharacterData.AppendData(#1)", nameOnlySignature = "M:Aspose.Html.Dom.CharacterData.AppendData", truncatedSignature = "", signature = "M:Aspose.Html.Dom.CharacterData.AppendData(string)")
    public void appendData(String arg) {
        // Appends by inserting at offset = length with count 0. For example, "ab" plus "c" calls
        // replaceData(2, 0, "c") and gives "abc".
        replaceData(getLength(), 0, arg);
    }

    @DOMNameAttribute(name = "deleteData")
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactSignature = "", orderedSignature = "M:Aspose.Html.Dom.CharacterData.DeleteData(#2)", nameOnlySignature = "M:Aspose.Html.Dom.CharacterData.DeleteData", truncatedSignature = "", signature = "M:Aspose.Html.Dom.CharacterData.DeleteData(int,int)")
    public void deleteData(int offset, int count) {
        // Deletes by replacing the range with an empty string. For example, deleteData(1, 2) on
        // "hello" gives "hlo".
        replaceData(offset, count, Strings.EMPTY);
    }

    @DOMNameAttribute(name = "insertData")
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactSignature = "", orderedSignature = "M:Aspose.Html.Dom.CharacterData.InsertData(#2)", nameOnlySignature = "M:Aspose.Html.Dom.CharacterData.InsertData", truncatedSignature = "", signature = "M:Aspose.Html.Dom.CharacterData.InsertData(int,string)")
    public void insertData(int offset, String arg) {
        // Inserts with count 0, so no characters are removed. For example, insertData(2, "X") on
        // "abcd" gives "abXcd".
        replaceData(offset, 0, arg);
    }

    @DOMNameAttribute(name = "replaceData")
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactSignature = "", orderedSignature = "M:Aspose.Html.Dom.CharacterData.ReplaceData(#3)", nameOnlySignature = "M:Aspose.Html.Dom.CharacterData.ReplaceData", truncatedSignature = "", signature = "M:Aspose.Html.Dom.CharacterData.ReplaceData(int,int,string)")
    public void replaceData(int offset, int count, String arg) {
        // The length is read once, before any change, and is used both for the bound check and for
        // clamping.
        int length = getLength();

        // An offset equal to the length is allowed, because that is how appendData adds at the
        // end. Only an offset past the end raises the index-size error.
        if (offset > length) {
            ExceptionHelper.throwIndexSizeError();
        }

        // The count is clamped so the range never runs past the end. For example, with "hello"
        // (length 5), offset 3 and count 10 give count = 2, so "lo" is replaced.
        if (offset + count > length) {
            count = length - offset;
        }

        // The text is captured before the change, because the queued record must carry the value
        // as it was, which may be null.
        String oldData = this.data;

        // Record the change for mutation observers before the data is modified
        ((BrowsingContext) nodeDocument.getContext()).queueMutationRecord(
                "characterData",
                this,
                null,
                null,
                oldData,
                MutationRecord.EmptyNodes,
                MutationRecord.EmptyNodes,
                null,
                null);

        // Removes the range and then inserts at the same offset. For example, replaceData(1, 3,
        // "EY") on "hello" removes "ell" to leave "ho", then inserts at 1 to give "hEYo".
        this.data = new TextBuilder(this.data)
                .remove(offset, count)
                .insert(offset, arg)
                .toString();

        // Text nodes notify their parent that its content changed
        if (getNodeType() == 3 && getParentNode() != null) {
            // Runs only after the field holds the new text, so the notified parent sees the
            // updated content.
            BrowsingContext.getModules().notifyTextContentChange(getParentNode());
        }
    }

    @DOMNameAttribute(name = "substringData")
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactSignature = "", orderedSignature = "M:Aspose.Html.Dom.CharacterData.SubstringData(#2)", nameOnlySignature = "M:Aspose.Html.Dom.CharacterData.SubstringData", truncatedSignature = "", signature = "M:Aspose.Html.Dom.CharacterData.SubstringData(int,int)")
    public String substringData(int offset, int count) {
        // This short-circuit also covers null data, so Strings.substring is only reached with a
        // non-null string.
        if (getLength() == 0) {
            return Strings.EMPTY;
        }

        // The offset and count are passed on unchanged, with none of the checks or clamping that
        // replaceData applies.
        return Strings.substring(data, offset, count);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactSignature = "", orderedSignature = "", nameOnlySignature = "M:Aspose.Html.Dom.CharacterData.ToString", truncatedSignature = "M:Aspose.Html.Dom.CharacterData.ToString", signature = "M:Aspose.Html.Dom.CharacterData.ToString()")
    public String toString() {
        // Prints the raw text, or an empty string when the data is null.
        return getData();
    }
}
