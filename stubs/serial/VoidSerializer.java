/* Stand-in for the Dropbox SDK's serializer of routes without argument or error (StoneSerializers.void_()). */
package serial;

public final class VoidSerializer {
    public static final VoidSerializer INSTANCE = new VoidSerializer();
}
