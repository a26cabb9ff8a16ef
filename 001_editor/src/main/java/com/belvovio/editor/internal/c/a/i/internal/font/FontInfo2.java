/*
 * Mutable holder for one font's metrics, names and per-glyph geometry, filled and read only
 * through paired getters and setters. Every setter overwrites its field unchecked, so null
 * strings, null arrays or negative metrics pass straight through to whoever reads them.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class FontInfo2
{
    /**
     * Starts as an empty Bounds, unlike clipRegion, which stays null until setClipRegion is
     * called, so callers may read bounds without a null check.
     */
    private Bounds bounds = new Bounds();
    
    private String fontName;
    private String fontFamily;
    private String fontStyle;
    private Bounds clipRegion;
    /**
     * Numeric fields default to zero and booleans to false until set. Nothing ties weight to bold
     * or the style string to italic, so each must be set on its own.
     */
    private int weight;
    
    /**
     * The four arrays are stored and returned by reference, so changes made through a returned
     * array show in this object. Nothing checks that their lengths match.
     */
    private double[] xCoords;
    private double[] yCoords;
    private double[] widths;
    private double[] advances;
    
    private double size;
    private int ascent;
    private int descent;
    private String language;
    private String encoding;
    private String script;
    private String designation;
    private boolean italic;
    private int leftBearing;
    private int rightBearing;
    private int lineGap;
    private String copyright;
    private boolean bold;

    /**
     * Leaves every field at its default except bounds.
     */
    public FontInfo2()
    {
    }

    public Bounds getBounds()
    {
        return bounds;
    }

    public void setBounds(Bounds bounds)
    {
        // A null argument is accepted, after which getBounds returns null despite the non-null
        // start.
        this.bounds = bounds;
    }

    public Bounds getClipRegion()
    {
        return clipRegion;
    }

    public void setClipRegion(Bounds clipRegion)
    {
        this.clipRegion = clipRegion;
    }

    public String getFontName()
    {
        return fontName;
    }

    public void setFontName(String fontName)
    {
        this.fontName = fontName;
    }

    public String getFontFamily()
    {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily)
    {
        this.fontFamily = fontFamily;
    }

    public String getFontStyle()
    {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle)
    {
        this.fontStyle = fontStyle;
    }

    public int getWeight()
    {
        return weight;
    }

    public void setWeight(int weight)
    {
        this.weight = weight;
    }

    public double[] getXCoords() {
		return xCoords;
	}

	/**
	 * A null argument is stored as is, and getXCoords then returns null rather than an empty
	 * array.
	 */
	public void setXCoords(double[] xCoords) {
		this.xCoords = xCoords;
	}

	public double[] getYCoords() {
		return yCoords;
	}

	public void setYCoords(double[] yCoords) {
		this.yCoords = yCoords;
	}

	public double[] getWidths() {
		return widths;
	}

	public void setWidths(double[] widths) {
		this.widths = widths;
	}

	public double[] getAdvances() {
		return advances;
	}

	public void setAdvances(double[] advances) {
		this.advances = advances;
	}

	public double getSize() {
		return size;
	}

	/**
	 * Stored exactly as given; unlike the int metrics, it keeps fractional sizes.
	 */
	public void setSize(double size) {
		this.size = size;
	}

	public int getAscent()
    {
        return ascent;
    }

    public void setAscent(int ascent)
    {
        this.ascent = ascent;
    }

    public int getDescent()
    {
        return descent;
    }

    public void setDescent(int descent)
    {
        this.descent = descent;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getEncoding()
    {
        return encoding;
    }

    public void setEncoding(String encoding)
    {
        this.encoding = encoding;
    }

    public String getScript()
    {
        return script;
    }

    public void setScript(String script)
    {
        this.script = script;
    }

    public String getDesignation()
    {
        return designation;
    }

    public void setDesignation(String designation)
    {
        this.designation = designation;
    }

    public boolean isItalic()
    {
        return italic;
    }

    public void setItalic(boolean italic)
    {
        this.italic = italic;
    }

    public int getLeftBearing()
    {
        return leftBearing;
    }

    public void setLeftBearing(int leftBearing)
    {
        this.leftBearing = leftBearing;
    }

    public int getRightBearing()
    {
        return rightBearing;
    }

    public void setRightBearing(int rightBearing)
    {
        this.rightBearing = rightBearing;
    }

    public int getLineGap()
    {
        return lineGap;
    }

    public void setLineGap(int lineGap)
    {
        this.lineGap = lineGap;
    }

    public String getCopyright()
    {
        return copyright;
    }

    public void setCopyright(String copyright)
    {
        this.copyright = copyright;
    }

    public boolean isBold()
    {
        return bold;
    }

    public void setBold(boolean bold)
    {
        this.bold = bold;
    }
}
