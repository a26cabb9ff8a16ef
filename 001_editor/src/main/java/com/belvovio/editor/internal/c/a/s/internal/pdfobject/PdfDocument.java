/*
 * Holds the indirect objects of a PDF or FDF file, keyed by object number and generation, with the
 * catalog, the header version and a table of object offsets. load reads the version from the
 * header line. merge installs the catalog and adds any offsets that are not yet known.
 * getOrCreateObject hands out one shared reference per key, so every lookup of the same object
 * sees the same target. updateReferences copies targets collected from the objects whose Parent
 * entry is the ANNOTS name into the map, and dispose releases the stream targets until the next
 * merge.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.api.shared.internal.collectors.ReferenceCollector;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class PdfDocument extends PdfNull implements IDisposable
{
    /**
     * One shared reference per object number and generation; entries are added only by
     * getOrCreateObject, and ObjectKey equality makes equal keys reach the same entry.
     */
    private Dictionary<ObjectKey, PdfReference> objectMap;

    /**
     * Set by load when the header lacks the PDF prefix; nothing in this class clears it.
     */
    private boolean fdf;

    public final boolean isFdf()
    {
        return fdf;
    }

    private void setFdf(boolean value)
    {
        fdf = value;
    }

    private float version;

    public final float getVersion()
    {
        return version;
    }

    private void setVersion(float value)
    {
        version = value;
    }

    private String header;

    private void setHeader(String value)
    {
        header = value;
    }

    /**
     * Null until merge or setCatalog runs, which is why hasOutlines checks it first.
     */
    private PdfDictionary catalog;

    public final PdfDictionary getCatalog()
    {
        return catalog;
    }
    public final void setCatalog(PdfDictionary value)
    {
        catalog = value;
    }

    private boolean disposed;

    public final boolean isDisposed()
    {
        return disposed;
    }

    private void setDisposed(boolean value)
    {
        disposed = value;
    }

    public final boolean hasOutlines()
    {
        return getCatalog() != null && getCatalog().resolve(CosName.OUTLINES) != null;
    }

    /**
     * Initializes a new instance of the PDF document class.
     */
    public PdfDocument()
    {
        objectMap = new Dictionary<ObjectKey, PdfReference>();
    }
    /**
     * Any header without the PDF prefix is taken as FDF with no further check, and both branches
     * parse the same way. The character count is the header length capped at prefix length plus
     * three, minus the prefix length: for "%PDF-1.7" that is min(8, 8) - 5 = 3, giving "1.7", and
     * for "%PDF-1" it is min(6, 8) - 5 = 1, giving "1".
     */
    public final void load(String header)
    {
        if (StringHelper.startsWith(header, PDF_HEADER))
        {
            int length = MathHelper.min(header.length(), PDF_HEADER.length() + 3) - PDF_HEADER.length();
            this.setVersion(SingleUtils.parseWithProvider(StringHelper.substring(header, PDF_HEADER.length(), length), BindingContext.getInvariant()));
        }
        else
        {
            this.setFdf(true);

            final String FDF_HEADER = "%FDF-";

            int length = MathHelper.min(header.length(), FDF_HEADER.length() + 3) - FDF_HEADER.length();
            this.setVersion(SingleUtils.parseWithProvider(StringHelper.substring(header, FDF_HEADER.length(), length), BindingContext.getInvariant()));
        }

        this.setHeader(header);
    }
    /**
     * Only offsets whose key is not present yet are added, so an offset recorded by an earlier
     * merge wins over a later one for the same key. Clearing the disposed flag makes a disposed
     * document count as live again.
     */
    public final void merge(PdfDictionary catalog, Dictionary<ObjectKey, Long> offsets)
    {
        this.setCatalog(catalog);
        Iterator<KeyValuePair<ObjectKey, Long>> iterator = offsets.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<ObjectKey, Long> entry = iterator.next();
                if (!this.objectOffsets.containsKey(entry.getKey()))
                {
                    this.objectOffsets.addItem(entry.getKey(), entry.getValue());
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        this.setDisposed(false);
    }
    /**
     * Each object returned by findChildrenOf must have a FilteredContentStream target, because the
     * cast below throws otherwise. For each qualifying collected reference, the shared map entry
     * for its key is fetched or created and takes the collected target, so later lookups through
     * the map resolve to it.
     */
    public final void updateReferences()
    {
        // findChildrenOf builds its own list, so entries that getOrCreateObject adds to objectMap
        // inside this loop do not disturb this iteration.
        Iterator<PdfReference> iterator = this.findChildrenOf(CosName.ANNOTS).iterator();
        try
        {
            while (iterator.hasNext())
            {
                PdfReference annotationReference = iterator.next();
                FilteredContentStream annotationTarget = (FilteredContentStream)annotationReference.getTarget();
                ReferenceCollector collector = new ReferenceCollector(annotationTarget, this);
                collector.collect();
                Iterator<PdfReference> referenceIterator = collector.getReferences().iterator();
                try
                {
                    while (referenceIterator.hasNext())
                    {
                        PdfReference reference = referenceIterator.next();
                        ObjectKey key = new ObjectKey(reference);
                        // Missing entries take the collected target; existing ones only when their
                        // offset is the negated object number of the annotation
                        if (!this.objectMap.containsKey(key) || this.objectMap.get_Item(key) == null || this.objectMap.get_Item(key).getTarget() == null || (objectOffsets.containsKey(key) && objectOffsets.get_Item(key).longValue() == -annotationReference.getObjectNumber().getInt()))
                        {
                            PdfReference objectReference = this.getOrCreateObject(key);
                            objectReference.setTarget(reference.getTarget());
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.isInstanceOf(referenceIterator, IDisposable.class))
                    {
                        ((IDisposable)referenceIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    /**
     * Collects, in the map's value order, the references whose target is a dictionary with a raw
     * Parent entry that is a name equal to cosName. Targets that are not dictionaries are skipped.
     * A RuntimeException while reading an entry drops only that object. The result is empty when
     * nothing matches.
     */
    public final List<PdfReference> findChildrenOf(CosName cosName)
    {
        List<PdfReference> references = new List<PdfReference>();
        Iterator<PdfReference> iterator = objectMap.getValues().iterator();
        try
        {
            while (iterator.hasNext())
            {
                PdfReference reference = iterator.next();
                PdfNull target = reference.getTarget();

                PdfNull parent;

                if (TypeHelper.isInstance2(target, PdfDictionary.class))
                {
                    try
                    {
                        parent = ((PdfDictionary)target).getRaw(CosName.PARENT);
                        if (parent != null && TypeHelper.isInstance2(parent, CosName.class) && ((CosName)parent).equals(cosName))
                        {
                            references.addItem(reference);
                        }
                    }
                    catch (RuntimeException inner)
                    {
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        return references;
    }
    /**
     * PdfArray extends FilteredContentStream, so array targets are disposed here as well. The map
     * and the offsets are left in place.
     */
    @Override
    public final void dispose()
    {
        Iterator<PdfReference> iterator = objectMap.getValues().iterator();
        try
        {
            while (iterator.hasNext())
            {
                PdfReference item = iterator.next();
                if (item.getTarget() != null && TypeHelper.isInstance2(item.getTarget(), FilteredContentStream.class))
                {
                    ((FilteredContentStream)item.getTarget()).dispose();
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        this.setDisposed(true);
    }
    /**
     * A null key yields a fresh reference that is not stored. An existing key returns the stored
     * instance, so callers share it; otherwise a reference with the key's number and generation is
     * created and registered.
     */
    public final PdfReference getOrCreateObject(ObjectKey key)
    {
        if (key == null)
        {
            return new PdfReference(null);
        }

        if (objectMap.containsKey(key))
        {
            return objectMap.get_Item(key);
        }

        PdfReference result = new PdfReference(key.getObjectNumber(), key.getGeneration());
        objectMap.addItem(key, result);
        return result;
    }
    /**
     * Rebuilds the map if it is null, then copies its values into a new list, so changing the list
     * leaves the map untouched.
     */
    public final List<PdfNull> getObjects()
    {
        if (this.objectMap == null)
        {
            this.objectMap = new Dictionary<ObjectKey, PdfReference>();
        }

        List<PdfNull> objects = new List<PdfNull>(objectMap.getValues().size());
        Iterator<PdfReference> iterator = objectMap.getValues().iterator();
        try
        {
            while (iterator.hasNext())
            {
                objects.addItem(iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        return objects;
    }

    private static final String PDF_HEADER = "%PDF-";

    /**
     * Filled by merge and read by updateReferences, where an offset equal to the negated number of
     * an annotation lets that annotation replace an existing target.
     */
    private final Dictionary<ObjectKey, Long> objectOffsets = new Dictionary<ObjectKey, Long>();

    private final List<FilteredContentStream> pendingObjects = new List<FilteredContentStream>();
}
