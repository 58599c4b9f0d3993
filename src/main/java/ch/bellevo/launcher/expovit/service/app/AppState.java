/*
 * Application modes; AppService starts in newSending and switches between the others.
 */
package ch.bellevo.launcher.expovit.service.app;

public enum AppState {

    newSending,
    sending,
    template,
}
