/*
 * Holds the numeric SWF tag type codes used when writing tag headers, and registers every code
 * under its SWF tag name in a static block. The codes are plain int constants, so writers pass
 * them straight to TagHeaderWriter.endTag or write them inline, as SpriteWriter does for ShowFrame
 * and End. A SWF record header keeps the code in its upper 10 bits, so every code must stay below
 * 1024; the largest here is 91.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Contains SWF tag codes.
 */
public final class SwfTagCodes extends EnumBase {
    /**
     * Signals end of file.
     */
    public static final int end = 0;

    /**
     * Signals end of frame.
     */
    public static final int showFrame = 1;

    /**
     * Defines a vector shape.
     */
    public static final int defineShape = 2;

    /**
     * Places an object onto the display list.
     */
    public static final int placeObject = 4;

    /**
     * Removes an object from the display list.
     */
    public static final int removeObject = 5;

    /**
     * Defines a bitmap.
     */
    public static final int defineBits = 6;

    /**
     * Defines a button.
     */
    public static final int defineButton = 7;

    /**
     * Defines the JPEG encoding table.
     */
    public static final int jpegTables = 8;

    /**
     * Defines the background color.
     */
    public static final int setBackgroundColor = 9;

    /**
     * Defines a font.
     */
    public static final int defineFont = 10;

    /**
     * Defines text.
     */
    public static final int defineText = 11;

    /**
     * Defines an action associated with a frame.
     */
    public static final int doAction = 12;

    /**
     * Defines information about a font.
     */
    public static final int defineFontInfo = 13;

    /**
     * Defines an event sound and its samples.
     */
    public static final int defineSound = 14;

    /**
     * Starts or stops a defined sound.
     */
    public static final int startSound = 15;

    /**
     * Attaches sounds to button state changes.
     */
    public static final int defineButtonSound = 17;

    /**
     * Declares the format of sound streamed along the timeline.
     */
    public static final int soundStreamHead = 18;

    /**
     * Carries one block of streamed sound data for a frame.
     */
    public static final int soundStreamBlock = 19;

    /**
     * Defines a lossless bitmap.
     */
    public static final int defineBitsLossless = 20;

    /**
     * Defines a JPEG image.
     */
    public static final int defineBitsJpeg2 = 21;

    /**
     * Defines a shape that allows more fill and line styles than DefineShape.
     */
    public static final int defineShape2 = 22;

    /**
     * Sets a color transform for a button.
     */
    public static final int defineButtonCxform = 23;

    /**
     * Marks the file as not to be imported for editing.
     */
    public static final int protect = 24;

    /**
     * Places an object onto the display list (PlaceObject2).
     */
    public static final int placeObject2 = 26;

    /**
     * Removes an object from the display list (RemoveObject2).
     */
    public static final int removeObject2 = 28;

    /**
     * Defines a shape with alpha and color transparency.
     */
    public static final int defineShape3 = 32;

    /**
     * Defines text whose colors include alpha.
     */
    public static final int defineText2 = 33;

    /**
     * Defines a button with actions tied to state changes.
     */
    public static final int defineButton2 = 34;

    /**
     * Defines a JPEG image with compressed alpha and color transparency.
     */
    public static final int defineBitsJpeg3 = 35;

    /**
     * Defines a lossless image with alpha transparency.
     */
    public static final int defineBitsLossless2 = 36;

    /**
     * Defines a dynamic or editable text field.
     */
    public static final int defineEditText = 37;

    /**
     *  Defines a sprite.
     */
    public static final int defineSprite = 39;

    /**
     * Defines the name of a frame label.
     */
    public static final int frameLabel = 43;

    /**
     * Declares streamed sound format, allowing more formats than SoundStreamHead.
     */
    public static final int soundStreamHead2 = 45;

    /**
     * Defines a shape that morphs between a start and an end state.
     */
    public static final int defineMorphShape = 46;

    /**
     * Defines new font.
     */
    public static final int defineFont2 = 48;

    /**
     * Makes characters available to other files by name.
     */
    public static final int exportAssets = 56;

    /**
     * Uses characters exported by another file.
     */
    public static final int importAssets = 57;

    /**
     * Enables debugging of the file.
     */
    public static final int enableDebugger = 58;

    /**
     * Runs actions once when a sprite is initialized.
     */
    public static final int doInitAction = 59;

    /**
     * Defines a video character.
     */
    public static final int defineVideoStream = 60;

    /**
     * Tag code 61 carries one frame of a video stream.
     */
    public static final int videoFrame61 = 61;

    /**
     * Gives font information including a language code.
     */
    public static final int defineFontInfo2 = 62;

    /**
     * Enables debugging, replacing EnableDebugger.
     */
    public static final int enableDebugger2 = 64;

    /**
     * Sets script recursion depth and timeout limits.
     */
    public static final int scriptLimits = 65;

    /**
     * Sets the tab order of an object at a depth.
     */
    public static final int setTabIndex = 66;

    /**
     * Defines SWF file attributes.
     */
    public static final int fileAttributes = 69;

    /**
     * Places an object onto the display list (PlaceObject3).
     */
    public static final int placeObject3 = 70;

    /**
     * Imports characters, replacing ImportAssets.
     */
    public static final int importAssets2 = 71;

    /**
     * Gives alignment zones for a DefineFont3 font.
     */
    public static final int defineFontAlignZones = 73;

    /**
     * Sets text rendering settings for a text field or static text.
     */
    public static final int csmTextSettings = 74;

    /**
     * Defines a font with more precise glyph outlines.
     */
    public static final int defineFont3 = 75;

    /**
     * Links character IDs to class names.
     */
    public static final int symbolClass = 76;

    /**
     * Defines information about the SWF file.
     */
    public static final int metadata = 77;

    /**
     * Defines the 9-slice scaling grid for a character.
     */
    public static final int defineScalingGrid = 78;

    /**
     * Carries ActionScript 3 bytecode.
     */
    public static final int doAbc = 82;

    /**
     * Defines a shape with extra line styles.
     */
    public static final int defineShape4 = 83;

    /**
     * Defines a morph shape with extra line styles.
     */
    public static final int defineMorphShape2 = 84;

    /**
     * Names the scenes and frame labels of the main timeline.
     */
    public static final int defineSceneAndFrameLabelData = 86;

    /**
     * Embeds arbitrary binary data as a character.
     */
    public static final int defineBinaryData = 87;

    public static final int defineFontName = 88;

    /**
     * Starts a sound defined by class name.
     */
    public static final int startSound2 = 89;

    /**
     * Defines a JPEG image with compressed alpha channel and color transparency.
     */
    public static final int defineBitsJpeg4 = 90;

    /**
     * Defines a font from embedded font file data.
     */
    public static final int defineFont4 = 91;

    /**
     * There are no instances; only the static constants are used.
     */
    private SwfTagCodes() {
    }

    static {
        // Registers the constants in ascending code order with EnumBase, keyed to Integer. Some
        // registered names are spelled differently from the constant names, such as JPEGTables,
        // DefineBitsJPEG2, CSMTextSettings and DoABC, so a lookup by name must use the registered
        // string.
        EnumBase.register(new EnumBase.EnumRegistration(SwfTagCodes.class, Integer.class) {
            {
                add("End", SwfTagCodes.end);
                add("ShowFrame", SwfTagCodes.showFrame);
                add("DefineShape", SwfTagCodes.defineShape);
                add("PlaceObject", SwfTagCodes.placeObject);
                add("RemoveObject", SwfTagCodes.removeObject);
                add("DefineBits", SwfTagCodes.defineBits);
                add("DefineButton", SwfTagCodes.defineButton);
                add("JPEGTables", SwfTagCodes.jpegTables);
                add("SetBackgroundColor", SwfTagCodes.setBackgroundColor);
                add("DefineFont", SwfTagCodes.defineFont);
                add("DefineText", SwfTagCodes.defineText);
                add("DoAction", SwfTagCodes.doAction);
                add("DefineFontInfo", SwfTagCodes.defineFontInfo);
                add("DefineSound", SwfTagCodes.defineSound);
                add("StartSound", SwfTagCodes.startSound);
                add("DefineButtonSound", SwfTagCodes.defineButtonSound);
                add("SoundStreamHead", SwfTagCodes.soundStreamHead);
                add("SoundStreamBlock", SwfTagCodes.soundStreamBlock);
                add("DefineBitsLossless", SwfTagCodes.defineBitsLossless);
                add("DefineBitsJPEG2", SwfTagCodes.defineBitsJpeg2);
                add("DefineShape2", SwfTagCodes.defineShape2);
                add("DefineButtonCxform", SwfTagCodes.defineButtonCxform);
                add("Protect", SwfTagCodes.protect);
                add("PlaceObject2", SwfTagCodes.placeObject2);
                add("RemoveObject2", SwfTagCodes.removeObject2);
                add("DefineShape3", SwfTagCodes.defineShape3);
                add("DefineText2", SwfTagCodes.defineText2);
                add("DefineButton2", SwfTagCodes.defineButton2);
                add("DefineBitsJPEG3", SwfTagCodes.defineBitsJpeg3);
                add("DefineBitsLossless2", SwfTagCodes.defineBitsLossless2);
                add("DefineEditText", SwfTagCodes.defineEditText);
                add("DefineSprite", SwfTagCodes.defineSprite);
                add("FrameLabel", SwfTagCodes.frameLabel);
                add("SoundStreamHead2", SwfTagCodes.soundStreamHead2);
                add("DefineMorphShape", SwfTagCodes.defineMorphShape);
                add("DefineFont2", SwfTagCodes.defineFont2);
                add("ExportAssets", SwfTagCodes.exportAssets);
                add("ImportAssets", SwfTagCodes.importAssets);
                add("EnableDebugger", SwfTagCodes.enableDebugger);
                add("DoInitAction", SwfTagCodes.doInitAction);
                add("DefineVideoStream", SwfTagCodes.defineVideoStream);
                add("VideoFrame61", SwfTagCodes.videoFrame61);
                add("DefineFontInfo2", SwfTagCodes.defineFontInfo2);
                add("EnableDebugger2", SwfTagCodes.enableDebugger2);
                add("ScriptLimits", SwfTagCodes.scriptLimits);
                add("SetTabIndex", SwfTagCodes.setTabIndex);
                add("FileAttributes", SwfTagCodes.fileAttributes);
                add("PlaceObject3", SwfTagCodes.placeObject3);
                add("ImportAssets2", SwfTagCodes.importAssets2);
                add("DefineFontAlignZones", SwfTagCodes.defineFontAlignZones);
                add("CSMTextSettings", SwfTagCodes.csmTextSettings);
                add("DefineFont3", SwfTagCodes.defineFont3);
                add("SymbolClass", SwfTagCodes.symbolClass);
                add("Metadata", SwfTagCodes.metadata);
                add("DefineScalingGrid", SwfTagCodes.defineScalingGrid);
                add("DoABC", SwfTagCodes.doAbc);
                add("DefineShape4", SwfTagCodes.defineShape4);
                add("DefineMorphShape2", SwfTagCodes.defineMorphShape2);
                add("DefineSceneAndFrameLabelData", SwfTagCodes.defineSceneAndFrameLabelData);
                add("DefineBinaryData", SwfTagCodes.defineBinaryData);
                add("DefineFontName", SwfTagCodes.defineFontName);
                add("StartSound2", SwfTagCodes.startSound2);
                add("DefineBitsJPEG4", SwfTagCodes.defineBitsJpeg4);
                add("DefineFont4", SwfTagCodes.defineFont4);
            }
        });
    }
}
