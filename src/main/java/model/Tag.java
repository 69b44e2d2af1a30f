package model;

/**
 * A tag as listed and picked by the user: id and name from the tags table, its place in the list,
 * how many recordings carry it, and whether it is selected.
 */
public final class Tag {
    public int id;
    public String name;
    public int position;
    /**
     * recordCount and selected live only in memory; TagsDataSource neither reads nor writes them.
     */
    public int recordCount;
    public boolean selected;

    public Tag() {
    }

    public Tag(int id, String name, int position) {
        this.id = id;
        this.name = name;
        this.position = position;
    }
}
