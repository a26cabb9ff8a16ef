/*
 * Collects named, timed sections and reports each one's share of the total. beginSection closes
 * any open section, then sets the name and starts the shared Stopwatch. endSection stores the
 * elapsed value under the current name and resets the timer. toString sums every entry in a first
 * pass, then writes one percentage line per entry and a total line in a second pass.
 */
package com.belvovio.editor.internal.imaging.masking;

import com.belvovio.editor.internal.c.a.i.internal.checks.Stopwatch;
import com.belvovio.editor.internal.c.a.i.internal.core.ExtensionSet;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class UsageReport {
    private final Stopwatch timer = new Stopwatch();
    private final List<UsageReport.Entry> entries = new List();
    /**
     * Name of the open section; when it is null or empty, endSection records nothing.
     */
    private String currentName;

    public UsageReport() {
    }

    public final void beginSection(String name) {
        // Closing first lets sections be chained with beginSection calls alone, each one ending
        // the previous section.
        this.endSection();
        this.currentName = name;
        this.timer.start();
    }

    public final void endSection() {
        if (!StringHelper.isNullOrEmpty(this.currentName)) {
            UsageReport.Entry entry = new UsageReport.Entry();
            entry.setName(this.currentName);
            entry.setValue(this.timer.getElapsed());
            this.entries.addItem(entry);
        }

        // The timer is reset even when nothing was recorded, so the next section starts from zero.
        this.timer.reset();
    }

    public String toString() {
        ExtensionSet total = ExtensionSet.ZERO.copy();
        // The first pass only sums, because each percentage needs the grand total.
        Iterator iterator = this.entries.iterator();

        try {
            while (iterator.hasNext()) {
                total = ExtensionSet.add(total, ((UsageReport.Entry) iterator.next()).getValue());
            }
        } finally {
            // An iterator that is IDisposable is disposed even if summing throws.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        TextBuilder2 builder = new TextBuilder2();
        iterator = this.entries.iterator();

        try {
            while (iterator.hasNext()) {
                UsageReport.Entry entry = (UsageReport.Entry) iterator.next();
                // Share of the total: sections of 30 and 90 give 25.0% and 75.0%, shown with one
                // decimal by N1.
                double percent = entry.getValue().getTotal() / total.getTotal() * (double) 100.0F;
                builder.appendLine(StringHelper.format("{0}: {1:N1}% ({2})", new Object[]{entry.getName(), Double.valueOf(percent), entry.getValue()}));
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        builder.appendLine(StringHelper.format("Total: {0}", new Object[]{total}));
        return builder.toString();
    }

    /**
     * One recorded section, holding its name and elapsed value.
     */
    private static class Entry {
        private String name;
        private ExtensionSet value;

        private Entry() {
            this.value = new ExtensionSet();
        }

        public final String getName() {
            return this.name;
        }

        public final void setName(String value) {
            this.name = value;
        }

        public final ExtensionSet getValue() {
            return this.value;
        }

        public final void setValue(ExtensionSet value) {
            this.value = value.copy();
        }
    }
}
