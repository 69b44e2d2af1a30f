/* Stand-in for the Google API client's HTTP transport, given to the Drive client (see drive.DriveClientConfig). */
package transport;

public final class JsonSerializer {
}
