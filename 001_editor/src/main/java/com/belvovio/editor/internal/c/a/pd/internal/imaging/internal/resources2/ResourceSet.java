package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NonSerializedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.IIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 *  Reads the resources of an application or assembly, allowing users to
 *  write localizable applications.
 *  <p>
 *  This class supports all resources, including strings and objects.                          
 */
@Attribute2
public class ResourceSet implements Enumerable, Disposable
{

    /**
     *  Possible reader that can be used
     */
    @NonSerializedAttribute
    protected ResourceReader reader;
    /**
     *  List of keys and values in .resource
     */
    protected AttributeMap resources;
    /**
     *  A flag is set if the .resource is loaded
     */
    private boolean loaded;
    /**
     *  The dictionary is used for case insensitive search
     */
    @NonSerializedAttribute
    private AttributeMap index;

    /**
     *  This is a private constructor, to allow access from the ResourceManager
     *  to create empty ResourceSets.
     */
    protected ResourceSet()
    {
        // An empty set counts as already loaded, so loadResources never reaches the reader, which
        // stays null here.
        resources = new AttributeMap();
        loaded = true;
        // do not create reader
    }

    /**
     *  Creates a resource set that reads resources using the given reader.
     *
     *  @param reader The reader providing the resources.
     */
    public ResourceSet(final ResourceReader reader)
    {
        // Only this constructor rejects a null argument. The Stream and file-name constructors
        // pass theirs straight to ResourceStore.
        if (reader == null)
        {
            throw new ArgumentNullException("reader");
        }

        resources = new AttributeMap();
        this.reader = reader;
    }

    /**
     *  Determines whether this instance is closed.
     *
     *  @return <c>true</c> if this instance is closed; otherwise, <c>false</c>.
     */
    boolean isClosed()
    {
        // Closed means release has cleared the map. Every lookup and iteration checks this first
        // and throws ObjectDisposedException.
        return resources == null;
    }

    /**
     *  The Stream constructor reads resources using the given Stream.
     *
     *  @param stream The Stream containing resources.
     */
    public ResourceSet(final Stream2 stream)
    {
        resources = new AttributeMap();
        this.reader = new ResourceStore(stream);
    }

    /**
     *  The FileName constructor reads resources using the given file.
     *
     *  @param fileName The name of the .resources file to read.
     */
    public ResourceSet(final String fileName)
    {
        resources = new AttributeMap();
        this.reader = new ResourceStore(fileName);
    }

    /**
     *  Close this file and release any resources associated with the file.
     */
    public void close()
    {
        dispose();
    }

    /**
     *  Releases all resources used by this instance.
     */
    @Override
    public void dispose()
    {
        release(true);
        GarbageCollector.touch(this);
    }

    /**
     *  Releases all used resources.
     *
     *  @param disposing If <c>true</c> then the reader is closed as well.
     */
    protected void release(boolean disposing)
    {
        // With disposing false, the reader is dropped without being closed.
        if (disposing && this.reader != null)
        {
            this.reader.close();
        }
        // The reader is set to null, so a second dispose skips the close call.
        this.reader = null;
        this.resources = null;
        this.index = null;
    }

    /**
     *  Returns the runtime type of the default resource reader.
     *
     *  @return The type of the reader.
     */
    public RuntimeType getMethodAttributesType()
    {
        return Operators.typeOf(ResourceStore.class);
    }

    /**
     *  Returns the runtime type of the resource provider.
     *
     *  @return The <see cref="T:System.Type"/> of the runtime.
     */
    public RuntimeType getResourceCollectionType()
    {
        return Operators.typeOf(ResourceCollection.class);
    }

    /**
     *  Returns an enumerator for this dictionary.
     *
     *  @return An <see cref="T:System.Collections.IEnumerator"/> for this dictionary.
     */
    @Override
    public IIterator iterator()
    {
        if (isClosed())
        {
            throw new ObjectDisposedException("ResourceSet is closed.");
        }

        // Enumeration forces the full load, so it covers every entry the reader supplied.
        loadResources();
        return resources.iterator();
    }

    /**
     *  Searches for a resource object with the specified name.
     *
     *  @param name The name of the resource to search for.
     *  @param ignoreCase <c>true</c> to perform a case-insensitive search.
     *
     *  @return The specified resource, or a null if name is not found.
     *
     *  @throws ArgumentNullException <paramref name="name"/> is a null.
     *  @throws ObjectDisposedException The resource set is closed.
     */
    private Object getObjectInternal(String name, boolean ignoreCase)
    {
        if (name == null)
        {
            throw new ArgumentNullException("name");
        }
        if (isClosed())
        {
            throw new ObjectDisposedException("ResourceSet is closed.");
        }
        loadResources();

        // A case-sensitive lookup goes straight to the loaded map. Only case-insensitive lookups
        // need the secondary index.
        if (!ignoreCase)
        {
            return this.resources.get(name);
        }

        // The index is built lazily, at most once, under a lock on the resource map, and checked
        // again inside the lock. The field is set only after the copy is complete.
        if (this.index == null)
        {
            synchronized (this.resources)
            {
                if (this.index == null)
                {
                    // The index copies the map as it is after loading, so building it reads no
                    // entries from the reader.
                    AttributeMap _index = new AttributeMap(StringComparer2.getCultureIgnoreCase());
                    for (AttributeEntry entry : (Iterable<AttributeEntry>) this.resources)
                    {
                        _index.add(entry.getKey(), entry.getValue());
                    }

                    this.index = _index;
                }
            }
        }

        return this.index.get(name);
    }

    /**
     *  Searches for a resource object with the specified name.
     *
     *  @param name The case-sensitive name of the resource to search for.
     *
     *  @return The specified resource, or a null if name is not found.
     *
     *  @throws ArgumentNullException <paramref name="name"/> is a null.
     *  @throws ObjectDisposedException The resource set is closed.
     */
    public Object getObject(final String name)
    {
        return getObjectInternal(name, false);
    }

    /**
     *  Searches for a resource object with the specified name.
     *
     *  @param name The name of the resource to search for.
     *  @param ignoreCase <c>true</c> to perform a case-insensitive search
     *  for <paramref name="name"/>, <c>false</c> to perform a case-sensitive search
     *  for <paramref name="name"/>.
     *
     *
     *  @return The specified resource, or a null if name is not found.
     *
     *  @remarks Note when case insensitive is specified, and there multiple
     *  resources with names when case is ignored, this call should return
     *  one of those resources, but to which it isn't specified.
     *
     *  @throws ArgumentNullException <paramref name="name"/> is a null.
     *  @throws ObjectDisposedException The resource set is closed.
     */
    public Object getObject(final String name, final boolean ignoreCase)
    {
        return getObjectInternal(name, ignoreCase);
    }

    /**
     *  Searches for a resource object with the specified name.
     *
     *  @param name The name of the resource to search for.
     *
     *  @return The specified resource, or a null if name is not found.
     *
     *  @remarks Note that this method expects the named resource to be a
     *  <b>String</b> and would throw <b>InvalidOperationException</b>
     *  if that is not the case.
     *
     *  @throws ArgumentNullException <paramref name="name"/> is a null.
     *  @throws ObjectDisposedException The resource set is closed.
     *  @throws InvalidOperationException if resource is not a <b>String</b>.
     */
    private String getStringInternal(final String name, final boolean ignoreCase)
    {
        Object value = getObject(name, ignoreCase);
        if (value == null)
        {
            return null;
        }
        // A missing resource returns null. A resource that is present but not a String throws
        // instead.
        String stringValue = Operators.asType(value, String.class);
        if (stringValue == null)
        {
            throw new InvalidOperationException(StringUtils.format(
                StringUtils.concat(new String[] {"Resource '{0}' is not a String. Use ", "GetObject instead."}), new Object[] {name}));
        }
        return stringValue;
    }

    /**
     *  Searches for a resource object with the specified name.
     *
     *  @param name The case-sensitive name of the resource to search for.
     *
     *  @return The specified resource, or a null if name is not found.
     *
     *  @remarks Note that this method expects the named resource to be a
     *  <b>String</b> and would throw <b>InvalidOperationException</b>
     *  if that is not the case.
     *
     *  @throws ArgumentNullException <paramref name="name"/> is a null.
     *  @throws ObjectDisposedException The resource set is closed.
     *  @throws InvalidOperationException if resource is not a <b>String</b>.
     */
    public String getString(final String name)
    {
        return getStringInternal(name, false);
    }

    /**
     *  Searches for a resource object with the specified name.
     *
     *  @param name The name of the resource to search for.
     *  @param ignoreCase <c>true</c> to perform a case-insensitive search
     *  for <paramref name="name"/>, <c>false</c> to perform a case-sensitive search
     *  for <paramref name="name"/>.
     *
     *  @return The specified resource, or a null if name is not found.
     *
     *  @remarks Note when case insensitive is specified, and there multiple
     *  resources with names when case is ignored, this call should return
     *  one of those resources, but to which it isn't specified.
     *
     *  Note that this method expects the named resource to be a
     *  <b>String</b> and would throw <b>InvalidOperationException</b>
     *  if that is not the case.
     *
     *  @throws ArgumentNullException <paramref name="name"/> is a null.
     *  @throws ObjectDisposedException The resource set is closed.
     *  @throws InvalidOperationException if resource is not a <b>String</b>.
     */
    public String getString(final String name, final boolean ignoreCase)
    {
        return getStringInternal(name, ignoreCase);
    }

    /**
     *  Reads all of the resources from the reader and caches them in the resource map.
     */
    protected void loadResources()
    {
        // This check runs outside the lock so the common loaded case returns at once. The second
        // check inside the lock stops two threads from both copying the reader.
        if (this.loaded)
        {
            return;
        }

        if (isClosed())
        {
            throw new ObjectDisposedException("ResourceSet is closed.");
        }

        // The lock is the resource map itself, which is the same object the case-insensitive index
        // build locks on.
        synchronized (this.resources)
        {
            if (this.loaded)
            {
                return;
            }

            // The reader is read in full once. Later lookups use the cached map and never go back
            // to the reader.
            IIterator iter = this.reader.iterator();
            iter.reset();
            while (iter.hasNext())
            {
                this.resources.add(iter.getKey(), iter.getValue());
            }

            // The flag is set only after every entry is copied. If the reader throws part way, the
            // next call starts loading again.
            this.loaded = true;
        }
    }

    /**
     * Scans the reader directly, not the cached map, because the stream comes from the reader's
     * cursor. It returns the first key that matches, or null if none matches.
     */
    Stream2 findResourceSource(String name, boolean ignoreCase)
    {
        if (isClosed())
        {
            throw new ObjectDisposedException("ResourceSet is closed.");
        }
        IIterator iter = this.reader.iterator();
        iter.reset();
        while (iter.hasNext())
        {
            if (StringUtils.compare(name, (String) iter.getKey(), ignoreCase) == 0)
            {
                // The cast requires the reader's iterator to be a ResourceStore.Cursor.
                return ((ResourceStore.Cursor) iter).getStream();
            }
        }
        return null;
    }
}
