package app.core.base.util.net;

/** Status and body of one HTTP answer; status -1 when no answer came. */
public class HttpResponse2 {
    private final int status;
    private final String body;

    public HttpResponse2(int status, String body) {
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
