// Backend stand-in (not part of the app): the media host: signed upload forms, stored files, signed downloads and the mail outbox (jobs 28, 33).
package backend;

public class Media {
    private final Backend backend;

    Media(Backend backend) {
        this.backend = backend;
    }
}
