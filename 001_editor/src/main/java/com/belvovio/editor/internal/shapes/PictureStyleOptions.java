/*
 * Holds picture formatting and copies it onto a Picture in applyTo. The width and height in the
 * style string go first, then the crops, contrast, brightness and the gray and bi-level flags,
 * each only when it differs from its default. The relative-size flag is always set.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections.StringIndexMap;

 // PictureStyle Options
class PictureStyleOptions {

    String title;
    String description;
    String style;
    String alternateText;
    boolean relativeToOriginal;
    boolean keepAspect;
    boolean gray;
    boolean biLevel;
    double topCrop;
    double bottomCrop;
    double leftCrop;
    double rightCrop;
    double contrast;
    double brightness;

     // Initializes a new instance of the class
    PictureStyleOptions() {
        this.relativeToOriginal = true;
        this.keepAspect = true;
        this.gray = false;
        this.biLevel = false;
        this.topCrop = 0.0d;
        this.bottomCrop = 0.0d;
        this.leftCrop = 0.0d;
        this.rightCrop = 0.0d;
        // A value of -1 marks contrast and brightness as unset, because applyTo only applies
        // values above zero.
        this.contrast = -1.0d;
        this.brightness = -1.0d;
    }

     // Applies to the specified picture.
     // The picture.
    void applyTo(Picture picture, int scale) {
        if (style != null) {
            applyDimensions(style, picture, scale);
        }
        if (bottomCrop != 0.0d) {
            picture.getFormatPicture().setBottomCrop(bottomCrop);
        }
        if (leftCrop != 0.0d) {
            picture.getFormatPicture().setLeftCrop(leftCrop);
        }
        if (rightCrop != 0.0d) {
            picture.getFormatPicture().setRightCrop(rightCrop);
        }
        if (this.topCrop != 0.0d) {
            picture.getFormatPicture().setTopCrop(this.topCrop);
        }
        // Contrast up to 1 is stored as an integer scaled by 50, so 0.5 gives 25. Contrast above 1
        // is doubled and stored as 16.16 fixed point, so 1.5 gives 3.0, which is 196608.
        if (contrast > 0.0d) {
            if (contrast <=
                    1.0d) {

                picture.getFormatPicture().setContrast((int)
                        (contrast * 50.0d));
            } else {
                picture.getFormatPicture().setContrastFixedPoint(toFixedPoint((float) contrast * 2.0f));
            }
        }
        if (brightness > 0.0d) {
            picture.getFormatPicture().setBrightnessScaled(toHundredths(brightness));
        }
        if (gray) {
            picture.getFormatPicture().setGray(gray);
        }
        if (biLevel) {
            picture.getFormatPicture().setBiLevel(biLevel);
        }
        picture.setRelativeToOriginalPictureSize(relativeToOriginal);
    }

    // 16.16 fixed-point encoding
    int toFixedPoint(float number) {
        // The casts truncate toward zero. For 2.5 this gives a whole part of 2 and a fraction of
        // 32768, encoded as 131072 + 32768 = 163840.
        int wholePart = (int) number;
        int decimalPart = (int)
                ((number - wholePart) * 65536.0f);
        return (wholePart << 16) + decimalPart;
    }

    static double toHundredths(double x) {
        return x * 200.0d;
    }

    static double fromHundredths(double hundredths) {
        return hundredths / 200.0d;
    }

    static void applyDimensions(String css, Shape shape, int scale) {
        // Each statement separated by ';' is split on ':', and only exact name/value pairs count.
        // "width: 2in" passes " 2in" to the converter, while a value that holds another colon is
        // skipped. The name is trimmed but the value is not.
        String[] statements = StringHelper.split(css, ';');
        for (int i = 0; i < statements.length; i++) {
            String[] nameValue = StringHelper.split(statements[i], ':');
            if (nameValue.length == 2) {
                String lcName = nameValue[0].trim();
                // The key's position in dimensionKeys picks the setter: 0 sets the width and 1
                // sets the height.
                switch (dimensionKeys.indexOf(lcName)) {
                    case 0:
                        shape.setWidthInch(UnitConverter.convertLength(nameValue[1], "in", scale));
                        break;
                    case 1:
                        shape.setHeightInch(UnitConverter.convertLength(nameValue[1], "in", scale));
                        break;
                }
            }
        }
    }

    private static
            final StringIndexMap dimensionKeys = new StringIndexMap("width", "height");
}
