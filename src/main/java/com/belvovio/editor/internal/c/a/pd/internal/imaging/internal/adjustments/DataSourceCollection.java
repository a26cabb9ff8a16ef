/*
 * Keeps link data sources both as an ordered array and as a map from each source's unique id to
 * the source, and writes them as one resource block. Add appends to the array and inserts into the
 * map. Remove rebuilds the array without the id, and replace swaps the matching slots. A source
 * that is added or swapped in must match the collection's type, which comes from the first source
 * or is set once through setType. getLength sizes each source as its encoded size plus 8.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;

/**
 * Represents the base class for data source collection.
 */
public abstract class DataSourceCollection extends ResourceBlock {
    public static final int typeIdLength = 4;
    /**
     * Bytes added per source in getLength on top of its encoded size. It matches the 8L that
     * LinkDataSource.writeTo adds to each record's end position for the size prefix it writes
     * first.
     */
    public static final int typeIdEntrySize = 8;
    public static final String notFoundMessage = "Cannot add the data source because the specified uniqueId is not found.";
    public static final String wrongTypeMessage = "The data source type is wrong.";
    /**
     * Lookup by unique id, keyed by copies of the ids. It must hold the same sources as
     * dataSources, because the duplicate and not-found checks read only this map.
     */
    private final Dictionary2<Guid2, LinkDataSource> dataSourcesById;
    private int type;
    private LinkDataSource[] dataSources;

    public DataSourceCollection(LinkDataSource[] dataSources) {
        if (dataSources == null) {
            dataSources = new LinkDataSource[0];
        }

        this.dataSourcesById = new Dictionary2<Guid2, LinkDataSource>();
        this.dataSources = dataSources;
        // A null or empty input leaves the type as None, so setType must run before any add or
        // replace; otherwise those calls fail type validation.
        this.type = dataSources.length > 0 ? dataSources[0].getType() : LinkDataSourceType.None;

        for (LinkDataSource entry : dataSources) {
            // getUniqueId throws for sources of type None, so such an entry makes construction
            // fail. With duplicate ids, the later source wins in the map while both stay in the
            // array.
            this.dataSourcesById.set_Item(entry.getUniqueId().copy(), entry);
        }
    }

    /**
     * Gets a value indicating whether this instance is empty.
     *
     * @return <c>true</c> if this instance is empty; otherwise, <c>false</c>.
     */
    public final boolean isEmpty() {
        return this.dataSources.length == 0;
    }

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getLength() {
        // The sum is kept as a long and narrowed at the end. For example, sources with encoded
        // sizes 120 and 200 give 120 + 8 + 200 + 8 = 336.
        long size = 0;

        for (LinkDataSource dataSource : this.dataSources) {
            size += dataSource.getEncodedSize() + typeIdEntrySize;
        }

        return (int) size;
    }

    /**
     * Gets the number of data sources in the collection.
     *
     * @return The number of data sources in the collection.
     */
    public final int getCount() {
        return this.getDataSources().length;
    }

    @Override
    public int getVersion8() {
        return 4;
    }

    /**
     * Gets the type of the data source collection.
     *
     * @return The type of the data source.
     */
    public final int getType() {
        return this.type;
    }

    /**
     * Sets the type of the data source collection.
     *
     * @param value The type of the data source.
     */
    public final void setType(int value) {
        // The type can change only from None; setting the current value again does nothing.
        if (this.type == LinkDataSourceType.None) {
            this.type = value;
        } else if (this.type != value) {
            throw new ImageException2("Cannot change type of the initialized link resource.");
        }
    }

    /**
     * Gets the managed data sources array.
     *
     * @return The managed data source.
     */
    public final LinkDataSource[] getDataSources() {
        // Returns the internal array itself, so writing into it changes the collection without
        // updating the id map.
        return this.dataSources;
    }

    /**
     * Gets the data source by identifier.
     *
     * @param uniqueId The unique identifier.
     * @return The data source.
     */
    public final LinkDataSource getDataSourceById(Guid2 uniqueId) {
        LinkDataSource[] result = new LinkDataSource[]{null};
        boolean returnValue = this.dataSourcesById.tryGetValue(uniqueId.copy(), result);
        LinkDataSource returnItem = result[0];

        if (returnValue) {
            return returnItem;
        }

        return null;
    }

    final LinkDataSource getDataSourceAt(int index) {
        return this.dataSources[index];
    }

    @Override
    public void writeContent(StreamContainer2 context, int root) {
        // The base block header comes first, then each source's record in array order, then
        // padding computed from the stream position reached.
        this.write(context);
        for (LinkDataSource dataSource : this.dataSources) {
            dataSource.writeTo(context);
        }

        Alignment.writePadding(context, context.getPosition());
    }

    public final void addOrReplaceDataSource(LinkDataSource source) {
        Guid2 id = source.getUniqueId().copy();
        if (this.dataSourcesById.containsKey(id.copy())) {
            this.replaceDataSource(source.getUniqueId().copy(), source);
        } else {
            this.addDataSource(source);
        }
    }

    public final void removeDataSource(Guid2 uniqueId) {
        if (!this.dataSourcesById.containsKey(uniqueId.copy())) {
            throw new InvalidDescriptorException("Cannot remove the data source because the specified uniqueId is not found.");
        }

        this.dataSourcesById.removeItemByKey(uniqueId.copy());
        // Precondition: exactly one array entry carries the id, since the new array has room only
        // for the others, and i runs to the old last index inclusive. Removing the middle of three
        // sources yields the first and third.
        int oldSize = this.dataSources.length - 1;
        LinkDataSource[] newArray = new LinkDataSource[oldSize];
        int index = 0;
        for (int i = 0; i <= oldSize; i++) {
            if (!Guid2.areEqual(this.dataSources[i].getUniqueId(), uniqueId)) {
                newArray[index++] = this.dataSources[i];
            }
        }

        this.dataSources = newArray;
    }

    public final void addDataSource(LinkDataSource source) {
        this.validateType(source);

        if (this.dataSourcesById.containsKey(source.getUniqueId().copy())) {
            throw new InvalidDescriptorException(notFoundMessage);
        }

        this.dataSourcesById.addItem(source.getUniqueId().copy(), source);
        int oldSize = this.dataSources.length;
        int newSize = oldSize + 1;
        LinkDataSource[] newArray = new LinkDataSource[newSize];

        // Order is kept: with an old length of 2, the new source lands at index 2 after the copies
        // of indices 0 and 1.
        newArray[oldSize] = source;
        for (int i = 0; i < oldSize; i++) {
            newArray[i] = this.dataSources[i];
        }

        this.dataSources = newArray;
    }

    public final void replaceDataSource(Guid2 uniqueId, LinkDataSource dataSource) {
        this.validateType(dataSource);

        if (!this.dataSourcesById.containsKey(uniqueId.copy())) {
            throw new InvalidDescriptorException(notFoundMessage);
        }

        // The map entry is written under the new source's own id, while array slots are matched by
        // the id passed in.
        this.dataSourcesById.set_Item(dataSource.getUniqueId().copy(), dataSource);
        int cnt = this.dataSources.length;
        for (int i = 0; i < cnt; i++) {
            if (Guid2.areEqual(this.dataSources[i].getUniqueId(), uniqueId)) {
                this.dataSources[i] = dataSource;
            }
        }
    }

    public final void addDataSources(LinkDataSource[] dataSources) {
        if (dataSources != null) {
            for (LinkDataSource dataSource : dataSources) {
                this.validateType(dataSource);
            }
        }
    }

    private void validateType(LinkDataSource dataSource) {
        // Passes only when the source's type equals the collection's, so a None collection rejects
        // every typed source.
        if (this.type == dataSource.getType() && this.type == dataSource.getType()) {
            return;
        }

        throw new InvalidDescriptorException(wrongTypeMessage);
    }
}
