/*
 * Immutable pair of an HTTP status code and body text, as returned by HttpRequester.
 */
package app.core.base.util.net;

/** Status and body of one HTTP answer; status -1 when no answer came. */
public class HttpResponse {
    private final int status;
    private final String body;

    public HttpResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }
}
