/*
 * Collects shape lock settings by numeric key and writes them as one o:lock element with v:ext set
 * to edit, only when at least one setting was counted.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeLockWriter {
    private OpenXmlElementWriter writer;
    private int attributeCount;
    private String aspectRatio;
    private String vertices;
    private String textFlag;
    private String shapeType;

    ShapeLockWriter(OpenXmlElementWriter writer) {
        this.writer = writer;
    }

    final void setProperty(int key, Object value) {
        // Keys 119, 121, 122, 123, 126 and 127 are accepted but ignored, as are keys with no case.
        switch (key) {
            case 119:
            case 121:
            case 122:
            case 123:
            case 126:
            case 127:
                break;
            case 120 /*aspectratio*/:
                // Aspect ratio is counted whatever its value, while the three flag keys are
                // counted only when true.
                aspectRatio = ValueFormatter.formatValue(value);
                // Each accepted call raises the count, so setting the same key twice counts twice
                // while only the last value is written.
                ++attributeCount;
                break;
            case 124 /*verticies*/:
                // The value must be a non-null Boolean; anything else throws when cast or unboxed.
                if ((Boolean) value) {
                    vertices = ValueFormatter.formatFlag(value, false);
                    ++attributeCount;
                }
                break;
            case 125 /*text*/:
                if ((Boolean) value) {
                    textFlag = ValueFormatter.formatFlag(value, false);
                    ++attributeCount;
                }
                break;
            case 828 /*shapetype*/:
                if ((Boolean) value) {
                    shapeType = ValueFormatter.formatFlag(value, false);
                    ++attributeCount;
                }
        }
    }

    final void writeLock() {
        if (attributeCount <= 0) {
            return;
        }

        writer.writeStartElement("o:lock");
        writer.writeAttribute("v:ext", "edit");
        writer.writeAttribute("aspectratio", aspectRatio);
        writer.writeAttribute("verticies", vertices);
        writer.writeAttribute("text", textFlag);
        writer.writeAttribute("shapetype", shapeType);
        writer.writeEndElement();
    }
}
