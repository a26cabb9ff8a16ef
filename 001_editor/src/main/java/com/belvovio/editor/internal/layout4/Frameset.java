package com.belvovio.editor.internal.layout4;

/**
 * A frameset of a web-layout document, or one frame of it: a frameset holds child framesets laid
 * out as rows (layout 0) or columns (1; 2 = none), a frame (no children) holds the page it shows.
 * Size types: 1 fixed, 2 percent, 3 relative ("*"). Scroll types: 0 auto, 1 on, 2 off.
 */
public class Frameset
{
    private final FramesetCollection childFramesets = new FramesetCollection();
    private int layout;
    private int sizeType = 3;
    private int sizeValue;
    private String title;
    private String name;
    private String frameDefaultUrl;
    private boolean linkedToFile;
    private byte[] content;
    private int marginWidth;
    private int marginHeight;
    private int borderStyle;
    private int borderWidth;
    private ColorValue borderColor;
    private boolean noResize;
    private int scrollType;

    public FramesetCollection getChildFramesets()
    {
        return childFramesets;
    }

    public boolean hasChildFramesets()
    {
        return childFramesets.getCount() != 0;
    }

    public boolean hasChildren()
    {
        return hasChildFramesets();
    }

    public int getLayout()
    {
        return layout;
    }

    public void setLayout(int value)
    {
        layout = value;
    }

    public int getOrientation()
    {
        return layout;
    }

    public void setOrientation(int value)
    {
        layout = value;
    }

    /** The reader sets the root's layout to none (2) before it reads the frameLayout element. */
    public void setKind(int value)
    {
        layout = value;
    }

    public int getSizeType()
    {
        return sizeType;
    }

    public void setSizeType(int value)
    {
        sizeType = value;
    }

    public int getSizeUnit()
    {
        return sizeType;
    }

    public int getSizeValue()
    {
        return sizeValue;
    }

    public void setSizeValue(int value)
    {
        sizeValue = value;
    }

    public int getSize()
    {
        return sizeValue;
    }

    public void setSize(int value)
    {
        sizeValue = value;
    }

    /** A relative ("*") size gives the frame no size of its own. */
    public boolean hasSize()
    {
        return sizeType != 3;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String value)
    {
        title = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public String getFrameDefaultUrl()
    {
        return frameDefaultUrl;
    }

    public void setUrl(String value)
    {
        frameDefaultUrl = value;
    }

    public void setSourceFileName(String value)
    {
        frameDefaultUrl = value;
    }

    public boolean isLinkedToFile()
    {
        return linkedToFile;
    }

    public void setLinkedToFile(boolean value)
    {
        linkedToFile = value;
    }

    /** The bytes of the page the frame shows, as loaded from its source. */
    public byte[] getContent()
    {
        return content;
    }

    public void setResolvedSource(byte[] value)
    {
        content = value;
    }

    public int getMarginWidth()
    {
        return marginWidth;
    }

    public void setMarginWidth(int value)
    {
        marginWidth = value;
    }

    public int getMarginHeight()
    {
        return marginHeight;
    }

    public void setMarginHeight(int value)
    {
        marginHeight = value;
    }

    public int getBorder()
    {
        return borderStyle;
    }

    public void setBorderStyle(int value)
    {
        borderStyle = value;
    }

    public int getBorderSpacing()
    {
        return borderWidth;
    }

    public void setBorderWidth(int value)
    {
        borderWidth = value;
    }

    public ColorValue getBorderColor()
    {
        return borderColor;
    }

    public void setBorderColor(ColorValue value)
    {
        borderColor = value;
    }

    public boolean isNoResize()
    {
        return noResize;
    }

    public void setNoResize(boolean value)
    {
        noResize = value;
    }

    public boolean isResizable()
    {
        return !noResize;
    }

    public int getScrollType()
    {
        return scrollType;
    }

    public void setScrollType(int value)
    {
        scrollType = value;
    }

    public int getScrolling()
    {
        return scrollType;
    }

    public void setScrollMode(int value)
    {
        scrollType = value;
    }

    /** A frame is saved from the page it was loaded with: it must be a frame with content. */
    public void validate()
    {
        if (hasChildFramesets())
            throw new IllegalStateException("A frameset has no content of its own to save.");
        if (content == null)
            throw new IllegalStateException("The frame has no content to save.");
    }
}
