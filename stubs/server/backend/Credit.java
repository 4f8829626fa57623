// Backend stand-in (not part of the app): credit-right transfers: applying, buying, history (jobs 20, 29).
package backend;

public class Credit {
    private final Backend backend;

    Credit(Backend backend) {
        this.backend = backend;
    }
}
