/*
 * Supplies a do-nothing metrics implementation: the factory hands out one shared NullCounters
 * meter, whose create methods return cached NullCounter, NullHistogram and NullUpDownCounter
 * instruments. Each instrument type keeps a static HashMap from value Class to its instance,
 * filled on the first forType call by a check, a lock on the class object and a recheck. All
 * instruments report disabled, an empty name and null description and unit, and their add or
 * record methods discard value and tags. Names, descriptions and units passed to the create
 * methods are ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metrics;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * MetricsFactory.NULL holds an instance of this class; it has no state, so any number of instances
 * behave alike.
 */
@DocReference(id = "T:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory")
public class NullMetricsFactory extends MetricsFactory {
    // @summary Returns the shared null <see cref="Meter"/>.
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.CreateMetrics()")
    public Meter createMetrics() {
        // Returns the same static object on every call, so all callers of either overload share
        // one meter, including the category groups that Meter caches on it.
        return NullCounters.INSTANCE;
    }

    // @summary Returns the shared null <see cref="Meter"/>; the name is ignored.
    // @param name Name.
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.CreateMetrics(string)")
    public Meter createMetrics(String name) {
        // Delegates to the no-argument overload, so a null or any other name yields the same
        // meter.
        return createMetrics();
    }

    // @summary Implements dummy <see cref="Counters"/>.
    @ApiMember
    @DocReference(id = "T:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounters")
    public static class NullCounters extends Meter {
        // @summary Null counters.
        @ApiType
        @FieldMarker
        @ApiStatic
        @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounters.Instance")
        public static final NullCounters INSTANCE = new NullCounters();

        // @summary Instance name
        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounters.Name")
        public String getName() {
            // The name is constant; nothing in this class stores one.
            return Strings.EMPTY;
        }

        // @summary Creates typed <see cref="Counter"/>.
        // @param name Name.
        // @param description Description.
        // @param unit Unit.
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounters.CreateCounter(Class<T>, string,string,string)")
        public <T> Counter<T> createCounter(Class<T> T, String name, String description, String unit) {
            // Only the Class token picks the result; name, description and unit are dropped, so
            // two calls with the same type but different names return one shared NullCounter.
            return NullCounter.forType(T);
        }

        // @summary Creates typed <see cref="Histogram"/>.
        // @param name Name.
        // @param description Description.
        // @param unit Unit.
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounters.CreateHistogram(Class<T>,string,string,string)")
        public <T> DurationMetric<T> createHistogram(Class<T> T, String name, String description, String unit) {
            // Histograms follow the same rule: one NullHistogram per Class, metadata arguments
            // ignored.
            return NullHistogram.forType(T);
        }

        // @summary Creates typed <see cref="UpDownCounter"/>.
        // @param name Name.
        // @param description Description.
        // @param unit Unit.
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounters.CreateUpDownCounter(Class<T>,string,string,string)")
        public <T> CountMetric<T> createUpDownCounter(Class<T> T, String name, String description, String unit) {
            // Returns the cached NullUpDownCounter for T; a counter and an up-down counter for the
            // same type are still distinct objects because each class keeps its own map.
            return NullUpDownCounter.forType(T);
        }
    }

    /**
     * Private, so code outside NullMetricsFactory sees instances only as Counter, through
     * NullCounters.createCounter.
     */
    @ApiField
    @DocReference(id = "T:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounter`1")
    private static class NullCounter<T> extends Counter<T> {
        /**
         * Holds the Class token the instance was made for, which is also its key in instances.
         */
        @Deprecated
        private Class<T> T;

        /**
         * Private constructor: forType is the only shown path that creates one, which keeps one
         * instance per key.
         */
        private NullCounter(Class<T> T) {
            this.T = T;
        }

        // One shared instance per value type.
        @ApiType
        @FieldMarker
        @ApiStatic
        @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounter`1.Instance")
        final static Map<Class, NullCounter> instances = new HashMap<Class, NullCounter>();

        /**
         * Returns the instance stored for the class, creating it on first request; the map uses
         * raw types, so the stored value is returned under an unchecked conversion to
         * NullCounter<T>.
         */
        public static <T> NullCounter<T> forType(Class<T> T) {
            // Fast path: when an entry exists, no lock is taken.
            if (instances.get(T) == null) {
                // Locks on the NullCounter class object, shared by every type argument, so
                // creation for any key is serialised against other creations through this method.
                synchronized (NullCounter.class) {
                    // Rechecks under the lock so a caller that waited while another thread
                    // inserted the entry does not replace it with a second instance.
                    if (instances.get(T) == null)
                        instances.put(T, new NullCounter<T>(T));
                }
            }
            // Reads the map again instead of keeping the new object, so both the fast path and the
            // creating path return whatever the map holds; a null key is allowed by HashMap and
            // gets its own entry.
            return instances.get(T);
        }

        // @summary Counter name.
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounter`1.Name")
        @Override
        public String getName() {
            // Empty name regardless of the name given to createCounter.
            return Strings.EMPTY;
        }

        // @summary Description.
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounter`1.Description")
        @Override
        public String getDescription() {
            // Description and unit are null rather than empty, unlike the name.
            return null;
        }

        // @summary Measurement unit, if applicable.
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounter`1.Unit")
        @Override
        public String getUnit() {
            return null;
        }

        // @summary Determines whether instrument is enabled
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounter`1.Enabled")
        @Override
        public boolean isEnabled() {
            // Always disabled, matching add overloads that do nothing.
            return false;
        }

        // @summary Adds counter
        // @param data Data
        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounter`1.Add(T)")
        @Override
        public void add(T data) {
        }

        // @summary Adds counter
        // @param data Data
        // @param tag Tag
        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounter`1.Add(T,KeyValuePair<string, object>)")
        @Override
        public void add(T data, KeyValuePair2<String, Object> tag) {
        }

        // @summary Adds counter
        // @param data Data
        // @param tags Tags
        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullCounter`1.Add(T,KeyValuePair<string, object>[])")
        @Override
        public void add(T data, KeyValuePair2<String, Object>... tags) {
        }
    }

    /**
     * Same design as NullCounter for DurationMetric, whose values go to record rather than add;
     * every record overload returns without reading its arguments.
     */
    @ApiField
    @DocReference(id = "T:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullHistogram`1")
    private static class NullHistogram<T> extends DurationMetric<T> {
        private Class<T> T;

        /**
         * Unlike the other two null types this constructor is public, but the class is private, so
         * only code in NullMetricsFactory can call it directly and bypass the cache.
         */
        public NullHistogram(Class<T> T) {
            this.T = T;
        }

        // One shared instance per value type.
        @ApiType
        @FieldMarker
        @ApiStatic
        @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullHistogram`1.Instance")
        final static Map<Class, NullHistogram> instances = new HashMap<Class, NullHistogram>();

        /**
         * Check, lock on NullHistogram.class, recheck and insert, then return the map entry, as in
         * NullCounter.forType; the lock is separate from those of the other two classes.
         */
        public static <T> NullHistogram<T> forType(Class<T> T) {
            if (instances.get(T) == null) {
                synchronized (NullHistogram.class) {
                    if (instances.get(T) == null)
                        instances.put(T, new NullHistogram<T>(T));
                }
            }
            // Unchecked conversion from the raw map value to NullHistogram<T>.
            return instances.get(T);
        }

        // @summary Counter name.
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullHistogram`1.Name")
        @Override
        public String getName() {
            // Name is Strings.EMPTY; description and unit below are null.
            return Strings.EMPTY;
        }

        // @summary Description.
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullHistogram`1.Description")
        @Override
        public String getDescription() {
            return null;
        }

        // @summary Measurement unit, if applicable.
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullHistogram`1.Unit")
        @Override
        public String getUnit() {
            return null;
        }

        // @summary Determines whether instrument is enabled
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullHistogram`1.Enabled")
        @Override
        public boolean isEnabled() {
            // Disabled, and the record overloads below discard data and tags, including a null or
            // empty tag array.
            return false;
        }

        // @summary Adds data to histogram.
        // @param data Data.
        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullHistogram`1.Record(T)")
        @Override
        public void record(T data) {
        }

        // @summary Adds data to histogram.
        // @param data Data.
        // @param tag Tag.
        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullHistogram`1.Record(T,KeyValuePair<string, object>)")
        @Override
        public void record(T data, KeyValuePair2<String, Object> tag) {
        }

        // @summary Adds data to histogram.
        // @param data Data.
        // @param tags Tags.
        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullHistogram`1.Record(T,KeyValuePair<string, object>[])")
        @Override
        public void record(T data, KeyValuePair2<String, Object>... tags) {
        }
    }

    /**
     * Null implementation of CountMetric returned by NullCounters.createUpDownCounter; it keeps
     * its own instances map and lock class, separate from the counter and histogram caches.
     */
    @ApiField
    @DocReference(id = "T:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullUpDownCounter`1")
    private static class NullUpDownCounter<T> extends CountMetric<T> {
        @Deprecated
        private Class<T> T;

        /**
         * Private, so instances come only through forType.
         */
        private NullUpDownCounter(Class<T> T) {
            this.T = T;
        }

        // One shared instance per value type.
        @ApiType
        @FieldMarker
        @ApiStatic
        @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullUpDownCounter`1.Instance")
        final static Map<Class, NullUpDownCounter> instances = new HashMap<Class, NullUpDownCounter>();

        /**
         * Same check, lock and recheck sequence as the other forType methods, locking on
         * NullUpDownCounter.class.
         */
        public static <T> NullUpDownCounter<T> forType(Class<T> T) {
            if (instances.get(T) == null) {
                synchronized (NullUpDownCounter.class) {
                    if (instances.get(T) == null)
                        instances.put(T, new NullUpDownCounter<T>(T));
                }
            }
            // Returns the stored entry under an unchecked conversion from the raw map type.
            return instances.get(T);
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullUpDownCounter`1.Name")
        @Override
        public String getName() {
            return Strings.EMPTY;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullUpDownCounter`1.Description")
        @Override
        public String getDescription() {
            // Null, not empty, for both description and unit.
            return null;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullUpDownCounter`1.Unit")
        @Override
        public String getUnit() {
            return null;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullUpDownCounter`1.Enabled")
        @Override
        public boolean isEnabled() {
            // Reports disabled; the add overloads below accept any data and tags and do nothing.
            return false;
        }

        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullUpDownCounter`1.Add(T)")
        @Override
        public void add(T data) {
        }

        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullUpDownCounter`1.Add(T,KeyValuePair<string, object>)")
        @Override
        public void add(T data, KeyValuePair2<String, Object> tag) {
        }

        /**
         * Empty body, so a null tags array or null entries cause no error.
         */
        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.NullMetricsFactory.NullUpDownCounter`1.Add(T,KeyValuePair<string, object>[])")
        @Override
        public void add(T data, KeyValuePair2<String, Object>... tags) {
        }
    }
}
