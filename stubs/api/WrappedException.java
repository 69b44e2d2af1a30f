/* Stand-in for the Dropbox SDK's wrapped route error (DbxWrappedException); the local stand-in never answers one. */
package api;

public final class WrappedException extends Exception {
    public String requestId;
    public String userMessage;
    public Object errorValue;
}
