// Stand-in for the ApiClient generated from the bug-report backend's OpenAPI description:
// it only holds the base URI that the API classes send to.
package org.openapitools.client;

public class ApiClient {

    private String baseUri;

    public void updateBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }

    public String getBaseUri() {
        return baseUri;
    }

}
