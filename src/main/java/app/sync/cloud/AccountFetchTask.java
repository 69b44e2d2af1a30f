/*
 * Looks up the Dropbox account linked to the uploader's client and returns its name, as a Callable
 * that DropboxUploader runs on its executor. It makes one RPC to the get_current_account endpoint
 * with no argument and turns any error response into an ApiException that carries the request id.
 */
package app.sync.cloud;

import com.dropbox.core.DbxException;
import com.dropbox.core.stone.StoneSerializer;
import com.dropbox.core.stone.StoneSerializers;

import java.util.concurrent.Callable;

import api.ApiException;
import api.WrappedException;
import client.RawClient;
import users.Account;
import users.CurrentAccountResult;
import users.UsersApi;

public final class AccountFetchTask implements Callable {

    public final DropboxUploader uploader;

    public AccountFetchTask(DropboxUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public Object call() throws DbxException {
        UsersApi usersApi = uploader.client.usersApi;
        Account account;
        try {
            RawClient rawClient = usersApi.rawClient;
            String host = rawClient.host.api;
            StoneSerializer<Void> serializer = StoneSerializers.void_();
            // No argument is sent, so the void serializer serves as both the argument serializer
            // and the error serializer.
            account = (CurrentAccountResult) rawClient.rpcCall(host, "2/users/get_current_account", null, serializer,
                    CurrentAccountResult.Serializer.INSTANCE, serializer);
        } catch (WrappedException e) {
            // The error value is put into the message text because the void error serializer gives
            // it no typed form.
            throw new ApiException(e.requestId,
                    "Unexpected error response for \"get_current_account\":" + e.errorValue);
        }
        return account.name;
    }
}
