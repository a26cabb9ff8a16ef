/*
 * Public static entry points that let code outside the package use ticket containers. Each method
 * forwards to one container member or ticket constructor, so callers can name, label, save, fill
 * and clear tickets. Callers can also create job, section and page tickets, either from a stream
 * or by wrapping an existing container. Section means a document ticket and item means a page
 * ticket, matching how the job hierarchy nests them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PrintTicketUtils {
    public static String getName(PropertyContainer propertyContainer) {
        return propertyContainer.getName();
    }

    public static void setName(PropertyContainer propertyContainer, String name) {
        propertyContainer.setName(name);
    }

    public static String getLabel(PropertyContainer propertyContainer) {
        return propertyContainer.getLabel();
    }

    /**
     * Delegates to the container's save, which writes nothing when there are no children, no label
     * and saveIfEmpty is false.
     */
    public static void save(PropertyContainer propertyContainer, Stream stream, boolean saveIfEmpty) {
        propertyContainer.save(stream, saveIfEmpty);
    }

    public static JobTicket createJob(String name, Stream stream) {
        return new JobTicket(name, stream);
    }

    public static JobTicket wrapJob(PropertyContainer container) {
        return new JobTicket(container);
    }

    public static DocumentTicket createSection(String name, Stream stream) {
        return new DocumentTicket(name, stream);
    }

    public static DocumentTicket wrapSection(PropertyContainer container) {
        return new DocumentTicket(container);
    }

    public static PageTicket createItem(String name, Stream stream) {
        return new PageTicket(name, stream);
    }

    public static PageTicket wrapItem(PropertyContainer container) {
        return new PageTicket(container);
    }

    public static ExtentFeature.ExtentOption convert(Extent value) {
        return ExtentFeature.ExtentOption.fromExtent(value);
    }

    public static void addChildren(PropertyContainer propertyContainer, TicketElement... children) {
        propertyContainer.addChildren(children);
    }

    /**
     * Returns null when no child has that name, since the lookup is a plain map get.
     */
    public static TicketElement getChild(PropertyContainer propertyContainer, String name) {
        return propertyContainer.getChild(name);
    }

    public static void clear(PropertyContainer propertyContainer) {
        propertyContainer.clear();
    }
}
