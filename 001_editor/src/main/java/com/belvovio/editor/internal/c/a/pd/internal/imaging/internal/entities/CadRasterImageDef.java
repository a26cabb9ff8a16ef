/*
 * Holds a raster image definition, made up of a file name, image and pixel sizes, a loaded flag, a
 * resolution unit and a class version, each kept in a tag property registered under the
 * "AcDbRasterImageDef" subclass. It also manages a reactor list named "ACAD_REACTORS", stored in
 * the settings' reactor map under the StringUtils.EMPTY key. addImageReactor must run first,
 * because it creates the map entry and the list and puts the image dictionary handle in as the
 * only entry. After that, addImageDefReactor appends image-def reactor handles without duplicates,
 * and removeImageDefReactor deletes one by handle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary.CadDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Raster Image Definition.
 */
public class CadRasterImageDef extends CadObject {
    // FIELDS
    private final StringTag fileName;
    private final DoubleProperty imageSizeU;
    private final DoubleProperty imageSizeV;
    private final DoubleProperty pixelSizeU;
    private final DoubleProperty pixelSizeV;
    private final ShortProperty loadedFlag;
    private final ShortProperty resolutionUnit;
    private final IntProperty classVersion;

    // CONSTRUCTORS
    public CadRasterImageDef() {
        setObjectType(52);

        // Class version, file name and resolution unit come from the factory, which registers
        // them; the four size properties and the loaded flag are built directly and registered
        // with addTag.
        this.classVersion = (IntProperty) DxfValueFactory.create(90, this, "AcDbRasterImageDef");
        this.fileName = (StringTag) DxfValueFactory.create(1, this, "AcDbRasterImageDef");
        this.imageSizeU = new DoubleProperty(10);
        this.addTag("AcDbRasterImageDef", this.imageSizeU);
        this.imageSizeV = new DoubleProperty(20);
        this.addTag("AcDbRasterImageDef", this.imageSizeV);
        this.pixelSizeU = new DoubleProperty(11);
        this.addTag("AcDbRasterImageDef", this.pixelSizeU);
        this.pixelSizeV = new DoubleProperty(21);
        this.addTag("AcDbRasterImageDef", this.pixelSizeV);
        // The loaded flag starts at 1.
        this.loadedFlag = new ShortProperty(280, 0, (short) 1);
        this.addTag("AcDbRasterImageDef", this.loadedFlag);
        this.resolutionUnit = (ShortProperty) DxfValueFactory.create(281, this, "AcDbRasterImageDef");
    }

    /**
     * Initializes a new instance of the {@link CadRasterImageDef} class.
     *
     * @param fileNameOfImage
     * File name of the image
     * @param imageSizeU
     * U size of the image
     * @param imageSizeV
     * V size of the image
     */
    public CadRasterImageDef(String fileNameOfImage, int imageSizeU, int imageSizeV) {
        this();

        // Checks run after the chained constructor, so the properties already exist; both sizes
        // must be at least 1 and are stored as doubles, so 640 becomes 640.0.
        if (StringUtils.isNullOrEmpty(fileNameOfImage))
            throw new ArgumentException("cannot be null or empty", "fileNameOfImage");
        if (imageSizeU <= 0)
            throw new ArgumentOutOfRangeException("imageSizeU", "must be greater than 0");
        if (imageSizeV <= 0)
            throw new ArgumentOutOfRangeException("imageSizeV", "must be greater than 0");

        this.setFileName(fileNameOfImage);
        this.setImageSizeU(imageSizeU);
        this.setImageSizeV(imageSizeV);
    }

    // PROPERTIES
    public final short getLoadedFlag() {
        return this.loadedFlag.getValue();
    }

    public final void setLoadedFlag(short value) {
        this.loadedFlag.setValue(value);
    }

    /**
     * File name of raster image
     */
    public final String getFileName() {
        return this.fileName.getValue();
    }

    public final void setFileName(String value) {
        this.fileName.setValue(value);
    }

    /**
     * Class Version
     */
    public final int getClassVersion() {
        return this.classVersion.getValue();
    }

    public final void setClassVersion(int value) {
        this.classVersion.setValue(value);
    }

    public final short getResolutionUnit() {
        return this.resolutionUnit.getValue();
    }

    public final void setResolutionUnit(short value) {
        this.resolutionUnit.setValue(value);
    }

    /**
     * Image size U
     */
    public final double getImageSizeU() {
        return this.imageSizeU.getValue();
    }

    public final void setImageSizeU(double value) {
        this.imageSizeU.setValue(value);
    }

    /**
     * Image size V
     */
    public final double getImageSizeV() {
        return this.imageSizeV.getValue();
    }

    public final void setImageSizeV(double value) {
        this.imageSizeV.setValue(value);
    }

    /**
     * Pixel size U
     */
    public final double getPixelSizeU() {
        return this.pixelSizeU.getValue();
    }

    public final void setPixelSizeU(double value) {
        this.pixelSizeU.setValue(value);
    }

    /**
     * Pixel size V
     */
    public final double getPixelSizeV() {
        return this.pixelSizeV.getValue();
    }

    public final void setPixelSizeV(double value) {
        this.pixelSizeV.setValue(value);
    }

    // METHODS

    /**
     * Adds the image reactor to the definition.
     *
     * @param reactor
     * Reactor
     */
    public final void addImageReactor(CadDictionary reactor) {
        // Add the dictionary reference if it hasn't been added yet
        ObjectList[] values = {null};
        // tryGetValue reports presence through its return value and places any found list in
        // values[0]; when the key is absent, a new list is created and stored under it.
        boolean isNotPresent = !this.getSettings().getReactorMap().tryGetValue(StringUtils.EMPTY, values);

        ObjectList imageDictionaries = values[0];
        if (isNotPresent) {
            imageDictionaries = new ObjectList<>();
            this.getSettings().getReactorMap().addItem(StringUtils.EMPTY, imageDictionaries);
        }

        // Looks up the list named ACAD_REACTORS by exact, case-sensitive name.
        ReactorList reactorList = (ReactorList) imageDictionaries.find(new Predicate<ReactorList>() {
            @Override
            public boolean invoke(ReactorList item) {
                return "ACAD_REACTORS".equals(item.getName());
            }
        });

        // Add the reference list if it hasn't been added yet
        if (reactorList == null) {
            reactorList = new ReactorList("ACAD_REACTORS");
            imageDictionaries.addItem(reactorList);
        } else {
            // Fail if the image dictionary has already been added
            if (reactorList.getReactors().size() > 0) {
                // Rejecting a non-empty list keeps the image dictionary handle as the list's first
                // entry; any earlier entry, including one added by addImageDefReactor, makes this
                // throw.
                throw new InvalidOperationException("Image dictionary has already been added");
            }
        }
        // The entry stores the reactor's handle text under group 330 with type code 5, the same
        // form addImageDefReactor uses.
        reactorList.getReactors().addItem(
                new TypedValue(5, 330, reactor.getHandle()));
    }

    public final void addImageDefReactor(DwgRasterImageDefReactor imageDefReactor) {
        // Reads the map entry directly with get_Item, relying on the entry that addImageReactor
        // creates.
        ReactorList reactorList = (ReactorList) ((ObjectList) getSettings().getReactorMap().get_Item(StringUtils.EMPTY))
                .find(new Predicate<ReactorList>() {
                    @Override
                    public boolean invoke(ReactorList item) {
                        return "ACAD_REACTORS".equals(item.getName());
                    }
                });

        if (reactorList == null) {
            reactorList = new ReactorList("ACAD_REACTORS");
            ((ObjectList) getSettings().getReactorMap().get_Item(StringUtils.EMPTY)).addItem(reactorList);
        } else {
            // test if the image dictionary has been added
            if (reactorList.getReactors().size() < 1) {
                throw new InvalidOperationException(
                        "you cannot add image def reactor when image dictionary has not been added yet");
            }
        }

        // Handles are compared as text, so a handle already listed is skipped and repeated calls
        // leave a single entry.
        TypedValue itemToAdd = (TypedValue) reactorList.getReactors().find(new Predicate<TypedValue>() {
            @Override
            public boolean invoke(TypedValue item) {
                return StringUtils.stringEquals(item.getText(), imageDefReactor.getHandle());
            }
        });

        if (itemToAdd == null) {
            reactorList.getReactors().addItem(
                    new TypedValue(5, 330, imageDefReactor.getHandle()));
        }
    }

    public final void removeImageDefReactor(DwgRasterImageDefReactor imageDefReactor) {
        // Requires both the map entry and the ACAD_REACTORS list to exist, since getReactors is
        // called directly on the found list.
        ObjectList reactors = ((ReactorList) ((ObjectList) getSettings().getReactorMap().get_Item(StringUtils.EMPTY)).find(new Predicate<ReactorList>() {
            @Override
            public boolean invoke(ReactorList item) {
                return "ACAD_REACTORS".equals(item.getName());
            }
        }))
                .getReactors();
        // Matches by handle text, the same comparison addImageDefReactor uses, and removes the
        // matched entry from the reactor list.
        TypedValue itemToDelete = (TypedValue) reactors.find(new Predicate<TypedValue>() {
            @Override
            public boolean invoke(TypedValue item) {
                return StringUtils.stringEquals(item.getText(), imageDefReactor.getHandle());
            }
        });
        reactors.removeItem(itemToDelete);
    }

}
