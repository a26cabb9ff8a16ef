/*
 * Provides a base javax.print service that offers only the service-formatted Pageable and
 * Printable flavors and leaves the name, attributes, attribute categories and default values to
 * subclasses. Print jobs are created as ServicePrintJob objects bound to this service. Attribute
 * listeners are kept in a PrintServiceNotifier that is created lazily: the first added listener
 * creates it, and removing the last listener asks it to stop and drops it, so a later add starts a
 * fresh one. Every read or change of the notifier field in add, remove and stopNotifier happens
 * under the service's own monitor. The remaining optional queries return null or false, or throw
 * NotSupportedException3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintServiceAttributeListener;

public abstract class AbstractPrintService implements PrintService {
    /**
     * Null while no listener is registered; it is created by the first add and cleared when the
     * last listener is removed.
     */
    private PrintServiceNotifier attributeNotifier;

    /**
     * Starts with the two service-formatted flavors; getSupportedDocFlavors and
     * isDocFlavorSupported read this list directly, so subclasses that add flavors change both
     * answers.
     */
    protected GenericList<DocFlavor> supportedFlavors;

    public AbstractPrintService() {
        super();
        this.attributeNotifier = null;
        this.supportedFlavors = new GenericList<DocFlavor>();
        this.supportedFlavors.addItem(DocFlavor.SERVICE_FORMATTED.PAGEABLE);
        this.supportedFlavors.addItem(DocFlavor.SERVICE_FORMATTED.PRINTABLE);
    }

    @Override
    public abstract String getName();

    @Override
    public DocPrintJob createPrintJob() {
        return new ServicePrintJob(this);
    }

    @Override
    public void addPrintServiceAttributeListener(final PrintServiceAttributeListener listener) {
        // Locking on the service keeps the check, creation and use of the notifier atomic against
        // concurrent remove and stopNotifier calls.
        synchronized (this) {
            // A null listener is ignored and does not cause a notifier thread to be created.
            if (listener == null) {
                return;
            }
            if (this.attributeNotifier == null) {
                this.attributeNotifier = new PrintServiceNotifier(this);
            }
            this.attributeNotifier.addListener(listener);
        }
    }

    @Override
    public void removePrintServiceAttributeListener(final PrintServiceAttributeListener listener) {
        synchronized (this) {
            if (listener == null) {
                return;
            }
            if (this.attributeNotifier == null) {
                return;
            }
            this.attributeNotifier.removeListener(listener);
            // When the last listener is gone, the thread is stopped only by its flag, not
            // interrupted, so it ends after its current sleep; clearing the field makes the next
            // add create a new thread.
            if (this.attributeNotifier.hasNoListeners()) {
                this.attributeNotifier.requestStop();
                this.attributeNotifier = null;
            }
        }
    }

    /**
     * Interrupting only cuts the notifier's current sleep short so it polls sooner; it neither
     * stops the thread nor clears the field.
     */
    void stopNotifier() {
        synchronized (this) {
            if (this.attributeNotifier != null) {
                this.attributeNotifier.interruptNotifier();
            }
        }
    }

    @Override
    public abstract PrintServiceAttributeSet getAttributes();

    @Override
    public <T extends PrintServiceAttribute> T getAttribute(final Class<T> category) {
        // Scans the subclass's attribute set in array order and returns the first entry whose
        // class RuntimeTypes.valuesEqual matches with category, or null when none does.
        final Attribute[] atrs = this.getAttributes().toArray();
        for (int i = 0; i < atrs.length; ++i) {
            if (RuntimeTypes.valuesEqual(atrs[i].getClass(), category)) {
                return (T) atrs[i];
            }
        }
        return null;
    }

    @Override
    public DocFlavor[] getSupportedDocFlavors() {
        // Builds a new array sized to the list's current length.
        return this.supportedFlavors.toArray(new DocFlavor[this.supportedFlavors.size()]);
    }

    @Override
    public boolean isDocFlavorSupported(final DocFlavor flavor) {
        return this.supportedFlavors.contains(flavor);
    }

    @Override
    public abstract Class<?>[] getSupportedAttributeCategories();

    @Override
    public boolean isAttributeCategorySupported(final Class<? extends Attribute> category) {
        // Linear scan over the subclass's categories using the same class comparison as
        // getAttribute.
        for (final Class cat : this.getSupportedAttributeCategories()) {
            if (RuntimeTypes.valuesEqual(cat, category)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public abstract Object getDefaultAttributeValue(final Class<? extends Attribute> p0);

    @Override
    public Object getSupportedAttributeValues(final Class<? extends Attribute> category, final DocFlavor flavor,
            final AttributeSet attributes) {
        // Only the call with both flavor and attributes null is accepted, and it returns null; any
        // non-null flavor or attribute set throws NotSupportedException3.
        if (flavor != null) {
            throw new NotSupportedException3();
        }
        if (attributes != null) {
            throw new NotSupportedException3();
        }
        return null;
    }

    @Override
    public boolean isAttributeValueSupported(final Attribute attrval, final DocFlavor flavor, final AttributeSet attributes) {
        // Every value is reported unsupported, whatever the arguments.
        return false;
    }

    @Override
    public AttributeSet getUnsupportedAttributes(final DocFlavor flavor, final AttributeSet attributes) {
        return null;
    }

    @Override
    public ServiceUIFactory getServiceUIFactory() {
        throw new NotSupportedException3();
    }

    @Override
    public String toString() {
        // For example, a subclass whose getName returns "Office" prints as "Custom: Office".
        return "Custom: " + this.getName();
    }

    /**
     * Null whenever no listener is registered.
     */
    public PrintServiceNotifier getAttributeNotifier() {
        return this.attributeNotifier;
    }
}
