// Backend stand-in (not part of the app): an error answer, sent as {"detail": key} with its status.
// The app shows the text that assets/error.json gives for the key; a 403 means "sign in again".
package backend;

public class HttpError extends RuntimeException {
    public final int status;
    public final String detail;

    public HttpError(int status, String detail) {
        super(status + " " + detail);
        this.status = status;
        this.detail = detail;
    }

    public static HttpError bad(String detail) {
        return new HttpError(400, detail);
    }
}
