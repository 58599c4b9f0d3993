/*
 * Holds the application's mode and the open template file, and notifies registered listeners
 * whenever changeTemplateState switches between sending and template mode. save dispatches on that
 * mode. handleExitRequest, which must run on the event dispatch thread, commits the current editor
 * before shutting the GUI down.
 */
package ch.bellevo.launcher.expovit.service.app;

import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.gui.IGuiService;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.disposable.ListenerList;

import java.io.File;

public class AppService implements IAppService {

    private final ListenerList<IAppChangedListener> listeners = new ListenerList<>();
    /**
     * Starts as newSending; no method shown sets it back to that value.
     */
    private AppState appState = AppState.newSending;
    private File currentTemplate;

    public void handleExitRequest() {
        Check.checkEDT();
        // The editor is committed while the GUI is still up; shutdown comes only afterwards.
        Services.get(IGuiService.class).commitCurrentEditor();
        Services.get(IGuiService.class).shutdown();
    }

    /**
     * A null template selects sending mode and any file selects template mode; for example,
     * passing x.xml gives template with x.xml as the current template.
     */
    public void changeTemplateState(File template) {
        changeTemplateState(template, (template == null)? AppState.sending : AppState.template);
    }

    private void changeTemplateState(File template, AppState appState) {
        this.currentTemplate = template;
        this.appState = appState;
        for (IAppChangedListener listener : listeners) {
            listener.stateChanged(appState, template);
        }
    }

    @Override
    public void saveTemplate() {
        Check.assertNotNull(currentTemplate, "No template open");
        
    }

    @Override
    public AppState getAppState() {
        return appState;
    }

    @Override
    public void save() {
        switch (getAppState()) {
            // Only template mode saves; newSending and sending fall through to default and do
            // nothing.
            case template: saveTemplate(); break;
            default:
        }
    }
}
