// Stand-in for the generated model BugReportRequest: the JSON body of a bug report
// ({"guid": ..., "version": ..., "exception": ...}, encoded by Gson from the fields).
package org.openapitools.client.model;

public class BugReportRequest {

    private String guid;
    private String version;
    private String exception;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

}
