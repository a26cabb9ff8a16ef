/*
 * Collects the fixed lookup tables of a VP8 decoder as public static arrays; its only behaviour is
 * filling one of them once, when the class loads. Java bytes are signed, so every entry above 127
 * is written with a (byte) cast and stored as a negative number. Readers must mask with & 0xFF to
 * get back 0 to 255: (byte) 255 is -1, and -1 & 0xFF is 255. quantTableAc is a short array because
 * its steps go past 255, and mvRefProbs is an int array, so neither needs the mask. Every reader
 * shares the same arrays, so writing into one changes it for all later decoding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

/**
 * The constant tables of the VP8 decoder (RFC 6386): default and update probabilities of the DCT
 * tokens, mode trees and probabilities, motion vector probabilities, split modes, quantizer steps
 * and the sub-pixel filters. Intra prediction modes are numbered as the predictors: 16x16 and
 * chroma modes DC 0, horizontal 1, vertical 2, TrueMotion 3 (4 marks 4x4 prediction); 4x4 modes
 * vertical 0, horizontal 1, DC 2, down-left 3, down-right 4, vertical-right 5, horizontal-down 6,
 * vertical-left 7, horizontal-up 8, TrueMotion 9. A tree is a list of nodes, each giving for bit 0
 * and bit 1 either the next node or a leaf as the negated mode.
 */
public final class CodecTables {
    /**
     * Blocks instances, so everything is reached through the static fields.
     */
    private CodecTables() {
    }

    /** The probabilities of the extra bits of token category 1 (values 5 and 6), 0 ending the list. */
    public static final byte[] dctExtra1 = {(byte) 159, 0};

    /** The probabilities of the extra bits of token category 2 (values 7 to 10). */
    public static final byte[] dctExtra2 = {(byte) 165, (byte) 145, 0};

    /** The probabilities of the extra bits of token categories 3 to 6. */
    public static final byte[][] dctExtra3 = {
        {(byte) 173, (byte) 148, (byte) 140, 0},
        {(byte) 176, (byte) 155, (byte) 140, (byte) 135, 0},
        {(byte) 180, (byte) 157, (byte) 141, (byte) 134, (byte) 130, 0},
        {(byte) 254, (byte) 254, (byte) 243, (byte) 230, (byte) 196, (byte) 177, (byte) 153, (byte) 140, (byte) 133, (byte) 130, (byte) 129, 0},
    };

    /** The default probabilities of the 16x16 luma modes of inter frames. */
    public static final byte[] defaultYModeProbs = {112, 86, (byte) 140, 37};

    /** The default probabilities of the chroma modes of inter frames. */
    public static final byte[] defaultUvModeProbs = {(byte) 162, 101, (byte) 204};

    /** The default motion vector probabilities of the two components (row, then column). */
    public static final byte[][] defaultBModeProbs = {
        {(byte) 162, (byte) 128, (byte) 225, (byte) 146, (byte) 172, (byte) 147, (byte) 214, 39, (byte) 156, (byte) 128, (byte) 129, (byte) 132, 75, (byte) 145, (byte) 178, (byte) 206, (byte) 239, (byte) 254, (byte) 254},
        {(byte) 164, (byte) 128, (byte) 204, (byte) 170, 119, (byte) 235, (byte) 140, (byte) 230, (byte) 228, (byte) 128, (byte) 130, (byte) 130, 74, (byte) 148, (byte) 180, (byte) 203, (byte) 236, (byte) 254, (byte) 254},
    };

    /** The probabilities that a motion vector probability is updated. */
    public static final byte[][] mvUpdateProbs = {
        {(byte) 237, (byte) 246, (byte) 253, (byte) 253, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 250, (byte) 250, (byte) 252, (byte) 254, (byte) 254},
        {(byte) 231, (byte) 243, (byte) 245, (byte) 253, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 251, (byte) 251, (byte) 254, (byte) 254, (byte) 254},
    };

    /** The DC quantizer step of each quantizer index (0 to 127). */
    public static final byte[] quantTableDc = {4, 5, 6, 7, 8, 9, 10, 10, 11, 12, 13, 14, 15, 16, 17, 17, 18, 19, 20, 20, 21, 21, 22, 22, 23, 23, 24, 25, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 91, 93, 95, 96, 98, 100, 101, 102, 104, 106, 108, 110, 112, 114, 116, 118, 122, 124, 126, (byte) 128, (byte) 130, (byte) 132, (byte) 134, (byte) 136, (byte) 138, (byte) 140, (byte) 143, (byte) 145, (byte) 148, (byte) 151, (byte) 154, (byte) 157};

    /** The AC quantizer step of each quantizer index (0 to 127). */
    public static final short[] quantTableAc = {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 60, 62, 64, 66, 68, 70, 72, 74, 76, 78, 80, 82, 84, 86, 88, 90, 92, 94, 96, 98, 100, 102, 104, 106, 108, 110, 112, 114, 116, 119, 122, 125, 128, 131, 134, 137, 140, 143, 146, 149, 152, 155, 158, 161, 164, 167, 170, 173, 177, 181, 185, 189, 193, 197, 201, 205, 209, 213, 217, 221, 225, 229, 234, 239, 245, 249, 254, 259, 264, 269, 274, 279, 284};

    /** The default token probabilities: [block type][band][context][node]. */
    public static final byte[][][][] coefDefaultProbs = {
        {
            {{(byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
            {{(byte) 253, (byte) 136, (byte) 254, (byte) 255, (byte) 228, (byte) 219, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 189, (byte) 129, (byte) 242, (byte) 255, (byte) 227, (byte) 213, (byte) 255, (byte) 219, (byte) 128, (byte) 128, (byte) 128}, {106, 126, (byte) 227, (byte) 252, (byte) 214, (byte) 209, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}},
            {{1, 98, (byte) 248, (byte) 255, (byte) 236, (byte) 226, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}, {(byte) 181, (byte) 133, (byte) 238, (byte) 254, (byte) 221, (byte) 234, (byte) 255, (byte) 154, (byte) 128, (byte) 128, (byte) 128}, {78, (byte) 134, (byte) 202, (byte) 247, (byte) 198, (byte) 180, (byte) 255, (byte) 219, (byte) 128, (byte) 128, (byte) 128}},
            {{1, (byte) 185, (byte) 249, (byte) 255, (byte) 243, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 184, (byte) 150, (byte) 247, (byte) 255, (byte) 236, (byte) 224, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {77, 110, (byte) 216, (byte) 255, (byte) 236, (byte) 230, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
            {{1, 101, (byte) 251, (byte) 255, (byte) 241, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 170, (byte) 139, (byte) 241, (byte) 252, (byte) 236, (byte) 209, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}, {37, 116, (byte) 196, (byte) 243, (byte) 228, (byte) 255, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}},
            {{1, (byte) 204, (byte) 254, (byte) 255, (byte) 245, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 207, (byte) 160, (byte) 250, (byte) 255, (byte) 238, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {102, 103, (byte) 231, (byte) 255, (byte) 211, (byte) 171, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
            {{1, (byte) 152, (byte) 252, (byte) 255, (byte) 240, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 177, (byte) 135, (byte) 243, (byte) 255, (byte) 234, (byte) 225, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {80, (byte) 129, (byte) 211, (byte) 255, (byte) 194, (byte) 224, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
            {{1, 1, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 246, 1, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
        },
        {
            {{(byte) 198, 35, (byte) 237, (byte) 223, (byte) 193, (byte) 187, (byte) 162, (byte) 160, (byte) 145, (byte) 155, 62}, {(byte) 131, 45, (byte) 198, (byte) 221, (byte) 172, (byte) 176, (byte) 220, (byte) 157, (byte) 252, (byte) 221, 1}, {68, 47, (byte) 146, (byte) 208, (byte) 149, (byte) 167, (byte) 221, (byte) 162, (byte) 255, (byte) 223, (byte) 128}},
            {{1, (byte) 149, (byte) 241, (byte) 255, (byte) 221, (byte) 224, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}, {(byte) 184, (byte) 141, (byte) 234, (byte) 253, (byte) 222, (byte) 220, (byte) 255, (byte) 199, (byte) 128, (byte) 128, (byte) 128}, {81, 99, (byte) 181, (byte) 242, (byte) 176, (byte) 190, (byte) 249, (byte) 202, (byte) 255, (byte) 255, (byte) 128}},
            {{1, (byte) 129, (byte) 232, (byte) 253, (byte) 214, (byte) 197, (byte) 242, (byte) 196, (byte) 255, (byte) 255, (byte) 128}, {99, 121, (byte) 210, (byte) 250, (byte) 201, (byte) 198, (byte) 255, (byte) 202, (byte) 128, (byte) 128, (byte) 128}, {23, 91, (byte) 163, (byte) 242, (byte) 170, (byte) 187, (byte) 247, (byte) 210, (byte) 255, (byte) 255, (byte) 128}},
            {{1, (byte) 200, (byte) 246, (byte) 255, (byte) 234, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {109, (byte) 178, (byte) 241, (byte) 255, (byte) 231, (byte) 245, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}, {44, (byte) 130, (byte) 201, (byte) 253, (byte) 205, (byte) 192, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}},
            {{1, (byte) 132, (byte) 239, (byte) 251, (byte) 219, (byte) 209, (byte) 255, (byte) 165, (byte) 128, (byte) 128, (byte) 128}, {94, (byte) 136, (byte) 225, (byte) 251, (byte) 218, (byte) 190, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}, {22, 100, (byte) 174, (byte) 245, (byte) 186, (byte) 161, (byte) 255, (byte) 199, (byte) 128, (byte) 128, (byte) 128}},
            {{1, (byte) 182, (byte) 249, (byte) 255, (byte) 232, (byte) 235, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {124, (byte) 143, (byte) 241, (byte) 255, (byte) 227, (byte) 234, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {35, 77, (byte) 181, (byte) 251, (byte) 193, (byte) 211, (byte) 255, (byte) 205, (byte) 128, (byte) 128, (byte) 128}},
            {{1, (byte) 157, (byte) 247, (byte) 255, (byte) 236, (byte) 231, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}, {121, (byte) 141, (byte) 235, (byte) 255, (byte) 225, (byte) 227, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}, {45, 99, (byte) 188, (byte) 251, (byte) 195, (byte) 217, (byte) 255, (byte) 224, (byte) 128, (byte) 128, (byte) 128}},
            {{1, 1, (byte) 251, (byte) 255, (byte) 213, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 203, 1, (byte) 248, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 137, 1, (byte) 177, (byte) 255, (byte) 224, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
        },
        {
            {{(byte) 253, 9, (byte) 248, (byte) 251, (byte) 207, (byte) 208, (byte) 255, (byte) 192, (byte) 128, (byte) 128, (byte) 128}, {(byte) 175, 13, (byte) 224, (byte) 243, (byte) 193, (byte) 185, (byte) 249, (byte) 198, (byte) 255, (byte) 255, (byte) 128}, {73, 17, (byte) 171, (byte) 221, (byte) 161, (byte) 179, (byte) 236, (byte) 167, (byte) 255, (byte) 234, (byte) 128}},
            {{1, 95, (byte) 247, (byte) 253, (byte) 212, (byte) 183, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}, {(byte) 239, 90, (byte) 244, (byte) 250, (byte) 211, (byte) 209, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}, {(byte) 155, 77, (byte) 195, (byte) 248, (byte) 188, (byte) 195, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}},
            {{1, 24, (byte) 239, (byte) 251, (byte) 218, (byte) 219, (byte) 255, (byte) 205, (byte) 128, (byte) 128, (byte) 128}, {(byte) 201, 51, (byte) 219, (byte) 255, (byte) 196, (byte) 186, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {69, 46, (byte) 190, (byte) 239, (byte) 201, (byte) 218, (byte) 255, (byte) 228, (byte) 128, (byte) 128, (byte) 128}},
            {{1, (byte) 191, (byte) 251, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 223, (byte) 165, (byte) 249, (byte) 255, (byte) 213, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 141, 124, (byte) 248, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
            {{1, 16, (byte) 248, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 190, 36, (byte) 230, (byte) 255, (byte) 236, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 149, 1, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
            {{1, (byte) 226, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 247, (byte) 192, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 240, (byte) 128, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
            {{1, (byte) 134, (byte) 252, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 213, 62, (byte) 250, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {55, 93, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
            {{(byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
        },
        {
            {{(byte) 202, 24, (byte) 213, (byte) 235, (byte) 186, (byte) 191, (byte) 220, (byte) 160, (byte) 240, (byte) 175, (byte) 255}, {126, 38, (byte) 182, (byte) 232, (byte) 169, (byte) 184, (byte) 228, (byte) 174, (byte) 255, (byte) 187, (byte) 128}, {61, 46, (byte) 138, (byte) 219, (byte) 151, (byte) 178, (byte) 240, (byte) 170, (byte) 255, (byte) 216, (byte) 128}},
            {{1, 112, (byte) 230, (byte) 250, (byte) 199, (byte) 191, (byte) 247, (byte) 159, (byte) 255, (byte) 255, (byte) 128}, {(byte) 166, 109, (byte) 228, (byte) 252, (byte) 211, (byte) 215, (byte) 255, (byte) 174, (byte) 128, (byte) 128, (byte) 128}, {39, 77, (byte) 162, (byte) 232, (byte) 172, (byte) 180, (byte) 245, (byte) 178, (byte) 255, (byte) 255, (byte) 128}},
            {{1, 52, (byte) 220, (byte) 246, (byte) 198, (byte) 199, (byte) 249, (byte) 220, (byte) 255, (byte) 255, (byte) 128}, {124, 74, (byte) 191, (byte) 243, (byte) 183, (byte) 193, (byte) 250, (byte) 221, (byte) 255, (byte) 255, (byte) 128}, {24, 71, (byte) 130, (byte) 219, (byte) 154, (byte) 170, (byte) 243, (byte) 182, (byte) 255, (byte) 255, (byte) 128}},
            {{1, (byte) 182, (byte) 225, (byte) 249, (byte) 219, (byte) 240, (byte) 255, (byte) 224, (byte) 128, (byte) 128, (byte) 128}, {(byte) 149, (byte) 150, (byte) 226, (byte) 252, (byte) 216, (byte) 205, (byte) 255, (byte) 171, (byte) 128, (byte) 128, (byte) 128}, {28, 108, (byte) 170, (byte) 242, (byte) 183, (byte) 194, (byte) 254, (byte) 223, (byte) 255, (byte) 255, (byte) 128}},
            {{1, 81, (byte) 230, (byte) 252, (byte) 204, (byte) 203, (byte) 255, (byte) 192, (byte) 128, (byte) 128, (byte) 128}, {123, 102, (byte) 209, (byte) 247, (byte) 188, (byte) 196, (byte) 255, (byte) 233, (byte) 128, (byte) 128, (byte) 128}, {20, 95, (byte) 153, (byte) 243, (byte) 164, (byte) 173, (byte) 255, (byte) 203, (byte) 128, (byte) 128, (byte) 128}},
            {{1, (byte) 222, (byte) 248, (byte) 255, (byte) 216, (byte) 213, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 168, (byte) 175, (byte) 246, (byte) 252, (byte) 235, (byte) 205, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}, {47, 116, (byte) 215, (byte) 255, (byte) 211, (byte) 212, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}},
            {{1, 121, (byte) 236, (byte) 253, (byte) 212, (byte) 214, (byte) 255, (byte) 255, (byte) 128, (byte) 128, (byte) 128}, {(byte) 141, 84, (byte) 213, (byte) 252, (byte) 201, (byte) 202, (byte) 255, (byte) 219, (byte) 128, (byte) 128, (byte) 128}, {42, 80, (byte) 160, (byte) 240, (byte) 162, (byte) 185, (byte) 255, (byte) 205, (byte) 128, (byte) 128, (byte) 128}},
            {{1, 1, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 244, 1, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, {(byte) 238, 1, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 128}},
        },
    };

    /** The probabilities that a token probability is updated: [block type][band][context][node]. */
    public static final byte[][][][] coefTreeProbs = {
        {
            {{(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 176, (byte) 246, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 223, (byte) 241, (byte) 252, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 249, (byte) 253, (byte) 253, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 244, (byte) 252, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 234, (byte) 254, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 253, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 246, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 239, (byte) 253, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 254, (byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 248, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 251, (byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 253, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 251, (byte) 254, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 254, (byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 254, (byte) 253, (byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 250, (byte) 255, (byte) 254, (byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
        },
        {
            {{(byte) 217, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 225, (byte) 252, (byte) 241, (byte) 253, (byte) 255, (byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 234, (byte) 250, (byte) 241, (byte) 250, (byte) 253, (byte) 255, (byte) 253, (byte) 254, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 223, (byte) 254, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 238, (byte) 253, (byte) 254, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 248, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 249, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 253, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 247, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 253, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 252, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 254, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 253, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 254, (byte) 253, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 250, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
        },
        {
            {{(byte) 186, (byte) 251, (byte) 250, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 234, (byte) 251, (byte) 244, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 251, (byte) 251, (byte) 243, (byte) 253, (byte) 254, (byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 253, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 236, (byte) 253, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 251, (byte) 253, (byte) 253, (byte) 254, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 254, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 254, (byte) 254, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 254, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
        },
        {
            {{(byte) 248, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 250, (byte) 254, (byte) 252, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 248, (byte) 254, (byte) 249, (byte) 253, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 253, (byte) 253, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 246, (byte) 253, (byte) 253, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 252, (byte) 254, (byte) 251, (byte) 254, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 254, (byte) 252, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 248, (byte) 254, (byte) 253, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 253, (byte) 255, (byte) 254, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 251, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 245, (byte) 251, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 253, (byte) 253, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 251, (byte) 253, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 252, (byte) 253, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 252, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 249, (byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 255, (byte) 253, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 250, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
            {{(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}, {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255}},
        },
    };

    /** The band of each coefficient position. */
    public static final byte[] bandMap = {0, 1, 2, 3, 6, 4, 5, 6, 6, 6, 6, 6, 6, 6, 6, 7};

    /** The coefficient positions of each band, -1 ending the list. */
    public static final byte[][] coefUpdateOrder = {
        {0, -1}, {1, -1}, {2, -1}, {3, -1}, {5, -1}, {6, -1}, {4, 7, 8, 9, 10, 11, 12, 13, 14, -1}, {15, -1},
    };

    /** The zigzag order of the coefficients of a 4x4 block. */
    public static final byte[] defaultInterBProbs = {0, 1, 4, 8, 5, 2, 3, 6, 9, 12, 13, 10, 7, 11, 14, 15};

    /** The tree of the 16x16 luma modes of key frames. */
    public static final byte[][] keyYModeTree = {{-4, 1}, {2, 3}, {0, -2}, {-1, -3}};

    /** The probabilities of the 16x16 luma modes of key frames. */
    public static final byte[] keyYModeProbs = {(byte) 145, (byte) 156, (byte) 163, (byte) 128};

    /** The tree of the 16x16 luma modes of inter frames. */
    public static final byte[][] yModeTree = {{0, 1}, {2, 3}, {-2, -1}, {-3, -4}};

    /** The tree of the chroma modes. */
    public static final byte[][] uvModeTree = {{0, 1}, {-2, 2}, {-1, -3}};

    /** The probabilities of the chroma modes of key frames. */
    public static final byte[] keyUvModeProbs = {(byte) 142, 114, (byte) 183};

    /** The 4x4 mode that stands for each 16x16 mode in the context of the next 4x4 modes. */
    public static final byte[] dctTypeTable = {2, 1, 0, 9};

    /** The tree of the 4x4 modes. */
    public static final byte[][] bModeTree = {
        {-2, 1}, {-9, 2}, {0, 3}, {4, 6}, {-1, 5}, {-4, -5}, {-3, 7}, {-7, 8}, {-6, -8},
    };

    /** The probabilities of the 4x4 modes of key frames: [mode above][mode to the left][node]. */
    public static final byte[][][] subModeProbs = {
        {{39, 53, (byte) 200, 87, 26, 21, 43, (byte) 232, (byte) 171}, {56, 34, 51, 104, 114, 102, 29, 93, 77}, {88, 88, (byte) 147, (byte) 150, 42, 46, 45, (byte) 196, (byte) 205}, {107, 54, 32, 26, 51, 1, 81, 43, 31}, {39, 28, 85, (byte) 171, 58, (byte) 165, 90, 98, 64}, {34, 22, 116, (byte) 206, 23, 34, 43, (byte) 166, 73}, {34, 19, 21, 102, (byte) 132, (byte) 188, 16, 76, 124}, {68, 25, 106, 22, 64, (byte) 171, 36, (byte) 225, 114}, {62, 18, 78, 95, 85, 57, 50, 48, 51}, {43, 97, (byte) 183, 117, 85, 38, 35, (byte) 179, 61}},
        {{112, 113, 77, 85, (byte) 179, (byte) 255, 38, 120, 114}, {40, 42, 1, (byte) 196, (byte) 245, (byte) 209, 10, 25, 109}, {(byte) 193, 101, 35, (byte) 159, (byte) 215, 111, 89, 46, 111}, {100, 80, 8, 43, (byte) 154, 1, 51, 26, 71}, {88, 43, 29, (byte) 140, (byte) 166, (byte) 213, 37, 43, (byte) 154}, {61, 63, 30, (byte) 155, 67, 45, 68, 1, (byte) 209}, {41, 40, 5, 102, (byte) 211, (byte) 183, 4, 1, (byte) 221}, {(byte) 142, 78, 78, 16, (byte) 255, (byte) 128, 34, (byte) 197, (byte) 171}, {51, 50, 17, (byte) 168, (byte) 209, (byte) 192, 23, 25, 82}, {60, (byte) 148, 31, (byte) 172, (byte) 219, (byte) 228, 21, 18, 111}},
        {{(byte) 175, 69, (byte) 143, 80, 85, 82, 72, (byte) 155, 103}, {56, 58, 10, (byte) 171, (byte) 218, (byte) 189, 17, 13, (byte) 152}, {(byte) 231, 120, 48, 89, 115, 113, 120, (byte) 152, 112}, {(byte) 144, 71, 10, 38, (byte) 171, (byte) 213, (byte) 144, 34, 26}, {114, 26, 17, (byte) 163, 44, (byte) 195, 21, 10, (byte) 173}, {121, 24, 80, (byte) 195, 26, 62, 44, 64, 85}, {63, 20, 8, 114, 114, (byte) 208, 12, 9, (byte) 226}, {(byte) 170, 46, 55, 19, (byte) 136, (byte) 160, 33, (byte) 206, 71}, {81, 40, 11, 96, (byte) 182, 84, 29, 16, 36}, {(byte) 152, (byte) 179, 64, 126, (byte) 170, 118, 46, 70, 95}},
        {{75, 79, 123, 47, 51, (byte) 128, 81, (byte) 171, 1}, {57, 17, 5, 71, 102, 57, 53, 41, 49}, {125, 98, 42, 88, 104, 85, 117, (byte) 175, 82}, {115, 21, 2, 10, 102, (byte) 255, (byte) 166, 23, 6}, {38, 33, 13, 121, 57, 73, 26, 1, 85}, {41, 10, 67, (byte) 138, 77, 110, 90, 47, 114}, {57, 18, 10, 102, 102, (byte) 213, 34, 20, 43}, {101, 29, 16, 10, 85, (byte) 128, 101, (byte) 196, 26}, {117, 20, 15, 36, (byte) 163, (byte) 128, 68, 1, 26}, {95, 84, 53, 89, (byte) 128, 100, 113, 101, 45}},
        {{63, 59, 90, (byte) 180, 59, (byte) 166, 93, 73, (byte) 154}, {40, 40, 21, 116, (byte) 143, (byte) 209, 34, 39, (byte) 175}, {(byte) 138, 31, 36, (byte) 171, 27, (byte) 166, 38, 44, (byte) 229}, {57, 46, 22, 24, (byte) 128, 1, 54, 17, 37}, {47, 15, 16, (byte) 183, 34, (byte) 223, 49, 45, (byte) 183}, {46, 17, 33, (byte) 183, 6, 98, 15, 32, (byte) 183}, {40, 3, 9, 115, 51, (byte) 192, 18, 6, (byte) 223}, {65, 32, 73, 115, 28, (byte) 128, 23, (byte) 128, (byte) 205}, {87, 37, 9, 115, 59, 77, 64, 21, 47}, {67, 87, 58, (byte) 169, 82, 115, 26, 59, (byte) 179}},
        {{54, 57, 112, (byte) 184, 5, 41, 38, (byte) 166, (byte) 213}, {30, 34, 26, (byte) 133, (byte) 152, 116, 10, 32, (byte) 134}, {104, 55, 44, (byte) 218, 9, 54, 53, (byte) 130, (byte) 226}, {75, 32, 12, 51, (byte) 192, (byte) 255, (byte) 160, 43, 51}, {39, 19, 53, (byte) 221, 26, 114, 32, 73, (byte) 255}, {31, 9, 65, (byte) 234, 2, 15, 1, 118, 73}, {56, 21, 23, 111, 59, (byte) 205, 45, 37, (byte) 192}, {88, 31, 35, 67, 102, 85, 55, (byte) 186, 85}, {55, 38, 70, 124, 73, 102, 1, 34, 98}, {64, 90, 70, (byte) 205, 40, 41, 23, 26, 57}},
        {{86, 40, 64, (byte) 135, (byte) 148, (byte) 224, 45, (byte) 183, (byte) 128}, {22, 26, 17, (byte) 131, (byte) 240, (byte) 154, 14, 1, (byte) 209}, {(byte) 164, 50, 31, (byte) 137, (byte) 154, (byte) 133, 25, 35, (byte) 218}, {83, 12, 13, 54, (byte) 192, (byte) 255, 68, 47, 28}, {45, 16, 21, 91, 64, (byte) 222, 7, 1, (byte) 197}, {56, 21, 39, (byte) 155, 60, (byte) 138, 23, 102, (byte) 213}, {18, 11, 7, 63, (byte) 144, (byte) 171, 4, 4, (byte) 246}, {85, 26, 85, 85, (byte) 128, (byte) 128, 32, (byte) 146, (byte) 171}, {35, 27, 10, (byte) 146, (byte) 174, (byte) 171, 12, 26, (byte) 128}, {51, 103, 44, (byte) 131, (byte) 131, 123, 31, 6, (byte) 158}},
        {{68, 45, (byte) 128, 34, 1, 47, 11, (byte) 245, (byte) 171}, {62, 17, 19, 70, (byte) 146, 85, 55, 62, 70}, {102, 61, 71, 37, 34, 53, 31, (byte) 243, (byte) 192}, {75, 15, 9, 9, 64, (byte) 255, (byte) 184, 119, 16}, {37, 43, 37, (byte) 154, 100, (byte) 163, 85, (byte) 160, 1}, {63, 9, 92, (byte) 136, 28, 64, 32, (byte) 201, 85}, {56, 8, 17, (byte) 132, (byte) 137, (byte) 255, 55, 116, (byte) 128}, {86, 6, 28, 5, 64, (byte) 255, 25, (byte) 248, 1}, {58, 15, 20, 82, (byte) 135, 57, 26, 121, 40}, {69, 60, 71, 38, 73, 119, 28, (byte) 222, 37}},
        {{101, 75, (byte) 128, (byte) 139, 118, (byte) 146, 116, (byte) 128, 85}, {56, 41, 15, (byte) 176, (byte) 236, 85, 37, 9, 62}, {(byte) 190, 80, 35, 99, (byte) 180, 80, 126, 54, 45}, {(byte) 146, 36, 19, 30, (byte) 171, (byte) 255, 97, 27, 20}, {71, 30, 17, 119, 118, (byte) 255, 17, 18, (byte) 138}, {101, 38, 60, (byte) 138, 55, 70, 43, 26, (byte) 142}, {32, 41, 20, 117, (byte) 151, (byte) 142, 20, 21, (byte) 163}, {(byte) 138, 45, 61, 62, (byte) 219, 1, 81, (byte) 188, 64}, {112, 19, 12, 61, (byte) 195, (byte) 128, 48, 4, 24}, {85, 126, 47, 87, (byte) 176, 51, 41, 20, 32}},
        {{66, 102, (byte) 167, 99, 74, 62, 40, (byte) 234, (byte) 128}, {41, 53, 9, (byte) 178, (byte) 241, (byte) 141, 26, 8, 107}, {(byte) 134, (byte) 183, 89, (byte) 137, 98, 101, 106, (byte) 165, (byte) 148}, {104, 79, 12, 27, (byte) 217, (byte) 255, 87, 17, 7}, {74, 43, 26, (byte) 146, 73, (byte) 166, 49, 23, (byte) 157}, {65, 38, 105, (byte) 160, 51, 52, 31, 115, (byte) 128}, {47, 41, 14, 110, (byte) 182, (byte) 183, 21, 17, (byte) 194}, {87, 68, 71, 44, 114, 51, 15, (byte) 186, 23}, {66, 45, 25, 102, (byte) 197, (byte) 189, 23, 18, 22}, {72, (byte) 187, 100, (byte) 130, (byte) 157, 111, 32, 75, 80}},
    };

    /** The probabilities of the 4x4 modes of inter frames. */
    public static final byte[] defaultSubModeProbs = {120, 90, 79, (byte) 133, 87, 85, 80, 111, (byte) 151};

    /** The probabilities of the inter modes by the counts of the neighbouring motion vectors. */
    public static final int[][] mvRefProbs = {
        {7, 1, 1, 143},
        {14, 18, 14, 107},
        {135, 64, 57, 68},
        {60, 56, 128, 65},
        {159, 134, 128, 34},
        {234, 188, 128, 28},
    };

    /** The partition of each 4x4 block in the split modes 16x8, 8x16, 8x8, 4x4, and none. */
    public static final byte[][] nbrContext = {
        {0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1},
        {0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1},
        {0, 0, 1, 1, 0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 3, 3},
        {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
    };

    /** The probabilities of the split mode tree. */
    public static final byte[] splitProbs = {110, 111, (byte) 150};

    /** The number of partitions of each split mode. */
    public static final byte[] splitCounts = {2, 2, 4, 16};

    /** The first 4x4 block of each partition of each split mode. */
    public static final byte[][] splitMaps = {
        {0, 8},
        {0, 2},
        {0, 2, 8, 10},
        {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
    };

    /** The probabilities of the sub-block motion vector modes by the neighbouring vectors. */
    public static final byte[][] coefContexts = {
        {(byte) 147, (byte) 136, 18},
        {106, (byte) 145, 1},
        {(byte) 179, 121, 1},
        {(byte) 223, 1, 34},
        {(byte) 208, 1, 1},
    };

    /** The six-tap sub-pixel filters, as magnitudes (taps 1 and 4 are subtracted), by eighth-pel 1 to 7. */
    public static final byte[][] subpelFilters = {
        {0, 6, 123, 12, 1, 0},
        {2, 11, 108, 36, 8, 1},
        {0, 9, 93, 50, 6, 0},
        {3, 16, 77, 77, 16, 3},
        {0, 6, 50, 93, 9, 0},
        {1, 8, 36, 108, 11, 2},
        {0, 1, 12, 123, 6, 0},
    };

    /** A clamp table: scratch[1024 + v] is v limited to 0..255, for v from -1024 to 1279. */
    public static final byte[] scratch = new byte[256 + 2 * 1024];

    static {
        // Runs once when the class loads, before any reader can see the table. The length 256 + 2
        // * 1024 = 2304 gives 1024 slots below zero, 256 in range and 1024 above.
        for (int i = 0; i < scratch.length; i++) {
            // Index i stands for the value i - 1024: i = 0 is -1024, i = 1024 is 0 and i = 2303 is
            // 1279. A caller adds 1024 to an intermediate result and gets its clamped byte in one
            // lookup. That result must stay within -1024 to 1279, or the index falls outside the
            // array.
            int v = i - 1024;
            // Values below 0 become 0 and values above 255 become 255: v = -5 gives 0, v = 200
            // gives 200 and v = 300 gives 255. The 255 is stored as the byte -1, so it must be
            // read back with & 0xFF.
            scratch[i] = (byte) (v < 0 ? 0 : (v > 255 ? 255 : v));
        }
    }
}
