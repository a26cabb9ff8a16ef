/*
 * Represents a proxy object as a set of typed tags plus entity, string and binary collections. The
 * constructor creates each numeric field through TagFactory with its group code and the
 * AcDbProxyObject subclass name. It then creates three more tags under AcDbDictionary that no
 * field keeps. The int and short properties read and write the value inside a fixed tag, whereas
 * the two handle properties expose and replace the tag objects themselves; accept hands the object
 * to a visitor.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.LongTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
    /// Any object primarily created by a third–party application referred to in the drawing.
    /// </summary>
    @SuppressWarnings({"SpellCheckingInspection"})
    public class ProxyObject extends DwgVertexEntity {

        // These are final, so their setters only change the wrapped value, and the tag object
        // created in the constructor stays in place.
        private final IntTag objectFlags;
        private final IntTag objectSize;
        private final IntTag bitCount;
        // Not final, because setGraphicsHandle replaces this tag object, possibly with one not
        // made by TagFactory.
        private LongTag graphicsHandle;
        private final IntTag payloadCount;
        private final IntTag objectType;
        private final ShortTag status;

        public final LongTag getExtraHandle() {
            return extraHandle;
        }

        public final void setExtraHandle(LongTag value) {
            extraHandle = value;
        }

        private LongTag extraHandle;

        public final com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag getPreviewData() {
            return previewData;
        }

        public final void setPreviewData(com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag value) {
            previewData = value;
        }

        private com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag previewData;
        private boolean flag;

        // Starts empty. The setter replaces the list reference, and the getter returns the live
        // list.
        private List<DbEntity> entities;

        public final List<DbEntity> getEntities() {
            return entities;
        }
        public final void setEntities(List<DbEntity> value) {
            entities = value;
        }

        public final boolean isFlag() {
            return flag;
        }
        public final void setFlag(boolean value) {
            flag = value;
        }

        public final int getPayloadCount() {
            return payloadCount.getValue();
        }
        public final void setPayloadCount(int value) {
            payloadCount.setValue(value);
        }

        private List<StringTag> stringTags;

        public final List<StringTag> getStringTags() {
            return stringTags;
        }
        public final void setStringTags(List<StringTag> value) {
            stringTags = value;
        }

        // Built directly instead of through TagFactory, and seeded with an empty array rather than
        // null.
        private final com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag graphicsData;

        public final byte[] getGraphicsData() {
            return graphicsData.getValue();
        }
        public final void setGraphicsData(byte[] value) {
            graphicsData.setValue(value);
        }

        public final LongTag getGraphicsHandle() {
            return graphicsHandle;
        }
        public final void setGraphicsHandle(LongTag value) {
            graphicsHandle = value;
        }

        public final int getBitCount() {
            return bitCount.getValue();
        }
        public final void setBitCount(int value) {
            bitCount.setValue(value);
        }

        public final int getObjectFlags() {
            return objectFlags.getValue();
        }
        public final void setObjectFlags(int value) {
            objectFlags.setValue(value);
        }

        public final int getObjectSize() {
            return objectSize.getValue();
        }
        public final void setObjectSize(int value) {
            objectSize.setValue(value);
        }

        public final int getObjectType() {
            return objectType.getValue();
        }
        public final void setObjectType(int value) {
            objectType.setValue(value);
        }

        public final short getStatus() {
            return status.getValue();
        }
        public final void setStatus(short value) {
            status.setValue(value);
        }


        /// <summary>
        /// Initializes a new instance of the <see cref="ProxyObject"/> class.
        /// </summary>
        public ProxyObject()
        {
            setMode(3);

            // Each cast assumes TagFactory returns the tag class that matches the group code; any
            // other class makes construction fail with a ClassCastException. Every tag is created
            // with this object as owner and filed under the AcDbProxyObject subclass.
            objectFlags = (IntTag) TagFactory.create(90, this, "AcDbProxyObject");
            objectSize = (IntTag) TagFactory.create(91, this, "AcDbProxyObject");
            bitCount = (IntTag) TagFactory.create(93, this, "AcDbProxyObject");
            graphicsHandle = (LongTag) TagFactory.create(161, this, "AcDbProxyObject");
            payloadCount = (IntTag) TagFactory.create(94, this, "AcDbProxyObject");
            objectType = (IntTag) TagFactory.create(95, this, "AcDbProxyObject");
            status = (ShortTag) TagFactory.create(70, this, "AcDbProxyObject");
            stringTags = new List<StringTag>();
            // The 310 and 311 binary tags are constructed directly and start with empty byte
            // arrays, not null.
            graphicsData = new BinaryTag(310, 1);
            graphicsData.setValue(new byte[0]);
            extraHandle = (LongTag) TagFactory.create(162, this, "AcDbProxyObject");
            previewData = new BinaryTag(311, 1);
            previewData.setValue(new byte[0]);

            // The return values are not stored, so these calls matter only for what TagFactory
            // does with this owner and the AcDbDictionary subclass name.
            TagFactory.create(281, this, "AcDbDictionary");
            TagFactory.create(3, this, "AcDbDictionary");
            TagFactory.create(350, this, "AcDbDictionary");

            entities = new List<DbEntity>();

        }

        /// <summary>
        /// Implements the visitor pattern for tree walking.
        /// </summary>
        /// <param name="visitor">The visitor, which walks the tree.</param>
        @Override
        public void accept(NodeVisitor visitor)
        {
            // Passes this with its static type, so the visitor runs its most specific visit
            // overload for ProxyObject or one of its supertypes.
            visitor.visit(this);
        }
    }
