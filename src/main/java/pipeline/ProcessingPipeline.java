package pipeline;

/**
 * Turns a finished recording into the chosen format and registers it.
 */
public interface ProcessingPipeline {
}
