package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.StreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.structures.StructureFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.padding.PaddingUtils;

/**
 * The SoCo (Solid Color) Resource structure.
 */
public class SoCoResource extends FillLayerResource {
	/**
	 * The name.
	 */
	private String name;
	/**
	 * The classID
	 */
	private ClassID classId;
	/**
	 * The SoCo key.
	 */
	public static final int TYPE_TOOL_KEY = 0x536f436f; // 'SoCo'
	/**
	 * The color.
	 */
	private Color color = new Color();
	
	/// <summary>
    /// Initializes a new instance of the <see cref="SoCoResource" /> class.
    /// </summary>
    public SoCoResource()
    {
        this.name = "\u0000";
        this.classId = new ClassID("null");
    }

	/**
	 * Gets the color.
	 */
	public final Color getColor() {
		return this.color.Clone();
	}
	/**
	 * Sets the color.
	 */
	public final void setColor(Color value) {
		this.color = value.Clone();
	}
	
	/**
     * Gets the signature.
     */
    @Override
    public int getSignature()
    {
        return 943868237; // '8BIM'
    }

    /**
     * Gets the resource key.
     */
    @Override
    public int getKey()
    {
        return SoCoResource.TYPE_TOOL_KEY;
    }

    /**
     * Gets the length.
     */
    @Override
    public int getLength()
    {
        return 112;
    }

    /**
     * Gets the Photoshop version this resource is compatible with.
     */
    @Override
    public int getPsdVersion()
    {
        return 6;
    }


    /**
     * Saves resource data to the specified stream using specified options.
     *
     * @param stream  The stream.
     */
    @Override
    public void save(StreamContainer stream, int padding)
    {
        this.writeHeader(stream);
        long startPos = stream.getPosition();
        //Write header
        stream.write(NumberConverter.toBytes(16));
        StreamHelper.writeString(stream, name);
        this.classId.save(stream);        

        //write descriptor data
        stream.write(NumberConverter.toBytes(1));
        Color color = this.getColor();
        StructureFactory.createColor(color.getR(), color.getG(), color.getB()).save(stream);

        PaddingUtils.align(stream, startPos);
    }

    /**
     * Set name and ClassID.
     */
    public final void setNameAndClassId(String name, ClassID classId) {
        this.name = name;
        this.classId = classId;
    }
}
