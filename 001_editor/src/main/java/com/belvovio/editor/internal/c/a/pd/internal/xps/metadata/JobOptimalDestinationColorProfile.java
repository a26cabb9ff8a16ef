package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Contains information that describes a color profile that the printer should use when it creates imagery for a
 * hardware page, for imagery on the job level.
 */
public final class JobOptimalDestinationColorProfile extends PropertyElement implements PrintOption
{
    /**
     * The single psk:Profile child holds the type value plus psk:ProfileData and psk:Path string
     * elements, in that order.
     */
    public JobOptimalDestinationColorProfile(ProfileType profileType, String profileData, String path)
    {
        super("psk:JobOptimalDestinationColorProfile", new PropertyElement("psk:Profile", profileType.getValueNode(),
            new PropertyElement("psk:ProfileData", new StringValue(profileData)), new PropertyElement("psk:Path", new StringValue(path))));
    }

    /**
     * The kind of the color profile.
     */
    public static final class ProfileType
    {
        public static ProfileType rgb = new ProfileType("RGB");

        public static ProfileType icc = new ProfileType("ICC");

        public static ProfileType cmyk = new ProfileType("CMYK");

        private StringValue value;

        /**
         * Private, so rgb, icc and cmyk are the only types.
         */
        private ProfileType(String value)
        {
            this.value = new StringValue(value);
        }

        /**
         * Every use of a type constant gets this same node instance.
         */
        StringValue getValueNode()
        {
            return this.value;
        }
    }
}
