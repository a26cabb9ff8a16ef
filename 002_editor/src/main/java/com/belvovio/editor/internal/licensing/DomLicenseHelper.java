/*
 * Static entry points for licensing hooks, grouped into three nested classes: Venture, Metered and
 * License2. Every method in them passes its arguments unchanged to the invokeFunc of a matching
 * factory helper and returns the Disposable that helper's registered function produces. The
 * helpers look that function up in a Factory registry under a fixed key, so the function must be
 * registered before a forwarding method is called; registerEmptyFactories does this for all twelve
 * hooks. Callers such as IgnoreDownloadScope dispose the returned Disposable in a finally block
 * and read values back from the tuple they passed.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;
import com.belvovio.editor.internal.c.a.pd.internal.common.EditableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.common.EditableTuple2;
import com.belvovio.editor.internal.c.a.pd.internal.common.MutableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeIterator;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.DOMSerializationSettings;
import com.belvovio.editor.internal.html.forms.FormSubmitter.FieldValue;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.DOMWriter;

@ApiMember
@ApiStatic
@DocReference(value = "T:Aspose.Html.LicenseManagement.DOMLicenseHelper")	  
public class DomLicenseHelper
{
    /**
     * There are twelve registerEmpty calls here, one for each forwarding method in the three
     * nested classes, so after this call every entry point has a function to find.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.RegisterEmptyFactories()")	      
    public static void registerEmptyFactories()
    {
        // Installs the default implementation for every hook that the nested classes forward to.
        // The helpers shown here register functions that ignore their arguments and return
        // Disposables.empty(). Each helper registers under its own factory key, so the
        // order of these calls does not affect the result.
        DecorateSerializerFuncFactory.registerEmpty();      
        AddCopyrightToImageFuncFactory.registerEmpty();      
        TransferToChildContextFuncFactoryHelper.registerEmpty();      
        TransferToChildDocumentFuncFactoryHelper.registerEmpty();
        IncreaseResponseMessageSizeFuncFactoryHelper.registerEmpty();
        IncreaseStreamSizeFuncFactoryHelper.registerEmpty();
        IncreaseDocumentOpenCreditFuncFactory.registerEmpty();       
        IgnoreContextFuncFactoryHelper.registerEmpty();
        UnIgnoreContextFuncFactory.registerEmpty();
        IncreaseOutputStreamSizeFuncFactoryHelper.registerEmpty();
        AddCopyrightToDataSetFuncFactory.registerEmpty();
        // GetNodeIteratorFactory is registered last, but no call here depends on any earlier one.
        GetNodeIteratorFactoryFuncFactory.registerEmpty();      
    }

    /**
     * Hooks that are given a browsing context or document along with a flag or tuple; both methods
     * only forward.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "T:Aspose.Html.LicenseManagement.DOMLicenseHelper.Venture")	          
    public static class Venture
    {
        /**
         * The tuple object is handed to the hook as the same instance, so the hook and the caller
         * share it.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.Venture.TransferToChildContext(object,Tuple<object, BrowsingContext>)")	          
        public static Disposable transferToChildContext(Object param, Tuple2<Object, BrowsingContext> tuple)
        {
            return TransferToChildContextFuncFactoryHelper.invokeFunc(param, tuple);
        }

        /**
         * The document and the flag reach the hook unchanged; the result is whatever Disposable
         * the registered function returns.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.Venture.TransferToChildDocument(Document,bool)")	          
        public static Disposable transferToChildDocument(HtmlDocument param1, boolean param2)
        {
            return TransferToChildDocumentFuncFactoryHelper.invokeFunc(param1, param2);
        }      
    }

    /**
     * Metering hooks. IgnoreDownloadScope uses ignoreContext and unIgnoreContext as a pair, and
     * reads the tuples back after each call.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "T:Aspose.Html.LicenseManagement.DOMLicenseHelper.Metered")	              
    public static class Metered
    {
        /**
         * IgnoreDownloadScope reads item1 of the tuple after this returns, and that value decides
         * both how it mixes its state and whether it installs a dispose handler.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.Metered.IgnoreContext(EditableTuple<bool, uint[]>,BrowsingContext)")	              
        public static Disposable ignoreContext(MutableTuple<Boolean, long[]> param1, BrowsingContext param2)
        {
            return IgnoreContextFuncFactoryHelper.invokeFunc(param1, param2);
        }

        /**
         * Takes the document, its context, a stream and a flag, and forwards all four in the same
         * order.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.Metered.IncreaseDocumentOpenCredit(Document,BrowsingContext,Stream,bool)")	              
        public static Disposable increaseDocumentOpenCredit(HtmlDocument param1, BrowsingContext param2, Stream param3, boolean param4)
        {
            return IncreaseDocumentOpenCreditFuncFactory.invokeFunc(param1, param2, param3, param4);
        }

        /**
         * The registered no-op function ignores both arguments, so by default nothing about the
         * stream is recorded.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.Metered.IncreaseOutputStreamSize(Document,Stream)")	              
        public static Disposable increaseOutputStreamSize(HtmlDocument param1, Stream param2)
        {
            return IncreaseOutputStreamSizeFuncFactoryHelper.invokeFunc(param1, param2);
        }

        /**
         * The four-part tuple holds the response, its URL, its MIME type and its bytes, and is
         * passed on as one object.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.Metered.IncreaseResponseMessageSize(BrowsingContext,EditableTuple<ResponseMessage, Url, MimeType, byte[]>)")	              
        public static Disposable increaseResponseMessageSize(BrowsingContext param1, EditableTuple<ResponseMessage, Url, MimeType, byte[]> param2)
        {
            return IncreaseResponseMessageSizeFuncFactoryHelper.invokeFunc(param1, param2);
        }

        /**
         * Has the same parameter shape as increaseDocumentOpenCredit, but goes through a separate
         * helper and so a separate registration.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.Metered.IncreaseStreamSize(Document,BrowsingContext,Stream,bool)")	              
        public static Disposable increaseStreamSize(HtmlDocument param1, BrowsingContext param2, Stream param3, boolean param4)
        {
            return IncreaseStreamSizeFuncFactoryHelper.invokeFunc(param1, param2, param3, param4);
        }

        /**
         * IgnoreDownloadScope passes a computed Long in item1 and compares item1 with its three
         * state words after this returns.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.Metered.UnIgnoreContext(EditableTuple<uint, BrowsingContext>)")	              
        public static Disposable unIgnoreContext(MutableTuple<Long, BrowsingContext> param)
        {
            return UnIgnoreContextFuncFactory.invokeFunc(param);
        }
    }

    /**
     * Hooks that act on document content and serialization, each forwarded to its own factory
     * helper.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "T:Aspose.Html.LicenseManagement.DOMLicenseHelper.License")	             
    public static class License2
    {
        /**
         * Each list entry is a three-part tuple of a string, a form field value and a string, and
         * the list is forwarded as is.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.License.AddCopyrightToDataSet(Document,List<Tuple<string, Value, string>>)")	             
        public static Disposable addCopyrightToDataSet(HtmlDocument document, List2<Tuple3<String, FieldValue, String>> list)
        {
            return AddCopyrightToDataSetFuncFactory.invokeFunc(document, list);
        }

        /**
         * The image data arrives as an in-memory stream together with its document.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.License.AddCopyrightToImage(Document,MemoryStream)")	             
        public static Disposable addCopyrightToImage(HtmlDocument param1, MemoryStream2 param2)
        {
            return AddCopyrightToImageFuncFactory.invokeFunc(param1, param2);
        }

        /**
         * The filter and writer come inside one mutable tuple, together with the serialization
         * settings.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.License.DecorateSerializer(Document,DOMSerializationSettings,EditableTuple<ILSSerializerFilter, DOMWriter>)")	             
        public static Disposable decorateSerializer(HtmlDocument param1, DOMSerializationSettings param2, MutableTuple<SerializerFilter, DOMWriter> param3)
        {
            return DecorateSerializerFuncFactory.invokeFunc(param1, param2, param3);
        }

        /**
         * The tuple holds a node, a filter and a function that builds an INodeIterator from those
         * two; it is forwarded whole.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.LicenseManagement.DOMLicenseHelper.License.GetNodeIteratorFactory(EditableTuple<Node, NodeFilter, Func<Node, NodeFilter, INodeIterator>>)")	             
        public static Disposable getNodeIteratorFactory(EditableTuple2<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> tuple)
        {
            return GetNodeIteratorFactoryFuncFactory.invokeFunc(tuple);
        }
    }


}
