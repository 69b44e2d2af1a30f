/* Stand-in for the Dropbox SDK's result of users/get_current_account (FullAccount). */
package users;

public final class CurrentAccountResult extends Account {
    public CurrentAccountResult(String name) {
        super(name);
    }

    public static final class Serializer {
        public static final Serializer INSTANCE = new Serializer();
    }
}
