/*
 * Measures the size of documents, streams and responses and records it in LookupTable as megabytes
 * of usage plus charge units, but only while shouldMeter allows it. Nothing here is called
 * directly. The private constructor runs once through getInstance and publishes factories in
 * NamedObjectRegistry under string keys. Each factory returns a Disposable built from an action
 * that calls one of the static delegates. The delegates share four static lists guarded by lock,
 * and every scan walks its list backwards so entries can be removed in place while targets that
 * are no longer alive are pruned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metering;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action3;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ChannelFunction;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Function3;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Function4;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.MutablePair;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.MutableQuad;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.MutableTriple;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.LicenseInfo;
import com.belvovio.editor.internal.c.a.pd.internal.html.LicenseState;
import com.belvovio.editor.internal.c.a.pd.internal.html.MeteredStreamCounter;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.html.rendering.DocumentRenderer;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.RendererBase;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.LicenseUtil;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheEntry;
import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheStore;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.WeakTarget;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MimeWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

public class MemoryUsageTracker {
	
	/**
	 * One entry per root browsing context: a WeakTarget to the context, the megabytes recorded for
	 * it, and a flag set once meterStreamLength has subtracted that amount from a saved stream.
	 */
	private static final GenericList<MutableTriple<WeakTarget, Double, Boolean>> trackedSizes = (GenericList<MutableTriple<WeakTarget, Double, Boolean>>) new GenericList();
  /**
   * Pairs a rendering device with the graphics object registered for it, so meterRenderedDocuments
   * can ask shouldMeter about the graphics object as owner.
   */
  private static GenericList<MutablePair<WeakTarget, WeakTarget>> deviceContexts = new GenericList<MutablePair<WeakTarget, WeakTarget>>();
  /**
   * Streams registered by addStreamCache; meterStreamLength skips metering once for each
   * registration of a stream it finds here.
   */
  private static final GenericList<WeakTarget> pendingStreams = (GenericList<WeakTarget>) new GenericList();
  /**
   * Root contexts currently acquired through acquireContext; while a root is listed, both
   * meterLengthLong and meterStreamContext return without recording anything.
   */
  private static final GenericList<WeakTarget> trackedContexts = (GenericList<WeakTarget>) new GenericList();
  private static MemoryUsageTracker instance;
  /**
   * Guards all four lists; every delegate that reads or edits a list does so inside synchronized
   * blocks on this object.
   */
  private static Object lock = new Object();
  private static final double BYTES_PER_MEGABYTE = 1048576.0D;
  // Decides whether usage for the given owner object or document has to be metered.
  private static ChannelFunction<Object, HtmlDocument, Boolean> shouldMeter = new ChannelFunction<Object, HtmlDocument, Boolean>()
  {
    // shouldMeter gets its result from a fixed order of checks: licensed state first, then
    // exemptions looked up by hash code, and finally the license mode.
    @Override
    public Boolean invoke(Object owner, HtmlDocument doc)
    {
      // True only when CacheStore holds an entry under the given int key and that entry's kind is
      // 2. Keys are hash codes, so any object whose hash equals an exempt object's hash is exempt
      // as well.
      ResultDelegate<Integer, Boolean> containsKey = new ResultDelegate<Integer, Boolean>()
      {
        @Override
        public Boolean invoke(Integer key)
        {
          CacheEntry entry = CacheStore.getInstance().getEntry(key.intValue());
          if ((entry != null) && (((Integer)entry.kind).intValue() == 2)) {
            return Boolean.valueOf(true);
          }
          return Boolean.valueOf(false);
        }
      };
      // A licensed state returns false before any cache lookups are made.
      if (LicenseInfo.getState() == LicenseState.Licensed) {
        return Boolean.valueOf(false);
      }
      // The document's own hash is checked first, and its browsing context is looked up only if
      // that misses; a null document skips both lookups.
      if ((doc != null) && 
        (((Boolean)containsKey.invoke(Integer.valueOf(doc.hashCode()))).booleanValue() || 
        ((Boolean)containsKey.invoke(Integer.valueOf(doc.getBrowsingContext().hashCode()))).booleanValue())) {
        return Boolean.valueOf(false);
      }
      if ((owner != null) && ((Boolean)containsKey.invoke(Integer.valueOf(owner.hashCode()))).booleanValue()) {
        return Boolean.valueOf(false);
      }
      // With no exemption found, the result depends only on whether the license mode equals 1.
      return Boolean.valueOf(LicenseUtil.getLicenseMode() == 1);
    }
  };
  
  /**
   * Lazy creation matters beyond the instance itself: the constructor is what registers every
   * factory, so the registry holds none of them until getInstance is first called.
   */
  public static MemoryUsageTracker getInstance() { if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new MemoryUsageTracker();
        }
      }
    }
    return instance; }
  
  /**
   * Always returns zero; metered amounts are only ever sent to LookupTable.
   */
  public final long getTotal() { return 0L; }
  
  /**
   * Meters one saved document's stream. shouldMeter is asked with no owner, and the work is handed
   * to meterStreamLength wrapped in a one-element array.
   */
  private static final Action2<HtmlDocument, Stream> onSaveStream = new Action2<HtmlDocument, Stream>()
  {
    @Override
    public void invoke(HtmlDocument doc, Stream stream) {
      if (!((Boolean)MemoryUsageTracker.shouldMeter.invoke(null, doc)).booleanValue()) {
        return;
      }
      (MemoryUsageTracker.meterStreamLength).invoke(new HtmlDocument[] { doc }, stream);
    }
  };
  
  /**
   * Metering happens only if a live pair for this device exists and shouldMeter, asked with the
   * paired graphics object as owner, returns true. An unregistered device, or one whose graphics
   * target is null, leaves allow false and meters nothing.
   */
  private static final Action3<HtmlDocument[], Stream, Renderer> meterRenderedDocuments = new Action3<HtmlDocument[], Stream, Renderer>()
  {
    @Override
    public void invoke(HtmlDocument[] docs, Stream stream, Renderer device)
    {
      boolean allow = false;
      synchronized (MemoryUsageTracker.lock) {
        // A pair is dropped when either side is no longer alive. Every live match overwrites
        // allow, and because the scan runs from the end, the lowest-index pair for the device
        // decides.
        for (int i = MemoryUsageTracker.deviceContexts.size() - 1; i >= 0; i--) {
          MutablePair<WeakTarget, WeakTarget> entry = (MutablePair)MemoryUsageTracker.deviceContexts.get_Item(i);
          if ((!entry.getFirst().isAlive()) || (!entry.getSecond().isAlive()))
          {
            MemoryUsageTracker.deviceContexts.removeAt(i);
          }
          else if (device.equals(((WeakTarget)entry.getFirst()).getTarget())) {
            Object graphics = ((WeakTarget)entry.getSecond()).getTarget();
            if (graphics != null) {
              allow = ((Boolean)MemoryUsageTracker.shouldMeter.invoke(graphics, null)).booleanValue();
            }
          }
        }
        // This returns from inside the lock. meterStreamLength is called after the lock is
        // released and takes the lock again for its own scans.
        if (!allow) {
          return;
        }
      }
      (MemoryUsageTracker.meterStreamLength).invoke(docs, stream);
    }
  };
  
  private static final Action2<HtmlDocument[], Stream> meterStreamLength = new Action2<HtmlDocument[], Stream>()
  {
    @Override
    public void invoke(HtmlDocument[] docs, Stream stream)
    {
      // When the stream is a MeteredStreamCounter, its calculated length is used instead of the
      // raw stream length.
      MeteredStreamCounter counter = (MeteredStreamCounter)TypeHelper.tryCast(stream, MeteredStreamCounter.class);
      // The byte count is divided by 1048576 to give megabytes, e.g. 3145728 bytes gives 3.0. With
      // no counter and a null stream, the length is 0.
      double mbLength = (counter == null ? stream != null ? stream.getLength() : 0L : counter.getCalculatedLength()) / 1048576.0D;
      // Zero length stops here, which also keeps a null stream from reaching the stream.equals
      // call below.
      if (mbLength <= 0.0D) {
        return;
      }
      synchronized (MemoryUsageTracker.lock) {
        // A stream registered by addStreamCache is removed and the whole measurement is skipped,
        // so each registration suppresses exactly one metering of that stream.
        for (int i = MemoryUsageTracker.pendingStreams.size() - 1; i >= 0; i--) {
          WeakTarget entry = (WeakTarget)MemoryUsageTracker.pendingStreams.get_Item(i);
          if (!entry.isAlive()) {
            MemoryUsageTracker.pendingStreams.removeAt(i);
          }
          else if (stream.equals(entry.getTarget()))
          {
            MemoryUsageTracker.pendingStreams.removeAt(i);
            return;
          }
        }
        // Each unconsumed size entry whose context is the root of one of the documents is
        // subtracted once and marked consumed, so bytes already recorded by meterLengthLong or
        // meterStreamContext are not added again. Example: a 5 MB stream against a 3 MB entry adds
        // 2 MB.
        for (int i = MemoryUsageTracker.trackedSizes.size() - 1; i >= 0; i--) {
          MutableTriple<WeakTarget, Double, Boolean> entry = (MutableTriple)MemoryUsageTracker.trackedSizes.get_Item(i);
          if (!entry.getFirst().isAlive()) {
            MemoryUsageTracker.trackedSizes.removeAt(i);
          }
          else if (!entry.getThird().booleanValue()) {
            
            for (HtmlDocument doc : docs) {
              DocumentBrowsingContext context = doc.getBrowsingContext();
              // The scan climbs to the root because sizes are keyed by root context, not by frame.
              while (context.getParentContext() != null) {
                context = context.getParentContext();
              }
              if (context.equals(entry.getFirst().getTarget())) {
                mbLength -= ((Double)entry.getSecond()).doubleValue();
                entry.setThird(Boolean.valueOf(true));
                // The break stops at the first matching document, so one entry is subtracted at
                // most once per call even when several documents share that root.
                break;
              }
            } } }
      }
      // If subtraction left nothing or a negative amount, no usage is added.
      if (mbLength > 0.0D)
        LookupTable.getInstance().addUsage(mbLength);
    }
  };
  /**
   * Passes the stream's length in bytes to meterLengthLong; the stream must be non-null.
   */
  private static final Action3<HtmlDocument, DocumentBrowsingContext, Stream> meterLengthForContext = new Action3<HtmlDocument, DocumentBrowsingContext, Stream>()
  {
    @Override
    public void invoke(HtmlDocument document, DocumentBrowsingContext browsingContext, Stream stream) {
      (MemoryUsageTracker.meterLengthLong).invoke(document, browsingContext, Long.valueOf(stream.getLength()));
    }
  };
  /**
   * Passes the array's length to meterLengthLong, so an empty array meters nothing.
   */
  private static final Action3<HtmlDocument, DocumentBrowsingContext, byte[]> meterBytesForContext = new Action3<HtmlDocument, DocumentBrowsingContext, byte[]>()
  {
    @Override
    public void invoke(HtmlDocument document, DocumentBrowsingContext browsingContext, byte[] bytes) {
      (MemoryUsageTracker.meterLengthLong).invoke(document, browsingContext, Long.valueOf(bytes.length));
    }
  };
  /**
   * The response quad is filled in place with the request URI, content media type and body bytes,
   * so the caller sees these fields after the action runs. The body is then metered against the
   * context's active document.
   */
  private static final Action2<DocumentBrowsingContext, MutableQuad<ResponseMessage, Url, MimeType, byte[]>> meterResponse = new Action2<DocumentBrowsingContext, MutableQuad<ResponseMessage, Url, MimeType, byte[]>>()
  {
    @Override
    public void invoke(DocumentBrowsingContext browsingContext, MutableQuad<ResponseMessage, Url, MimeType, byte[]> response) {
      response.setSecond(response.getFirst().getRequest().getRequestUri());
      response.setThird(response.getFirst().getHeaders().getContentType().getMediaType());
      // A response with no content gets an empty array, which meterLengthLong turns into 0 MB and
      // ignores.
      response.setFourth(response.getFirst().getContent() == null ? new byte[0] : response.getFirst().getContent().readAsByteArray());
      (MemoryUsageTracker.meterBytesForContext).invoke(browsingContext.getActiveDocument(), browsingContext, response.getFourth());
    }
  };
  /**
   * Adds a length to the running total of the document's root context, records the megabytes as
   * usage, and charges the growth in charge units once the total reaches 20 MB.
   */
  private static final Action3<HtmlDocument, DocumentBrowsingContext, Long> meterLengthLong = new Action3<HtmlDocument, DocumentBrowsingContext, Long>()
  {	  
    @Override
    public void invoke(HtmlDocument document, DocumentBrowsingContext browsingContext, Long streamLength)
    {
      if (!((Boolean)MemoryUsageTracker.shouldMeter.invoke(null, document)).booleanValue()) {
        return;
      }
      // For example, 5242880 bytes becomes 5.0 MB; a zero length returns before any list is
      // touched.
      double mbLength = streamLength.longValue() / 1048576.0D;
      if (mbLength <= 0.0D) {
        return;
      }
      // The running totals in trackedSizes are kept per root context.
      DocumentBrowsingContext context = browsingContext;
      while (context.getParentContext() != null) {
        context = context.getParentContext();
      }
      double previous = 0.0D;
      synchronized (MemoryUsageTracker.lock) {
        // If the root is currently acquired, nothing at all is recorded, not even plain usage.
        for (int i = MemoryUsageTracker.trackedContexts.size() - 1; i >= 0; i--) {
          WeakTarget check = (WeakTarget)MemoryUsageTracker.trackedContexts.get_Item(i);
          if (!check.isAlive()) {
            MemoryUsageTracker.trackedContexts.removeAt(i);
          }
          else if (context.equals(check.getTarget())) { return;
          }
        }
        boolean use = false;
        // Every live entry for this root has the new megabytes added. previous keeps the total
        // from before this call, which the charge step needs.
        for (int i = MemoryUsageTracker.trackedSizes.size() - 1; i >= 0; i--) {
          MutableTriple<WeakTarget, Double, Boolean> check = (MutableTriple)MemoryUsageTracker.trackedSizes.get_Item(i);
          if (!check.getFirst().isAlive()) {
            MemoryUsageTracker.trackedSizes.removeAt(i);
          }
          else if (context.equals(((WeakTarget)check.getFirst()).getTarget())) {
            use = true;
            previous = ((Double)check.getSecond()).doubleValue();
            check.setSecond(Double.valueOf(((Double)check.getSecond()).doubleValue() + mbLength));
          } }

        // A first-time root gets an unconsumed entry holding just this length, with previous left
        // at 0.
        if (!use) {
          MemoryUsageTracker.trackedSizes.addItem(new MutableTriple(new WeakTarget(context), Double.valueOf(mbLength), Boolean.valueOf(false)));
        }
      }
      
      // Usage is always added once this point is reached, even when the total stays below the
      // charge threshold.
      LookupTable.getInstance().addUsage(mbLength);
      // For example, previous 10 plus 5 gives 15, so only usage is recorded and no units are
      // charged.
      if (previous + mbLength < 20.0D) {
        return;
      }
      // Only the growth in units is charged. With previous 30 and 15 MB, units(30) is 0 because it
      // is below 40, so the whole of units(45) is charged if positive.
      Long usage = (Long)MemoryUsageTracker.toChargeUnits.invoke(Double.valueOf(previous));
      Long newUsage = (Long)MemoryUsageTracker.toChargeUnits.invoke(Double.valueOf(previous + mbLength));
      newUsage = Long.valueOf(newUsage.longValue() - usage.longValue());
      if (newUsage.longValue() > 0L) {
        LookupTable.getInstance().addChargeUnits(newUsage.longValue());
      }
    }
  };
  
  /**
   * Handles only top-level contexts. It replaces the root's recorded size with the stream's length
   * instead of adding to it, then may charge one unit.
   */
  private static final Action3<HtmlDocument, DocumentBrowsingContext, Stream> meterStreamContext = new Action3<HtmlDocument, DocumentBrowsingContext, Stream>()
  {
    @Override
    public void invoke(HtmlDocument document, DocumentBrowsingContext browsingContext, Stream stream)
    {
      if (!((Boolean)MemoryUsageTracker.shouldMeter.invoke(null, document)).booleanValue()) {
        return;
      }
      // Frames with a parent are ignored entirely, including the usage total.
      if (browsingContext.getParentContext() != null) {
        return;
      }
      double mbLength = stream.getLength() / 1048576.0D;
      // A negative length is clamped to 0 so it cannot lower the recorded size.
      if (mbLength < 0.0D) {
        mbLength = 0.0D;
      }
      double previous = 0.0D;
      synchronized (MemoryUsageTracker.lock) {
        for (int i = MemoryUsageTracker.trackedContexts.size() - 1; i >= 0; i--) {
          WeakTarget check = (WeakTarget)MemoryUsageTracker.trackedContexts.get_Item(i);
          if (!check.isAlive()) {
            MemoryUsageTracker.trackedContexts.removeAt(i);
          }
          else if (browsingContext.equals(check.getTarget())) {
            return;
          }
        }
        boolean use = false;
        // The matching entry takes the new size and its consumed flag is reset, so the next saved
        // stream for this root has this size subtracted again.
        for (int i = MemoryUsageTracker.trackedSizes.size() - 1; i >= 0; i--) {
          MutableTriple<WeakTarget, Double, Boolean> check = (MutableTriple)MemoryUsageTracker.trackedSizes.get_Item(i);
          if (!check.getFirst().isAlive()) {
            MemoryUsageTracker.trackedSizes.removeAt(i);
          }
          else if (browsingContext.equals(((WeakTarget)check.getFirst()).getTarget())) {
            use = true;
            previous = ((Double)check.getSecond()).doubleValue();
            check.setSecond(Double.valueOf(mbLength));
            check.setThird(Boolean.valueOf(false));
          } }

        if (!use) {
          MemoryUsageTracker.trackedSizes.addItem(new MutableTriple(new WeakTarget(browsingContext), Double.valueOf(mbLength), Boolean.valueOf(false)));
        }
      }
      // One unit is charged when 1 + units(mb) + units(previous - mb) exceeds units(previous).
      // Whenever both previous and mb are below 40, every units value is 0 and the test is 1 > 0.
      // For example, previous 0 and mb 10 charge one unit.
      Long usage = (Long)MemoryUsageTracker.toChargeUnits.invoke(Double.valueOf(previous));
      Long newUsage = (Long)MemoryUsageTracker.toChargeUnits.invoke(Double.valueOf(previous - mbLength));
      Long usageDiff = Long.valueOf(1L + ((Long)MemoryUsageTracker.toChargeUnits.invoke(Double.valueOf(mbLength))).longValue());
      if (usageDiff.longValue() + newUsage.longValue() > usage.longValue())
        LookupTable.getInstance().addChargeUnits(1L);
    }
  };
  
  // Sizes below 40 MB cost no extra units; above that the count grows per 20 MB step.
  private static final ResultDelegate<Double, Long> toChargeUnits = new ResultDelegate<Double, Long>()
  {
    // toChargeUnits maps megabytes to charge units; it is used by meterLengthLong and
    // meterStreamContext.
    @Override
    public Long invoke(Double value) {
      if (value.doubleValue() < 40.0D) return Long.valueOf(0L);
      // For example, 60.0 passes (60 - 20) / 20 = 2.0, together with 14, to TypeHelper.toExponent.
      return Long.valueOf(TypeHelper.toExponent((value.doubleValue() - 20.0D) / 20.0D, 14));
    }
  };
  
  /**
   * Marks the root context as acquired. result.first reports true if this call added the root and
   * false if the root was already listed.
   */
  private static final Action2<MutablePair<Boolean, long[]>, DocumentBrowsingContext> acquireContext = new Action2<MutablePair<Boolean, long[]>, DocumentBrowsingContext>()
  {
    @Override
    public void invoke(MutablePair<Boolean, long[]> result, DocumentBrowsingContext browsingContext) {
      DocumentBrowsingContext context = browsingContext;
      while (context.getParentContext() != null) {
        context = context.getParentContext();
      }
      // The flag is set to true before the lock is taken, so it stays true unless an existing live
      // entry is found.
      result.setFirst(Boolean.valueOf(true));
      synchronized (MemoryUsageTracker.lock) {
        for (int i = MemoryUsageTracker.trackedContexts.size() - 1; i >= 0; i--) {
          WeakTarget check = (WeakTarget)MemoryUsageTracker.trackedContexts.get_Item(i);
          if (!check.isAlive()) {
            MemoryUsageTracker.trackedContexts.removeAt(i);
          }
          else if (context.equals(check.getTarget()))
          {
            result.setFirst(Boolean.valueOf(false));
            return;
          }
        }
        // Only one live entry per root can come from here, because a found root returns before
        // this add.
        MemoryUsageTracker.trackedContexts.addItem(new WeakTarget(context));
      }
    }
  };
  
  /**
   * Removes every live entry for the root of the given context, so meterLengthLong and
   * meterStreamContext resume metering for it.
   */
  private static final Action2<Long, DocumentBrowsingContext> releaseContext = new Action2<Long, DocumentBrowsingContext>()
  {
    @Override
    public void invoke(Long value, DocumentBrowsingContext browsingContext)
    {
      DocumentBrowsingContext context = browsingContext;
      while (context.getParentContext() != null) {
        context = context.getParentContext();
      }
      synchronized (MemoryUsageTracker.lock) {
        for (int i = MemoryUsageTracker.trackedContexts.size() - 1; i >= 0; i--) {
          WeakTarget check = (WeakTarget)MemoryUsageTracker.trackedContexts.get_Item(i);
          if (!check.isAlive()) {
            MemoryUsageTracker.trackedContexts.removeAt(i);
          }
          else if (context.equals(check.getTarget()))
          {
            MemoryUsageTracker.trackedContexts.removeAt(i);
          }
        }
      }
    }
  };
  
  /**
   * Prunes dead entries and then registers the stream, so its next pass through meterStreamLength
   * is skipped.
   */
  private static final Action3<Boolean, Boolean, Stream> addStreamCache = new Action3<Boolean, Boolean, Stream>()
  {
    @Override
    public void invoke(Boolean flag1, Boolean flag2, Stream stream) {
      synchronized (MemoryUsageTracker.lock) {
        for (int i = MemoryUsageTracker.pendingStreams.size() - 1; i >= 0; i--) {
          WeakTarget check = (WeakTarget)MemoryUsageTracker.pendingStreams.get_Item(i);
          if (!check.isAlive()) {
            MemoryUsageTracker.pendingStreams.removeAt(i);
          }
        }
        MemoryUsageTracker.pendingStreams.addItem(new WeakTarget(stream));
      }
    }
  };
  
  /**
   * Pruning here checks only the device side. Pairs whose graphics object has died stay until
   * meterRenderedDocuments drops them.
   */
  private static final Action2<Renderer, DocumentRenderer> registerDevice = new Action2<Renderer, DocumentRenderer>()
  {
    @Override
    public void invoke(Renderer device, DocumentRenderer graphics) {
      synchronized (MemoryUsageTracker.lock) {
        for (int i = MemoryUsageTracker.deviceContexts.size() - 1; i >= 0; i--) {
          MutablePair<WeakTarget, WeakTarget> check = (MutablePair)MemoryUsageTracker.deviceContexts.get_Item(i);
          if (!check.getFirst().isAlive()) {
            MemoryUsageTracker.deviceContexts.removeAt(i);
          }
        }
        MemoryUsageTracker.deviceContexts.add(new MutablePair(new WeakTarget(device), new WeakTarget(graphics)));
      }
    }
  };
  
  /**
   * Same registration as registerDevice, for a RendererBase graphics object.
   */
  private static Action2<Renderer, RendererBase> registerRenderer = new Action2<Renderer, RendererBase>()
  {
    @Override
    public void invoke(Renderer device, RendererBase graphics) {
      synchronized (MemoryUsageTracker.lock) {
        for (int i = MemoryUsageTracker.deviceContexts.size() - 1; i >= 0; i--) {
          MutablePair<WeakTarget, WeakTarget> check = (MutablePair)MemoryUsageTracker.deviceContexts.get_Item(i);
          if (!check.getFirst().isAlive()) {
            MemoryUsageTracker.deviceContexts.removeAt(i);
          }
        }
        MemoryUsageTracker.deviceContexts.addItem(new MutablePair(new WeakTarget(device), new WeakTarget(graphics)));
      }
    }	  
  };
  
  /**
   * Registers one factory per metering entry point. Each factory captures its arguments and wraps
   * the delegate call in an IAction handed to Disposables.create, so the factory itself meters
   * nothing.
   */
  private MemoryUsageTracker()
  {
    NamedObjectRegistry.putEntry("Func3<Document, Stream, IDisposable>", new ChannelFunction<HtmlDocument, Stream, Disposable>()
    {
      @Override
      public Disposable invoke(final HtmlDocument doc, final Stream stream) {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.onSaveStream).invoke(doc, stream);
          }
        });
      }
    });
    NamedObjectRegistry.putEntry("Func4<Document, Stream, IDevice, IDisposable>", new Function3<HtmlDocument, Stream, Renderer, Disposable>()
    {
      @Override
      public Disposable invoke(final HtmlDocument doc, final Stream stream, final Renderer device) {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.meterRenderedDocuments).invoke(new HtmlDocument[] { doc }, stream, device);
          }
        });
      }
    });
    // The list is copied to an array only when the action runs, so documents added to it after the
    // factory call are still metered.
    NamedObjectRegistry.putEntry("Func4<List<Document>, Stream, IDevice, IDisposable>", new Function3<GenericList<HtmlDocument>, Stream, Renderer, Disposable>()
    {
      @Override
      public Disposable invoke(final GenericList<HtmlDocument> docs, final Stream stream, final Renderer device) {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.meterRenderedDocuments).invoke(docs.toArray(new HtmlDocument[0]), stream, device);
          }
        });
      }
    });
    // This key and the Int16-suffixed key further down take the same arguments, but this one adds
    // the stream length through meterLengthForContext. The Boolean argument is not passed on.
    NamedObjectRegistry.putEntry("Func5<Document, BrowsingContext, Stream, Boolean, IDisposable>.System.Int32", new Function4<HtmlDocument, DocumentBrowsingContext, Stream, Boolean, Disposable>()
    {
      @Override
      public Disposable invoke(final HtmlDocument doc, final DocumentBrowsingContext browsingContext, final Stream stream, Boolean flag) {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.meterLengthForContext).invoke(doc, browsingContext, stream);
          }
        });
      }
    });
    // The writer's stream is fetched only when the action runs.
    NamedObjectRegistry.putEntry("Func3<Document, StreamWriter, IDisposable>", new ChannelFunction<HtmlDocument, MimeWriter, Disposable>()
    {
      @Override
      public Disposable invoke(final HtmlDocument doc, final MimeWriter writer) {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.onSaveStream).invoke(doc, writer.getStream());
          }
        });
      }
    });
    NamedObjectRegistry.putEntry("Func4<Boolean, Boolean, Stream, IDisposable>", new Function3<Boolean, Boolean, Stream, Disposable>()
    {
      @Override
      public Disposable invoke(final Boolean flag1, final Boolean flag2, final Stream stream) {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.addStreamCache).invoke(flag1, flag2, stream);
          }
        });
      }
    });
    NamedObjectRegistry.putEntry("Func3<IDevice, Renderer, IDisposable>", new ChannelFunction<Renderer, DocumentRenderer, Disposable>()
    {
      @Override
      public Disposable invoke(final Renderer device, final DocumentRenderer graphics) {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.registerDevice).invoke(device, graphics);
          }
        });
      }
    });
    NamedObjectRegistry.putEntry("Func3<IDevice, RendererBase, IDisposable>", new ChannelFunction<Renderer, RendererBase, Disposable>()
    {
      @Override
      public Disposable invoke(final Renderer device, final RendererBase graphics) {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.registerRenderer).invoke(device, graphics);
          }
        });
      }
    });
    NamedObjectRegistry.putEntry("Func4<Document, BrowsingContext, byte[], IDisposable>", new Function3<HtmlDocument, DocumentBrowsingContext, byte[], Disposable>()
    {
      @Override
      public Disposable invoke(final HtmlDocument doc, final DocumentBrowsingContext browsingContext, final byte[] bytes)
      {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.meterBytesForContext).invoke(doc, browsingContext, bytes);
          }
        });
      }
    });
    NamedObjectRegistry.putEntry("Func3<BrowsingContext, EditableTuple4<ResponseMessage, Url, MimeType, byte[]>, IDisposable>", new ChannelFunction<DocumentBrowsingContext, MutableQuad<ResponseMessage, Url, MimeType, byte[]>, Disposable>()
    {
      @Override
      public Disposable invoke(final DocumentBrowsingContext browsingContext, final MutableQuad<ResponseMessage, Url, MimeType, byte[]> response)
      {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.meterResponse).invoke(browsingContext, response);
          }
        });
      }
    });
    // Routes to meterStreamContext, which replaces the root's size and may charge a unit, unlike
    // the Int32-suffixed entry.
    NamedObjectRegistry.putEntry("Func5<Document, BrowsingContext, Stream, Boolean, IDisposable>.System.Int16", new Function4<HtmlDocument, DocumentBrowsingContext, Stream, Boolean, Disposable>()
    {
      @Override
      public Disposable invoke(final HtmlDocument doc, final DocumentBrowsingContext browsingContext, final Stream stream, final Boolean flag)
      {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.meterStreamContext).invoke(doc, browsingContext, stream);
          }
        });
      }
    });
    // The caller passes a pair that the action fills; its first element is meaningful only after
    // the action has run.
    NamedObjectRegistry.putEntry("Func3<EditableTuple<Boolean, long[]>, BrowsingContext, IDisposable>", new ChannelFunction<MutablePair<Boolean, long[]>, DocumentBrowsingContext, Disposable>()
    {
      @Override
      public Disposable invoke(final MutablePair<Boolean, long[]> result, final DocumentBrowsingContext browsingContext)
      {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.acquireContext).invoke(result, browsingContext);
          }
        });
      }
    });
    // The pair is unpacked only when the action runs, so its context is read at that time.
    NamedObjectRegistry.putEntry("Func2<EditableTuple<Long, BrowsingContext>, IDisposable>", new ResultDelegate<MutablePair<Long, DocumentBrowsingContext>, Disposable>()
    {
      @Override
      public Disposable invoke(final MutablePair<Long, DocumentBrowsingContext> pair)
      {
        return Disposables.create(new IAction()
        {
          @Override
          public void invoke(Object state) {
            (MemoryUsageTracker.releaseContext).invoke(pair.getFirst(), pair.getSecond());
          }
        });
      }
    });
  }
}
