package ch.bellevo.launcher.expovit.service.webservices;

import org.openapitools.client.ApiClient;

public final class CrmBackendConfiguration {
    
    private static final String LOCAL_BACKEND_URL = "http://localhost:8080";
    private static final String PRODUCTION_BACKEND_URL = "https://crm-backend.example";
    
    /**
     * Every client from getApiClient points here. Each call builds a new ApiClient. The system
     * property launcher.localBackend=true chooses the backend on this machine.
     */
    public static final String BACKEND_URL = Boolean.getBoolean("launcher.localBackend") ? LOCAL_BACKEND_URL : PRODUCTION_BACKEND_URL;
    
    public static ApiClient getApiClient() {
        ApiClient result = new ApiClient();
        result.updateBaseUri(BACKEND_URL);
        return result;
    }

}
