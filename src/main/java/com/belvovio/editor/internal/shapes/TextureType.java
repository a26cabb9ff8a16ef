package com.belvovio.editor.internal.shapes;

/**
 * Texture type enumeration
 */
public final class TextureType {

    /**
     * Values run 0 to 23 in list order, and UNKNOWN is 24, one past the last named texture.
     * Inserting a texture anywhere but the end renumbers every constant after it, which changes
     * the meaning of any stored int.
     */
    public static final int

    // Specifies the texture's type is blue tissue paper.
    BLUE_TISSUE_PAPER = 0,

    // Specifies the texture's type is a bouquet.
    BOUQUET = 1,

    // Specifies the texture's type is a brown marble.
    BROWN_MARBLE = 2,

    // Specifies the texture's type is a canvas.
    CANVAS = 3,

    // Specifies the texture's type is cork.
    CORK = 4,

    // Specifies the texture's type is denim.
    DENIM = 5,

    // Specifies the texture's type is a fish fossil.
    FISH_FOSSIL = 6,

    // Specifies the texture's type is granite.
    GRANITE = 7,

    // Specifies the texture's type is green marble.
    GREEN_MARBLE = 8,

    // Specifies the texture's type is medium wood.
    MEDIUM_WOOD = 9,

    // Specifies the texture's type is newsprint.
    NEWSPRINT = 10,

    // Specifies the texture's type is oak.
    OAK = 11,

    // Specifies the texture's type is a paper bag.
    PAPER_BAG = 12,

    // Specifies the texture's type is papyrus.
    PAPYRUS = 13,

    // Specifies the texture's type is parchment.
    PARCHMENT = 14,

    // Specifies the texture's type is pink tissue paper.
    PINK_TISSUE_PAPER = 15,

    // Specifies the texture's type is a purple mesh.
    PURPLE_MESH = 16,

    // Specifies the texture's type is recycled paper.
    RECYCLED_PAPER = 17,

    // Specifies the texture's type is sand.
    SAND = 18,

    // Specifies the texture's type is stationery.
    STATIONERY = 19,

    // Specifies the texture's type is walnut.
    WALNUT = 20,

    // Specifies the texture's type is water droplets.
    WATER_DROPLETS = 21,

    // Specifies the texture's type is white marble.
    WHITE_MARBLE = 22,

    // Specifies the texture's type is a woven mat.
    WOVEN_MAT = 23,

    // Specifies the texture's type is unknown.
    UNKNOWN = 24;

    /**
     * The private constructor stops outside code from instantiating this constants-only class.
     */
    private TextureType() {
    }

}
