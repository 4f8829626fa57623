// Backend stand-in (not part of the app): the product lists, detail, history, buy records and staff products (jobs 13-18).
package backend;

public class Products {
    private final Backend backend;

    Products(Backend backend) {
        this.backend = backend;
    }
}
