/*
 * Keeps the six values given to the constructor and returns each one unchanged through its getter.
 * There are no setters, so a purchase cannot be changed from outside after it is built.
 */
package z8;

/**
 * A Google Play purchase as the pay server's notify call takes it.
 */
public class PurchaseInfo {
    private String accCode;
    private String data;
    /**
     * The order id is the only numeric value; the others are strings and stay null if passed as
     * null.
     */
    private int orderId;
    private String sign;
    private String tid;
    private String myKey;

    public PurchaseInfo(String accCode, String data, int orderId, String sign, String tid, String myKey) {
        this.accCode = accCode;
        this.data = data;
        this.orderId = orderId;
        this.sign = sign;
        this.tid = tid;
        this.myKey = myKey;
    }

    public String getAccCode() {
        return accCode;
    }

    public String getData() {
        return data;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getSign() {
        return sign;
    }

    public String getTid() {
        return tid;
    }

    public String getMyKey() {
        return myKey;
    }
}
