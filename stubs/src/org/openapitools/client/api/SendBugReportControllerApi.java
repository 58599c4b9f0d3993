// Stand-in for the generated SendBugReportControllerApi: processBugMail POSTs the request as JSON
// to <baseUri>/bugreport (stubs/StubServer.java answers there).
package org.openapitools.client.api;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import com.google.gson.Gson;

import org.openapitools.client.ApiClient;
import org.openapitools.client.model.BugReportRequest;

public class SendBugReportControllerApi {

    private final ApiClient apiClient;

    public SendBugReportControllerApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Throws an IOException when the backend answers with a status other than 2xx.
     */
    public void processBugMail(BugReportRequest bugReportRequest) throws IOException, InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(apiClient.getBaseUri() + "/bugreport"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(new Gson().toJson(bugReportRequest)))
                .build();
        try (HttpClient client = HttpClient.newHttpClient()) {
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() / 100 != 2) {
                throw new IOException("processBugMail call failed with: " + response.statusCode() + " - " + response.body());
            }
        }
    }

}
