/*
 * Sends the one-time impression event for an AdSession. It first checks the session, starts the
 * session if needed, and then asks the script bridge to call publishImpressionEvent in the
 * session's web view.
 */
package measurement;

import bridge.ScriptBridge;
import publisher.SessionStatePublisher;
import ui.SessionValidator;

public final class ImpressionPublisher {
    public final AdSession session;

    public ImpressionPublisher(AdSession adSession) {
        this.session = adSession;
    }

    public void publish() {
        // Both checks run before anything else, so an invalid session throws before start is
        // attempted.
        SessionValidator.verifyState(this.session);
        SessionValidator.verifyImpression(this.session);
        if (!this.session.isStarted()) {
            try {
                // A failed start is swallowed; the isStarted check below then skips publishing
                // silently.
                this.session.start();
            } catch (Exception unused) {
            }
        }
        if (this.session.isStarted()) {
            AdSession adSession = this.session;
            // A second call on a started session throws rather than sending a duplicate
            // impression.
            if (adSession.impressionSent) {
                throw new IllegalStateException("Impression event can only be sent once");
            }
            SessionStatePublisher statePublisher = adSession.statePublisher;
            ScriptBridge.INSTANCE.invoke(statePublisher.getWebView(), "publishImpressionEvent");
            // Set only after the bridge call, so if invoke throws, a later call can try again.
            adSession.impressionSent = true;
        }
    }
}
