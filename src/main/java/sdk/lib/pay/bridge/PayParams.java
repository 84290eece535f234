/*
 * Carries a channel pay request's product code, order id and extra, fixed at construction. The
 * result code and message live in the base class's result fields.
 */
package sdk.lib.pay.bridge;

/**
 * A pay request of the channel and its result: the product, order and extra the game gives,
 * the result code and message on the fields of the app's pay parameters.
 */
public class PayParams extends app.pay.order.params.PayParams {
    private String productCode;
    private String orderId;
    private String extra;

    public PayParams(String productCode, String orderId, String extra) {
        this.productCode = productCode;
        this.orderId = orderId;
        this.extra = extra;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The code and message accessors only rename the base class's result getters and setters, so
     * both views always agree.
     */
    public void setCode(int code) {
        setResultCode(code);
    }

    public int getCode() {
        return getResultCode();
    }

    public void setMessage(String message) {
        setResultMessage(message);
    }

    public String getMessage() {
        return getResultMessage();
    }

    @Override
    public String toString() {
        // Product "gold", order "A1" and code 1 print as "gold/A1/1".
        return productCode + "/" + orderId + "/" + getCode();
    }
}
