// Backend stand-in (not part of the app): messages, discover content (specials, articles, cards, past activities), feedback and the growth page (jobs 32, 37, 38, 41).
package backend;

public class Content {
    private final Backend backend;

    Content(Backend backend) {
        this.backend = backend;
    }
}
