/* Stand-in for the Dropbox SDK's account (users.Account): its display name. */
package users;

public class Account {
    public final String name;

    public Account(String name) {
        this.name = name;
    }
}
