/*
 * Resolves template field names against JSON data during a merge. loadData parses the JSON text
 * through the shared JS engine and makes the parsed root the current context. Dotted field names
 * are split on '.' and looked up from that context. getSingleFieldValue and getComposedFieldValue
 * return the found value as a string, or an empty string when the lookup fails.
 * getDataContextChildItems returns an array's elements as a ChildItemList, or null. An array
 * rendered as text may first be shortened to the count that the rendering license helper reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsObjectProxy;
import com.belvovio.editor.internal.c.a.pd.internal.common.MutableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.RenderingLicenseHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;

/**
 * JSON implementation.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.Converters.MergeStrategyJson")

public class MergeStrategyJson extends MergeStrategy {

    @ApiOverride

    @ApiField
    @DocReference(name = "P:Aspose.Html.Converters.MergeStrategyJson.CurrContext")

    private JsObjectProxy getCurrContext() {
        return currContext;
    }

    @ApiOverride

    @ApiField
    @DocReference(name = "P:Aspose.Html.Converters.MergeStrategyJson.CurrContext")

    private void setCurrContext(JsObjectProxy value) {
        currContext = value;
    }

    /**
     * Starting point of every lookup; it stays null until loadData runs, and a lookup with a
     * non-empty name dereferences it, so loadData must be called first.
     */
    private JsObjectProxy currContext;

    /**
     * JS object that represents current context.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Converters.MergeStrategyJson.DataContext")

    public Object getDataContext() {
        // Exposes the current context as a plain Object; getDataContextChildItems casts its ctx
        // argument back to JsObjectProxy, so only values of that type can be passed there.
        return getCurrContext();
    }

    @ApiOverride

    @ApiField
    @DocReference(name = "P:Aspose.Html.Converters.MergeStrategyJson.Root")

    private JsObjectProxy getRoot() {
        return root;
    }

    @ApiOverride

    @ApiField
    @DocReference(name = "P:Aspose.Html.Converters.MergeStrategyJson.Root")

    private void setRoot(JsObjectProxy value) {
        root = value;
    }

    private JsObjectProxy root;

    /**
     * Ctor.
     *
     * @param doc Template Html document.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.MergeStrategyJson.#ctor(HTMLDocument)")
    public MergeStrategyJson(HTMLDocument doc) {
        super(doc);
    }

    /**
     * Returns composed field value.
     *
     * @param fieldName Name.
     * @return String representation of object.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Converters.MergeStrategyJson.GetComposedFieldValue(string[])")
    protected String getComposedFieldValue(String[] fieldName) {
        List2.Enumerator<String> enumerator = Enumerable.asEnumerable(Arrays2.asList(fieldName)).iterator().getEnumerator();
        JsObjectProxy r2 = getCurrContext();
        try {
            while (enumerator.hasNext()) {
                // A value that is not an object has no properties to descend into, so a path that
                // runs past a scalar yields the empty string instead of an error.
                if (!r2.isObject()) {
                    return Strings.EMPTY;
                }

                if (!r2.hasProperty(enumerator.next())) {
                    return Strings.EMPTY;
                }

                r2 = r2.getProperty(enumerator.next());
            }

            // An empty name array skips the loop, so the current context itself is converted; a
            // null result is reported as the empty string.
            if (r2 != null) {
                if (r2.isArray()) {
                    MutableTuple<Boolean, Integer> numberOfPages = new MutableTuple<Boolean, Integer>(true, 0);
                    // Only the tuple the helper fills is used: when item1 comes back false, the
                    // array is cut to item2 elements, and the returned scope, if any, is disposed
                    // right away.
                    Disposable licenseScope = RenderingLicenseHelper.getNumberOfPagesToRender(null, document, numberOfPages);
                    if (licenseScope != null) {
                        licenseScope.dispose();
                    }
                    // Limit the array to the allowed number of items
                    if (!(boolean) numberOfPages.getItem1()) {
                        // The mask reads the int as unsigned, so 5 becomes 5L while -1 would
                        // become 4294967295L.
                        r2.setLength(numberOfPages.getItem2() & 0xFFFFFFFFL);
                    }
                }
                return r2.toString();
            } else {
                return Strings.EMPTY;
            }
        } finally {
            // Runs on every exit, including the early empty-string returns, so the enumerator is
            // always released.
            if (enumerator != null) {
                enumerator.dispose();
            }
        }
    }

    /**
     * Parse context field name and get it value.
     *
     * @param ctx  Context object.
     * @param name Dotted name.
     * @return List of child items, or null.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Converters.MergeStrategyJson.GetDataContextChildItems(object,string)")
    protected IGenericList<Object> getDataContextChildItems(Object ctx, String name) {
        // Example: "order.items" is split into ["order", "items"] before the array lookup.
        return getDataContextChildItems(ctx, Strings.split(name, new String[]{"."}, 1));
    }

    /**
     * Parse context field name and get it value.
     *
     * @param ctx             Context object.
     * @param contextItemName Name.
     * @return List of child items, or null.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Converters.MergeStrategyJson.GetDataContextChildItems(object,string[])")
    protected IGenericList<Object> getDataContextChildItems(Object ctx, String[] contextItemName) {
        MergeStrategy.ChildItemList CIL = new ChildItemList(document);
        List2.Enumerator<String> enumerator = Enumerable.asEnumerable(Arrays2.asList(contextItemName)).iterator().getEnumerator();
        // Throws ClassCastException when ctx is not a JsObjectProxy; a null ctx passes the cast
        // and fails at the first property check, unless the name array is empty, in which case
        // null is returned.
        JsObjectProxy r2 = (JsObjectProxy) ctx;
        while (enumerator.hasNext()) {
            if (!r2.isObject()) {
                return null;
            }

            if (!r2.hasProperty(enumerator.next())) {
                return null;
            }

            r2 = r2.getProperty(enumerator.next());
        }

        // Only an array produces items; a missing path, a null result or any non-array value
        // returns null, while an empty array returns an empty list.
        if (r2 != null && r2.isArray()) {
            // The length is read as an unsigned 32-bit value, and elements are added in index
            // order from 0 to length minus one.
            for (long indx = 0; indx < (r2.getLength() & 0xFFFFFFFFL); indx++) {
                CIL.addItem(r2.getIndex(indx));
            }
            return CIL;
        } else {
            return null;
        }
    }

    /**
     * Returns text field value by dotted field name.
     *
     * @param fieldName Name.
     * @return String representation of object.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Converters.MergeStrategyJson.GetSingleFieldValue(string)")
    protected String getSingleFieldValue(String fieldName) {
        // Example: "a.b" becomes ["a", "b"] and goes through the same lookup as a composed name.
        return getComposedFieldValue(Strings.split(fieldName, new String[]{"."}, 1));
    }

    /**
     * Load data.
     *
     * @param data Data string.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.MergeStrategyJson.LoadData(string)")
    public void loadData(String data) {
        // Parsing replaces any earlier data and resets the current context to the new root, so
        // later lookups start again from the top level.
        setRoot(JsEngineFactory.getInstance().parse(data));
        setCurrContext(getRoot());
    }
}
