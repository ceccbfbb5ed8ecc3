/*
 * Entry point that injects dependencies into the messaging service instance passed to it.
 */
package app.hilt;

import com.valtavo.newvpn.XcomFirebaseMessagingService;

public interface MessagingEntryPoint {
    void inject(XcomFirebaseMessagingService xcomFirebaseMessagingService);
}
