package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.HexFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TtfFontMetrics extends FontMetricsBase {
    private FontFile fontFile;
    private BoundingBox boundingBox;
    private Matrix2 fontMatrix;
    private Object boundsLock = new Object();
    private Object matrixLock = new Object();

    @Deprecated
    private CmapSubtable cmap;

    private TrueTypeFont2 ttfFont;

    TtfFontMetrics(TrueTypeFont2 font) {
        this.ttfFont = font;
        this.fontFile = font.getFontProgram();
        if (this.fontFile != null && this.fontFile.getCmap() != null) {

            CmapSubtable[] tables = this.fontFile.getCmap().getSubtables(3, 1);
            if (tables != null && tables.length > 0) {
                this.cmap = tables[0];
            }
        }
    }


    @Deprecated
    double getCharWidth(char c) {
        if (this.cmap == null) {
            return 0;
        }

        if (c == '\u0000') {
            return 0;
        }

        int index = (int) this.cmap.getGlyphIndex((long) c);
        return (double) (fontFile.getHmtx().getOffset().getMetric(index).clone2().getAdvanceWidth() & 0xFFFF) /
                (fontFile.getHead().getUnitsPerEm() & 0xFFFFFFFFL);
    }


    @Override
    public double distanceTo(CoverageTable key) {
        LongObject coverageKey = TypeHelper.asType(key, LongObject.class);
        if (coverageKey != null) {
            double distance = 0d;
            if (this.fontFile.getHmtx() != null && this.fontFile.getHmtx().getOffset().count() == 1) {
                distance = this.fontFile.getHmtx().getOffset().getMetric(0).getAdvanceWidth() & 0xFFFF;
            } else if (this.fontFile.getHmtx() != null) {
                if (coverageKey.getValue() <= this.fontFile.getHmtx().getOffset().count() - 1) {
                    distance = this.fontFile.getHmtx().getOffset().getMetric(
                            (int) coverageKey.getValue()).getAdvanceWidth() & 0xFFFF;
                } else {
                    distance = this.fontFile.getHmtx().getAdvanceWidthMax() & 0xFFFF;
                }
            } else if (this.fontFile.getHhea() != null) {
                distance = this.fontFile.getHhea().getAdvanceWidthMax() & 0xFFFF;
            }

            return distance;
        }

        return super.distanceTo(key);
    }


    @Override
    public double getNamedValue(String name, double fontSize) {
        double totalWidth = 0d;
        if (this.fontFile.getCmap() != null) {
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                CoverageTable key = this.ttfFont.getCharMap().lookup(c);

                if (key == null) continue;

                double dist = distanceTo(key) / this.getSize() * 1000;
                totalWidth += dist;
            }
        }

        return totalWidth * fontSize / 1000d;
    }


    @Override
    public double getWidth() {
        if (this.fontFile.getHhea() != null) {
            return this.fontFile.getHhea().getAscender();
        } else {
            return 0;
        }
    }

    @Override
    public void setWidth(double value) {
        if (this.fontFile.getHhea() != null) {
            this.fontFile.getHhea().setAscender((short) (int) value);
        }
    }


    @Override
    public double getLeft() {
        if (this.fontFile.getHhea() != null) {
            return this.fontFile.getHhea().getDescender();
        } else {
            return 0;
        }
    }


    @Override
    public void setLeft(double value) {
        if (this.fontFile.getHhea() != null) {
            this.fontFile.getHhea().setDescender((short) (int) value);
        }
    }


    @Override
    public double getHeight() {
        if (this.fontFile.getOs2() != null) {
            return this.fontFile.getOs2().getTypoAscender();
        } else {
            return this.getWidth();
        }
    }


    @Override
    public void setHeight(double value) {
        if (this.fontFile.getOs2() != null) {
            this.fontFile.getOs2().setTypoAscender((short) (int) value);
        }
    }


    @Override
    public double getTop() {
        if (fontFile.getOs2() != null) {
            return fontFile.getOs2().getTypoDescender();
        } else {
            return this.getLeft();
        }
    }


    @Override
    public void setTop(double value) {
        if (this.fontFile.getOs2() != null) {
            this.fontFile.getOs2().setTypoDescender((short) (int) value);
        }
    }


    @Override
    public double getRight() {
        if (this.fontFile.getHhea() != null) {
            return this.fontFile.getHhea().getLineGap();
        } else {
            return 0;
        }
    }


    @Override
    public double getBottom() {
        if (this.fontFile.getOs2() != null) {
            return this.fontFile.getOs2().getTypoLineGap();
        } else {
            return this.getRight();
        }
    }


    @Override
    public BoundingBox getBounds() {
        if (this.boundingBox != null)
            return this.boundingBox;

        synchronized (boundsLock) {
            if (this.boundingBox != null) {
                return this.boundingBox;
            }

            if (this.fontFile.getHead() != null) {

                this.boundingBox = new BoundingBox(
                        this.fontFile.getHead().getXMin(), this.fontFile.getHead().getYMin(),
                        this.fontFile.getHead().getXMax(), this.fontFile.getHead().getYMax());
            } else {
                this.boundingBox = new BoundingBox(0, 0, 0, 0);
            }
        }

        return this.boundingBox;
    }


    @Override
    public Matrix2 getTransform() {
        if (this.fontMatrix == null) {
            synchronized (matrixLock) {
                if (this.fontMatrix == null) {
                    this.fontMatrix = new Matrix2(
                            new double[]{1.0d / (getSize() & 0XFFFFFFFFL),
                                    0, 0, 1.0d / (getSize() & 0XFFFFFFFFL), 0, 0});
                }
            }
        }

        return this.fontMatrix;
    }


    @Override
    public double distanceBetween(CoverageTable first, CoverageTable second) {
        if (this.kerningTable.size() > 0) {
            return super.distanceBetween(first, second);
        }

        if (this.fontFile.getKern() != null && this.fontFile.getKern().getKerningSubtable().pairs.size() > 0) {
            return this.fontFile.getKern().getKerningSubtable().getKerning(first, second);
        }

        return 0.0d;
    }

    @Override
    public long getSize() {
        if (this.fontFile.getHead() == null) {
            return 1000;
        }

        return this.fontFile.getHead().getUnitsPerEm();
    }


    @Override
    public void setSize(long size) {
        if (this.fontFile.getHead() != null) {
            this.fontFile.getHead().setUnitsPerEm(size);
        }
    }


    @Override
    int getGlyphIndex(CoverageTable key) {
        LongObject coverageKey = TypeHelper.asType(key, LongObject.class);
        if (coverageKey != null) {
            return HexFormatter.hashOf(coverageKey.getValue());
        }

        return key.hashCode();
    }
}
