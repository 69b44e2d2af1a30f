/*
 * Which side owns an event. toString gives the lowercase wire value, and NONE means no owner.
 */
package measurement;

public enum Owner {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");
    
    public final String value;

    Owner(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
