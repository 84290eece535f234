/*
 * Immutable pair of a payment's type and amount, set once by the constructor and read through two
 * getters.
 */
package app.pay.order;

/** One payment for the spending limit: type 0 is a paid one, the amount in fen. */
public class ConfigSource {
    private final int type;
    private final int amount;

    public ConfigSource(int type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
