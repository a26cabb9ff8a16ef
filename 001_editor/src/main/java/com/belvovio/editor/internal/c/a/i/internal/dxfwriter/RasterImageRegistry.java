/*
 * Adds and removes a drawing's entities and objects while keeping handles, raster image
 * definitions, their reactors and the per-type count tags in step. Handles are drawn from the hex
 * handle seed in the header variables, which nextHandle hands out and then advances. A raster
 * image definition is linked to the image dictionary, taken from the named objects entry or
 * created on demand. A raster image can only be added once its definition is in objects; adding it
 * creates a reactor object that links the two. Removal reverses these steps, and removing a
 * definition first removes every image that refers to it.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.cad.entities.CadBaseObject;
import com.belvovio.editor.internal.cad.entities.CadObjectReference;
import com.belvovio.editor.internal.cad.entities.CadRasterImage;
import com.belvovio.editor.internal.cad.entities.CadRasterImageDef;
import com.belvovio.editor.internal.cad.entities.DictionaryEntry2;
import com.belvovio.editor.internal.cad.entities.DwgEntity;
import com.belvovio.editor.internal.cad.entities.DwgLayout;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.entities.DxfObject;
import com.belvovio.editor.internal.cad.entities.IEntityProperties;
import com.belvovio.editor.internal.c.a.i.internal.core.HexFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.ContainerNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// Adds and removes entities and objects of a DXF drawing, keeping handles,
/// raster image definitions and table counters consistent.
/// </summary>
/// 
public class RasterImageRegistry extends CadDrawing {
    /// <summary>
    /// Getter/Setter for the Handleseed 
    /// </summary>
    /// 
    private String getHandleSeed() {
        // The seed is the first tag of the list stored under group code 152 in the header
        // variables, held as a hex string.
        return ((StringTag) ((List) getVariables().getTable().getByCode(152)).get_Item(0)).getValue();
    }

    /**
     * Writes the new seed into that same tag in place, so later reads see the advanced value.
     */
    private void setHandleSeed(String value) {
        ((StringTag) ((List) getVariables().getTable().getByCode(152)).get_Item(0)).setValue(value);
    }

    /// <summary>
    /// Named objects dictionary
    /// </summary>
    /// 
    private ContainerNode namedObjects;

    public final ContainerNode getNamedObjects() {

        return namedObjects;
    }

    /// <summary>
    /// Sets the named objects dictionary.
    /// </summary>
    /// 
    public final void setNamedObjects(ContainerNode value) {
        namedObjects = value;
    }

    /**
     * namedObjects must be set before any image definition is added or removed, since this lookup
     * starts from it.
     */
    private ContainerNode getImageDictionary() {
        final StringTag[] tag = {null};
        // tryGetEntry stores the dictionary's handle in tag[0], and the dictionary object is then
        // looked up in objects by that name.
        if (namedObjects.tryGetEntry("ACAD_IMAGE_DICT", tag)) {
            return (ContainerNode) objects.find(new PredicateDelegate<DwgVertexEntity>() {
                @Override
                public boolean invoke(DwgVertexEntity obj) {
                    return StringHelper.areEqual(obj.getName(), tag[0].getValue());
                }
            });
        }

        // With no entry, a fresh dictionary is built whose ACAD_REACTORS application data points
        // back at the named objects dictionary through a 330-coded value.
        List xrecordTags = new List<>();
        DictionaryEntry2 entry = new DictionaryEntry2("ACAD_REACTORS");
        entry.getValues().addItem(new TypedValue(5, 330, namedObjects.getName()));
        xrecordTags.addItem(entry);

        // Building the dictionary uses up one handle from the seed.
        String hd = nextHandle();
        ContainerNode imageDict = new ContainerNode();
        imageDict.setHandle(hd);
        imageDict.setCloningFlag((short) 1);
        imageDict.setSoftOwner(namedObjects.getName());
        imageDict.getApplicationData().getGroups().addItem(StringHelper.EMPTY, xrecordTags);
        objects.addItem(imageDict);
        return imageDict;
    }

    /**
     * Returns the first table whose type index matches, creating and appending one when none
     * exists, so callers always get a count tag to adjust.
     */
    private DxfObject getOrAddObjectType(final int objectType) {
        DxfObject table = tables.find(new PredicateDelegate<DxfObject>() {
            @Override
            public boolean invoke(DxfObject table) {
                return table.getTypeIndex() == objectType;
            }
        });

        if (table != null) {
            return table;
        }

        table = DxfObject.createForType(objectType);
        tables.addItem(table);
        return table;
    }

    /**
     * TypeHelper.as yields null for entities that are not raster images, so only images whose
     * definition handle equals this definition's name are collected.
     */
    private List<IEntityProperties> getImageRefs(final CadRasterImageDef imageDef) {
        return entities.findAll(new PredicateDelegate<IEntityProperties>() {
            @Override
            public boolean invoke(IEntityProperties item) {
                CadRasterImage image = TypeHelper.as(item, CadRasterImage.class);
                return image != null && StringHelper.areEqual(image.getImageDefHandle(), imageDef.getName());
            }
        });
    }

    private void addImageDefinition(CadRasterImageDef imageDef) {
        ContainerNode imageDict = getImageDictionary();
        imageDef.setSoftOwner(imageDict.getName());

        StringTag imageTag = (StringTag) TagFactory.createTag(350);
        imageTag.setObjectValue((Object) imageDef.getName());

        // The entry name (the file name) and the entry handle (a 350 tag holding the definition's
        // name) are appended to two parallel lists, so index i in one matches index i in the
        // other.
        imageDict.getEntryNames().addItem(imageDef.getFileName());
        imageDict.getEntryHandles().addItem(imageTag);

        imageDef.setDictionary(imageDict);

        // Object type 8 counts image definitions: it rises here and falls in
        // removeImageDefinition.
        DxfObject imageDefTable = getOrAddObjectType(8);
        imageDefTable.getCountTag().setValue(imageDefTable.getCountTag().getValue() + 1);

        objects.addItem(imageDef);
    }

    /**
     * Dependent images go first, while the definition is still in objects, because
     * removeRasterImage finds the definition by handle in order to detach each image's reactor.
     */
    private void removeImageDefinition(CadRasterImageDef imageDef) {
        Iterator iterator = getImageRefs(imageDef).iterator();
        try {
            while (iterator.hasNext()) {
                removeRasterImage((CadRasterImage) iterator.next());
            }
        } finally {
            // The iterator is disposed even if a removal throws.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        ContainerNode imageDict = getImageDictionary();
        imageDict.removeEntry(imageDef.getName());

        DxfObject imageDefTable = getOrAddObjectType(8);
        // Undoes the type 8 increment made in addImageDefinition.
        imageDefTable.getCountTag().setValue(imageDefTable.getCountTag().getValue() - 1);

        objects.removeItem(imageDef);
    }

    private void addRasterImage(final CadRasterImage rasterImage) {
        // Both checks run before any state changes, so a rejected image leaves the handle seed and
        // all collections untouched.
        if (StringHelper.isNullOrEmpty(rasterImage.getImageDefHandle())) {
            throw new ArgumentException("IMAGE_DEF must be definied", "CadRasterImage.ImageDefReference"); //$NON-NLS-1$ //$NON-NLS-2$

        }

        CadRasterImageDef imageDef = (CadRasterImageDef) objects.find(new PredicateDelegate<DwgVertexEntity>() {
            @Override
            public boolean invoke(DwgVertexEntity item) {
                return StringHelper.areEqual(item.getName(), rasterImage.getImageDefHandle());
            }
        });

        if (imageDef == null) {
            throw new ArgumentException("You've tried to add IMAGE that contains unknown IMAGE_DEF", "CadRasterImage.ImageDefReference"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // The reactor takes a new handle, refers to the image and is soft-owned by it. The image's
        // owner handle is set to the reactor's name, which removeRasterImage later uses to find
        // the reactor again.
        CadObjectReference reactor = new CadObjectReference();
        reactor.setHandle(nextHandle());
        reactor.setReferencedHandle(rasterImage.getName());
        reactor.setSoftOwner(rasterImage.getName());
        imageDef.addImageDefReactor(reactor);
        rasterImage.setOwnerHandle(reactor.getName());

        // Every successful add raises the type 9 count (reactors) and the type 7 count (images) by
        // one.
        DxfObject imageDefReactorTable = getOrAddObjectType(9);
        imageDefReactorTable.getCountTag().setValue(imageDefReactorTable.getCountTag().getValue() + 1);

        objects.addItem(reactor);

        DxfObject imageTable = getOrAddObjectType(7);
        imageTable.getCountTag().setValue(imageTable.getCountTag().getValue() + 1);

        entities.addItem(rasterImage);
    }

    private void removeRasterImage(final CadRasterImage rasterImage) {
        CadRasterImageDef imageDef = (CadRasterImageDef) objects.find(new PredicateDelegate<DwgVertexEntity>() {
            @Override
            public boolean invoke(DwgVertexEntity item) {
                return StringHelper.areEqual(item.getName(), rasterImage.getImageDefHandle());
            }
        });

        // An image with no owner handle has no reactor to detach, so only the type 7 count and the
        // entities list change.
        if (!StringHelper.isNullOrEmpty(rasterImage.getOwnerHandle())) {
            final CadObjectReference reactor = (CadObjectReference) objects.find(new PredicateDelegate<DwgVertexEntity>() {
                @Override
                public boolean invoke(DwgVertexEntity item) {
                    return StringHelper.areEqual(item.getName(), rasterImage.getOwnerHandle());
                }
            });

            imageDef.removeImageDefReactor(reactor);

            DxfObject imageDefReactorTable = getOrAddObjectType(9);
            imageDefReactorTable.getCountTag().setValue(imageDefReactorTable.getCountTag().getValue()
                    - 1);
            objects.removeItem(reactor);
        }

        DxfObject imageTable = getOrAddObjectType(7);
        imageTable.getCountTag().setValue(imageTable.getCountTag().getValue() - 1);
        entities.removeItem(rasterImage);
    }

    /// <summary>
    /// Assigns new handle to <see cref="CadBaseObject"/> object
    /// </summary>
    /// <param name="cadBase">Base object</param>
    public final void assignHandle(CadBaseObject cadBase) {
        // Throws on null before a handle is taken, so the seed advances only when a handle is
        // actually set.
        if (cadBase == null) {
            throw new ArgumentNullException("cadBase"); //$NON-NLS-1$
        }

        cadBase.setHandle(nextHandle());
    }

    /// <summary>
    /// Returns the current handle seed and advances it by one (hexadecimal).
    /// </summary>
    public final String nextHandle() {
        // The old seed is the handle returned. For example, seed "1F" is parsed as 31, stored back
        // as "20" and "1F" is returned.
        String value = getHandleSeed();
        setHandleSeed(HexFormatter.format(HexParser.toInt64(getHandleSeed(), 16) + 1L, "X")); //$NON-NLS-1$
        return value;
    }

    /// <summary>
    /// Removes the specified <see cref="IEntityProperties"/>.
    /// </summary>
    /// <param name="entity">The graphics entity identifier.</param><exception cref="ArgumentNullException">entity</exception>
    /// <exception cref="NotSupportedException"/>
    @Override
    public void removeEntity(IEntityProperties entity) {
        // An entity with an empty name that is not in the list is treated as already removed, and
        // the call does nothing.
        if (entity == null) {
            throw new ArgumentNullException("entity"); //$NON-NLS-1$
        }

        if (StringHelper.isNullOrEmpty(entity.getName()) && !entities.containsItem(entity)) {
            return;
        }

        // Dispatches on the entity's space code: the listed codes are removed directly, 14 is
        // treated as a raster image so its reactor and counts are undone, and any other code
        // throws NotSupportedException.
        switch (TypeHelper.as(entity, DwgEntity.class).getSpace()) {
            case 1:
            case 4:
            case 10:
            case 31:
            case 49:
            case 50:
            case 51:
                entities.removeItem(entity);
                break;
            case 14:
                removeRasterImage((CadRasterImage) entity);
                break;
            default:
                throw new NotSupportedException();
        }
    }

    /// <summary>
    /// Adds the specified entity, assigning a handle and an owner when they are missing.
    /// </summary>
    /// <param name="entity">IEntityProperties object to add</param><exception cref="ArgumentNullException">entity</exception>
    /// <exception cref="InvalidOperationException"/>
    /// <exception cref="NotSupportedException"/>
    public final void addEntity(IEntityProperties entity) {
        if (entity == null) {
            throw new ArgumentNullException("entity"); //$NON-NLS-1$
        }

        // The handle is assigned before the duplicate check, so a rejected duplicate still uses up
        // one value from the seed.
        if (StringHelper.isNullOrEmpty(entity.getName())) {
            assignHandle((CadBaseObject) entity);
        }

        if (entities.containsItem(entity)) {
            throw new InvalidOperationException("The entity has been already added before."); //$NON-NLS-1$
        }

        // An entity with no owner is placed under the style that findByLayout returns for the
        // "Model" layout.
        if (StringHelper.isNullOrEmpty(entity.getSoftOwner())) {
            DwgLayout layout = getLayoutMap().getByName("Model"); //$NON-NLS-1$
            entity.setSoftOwner(getStyles().findByLayout(layout.getName()).getName());
        }

        // Uses the same space codes as removeEntity, so anything added here can also be removed
        // there.
        switch (TypeHelper.as(entity, DwgEntity.class).getSpace()) {
            case 1:
            case 4:
            case 10:
            case 31:
            case 49:
            case 50:
            case 51:
                entities.addItem(entity);
                break;
            case 14:
                addRasterImage((CadRasterImage) entity);
                break;
            default:
                throw new NotSupportedException();
        }

    }

    /// <summary>
    /// Adds the CAD object (or objects, handles, etc.)
    /// </summary>
    /// <param name="obj">The object.</param><exception cref="ArgumentNullException">obj</exception>
    /// <exception cref="NotSupportedException"/>
    public final void addObject(DwgVertexEntity obj) {
        // Checks for null, assigns a handle when the name is empty, and rejects an object already
        // in the list before dispatching.
        if (obj == null) {
            throw new ArgumentNullException("obj"); //$NON-NLS-1$
        }

        if (StringHelper.isNullOrEmpty(obj.getName())) {
            assignHandle((CadBaseObject) obj);
        }

        if (objects.containsItem(obj)) {
            throw new InvalidOperationException("The object has been already added before."); //$NON-NLS-1$
        }

        // Mode 52 is handled as a raster image definition, which is linked to the image dictionary
        // and counted; mode 53 is only appended.
        switch (obj.getMode()) {
            case 52:
                addImageDefinition((CadRasterImageDef) obj);
                break;
            case 53:
                objects.addItem(obj);
                break;
            default:
                throw new NotSupportedException();
        }
    }

    /// <summary>
    /// Removes the specified <see cref="DwgVertexEntity"/>.
    /// </summary>
    /// <param name="obj">The object.</param><exception cref="ArgumentNullException">obj</exception>
    /// <exception cref="NotSupportedException"/>
    public final void removeObject(DwgVertexEntity obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj"); //$NON-NLS-1$
        }

        // As in removeEntity, an unnamed object that is not in the list leaves nothing to remove.
        if (StringHelper.isNullOrEmpty(obj.getName()) && !objects.containsItem(obj)) {
            return;
        }

        // Only raster image definitions can be removed here; mode 53 objects added by addObject
        // have no removal path and throw.
        if (obj.getMode() == 52) {
            removeImageDefinition((CadRasterImageDef) obj);
        } else {
            throw new NotSupportedException();
        }
    }

}
