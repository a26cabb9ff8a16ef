/*
 * Extends a drawing with bookkeeping for raster images, their definitions and the reactors that
 * link them. New handles come from a hexadecimal seed kept in the first tag of header variable
 * 152. Counters in the tables list, found by code, rise and fall as images, definitions and
 * reactors are added and removed. Images reference their definition through getPlotStyleHandle2,
 * definitions are keyed in an image dictionary under the root dictionary, and each image gets a
 * reactor object whose handle becomes the image's hard owner. The root dictionary must be set
 * before any definition is added or removed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadCounter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadRasterImageDef;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgRasterImageDefReactor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandledObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Layout;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ReactorList;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.PredicateOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary.CadDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class CadRasterImageHandler extends DxfDrawing {
    
    /**
     * Null until setRootDictionary is called; getImageDictionary dereferences it, so definition
     * operations fail before then.
     */
    private CadDictionary rootDictionary;
    
    /**
     * The seed is a string stored in the first element of the list held by header variable 152,
     * and setLastHandle writes the same slot.
     */
    private String getLastHandle() {
        return ((StringTag)((ObjectList)getHeader().getVariables().getItem(152)).get_Item(0)).getValue();
    }
    
    private void setLastHandle(String value) {
        ((StringTag)((ObjectList)getHeader().getVariables().getItem(152)).get_Item(0)).setValue(value);
    }
    
    /**
     * Returns the root dictionary last stored by setRootDictionary, or null if none was stored.
     */
    public final CadDictionary sortObjects() {
        return rootDictionary;
    }
    
    public final void setRootDictionary(CadDictionary value) {
        rootDictionary = value;
    }
    
    // Returns the ACAD_IMAGE_DICT dictionary, creating it when the root dictionary has no such entry.
    private CadDictionary getImageDictionary() {
        // One-element array that serves as the out parameter of tryGetItem.
        final StringTag[] tags = new StringTag[1];
        
        if (rootDictionary.tryGetItem("ACAD_IMAGE_DICT", tags)) {
            // The entry holds only a handle, so the dictionary object itself is found by scanning
            // objects for that handle.
            return (CadDictionary)objects.find(new PredicateOperation<CadObject>() {
                @Override
                public boolean test(CadObject obj) {
                    return StringUtils.areEqual(obj.getHandle(), tags[0].getValue());
                }
            });
        }
        // Otherwise a new dictionary is built whose ACAD_REACTORS list points back at the root
        // dictionary through a typed value carrying code 330 and the root handle.
        ObjectList<ReactorList> reactors = new ObjectList<ReactorList>();
        
        ReactorList imageDict = new ReactorList("ACAD_REACTORS");
        
        imageDict.getReactors().addItem(new TypedValue(5, 330, rootDictionary.getHandle()));
        reactors.addItem(imageDict);
        
        String handle = allocateHandle();
        
        // The new dictionary gets flag 1 and the root as owner, and it is added to objects so
        // later lookups by handle can find it.
        CadDictionary obj = new CadDictionary();
        obj.setHandle(handle);
        obj.setFlags((short) 1);
        obj.setOwnerHandle(rootDictionary.getHandle());
        
        obj.getSettings().getData().addItem(StringUtils.REACTORS_KEY, reactors);
        
        objects.addItem(obj);
        
        return obj;
    }
    
    private CadCounter getOrCreateCounter(final int code) {
        // Searches by code in a linear scan. A missing counter is created and appended, so
        // repeated calls with one code share one instance.
        CadCounter result = (CadCounter)tables.find(new PredicateOperation<CadCounter>() {
            @Override
            public boolean test(CadCounter item) {
                return item.getCode() == code;
            }
        });
        if (result != null) {
            return result;
        }
        CadCounter counter = CadCounter.create(code);
        tables.addItem(counter);
        return counter;
    }
    
    private ObjectList<DxfEntity> findImageEntities(final CadRasterImageDef imageDef) {
        return entities.findAll(new PredicateOperation<DxfEntity>() {
            @Override
            public boolean test(DxfEntity entity) {
                // Entities that are not raster images come back null from the cast helper and are
                // skipped. An image matches when its definition handle equals the definition's own
                // handle.
                CadRasterImage image = (CadRasterImage)TypeHelper.as(entity, CadRasterImage.class);
                return image != null && StringUtils.areEqual(image.getPlotStyleHandle2(), imageDef.getHandle());
            }
        });
    }
    
    /**
     * Registers a definition. It is owned by the image dictionary, listed there under its file
     * name with a code-350 tag holding its handle, given a reactor to that dictionary, counted
     * under counter 8 and then appended to objects.
     */
    private void addImageDef(CadRasterImageDef imageDef) {
        CadDictionary dict = getImageDictionary();
        
        imageDef.setOwnerHandle(dict.getHandle());
        
        StringTag tag = (StringTag)DxfValueFactory.create(350);
        
        tag.setObjectValue((Object) imageDef.getHandle());
        
        dict.getKeys().addItem(imageDef.getFileName());
        dict.getValues().addItem(tag);
        
        imageDef.addImageReactor(dict);
        CadCounter imageDefDictCounter = getOrCreateCounter(8);
        
        imageDefDictCounter.getValue().setNumber(Integer.valueOf(imageDefDictCounter.getValue().getNumber().intValue() + 1));
        objects.addItem(imageDef);
    }
    
    private void removeImageDef(CadRasterImageDef imageDef) {
        // Every image that references the definition is removed first, each through
        // removeImageEntity, so its reactor and the image counter are updated before the
        // definition goes.
        Iterator<DxfEntity> i = findImageEntities(imageDef).iterator();
        try {
            while (i.hasNext()) {
                removeImageEntity((CadRasterImage)i.next());
            }
        }
        finally {
            if (TypeHelper.isInstance(i, Disposable.class)) {
                ((Disposable) i).dispose();
            }
        }
        // The key is removed by the definition's handle, and counter 8 is lowered by one to mirror
        // addImageDef.
        getImageDictionary().removeKey(imageDef.getHandle());
        CadCounter imageDefDictCounter = getOrCreateCounter(8);
        imageDefDictCounter.getValue().setNumber(Integer.valueOf(imageDefDictCounter.getValue().getNumber().intValue() - 1));
        
        objects.removeItem(imageDef);
    }
    
    private void addImageEntity(final CadRasterImage image) {
        // Both checks run before any state changes, so a rejected image leaves objects, entities
        // and counters untouched.
        if (StringUtils.isNullOrEmpty(image.getPlotStyleHandle2())) {
            throw new ArgumentException("IMAGE_DEF must be definied", "CadRasterImage.ImageDefReference");
        }
        final CadRasterImageDef imageDef = (CadRasterImageDef)objects.find(new PredicateOperation<CadObject>() {
            @Override
            public boolean test(CadObject obj) {
                return StringUtils.areEqual(obj.getHandle(), image.getPlotStyleHandle2());
            }
        });
        if (imageDef == null) {
            throw new ArgumentException("You've tried to add IMAGE that contains unknown IMAGE_DEF", "CadRasterImage.ImageDefReference");
        }
        
        // Each image gets its own reactor with a fresh handle, owned by the image and attached to
        // the definition. The image then stores the reactor handle as its hard owner, which
        // removeImageEntity uses to find the reactor again.
        DwgRasterImageDefReactor reactor = new DwgRasterImageDefReactor();
        
        reactor.setHandle(allocateHandle());
        reactor.setFileName(image.getHandle());
        reactor.setOwnerHandle(image.getHandle());
        
        imageDef.addImageDefReactor(reactor);
        
        image.setHardOwnerHandle(reactor.getHandle());
        
        // Counter 9 tracks reactors and counter 7 tracks images. The image is appended to entities
        // last.
        CadCounter imageDefReactorCounter = getOrCreateCounter(9);
        imageDefReactorCounter.getValue().setNumber(Integer.valueOf(imageDefReactorCounter.getValue().getNumber().intValue() + 1));
        
        objects.addItem(reactor);
        
        CadCounter rasterImageCounter = getOrCreateCounter(7);
        rasterImageCounter.getValue().setNumber(Integer.valueOf(rasterImageCounter.getValue().getNumber().intValue() + 1));
        
        entities.addItem(image);
    }
    
    private void removeImageEntity(final CadRasterImage image) {
        CadRasterImageDef imageDef = (CadRasterImageDef)objects.find(new PredicateOperation<CadObject>() {
            @Override
            public boolean test(CadObject obj) {
                return StringUtils.areEqual(obj.getHandle(), image.getPlotStyleHandle2());
            }
        });
        
        // An image without a hard owner handle has no reactor to detach, so only the image counter
        // and the entity list change.
        if (!StringUtils.isNullOrEmpty(image.getHardOwnerHandle())) {
            DwgRasterImageDefReactor reactor = (DwgRasterImageDefReactor)objects.find(new PredicateOperation<CadObject>() {
                @Override
                public boolean test(CadObject obj) {
                    return StringUtils.areEqual(obj.getHandle(), image.getHardOwnerHandle());
                }
            });
            imageDef.removeImageDefReactor(reactor);
            
            CadCounter imageDefReactorCounter = getOrCreateCounter(9);
            imageDefReactorCounter.getValue().setNumber(Integer.valueOf(imageDefReactorCounter.getValue().getNumber().intValue() - 1));
            
            objects.removeItem(reactor);
        }
        
        CadCounter rasterImageCounter = getOrCreateCounter(7);
        rasterImageCounter.getValue().setNumber(Integer.valueOf(rasterImageCounter.getValue().getNumber().intValue() - 1));
        
        entities.removeItem(image);
    }
    
    public final void assignHandle(HandledObject cadBase) {
        if (cadBase == null) {
            throw new ArgumentNullException("cadBase");
        }
        cadBase.setHandle(allocateHandle());
    }
    
    // Returns the current handle seed and advances the stored hexadecimal seed by one.
    public final String allocateHandle() {
        // Example: with seed "1F" this returns "1F" and stores "20", which is parsed from hex,
        // incremented and formatted back with the X format.
        String result = getLastHandle();
        setLastHandle(Int64Helper.format(NumberConverter2.parseHex(getLastHandle(), 16) + 1L, "X"));
        return result;
    }
    
    @Override
    public void removeEntity(DxfEntity entity) {
        if (entity == null) {
            throw new ArgumentNullException("entity");
        }
        // An entity with no handle that is not in the list is ignored. Any other entity goes on to
        // the type dispatch.
        if (StringUtils.isNullOrEmpty(entity.getHandle()) && !entities.containsItem(entity)) {
            return;
        }
        // Type index 14 is handled as a raster image so that its reactor and counters are undone.
        // The listed indices are simply removed, and any other type throws NotSupportedException.
        switch (((CadEntity) TypeHelper.as(entity, CadEntity.class)).getTypeIndex()) {
            case 14:
            removeImageEntity((CadRasterImage)entity);
            break;
            case 1:
            case 4:
            case 10:
            case 31:
            case 49:
            case 50:
            case 51:
            entities.removeItem(entity);
            break;
            default:
            throw new NotSupportedException();
        }
    }
    
    /**
     * Adds the entity to the drawing. It gets a handle if it has none and duplicates are rejected.
     * An entity without an owner is given the handle of the viewport entry found under the Model
     * layout's handle.
     */
    public final void removeFromBlocks(DxfEntity entity) {
        if (entity == null) {
            throw new ArgumentNullException("entity");
        }
        // The handle is assigned before the duplicate check, so a rejected entity with an empty
        // handle still consumes one from the seed.
        if (StringUtils.isNullOrEmpty(entity.getHandle())) {
            assignHandle((HandledObject) entity);
        }
        if (entities.containsItem(entity)) {
            throw new InvalidOperationException("The entity has been already added before.");
        }
        if (StringUtils.isNullOrEmpty(entity.getOwnerHandle())) {
            Layout layout = getLayoutMap().getItem("Model");
            entity.setOwnerHandle(getViewports().getItem(layout.getHandle()).getHandle());
        }
        
        // Uses the same dispatch as removeEntity. Index 14 goes through addImageEntity, which can
        // still throw if the image's definition is missing.
        switch (((CadEntity) TypeHelper.as(entity, CadEntity.class)).getTypeIndex()) {
            case 14:
            addImageEntity((CadRasterImage)entity);
            break;
            case 1:
            case 4:
            case 10:
            case 31:
            case 49:
            case 50:
            case 51:
            entities.addItem(entity);
            break;
            default:
            throw new NotSupportedException();
        }
    }
    
    /**
     * Adds a non-graphical object after the same handle and duplicate checks. Object type 53 is
     * appended directly, type 52 is registered as an image definition, and other types throw
     * NotSupportedException.
     */
    public final void setTextStyles(CadObject obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        if (StringUtils.isNullOrEmpty(obj.getHandle())) {
            assignHandle((HandledObject) obj);
        }
        if (objects.containsItem(obj)) {
            throw new InvalidOperationException("The object has been already added before.");
        }
        switch (obj.getObjectType()) {
            case 53:
            objects.addItem(obj);
            break;
            case 52:
            addImageDef((CadRasterImageDef)obj);
            break;
            default:
            throw new NotSupportedException();
        }
    }
    
    public final void removeObject(CadObject obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        // Uses the same early return as removeEntity. Only image definitions (type 52) can be
        // removed, and removing one also removes its images.
        if (StringUtils.isNullOrEmpty(obj.getHandle()) && !objects.containsItem(obj)) {
            return;
        }
        
        if (obj.getObjectType() == 52) {
            removeImageDef((CadRasterImageDef)obj);
        }
        else {
            throw new NotSupportedException();
        }
    }
}
