package listeners;

/**
 * Marks the screen that hosts the tag list; TagListAdapter reaches it through this type.
 */
public interface TagHost {
}
