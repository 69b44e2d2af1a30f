/*
 * Immutable settings for a measurement ad session, built through create. create rejects
 * DEFINED_BY_JAVASCRIPT creatives. The constructor fixes the impression type to BEGIN_TO_RENDER,
 * the impression owner to NATIVE and verification script isolation to false.
 */
package measurement;

public final class AdSessionConfiguration {
    public final CreativeType creativeType;
    public final ImpressionType impressionType;
    public final boolean isolateVerificationScripts;
    public final Owner mediaEventsOwner;
    public final Owner owner;

    public static AdSessionConfiguration create(CreativeType creativeType, Owner owner) {
        // The owner argument is not consulted here, so DEFINED_BY_JAVASCRIPT is rejected for every
        // call.
        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        return new AdSessionConfiguration(creativeType, owner);
    }

    public AdSessionConfiguration(CreativeType creativeType, Owner owner) {
        this.creativeType = creativeType;
        this.impressionType = ImpressionType.BEGIN_TO_RENDER;
        // The owner argument does not affect this field; it is always NATIVE.
        this.owner = Owner.NATIVE;
        // The supplied owner becomes the media events owner; null falls back to NONE.
        this.mediaEventsOwner = owner == null ? Owner.NONE : owner;
        this.isolateVerificationScripts = false;
    }
}
