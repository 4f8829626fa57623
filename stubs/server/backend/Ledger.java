// Backend stand-in (not part of the app): the payment account, bank cards, balances, transactions, orders and investments, and the custodial payment pages (jobs 11, 12, 19, 21-28).
package backend;

public class Ledger {
    private final Backend backend;

    Ledger(Backend backend) {
        this.backend = backend;
    }
}
