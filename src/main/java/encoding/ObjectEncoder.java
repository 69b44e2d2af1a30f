package encoding;

/**
 * An {@link Encoder} that writes objects through an {@link ObjectEncoderContext}.
 */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {}
