/*
 * Counts the data that HTML documents read and write and reports it to UsageMeter. The singleton's
 * constructor registers handlers in Factory under composite type-name keys, and each handler wraps
 * one static action of this class in a Disposable. Read actions keep a running megabyte total per
 * top-level BrowsingContext in contextSizeList and charge extra credits past 20 MB through
 * calculateCredit. Write actions measure the output stream, subtract read totals already counted
 * for the documents' contexts, and report the remainder. Ignore lists of weakly held contexts and
 * streams, plus device/renderer pairs, exclude work from counting; all shared lists are guarded by
 * syncObject and pruned of dead WeakHolders while they are scanned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc4;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.dotnet.System2.WeakHolder;
import com.belvovio.editor.internal.c.a.pd.internal.common.EditableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.common.EditableTuple2;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.common.MutableTuple;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.metering.LicenseStatus;
import com.belvovio.editor.internal.c.a.pd.internal.metering.UsageMeter;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.MeteredStream;

/**
 * Registers the metering handlers in the factory and counts the data read and written
 * by documents in the usage meter.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.LicenseManagement.MeteredFactory")
public class MeteredFactory {
    /**
     * Always returns 0; no state is read.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LicenseManagement.MeteredFactory.StubNumber")
    public final long getStubNumber() {
        return 0L;
    }
    /**
     * Maps a megabyte total to a credit value: at or below 20 MB the result is 0, and above it the
     * result is the log of (mb - 20) / 20, rounded to 14 places by TypeHelper.roundTo. For
     * example, 10 MB gives 0 and 60 MB gives log(2). Callers compare values before and after a
     * change, so only the difference along this curve is charged.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.CalculateCredit")
    private static final AsyncFunc1<Double, Long> calculateCredit =
            new AsyncFunc1<Double, Long>() {
                @Override
                public Long invoke(Double mb) {
                    // The threshold also covers negative input, which increaseDocumentOpenCredit
                    // passes when the old size minus the new size is below zero.
                    if (mb <= 20) {
                        return (long) (0);
                    }
                    return TypeHelper.roundTo(MathHelper.log((mb - 20) / 20), 14);
                }
            };

    /**
     * Holds one entry per live top-level BrowsingContext. Item1 weakly holds the context, item2 is
     * the megabytes read for it so far, and item3 turns true once that total has been subtracted
     * from a write in increaseWriteStreamCount. A dead entry is removed whenever a scan meets it.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.ContextSizeList")
    private static final List<EditableTuple2<WeakHolder, Double, Boolean>> contextSizeList =
            new List<EditableTuple2<WeakHolder, Double, Boolean>>();

    /**
     * Writes into item2 whether LicenseStatus.getState() equals 1; the document in item1 is not
     * consulted. The constructor registers it under the Integer name.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.GetIsMeteredLicensed")
    private static final Action<MutableTuple<HtmlDocument, Boolean>> isMeteredLicensed =
            new Action<MutableTuple<HtmlDocument, Boolean>>() {
                @Override
                public void invoke(MutableTuple<HtmlDocument, Boolean> input) {
                    input.setItem2(LicenseStatus.getState() == 1);
                }
            };

    /**
     * Holds weak references to top-level contexts whose reads are not counted. ignoreContext fills
     * it, unIgnoreContext clears it, and increaseRead and increaseDocumentOpenCredit check it.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IgnoredContexts")
    private static final List<WeakHolder> ignoredContexts = new List<WeakHolder>();

    /**
     * Holds weak references to streams whose next write count is skipped. increaseWriteStreamCount
     * removes the entry when it skips, so each registration suppresses exactly one count.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IgnoredStreams")
    private static final List<WeakHolder> ignoredStreams = new List<WeakHolder>();

    /**
     * Gives bytes per megabyte for converting stream and array lengths; for example, 5,242,880
     * bytes become 5.0.
     */
    @ConstantField
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.MbSize")
    @ApiField
    private static final double mbSize = 1024 * 1024;

    /**
     * Registers every metering handler, and runs once through getInstance. Each
     * Factory.getInstance key joins the class names of the delegate type and its type arguments,
     * and each handler is stored under the Short or Integer class name. Every handler puts its
     * metering call in an IAction passed to Disposables.wrap and returns that Disposable to the
     * caller.
     */
    @DocReference(value = "M:Aspose.Html.LicenseManagement.MeteredFactory.#ctor()")
    @ApiField
    private MeteredFactory() {
        // Routes single-document writes to increaseWriteStreamCountDocument, which checks the
        // document before measuring the stream.
        Factory.<AsyncFunc2<HtmlDocument, Stream,Disposable>>getInstance(
                AsyncFunc2.class.getName() + HtmlDocument.class.getName() + Stream.class.getName() + Disposable.class.getName()
        ).register(Short.class.getName(), new AsyncFunc2<HtmlDocument, Stream, Disposable>() {
            @Override
            public Disposable invoke(final HtmlDocument document, final Stream stream) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.increaseWriteStreamCountDocument.invoke(document, stream);
                    }
                }
                );
            }
        });
        // Wraps the one document in an array, so this form and the list form below share the
        // multi-document write path.
        Factory.<AsyncFunc3<HtmlDocument, Stream, RenderingDevice,Disposable>>getInstance(
                AsyncFunc3.class.getName() + HtmlDocument.class.getName() + Stream.class.getName() + RenderingDevice.class.getName() + Disposable.class.getName()
        ).register(Short.class.getName(), new AsyncFunc3<HtmlDocument, Stream, RenderingDevice, Disposable>() {
            @Override
            public Disposable invoke(final HtmlDocument document, final Stream stream, final RenderingDevice renderingDevice) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.increaseWriteStreamCountDevice.invoke(new HtmlDocument[] {document}, stream, renderingDevice);
                    }
                }
                );
            }
        });
        // Copies the list to an array inside the wrapped action, so the array reflects the list
        // contents when that action runs.
        Factory.<AsyncFunc3<List<HtmlDocument>,Stream,RenderingDevice,Disposable>>getInstance(
                AsyncFunc3.class.getName() + List.class.getName() + HtmlDocument.class.getName() + Stream.class.getName() + RenderingDevice.class.getName() + Disposable.class.getName()
        ).register(Integer.class.getName(), new AsyncFunc3<List<HtmlDocument>, Stream, RenderingDevice, Disposable>() {
            @Override
            public Disposable invoke(final List<HtmlDocument> documents, final Stream stream, final RenderingDevice renderingDevice) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.increaseWriteStreamCountDevice.invoke(documents.toArray(new HtmlDocument[0]), stream, renderingDevice);
                    }
                }
                );
            }
        });
        // Shares its key with the registration at 237: the Integer name selects
        // increaseReadStream, which counts by stream size, and the Short name selects
        // increaseDocumentOpenCredit. The Boolean argument is not passed on.
        Factory.<AsyncFunc4<HtmlDocument, BrowsingContext,Stream,Boolean,Disposable>>getInstance(
                AsyncFunc4.class.getName() + HtmlDocument.class.getName() + BrowsingContext.class.getName() + Stream.class.getName() + Boolean.class.getName() + Disposable.class.getName()
        ).register(Integer.class.getName(), new AsyncFunc4<HtmlDocument, BrowsingContext, Stream, Boolean, Disposable>() {
            @Override
            public Disposable invoke(final HtmlDocument document, final BrowsingContext browsingContext, final Stream stream, Boolean b) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.increaseReadStream.invoke(document, browsingContext, stream);
                    }
                }
                );
            }
        });
        // Counts writer output through getBaseStream, so writer and stream writes meet the same
        // ignore list and MeteredStream handling.
        Factory.<AsyncFunc2<HtmlDocument, StreamWriter2,Disposable>>getInstance(
                AsyncFunc2.class.getName() + HtmlDocument.class.getName() + StreamWriter2.class.getName() + Disposable.class.getName()
        ).register(Short.class.getName(), new AsyncFunc2<HtmlDocument, StreamWriter2, Disposable>() {
            @Override
            public Disposable invoke(final HtmlDocument document, final StreamWriter2 stream) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.increaseWriteStreamCountDocument.invoke(document, stream.getBaseStream());
                    }
                }
                );
            }
        });

        // Puts a stream into ignoredStreams; the two Boolean flags are passed through to
        // ignoreStream.
        Factory.<AsyncFunc3<Boolean,Boolean,Stream,Disposable>>getInstance(
                AsyncFunc3.class.getName() + Boolean.class.getName() + Boolean.class.getName() + Stream.class.getName() + Disposable.class.getName()
        ).register(Short.class.getName(), new AsyncFunc3<Boolean, Boolean, Stream, Disposable>() {
            @Override
            public Disposable invoke(final Boolean onlyOnRead, final Boolean onlyOnReadResource, final Stream stream) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.ignoreStream.invoke(onlyOnRead, onlyOnReadResource, stream);
                    }
                }
                );
            }
        });
        // Links a device to its renderer, so increaseWriteStreamCountDevice can later find which
        // renderer produced output on that device.
        Factory.<AsyncFunc2<RenderingDevice,Renderer,Disposable>>getInstance(
                AsyncFunc2.class.getName() + RenderingDevice.class.getName() + Renderer.class.getName() + Disposable.class.getName()
        ).register(Short.class.getName(), new AsyncFunc2<RenderingDevice, Renderer, Disposable>() {
            @Override
            public Disposable invoke(final RenderingDevice renderingDevice, final Renderer renderer) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.registerRenderer.invoke(renderingDevice, renderer);
                    }
                }
                );
            }
        });
        // Counts a byte array read for a document by its length in bytes.
        Factory.<AsyncFunc3<HtmlDocument, BrowsingContext,byte[],Disposable>>getInstance(
                AsyncFunc3.class.getName() + HtmlDocument.class.getName() + BrowsingContext.class.getName() + byte[].class.getName() + Disposable.class.getName()
        ).register(Short.class.getName(), new AsyncFunc3<HtmlDocument, BrowsingContext, byte[], Disposable>() {
            @Override
            public Disposable invoke(final HtmlDocument document, final BrowsingContext browsingContext, final byte[] bytes) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.increaseReadArray.invoke(document, browsingContext, bytes);
                    }
                }
                );
            }
        });
        // Lets increaseReadContent fill the resource tuple from its ResponseMessage before the
        // body is counted, so the caller gets the URL, media type and bytes back through that
        // tuple.
        Factory.<AsyncFunc2<BrowsingContext,EditableTuple<ResponseMessage, Url, MimeType, byte[]>,Disposable>>getInstance(
                AsyncFunc2.class.getName() + BrowsingContext.class.getName() + EditableTuple.class.getName() + ResponseMessage.class.getName() + Url.class.getName() + MimeType.class.getName() + byte[].class.getName() + Disposable.class.getName()
        ).register(Short.class.getName(), new AsyncFunc2<BrowsingContext, EditableTuple<ResponseMessage, Url, MimeType, byte[]>, Disposable>() {
            @Override
            public Disposable invoke(final BrowsingContext browsingContext,
                                     final EditableTuple<ResponseMessage, Url, MimeType, byte[]> resource) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.increaseReadContent.invoke(browsingContext, resource);
                    }
                }
                );
            }
        });
        // Counts the opening of a document from a stream; increaseDocumentOpenCredit holds the
        // one-unit rule.
        Factory.<AsyncFunc4<HtmlDocument, BrowsingContext,Stream,Boolean,Disposable>>getInstance(
                AsyncFunc4.class.getName() + HtmlDocument.class.getName() + BrowsingContext.class.getName() + Stream.class.getName() + Boolean.class.getName() + Disposable.class.getName()
        ).register(Short.class.getName(), new AsyncFunc4<HtmlDocument, BrowsingContext, Stream, Boolean, Disposable>() {
            @Override
            public Disposable invoke(final HtmlDocument document, final BrowsingContext browsingContext, final Stream stream, Boolean b) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.increaseDocumentOpenCredit.invoke(document, browsingContext, stream);
                    }
                }
                );
            }
        });
        // Sets item1 of the tuple to whether the context was newly added to the ignore list, which
        // tells the caller whether there is something to undo.
        Factory.<AsyncFunc2<MutableTuple<Boolean, long[]>,BrowsingContext,Disposable>>getInstance(
                AsyncFunc2.class.getName() + MutableTuple.class.getName() + Boolean.class.getName() + long[].class.getName() + BrowsingContext.class.getName() + Disposable.class.getName()
        ).register(Short.class.getName(), new AsyncFunc2<MutableTuple<Boolean, long[]>, BrowsingContext, Disposable>() {
            @Override
            public Disposable invoke(final MutableTuple<Boolean, long[]> onlyOnRead, final BrowsingContext browsingContext) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.ignoreContext.invoke(onlyOnRead, browsingContext);
                    }
                }
                );
            }
        });
        // Undoes ignoreContext for the context in item2; item1 is passed as unIgnoreContext's
        // first argument.
        Factory.<AsyncFunc1<MutableTuple<Long, BrowsingContext>,Disposable>>getInstance(
                AsyncFunc1.class.getName() + MutableTuple.class.getName() + Long.class.getName() +  BrowsingContext.class.getName() + Disposable.class.getName()
        ).register(Short.class.getName(), new AsyncFunc1<MutableTuple<Long, BrowsingContext>, Disposable>() {
            @Override
            public Disposable invoke(final MutableTuple<Long, BrowsingContext> contextInfo) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.unIgnoreContext.invoke(contextInfo.getItem1(), contextInfo.getItem2());
                    }
                }
                );
            }
        });
        // Answers licence queries through isMeteredLicensed under the Integer name.
        Factory.<AsyncFunc1<MutableTuple<HtmlDocument, Boolean>,Disposable>>getInstance(
                AsyncFunc1.class.getName() + MutableTuple.class.getName() + HtmlDocument.class.getName() + Boolean.class.getName() + Disposable.class.getName()
        ).register(Integer.class.getName(), new AsyncFunc1<MutableTuple<HtmlDocument, Boolean>, Disposable>() {
            @Override
            public Disposable invoke(final MutableTuple<HtmlDocument, Boolean> document) {
                return Disposables.wrap(new IAction<Object>() {
                    @Override
                    public void invoke(Object notUsed) {
                        MeteredFactory.isMeteredLicensed.invoke(document);
                    }
                }
                );
            }
        });
    }
    /**
     * Creates the singleton lazily with a check, a lock on syncObject and a second check, so
     * concurrent first calls construct it and register the handlers only once.
     */
    @ApiOverride
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.LicenseManagement.MeteredFactory.Instance")
    @ApiMember
    public static MeteredFactory getInstance() {
        if (instance == null) {
            synchronized (syncObject) {
                if (instance == null) {
                    instance = new MeteredFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the top-level ancestor of the given context to ignoredContexts. Item1 of the tuple
     * becomes true when the context is added and false when it is already present; in that case
     * nothing is added, so a duplicate call creates no second entry.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IgnoreContext")
    private static final Action2<MutableTuple<Boolean, long[]>, BrowsingContext> ignoreContext =
            new Action2<MutableTuple<Boolean, long[]>, BrowsingContext>() {
                @Override
                public void invoke(MutableTuple<Boolean, long[]> onlyOnRead, BrowsingContext browsingContext) {
                    BrowsingContext tempContext = browsingContext;
                    // Use the top-level context
                    while (tempContext.getParentContext() != null)
                        tempContext = tempContext.getParentContext();
                    // Sets item1 before the scan, so the early return below is the only path that
                    // leaves it false.
                    onlyOnRead.setItem1(true);

                    synchronized (syncObject) {
                        // Clear contexts
                        for (int i = ignoredContexts.size() - 1; i >= 0; i--) {
                            // Scans from the end, so removeAt does not shift entries that are
                            // still to be visited.
                            WeakHolder elem = ignoredContexts.get_Item(i);
                            if (!elem.isAlive()) {
                                ignoredContexts.removeAt(i);
                            } else {
                                if (tempContext.equals(elem.getTarget())) {
                                    onlyOnRead.setItem1(false);
                                    return;
                                }
                            }
                        }
                        ignoredContexts
                                .addItem(
                                        new WeakHolder(tempContext));
                    }
                }
            };

    /**
     * Adds the stream to ignoredStreams after pruning dead entries; the two Boolean flags do not
     * affect the result. Adding the same stream twice leaves two entries, so two later writes of
     * it are skipped.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IgnoreStream")
    private static final Action3<Boolean, Boolean, Stream> ignoreStream =
            new Action3<Boolean, Boolean, Stream>() {
                @Override
                public void invoke(Boolean onlyOnRead, Boolean onlyOnReadResource, Stream stream) {
                    synchronized (syncObject) {
                        // Clear streams
                        for (int i = ignoredStreams.size() - 1; i >= 0; i--) {
                            WeakHolder elem = ignoredStreams.get_Item(i);
                            if (!elem.isAlive())
                                ignoredStreams.removeAt(i);
                        }

                        ignoredStreams.addItem(new WeakHolder(stream));
                    }
                }
            };

    /**
     * Charges one unit to UsageMeter when a document is opened in a top-level context that is not
     * ignored, and resets that context's entry to the new size with item3 false. For example, a
     * fresh context opening 5 MB has breakCount, subCount and finalCount all 0, so sum is 1 and
     * one unit is charged. Nested contexts return early, so frames charge nothing here.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IncreaseDocumentOpenCredit")
    private static final Action3<HtmlDocument, BrowsingContext, Stream> increaseDocumentOpenCredit =
            new Action3<HtmlDocument, BrowsingContext, Stream>() {
                @Override
                public void invoke(HtmlDocument document, BrowsingContext browsingContext, Stream stream) {
                    // Asks isNeedIncreaseCount with no renderer; a false answer means the document
                    // is excluded or is not metered.
                    if (!isNeedIncreaseCount.invoke(null, document))
                        return;
                    // Skip sub context uploads
                    if (browsingContext.getParentContext() != null)
                        return;

                    // getLength is in bytes, and a negative result is clamped to 0.
                    double mbCount = stream.getLength() / mbSize;
                    if (mbCount < 0)
                        mbCount = 0;
                    double credits = 0;
                    boolean found = false;
                    synchronized (syncObject) {
                        // Clear contexts
                        for (int i = ignoredContexts.size() - 1; i >= 0; i--) {
                            WeakHolder elem = ignoredContexts.get_Item(i);
                            if (!elem.isAlive()) {
                                ignoredContexts.removeAt(i);
                            } else {
                                // Compares the context itself, which is already top-level after
                                // the parent check above.
                                if (browsingContext.equals(elem.getTarget()))
                                    return;
                            }
                        }

                        //Use current context if exists
                        for (int i = contextSizeList.size() - 1; i >= 0; i--) {
                            EditableTuple2<WeakHolder, Double, Boolean> elem = contextSizeList.get_Item(i);
                            if (!elem.getItem1().isAlive()) {
                                contextSizeList.removeAt(i);
                            } else {
                                if (browsingContext.equals(elem.getItem1().getTarget())) {
                                    // Keeps the previous size in credits so the formula below can
                                    // compare old and new values; the stored size is replaced, not
                                    // added to.
                                    credits = elem.getItem2();
                                    elem.setItem2(mbCount);
                                    elem.setItem3(false);
                                    found = true;
                                }
                            }
                        }

                        //Use new context if not exists
                        if (!found)
                            contextSizeList.addItem(new EditableTuple2<WeakHolder, Double, Boolean>(
                                    new WeakHolder(browsingContext), mbCount, false));
                    }
                    // breakCount is the credit value of the previous size, subCount that of the
                    // old size minus the new one, and finalCount that of the new size. One unit is
                    // charged when 1 plus finalCount plus subCount exceeds breakCount.
                    long breakCount = (long) calculateCredit.invoke(credits);
                    long subCount = (long) calculateCredit.invoke(credits - mbCount);
                    long finalCount = (long) calculateCredit.invoke(mbCount);
                    long sum = 1L + finalCount + subCount;

                    if (sum > breakCount) {
                        UsageMeter.getInstance().increase(1);
                    }
                }
            };

    /**
     * Adds a read of arraySize bytes to the top-level context's running total and reports it to
     * UsageMeter in megabytes. It then adds extra credits once the total passes 20 MB. Reads of
     * zero or negative size, excluded documents and ignored contexts are not counted.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IncreaseRead")
    private static final Action3<HtmlDocument, BrowsingContext, Long> increaseRead =
            new Action3<HtmlDocument, BrowsingContext, Long>() {
                @Override
                public void invoke(HtmlDocument document, BrowsingContext browsingContext, Long arraySize) {
                    if (!isNeedIncreaseCount.invoke(null, document))
                        return;

                    // Converts bytes to megabytes; for example, 3,145,728 bytes give a dataSize of
                    // 3.0.
                    double dataSize = arraySize / mbSize;
                    if (dataSize <= 0)
                        return;
                    BrowsingContext tempContext = browsingContext;
                    // Use the top-level context
                    while (tempContext.getParentContext() != null)
                        tempContext = tempContext.getParentContext();
                    double credits = 0;
                    boolean found = false;
                    synchronized (syncObject) {
                        // Clear contexts
                        for (int i = ignoredContexts.size() - 1; i >= 0; i--) {
                            WeakHolder elem = ignoredContexts.get_Item(i);
                            if (!elem.isAlive()) {
                                ignoredContexts.removeAt(i);
                            } else {
                                if (tempContext.equals(elem.getTarget()))
                                    return;
                            }
                        }
                        for (int i = contextSizeList.size() - 1; i >= 0; i--) {
                            EditableTuple2<WeakHolder, Double, Boolean> elem = contextSizeList.get_Item(i);
                            if (!elem.getItem1().isAlive()) {
                                contextSizeList.removeAt(i);
                            } else {
                                if (tempContext.equals(elem.getItem1().getTarget())) {
                                    credits = elem.getItem2();
                                    // Leaves the total before this read in credits, while the
                                    // entry now holds the total after it.
                                    elem.setItem2(elem.getItem2() + dataSize);
                                    found = true;
                                }
                            }
                        }
                        // Starts a context's entry with the size of its first read and item3
                        // false, so a later write can subtract it once.
                        if (!found)
                            contextSizeList.addItem(new EditableTuple2<WeakHolder, Double, Boolean>(
                                    new WeakHolder(tempContext), dataSize, false));
                    }
                    // Counts the raw megabytes on every accepted read, separately from the credit
                    // step below.
                    UsageMeter.getInstance().increase(dataSize);
                    // Adds no credits for totals up to 20 MB; for example, credits 18 plus
                    // dataSize 5 goes on, while 10 plus 5 stops here.
                    if (credits + dataSize <= 20)
                        return;
                    // Charges only the change in calculateCredit between the old and new totals,
                    // and a non-positive difference adds nothing. For example, an old total of 18
                    // gives breakCount 0, and a new total of 23 gives finalCount
                    // calculateCredit(23).
                    long breakCount = (long) calculateCredit.invoke(credits);
                    long finalCount = (long) calculateCredit.invoke(credits + dataSize);

                    long newCredits = finalCount - breakCount;
                    if (newCredits > 0)
                        UsageMeter.getInstance().increase(newCredits);
                }
            };

    /**
     * Counts the array through increaseRead by its length in bytes.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IncreaseReadArray")
    private static final Action3<HtmlDocument, BrowsingContext, byte[]> increaseReadArray =
            new Action3<HtmlDocument, BrowsingContext, byte[]>() {
                @Override
                public void invoke(HtmlDocument document, BrowsingContext browsingContext, byte[] arr) {
                    increaseRead.invoke(document, browsingContext, (long) arr.length);
                }
            };

    /**
     * Fills the resource tuple from the response: item2 gets the request URI, item3 the content
     * type's media type, and item4 the body bytes, or an empty array when there is no content. The
     * body is then counted against the context's active document, so an empty body counts as
     * nothing in increaseRead.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IncreaseReadContent")
    private static final Action2<BrowsingContext, EditableTuple<ResponseMessage, Url, MimeType, byte[]>> increaseReadContent =
            new Action2<BrowsingContext, EditableTuple<ResponseMessage, Url, MimeType, byte[]>>() {
                @Override
                public void invoke(BrowsingContext browsingContext, EditableTuple<ResponseMessage, Url, MimeType, byte[]> resource) {
                    resource.setItem2(resource.getItem1().getRequest().getRequestUri());
                    resource.setItem3(resource.getItem1().getHeaders().getContentType().getMediaType());
                    // Stores the bytes in the tuple, so the body is read here once and the caller
                    // reuses those bytes.
                    resource.setItem4(resource.getItem1().getContent() == null ? new byte[0] : resource.getItem1().getContent().readAsByteArray());
                    increaseReadArray.invoke(browsingContext.getActiveDocument(),
                            browsingContext, resource.getItem4());
                }
            };

    /**
     * Counts the stream by its full getLength value through increaseRead.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IncreaseReadStream")
    private static final Action3<HtmlDocument, BrowsingContext, Stream> increaseReadStream =
            new Action3<HtmlDocument, BrowsingContext, Stream>() {
                @Override
                public void invoke(HtmlDocument document, BrowsingContext browsingContext, Stream stream) {
                    increaseRead.invoke(document, browsingContext, stream.getLength());
                }
            };

    /**
     * Reports written output in megabytes, less what was already counted as reads for the same
     * top-level contexts. A MeteredStream supplies getCalculatedLength, other streams use
     * getLength, and a null stream counts as 0. For example, a 10 MB page whose context read 4 MB
     * with item3 false adds 6; a second write in that context adds the full size, because item3 is
     * now true.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IncreaseWriteStreamCount")
    private static final Action2<HtmlDocument[], Stream> increaseWriteStreamCount =
            new Action2<HtmlDocument[], Stream>() {
                @Override
                public void invoke(HtmlDocument[] document, Stream stream) {
                    MeteredStream ms = TypeHelper.tryCast(stream, MeteredStream.class);
                    // Lets a null stream return at the size check, before stream.equals is
                    // reached.
                    long pageSize = ms == null ? (stream == null ? 0 : stream.getLength()) : ms.getCalculatedLength();
                    double dataSize = (double) pageSize / mbSize;
                    if (dataSize <= 0) {
                        return;
                    }

                    synchronized (syncObject) {
                        // An ignored stream is skipped once
                        for (int i = ignoredStreams.size() - 1; i >= 0; i--) {
                            final WeakHolder elem = ignoredStreams.get_Item(i);
                            if (!elem.isAlive())
                                ignoredStreams.removeAt(i);
                            else {
                                // Matches by the stream's equals, so the same instance that was
                                // passed to ignoreStream is found.
                                if (stream.equals(elem.getTarget())) {
                                    ignoredStreams.removeAt(i);
                                    return;
                                }
                            }
                        }
                        // Subtract the size already counted for the documents' top-level contexts
                        for (int i = contextSizeList.size() - 1; i >= 0; i--) {
                            final EditableTuple2<WeakHolder, Double, Boolean> elem = contextSizeList.get_Item(i);
                            if (!elem.getItem1().isAlive())
                                contextSizeList.removeAt(i);
                            else {
                                // Treats item3 false as a read total not yet subtracted. Setting
                                // it true means each total reduces at most one write, until
                                // increaseDocumentOpenCredit clears it or the entry is replaced.
                                if (!elem.getItem3()) {
                                    for (HtmlDocument doc : document) {
                                        // Casts the document's context to BrowsingContext and
                                        // walks it up to the top level, matching how increaseRead
                                        // keys the list.
                                        BrowsingContext bCntx = (BrowsingContext) doc.getContext();
                                        while (bCntx.getParentContext() != null)
                                            bCntx = bCntx.getParentContext();
                                        if (bCntx.equals(elem.getItem1().getTarget())) {
                                            dataSize -= elem.getItem2();
                                            elem.setItem3(true);
                                            // Stops at the first document found in this context,
                                            // so a context shared by several documents is
                                            // subtracted once.
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // Counts nothing when the read totals exceed the output size, because the
                    // result is then zero or negative.
                    if (dataSize > 0)
                        UsageMeter.getInstance().increase(dataSize);
                }
            };

    /**
     * Finds the renderer registered for the device and counts the write only if
     * isNeedIncreaseCount accepts that renderer; documents are not checked on this path. If the
     * device has no live pair, nothing is counted.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IncreaseWriteStreamCountDevice")
    private static final Action3<HtmlDocument[], Stream, RenderingDevice> increaseWriteStreamCountDevice =
            new Action3<HtmlDocument[], Stream, RenderingDevice>() {
                @Override
                public void invoke(HtmlDocument[] document, Stream stream, RenderingDevice renderingDevice) {
                    boolean needIncrease = false;

                    synchronized (syncObject) {
                        // Clear dead device/renderer pairs
                        for (int i = deviceRendererList.size() - 1; i >= 0; i--) {
                            final MutableTuple<WeakHolder, WeakHolder> elem = deviceRendererList.get_Item(i);
                            if (!elem.getItem1().isAlive() || !elem.getItem2().isAlive()) {
                                deviceRendererList.removeAt(i);
                            } else {
                                // Scans from the end, so the matching pair evaluated last, the
                                // earliest one still in the list, decides needIncrease.
                                if (renderingDevice.equals(elem.getItem1().getTarget())) {
                                    Object renderer = elem.getItem2().getTarget();
                                    if (renderer != null)
                                        needIncrease = isNeedIncreaseCount.invoke(renderer, null);
                                    // Get the last matching.
                                }
                            }
                        }
                    }

                    if (!needIncrease)
                        return;

                    increaseWriteStreamCount.invoke(document, stream);
                }
            };

    /**
     * Applies the document checks of isNeedIncreaseCount before counting, which the device path
     * does not do.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IncreaseWriteStreamCountDocument")
    private static final Action2<HtmlDocument, Stream> increaseWriteStreamCountDocument =
            new Action2<HtmlDocument, Stream>() {
                @Override
                public void invoke(HtmlDocument document, Stream stream) {
                    if (!isNeedIncreaseCount.invoke(null, document))
                        return;

                    increaseWriteStreamCount.invoke(new HtmlDocument[] {document}, stream);
                }
            };

    /**
     * Records a weak device/renderer pair after pruning pairs whose device is gone; pairs with a
     * dead renderer are pruned later by increaseWriteStreamCountDevice. Registering the same
     * device again adds another pair.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.RegisterRenderer")
    private static final Action2<RenderingDevice, Renderer> registerRenderer =
            new Action2<RenderingDevice, Renderer>() {
                @Override
                public void invoke(RenderingDevice renderingDevice, Renderer renderer) {
                    synchronized (syncObject) {
                        // Clear dead devices
                        for (int i = deviceRendererList.size() - 1; i >= 0; i--) {
                            WeakHolder elem = deviceRendererList.get_Item(i).getItem1();
                            if (!elem.isAlive())
                                deviceRendererList.removeAt(i);
                        }
                        deviceRendererList.addItem(
                                new MutableTuple<WeakHolder, WeakHolder>(
                                        new WeakHolder(renderingDevice),
                                        new WeakHolder(renderer)));
                    }
                }
            };

    /**
     * Removes every entry for the top-level ancestor of the context, so one call undoes repeated
     * ignoreContext calls; the Long argument is not read.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.UnIgnoreContext")
    private static final Action2<Long, BrowsingContext> unIgnoreContext =
            new Action2<Long, BrowsingContext>() {
                @Override
                public void invoke(Long dummyValue, BrowsingContext browsingContext) {

                    BrowsingContext tempContext = browsingContext;
                    // Use the top-level context
                    while (tempContext.getParentContext() != null)
                        tempContext = tempContext.getParentContext();

                    synchronized (syncObject) {
                        // Clear contexts
                        for (int i = ignoredContexts.size() - 1; i >= 0; i--) {
                            WeakHolder elem = ignoredContexts.get_Item(i);
                            if (!elem.isAlive()) {
                                ignoredContexts.removeAt(i);
                                continue;
                            }

                            if (tempContext.equals(elem.getTarget())) {
                                ignoredContexts.removeAt(i);
                            }
                        }
                    }
                }
            };

    /**
     * Set once by getInstance while holding syncObject.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.instance")
    private static MeteredFactory instance;

    /**
     * Holds pairs of a weakly held RenderingDevice and Renderer; registerRenderer writes them and
     * increaseWriteStreamCountDevice reads them.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory._deviceRendererList")
    private static final List<MutableTuple<WeakHolder, WeakHolder>> deviceRendererList =
            new List<MutableTuple<WeakHolder, WeakHolder>>();

    /**
     * Guards singleton creation and every read and write of the shared lists.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.sync_object")
    private static final Object syncObject = new Object();

    /**
     * Decides whether an operation is counted. A document is excluded when a Short-named handler
     * marks its hash code, or its context's hash code, as ignored. The operation is also excluded
     * when the licence query fills true, and a renderer is excluded by its hash code in the same
     * way. Otherwise the answer is whether LicenseStatus.getState() equals 1.
     */
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.MeteredFactory.IsNeedIncreaseCount")
    @ApiField
    private static final AsyncFunc2<Object, HtmlDocument, Boolean> isNeedIncreaseCount =
            new AsyncFunc2<Object, HtmlDocument, Boolean>() {
                @Override
                public Boolean invoke(Object renderer, HtmlDocument document) {
                    // Asks the handler registered under Short for MutableTuple<Integer, Boolean>,
                    // disposes the Disposable it returns, and only then reads item2.
                    AsyncFunc1<Integer, Boolean> isIgnored = new AsyncFunc1<Integer, Boolean>() {
                        @Override
                        public Boolean invoke(Integer input) {
                            MutableTuple<Integer, Boolean> tuple = new MutableTuple<Integer, Boolean>(input, false);
                            Disposable tempDisposable = Factory.
                                    <AsyncFunc1<MutableTuple<Integer, Boolean>, Disposable>>
                                            getInstance(AsyncFunc1.class.getName() + MutableTuple.class.getName() + Integer.class.getName() + Boolean.class.getName() + Disposable.class.getName())
                                    .<AsyncFunc1<MutableTuple<Integer, Boolean>, Disposable>>get(Short.class.getName()).invoke(tuple);
                            if (tempDisposable != null)
                                tempDisposable.dispose();
                            return tuple.getItem2();
                        }
                    };
                    MutableTuple<HtmlDocument, Boolean> document1 = new MutableTuple<HtmlDocument, Boolean>(document, false);
                    // Starts the licence query before the ignore checks and disposes its
                    // Disposable in the finally block, so item2 is read only afterwards.
                    Disposable tempDisposable = Factory.
                            <AsyncFunc1<MutableTuple<HtmlDocument, Boolean>, Disposable>>
                                    getInstance(AsyncFunc1.class.getName() + MutableTuple.class.getName() + HtmlDocument.class.getName() + Boolean.class.getName() + Disposable.class.getName())
                            .<AsyncFunc1<MutableTuple<HtmlDocument, Boolean>, Disposable>>get(Short.class.getName()).invoke(document1);

                    try {
                        // Skips both hash-code checks when the document is null, as it is on the
                        // device path.
                        if (document != null) {
                            boolean result =
                                    isIgnored.invoke(document.hashCode()) ||
                                            isIgnored.invoke(document.getContext().hashCode());
                            if (result)
                                return false;
                        }
                    } finally {
                        if (tempDisposable != null)
                            tempDisposable.dispose();
                    }

                    // Does not count the operation when the licence query answers true.
                    boolean licResult = document1.getItem2();
                    if (licResult)
                        return false;

                    // Checks a renderer only here, after the document checks and the licence
                    // query.
                    if (renderer != null) {
                        boolean result = isIgnored.invoke(renderer.hashCode());
                        if (result)
                            return false;
                    }
                    return LicenseStatus.getState() == 1;
                }
            };
}
