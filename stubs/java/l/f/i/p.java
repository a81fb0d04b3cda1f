package l.f.i;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Stand-in for the request library's form POST (not served by any registry). The server's base
 * address is the system property picedit.server, by default this machine's port 8080.
 */
public class p extends r {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private p(String url) {
        this.url = url;
    }

    /** A form POST to url, relative to the base address. */
    public static p n(String url) {
        return new p(System.getProperty("picedit.server", "http://localhost:8080/") + url);
    }

    /** Adds a form field. */
    public p d(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    @Override
    protected Request request() {
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
