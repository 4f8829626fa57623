// Backend stand-in (not part of the app): discount coupons, interest coupons, red packets and redeem codes per user (jobs 30, 31).
package backend;

public class Coupons {
    private final Backend backend;

    Coupons(Backend backend) {
        this.backend = backend;
    }
}
