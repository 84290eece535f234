/*
 * Performs one synchronous request with a shared OkHttp client and wraps the status code and body
 * text in an HttpResponse.
 */
package app.core.base.util.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Blocking HTTP fetch: a GET, or a POST of the given body when there is one. Call it off the main thread. */
public class HttpRequester {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public HttpResponse fetch(String url, String body) {
        Request.Builder request = new Request.Builder().url(url);
        // A null or empty body means GET; any other body goes out as a text/plain POST.
        if (body != null && !body.isEmpty()) {
            request.post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body));
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return new HttpResponse(response.code(), response.body() == null ? "" : response.body().string());
        } catch (IOException | IllegalArgumentException e) {
            // Network failures become status -1 with an empty body instead of an exception.
            return new HttpResponse(-1, "");
        }
    }
}
