/* Stand-in for the Dropbox SDK's upload write mode. */
package files;

public enum WriteMode {
    OVERWRITE
}
