/*
 * Top level of the ticket hierarchy: one job ticket with an ordered list of sections, each
 * wrapping a document ticket and its page tickets. Sections are appended by addSection and read by
 * index, list or iteration. The no-argument constructor leaves the ticket null, which toString
 * reports as not specified.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class PrintJob implements IGenericEnumerable<JobSection> {
    private final GenericList<JobSection> sections;
    private PropertyContainer ticket;

    PrintJob() {
        sections = new GenericList<>();
    }

    PrintJob(JobTicket ticket) {
        setTicket(ticket);
        sections = new GenericList<>();
    }

    public PropertyContainer getTicket() {
        return ticket;
    }

    private void setTicket(PropertyContainer value) {
        ticket = value;
    }

    public GenericList<JobSection> getSections() {
        return sections;
    }

    void addSection(DocumentTicket section) {
        sections.addItem(new JobSection(section));
    }

    /**
     * The index is zero-based in the order sections were added; for example, after two addSection
     * calls, index 1 is the second section.
     */
    public JobSection getSection(int index) {
        return sections.get_Item(index);
    }

    @Override
    public Enumerator<JobSection> iterator() {
        return sections.iterator();
    }

    public ElementIterator getIterator() {
        return iterator();
    }

    @Override
    public String toString() {
        // For a ticket named Main, this gives Job[Main].
        return StringUtil.concat(new String[]{"Job", "[", getTicket() == null ? "Not specified" : getTicket().getName(), "]"});
    }
}
