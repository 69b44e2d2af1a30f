/*
 * Fixed partner name and version that identify this integration to the measurement layer.
 */
package measurement;

public final class Partner {
    public final String name;
    public final String version;

    public Partner() {
        this.name = "AdColony";
        this.version = "4.8.0";
    }
}
