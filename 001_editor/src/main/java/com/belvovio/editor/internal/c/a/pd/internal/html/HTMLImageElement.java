/*
 * Models an HTML img element: it exposes the element's attributes as DOM properties and loads the
 * image at a URL through the owning document's browsing context. updateImageData increments a
 * revision counter and checks the context's image cache. It then schedules a task that resolves
 * the URL, puts a new ImageRequest in the current or pending slot and queues a network fetch.
 * Later tasks check the downloaded bytes, store the result in the cache and dispatch loadstart,
 * load, error and loadend events. The currentRequest and pendingRequest fields are shared by all
 * these callbacks and by dispose, and getPresentation hands currentRequest to callers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Each property pair below is tagged with its camel-case DOM name, while the attribute it reads or
 * writes is lowercase, so useMap reads and writes usemap and longDesc reads and writes longdesc.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "HTMLImageElement")
public class HTMLImageElement extends HTMLElement {

    /**
     * Request whose content is presented; it starts empty in state 0 and is replaced at the start
     * of every updateImageData call.
     */
    private ImageRequest currentRequest = new ImageRequest();
    /**
     * Second slot, used when a new load starts while currentRequest is in a state other than 0 or
     * 3; when its load ends, in success or failure, it is moved into currentRequest and this field
     * is set to null.
     */
    private ImageRequest pendingRequest;
    /**
     * Incremented by each updateImageData call; the first scheduled task compares it with the
     * value captured by its call. For example, calls A and B set it to 1 and then 2, so when A's
     * task runs it sees 1 != 2 and returns, and only B's task goes on.
     */
    private int algorithmRunRevision;

    public HTMLImageElement(QualifiedName name, HtmlDocument document) {
        super(name, document);
    }

    @DOMNameAttribute(name = "name")
    public String getName() {
        return getAttributeOrDefault("name", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "name")
    public void setName(String value) {
        setAttribute("name", value);
    }

    @DOMNameAttribute(name = "align")
    public String getAlign() {
        return getAttributeOrDefault("align", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "align")
    public void setAlign(String value) {
        setAttribute("align", value);
    }

    @DOMNameAttribute(name = "alt")
    public String getAlt() {
        return getAttributeOrDefault("alt", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "alt")
    public void setAlt(String value) {
        setAttribute("alt", value);
    }

    @DOMNameAttribute(name = "border")
    public String getBorder() {
        return getAttributeOrDefault("border", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "border")
    public void setBorder(String value) {
        setAttribute("border", value);
    }

    @DOMNameAttribute(name = "height")
    public float getHeight() {
        return getAttributeOrDefault("height", 0f, "\\d+(.\\d+)?");
    }

    @DOMNameAttribute(name = "height")
    public void setHeight(float value) {
        setAttribute("height", value);
    }

    @DOMNameAttribute(name = "hspace")
    public int getHspace() {
        return getAttributeOrDefault("hspace", 0);
    }

    @DOMNameAttribute(name = "hspace")
    public void setHspace(int value) {
        setAttribute("hspace", value);
    }

    @DOMNameAttribute(name = "isMap")
    public boolean isMap() {
        // Reflects whether the lowercase ismap attribute is present, not its value, so any value,
        // even "false", reads as true.
        return hasAttribute("ismap");
    }

    @DOMNameAttribute(name = "isMap")
    public void setMap(boolean value) {
        // Adds the attribute when value is true and removes it when false.
        toggleAttribute("ismap", value);
    }

    @DOMNameAttribute(name = "longDesc")
    public String getLongDesc() {
        return getAttributeOrDefault("longdesc", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "longDesc")
    public void setLongDesc(String value) {
        setAttribute("longdesc", value);
    }

    @DOMNameAttribute(name = "src")
    public String getSrc() {
        return getAttributeOrDefault("src", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "src")
    public void setSrc(String value) {
        setAttribute("src", value);
    }

    @DOMNameAttribute(name = "useMap")
    public String getUseMap() {
        return getAttributeOrDefault("usemap", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "useMap")
    public void setUseMap(String value) {
        setAttribute("usemap", value);
    }

    @DOMNameAttribute(name = "vspace")
    public int getVspace() {
        return getAttributeOrDefault("vspace", 0);
    }

    @DOMNameAttribute(name = "vspace")
    public void setVspace(int value) {
        setAttribute("vspace", value);
    }

    @DOMNameAttribute(name = "width")
    public float getWidth() {
        return getAttributeOrDefault("width", 0f, "\\d+(.\\d+)?");
    }

    @DOMNameAttribute(name = "width")
    public void setWidth(float value) {
        setAttribute("width", value);
    }

    /**
     * Drops the byte content of both requests before the base class disposes the element; the
     * request objects stay referenced and keep their state and url.
     */
    @Override
    protected void dispose(boolean disposing) {
        if (currentRequest != null) {
            currentRequest.clearContent();
        }
        if (pendingRequest != null) {
            pendingRequest.clearContent();
        }
        super.dispose(disposing);
    }

    /**
     * Resolves url against the document's base URI and loads it asynchronously. The method returns
     * once its tasks are scheduled, and every event is dispatched from a scheduler task. A null or
     * empty url does not return early; it ends with an error event from the main task.
     */
    public void updateImageData(String url) {
        // bit 0x800 of the security flags disables image loading
        if ((nodeDocument.getContext().getSecurity() & 0x800) == 2048) {
            return;
        }

        // One-element arrays let the anonymous IAction classes read values fixed in this call;
        // revision[0] is never changed after this line.
        final int[] revision = new int[1];
        revision[0] = ++algorithmRunRevision;
        // A fresh request in state 0 replaces the current one, so the main task below makes the
        // new fetch current rather than pending, unless a cache hit first replaces it with a
        // request in state 2.
        currentRequest = new ImageRequest();

        final DocumentBrowsingContext context = (DocumentBrowsingContext)getOwnerDocument().getContext();
        final String[] urlHolder = new String[1];
        // ratio stays null for a null or empty url; otherwise it is 1, and it is only copied onto
        // a request built from the cache.
        Float ratio = null;
        if (!StringExtensions.isNullOrEmpty(url)) {
            urlHolder[0] = url;
            ratio = new Float(1f);
        }
        // The cache lookup runs right away; a resolution error here is swallowed, and the main
        // task resolves the url again and reports error and loadend itself.
        if (urlHolder[0] != null) {
            try {
                String href = context.getService(INetworkService.class).getUrlResolver().resolve(getOwnerDocument().getBaseURI(), urlHolder[0]).getHref();
                String cacheKey = href;
                // The key is the resolved absolute href, so a relative and an absolute spelling
                // that resolve to the same href share one entry.
                if (context.getImageCache().containsKey(cacheKey)) {
                    currentRequest.clearContent();
                    if (pendingRequest != null) {
                        pendingRequest.clearContent();
                    }
                    pendingRequest = null;
                    currentRequest = new ImageRequest();
                    // The cached bytes are shown at once in state 2. Execution still falls through
                    // and schedules the main task, which sees state 2 and therefore places its new
                    // fetch in the pending slot.
                    currentRequest.setState((byte)02);
                    currentRequest.setUrl(href);
                    currentRequest.setContent(((ImageRequest)context.getImageCache().get(cacheKey)).getContent());
                    currentRequest.setRatio(ratio);
                    // A cache hit queues only a bubbling load event from this branch, with no
                    // loadstart or loadend.
                    context.getTaskScheduler().scheduleTask(new IAction() {
                        @Override
                        public void invoke(Object parameter) {
                            Event.EventInit eventInitLoad = new Event.EventInit();
                            eventInitLoad.setBubbles(true);
                            dispatchEvent(new Event("load", eventInitLoad));
                        }
                    }, 04);
                }
            } catch (RuntimeException ex) {
            }
        }
        final ImageRequest[] requestHolder = new ImageRequest[1];
        // Main task, scheduled with argument 2, while every event task in this method is scheduled
        // with 4.
        context.getTaskScheduler().scheduleTask(new IAction() {
            @Override
            public void invoke(Object parameter) {
                if (revision[0] != algorithmRunRevision) {
                    return;
                }
                // With no usable url, current gets state 3, which every failure path here sets. An
                // error event is queued after current's url is cleared; unlike the other failure
                // paths, no loadend follows it.
                if (urlHolder[0] == null) {
                    currentRequest.setState((byte)03);
                    currentRequest.clearContent();
                    if (pendingRequest != null) {
                        pendingRequest.clearContent();
                    }
                    pendingRequest = null;
                    context.getTaskScheduler().scheduleTask(new IAction() {
                        @Override
                        public void invoke(Object parameter) {
                            currentRequest.setUrl(StringExtensions.Empty);
                            Event.EventInit eventInitError = new Event.EventInit();
                            eventInitError.setBubbles(true);
                            dispatchEvent(new Event("error", eventInitError));
                        }
                    }, 04);
                    return;
                }

                // loadstart is queued before the url is resolved again, so it is queued even when
                // resolution then fails.
                context.getTaskScheduler().scheduleTask(new IAction() {
                    @Override
                    public void invoke(Object parameter) {
                        Event.EventInit eventInitLoadStart = new Event.EventInit();
                        eventInitLoadStart.setBubbles(true);
                        dispatchEvent(new Event("loadstart", eventInitLoadStart));
                    }
                }, 04);

                // If resolution throws, both slots lose their bytes, pending is set to null,
                // current gets state 3, and error then loadend are queued, both bubbling.
                String resolvedHref = null;
                try {
                    resolvedHref = context.getService(INetworkService.class).getUrlResolver()
                            .resolve(getOwnerDocument().getBaseURI(), urlHolder[0]).getHref();
                } catch (RuntimeException ex) {
                    currentRequest.setState((byte)03);
                    currentRequest.clearContent();
                    if (pendingRequest != null) {
                        pendingRequest.clearContent();
                    }
                    pendingRequest = null;
                    context.getTaskScheduler().scheduleTask(new IAction() {
                        @Override
                        public void invoke(Object parameter) {
                            Event.EventInit eventInitError = new Event.EventInit();
                            eventInitError.setBubbles(true);
                            dispatchEvent(new Event("error", eventInitError));
                            Event.EventInit eventInitLoadEnd = new Event.EventInit();
                            eventInitLoadEnd.setBubbles(true);
                            dispatchEvent(new Event("loadend", eventInitLoadEnd));
                        }
                    }, 04);
                    return;
                }
                String resolvedUrl = resolvedHref;
                // A pending load of the same href is left running, and this call adds nothing
                // more.
                if (pendingRequest != null && StringExtensions.areEqual(pendingRequest.getUrl(), resolvedUrl)) {
                    return;
                }
                // If current already holds this href in state 1, only the pending request's bytes
                // are dropped and the method stops; the pendingRequest field keeps its object.
                if (StringExtensions.areEqual(currentRequest.getUrl(), resolvedUrl)) {
                    if ((currentRequest.getState() & 0xff) == (byte)01) {
                        if (pendingRequest != null) {
                            pendingRequest.clearContent();
                        }
                        return;
                    }
                }
                // The previous pending request loses its bytes. If the new request goes to the
                // current slot, the old pending object stays in the field until a later call or
                // load replaces it.
                if (pendingRequest != null) {
                    pendingRequest.clearContent();
                }
                requestHolder[0] = new ImageRequest();
                requestHolder[0].setUrl(resolvedUrl);
                // The new request becomes current when current is in state 0 or 3; otherwise it
                // waits as pending, so getPresentation keeps returning the existing request until
                // this fetch ends.
                if ((byte)00 == (currentRequest.getState() & 0xff) || (byte)03 == (currentRequest.getState() & 0xff)) {
                    currentRequest = requestHolder[0];
                } else {
                    pendingRequest = requestHolder[0];
                }
                // The document's IMAGE_LOADING flag is cleared by whichever of the two completion
                // tasks below runs.
                nodeDocument.flags.set(Node.Flags.IMAGE_LOADING);

                // The fetch is appended with newTaskAtEnd rather than scheduleTask, and it is not
                // checked against the revision counter.
                context.getTaskScheduler().newTaskAtEnd(new IAction() {
                    @Override
                    public void invoke(Object parameter) {
                        // Any RuntimeException from building, sending or reading is swallowed. The
                        // outcome is judged only by whether content was set, so a non-success
                        // response and a thrown error both take the null-content path.
                        try {
                            RequestMessage request = new RequestMessage(requestHolder[0].getUrl());
                            try {
                                ResponseMessage response = context.getNetwork().send(request);
                                try {
                                    if (response.isSuccess()) {
                                        requestHolder[0].setMimeType(response.getHeaders().getContentType().getMediaType());
                                        requestHolder[0].setContent(response.getContent().readAsByteArray());
                                    }
                                } finally {
                                    // The response is disposed in the inner finally and the
                                    // request in the outer one, so both are released even when
                                    // reading the content throws.
                                    if (response != null)
                                        response.dispose();
                                }
                            } finally {
                                if (request != null)
                                    request.dispose();
                            }
                        } catch (RuntimeException ex) {
                        }

                        // On the failure path the request gets state 3 and both slots lose their
                        // bytes. If the failed request was pending, it becomes current, so current
                        // then holds the failed state.
                        if (requestHolder[0].getContent() == null) {
                            requestHolder[0].setState((byte)03);
                            currentRequest.clearContent();
                            if (pendingRequest != null) {
                                pendingRequest.clearContent();
                            }
                            if (requestHolder[0] == pendingRequest) {
                                currentRequest = pendingRequest;
                                pendingRequest = null;
                            }
                            // Here error and loadend are built with Event.createEvent, not with an
                            // EventInit setting bubbles as the other paths do.
                            context.getTaskScheduler().scheduleTask(new IAction() {
                                @Override
                                public void invoke(Object parameter) {
                                    nodeDocument.flags.clear(Node.Flags.IMAGE_LOADING);
                                    dispatchEvent(Event.createEvent("error"));
                                    dispatchEvent(Event.createEvent("loadend"));
                                }
                            }, 04);
                            return;
                        }
                        context.getTaskScheduler().scheduleTask(new IAction() {
                            @Override
                            public void invoke(Object parameter) {
                                nodeDocument.flags.clear(Node.Flags.IMAGE_LOADING);
                                // The loading flag is cleared first; nothing is decoded or
                                // dispatched once the context scope is disposing or disposed.
                                if (!context.getContextScope().isDisposing() && !context.getContextScope().isDisposed()) {
                                    // This path is skipped when current is in state 3, for example
                                    // after a failed load has been moved into the current slot.
                                    if ((byte)03 != (currentRequest.getState() & 0xff) && requestHolder[0] != null) {
                                        try {
                                            // Vector images are not decoded. Any other type is
                                            // decoded into a BitmapImage only to check its size: a
                                            // width or height of 0 throws a network error into the
                                            // catch below, and the bitmap and stream are disposed
                                            // either way.
                                            if (!MimeType.op_Equality(requestHolder[0].getMimeType(), DomConstants.MimeTypes.VECTOR_IMAGE)) {
                                                MemoryStream2 memoryStream = new MemoryStream2(requestHolder[0].getContent());
                                                try {
                                                    BitmapImage bitmap = new BitmapImage(memoryStream);
                                                    try {
                                                        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                                                            throw DOMExceptionFactory.createNetworkError();
                                                        }
                                                    } finally {
                                                        if (bitmap != null)
                                                            bitmap.dispose();
                                                    }
                                                } finally {
                                                    if (memoryStream != null)
                                                        memoryStream.dispose();
                                                }
                                            }

                                            // State 1 is set on whichever slot holds the request.
                                            // A pending request then replaces current, whose bytes
                                            // are dropped. For example, with A current in state 2
                                            // and B pending, B gets state 1, A loses its bytes,
                                            // current becomes B and pending becomes null.
                                            if (requestHolder[0] == pendingRequest) {
                                                requestHolder[0].setState((byte)01);
                                            }
                                            if (requestHolder[0] == currentRequest) {
                                                requestHolder[0].setState((byte)01);
                                            }
                                            if (requestHolder[0] == pendingRequest) {
                                                currentRequest.clearContent();
                                                currentRequest = pendingRequest;
                                                pendingRequest = null;
                                            }
                                            // The request ends in state 2 on every successful
                                            // load, whichever slot it came from.
                                            requestHolder[0].setState((byte)02);
                                            // The cache maps the request url to currentRequest,
                                            // which is the loaded request itself whenever that
                                            // request was current or pending at this point.
                                            context.getImageCache().put(requestHolder[0].getUrl(), currentRequest);

                                            Event.EventInit eventInitLoad = new Event.EventInit();
                                            eventInitLoad.setBubbles(true);
                                            dispatchEvent(new Event("load", eventInitLoad));
                                            Event.EventInit eventInitLoadEnd = new Event.EventInit();
                                            eventInitLoadEnd.setBubbles(true);
                                            dispatchEvent(new Event("loadend", eventInitLoadEnd));
                                        } catch (RuntimeException ex) {
                                            // On a decode failure or any other RuntimeException, a
                                            // pending request loses its bytes along with current's
                                            // and is then moved into the current slot; otherwise
                                            // only current loses its bytes. Current then gets
                                            // state 3, and bubbling error and loadend events
                                            // follow.
                                            if (requestHolder[0] == pendingRequest) {
                                                if (currentRequest != null){
                                                    currentRequest.clearContent();
                                                }
                                                if (pendingRequest != null) {
                                                    pendingRequest.clearContent();
                                                }
                                                currentRequest = pendingRequest;
                                                pendingRequest = null;
                                            } else {
                                                currentRequest.clearContent();
                                            }
                                            if (currentRequest != null) {
                                                currentRequest.setState((byte)03);
                                            }
                                            Event.EventInit eventInitError = new Event.EventInit();
                                            eventInitError.setBubbles(true);
                                            dispatchEvent(new Event("error", eventInitError));
                                            Event.EventInit eventInitLoadEnd = new Event.EventInit();
                                            eventInitLoadEnd.setBubbles(true);
                                            dispatchEvent(new Event("loadend", eventInitLoadEnd));
                                        }
                                    }
                                }
                            }
                        }, 04);
                    }
                });
            }
        }, 02);
    }

    /**
     * Returns the field itself, not a copy; its content is null until a load or cache hit fills
     * it, and again after a failure or dispose.
     */
    public ImageRequest getPresentation() {
        return currentRequest;
    }

    /**
     * Holds one load attempt. The state byte is compared against values 0 to 3 in this file, and
     * the same object can sit in an element slot and in the image cache at once; a cache hit
     * copies the content array reference from it, not the bytes.
     */
    public static class ImageRequest {
        public static final int STATE_UNSENT = 0;
        public static final int STATE_LOADED = 1;
        public static final int STATE_LOADING = 2;
        public static final int STATE_FAILED = 3;

        private byte state;
        private String url;
        private MimeType mimeType;
        private byte[] content;
        /**
         * Null unless the request was built from a cache hit with a non-empty url, in which case
         * it is 1.
         */
        private Float ratio = null;

        public byte getState() {
            return state;
        }

        public void setState(byte state) {
            this.state = state;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public MimeType getMimeType() {
            return mimeType;
        }

        public void setMimeType(MimeType mimeType) {
            this.mimeType = mimeType;
        }

        public byte[] getContent() {
            return content;
        }

        public void setContent(byte[] content) {
            this.content = content;
        }

        public Float getRatio() {
            return ratio;
        }

        public void setRatio(Float ratio) {
            this.ratio = ratio;
        }

        /**
         * Nulls only the bytes; state, url, mime type and ratio are kept.
         */
        public void clearContent() {
            setContent((byte[])null);
        }
    }
}
