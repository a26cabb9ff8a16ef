package com.belvovio.editor.internal.c.a.i.internal.factories;

import com.belvovio.editor.internal.c.a.i.internal.curves2.BlendClippingResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.BlendInteriorResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.KnockoutResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerIdResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerSettingsResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ProtectionFlagsResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ReferencePointResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceBundle;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ShortResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.StringResource;
import com.belvovio.editor.internal.c.a.i.internal.encoding.Encoding2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * This class contains the ResourceBlock creating methods,
 * it provides methods for 8BIM Resources creation
 */
public final class ResourceFactory {
	// "8BIM"
	static final int SIGNATURE = 0x3842494D;

	private ResourceFactory() {
		// empty private constructor for utility methods only
	}

	/**
	 * Convert a four-character code string to int32
	 *
	 * @param str A string to convert
	 */
	public static int fourCc(String str) {
		// Latin1 maps each character to one byte. Only the first four bytes are read as an int32,
		// so callers pass four-character codes such as "FMsk" or "Patt".
		byte[] bytes = Encoding2.getEncoding("Latin1").getBytes(str);
		int num = ByteConverter2.toInt32(bytes, 0);
		return num;
	}

	/**
	 * Create String resource holding the given name
	 *
	 * @param name Resource name
	 * @return String resource
	 */
	public static StringResource createStringResource(String name) {
		StringResource result = new StringResource();
		result.setText(name);
		return result;
	}

	/**
	 * Create layer settings resource with the given value
	 */
	public static LayerSettingsResource createLayerSettings(int resourceValue) {
		return new LayerSettingsResource(resourceValue);
	}

	/**
	 * Create layer id resource with the given value
	 */
	public static LayerIdResource createLayerId(int value) {
		return new LayerIdResource(value);
	}

	/**
	 * The blend clipping block defaults to true, while blend interior and knockout both default to
	 * false.
	 */
	public static BlendClippingResource createDefaultItem() {
		return createItem(true);
	}

	public static BlendClippingResource createItem(boolean value) {
		return new BlendClippingResource(value);
	}

	public static BlendInteriorResource createDefaultBlendInterior() {
		return createBlendInterior(false);
	}

	public static BlendInteriorResource createBlendInterior(boolean value) {
		return new BlendInteriorResource(value);
	}

	public static KnockoutResource createDefaultKnockout() {
		return createKnockout(false);
	}

	public static KnockoutResource createKnockout(boolean value) {
		return new KnockoutResource(value);
	}

	/**
	 * Create protection flags resource with all flags cleared
	 */
	public static ProtectionFlagsResource createDefaultProtectionFlags() {
		// All three protection flags default to false.
		return createProtectionFlags(false, false, false);
	}

	/**
	 * Passes flags to the resource
	 */
	public static ProtectionFlagsResource createProtectionFlags(boolean firstFlag, boolean secondFlag,
			boolean thirdFlag) {
		return new ProtectionFlagsResource(firstFlag, secondFlag, thirdFlag);
	}

	/**
	 * Create short resource with value 0
	 */
	public static ShortResource createDefaultShort() {
		return createShortResource((short) 0);
	}

	/**
	 * Passes value to the resource
	 */
	public static ShortResource createShortResource(short value) {
		return new ShortResource(value);
	}

	public static ResourceBundle createResourceBundle() {
		return new ResourceBundle();
	}

	public static ReferencePointResource createDefaultReference() {
		return createReference(0, 0);
	}

	public static ReferencePointResource createReference(double x, double y) {
		return new ReferencePointResource(x, y);
	}

    /**
     * Creates collection with following resources:
     * layer id, blend clipping, blend interior, knockout, protection flags,
     * short value, resource bundle and reference point
     *
     * @param id Layer id
     * @return Resource Blocks
     */
    public static List<ResourceBlock> baseResources(int id)
    {
        // create basic layer resources
        List<ResourceBlock> list = new List<ResourceBlock>();
        // The layer id block always comes first, followed by seven blocks with fixed defaults, 8
        // in all. Every layer built by these factories carries the blocks in this order. A new
        // list is built per call, so appending to it affects no other layer.
        list.addItem(createLayerId(id));
        list.addItem(createDefaultItem());
        list.addItem(createDefaultBlendInterior());
        list.addItem(createDefaultKnockout());
        list.addItem(createDefaultProtectionFlags());
        list.addItem(createDefaultShort());
        list.addItem(createResourceBundle());
        list.addItem(createDefaultReference());
        return list;
    }
}
