package z8;

/**
 * A Google Play purchase as the pay server's notify call takes it.
 */
public class PurchaseInfo {
    private String accCode;
    private String data;
    private int orderId;
    private String sign;
    private String tid;
    private String myKey;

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
